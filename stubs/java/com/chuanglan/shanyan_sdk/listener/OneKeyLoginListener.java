// Stand-in for the ChuangLan ShanYan one-key login SDK (a sign-in service, not rebuilt): the login callback, written from the app's calls.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Answer of the auth page once the user acts on it: code 1000 with a JSON result holding the
 * phone "token", 1011 when the user closed the page, any other code a failure.
 */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
