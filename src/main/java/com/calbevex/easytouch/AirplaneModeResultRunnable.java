/*
 * Applies the outcome of AirplaneModeToggleRunnable on the service handler. Only when both root
 * commands returned 1 does the toggle view's selected state follow the requested value. Otherwise
 * it shows the root-permission error, restores airplane mode through LocationUtils and dismisses
 * the panel. A failed settings write leaves broadcastResult at 0, so it also takes the error path.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.util.LocationUtils;

final class AirplaneModeResultRunnable implements Runnable {
    final AirplaneModeToggleRunnable toggle;
    final int shellResult;
    final int broadcastResult;

    AirplaneModeResultRunnable(AirplaneModeToggleRunnable toggle, int shellResult, int broadcastResult) {
        this.toggle = toggle;
        this.shellResult = shellResult;
        this.broadcastResult = broadcastResult;
    }

    public final void run() {
        if (this.shellResult == 1 && this.broadcastResult == 1) {
            this.toggle.view.setSelected(this.toggle.checked);
            return;
        }
        EasyTouchService.showMessage(this.toggle.service.getApplicationContext(),
                R.string.toast_error_root_grant_permission);
        LocationUtils.restoreAirplaneMode(this.toggle.service.getApplicationContext());
        this.toggle.service.dismissPanel();
    }
}
