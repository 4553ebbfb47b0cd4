/*
 * Fills GameActivity with game details when the request returns result 1: the screenshot grid
 * adapter, an info line of type name and size, the summary text and, when allowed, the download
 * button. The response is stored in gameInfo, which GameDownloadClickListener needs before it will
 * start a download. Errors and other result codes leave the screen unchanged.
 */
package com.pelrinor.shouyouhelper;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.GameDetailResult;
import com.pelrinor.shouyouhelper.view.adapter.SnapshotAdapter;

/**
 * 游戏详情信息回调
 */
class GameDetailCallback extends ApiRequest<GameDetailResult> {

    final GameActivity activity;

    GameDetailCallback(GameActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GameDetailResult response) {
        if (response.getResult() == 1) {
            SnapshotAdapter adapter = new SnapshotAdapter(activity, response.getImageSet());
            activity.snapshotGrid.setAdapter(adapter);

            ThisApplication app = (ThisApplication) activity.getApplication();
            SparseArray<String> typeCache = app.getGameTypeNames();
            // The type name comes from an application-wide cache that may be null or may lack this
            // type. In that case the size is appended to infoView without the type prefix, so the
            // line reads "RPG | 120M" in one case and only "120M" appended in the other.
            if (typeCache != null) {
                String typeName = typeCache.get(response.getGameType());
                if (typeName != null) {
                    activity.infoView.setText(typeName + " | ");
                }
            }
            activity.infoView.append(response.getGameSize());
            ((TextView) activity.findViewById(R.id.summaryTextView))
                    .setText(response.getContent());

            if (response.canDownload()) {
                activity.downloadButton.setVisibility(View.VISIBLE);
            }
            activity.gameInfo = response;
        }
    }

    @Override
    public void onError(Exception e) {
        // 静默失败，不显示错误提示
    }

}
