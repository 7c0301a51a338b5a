/*
 * Carries one collect flag; a new instance holds false until setCollect runs.
 */
package com.evritro.ttz.entity.event;

public class CollectEvent {

    boolean isCollect;

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
}
