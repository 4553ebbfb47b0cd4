/*
 * Opens an SMS composer with no recipient and a prefilled message recommending the app.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShareAppSmsListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ShareAppSmsListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A bare "smsto:" URI names no recipient, so the user chooses one in the composer.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body","我发现了一个很神的攻略APP，你也装一个吧！http://www.app.example");
        activity.startActivity(intent);
    }
}
