package com.pelrinor.shouyouhelper;

import android.view.View;
import android.widget.EditText;

/**
 * 提交按钮监听器
 */
class RegisterSubmitListener implements View.OnClickListener {
    
    final RegisterActivity activity;
    final EditText accountInput;
    final EditText passwordInput;
    final EditText confirmInput;
    
    RegisterSubmitListener(RegisterActivity activity, EditText accountInput,
                                  EditText passwordInput, EditText confirmInput) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
    }
    
    @Override
    public void onClick(View v) {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String confirm =  confirmInput.getText().toString().trim();
        if(activity.validateInput(account, password, confirm)) {
            if(activity.submitting) {
                return;
            }
            activity.submitting = true;
            activity.submitRegistration(account, password, confirm);
        }
    }
}
