/*
 * Main-thread step of the countdown that writes the remaining seconds, 60 down to 1, as the button
 * text.
 */
package com.pelrinor.shouyouhelper;

/**
 * 设置倒计时文字任务
 */
class CountdownTickRunnable implements Runnable {
    
    final CountdownTask task;
    final int remaining;
    
    CountdownTickRunnable(CountdownTask task, int remaining) {
        this.task = task;
        this.remaining = remaining;
    }
    
    @Override
    public void run() {
        task.listener.button.setText(remaining + "");
    }
}
