/*
 * Handles the confirm button of an update dialog by turning the update result's file path into an
 * HTTP URL and starting DownLoadService from the callback's activity to fetch it.
 */
package com.pelrinor.shouyouhelper;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelrinor.shouyouhelper.request.UpdateResult;

/**
 * 更新确认点击监听
 */
class UpdateConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Used only for its activity, which builds the intent and starts the service.
     */
    final UpdateCheckCallback parent;
    final UpdateResult response;

    UpdateConfirmClickListener(UpdateCheckCallback parent, UpdateResult response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String downloadUrl = "http://" + this.response.getFilepath();
        Intent serviceIntent = new Intent(parent.activity, DownLoadService.class);
        serviceIntent.putExtra("downUrl", downloadUrl);
        parent.activity.startService(serviceIntent);
    }

}
