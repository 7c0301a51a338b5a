package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * Income from the user's own shares: total and todayEarn in cents, and its rows.
 */
public class ShareIncomeBeen {
  int total;
  int todayEarn;
  List<ShareIncomeItemBeen> items;

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public int getTodayEarn() {
    return todayEarn;
  }

  public void setTodayEarn(int todayEarn) {
    this.todayEarn = todayEarn;
  }

  public List<ShareIncomeItemBeen> getItems() {
    return items;
  }

  public void setItems(List<ShareIncomeItemBeen> items) {
    this.items = items;
  }
}
