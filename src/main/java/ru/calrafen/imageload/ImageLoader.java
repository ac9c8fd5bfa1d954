package ru.calrafen.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.androidquery.callback.AjaxCallback;

import ru.calrafen.util.Utils;

/**
 * Loads list photos off the UI thread and keeps them in a memory cache and in files under the
 * app's cache folder, so that each photo is fetched once.
 */
public class ImageLoader {
	Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The url last asked for each view; a recycled row shows only its newest photo.
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	File cacheDir;
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before any return, so a late load for an older url never replaces this one.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Clears a recycled row's old photo while the new one loads.
		imageView.setImageDrawable(null);
		// AQuery's fetch threads do the download, as for the app's other requests; the picture is
		// decoded and set on the UI thread.
		AjaxCallback.execute(new Runnable() {
			@Override
			public void run() {
				final File file = getFile(url);
				if (file == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again: another request for the same url may have decoded the
						// photo first.
						Bitmap loaded = memoryCache.get(url);
						if (loaded == null) {
							loaded = BitmapFactory.decodeFile(file.getPath());
						}
						if (loaded != null) {
							memoryCache.put(url, loaded);
							// The photo is set only if the view still wants this url.
							if (url.equals(imageViews.get(imageView))) {
								imageView.setImageBitmap(loaded);
							}
						}
					}
				});
			}
		});
	}

	/** The photo's file in the file cache, fetched first when it is not there yet. */
	File getFile(String url) {
		// The file is named by url.hashCode(). MenuTest.photoFile builds the same name.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			return file;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			Utils.CopyStream(is, os);
			os.close();
			is.close();
			conn.disconnect();
			return file;
		} catch (Exception e) {
			Log.e("PIZZA ImageLoader", "load " + url + " " + e);
			// A partly written file is removed, so that exists() never takes it for a cached
			// photo.
			file.delete();
			return null;
		}
	}

	public void clearCache() {
		memoryCache.clear();
		// listFiles returns null when the folder is missing or unreadable.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
