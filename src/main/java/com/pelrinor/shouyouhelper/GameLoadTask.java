package com.pelrinor.shouyouhelper;

/**
 * 执行 GameActivity 的截图加载
 */
class GameLoadTask implements Runnable {

    final GameActivity activity;

    GameLoadTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadSnapshots();
    }

}
