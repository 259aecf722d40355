package com.obdatia.cdfaner.tinker.patchservicemanager;

import java.io.File;

/**
 * 补丁请求结果回调(用于更新服务器上的下载状态等等)
 */
public interface PatchRequestCallback {

    /**
     * 可在此方法中检查网络状态，如果没有wifi则不下拉补丁
     * @return 是否需要拉取补丁
     */
    public boolean beforePatchRequest();

    /**
     * 返回补丁是否需要更新
     * @return  true 为需要执行更新， false 为不更新补丁
     */
    public boolean onPatchUpgrade(File patchFile, Integer newVersion, Integer currentVersion);

    /**
     * 返回加载结果
     */
    public void onPatchLoadResult(Integer code, String msg);

    /**
     * 强制补丁删除
     */
    public void onPatchForceDelete();

}
