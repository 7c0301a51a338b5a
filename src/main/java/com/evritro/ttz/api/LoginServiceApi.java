package com.evritro.ttz.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Phone logins: one-key, SMS code, and the phone bind of a new WeChat user. Each answers
 * {code, msg, data = token}.
 */
public interface LoginServiceApi {

    /** 一键登录: RegisterRequest{phoneToken, inviter, openId, androidId}. */
    @FormUrlEncoded
    @POST("loginByOneKey")
    Observable<ResponseBody> loginByOneKey(@FieldMap Map<String, String> fields);

    /** 登录短信验证码: SendSmsRequest{phone, ver, img_uuid}. */
    @FormUrlEncoded
    @POST("sendLoginSmsCode")
    Observable<ResponseBody> sendLoginSmsCode(@FieldMap Map<String, String> fields);

    /** 短信验证码登录: RegisterRequest{phone, code, inviter, openId, androidId, onekeyFailMsg}. */
    @FormUrlEncoded
    @POST("loginBySmsCode")
    Observable<ResponseBody> loginBySmsCode(@FieldMap Map<String, String> fields);

    /** 微信新用户绑定手机: RegisterRequest, as for loginBySmsCode. */
    @FormUrlEncoded
    @POST("bindWechatPhone")
    Observable<ResponseBody> bindWechatPhone(@FieldMap Map<String, String> fields);
}
