/*
 * Rotates an image file in place by 180 degrees. loadBitmap decodes the file, rotateImage builds a
 * rotated copy with a Matrix, and saveBitmap writes that copy back to the same path; both bitmaps
 * are recycled afterwards.
 */
package com.calbevex.assistivetouch.pink.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

public class ImageRotator {
    private static final String TAG = ImageRotator.class.getSimpleName();

    private static boolean saveBitmap(Bitmap bitmap, String imgPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only decode reads just the existing file's MIME type. The rewrite keeps PNG
        // for PNG sources and uses JPEG at quality 100 for anything else.
        BitmapFactory.decodeFile(imgPath, opts);

        boolean result = false;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (opts.outMimeType != null && opts.outMimeType.contains("png")) {
            format = Bitmap.CompressFormat.PNG;
        }

        File destFile = new File(imgPath);
        if (!bitmap.isRecycled()) {
            try (FileOutputStream outputStream = new FileOutputStream(destFile,
                        false)) {
                if (!bitmap.compress(format, 100, outputStream)) {
                    // The stream was opened without append, so the old contents are already gone.
                    // A failed compress deletes the file, and exceptions are swallowed and yield
                    // false.
                    destFile.delete();
                } else {
                    result = true;
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static boolean rotateImage(String path) {
        boolean result = false;
        Bitmap srcBitmap = loadBitmap(path);
        if (srcBitmap != null) {
            Bitmap dstBitmap = null;

            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                int w = srcBitmap.getWidth();
                int h = srcBitmap.getHeight();

                Matrix matrix = new Matrix();
                float degrees = 180;
                matrix.postRotate(degrees);

                // A 180 degree turn keeps the size, so a 640x480 image stays 640x480.
                dstBitmap = Bitmap
                        .createBitmap(srcBitmap, 0, 0, w, h, matrix, true);
            }

            if (dstBitmap != null) {
                result = saveBitmap(dstBitmap, path);
                dstBitmap.recycle();
                srcBitmap.recycle();
            } else {
                srcBitmap.recycle();
            }
        }

        return result;
    }

    private static Bitmap loadBitmap(String img) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img, opts);

        opts.inJustDecodeBounds = false;
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(img, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bmp;
    }
}
