/*
 * Abstract RecyclerView adapter that lists header rows, then data items, then footer rows. View
 * types double as layout resource IDs: onCreateViewHolder inflates the viewType itself, so
 * dataViewType and every header or footer entry must be a layout. getItemViewType and
 * onBindViewHolder split positions the same way, and subclasses fill views through bindHeader,
 * bindItem and bindFooter.
 */
package org.jalvevo.android.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int dataViewType;
    private List<?> data;
    private List<Integer> headers = new ArrayList<Integer>();
    private List<Integer> footers = new ArrayList<Integer>();

    public HeaderFooterAdapter(Context context, int dataViewType, List<?> data) {
        this.context = context;
        this.dataViewType = dataViewType;
        this.data = data;
    }

    public abstract void bindHeader(View view, int position);

    public abstract void bindItem(View view, Object item, int position);

    public abstract void bindFooter(View view, int position);

    /**
     * List order gives the footer index passed to bindFooter.
     */
    public void addFooterViewType(int viewType) {
        footers.add(viewType);
    }

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        // With 1 header and 3 items, position 4 gives footer index 0.
        int footerIndex = position - headers.size() - data.size();
        if (footerIndex >= 0) {
            return footers.get(footerIndex);
        }
        return dataViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        View view = viewHolder.itemView;
        if (position < headers.size()) {
            bindHeader(view, position);
            return;
        }
        int footerIndex = position - headers.size() - data.size();
        if (footerIndex >= 0) {
            bindFooter(view, footerIndex);
            return;
        }
        // Converts to a data index, e.g. position 2 with 1 header gives item 1.
        position = position - headers.size();
        bindItem(view, data.get(position), position);
    }
}
