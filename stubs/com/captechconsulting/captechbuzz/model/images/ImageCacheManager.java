/*
 * Replacement of the CapTech buzz image cache manager for this app: a Volley ImageLoader on the
 * ModelManager's request queue with an in-memory LRU cache of the given size in bytes. Only the
 * MEMORY cache type exists; the disk cache's name, format and quality are not used.
 */
package com.captechconsulting.captechbuzz.model.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.captechconsulting.captechbuzz.model.ModelManager;

public class ImageCacheManager {
	public enum CacheType {
		MEMORY
	}

	private static final ImageCacheManager instance = new ImageCacheManager();

	private ImageLoader imageLoader;

	public static ImageCacheManager getInstance() {
		return instance;
	}

	public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
		imageLoader = new ImageLoader(ModelManager.getRequestQueue(), new MemoryCache(cacheSize));
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	private static class MemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
		MemoryCache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
