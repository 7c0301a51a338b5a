package com.evritro.ttz.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The user's own data: invite code and the profile edited in EditUserActivity.
 */
public interface UserServiceApi {

    /** 填写邀请码: InviteCodeRequest{code}. */
    @FormUrlEncoded
    @POST("inputInviteCode")
    Observable<ResponseBody> inputInviteCode(@FieldMap Map<String, String> fields);

    /** 资料: BaseRequest; data is a UserBeen. */
    @FormUrlEncoded
    @POST("getUserEditInfoData")
    Observable<ResponseBody> getUserEditInfoData(@FieldMap Map<String, String> fields);

    /** 学历选项: BaseRequest; data is the list of names, index = edu value. */
    @FormUrlEncoded
    @POST("getEducationData")
    Observable<ResponseBody> getEducationData(@FieldMap Map<String, String> fields);

    /** 职业选项: BaseRequest; data [{item, subs}] of {id, name}. */
    @FormUrlEncoded
    @POST("getJobData")
    Observable<ResponseBody> getJobData(@FieldMap Map<String, String> fields);

    /** 昵称: NickRequest{nick}. */
    @FormUrlEncoded
    @POST("setNick")
    Observable<ResponseBody> setNick(@FieldMap Map<String, String> fields);

    /** 生日: BirthRequest{birth "Y-M-D"}. */
    @FormUrlEncoded
    @POST("setBirth")
    Observable<ResponseBody> setBirth(@FieldMap Map<String, String> fields);

    /** 性别: SexRequest{sex 0|1|2}. */
    @FormUrlEncoded
    @POST("setSex")
    Observable<ResponseBody> setSex(@FieldMap Map<String, String> fields);

    /** 学历: EduRequest{edu}. */
    @FormUrlEncoded
    @POST("setEducation")
    Observable<ResponseBody> setEducation(@FieldMap Map<String, String> fields);

    /** 职业: CareerRequest{career}. */
    @FormUrlEncoded
    @POST("setJob")
    Observable<ResponseBody> setJob(@FieldMap Map<String, String> fields);

    /** 头像: UploadPortraitRequest{data (base64)}; data is the new portrait URL. */
    @FormUrlEncoded
    @POST("uploadPortrait")
    Observable<ResponseBody> uploadPortrait(@FieldMap Map<String, String> fields);
}
