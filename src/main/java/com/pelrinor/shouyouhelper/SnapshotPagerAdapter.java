/*
 * Pages through snapshot image URLs in SnapshotViewerActivity. Each page gets its own inflated
 * view, and Picasso loads that page's image into it; tapping a page closes the viewer.
 */
package com.pelrinor.shouyouhelper;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class SnapshotPagerAdapter extends PagerAdapter {

	final SnapshotViewerActivity activity;
	final String[] snapshots;

	SnapshotPagerAdapter(SnapshotViewerActivity activity, String[] snapshots) {
		super();
		this.activity = activity;
		this.snapshots = snapshots;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = View.inflate(activity, R.layout.item_activity_snapshot_viewer, null);
		container.addView(itemView);

		ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
		// fit() scales the image to the ImageView's size, and RGB_565 uses two bytes per pixel
		// instead of four, which keeps large screenshots small in memory.
		com.squareup.picasso.Picasso.with(activity).load(snapshots[position]).placeholder(R.mipmap.snapshot_big_default).fit().config(Bitmap.Config.RGB_565).into(imageView);
		itemView.setOnClickListener(new SnapshotItemClickListener(this));
		return itemView;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view that instantiateItem returned, so removing it undoes that
		// addView.
		container.removeView((View) object);
	}

	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so an identity check is enough to match a page
		// to its view.
		return view == object;
	}

	public int getCount() {
		return snapshots.length;
	}
}
