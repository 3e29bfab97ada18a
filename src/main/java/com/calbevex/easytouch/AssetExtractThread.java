package com.calbevex.easytouch;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the root key executors that ScreenshotController starts from the files directory
 * (admob.jar, admob_p.apk, myapp_process) out of the assets, when the assets hold them.
 */
final class AssetExtractThread extends Thread {
  @Override
  public final void run() {
    AssetManager assets = this.service.getAssets();
    File dir = this.service.getFilesDir();
    String[] names = { "admob.jar", "admob_p.apk", "myapp_process" };
    for (String name : names) {
      InputStream in = null;
      OutputStream out = null;
      try {
        in = assets.open(name);
        File target = new File(dir, name);
        out = new FileOutputStream(target);
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
          out.write(buffer, 0, n);
        }
        target.setExecutable(true, false);
      } catch (IOException e) {
        // not shipped in the assets
      } finally {
        try {
          if (in != null) in.close();
          if (out != null) out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  final EasyTouchService service;

  AssetExtractThread(EasyTouchService service) {
    this.service = service;
  }
}
