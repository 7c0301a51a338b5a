/*
 * Plain data holder for one red bag: package-private fields, each with a getter and setter that
 * store or return the value as given, with no checks.
 */
package com.evritro.ttz.entity.been;

/**
 * One activity red bag; money is in cents. actionType 1 claims it at getAwardUrl, any other opens
 * goPageUrl.
 */
public class ActivityRedBagBeen {
  String title;
  String content;
  String getAwardUrl;
  String goPageUrl;
  String validDesc;
  int money;
  /**
   * Defaults to 0 when never set, and since only 1 means claim, an unset bag opens goPageUrl.
   */
  int actionType;

  public int getMoney() {
    return money;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public int getActionType() {
    return actionType;
  }

  public void setActionType(int actionType) {
    this.actionType = actionType;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * The doubled Get comes from the field name getAwardUrl, so the bean property is still
   * getAwardUrl.
   */
  public String getGetAwardUrl() {
    return getAwardUrl;
  }

  public void setGetAwardUrl(String getAwardUrl) {
    this.getAwardUrl = getAwardUrl;
  }

  public String getGoPageUrl() {
    return goPageUrl;
  }

  public void setGoPageUrl(String goPageUrl) {
    this.goPageUrl = goPageUrl;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getValidDesc() {
    return validDesc;
  }

  public void setValidDesc(String validDesc) {
    this.validDesc = validDesc;
  }


}
