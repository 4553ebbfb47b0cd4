package org.jalvevo.android.widget.adapter;

import android.support.v7.widget.cy;
import android.view.View;

/**
 * A concrete holder for any inflated view; bind methods receive the view itself.
 */
public final class SimpleViewHolder extends cy {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
