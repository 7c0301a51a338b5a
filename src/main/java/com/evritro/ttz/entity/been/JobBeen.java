/*
 * Pairs one category item with its sub jobs; the getters return the stored objects themselves, and
 * both stay null until set.
 */
package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * A job category (item) and its jobs (subs).
 */
public class JobBeen {
  JobItemBeen item;
  List<JobItemBeen> subs;

  public JobItemBeen getItem() {
    return item;
  }

  public void setItem(JobItemBeen item) {
    this.item = item;
  }

  public List<JobItemBeen> getSubs() {
    return subs;
  }

  public void setSubs(List<JobItemBeen> subs) {
    this.subs = subs;
  }
}
