package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.ImageSetResult;

/**
 * Stores an article's image set under its id in the fragment's imageSets and, when the adapter
 * exists, in the adapter's own map.
 */
class ImageSetCallback extends ApiRequest<ImageSetResult> {

    final HomeFragment page;

    ImageSetCallback(HomeFragment page, BaseRequest request) {
        super(request);
        this.page = page;
    }

    @Override
    public void onSuccess(ImageSetResult result) {
        if (result.getResult() == 1) {
            page.imageSets.put(result.getId(), result.getImgSet());

            if (page.adapter != null) {
                page.adapter.getImageSets().put(result.getId(), result.getImgSet());
                page.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are ignored, and the article keeps no image set.
     */
    @Override
    public void onError(Exception ex) {
    }
}
