package com.valdador.jagruti.auth.api;

import d.d.f.i_2;
import d.d.f.o;

import l.w.k_2;
import l.w.t;

public interface AuthApi {
  @k_2("authentication_rest_services/anonLogin")
  l.b_2<o> anonLogin();

  /**
   * Callers pass the auth token on each call; this interface keeps no session state.
   */
  @l.w.d_2("video_rest_services/most_watched_videos")
  l.b_2<i_2> mostWatchedVideos(@l.w.g_2("x-auth-token")String authToken);

  @l.w.d_2
  l.b_2<i_2> fetchVideos(@l.w.g_2("x-auth-token")String authToken , @t String url);
}
