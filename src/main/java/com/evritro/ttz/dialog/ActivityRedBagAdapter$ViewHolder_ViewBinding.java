/*
 * Binds and releases the four views of an ActivityRedBagAdapter.ViewHolder. The constructor looks
 * up each view by id in the item layout and assigns it to the holder's field. unbind clears those
 * fields and the target so the views can be released, and it may run only once per binding.
 */
package com.evritro.ttz.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.ttz.R;

@SuppressWarnings("unchecked")
public class ActivityRedBagAdapter$ViewHolder_ViewBinding<T extends ActivityRedBagAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing or the view has another type, naming the field in
     * the message.
     */
    public ActivityRedBagAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.btnReceive = Utils.findRequiredViewAsType(source, R.id.btn_receive, "field 'btnReceive'", Button.class);
        target.btnGoReceive = Utils.findRequiredViewAsType(source, R.id.btn_go_receive, "field 'btnGoReceive'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvContent = null;
        target.btnReceive = null;
        target.btnGoReceive = null;

        this.target = null;
    }
}
