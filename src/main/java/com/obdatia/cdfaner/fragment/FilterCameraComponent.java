/*
 * Opens a camera screen in three modes and returns the shot either as a list of file paths or, in
 * the front-camera mode, as a cropped image after a rotate-and-crop screen. Each public opener
 * stores its callback and calls init, which configures facing, filters, focus view and capture
 * options, sets this object as delegate and presents the camera modally. On capture,
 * onTuCameraFragmentCaptured closes the camera and sends the file path to the list callback if one
 * is set. Otherwise it opens the crop screen on the captured temp file, and the crop's completion
 * delivers the image to the single-picture callback. The list callback takes priority whenever it
 * is set.
 */
package com.obdatia.cdfaner.fragment;

import android.app.Activity;

import com.obdatia.cdfaner.utils.TuSdkUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.camera.TuFocusTouchView;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 滤镜相机
 */
public class FilterCameraComponent implements TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate
{

	/**
	 * Created in init and reused by openTuEditTurnAndCut to present the crop screen, so the camera
	 * must have been opened through init first.
	 */
	private TuSdkHelperComponent componentHelper;
	private TuSdkUtil.OnPictureListCallback pictureListCallback;
	private TuSdkUtil.OnPictureCallback pictureCallback;
	
	/**
	 * 打开滤镜相机
	 */
	public void openFilterCamera(Activity activity, TuSdkUtil.OnPictureListCallback callback)
	{
		// Sets only the list callback, then opens the back camera with filters enabled and the
		// filter bar shown on open.
		this.pictureListCallback = callback;
		// 创建控件
		init(activity, true, false);
	}

	/**
	 * 打开相机
	 */
	public void openCamera(Activity activity, TuSdkUtil.OnPictureListCallback callback)
	{
		// Same as openFilterCamera, but with filters turned off.
		this.pictureListCallback = callback;
		// 创建控件
		init(activity, false, false);
	}
	
	/**
	 * 打开前置相机，拍照后进入裁剪
	 */
	public void openCameraCut(Activity activity, TuSdkUtil.OnPictureCallback callback)
	{
		// Sets only the single-picture callback and opens the front camera without filters. A
		// captured shot reaches the crop screen only while no list callback is set on this
		// instance.
		this.pictureCallback = callback;
		// 创建控件
		init(activity, false, true);
	}
	
	/**
	 * 初始化相机控件
	 *
	 * @param activity 相机所在Activity
	 * @param isFilter 显示滤镜
	 * @param isFront  使用前置摄像头
	 */
	private void init(Activity activity, boolean isFilter, boolean isFront)
	{
		// A null activity, or a true result from showAlertIfNotSupportCamera, ends here with
		// nothing opened and no callback called.
		if (activity == null) return;
		if (CameraHelper.showAlertIfNotSupportCamera(activity)) return;

		// 相机配置
		TuCameraOption cameraOption = new TuCameraOption();
		cameraOption.setComponentClazz(TuCameraFragment.class);
		cameraOption.setRootViewLayoutId(TuCameraFragment.getLayoutId());
		// The capture goes to a temp file. tuSdkResult.imageFile refers to that file in the
		// capture callback, and the crop screen reads it later.
		cameraOption.setSaveToTemp(true); // 保存到临时文件夹
		if (isFront) {
			cameraOption.setAvPostion(CameraConfigs.CameraFacing.Front);
		} else {
			cameraOption.setAvPostion(CameraConfigs.CameraFacing.Back);
		}
		cameraOption.setDefaultFlashMode(CameraConfigs.CameraFlash.Off);
		cameraOption.setEnableFilters(isFilter); // 开启滤镜功能
		// The filter bar is shown on open only in filter mode.
		cameraOption.setShowFilterDefault(isFilter);
		cameraOption.setGroupFilterCellWidthDP(80);
		cameraOption.setFilterBarHeightDP(80);

		// 滤镜设置（主题）
		cameraOption.setEnableFilterConfig(false);
		// Limits the filter bar to these five named filter groups.
		String[] array = new String[] { "Thick", "Vintage", "Nostalgic", "Forest", "Abao" };
		cameraOption.setFilterGroup(Arrays.asList(array));
		cameraOption.setSaveLastFilter(true);
		cameraOption.setAutoSelectGroupDefaultFilter(true);
		cameraOption.setEnableFiltersHistory(false); // 不显示曾用滤镜
		cameraOption.setEnableOnlineFilter(false); // 不显示在线滤镜
		cameraOption.setDisplayFiltersSubtitles(true); // 显示滤镜名称

		// 聚焦设置
		cameraOption.setFocusTouchViewId(TuFocusTouchView.getLayoutId()); // 设置聚焦动画
		cameraOption.setCameraViewRatio(0); // 特定裁剪使用编辑组件

		// 高级设置
		cameraOption.setEnableCaptureWithVolumeKeys(true);
		cameraOption.setAutoReleaseAfterCaptured(true); // 释放组件
		cameraOption.setEnableLongTouchCapture(true);
		cameraOption.enableFaceDetection = false; // disableFaceDetection

		TuCameraFragment fragment = cameraOption.fragment();
		fragment.setDelegate(this);

		// 打开组件
		componentHelper = new TuSdkHelperComponent(activity);
		componentHelper.presentModalNavigationActivity(fragment, true);
	}
	
