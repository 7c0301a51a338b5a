/*
 * Holds one download id that starts at 0 and is read and written through plain accessors.
 */
package com.evritro.ttz.entity.event;

public class StartDownLoadEvent {

    /*
    * id  o表示正在下载
    * > 1表示开始下载
    * 成功与失败的显示 广播更新
    * */
    long downloadId = 0;


    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
