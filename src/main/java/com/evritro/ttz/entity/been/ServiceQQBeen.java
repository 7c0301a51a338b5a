package com.evritro.ttz.entity.been;

/**
 * Holds four strings for the QQ contact, stored as given; qqNumber is a String, so leading zeros
 * are kept.
 */
public class ServiceQQBeen {
  String qqNumber;
  String qqLink;
  /**
   * Only an Android key is stored here; any other platform has no field.
   */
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
