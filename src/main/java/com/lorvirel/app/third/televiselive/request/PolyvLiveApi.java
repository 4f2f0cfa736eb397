/*
 * Retrofit interface for three Polyv live endpoints, each returning an RxJava Observable of a
 * response model. Callers supply appId, timestamp and a sign value such as those PoliyvSignUtils
 * builds.
 */
package com.lorvirel.app.third.televiselive.request;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PolyvLiveApi {

    /**
     * PoliyvSignUtils.sign hashes the same appId, channelId and timestamp that this query sends.
     */
    @GET("live/v3/channel/basic/get")
   Observable<PolyvLiveClassBaseSeting> getLiveClassDetail(
            @Query("appId") String appId,
            @Query("channelId") String channelId,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign);

       @GET("live/v3/channel/menu/list")
       Observable<PolyvLiveClassIntroduction> getLiveIntroduction(
               @Query("appId") String appId,
               @Query("channelId") String channelId,
               @Query("timestamp") String timestamp,
               @Query("sign") String sign);

   /**
    * channelId goes into the URL path rather than the query. page and pageSize are the extra
    * inputs that PoliyvSignUtils.sign1 hashes.
    */
   @GET("live/v2/channel/recordFile/{channelId}/playback/list")
  Observable<PolyvLiveClassPlaybackList> getPlaybaceList(
           @Path("channelId") String channelId,
           @Query("appId") String appId,
           @Query("timestamp") String timestamp,
           @Query("sign") String sign,
           @Query("page") String page,
           @Query("pageSize") String pageSize);
}
