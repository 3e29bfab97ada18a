/*
 * Shows the unknown activity-start error message; LaunchPackageRunnable posts it to the service
 * handler when its fallback launch throws a non-security exception.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.R;

final class ActivityStartErrorToastRunnable implements Runnable {
    final LaunchPackageRunnable launcher;

    ActivityStartErrorToastRunnable(LaunchPackageRunnable launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        EasyTouchService.showMessage(this.launcher.service.getApplicationContext(),
                R.string.error_starting_activity_unknow);
    }
}
