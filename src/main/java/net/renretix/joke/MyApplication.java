/*
 * Sets up app-wide services once when the process starts. onCreate initializes the model manager
 * with this application, then configures the shared image cache that the list adapters load
 * pictures through, as an in-memory cache.
 */
package net.renretix.joke;

import android.app.Application;
import android.graphics.Bitmap;

import com.captechconsulting.captechbuzz.model.ModelManager;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;

public class MyApplication extends Application {

	/**
	 * 10 * 1024 * 1024 = 10,485,760, passed to the image cache as its size together with the JPEG
	 * format and quality 100 below.
	 */
	private static int cacheSize = 10 * 1024 * 1024; // 10MB
	private static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private static int compressQuality = 100;

	@Override
	public void onCreate() {
		super.onCreate();
		initServices();
	}

	private void initServices() {
		ModelManager.init(this);

		// Image cache
		initImageCache();
	}

	private void initImageCache() {
		// Create in memory cache
		ImageCacheManager.getInstance().init(this, getPackageCodePath(), cacheSize, compressFormat, compressQuality, ImageCacheManager.CacheType.MEMORY);
	}

}
