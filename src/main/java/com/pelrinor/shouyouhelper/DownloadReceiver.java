/*
 * Relays each received broadcast to the downloads screen's handler as a what 0 message. The
 * message carries the intent's extras, so all row and store work happens in the handler, not in
 * the receiver.
 */
package com.pelrinor.shouyouhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

public class DownloadReceiver extends BroadcastReceiver {
    final DownLoadsActivity activity;

    public DownloadReceiver(DownLoadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = new Message();
        msg.what = 0;
        msg.setData(intent.getExtras());
        activity.handler.sendMessage(msg);
    }

}
