package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * Income from the apprentices' shares: total and todayEarn as formatted amounts, and its rows.
 */
public class ShareDescIncomeBeen {
  String total;
  String todayEarn;
  List<ShareDescIncomeItemBeen> items;

  public String getTotal() {
    return total;
  }

  public void setTotal(String total) {
    this.total = total;
  }

  public String getTodayEarn() {
    return todayEarn;
  }

  public void setTodayEarn(String todayEarn) {
    this.todayEarn = todayEarn;
  }

  public List<ShareDescIncomeItemBeen> getItems() {
    return items;
  }

  public void setItems(List<ShareDescIncomeItemBeen> items) {
    this.items = items;
  }
}
