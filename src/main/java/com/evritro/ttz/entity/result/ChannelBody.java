package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.ChannelItemBeen;

import java.util.List;

/**
 * Data of ChannelResult: the channels shown in the tab row, in order.
 */
public class ChannelBody {

    /**
     * This order is the tab order; do not sort it.
     */
    List<ChannelItemBeen> display;

    public List<ChannelItemBeen> getDisplay() {
        return display;
    }

    public void setDisplay(List<ChannelItemBeen> display) {
        this.display = display;
    }
}
