package com.evritro.ttz.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Income, withdraw accounts, withdrawing and its records.
 */
public interface IncomeServiceApi {

    /** 收入: IncomeRequest{type}, sent as a query. */
    @GET("getIncome")
    Observable<ResponseBody> getIncome(@QueryMap Map<String, String> query);

    /** 提现账号 (微信/支付宝): BaseRequest; code 112 closes the withdraw screen. */
    @FormUrlEncoded
    @POST("getWithDrawAccountV2")
    Observable<ResponseBody> getWithDrawAccountV2(@FieldMap Map<String, String> fields);

    /** 支付宝账号: BaseRequest; data {aliRealname, aliAccount}. */
    @FormUrlEncoded
    @POST("getWithDrawAccount")
    Observable<ResponseBody> getWithDrawAccount(@FieldMap Map<String, String> fields);

    /** 设置支付宝账号: WithDrawAccountRequest{account, name}. */
    @FormUrlEncoded
    @POST("setAliAccount")
    Observable<ResponseBody> setAliAccount(@FieldMap Map<String, String> fields);

    /** 提现记录: BaseRequest. */
    @FormUrlEncoded
    @POST("witchDrawHistory")
    Observable<ResponseBody> witchDrawHistory(@FieldMap Map<String, String> fields);

    /** 重新提现: RewithdrawRequest{key}. */
    @FormUrlEncoded
    @POST("reWithdraw")
    Observable<ResponseBody> reWithdraw(@FieldMap Map<String, String> fields);

    /** 提现: WithDrawRequest{money (分), img_uuid}. */
    @FormUrlEncoded
    @POST("withDraw")
    Observable<ResponseBody> withDraw(@FieldMap Map<String, String> fields);

    /** 收款APP信息: WithdrawAppInfoRequest; data {packageName, rid, appName, downloadUrl}. */
    @FormUrlEncoded
    @POST("getWithdrawAppInfo")
    Observable<ResponseBody> getWithdrawAppInfo(@FieldMap Map<String, String> fields);
}
