/*
 * Handles ZoneItemFragment's next-page reply. A result of 1 appends the parsed articles, updates
 * canGetMore and any live adapter, and requests image sets for the new page's articles only. A
 * non-1 result or an error calls request.prePage(), pairing with the nextPage() that built this
 * request. loadingMore is cleared on every outcome, so the scroll listener can page again.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

import java.util.ArrayList;
import java.util.Iterator;

class ZoneNextPageCallback extends ApiRequest<InfoListResult> {
    final ZoneItemFragment owner;

    ZoneNextPageCallback(ZoneItemFragment fragment, BaseRequest request) {
        super(request);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        if(result.getResult() == 1) {
            ArrayList list = ArticleParser.parse(result);
            this.owner.articles.addAll(list);
            this.owner.canGetMore = result.canGetMore();
            // With no adapter, onCreateView() picks up the appended articles and canGetMore when
            // it builds a new one.
            if(this.owner.adapter != null) {
                this.owner.adapter.setShowLoading(this.owner.canGetMore);
                this.owner.adapter.notifyDataSetChanged();
            }

            if(list != null) {
                Iterator i = list.iterator();

                while(i.hasNext()) {
                    GameInfo item = (GameInfo)i.next();
                    if(item.isImageSet()) {
                        this.owner.loadImageSet(item.getId());
                    }
                }
            }
        } else {
            this.owner.request.prePage();
        }

        this.owner.loadingMore = false;
    }

    @Override
    public void onError(Exception e) {
        this.owner.request.prePage();
        this.owner.loadingMore = false;
    }
}
