package com.evritro.ttz.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Article channels.
 */
public interface ChannelServiceApi {

    /** 用户频道: BaseRequest; data.display[{name, uri}]. */
    @FormUrlEncoded
    @POST("getUserVideoChannels")
    Observable<ResponseBody> getUserVideoChannels(@FieldMap Map<String, String> fields);
}
