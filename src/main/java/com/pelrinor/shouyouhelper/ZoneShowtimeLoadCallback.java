package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 壁纸专区列表获取回调。
 */
class ZoneShowtimeLoadCallback extends ApiRequest<InfoListResult> {
    /**
     * 壁纸专区Activity。
     */
    final ZoneShowtimeActivity activity;

    ZoneShowtimeLoadCallback(ZoneShowtimeActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        // items is appended to, not cleared. loadImageCount is called for every item in the list, not
        // only the newly parsed ones.
        if (result.getResult() == 1) {
            activity.items.addAll(ArticleParser.parse(result));
            for (GameInfo gameInfo: activity.items) {
                activity.loadImageCount(gameInfo.getId());
            }
        }
        // Runs on success, on a non-1 result and on error alike.
        activity.showContent();
        activity.loading = false;
    }

    @Override
    public void onError(Exception e) {
        activity.showContent();
        activity.loading = false;
    }
}
