/*
 * A clickable text span that closes the floating panel and then opens RootDetailActivity. The
 * new-task flag is set because the activity is started from the service, not from an activity.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calbevex.easytouch.ui350.RootDetailActivity;

final class RootDetailSpan extends ClickableSpan {
    final EasyTouchService service;

    RootDetailSpan(EasyTouchService service) {
        this.service = service;
    }

    public final void onClick(View view) {
        this.service.dismissPanel();
        Intent intent = new Intent(this.service, RootDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(intent);
    }
}
