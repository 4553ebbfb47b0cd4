/*
 * Stores one article's image set for ZoneItemFragment, keyed by the id in the reply. On a result
 * of 1, the set goes into the fragment's imageSets map, so a later adapter can be seeded from it.
 * A live adapter also receives it and redraws. Errors and non-1 results leave both maps unchanged.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.ImageSetResult;

class ZoneImageSetCallback extends ApiRequest<ImageSetResult> {
    final ZoneItemFragment owner;

    ZoneImageSetCallback(ZoneItemFragment fragment, BaseRequest request) {
        super(request);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(ImageSetResult result) {
        if(result.getResult() == 1) {
            this.owner.imageSets.put(Integer.valueOf(result.getId()), result.getImgSet());
            if(this.owner.adapter != null) {
                this.owner.adapter.getSetImagesMap().put(Integer.valueOf(result.getId()), result.getImgSet());
                this.owner.adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onError(Exception e) {
    }
}
