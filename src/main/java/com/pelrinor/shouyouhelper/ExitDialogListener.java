/*
 * Dialog button handler that finishes the activity held by the owning UpdateCheckCallback,
 * whichever button was pressed.
 */
package com.pelrinor.shouyouhelper;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器，关闭页面
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

    final UpdateCheckCallback owner;

    ExitDialogListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
