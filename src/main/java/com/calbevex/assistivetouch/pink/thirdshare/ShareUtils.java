/*
 * Static helpers for sharing. They write the app icon to a PNG file and return its path, trim text
 * to a byte limit, show a toast from any thread, and shrink a bitmap to about 32 KB. The last two
 * methods gate a comment reward with a one-day window, sharing the "check_comment_get_coin_num"
 * counter in the "config" preferences: addCommentCoinCount raises it, and canGetCommentCoin
 * refuses while it is above zero unless its other branch resets it.
 */
package com.calbevex.assistivetouch.pink.thirdshare;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.errortracking.core.EventTracker;
import com.stattracking.core.StatsTracker;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.util.IntervalChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {
	private static final String TAG = ShareUtils.class.getSimpleName();
	static Toast toast;

	/**
	 * 将应用图标保存到存储中并返回其路径
	 */
	public static String getAppIconPath(final Context context) {
		File avaiDir = null;
		String state = Environment.getExternalStorageState();
		// Prefers a folder on mounted external storage and falls back to the app's private cache
		// directory.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String sdCardDir = Environment.getExternalStorageDirectory() + "/easytouchpink";
			avaiDir = new File(sdCardDir);
		} else {
			avaiDir = context.getCacheDir();
		}

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo72);
		avaiDir.mkdirs();
		File outfile = new File(avaiDir, "/appIcon2130837520.png");
		// A non-empty file from an earlier call is reused, so the PNG is written only once, though
		// the bitmap above is decoded on every call.
		if (outfile.exists() && outfile.length() > 0) {
			return outfile.getPath();
		} else {
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(outfile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

			} catch (Exception e) {
				EventTracker.logException(context, e);
				StatsTracker.logMessage(context, e.getMessage());
				e.printStackTrace();
			} finally {
				if (outStream != null) {
					try {
						outStream.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return outfile.getPath();
		}
	}

	/**
	 * Trims characters from the end until the default-charset encoding is at most 509 bytes, then
	 * appends "...". For example, 600 ASCII chars become 509 chars plus "...", or 512 bytes. Input
	 * that already fits is returned as it is.
	 */
	public static String truncateBytes(String s) {
		if (!TextUtils.isEmpty(s)) {
			StringBuffer sb = new StringBuffer(s);
			int index = sb.length();
			// getBytes uses the platform default charset, so under UTF-8 one Chinese character
			// counts as three bytes toward the 509 limit.
			byte[] bytes = sb.toString().getBytes();
			while (bytes.length > 509) {
				sb.deleteCharAt(index - 1);
				index = index - 1;
				bytes = sb.toString().getBytes();
			}
			if (index < s.length()) {
				s = sb.toString() + "...";
			}
		}
		return s;
	}

	public static final void showToast(Activity c, String message) {
		// The work is posted to the activity's UI thread, so callers on background threads can use
		// this.
		c.runOnUiThread(new ToastRunnable(c, message));
	}

	/**
	 * 压缩图片，使其大小在32kb左右
	 */
	public static byte[] compressBitmap(Bitmap bitmap, boolean isJpeg) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(isJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, output);
		// Integer division floors to whole KB, so 32.9 KB reads as 32 and already passes the
		// check.
		float m = output.toByteArray().length / 1024;
		// The first pass repeats quality 100, then quality drops by 10. After the pass at 10,
		// quality reaches 0 and the loop stops, so the result can still exceed 32 KB.
		while (!(m <= 32) && quality > 0) {
			output.reset();
			bitmap.compress(isJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, output);
			quality = quality - 10;
			m = output.toByteArray().length / 1024;
		}
		byte[] bytes = output.toByteArray();
		if (bitmap != null && !bitmap.isRecycled()) {
			// The input bitmap is recycled, so callers must not draw or reuse it afterwards.
			bitmap.recycle();
		}

		return bytes;
	}

	public static boolean canGetCommentCoin(Context c) {
		boolean canGet = false;
		// The window is 86,400,000 ms, one day. When isWithin returns false, the reward is allowed
		// only while the stored count is zero or less.
		if (!IntervalChecker.isWithin(c, "check_comment_get_coin_time", 24 * 60 * 60 * 1000, System.currentTimeMillis())) {
			SharedPreferences prefs = c.getSharedPreferences("config", Context.MODE_PRIVATE);
			int leftCoinNum = prefs.getInt("check_comment_get_coin_num", 0);
			if (leftCoinNum <= 0) {
				canGet = true;
			}
		} else {
			// Records the time, resets the count to 0 and allows the reward.
			IntervalChecker.markChecked(c, "check_comment_get_coin_time");
			SharedPreferences prefs = c.getSharedPreferences("config", Context.MODE_PRIVATE);
			prefs.edit().putInt("check_comment_get_coin_num", 0).commit();
			canGet = true;
		}
		return canGet;
	}

	public static void addCommentCoinCount(Context c) {
		SharedPreferences prefs = c.getSharedPreferences("config", Context.MODE_PRIVATE);
		int leftCoinNum = prefs.getInt("check_comment_get_coin_num", 0);
		// After one call the count is 1, so canGetCommentCoin's first branch returns false until
		// the count is reset.
		prefs.edit().putInt("check_comment_get_coin_num", leftCoinNum + 1).commit();
	}
}
