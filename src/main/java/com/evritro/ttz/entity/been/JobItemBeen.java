package com.evritro.ttz.entity.been;

/**
 * One job, or a job category, with its id.
 */
public class JobItemBeen {

    /**
     * The same shape serves a job and a category, so id alone does not say which.
     */
    int id;
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
