package com.pelrinor.shouyouhelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.pelrinor.shouyouhelper.view.adapter.BannerAdapter;

/**
 * 跑马灯下方的圆点，一张图一个点，当前页的点高亮
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int count;
    private int current;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            update();
        }
    };

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每次绑定都会调用：先去掉旧的监听，不重复添加
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        update();
    }

    private void update() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof BannerAdapter) {
            count = ((BannerAdapter) adapter).getRealCount();
        } else {
            count = adapter == null ? 0 : adapter.getCount();
        }
        current = count == 0 ? 0 : viewPager.getCurrentItem() % count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        float x = (getWidth() - (count - 1) * gap) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
