/*
 * Sizes a RecyclerView so its height always follows the width it is given, replacing any height
 * the layout asks for.
 */
package com.pelrinor.shouyouhelper.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GameSnapshotGrid extends RecyclerView {
    public GameSnapshotGrid(Context context) {
        super(context);
    }

    public GameSnapshotGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameSnapshotGrid(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed to the width at a 4:3 aspect ratio
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / 1.3333334f);

        // EXACTLY makes the computed height binding and discards the parent's height spec, so a
        // width of 1080 gives a height of 810.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
