package com.lsjwzh.widget.materialloadingprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small stand-in for the materialloadingprogressbar library's CircleProgressBar, which no registry serves:
 * a spinning arc that takes its colours in turn, on an optional round background.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean circleBackgroundEnabled = true;
    private int[] colors = {Color.GRAY};
    private int angle;

    /**
     * The XML attributes go only to View here, so layout styling has no effect, unlike the
     * library's CircleProgressBar, which reads its own attributes in its constructor.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleBackgroundEnabled(boolean enabled) {
        circleBackgroundEnabled = enabled;
        invalidate();
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        if (circleBackgroundEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(colors[angle / 360 % colors.length]);
        canvas.drawArc(bounds, angle % 360, 270, false, paint);
        if (getVisibility() == VISIBLE) {
            angle += 10;
            postInvalidateOnAnimation();
        }
    }
}
