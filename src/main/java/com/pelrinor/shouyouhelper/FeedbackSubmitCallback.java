/*
 * Reports the outcome of a feedback submission with toasts and restores the submit button label to
 * 提交, which FeedbackSubmitListener checks before allowing another submit. A result code of 1
 * closes the feedback screen; other codes show the server's message and leave it open.
 */
package com.pelrinor.shouyouhelper;

import android.widget.Toast;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.BaseResult;

/**
 * 反馈提交回调
 */
class FeedbackSubmitCallback extends ApiRequest<BaseResult> {

    final FeedbackSubmitListener owner;

    FeedbackSubmitCallback(FeedbackSubmitListener owner, BaseRequest request) {
        super(request);
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseResult response) {
        // Resetting the label first re-enables submitting, whatever the result.
        owner.submitButton.setText("提交");
        if (response.getResult() == 1) {
            Toast.makeText(
                    owner.activity.getApplicationContext(),
                    "提交成功，感谢您的宝贵意见", Toast.LENGTH_LONG).show();
            owner.activity.finish();
        } else {
            Toast.makeText(
                    owner.activity.getApplicationContext(),
                    response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Exception e) {
        owner.submitButton.setText("提交");
        Toast.makeText(owner.activity.getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
    }

}
