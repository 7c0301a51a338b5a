/*
 * View callback for a screen that is given a channel list as a ChannelResult.
 */
package com.evritro.ttz.qxz.article;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.ChannelResult;

public interface IArticleChannelView extends IBaseView {
    void showChannels(ChannelResult result);
}
