/*
 * Handles the reply to a registration or password change. Result 1 shows a success toast chosen by
 * showAgreement and closes the page. Any other result, or a network error, restores the button
 * label and shows a message.
 */
package com.pelrinor.shouyouhelper;

import android.widget.Toast;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.BaseResult;

/**
 * 提交按钮请求回调
 */
class RegisterSubmitCallback extends ApiRequest<BaseResult> {
    
    final RegisterActivity activity;
    
    RegisterSubmitCallback(RegisterActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(BaseResult response) {
        if(response.getResult() == 1) {
            // showAgreement true gives the registration toast; false gives the password-change
            // toast.
            if(activity.showAgreement) {
                Toast.makeText(activity.getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), "修改账户密码成功", Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        } else {
            activity.applyButton.setText("提交");
            Toast.makeText(activity.getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Both handlers clear submitting, on success and on failure, so RegisterSubmitListener
        // accepts the next tap.
        activity.submitting = false;
    }
    
    @Override
    public void onError(Exception e) {
        activity.applyButton.setText("提交");
        Toast.makeText(activity.getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        activity.submitting = false;
    }
}
