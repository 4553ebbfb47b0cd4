/*
 * Shows a list of DetailInfo records as rows inflated from item_myzones, each with a name, a
 * summary, an icon and a right-hand item_right area of fixed width. A MyZonesHolder is stored as
 * each row's tag, so view lookups happen only when a row is first inflated. Every bind attaches to
 * item_right a MyZonesClickListener holding the row position. That listener reads the adapter's
 * listener field when tapped, so setListener works whether it is called before or after binding.
 */
package com.pelrinor.shouyouhelper.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelrinor.shouyouhelper.R;
import com.pelrinor.shouyouhelper.model.DetailInfo;

import java.util.List;

/**
 * Lists DetailInfo zones in the item_myzones layout. A null list counts as empty.
 */
public class MyZonesAdapter extends BaseAdapter {
    private Activity activity = null;
    private List<DetailInfo> items;
    /**
     * Width in pixels given to item_right on every bind; it is set only by the constructor.
     */
    private int itemWidth = 0;
    /**
     * Package-private so MyZonesClickListener can read it at click time; while null, taps on
     * item_right do nothing.
     */
    OnItemClickListener listener = null;

    public MyZonesAdapter(Activity myZonesActivity, List<DetailInfo> objects, int width) {
        this.activity = myZonesActivity;
        // The caller's list is kept by reference, not copied, so rows reflect later changes to it
        // once the view is rebound.
        this.items = objects;
        this.itemWidth = width;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position and items.get
        // below is never reached with null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null. Callers map the position to their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift when an earlier item is removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyZonesHolder holder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the XML root's layout attributes be
            // resolved, while the list attaches the row itself.
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_myzones, viewGroup, false);
            holder = new MyZonesHolder();
            holder.contentView = convertView.findViewById(R.id.item_left);
            holder.rightView = convertView.findViewById(R.id.item_right);
            holder.iconView =
                    (ImageView) convertView.findViewById(R.id.gameImageView);
            holder.titleTextView =
                    (TextView) convertView.findViewById(R.id.gameNameTextView);
            holder.strategyTitleView =
                    (TextView) convertView.findViewById(R.id.strategyTitleTextView);
            holder.deleteButton =
                    (TextView) convertView.findViewById(R.id.buttonDelete);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById calls are skipped.
            holder = (MyZonesHolder) convertView.getTag();
        }

        // The left part fills the row and item_right gets exactly itemWidth pixels. Both are
        // reapplied on every bind.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        holder.contentView.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightView.setLayoutParams(params);

        // Safe only for position < getCount(), which the list guarantees; this is also why items
        // cannot be null here.
        DetailInfo detail = items.get(position);
        holder.titleTextView.setText(detail.getName());
        holder.strategyTitleView.setText(detail.getSummary());
        // Picasso shows game_default until the load finishes, and fit() scales the image to the
        // ImageView's measured size. into() replaces any pending request for the same ImageView,
        // so a recycled row never ends up with the previous row's icon.
        Picasso.with(activity)
                .load(detail.getIcon())
                .placeholder(R.mipmap.game_default)
                .fit()
                .into(holder.iconView);
        // item_right gets a fresh handler with the current position on every bind, since
        // convertView may have served another row.
        holder.rightView.setOnClickListener(new MyZonesClickListener(this, position));
        return convertView;
    }
}
