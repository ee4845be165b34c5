/*
 * Shows a five-page swipeable tutorial. A FragmentPagerAdapter supplies the pages, and a
 * page-change listener blends the background between neighbouring page colours during a swipe.
 * When a page is selected, the listener sets that page's exact colour and highlights the matching
 * indicator dot. Back steps to the previous page until the first page is reached. The adapter's
 * count, the colors array and the indicators array all have five entries indexed by page position,
 * and they must stay the same length.
 */
package com.valdador.jagruti.ui.tuto;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.valdador.jagruti.R;

public class TutoPagerActivity extends FragmentActivity {
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    ImageView firstIndicator;
    ImageView secondIndicator;
    ImageView thirdIndicator;
    ImageView fourthIndicator;
    ImageView fifthIndicator;

    /**
     * Ordered by page position, so index i is the dot for page i; its length controls the loop in
     * updateIndicators.
     */
    ImageView indicators[];
    /**
     * Last selected page, updated only in onPageSelected.
     */
    int currentPage = 0;

    /**
     * Marks only the dot at position as selected and resets the rest; for example, position 2
     * selects the third dot.
     */
    void updateIndicators(int position) {

        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(
                    i == position ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page, back finishes the activity; on any later page it moves back one step,
        // for example from page 3 to page 2.
        if (viewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tuto_pager);

        // Instantiate a ViewPager and a PagerAdapter.
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TutoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        //Init indicators
        this.firstIndicator = (ImageView) findViewById(R.id.intro_indicator_0);
        this.secondIndicator = (ImageView) findViewById(R.id.intro_indicator_1);
        this.thirdIndicator = (ImageView) findViewById(R.id.intro_indicator_2);
        this.fourthIndicator = (ImageView) findViewById(R.id.intro_indicator_3);
        this.fifthIndicator = (ImageView) findViewById(R.id.intro_indicator_4);

        // The listener is added later and page 0 is shown without a selection callback, so the
        // first dot is highlighted here by hand.
        this.firstIndicator.setBackgroundResource(R.drawable.indicator_selected);

        this.indicators = new ImageView[]{
                this.firstIndicator, this.secondIndicator, this.thirdIndicator
                , this.fourthIndicator, this.fifthIndicator
        };

        //Colors
        @ColorInt final int color1 = ContextCompat.getColor(this, R.color.red_dark2);
        @ColorInt final int color2 = ContextCompat.getColor(this, R.color.orange);
        @ColorInt final int color3 = ContextCompat.getColor(this, R.color.light_green);
        @ColorInt final int color4 = ContextCompat.getColor(this, R.color.details_blue);
        @ColorInt final int color5 = ContextCompat.getColor(this, R.color.red_dark);

        // Indexed by page position, matching the five indicators and the adapter's count.
        final int colors[] = {color1, color2, color3, color4, color5};
        // ArgbEvaluator interpolates each alpha, red, green and blue channel separately between
        // two colours.
        final ArgbEvaluator evaluator = new ArgbEvaluator();

        // Blend the background between page colors while swiping
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 as the swipe moves from page position toward the
                // next page. An offset of 0.5 on page 1 gives a colour halfway between orange and
                // light green. On page 4 both ends are colors[4], so there is no lookup past the
                // array.
                int colorUpdate = (Integer) evaluator.evaluate(
                        positionOffset, colors[position],
                        colors[position == 4 ? position : position + 1]);

                viewPager.setBackgroundColor(colorUpdate);
            }

            @Override
            public void onPageSelected(int position) {
                // Selection sets the page's exact colour, replacing any partial blend left over
                // from scrolling.
                currentPage = position;
                updateIndicators(currentPage);

                switch (position) {
                    case 0:
                        viewPager.setBackgroundColor(color1);
                        break;
                    case 1:
                        viewPager.setBackgroundColor(color2);
                        break;
                    case 2:
                        viewPager.setBackgroundColor(color3);
                        break;
                    case 3:
                        viewPager.setBackgroundColor(color4);
                        break;
                    case 4:
                        viewPager.setBackgroundColor(color5);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A pager adapter that supplies the five tutorial pages, in sequence.
     */
    private class TutoPagerAdapter extends FragmentPagerAdapter {
        public TutoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Pages 0, 3 and 4 use the first layout, and pages 1 and 2 use the second; a new
            // fragment is created each time the adapter asks for one.
            if (position == 0) {
                return new TutoFragmentOne();
            } else if (position == 1) {
                return new TutoFragmentTwo();
            } else if (position == 2) {
                return new TutoFragmentTwo();
            } else if (position == 3) {
                return new TutoFragmentOne();
            } else {
                return new TutoFragmentOne();
            }
        }

        @Override
        public int getCount() {
            // Must stay equal to the lengths of colors and indicators; a larger count would index
            // past both arrays.
            return 5;
        }
    }
}
