/*
 * Marker type used as the view model's target; it declares no methods.
 */
package com.valdador.jagruti.ui.videos.videoplayer;

public interface VideoPlayerView{
}
