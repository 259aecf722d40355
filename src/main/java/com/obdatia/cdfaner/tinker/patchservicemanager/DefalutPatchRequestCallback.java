/*
 * Default PatchRequestCallback, given to TinkerServicePatchManager by CdferApplicationLike. It
 * always allows a patch request and applies a downloaded patch only when its version is newer. It
 * sends the load result with device details to the server, using the open MainTabActivity as
 * context. On forced deletion it zeroes the stored patch versions, deletes the patch file and has
 * Tinker clean its patch.
 */
package com.obdatia.cdfaner.tinker.patchservicemanager;

import android.os.Build;

import com.pritaren.commonjar.application.AppManager;
import com.pritaren.commonjar.utils.SpUtil;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.activity.MainTabActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.vo.ResultVo;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

/**
 * 默认PatchRequestCallback实现
 */

public class DefalutPatchRequestCallback implements PatchRequestCallback {
    @Override
    public boolean beforePatchRequest() {
        // Always true, so a patch request is never skipped, whatever the network state.
        return true;
    }

    @Override
    public boolean onPatchUpgrade(File patchFile, Integer newVersion, Integer currentVersion) {

        // The comparison is strict, so an equal version is not applied again: new 3 against
        // current 3 returns false. Both Integers are unboxed here, so a null version throws.
        if (newVersion > currentVersion) {
            // 手动加载补丁
            TinkerInstaller.onReceiveUpgradePatch(CdferApplication.getInstance(), patchFile.getAbsolutePath());
            // true only means the patch was handed to Tinker for installation, which Tinker does
            // asynchronously.
            return true;
        }


        return false;
    }

    @Override
    public void onPatchLoadResult(Integer code, String msg) {    // 返回加载结果
        LogUtil.i("code==" + code + "msg==" + msg);

        /**
         * 获取APP的宿主Activity
         */
        MainTabActivity activity = (MainTabActivity) AppManager.getAppManager().getActivity(MainTabActivity.class.getSimpleName());
        // The request needs MainTabActivity as its context; if that activity is not open, the
        // result is only logged and never sent.
        if (activity == null) {
            LogUtil.i("MainTabActivity==null");
            return;
        }
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        // Load time is sent in whole seconds, for example 123456 ms becomes "123".
        params.put("patch_load_time", System.currentTimeMillis() / 1000 + "");
        params.put("patch_result_code", code + "");
        params.put("patch_result_desc", msg);
        params.put("device_model", Build.MODEL);
        params.put("device_os_version", Build.VERSION.RELEASE);
        ApiWrapper.getApiWrapper().sendPatchResult(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<Object>() {
                    @Override
                    public void resultSuccess(ResultVo<Object> vo, Object vs) {
                        LogUtil.i("sendPatchResult" + vo.getMessage());
                    }

                    @Override
                    public boolean resultError(ResultVo<Object> vo) {
                        return true;
                    }
                }));
    }

    @Override
    public void onPatchForceDelete() {
        cleanPatch();
    }

    private void cleanPatch() {
        // Reads the stored patch path, then sets both stored patch versions to 0.
        SpUtil spUtil = new SpUtil(CdferApplication.getInstance(), "cdfaner_sp");

        String patchPath = spUtil.getStringValue("tinker_patch_path");
        spUtil.setValue("tinker_patch_v", 0);
        spUtil.setValue("tinker_patch_v_temp", 0);


        File filePatch = new File(patchPath);
        // 删除补丁
        SharePatchFileUtil.safeDeleteFile(filePatch);

        // After the stored file is deleted, Tinker also cleans the patch it has installed.
        Tinker.with(CdferApplication.getInstance()).cleanPatch();

    }
}
