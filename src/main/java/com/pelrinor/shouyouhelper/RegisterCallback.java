/*
 * Request callback whose success and error handlers are both empty. Whatever the reply to its
 * request, nothing on the activity changes.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.BaseResult;

/**
 * 不处理结果的请求回调
 */
class RegisterCallback extends ApiRequest<BaseResult> {
    
    final RegisterActivity activity;
    
    RegisterCallback(RegisterActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(BaseResult response) {
        
    }
    
    @Override
    public void onError(Exception e) {
        
    }
}
