/*
 * Sets a check box's label from the index fixed at construction whenever its checked state
 * changes. Checked shows index + 1 and unchecked shows index, so index 2 shows 3 when checked and
 * 2 when unchecked.
 */
package com.pelrinor.shouyouhelper;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 复选框勾选监听器，勾选状态变化时更新计数显示
 */
class ImageCheckChangeListener implements CheckBox.OnCheckedChangeListener {

    final ImageActivity activity;
    final CheckBox checkBox;
    final int index;

    ImageCheckChangeListener(ImageActivity activity, CheckBox checkBox, int index) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkBox.setText(String.valueOf(index + 1));
        } else {
            checkBox.setText(String.valueOf(index));
        }
    }

}
