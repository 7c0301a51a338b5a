package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.JobBeen;

import java.util.List;

/**
 * Answer of the job list: one entry per category with its jobs.
 */
public class JobResult extends BaseResult {

    /**
     * Each entry is a category with its jobs, not a flat job list.
     */
    List<JobBeen> data;

    public List<JobBeen> getData() {
        return data;
    }

    public void setData(List<JobBeen> data) {
        this.data = data;
    }
}
