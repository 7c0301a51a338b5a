package com.evritro.ttz.entity.been;

/**
 * One entry of the config "android.black.app": an app whose presence is reported by its id.
 */
public class BlackAppBeen {

    String id;
    /**
     * This is matched on the device, but only the id goes into the report.
     */
    String packageName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
