package com.evritro.ttz.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Main service: splash ad, user info, articles, regions, apprentices, income and the WeChat/phone
 * binding calls. Every map is a request bean flattened to strings; the answer is {code, msg, data}.
 */
public interface QxzServiceApi {

    /** 启动页广告: StartADRequest, sent as headers. */
    @GET("getStartAd")
    Observable<ResponseBody> getStartAd(@HeaderMap Map<String, String> headers);

    /** 微信登录: WechatLoginRequest{code, inviter}; code 112 answers the openId of a new user. */
    @FormUrlEncoded
    @POST("loginByWechat")
    Observable<ResponseBody> loginByWechat(@FieldMap Map<String, String> fields);

    /** 一键登录注册绑定手机: RegisterRequest{phoneToken, inviter, openId, androidId}. */
    @FormUrlEncoded
    @POST("bindWechatPhoneV4")
    Observable<ResponseBody> bindWechatPhoneV4(@FieldMap Map<String, String> fields);

    /** 绑定手机的短信验证码: SendSmsRequest{phone, ver, img_uuid}. */
    @FormUrlEncoded
    @POST("sendWechatSmsV3")
    Observable<ResponseBody> sendWechatSmsV3(@FieldMap Map<String, String> fields);

    /** 设置里绑定微信: WechatLoginRequest{code}. */
    @FormUrlEncoded
    @POST("bindWechat")
    Observable<ResponseBody> bindWechat(@FieldMap Map<String, String> fields);

    /** 我的页面用户信息: HomeRequest{firstCall, ver} or BaseRequest. */
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<ResponseBody> getUserInfo(@FieldMap Map<String, String> fields);

    /** 活动红包列表: BaseRequest. */
    @FormUrlEncoded
    @POST("getActivityRedBagList")
    Observable<ResponseBody> getActivityRedBagList(@FieldMap Map<String, String> fields);

    /** 文章列表: ArticlesRequest{curi, id, type}, sent as a query. */
    @GET("getArticle")
    Observable<ResponseBody> getArticle(@QueryMap Map<String, String> query);

    /** 置顶文章: ArticlesRequest{curi}. */
    @FormUrlEncoded
    @POST("getTopArticles")
    Observable<ResponseBody> getTopArticles(@FieldMap Map<String, String> fields);

    /** 地区列表: BaseRequest. */
    @FormUrlEncoded
    @POST("getAllCity")
    Observable<ResponseBody> getAllCity(@FieldMap Map<String, String> fields);

    /** 切换地区: UpdateLocalCityRequest{uri}. */
    @FormUrlEncoded
    @POST("updateLocationCity")
    Observable<ResponseBody> updateLocationCity(@FieldMap Map<String, String> fields);

    /** 能否上传文章: BaseRequest. */
    @FormUrlEncoded
    @POST("couldUploadArticle")
    Observable<ResponseBody> couldUploadArticle(@FieldMap Map<String, String> fields);

    /** 上传文章链接: UploadArticleRequest{url}. */
    @FormUrlEncoded
    @POST("uploadArticle")
    Observable<ResponseBody> uploadArticle(@FieldMap Map<String, String> fields);

    /** 搜索文章: SearchArticleRequest{from, kw}. */
    @FormUrlEncoded
    @POST("searchArticles")
    Observable<ResponseBody> searchArticles(@FieldMap Map<String, String> fields);

    /** 收藏查询/收藏/取消: ArticleCollectRequest{uri, action 0|1|2}. */
    @FormUrlEncoded
    @POST("controllArticleFavor")
    Observable<ResponseBody> controllArticleFavor(@FieldMap Map<String, String> fields);

    /** 分享客户端列表: BaseRequest. */
    @FormUrlEncoded
    @POST("getShareWeiChatInfoV2")
    Observable<ResponseBody> getShareWeiChatInfoV2(@FieldMap Map<String, String> fields);

    /** 徒弟列表: BaseRequest. */
    @FormUrlEncoded
    @POST("getDescInfo")
    Observable<ResponseBody> getDescInfo(@FieldMap Map<String, String> fields);

    /** 收徒页面数据: BaseRequest. */
    @FormUrlEncoded
    @POST("getDescIncomeDetail")
    Observable<ResponseBody> getDescIncomeDetail(@FieldMap Map<String, String> fields);

    /** 当前海报图片地址: BaseRequest. */
    @FormUrlEncoded
    @POST("getCurrentCover")
    Observable<ResponseBody> getCurrentCover(@FieldMap Map<String, String> fields);

    /** 收入详情: QxzIncomeRequest{type 0..3}. */
    @FormUrlEncoded
    @POST("getIncomeDetail")
    Observable<ResponseBody> getIncomeDetail(@FieldMap Map<String, String> fields);

    /** 提现校验手机的短信验证码: SendSmsRequest{phone, ver}. */
    @FormUrlEncoded
    @POST("sendWithdrawSms")
    Observable<ResponseBody> sendWithdrawSms(@FieldMap Map<String, String> fields);

    /** 提现校验手机: RegisterRequest{phone, code}. */
    @FormUrlEncoded
    @POST("bindWithdrawPhone")
    Observable<ResponseBody> bindWithdrawPhone(@FieldMap Map<String, String> fields);
}
