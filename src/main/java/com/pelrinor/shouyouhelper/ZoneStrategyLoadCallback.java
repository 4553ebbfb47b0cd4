/*
 * Handles the strategy category list. On result 1 it refills categoryIds and categoryNames from
 * the reply, hides the no-network view and builds the pager; otherwise it shows the no-network
 * view. Both paths clear pendingCategories, so a retry can start.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.IdNameListResult;
import com.pelrinor.shouyouhelper.net.ApiRequest;

/**
 * 攻略分类列表请求回调。
 */
class ZoneStrategyLoadCallback extends ApiRequest<IdNameListResult> {
    /**
     * 游戏攻略Activity。
     */
    final ZoneStrategyActivity activity;

    ZoneStrategyLoadCallback(ZoneStrategyActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(IdNameListResult result) {
        if (result.getResult() == 1) {
            activity.categoryIds.clear();
            activity.categoryNames.clear();
            // Ids and names are added at the same index, so position i in both lists is one
            // category. ZoneStrategyPagerAdapter relies on that.
            for (int i = 0; i < result.getDataSize(); i++) {
                activity.categoryIds.add(result.getId(i));
                activity.categoryNames.add(result.getName(i));
            }
            activity.toggleNoNetwork(false);
            activity.setupPager();
        } else {
            activity.toggleNoNetwork(true);
        }
        activity.pendingCategories = false;
    }

    @Override
    public void onError(Exception e) {
        activity.toggleNoNetwork(true);
        activity.pendingCategories = false;
    }
}
