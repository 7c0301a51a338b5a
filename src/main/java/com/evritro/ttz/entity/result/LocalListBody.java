package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.LocalItem;

import java.util.List;

/**
 * Data of LocalListResult: the user's current region and all provinces with their cities.
 */
public class LocalListBody {

    /**
     * The user's own region; all holds every province, each with its cities.
     */
    LocalItem current;
    List<LocalItem> all;

    public LocalItem getCurrent() {
        return current;
    }

    public void setCurrent(LocalItem current) {
        this.current = current;
    }

    public List<LocalItem> getAll() {
        return all;
    }

    public void setAll(List<LocalItem> all) {
        this.all = all;
    }
}
