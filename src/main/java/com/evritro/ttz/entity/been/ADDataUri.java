package com.evritro.ttz.entity.been;

/**
 * Plain holder for one string field, ad; the class has no logic, so an unset field stays null.
 */
public class ADDataUri {
  String ad;

  public String getAd() {
    return ad;
  }

  public void setAd(String ad) {
    this.ad = ad;
  }
}
