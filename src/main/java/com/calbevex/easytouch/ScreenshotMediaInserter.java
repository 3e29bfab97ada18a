/*
 * Adds a saved screenshot file to the MediaStore external images table as a PNG. It fills in the
 * title, display name, file path, modification time, byte size, MIME type and screen size, then
 * inserts one row through the context's ContentResolver.
 */
package com.calbevex.easytouch;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;

final class ScreenshotMediaInserter implements Runnable {
  @Override
  public final void run() {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    int height = dm.heightPixels;
    int width = dm.widthPixels;
    ContentResolver resolver = context.getContentResolver();
    ContentValues image = new ContentValues(6);
    File shot = new File(path);
    String filename = shot.getName();
    int end = filename.lastIndexOf(".");
    // The title is the file name up to its last dot, so shot_1.png gives shot_1.
    String title = filename.substring(0, end);
    image.put("title", title);
    image.put("_display_name", filename);
    image.put("_data", path);
    // date_modified is in seconds, so the millisecond clock is divided by 1000; 12345 ms gives 12.
    long mediaModifieddate = System.currentTimeMillis() / 1000L;
    image.put("date_modified", mediaModifieddate);
    long mediaSize = shot.length();
    image.put("_size", mediaSize);
    image.put("mime_type", "image/png");
    // Width and height come from the current display metrics, not from the image file itself.
    image.put("height", height);
    image.put("width", width);
    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
  }

  final EasyTouchService service;
  final Context context;
  final String path;

  ScreenshotMediaInserter(EasyTouchService service, Context context, String path) {
    this.service = service;
    this.context = context;
    this.path = path;
  }
}
