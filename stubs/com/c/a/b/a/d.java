// Stand-in for the obfuscated image-loader callback com.c.a.b.a.d: a(uri, view) started, a(uri, view, bitmap) done,
// a(uri, view, reason) failed, b(uri, view) cancelled.
package com.c.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public interface d {

    void a(String uri, View view);

    void a(String uri, View view, Bitmap bitmap);

    void a(String uri, View view, a_2 reason);

    void b(String uri, View view);
}
