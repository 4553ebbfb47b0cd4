/*
 * Submit button handler. It trims account, password and code, lets the activity validate them, and
 * allows only one submission at a time, guarded by the activity's submitting flag.
 */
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
    final EditText codeInput;
    
    RegisterSubmitListener(RegisterActivity activity, EditText accountInput,
                                  EditText passwordInput, EditText codeInput) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.codeInput = codeInput;
    }
    
    @Override
    public void onClick(View v) {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if(activity.validateInput(account, password, code)) {
            // validateInput runs even while a submit is pending. Only the flag check stops the
            // second request, and RegisterSubmitCallback clears the flag when the reply arrives.
            if(activity.submitting) {
                return;
            }
            // The flag is set before submitRegistration, so a second tap that arrives meanwhile
            // returns early.
            activity.submitting = true;
            activity.submitRegistration(account, password, code);
        }
    }
}
