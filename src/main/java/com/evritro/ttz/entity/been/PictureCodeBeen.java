package com.evritro.ttz.entity.been;

/**
 * A picture code: the picture in base64, and the vtime and vsign sent back with the typed code.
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
