/*
 * Empty marker type used as VideoViewModel's BaseViewModel type argument.
 */
package com.valdador.jagruti.ui.videos;

public interface VideoListMarker {
}
