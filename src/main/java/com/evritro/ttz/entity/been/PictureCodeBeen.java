package com.evritro.ttz.entity.been;

/**
 * Carries image, vtime and vsign as strings exactly as given; no parsing or checking happens here.
 */
public class PictureCodeBeen {
  String image;
  String vtime;
  String vsign;

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getVtime() {
    return vtime;
  }

  public void setVtime(String vtime) {
    this.vtime = vtime;
  }

  public String getVsign() {
    return vsign;
  }

  public void setVsign(String vsign) {
    this.vsign = vsign;
  }
}
