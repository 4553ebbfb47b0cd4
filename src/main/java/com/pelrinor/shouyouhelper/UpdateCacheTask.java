package com.pelrinor.shouyouhelper;

import android.content.Context;

import com.pelrinor.shouyouhelper.request.UpdateResult;
import com.pelrinor.shouyouhelper.util.ArticleCache;

/**
 * 缓存更新结果
 */
class UpdateCacheTask implements Runnable {

    final UpdateCheckCallback parent;
    final UpdateResult response;

    UpdateCacheTask(UpdateCheckCallback parent, UpdateResult response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        Context appCtx = parent.activity.getApplicationContext();
        ArticleCache.save(appCtx, this.response, "update");
    }

}
