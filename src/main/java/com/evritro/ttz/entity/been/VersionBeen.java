package com.evritro.ttz.entity.been;

/**
 * A new version of the app: its version code v and name vString, the APK url and the text desc.
 */
public class VersionBeen {
  int v;
  String vString;
  String url;
  String desc;
  /**
   * 0: the update cannot be skipped.
   */
  int optional;

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public int getOptional() {
    return optional;
  }

  public void setOptional(int optional) {
    this.optional = optional;
  }

  /**
   * The lowercase v in getvString follows the field name vString.
   */
  public String getvString() {
    return vString;
  }

  public void setvString(String vString) {
    this.vString = vString;
  }

  public int getV() {
    return v;
  }

  public void setV(int v) {
    this.v = v;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
