/*
 * Shows a list of ArticleDetail download records as rows built from R.layout.item_downloads. Each
 * row is split into a left view that is given MATCH_PARENT and a right view of fixed width
 * itemWidth. A click on the right view goes through DownloadClickListener to whatever
 * DownloadItemListener was set, along with the row position. getView reuses rows through a
 * DownloadHolder stored as the view tag. It fills in the title, a percent progress, a done/total
 * size string from formatSize and an icon, then sets the status text and progress-bar visibility
 * from the status code.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.app.Activity;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.util.DownloadManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * List adapter for download rows. Here getDoneBytes() and getTotalBytes() give the progress,
 * getStatus() is a status code and getImgUrl() is the icon source.
 */
public class DownloadAdapter extends BaseAdapter {

    private Activity activity = null;

    /**
     * Width in pixels given to every row's right view on each bind.
     */
    private int itemWidth = 0;
    private List<ArticleDetail> downloads;
    DownloadItemListener listener = null;
    DownloadManager downloadManager;

    public DownloadAdapter(Activity activity, List<ArticleDetail> myDownloads, int itemWidth) {
        // Builds the folder path under the external storage root. mkdir creates only that last
        // directory, and nothing happens when it already exists.
        File folder = new File(Environment.getExternalStorageDirectory()
                + "/6637Downloads");
        if (!folder.exists()) {
            folder.mkdir();
        }
        this.activity = activity;
        this.downloads = myDownloads;
        this.itemWidth = itemWidth;
        downloadManager = DownloadManager.getInstance(this.activity);
    }


    /**
     * Picks the largest unit whose threshold the size strictly exceeds, rounds to two decimals,
     * then trims a trailing zero fraction. For example, 2097152 gives 2.0, then "2.0", then "2MB";
     * 1572864 gives "1.5MB"; exactly 1048576 is not above the MB threshold, so it becomes
     * "1024KB"; and 1024 gives "1024B".
     */
    private String formatSize(long size) {
        String result = "";
        if (size > (1024 * 1024)) {
            float f = Float.valueOf(size + "") / (1024 * 1024);
            result = (new BigDecimal(f)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            // Float-to-string conversion yields "2.0", not "2.00", so the ".0" branch is the one
            // that trims whole values such as "10.0" to "10".
            if (result.endsWith(".00")) {
                result = result.replace(".00", "");
            } else if (result.endsWith(".0")) {
                result = result.replace(".0", "");
            }
            result = result + "MB";
        } else if (size > 1024) {
            float f = Float.valueOf(size + "") / 1024;
            result = (new BigDecimal(f)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            if (result.endsWith(".00")) {
                result = result.replace(".00", "");
            } else if (result.endsWith(".0")) {
                result = result.replace(".0", "");
            }
            result = result + "KB";
        } else {
            result = size + "B";
        }

        return result;
    }

    public void setListener(DownloadItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list, not an error.
        return downloads == null ? 0 : downloads.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must read the list themselves using the
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        DownloadHolder holder = null;
        // Inflates and caches views only for a new row. A recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_downloads, viewGroup, false);

            holder = new DownloadHolder(this);
            holder.leftView = convertView.findViewById(R.id.item_left);
            holder.rightView = convertView.findViewById(R.id.item_right);
            holder.iconView = (ImageView) convertView.findViewById(R.id.gameImageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.progressView = (TextView) convertView.findViewById(R.id.progressTextView);
            holder.statusView = (TextView) convertView.findViewById(R.id.statusTextView);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else {
            holder = (DownloadHolder) convertView.getTag();
        }

        // Layout params are set again on every bind, for both new and recycled rows.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        holder.leftView.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightView.setLayoutParams(params);

        ArticleDetail article = downloads.get(position);
        holder.titleView.setText(article.getName());
        // The total is kept as a string only so it can be parsed back into a float for the
        // division below.
        String total = article.getTotalBytes() + "";
        holder.progressView.setText("");

        holder.progressBar.setMax(100);
        // Integer percent of bytes done. For example, 512000 of 2048000 gives 0.25 * 100 = 25. A
        // total of 0 or less gives 0, because dividing by a zero total would give a non-finite
        // ratio.
        int progress = (article.getTotalBytes() > 0) ?
                Math.round(Float.valueOf(article.getDoneBytes() + "") /
                        Float.valueOf(total + "") * 100) : 0;
        holder.progressBar.setProgress(progress);
        // Builds a string such as "500KB/1.95MB" for 512000 of 2048000 bytes.
        String sizeStr = formatSize(article.getDoneBytes()) + "/";
        sizeStr = sizeStr + formatSize(article.getTotalBytes());
        holder.progressView.setText(sizeStr);
        Picasso.with(activity)
                .load(article.getImgUrl())
                .placeholder(R.mipmap.game_default)
                .fit()
                .into(holder.iconView);
        // A new listener is made on each bind, so a recycled row reports its current position.
        holder.rightView.setOnClickListener(new DownloadClickListener(this, position));

        // status: "0" paused, "1" downloading, "2" finished, "-1" failed
        holder.statusView.setText("");
        // Status text is cleared first, so a recycled row does not keep the previous label. For
        // status "1", the waiting label is shown only when isRunning() is false. A code that is
        // none of the four leaves the progress bar's visibility as it was.
        if (article.getStatus().equals("0")) {
            holder.statusView.setText("暂停");
            holder.progressBar.setVisibility(View.VISIBLE);
        } else if (article.getStatus().equals("1")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            if (!article.isRunning()) {
                holder.statusView.setText("等待");
            }
        } else if (article.getStatus().equals("2")) {
            // A finished row replaces the done/total string with the total size and a completion
            // label.
            holder.progressView.setText(formatSize(article.getTotalBytes()) + "  完成");
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else if (article.getStatus().equals("-1")) {
            // Html.fromHtml renders the failure text in red.
            holder.progressView.setText(Html.fromHtml("<font color='red'>下载失败</font>"));
            holder.progressBar.setVisibility(View.INVISIBLE);
        }

        // The progress bar, progress text and status text are each tagged with a prefix plus the
        // article id.
        holder.progressBar.setTag("progressBar" + article.getId());
        holder.progressView.setTag("progressTextView" + article.getId());
        holder.statusView.setTag("statusTextView" + article.getId());
        return convertView;
    }
}
