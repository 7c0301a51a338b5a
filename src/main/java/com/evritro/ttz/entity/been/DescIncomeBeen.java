/*
 * Plain data holder for the apprentice award summary; each field has a getter and setter with no
 * checks, and nothing here derives total from awardPerValid and validDescCount, so each holds only
 * what was set.
 */
package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * The apprentice awards: total in cents, the award per valid apprentice, the counts, the level and
 * the award rows.
 */
public class DescIncomeBeen {
  /**
   * An int of cents, so 250 stands for 2.50.
   */
  int total;


  int awardPerValid;

  int validDescCount;

  int descCount;

  String levelUrl;

  String levelText;

  /**
   * Null until setItems is called; getItems hands back this same list, so changes made through it
   * change this object.
   */
  List<DescIncomeItemBeen> items;

  public String getLevelText() {
    return levelText;
  }

  public void setLevelText(String levelText) {
    this.levelText = levelText;
  }

  public String getLevelUrl() {
    return levelUrl;
  }

  public void setLevelUrl(String levelUrl) {
    this.levelUrl = levelUrl;
  }

  public int getAwardPerValid() {
    return awardPerValid;
  }

  public void setAwardPerValid(int awardPerValid) {
    this.awardPerValid = awardPerValid;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public int getDescCount() {
    return descCount;
  }

  public void setDescCount(int descCount) {
    this.descCount = descCount;
  }

  public int getValidDescCount() {
    return validDescCount;
  }

  public void setValidDescCount(int validDescCount) {
    this.validDescCount = validDescCount;
  }

  public List<DescIncomeItemBeen> getItems() {
    return items;
  }

  public void setItems(List<DescIncomeItemBeen> items) {
    this.items = items;
  }
}
