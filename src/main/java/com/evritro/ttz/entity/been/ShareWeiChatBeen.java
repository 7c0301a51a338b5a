package com.evritro.ttz.entity.been;

/**
 * A client app that shares: type 1 shares through the SDK, else through a web page; optional 0
 * means the app is needed, so its download is offered.
 */
public class ShareWeiChatBeen {

    /**
     * Only 1 means the SDK; every other value, an unset 0 included, goes through a web page.
     */
    int type;
    String packageName;
    /**
     * Unset it also reads 0, so a missing value counts as the app being needed.
     */
    int optional;
    String showTip;
    /**
     * The download offered when optional is 0.
     */
    String downloadUrl;
    String appName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getOptional() {
        return optional;
    }

    public void setOptional(int optional) {
        this.optional = optional;
    }

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
