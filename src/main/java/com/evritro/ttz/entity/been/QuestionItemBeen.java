/*
 * Groups a category name with its question list; getItems returns the stored list itself, which
 * stays null until setItems is called.
 */
package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * The questions of one category (cate).
 */
public class QuestionItemBeen {
  String cate;
  List<QuestionBeen> items;

  public String getCate() {
    return cate;
  }

  public void setCate(String cate) {
    this.cate = cate;
  }

  public List<QuestionBeen> getItems() {
    return items;
  }

  public void setItems(List<QuestionBeen> items) {
    this.items = items;
  }
}
