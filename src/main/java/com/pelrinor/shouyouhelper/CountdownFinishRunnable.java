/*
 * Runs on the main thread when the countdown ends. It restores the button's saved text colours,
 * sets the retry label and enables the button again.
 */
package com.pelrinor.shouyouhelper;

/**
 * 倒计时结束设置界面效果任务
 */
class CountdownFinishRunnable implements Runnable {

    final CountdownTask task;

    CountdownFinishRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.button.setTextColor(task.textColors);
        task.listener.button.setText("重新获取");
        task.listener.button.setEnabled(true);
    }
}
