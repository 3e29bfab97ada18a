// Stand-in for the obfuscated root library name com.a.a.b_2 (a() instance, c() access given, a(cmd) run):
// delegates to com.rootshell.core.LicenseManager.
package com.a.a;

import com.rootshell.core.LicenseManager;

public class b_2 extends LicenseManager {

    public static b_2 a() {
        return new b_2();
    }

    public boolean c() {
        return isAccessGiven();
    }

    public Result a(String command) {
        return runCommand(command);
    }
}
