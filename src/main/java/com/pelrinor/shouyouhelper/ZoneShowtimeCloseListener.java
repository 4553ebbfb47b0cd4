/*
 * Closes the wallpaper zone screen by finishing ZoneShowtimeActivity on any click of the view it
 * is attached to.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * Description:壁纸专区关闭监听器.
 */
class ZoneShowtimeCloseListener implements View.OnClickListener {
    /**
     * 壁纸专区Activity。
     */
    final ZoneShowtimeActivity activity;

    ZoneShowtimeCloseListener(ZoneShowtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
