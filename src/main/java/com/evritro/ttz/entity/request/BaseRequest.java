/*
 * Common fields sent with every request: a shared token and uuid, plus a per-instance timestamp
 * and OS type.
 */
package com.evritro.ttz.entity.request;

import com.evritro.ttz.sp.RequestSp;

public class BaseRequest {

    /**
     * Static and read from RequestSp once, when the class initializes, so setToken replaces it for
     * every instance.
     */
    public static String token = RequestSp.getToken();
    /**
     * Stamped when the request object is built, not when it is sent.
     */
    String ts = String.valueOf(System.currentTimeMillis());
    public static String uuid = RequestSp.getUUID();
    int osType = 1 ;//0是ios，1是android

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        BaseRequest.token = token;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        BaseRequest.uuid = uuid;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