	@Override
	public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult)
	{
		// The camera screen is closed before the result is delivered or the crop screen is opened.
		tuCameraFragment.hubDismissRightNow();
		tuCameraFragment.dismissActivityWithAnim();
		ArrayList<String> pathList = new ArrayList<>();
		// The path list holds at most one entry. It is empty when the capture produced no file,
		// and the list callback is still called with that empty list.
		if (tuSdkResult.imageFile != null) {
			pathList.add(tuSdkResult.imageFile.getAbsolutePath());
		}
		// A set list callback wins. Only without one does the shot go on to the crop screen, which
		// is the path the camera-cut mode relies on.
		if (pictureListCallback != null) {
			pictureListCallback.onCallbackSuccess(pathList);
		} else {
			openTuEditTurnAndCut(tuSdkResult);
		}
	}

	@Override
	public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult)
	{
		TLog.d("onTuCameraFragmentCapturedAsync: %s", tuSdkResult);
		return false;
	}

	@Override
	public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {

	}

	@Override
	public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error)
	{
		// Errors are only logged, and neither callback is called.
		TLog.d("onComponentError: fragment - %s, result - %s, error - %s", tuFragment, tuSdkResult, error);
	}

	/**
	 * 编辑与裁剪结束回调
	 *
	 * @param fragment  组件
	 * @param tuSdkResult 处理结果
	 */
	@Override
	public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult tuSdkResult) {
		// Preview is off in openTuEditTurnAndCut, so the crop screen closes itself here.
		if (!fragment.isShowResultPreview()) {
			fragment.hubDismissRightNow();
			fragment.dismissActivityWithAnim();
		}
		if (pictureCallback != null) {
			// Delivers the decoded cropped image, while the plain capture modes deliver file
			// paths.
			pictureCallback.onCallbackSuccess(tuSdkResult.image);
		}
	}

	@Override
	public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment tuEditTurnAndCutFragment, TuSdkResult tuSdkResult) {
		return false;
	}

	/**
	 * 编辑与裁剪
	 *
	 * @param tuSdkResult 拍照结果
	 */
	private void openTuEditTurnAndCut(TuSdkResult tuSdkResult) {
		if (tuSdkResult == null) return;

		TuEditTurnAndCutOption editTurnAndCutOption = new TuEditTurnAndCutOption();
		editTurnAndCutOption.setEnableFilters(false); // 滤镜
		editTurnAndCutOption.setEnableFiltersHistory(false);
		editTurnAndCutOption.setEnableOnlineFilter(false);
		editTurnAndCutOption.setDisplayFiltersSubtitles(false);
		// The crop output is fixed at a 640 by 640 square.
		editTurnAndCutOption.setCutSize(new TuSdkSize(640, 640));
		editTurnAndCutOption.setAutoRemoveTemp(true);
		editTurnAndCutOption.setShowResultPreview(false); // 回传预览

		TuEditTurnAndCutFragment fragment = editTurnAndCutOption.fragment();
		// The crop reads the captured temp file produced by setSaveToTemp, not an album entry.
		fragment.setTempFilePath(tuSdkResult.imageFile);
		fragment.setDelegate(this);
		// Always opened in a new modal activity, because the camera activity was already dismissed
		// in the capture callback.
		componentHelper.presentModalNavigationActivity(fragment);
	}
}
