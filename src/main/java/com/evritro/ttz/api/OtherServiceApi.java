package com.evritro.ttz.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Config, notices, picture codes, sharing, feedback, device and visit reports, update check and
 * the server check.
 */
public interface OtherServiceApi {

    /** 配置: ConfigRequest{v}; data is an object of string values. */
    @FormUrlEncoded
    @POST("getConfig")
    Observable<ResponseBody> getConfig(@FieldMap Map<String, String> fields);

    /** 浮动小图标: BaseRequest. */
    @FormUrlEncoded
    @POST("getFloatIconInfo")
    Observable<ResponseBody> getFloatIconInfo(@FieldMap Map<String, String> fields);

    /** 应用公告: BaseRequest. */
    @FormUrlEncoded
    @POST("getNotices")
    Observable<ResponseBody> getNotices(@FieldMap Map<String, String> fields);

    /** 设备信息上报: ReportClientRequest. */
    @FormUrlEncoded
    @POST("reportClient")
    Observable<ResponseBody> reportClient(@FieldMap Map<String, String> fields);

    /** 图形验证码: BaseRequest; data {image (base64), vtime, vsign}. */
    @FormUrlEncoded
    @POST("getPictureCode")
    Observable<ResponseBody> getPictureCode(@FieldMap Map<String, String> fields);

    /** 校验图形验证码: ValidPictureCodeRequest{code, img_uuid, vsign, vtime}. */
    @FormUrlEncoded
    @POST("validPictureCode")
    Observable<ResponseBody> validPictureCode(@FieldMap Map<String, String> fields);

    /** 文章分享内容: ShareArticleRequest{uri, stype}. */
    @FormUrlEncoded
    @POST("getShareArticleContent")
    Observable<ResponseBody> getShareArticleContent(@FieldMap Map<String, String> fields);

    /** 收徒分享链接: the share type's request. */
    @FormUrlEncoded
    @POST("getShareLink")
    Observable<ResponseBody> getShareLink(@FieldMap Map<String, String> fields);

    /** 意见反馈: FeedbackRequest{content, pic1, pic2, pic3}. */
    @FormUrlEncoded
    @POST("feedback")
    Observable<ResponseBody> feedback(@FieldMap Map<String, String> fields);

    /** 页面访问记录: LogVisitRequest. */
    @FormUrlEncoded
    @POST("logVisit")
    Observable<ResponseBody> logVisit(@FieldMap Map<String, String> fields);

    /** 检查更新: CheckUpdateRequest{v}; data is a VersionBeen. */
    @FormUrlEncoded
    @POST("checkUpdate")
    Observable<ResponseBody> checkUpdate(@FieldMap Map<String, String> fields);

    /** 上报已安装的黑名单应用: ReportBlackAppRequest. */
    @FormUrlEncoded
    @POST("reportBlackApp")
    Observable<ResponseBody> reportBlackApp(@FieldMap Map<String, String> fields);

    /** 服务器检测: answers code 0 while the server is up. */
    @FormUrlEncoded
    @POST("checkUrl")
    Observable<ResponseBody> checkUrl(@FieldMap Map<String, String> fields);
}
