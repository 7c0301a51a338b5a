package com.evritro.ttz.base;

/**
 * What every presenter may ask of its screen: the loading state, a failed request and a short
 * message.
 */
public interface IBaseView {
    /**
     * May be called repeatedly; each implementation shows at most one dialog.
     */
    void showLoadingView();

    void dismissLoadingView();

    /**
     * A request failed. RxJava calls no onCompleted after onError, so this also ends the loading
     * state.
     */
    void showError();

    void showToast(String msg);
}
