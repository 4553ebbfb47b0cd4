package com.pelrinor.shouyouhelper.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.pelrinor.shouyouhelper.view.adapter.BannerAdapter;

import java.lang.reflect.Field;

/**
 * 自动翻页的跑马灯：每隔 interval 毫秒翻到下一页，翻页动画放慢 durationFactor 倍。
 * 显示在窗口上时自己开始，离开窗口或被按住时停下。
 */
public class BannerPager extends ViewPager {

    private long interval = 3000;
    private double durationFactor = 1;
    private FactorScroller scroller;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                if (scroller != null) {
                    scroller.factor = durationFactor;
                }
                setCurrentItem(getCurrentItem() + 1, true);
                if (scroller != null) {
                    scroller.factor = 1;
                }
            }
            postDelayed(this, interval);
        }
    };

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 换上能调节时长的 Scroller
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new FactorScroller(context);
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        this.durationFactor = factor;
    }

    /**
     * 首次从中间开始（左右都能滑）；再次设置适配器时留在原来的位置
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        int current = getCurrentItem();
        super.setAdapter(adapter);
        if (adapter instanceof BannerAdapter && ((BannerAdapter) adapter).getRealCount() > 0) {
            if (current == 0) {
                current = ((BannerAdapter) adapter).getRealCount() * 100;
            }
            setCurrentItem(current, false);
        }
        startAutoScroll();
    }

    private void startAutoScroll() {
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    private void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 翻页时长乘以 factor
     */
    static class FactorScroller extends Scroller {
        double factor = 1;

        FactorScroller(Context context) {
            // 与 ViewPager 自己的插值相同
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
