package com.evritro.ttz.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the requests started for it; detaching drops both, so late answers
 * find getView() null and running requests are cancelled.
 */
public class BasePresent<V extends IBaseView> {
    private V mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Drops the view and unsubscribes every request added so far. The presenter can be attached
     * again afterwards.
     */
    public void detachView() {
        mView = null;
        // clear, not unsubscribe: the composite stays open, so requests added after a re-attach
        // still run.
        mSubscriptions.clear();
    }

    /**
     * Null once the view has been detached.
     */
    public V getView() {
        return mView;
    }

    /**
     * A request added after detachView is kept until the next detachView.
     */
    public void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }
}
