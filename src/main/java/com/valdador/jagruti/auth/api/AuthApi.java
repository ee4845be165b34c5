/*
 * Retrofit service whose calls return raw Gson trees. anonLogin posts with no body, and both video
 * calls send the caller's token in the x-auth-token header.
 */
package com.valdador.jagruti.auth.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AuthApi {
  @POST("authentication_rest_services/anonLogin")
  retrofit2.Call<JsonObject> anonLogin();

  @retrofit2.http.GET("video_rest_services/most_watched_videos")
  retrofit2.Call<JsonArray> mostWatchedVideos(@retrofit2.http.Header("x-auth-token")String authToken);

  /**
   * The url argument supplies the whole request address at call time; a relative value is resolved
   * against the Retrofit base URL.
   */
  @retrofit2.http.GET
  retrofit2.Call<JsonArray> fetchVideos(@retrofit2.http.Header("x-auth-token")String authToken , @Url String url);
}
