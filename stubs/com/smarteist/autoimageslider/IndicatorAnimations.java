// Stand-in for AutoImageSlider's indicator animations (not served here); the stand-in draws plain dots.
package com.smarteist.autoimageslider;

/**
 * Only WORM is defined; the library's enum offers several more indicator animations.
 */
public enum IndicatorAnimations {
    WORM
}
