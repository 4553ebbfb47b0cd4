/*
 * Runnable wrapper that calls updateAddButton on GameActivity when it is run.
 */
package com.pelrinor.shouyouhelper;

/**
 * 已在我的专区时，把按钮换成“进入专区”
 */
class GameLoadTask implements Runnable {

    final GameActivity activity;

    GameLoadTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateAddButton();
    }

}
