/*
 * Lets the user pick a photo from the album, then opens a rotate-and-crop screen and hands the
 * cropped image to a callback. openAlbumCut first stores the callback and creates the helper in
 * init, then shows the album. When the album finishes, openTuEditTurnAndCut builds the crop
 * fragment and either pushes it onto the album's last fragment or presents it in a new modal
 * activity. This object is the crop fragment's delegate, so onTuEditTurnAndCutFragmentEdited
 * closes the screen and delivers the image. The callback and helper are instance fields, and each
 * openAlbumCut call with a non-null activity replaces them.
 */
package com.obdatia.cdfaner.fragment;

import android.app.Activity;

import com.obdatia.cdfaner.utils.TuSdkUtil;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuAlbumComponent;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * "编辑+裁剪" 控件
 */
public class EditAndCutComponent implements TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {

    /**
     * Created in init and used only when the album reports no last fragment, to present the crop
     * screen modally.
     */
    private TuSdkHelperComponent componentHelper;
    private TuSdkUtil.OnPictureCallback callback;

    /**
     * 打开相册裁剪
     */
    public void openAlbumCut(Activity activity, TuSdkUtil.OnPictureCallback callback) {
        // init does nothing for a null activity, so callback and componentHelper keep their
        // earlier values, or stay null on a first call.
        init(activity, callback);

        // 选择照片，完成后进入旋转、裁剪界面
        TuAlbumComponent component = TuSdkGeeV1.albumCommponent(activity,
                new TuSdkComponent.TuSdkComponentDelegate() {
                    @Override
                    public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                        openTuEditTurnAndCut(result, error, lastFragment);
                    }
                });
        component.showComponent();
    }

    /**
     * 打开旋转、裁剪界面
     *
     * @param result       相册数据
     * @param error        错误信息
     * @param lastFragment 最后的Fragment
     */
    private void openTuEditTurnAndCut(TuSdkResult result, Error error, TuFragment lastFragment) {
        // A null result or any error ends the flow here, and the callback is never called for that
        // pick.
        if (result == null || error != null) return;

        TuEditTurnAndCutOption editTurnAndCutOption = new TuEditTurnAndCutOption();
        editTurnAndCutOption.setEnableFilters(false);
        editTurnAndCutOption.setEnableFiltersHistory(false);
        editTurnAndCutOption.setEnableOnlineFilter(false);
        editTurnAndCutOption.setDisplayFiltersSubtitles(false);
        // The crop output is fixed at a 640 by 640 square.
        editTurnAndCutOption.setCutSize(new TuSdkSize(640, 640));
        editTurnAndCutOption.setAutoRemoveTemp(true);
        // With preview off, onTuEditTurnAndCutFragmentEdited closes the crop screen itself.
        editTurnAndCutOption.setShowResultPreview(false);

        TuEditTurnAndCutFragment fragment = editTurnAndCutOption.fragment();
        // The crop screen reads the chosen picture from the album entry carried in
        // result.imageSqlInfo.
        fragment.setImageSqlInfo(result.imageSqlInfo);
        fragment.setDelegate(this);
        // With a last fragment, the crop screen joins the album's navigation stack. Without one,
        // componentHelper opens it in a new modal activity, which relies on init having run with a
        // non-null activity.
        if (lastFragment == null) {
            componentHelper.presentModalNavigationActivity(fragment);
        } else {
            lastFragment.pushFragment(fragment);
        }
    }

    /**
     * 初始化组件
     *
     * @param activity 相册所在Activity
     * @param callback 返回
     */
    private void init(Activity activity, TuSdkUtil.OnPictureCallback callback) {
        if (activity == null) return;
        this.callback = callback;
        componentHelper = new TuSdkHelperComponent(activity);
    }

    /**
     * 编辑与裁剪结束回调
     *
     * @param fragment  组件
     * @param tuSdkResult 处理结果
     */
    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult tuSdkResult) {
        // The screen is closed here only when no preview is shown: the hub is dismissed at once,
        // then the activity leaves with its animation.
        if (!fragment.isShowResultPreview()) {
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        }
        if (callback != null) {
            // Delivers the decoded image held in tuSdkResult.image, not a file path.
            callback.onCallbackSuccess(tuSdkResult.image);
        }
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(final TuEditTurnAndCutFragment fragment, final TuSdkResult tuSdkResult) {
        return false;
    }

    /**
     * Errors are ignored, and the callback receives nothing for them.
     */
    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }
}
