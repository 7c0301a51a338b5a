/*
 * Extends BaseResult with a single LocalListBody data field, read and written through a plain
 * getter and setter.
 */
package com.evritro.ttz.entity.result;

/**
 * Answer of the region list.
 */
public class LocalListResult extends BaseResult {

    LocalListBody data;

    public LocalListBody getData() {
        return data;
    }

    public void setData(LocalListBody data) {
        this.data = data;
    }
}
