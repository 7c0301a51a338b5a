// Stand-in for the ChuangLan ShanYan one-key login SDK (a sign-in service, not rebuilt): the auth page look, written from the app's calls.
package com.chuanglan.shanyan_sdk.tool;

/**
 * How the auth page looks. This stand-in never shows that page, so the config holds nothing; it
 * is made with {@code new ShanYanUIConfig.Builder().build()}.
 */
public class ShanYanUIConfig {

    private ShanYanUIConfig() {
    }

    public static class Builder {
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
