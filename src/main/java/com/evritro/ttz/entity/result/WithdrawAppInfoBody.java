/*
 * Holds four strings describing the withdraw app: package name, rid, display name and download
 * URL. Each has a bare getter and setter with no checks, so any of them may be null or empty when
 * the answer leaves it out. Callers must check each value before they use it to find, launch or
 * download the app.
 */
package com.evritro.ttz.entity.result;

/**
 * Data of WithdrawAppInfoResult: the companion withdraw app and the id it gets as extra "rid".
 */
public class WithdrawAppInfoBody {

    String packageName;
    String rid;
    String appName;
    String downloadUrl;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
