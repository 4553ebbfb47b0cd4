package com.pelrinor.shouyouhelper.view;

/**
 * 视图动作回调（如单击图片）
 */
public interface ActionListener {

    void onAction();
}
