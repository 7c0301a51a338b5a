/*
 * Wraps a ChannelBody as data; the channel list itself sits one level down, in display.
 */
package com.evritro.ttz.entity.result;

/**
 * Answer of the channel list.
 */
public class ChannelResult extends BaseResult {

    ChannelBody data;

    public ChannelBody getData() {
        return data;
    }

    public void setData(ChannelBody data) {
        this.data = data;
    }
}
