// Stand-in for the root library name com.root.access.RootAccess: delegates to com.rootshell.core.LicenseManager.
package com.root.access;

import com.rootshell.core.LicenseManager;

public class RootAccess extends LicenseManager {

    public static RootAccess getInstance() {
        return new RootAccess();
    }

    public boolean isAvailable() {
        return isRootAvailable();
    }
}
