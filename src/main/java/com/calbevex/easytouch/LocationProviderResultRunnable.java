/*
 * Applies the result of LocationProviderToggleRunnable. A return of 1 sets the view's selected
 * state to the requested value. Any other value shows the root-permission error, restores the
 * location provider setting through LocationUtils and dismisses the panel.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.util.LocationUtils;

final class LocationProviderResultRunnable implements Runnable {
    final LocationProviderToggleRunnable toggle;
    final int shellResult;

    LocationProviderResultRunnable(LocationProviderToggleRunnable toggle, int shellResult) {
        this.toggle = toggle;
        this.shellResult = shellResult;
    }

    public final void run() {
        if (this.shellResult == 1) {
            this.toggle.view.setSelected(this.toggle.checked);
            return;
        }
        EasyTouchService.showMessage(this.toggle.service.getApplicationContext(),
                R.string.toast_error_root_grant_permission);
        LocationUtils.restoreLocationProvider(this.toggle.service.getApplicationContext());
        this.toggle.service.dismissPanel();
    }
}
