// Stand-in for AutoImageSlider's page transformations (not served here); pages slide as ViewPager's do.
package com.smarteist.autoimageslider;

/**
 * Only SIMPLETRANSFORMATION is defined; the library's enum offers many more page transformations.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
