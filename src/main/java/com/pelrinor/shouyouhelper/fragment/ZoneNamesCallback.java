package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.IdNameListResult;

class ZoneNamesCallback extends ApiRequest<IdNameListResult> {
    final ZoneItemFragment owner;

    ZoneNamesCallback(ZoneItemFragment fragment, BaseRequest request) {
        super(request);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(IdNameListResult result) {
        // Result 1 rebuilds both lists in step, filling index i of each from the same entry, so
        // the ids and names stay the same length and aligned.
        if(result.getResult() == 1) {
            this.owner.pendingIds.clear();
            this.owner.pendingNames.clear();

            for(int i = 0; i < result.getDataSize(); ++i) {
                this.owner.pendingIds.add(Integer.valueOf(result.getId(i)));
                this.owner.pendingNames.add(result.getName(i));
            }

            // With no adapter, the pending lists alone carry the data until onCreateView() copies
            // them in.
            if(this.owner.adapter != null) {
                this.owner.adapter.getCategoryIds().clear();
                this.owner.adapter.getCategoryIds().addAll(this.owner.pendingIds);
                this.owner.adapter.getCategoryNames().clear();
                this.owner.adapter.getCategoryNames().addAll(this.owner.pendingNames);
                this.owner.adapter.notifyDataSetChanged();
            }
        }

        // Cleared on every outcome, including a non-1 result, so the refresh thread and
        // onCreateView() are not blocked.
        this.owner.loadingNames = false;
    }

    @Override
    public void onError(Exception e) {
        this.owner.loadingNames = false;
    }
}
