package com.evritro.ttz.base;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for the presenters' requests; the shared error handling only logs, each caller
 * decides what the view shows.
 */
public abstract class RXCallBack<T> extends Subscriber<T> {

    /**
     * Subclasses that override onError lose this log unless they call super.
     */
    @Override
    public void onError(Throwable e) {
        Log.e("gao", "request error: " + e, e);
    }
}
