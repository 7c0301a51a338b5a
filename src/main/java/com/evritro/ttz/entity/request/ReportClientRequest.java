/*
 * Gathers one device report as plain fields with getters and setters that store values unchanged;
 * nothing here fills, checks or converts them.
 */
package com.evritro.ttz.entity.request;

/**
 * The device report sent every minute.
 */
public class ReportClientRequest extends BaseRequest {

    /**
     * Text fields stay null until set, so a report built without a call to setImei, for example,
     * carries null for imei.
     */
    String brand;
    String imei;
    /**
     * Width and height are ints with no unit fixed here, and they stay 0 when unset.
     */
    int width;
    int height;
    /**
     * The underscored names sdk_version and app_version are matched by their accessors
     * getSdk_version and getApp_version.
     */
    int sdk_version;
    String model;
    int app_version;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(int sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getApp_version() {
        return app_version;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }
}
