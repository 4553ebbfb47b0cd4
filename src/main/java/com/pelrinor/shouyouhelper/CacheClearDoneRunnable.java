/*
 * Posted to the main looper by CacheClearTask after clearing, so the status text is changed on the
 * UI thread.
 */
package com.pelrinor.shouyouhelper;

/**
 * 设置界面清除缓存完毕显示任务
 */
class CacheClearDoneRunnable implements Runnable {

    final CacheClearTask task;

    CacheClearDoneRunnable(CacheClearTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 设置界面提示文字变为清理完毕
        task.listener.statusView.setText("清理完毕");
    }
}
