package com.evritro.ttz.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 闪验一键登录授权页的界面配置
 */
public class ConfigUtils {

    /**
     * @param phoneStatue 0：注册（绑定手机号），1：登录。两种授权页使用同一套界面：
     *                    SDK 的授权页自带本机号码和一键登录按钮，这里不另作修改。
     */
    public static ShanYanUIConfig getCJSConfig(Context context, int phoneStatue) {
        return new ShanYanUIConfig.Builder().build();
    }
}
