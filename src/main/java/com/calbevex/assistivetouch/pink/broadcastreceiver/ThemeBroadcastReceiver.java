/*
 * Handles theme broadcasts that carry a serialized ThemeInfo under "theme". On purchase success it
 * shows a toast, installs the theme if its files are absent and unpacks its zip. On download
 * success it only unpacks. On download failure it shows a toast and a notification whose wording
 * depends on the "exception" extra. On install success it stores the reported package name through
 * ThemeManager. Unpacking goes through unzipTheme, which expects the archive to be the theme
 * directory plus the package name plus ".zip".
 */
package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.util.CacheManager;
import com.calbevex.assistivetouch.pink.util.ZipUtils;
import com.calbevex.easytouch.ui350.ClientMainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.util.zip.ZipException;

public class ThemeBroadcastReceiver extends BroadcastReceiver {

	private Handler handler = new Handler();
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		ThemeInfo theme = (ThemeInfo) intent.getSerializableExtra("theme");
		if ("com.calbevex.intent.ACTION_THEME_PURCHASE_SUCCESS".equals(action)) {
			Toast.makeText(
					context,
					context.getString(
							R.string.toast_theme_purchase_success,
							theme.getName()), Toast.LENGTH_LONG).show();
			// 检查是否已下载了主题文件
			boolean hasThemeFiles = ThemeManager.getInstance().hasThemeFiles(context, theme);
			if (!hasThemeFiles) {
				ThemeManager.getInstance().installTheme(context, theme);
			}
			// unzipTheme runs whether or not installTheme was called above.
			unzipTheme(context, theme);
		} else if ("com.calbevex.intent.ACTION_THEME_DOWNLOAD_SUCC".equals(action)) {
			unzipTheme(context, theme);
		} else if ("com.calbevex.intent.ACTION_THEME_DOWNLOAD_FAIL".equals(action)) {
			ThemeInfo themeInfo = (ThemeInfo) intent
					.getSerializableExtra("theme");
			if (themeInfo != null) {
				Toast.makeText(
						context,
						context.getString(R.string.toast_theme_download_fail,
								themeInfo.getName()), Toast.LENGTH_LONG).show();
			} else {
				// Without a theme there is no name for the notification text, so the failure path
				// stops here.
				return;
			}

			// The exception extra may be absent. A null error matches neither instanceof test and
			// falls through to the generic error texts.
			Throwable error = (Throwable) intent.getSerializableExtra("exception");
			
			String title;
			String text;
			if (error instanceof FileNotFoundException) {
				// 文件不存在
				title = context.getString(R.string.notification_theme_download_error_title);
				text = context.getString(R.string.notification_theme_download_error_text, themeInfo.getName());
			} else if (error instanceof SocketTimeoutException) {
				// 超时
				title = context.getString(R.string.notification_theme_download_timeout_title, themeInfo.getName());
				text = context.getString(R.string.notification_theme_download_timeout_text);
			} else {
				title = context.getString(R.string.notification_theme_download_error_title);
				text = context.getString(R.string.notification_theme_download_error_text, themeInfo.getName());
			}
			
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.ic_notification);
			File iconFile = CacheManager.getInstance(context).getImageCache()
					.getCachedFile(themeInfo.iconUrl);
			// The large icon is set only when the cached file for the theme's icon URL exists and
			// is readable; otherwise the notification shows just the small icon.
			if (iconFile.exists() && iconFile.canRead()) {
				Bitmap bm = BitmapFactory.decodeFile(iconFile
						.getAbsolutePath());
				builder.setLargeIcon(bm);
			}
			builder.setContentTitle(title);
			builder.setContentText(text);
			Intent i = new Intent(context, ClientMainActivity.class);
			PendingIntent pi = PendingIntent.getActivity(context,
					(int) System.currentTimeMillis(), i,
					PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pi);
			builder.setAutoCancel(true);
			// As with the PendingIntent request code, the id comes from the current time cast to
			// int, so repeated failures stack as separate notifications instead of replacing each
			// other.
			manager.notify((int) System.currentTimeMillis(),
					builder.build());
		} else if ("com.calbevex.intent.ACTION_THEME_INSTALL_SUCC".equals(action)) {
			String packageName = intent.getStringExtra("package_name");
			ThemeManager.getInstance().saveThemePackageName(
					context, packageName);
		}
	}
	
	private static void unzipTheme(final Context context, ThemeInfo theme) {
		if (theme == null) {
			return;
		}
		// Example: package "a.b" gives the theme directory string followed directly by "a.b.zip".
		// No separator is added, so the directory value serves as a plain prefix.
		String zipFilePath = ThemeManager.getThemeDirectory()
				+ theme.packageName + ".zip";
		File zipFile = new File(zipFilePath);
		try {
			// The archive unpacks into the theme directory itself, the same directory that holds
			// the zip.
			ZipUtils.unzip(zipFile, ThemeManager.getThemeDirectory());
		} catch (ZipException e) {
			ThemeManager.deleteFileTree(zipFile);
			e.printStackTrace();
		} catch (Exception e) {
			ThemeManager.deleteFileTree(zipFile);
			com.d.a.b_2.a(context, e);
			com.e.a.a_2.b(context, e.getMessage());
			e.printStackTrace();
		}
	}
}
