/*
 * Request body for sharing an article, carrying the article uri and an integer stype mode that
 * starts at 0.
 */
package com.evritro.ttz.entity.request;

public class ShareArticleRequest extends BaseRequest {

    int stype = 0;//0-添加积分时提权脚本启动 1-添加积分时分享内容提权脚本启动 2-添加积分时提权脚本+分享
    String uri;

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
