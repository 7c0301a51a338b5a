package com.evritro.ttz.entity.been;

/**
 * The taps and the swipes up, down, left and right counted on a page for its visit log.
 */
public class ActionType {

  int tap;

  int su;

  int sd;

  int sl;

  int sr;

  public int getSu() {
    return su;
  }

  public void setSu(int su) {
    this.su = su;
  }

  public int getSd() {
    return sd;
  }

  public void setSd(int sd) {
    this.sd = sd;
  }

  public int getSl() {
    return sl;
  }

  public void setSl(int sl) {
    this.sl = sl;
  }

  public int getSr() {
    return sr;
  }

  public void setSr(int sr) {
    this.sr = sr;
  }

  public int getTap() {
    return tap;
  }

  public void setTap(int tap) {
    this.tap = tap;
  }
}
