/*
 * Request body for the home feed, with a per-instance firstCall mode and a static ver.
 */
package com.evritro.ttz.entity.request;

public class HomeRequest extends BaseRequest {

    /**
     * Static, so setVer changes the version sent by every later HomeRequest.
     */
    public static int ver = 2;
    int firstCall;//0-首次调用，1-用户在信息流内上拉加载更多(重载需要重新开始脚本的功能，首次调用不需要)，2-用户下拉刷新数据，3-其它（按照首次调用来处理即可）；

    public int getFirstCall() {
        return firstCall;
    }

    public void setFirstCall(int firstCall) {
        this.firstCall = firstCall;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        HomeRequest.ver = ver;
    }
}
