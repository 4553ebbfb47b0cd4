/*
 * Background countdown for the send-code button. Once a second it posts a CountdownTickRunnable
 * with the seconds left to the main looper, then posts CountdownFinishRunnable.
 */
package com.pelrinor.shouyouhelper;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;

/**
 * 验证码倒计时任务
 */
class CountdownTask implements Runnable {
    
    final RegisterSendCodeListener listener;
    final ColorStateList textColors;
    
    CountdownTask(RegisterSendCodeListener listener, ColorStateList textColors) {
        this.listener = listener;
        this.textColors = textColors;
    }
    
    @Override
    public void run() {
        // Ticks show 60 down to 1: i=0 posts 60 and i=59 posts 1, so 0 is never shown before the
        // finish task runs.
        for (int i = 0; i < 60; i++) {
            new Handler(Looper.getMainLooper()).post(new CountdownTickRunnable(this, 60 - i));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {}
        }
        new Handler(Looper.getMainLooper()).post(new CountdownFinishRunnable(this));
    }
}
