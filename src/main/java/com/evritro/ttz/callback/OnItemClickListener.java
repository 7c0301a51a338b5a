/*
 * Callback that reports a click through the clicked item's int position.
 */
package com.evritro.ttz.callback;

public interface OnItemClickListener {

    void onItemClick(int position);
}
