/*
 * Singleton wrapper around Universal Image Loader's global ImageLoader. setImageLoader configures
 * and initializes the library. getDefaultImage_Options builds display options with placeholder
 * drawables. stopImageLoader halts tasks and empties both caches. setImageLoader must run before
 * the loader displays images, and every method prints and swallows its failures.
 */
package com.zalraren.imbc_library.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderManager {
	private static ImageLoaderManager _shared = null;
	private Activity _activity = null;
	public void initialize(Activity activity) {
		_activity = activity;
	}
	public static ImageLoaderManager shared(){
		if(_shared == null)
			_shared = new ImageLoaderManager();
		return _shared;
	}
	
	//ImageLoader
	public ImageLoader getImageLoader(){
		ImageLoader imageLoader = null;
		try {
			imageLoader = ImageLoader.getInstance();
		} catch(Exception e){
			e.printStackTrace();
		}
		return imageLoader;
	}
	
	public void setImageLoader(Context context){
		try {
			// Workers run two steps below normal thread priority, and the memory cache keeps one
			// size per image. Disc-cached files are named by MD5 hash. Queued loads run
			// last-in-first-out, so the most recently requested image starts first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
			.build();

			ImageLoader.getInstance().init(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//DisplayImageOptions
	public DisplayImageOptions getDefaultImage_Options(DisplayImageOptions image_Options, int LoadingRes, int EmptyRes, int FailRes){
		// Builds options only when the argument is null; a non-null argument is returned
		// unchanged, so a caller can pass a cached field and build it once. The three ints are
		// drawable resource ids shown while loading, for an empty URI, and on failure.
		if(image_Options == null){
			try {
				image_Options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(LoadingRes)
				.showImageForEmptyUri(EmptyRes)
				.showImageOnFail(FailRes)
				.resetViewBeforeLoading()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		return image_Options;
	}
	
	//메모리 정리
	public void stopImageLoader() {
		try{
			ImageLoader imageLoader = getImageLoader();
			if(imageLoader != null){
				imageLoader.stop();
				imageLoader.clearMemoryCache();
				// The disc cache is cleared as well, so images are fetched again after this call.
				imageLoader.clearDiscCache();
			}
			System.gc();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
