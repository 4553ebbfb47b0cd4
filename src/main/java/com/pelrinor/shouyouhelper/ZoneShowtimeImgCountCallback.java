/*
 * Handles one image-count reply for the wallpaper zone. On result 1 it stores the count as the
 * status of the first item whose id matches the reply, then redraws the list. Other results and
 * errors change nothing.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.ImageSetResult;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.net.ApiRequest;

/**
 * 壁纸专区图片数获取。
 */
class ZoneShowtimeImgCountCallback extends ApiRequest<ImageSetResult> {
    /**
     * 壁纸专区Activity。
     */
    final ZoneShowtimeActivity activity;

    ZoneShowtimeImgCountCallback(ZoneShowtimeActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ImageSetResult result) {
        if (result.getResult() == 1) {
            for (GameInfo info: activity.items) {
                if (info.getId() == result.getId()) {
                    info.setStatus(result.getImgSetCount());
                    break;
                }
            }
            // The list is redrawn even when no item matched the id.
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
