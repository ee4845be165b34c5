// Stand-in for AutoImageSlider's SliderView (com.smarteist:autoimageslider is not served here): a
// small working slider. It shows its adapter's pages in a ViewPager, draws one indicator dot per
// page, and once startAutoCycle() is called moves to the next page every scroll interval.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    private final ViewPager pager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int scrollTimeInSec = 2;
    private int autoCycleDirection;
    private boolean autoCycle;
    private SliderAnimations transformAnimation = SliderAnimations.SIMPLETRANSFORMATION;
    private IndicatorAnimations indicatorAnimation = IndicatorAnimations.WORM;
    private int animationDuration;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                int step = autoCycleDirection == 1 ? -1 : 1;
                pager.setCurrentItem((pager.getCurrentItem() + step + count) % count, true);
            }
            schedule();
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        setWillNotDraw(false);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
        invalidate();
    }

    /**
     * Stored only and never read in this stub, whereas the library's SliderView uses it to choose
     * how the indicator animates.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
        this.indicatorAnimation = animation;
    }

    /**
     * Stored only and never read in this stub, whereas the library's SliderView installs a
     * matching page transformer on its pager.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        this.transformAnimation = animation;
    }

    /**
     * Stored only and never read in this stub, whereas the library's SliderView uses it to set how
     * long a page scroll takes.
     */
    public void setSliderAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    /** 0 cycles forward, 1 backward. */
    public void setAutoCycleDirection(int direction) {
        this.autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        this.unselectedColor = color;
        invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        removeCallbacks(cycle);
        if (autoCycle) {
            schedule();
        }
    }

    public void startAutoCycle() {
        setAutoCycle(true);
    }

    private void schedule() {
        removeCallbacks(cycle);
        if (autoCycle && scrollTimeInSec > 0) {
            postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float radius = 4 * getResources().getDisplayMetrics().density;
        float gap = 4 * radius;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() - 3 * radius;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }
}
