package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images downloaded from the app's servers (push message and theme icons), kept as files in
 * <cache dir>/images, one per url.
 */
public final class CacheManager {

	private static CacheManager instance;

	private final ImageCache imageCache;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private CacheManager(Context context) {
		imageCache = new ImageCache(new File(context.getCacheDir(), "images"));
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context.getApplicationContext());
		}
		return instance;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	/**
	 * Loads the image on a new thread, from the cache file or else from the url into the cache
	 * file. The listener hears start, then the bitmap or the failure, on the main thread.
	 */
	public void loadImage(final String url, final ImageLoadingListener listener) {
		listener.onLoadingStarted(url, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					File file = imageCache.getCachedFile(url);
					if (!file.exists() || file.length() == 0) {
						download(url, file);
					}
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							listener.onLoadingComplete(url, null, result);
						} else {
							listener.onLoadingFailed(url, null, new FailReason(FailReason.FailType.UNKNOWN, null));
						}
					}
				});
			}
		}).start();
	}

	private static void download(String url, File file) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		File tmp = new File(file.getPath() + ".tmp");
		try {
			if (connection.getResponseCode() >= 400) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode() + " " + url);
			}
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			tmp.renameTo(file);
		} finally {
			connection.disconnect();
		}
	}

	public static final class ImageCache {
		private final File dir;

		ImageCache(File dir) {
			this.dir = dir;
		}

		/** The cache file of the url; it exists only once the image has been loaded. */
		public File getCachedFile(String url) {
			return new File(dir, Integer.toHexString(String.valueOf(url).hashCode()) + ".img");
		}
	}
}
