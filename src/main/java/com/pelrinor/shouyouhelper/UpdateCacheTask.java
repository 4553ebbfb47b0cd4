/*
 * Saves an update-check response to ArticleCache under the key update. UpdateCheckCallback runs it
 * on a separate thread, so the save does not run on the callback's thread.
 */
package com.pelrinor.shouyouhelper;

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
        ArticleCache.save(parent.activity.getApplicationContext(), this.response, "update");
    }

}
