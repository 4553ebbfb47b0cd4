/*
 * Holds the views of one item_downloads row, so that DownloadAdapter.getView can rebind a recycled
 * row without looking up each view again. It also keeps the adapter that created it.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadHolder {
    final DownloadAdapter adapter;

    public DownloadHolder(DownloadAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    ProgressBar progressBar;
    TextView progressView;
    TextView statusView;
    ImageView iconView;
    TextView  titleView;

    View leftView;
    View rightView;
}
