/*
 * Shows the security-exception error message; LaunchPackageRunnable posts it to the service
 * handler when its fallback launch throws SecurityException.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.R;

final class SecurityErrorToastRunnable implements Runnable {
    final LaunchPackageRunnable launcher;

    SecurityErrorToastRunnable(LaunchPackageRunnable launcher) {
        this.launcher = launcher;
    }

    public final void run() {
        EasyTouchService.showMessage(this.launcher.service.getApplicationContext(),
                R.string.error_security_exception);
    }
}
