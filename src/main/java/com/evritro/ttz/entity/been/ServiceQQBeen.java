package com.evritro.ttz.entity.been;

/**
 * The QQ customer service from the config: number, link, tips and the key for joining it on
 * Android.
 */
public class ServiceQQBeen {
  String qqNumber;
  String qqLink;
  String qqKeyAndroid;
  String qqTips;

  public String getQqNumber() {
    return qqNumber;
  }

  public void setQqNumber(String qqNumber) {
    this.qqNumber = qqNumber;
  }

  public String getQqLink() {
    return qqLink;
  }

  public void setQqLink(String qqLink) {
    this.qqLink = qqLink;
  }

  public String getQqTips() {
    return qqTips;
  }

  public void setQqTips(String qqTips) {
    this.qqTips = qqTips;
  }

  public String getQqKeyAndroid() {
    return qqKeyAndroid;
  }

  public void setQqKeyAndroid(String qqKeyAndroid) {
    this.qqKeyAndroid = qqKeyAndroid;
  }
}
