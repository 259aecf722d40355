/*
 * Wraps the GalleryFinal picker so callers can pick one or several photos, or take a camera photo,
 * with one call and get results through a GalleryFinal callback. A single shared instance is kept,
 * and the constructor sets the default theme, a Glide-backed image loader and a scroll listener
 * once. Each public entry point adjusts the one reused FunctionConfig.Builder, then initConfig
 * rebuilds the configs and re-initializes GalleryFinal before opening, so options set by an
 * earlier call stay on the builder unless overwritten.
 */
package com.obdatia.cdfaner.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GalleryFinalManager {
	
	/**
	 * Separate request codes let GalleryFinal tell camera results (1000) apart from gallery
	 * results (1001).
	 */
	private final int REQUEST_CODE_CAMERA = 1000;
	private final int REQUEST_CODE_GALLERY = 1001;
	private static GalleryFinalManager mGalleryFinalManager;
	private Activity activity;
	private FunctionConfig.Builder functionConfigBuilder = null;
	private ThemeConfig themeConfig = null;
	private CoreConfig coreConfig = null;
	private ImageLoader imageLoader;
	private FunctionConfig functionConfig = null;
	private PauseOnScrollListener pauseOnScrollListener = null;
	
	/**
	 * Creates the shared instance on the first call; every call, including later ones, replaces
	 * the stored Activity so the next initConfig builds with the caller's Activity.
	 */
	public static GalleryFinalManager newInstance(Activity activity){
		if(mGalleryFinalManager == null) {
			mGalleryFinalManager = new GalleryFinalManager();
			mGalleryFinalManager.activity = activity;
		} else {
			mGalleryFinalManager.activity = activity;
		}
		return mGalleryFinalManager;
	}
	
	private GalleryFinalManager() {
		init();
	}
	
	private void init() {
		themeConfig = ThemeConfig.DEFAULT;//默认风格
		functionConfigBuilder = new FunctionConfig.Builder();
		imageLoader = new GlideImageLoader();
		// Passes pauseOnScroll false and pauseOnFling true to the library listener.
		pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
	}
	
	/**
	 * Size 1 opens the single picker without crop, any larger size opens the multi picker with
	 * that limit, and zero or negative sizes open nothing.
	 */
	public void selectPhoto(int size, OnHanlderResultCallback mOnHanlderResultCallback) {
		if(size == 1) {
			singleSelectPhoto(false, mOnHanlderResultCallback);
		} else if(size > 1) {
			mutiSelectPhoto(size, mOnHanlderResultCallback);
		}
	}
	
	/**
	 * 选择照片(单选)
	 * @param isCorp 是否裁剪
	 */
	public void singleSelectPhoto(boolean isCorp, OnHanlderResultCallback mOnHanlderResultCallback){
		//设置编辑
		functionConfigBuilder.setEnableEdit(true);
		functionConfigBuilder.setEnableCrop(isCorp);
		functionConfigBuilder.setForceCrop(isCorp);
		functionConfigBuilder.setForceCropEdit(isCorp);
		initConfig();
		GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
	}

    /**
     * 选择照片(多张选择)
     */
    public void mutiSelectPhoto(int size, OnHanlderResultCallback mOnHanlderResultCallback){
    	// Edit and force-crop flags are not touched here, so values from an earlier single or
    	// camera call remain on the builder.
    	functionConfigBuilder.setEnableCrop(false);
        functionConfigBuilder.setMutiSelectMaxSize(size);
        initConfig();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }
    
    /**
     * 打开相机
     */
    public void openCamera(boolean isCrop, OnHanlderResultCallback mOnHanlderResultCallback) {
    	functionConfigBuilder.setEnableEdit(true);
    	functionConfigBuilder.setEnableCrop(isCrop);
    	functionConfigBuilder.setForceCrop(isCrop);
		functionConfigBuilder.setForceCropEdit(isCrop);
		initConfig();
		GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * Must run before each GalleryFinal open call, since it rebuilds functionConfig and
     * re-initializes GalleryFinal with the current activity and builder settings.
     */
    private void initConfig() {
    	functionConfigBuilder.setCropSquare(true);
    	functionConfigBuilder.setEnableCamera(true);
    	functionConfig = functionConfigBuilder.build();
    	coreConfig = new CoreConfig.Builder(activity, imageLoader, themeConfig)
    									.setDebug(false)
    									.setFunctionConfig(functionConfig)
    									.setPauseOnScrollListener(pauseOnScrollListener)
    									.setNoAnimcation(true)
    									.build();
    	GalleryFinal.init(coreConfig);
    }
	
	public class GlidePauseOnScrollListener extends PauseOnScrollListener {

		public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
			super(pauseOnScroll, pauseOnFling);
		}

		@Override
		public void resume() {
			Glide.with(getActivity()).resumeRequests();
		}

		@Override
		public void pause() {
			Glide.with(getActivity()).pauseRequests();
		}
	}
	
	public class GlideImageLoader implements ImageLoader {

		@Override
		public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
			Glide.with(activity)
				 .load("file://" + path)
				 .placeholder(defaultDrawable)
				 .error(defaultDrawable)
				 .override(width, height)
				 .diskCacheStrategy(DiskCacheStrategy.NONE)
				 .skipMemoryCache(true)
				 .into(imageView);
		}
		@Override
		public void clearMemoryCache() {
			
		}
		
	}
}
