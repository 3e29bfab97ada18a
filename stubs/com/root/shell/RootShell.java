// Stand-in for the root library name com.root.shell.RootShell: delegates to com.rootshell.core.LicenseManager.
package com.root.shell;

import com.rootshell.core.LicenseManager;

public class RootShell extends LicenseManager {

    public static RootShell getInstance() {
        return new RootShell();
    }

    public boolean hasRootAccess() {
        return isAccessGiven();
    }
}
