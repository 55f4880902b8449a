/*
 * Shows remote images in ImageViews through one shared loader that keeps every downloaded bitmap
 * in an in-memory map without limit. DisplayImage sets a cached bitmap at once; on a miss a worker
 * thread downloads the image, stores it in the map and posts it back to the main thread, which
 * sets it only if the view's tag still matches. A failed download stores nothing, so the next call
 * for that URL tries again.
 */
package com.fenvedex.audi.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs off the main thread and keeps them in memory. The adapters recycle
 * their views, so a view is tagged with its URL first and gets the bitmap only while the tag still
 * equals that URL.
 */
public class ImageLoader {

	/**
	 * Created on the first getInstanceImageLoader call; the Context argument is not used.
	 */
	private static ImageLoader instance;

	/**
	 * Workers write this map and the main thread reads it, so every access locks the map itself;
	 * entries are never removed.
	 */
	private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * At most three downloads run at once; further requests wait in the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstanceImageLoader(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap bitmap;
		synchronized (cache) {
			bitmap = cache.get(url);
		}
		// A hit is set without the tag check, because it happens synchronously for the view being
		// bound now.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Two misses for the same URL before either finishes both download; the later put simply
		// replaces the earlier bitmap.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url);
				if (loaded == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, loaded);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null when anything throws, such as a malformed URL, a timeout or an HTTP error
	 * status, and also when the bytes do not decode as an image.
	 */
	private Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
