package com.evritro.ttz.entity.been;

/**
 * The ad of a visit log (LogVisitRequest.data).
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
