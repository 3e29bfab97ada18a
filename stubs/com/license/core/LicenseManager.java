// Stand-in for the root library name com.license.core.LicenseManager: the same device stand-in as com.rootshell.core.LicenseManager.
package com.license.core;

public class LicenseManager extends com.rootshell.core.LicenseManager {
}
