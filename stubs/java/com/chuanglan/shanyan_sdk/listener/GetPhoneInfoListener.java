// Stand-in for the ChuangLan ShanYan one-key login SDK (a sign-in service, not rebuilt): the pre-fetch callback, written from the app's calls.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Answer of OneKeyLoginManager.getPhoneInfo: code 1000 means the number can be fetched, any other
 * code is a failure; result is JSON text.
 */
public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
