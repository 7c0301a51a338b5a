// Stand-in for the ChuangLan ShanYan one-key login SDK (a sign-in service, not rebuilt): the auth page callback, written from the app's calls.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Answer of OneKeyLoginManager.openLoginAuth about its auth page: code 1000 means it opened, any
 * other code is a failure with a JSON result holding "innerDesc".
 */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
