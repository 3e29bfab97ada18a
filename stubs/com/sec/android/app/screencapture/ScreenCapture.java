// Stand-in for the vendor framebuffer capture com.sec.android.app.screencapture.ScreenCapture:
// there is no vendor capture here, so it always reports failure (null).
package com.sec.android.app.screencapture;

import android.content.Context;

import java.io.File;

public class ScreenCapture {

    public static File a(Context context, String path) {
        return null;
    }
}
