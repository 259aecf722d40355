/*
 * Checks a server for a hot patch, downloads it, checks its MD5 against a hash the server sends
 * RSA-encrypted, and passes the checked file to a callback to apply. startRequestPatch asks the
 * callback whether to proceed, then requestPatch posts app and device details. The response either
 * triggers a forced delete or starts asynLoadPathch, which first stores the decrypted hash and
 * then runs downloadPatch on an io thread. A cached file whose hash matches is reused; otherwise
 * saveToFile downloads the patch, it is checked on the main thread, and PatchUpdata stores the
 * path and pending version before calling onPatchUpgrade. reportTinkerPatchResult later sends the
 * outcome to onPatchLoadResult, which makes the pending version current on success and notifies
 * the callback after a delay. init must run before get, and all steps share state through the
 * "cdfaner_sp" store.
 */
package com.obdatia.cdfaner.tinker.patchservicemanager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.pay.Base64;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.utils.NetWorkUtil;
import com.obdatia.cdfaner.utils.RSAUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.PatchVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TinkerServicePatchManager {
    private static final String TAG = TinkerServicePatchManager.class.getSimpleName();

    /**
     * Result codes passed to onPatchLoadResult and forwarded to the callback; only the success
     * code changes the stored version.
     */
    public static final Integer PATCH_RESULT_CODE_SUCCESS = 0;
    public static final Integer PATCH_RESULT_CODE_DOWNLOADPATCH_FAIL = -1000;
    public static final Integer PATCH_RESULT_CODE_MD5 = -1001;
    public static final Integer PATCH_RESULT_CODE_LOAD_FAIL = -1002;

    //上次查询补丁的版本号
    public static final String PATCH_V = "tinker_patch_v";

    //下载的补丁的版本号
    public static final String PATCH_V_TMEP = "tinker_patch_v_temp";

    //保存apk的版本
    public static final String APP_VERSION = "tinker_app_version";

    //上次下载的md5
    public static final String PATCH_MD5 = "tinker_patch_md5";

    //上次下载的路径
    public static final String PATCH_PATH = "tinker_patch_path";


    Context context;
    SpUtil sp;
    PatchRequestCallback patchRequestCallback;
    /**
     * Public key that RsaMd5 uses to decrypt the patch hash sent by the server.
     */
    public static final String RSA_PATCH_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGDZJ+V8AIiGMN5DoO9Vn/dS4P\n" +
            "HRHRcrPrZaWu88xf3sOWYCjHx1ZmIWpd68xFB2Yj5TthDLNyhtZ1OC+NtP2GR1Yv\n" +
            "sg7bUi7T5NY2UoicNYtMsuuB23Uq6eSdHcYrHE6J4eeMncSfn1tMlW1QhUSirtgC\n" +
            "z9OoxrXB7DLTswNVPQIDAQAB";
    /**
     * volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile TinkerServicePatchManager instance;
    Tinker tinker;


    private TinkerServicePatchManager(Context context, PatchRequestCallback patchRequestCallback) {
        this.context = context;

        this.patchRequestCallback = patchRequestCallback;

        sp = new SpUtil(context, "cdfaner_sp");

        tinker = Tinker.with(context);
    }

    /**
     * Only the first call's context and callback are kept; later calls return the existing
     * instance and ignore their arguments.
     */
    public static TinkerServicePatchManager init(Context context, PatchRequestCallback patchRequestCallback) {
        if (instance == null) {
            synchronized (TinkerServicePatchManager.class) {
                if (instance == null) {
                    instance = new TinkerServicePatchManager(context, patchRequestCallback);
                }
            }
        }
        return instance;
    }

    public static TinkerServicePatchManager get() {
        if (instance == null) {
            throw new RuntimeException("Please invoke init TinkerServicePatchManager first");
        }
        return instance;
    }

    /**
     * The request is sent only when beforePatchRequest returns true, so the callback can block
     * patch checks.
     */
    public void startRequestPatch(Activity activity) {

        if (patchRequestCallback.beforePatchRequest()) {

            requestPatch(activity);

        }
    }


    private void requestPatch(Activity activity) {

        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();

        postParams.put("app_v", "" + AppUtils.getPackageInfo(activity).versionName);

        postParams.put("patch_is_loaded", tinker.isTinkerLoaded() ? "1" : "0");
        LogUtil.i("patch_is_loaded==" + (tinker.isTinkerLoaded() ? "1" : "0"));

        // Reports the last version confirmed as loaded (PATCH_V), not the pending one in
        // PATCH_V_TMEP.
        postParams.put("patch_v", "" + sp.getIntegerValue(PATCH_V));

        postParams.put("device_model", Build.MODEL);

        postParams.put("device_os_version", Build.VERSION.RELEASE);

        postParams.put("device_network", NetWorkUtil.getCurrentNetworkType(activity));

        // Falls back to the channel name "umeng" when no channel is found.
        postParams.put("app_channel", Utils.isEmpty(UmengUtils.getChannel(CdferApplication.getInstance())) ? "umeng" :
                                      UmengUtils.getChannel(CdferApplication.getInstance()));


        ApiWrapper.getApiWrapper().getPatchVo(activity, postParams)

                .subscribe(new Subscriber<ResultVo<PatchVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResultVo<PatchVo> patchVoResultVo) {

                        if (patchVoResultVo.isSucceed()) {

                            PatchVo data = patchVoResultVo.getData();

                            // A forced delete takes priority over loading; if neither flag is "1",
                            // the response is ignored.
                            if ("1".equals(data.getIs_force_delete())) {
                                //需要强制删除补丁
                                patchRequestCallback.onPatchForceDelete();
                            } else if ("1".equals(data.getIs_need_load())){
                                //需要加载补丁
                                needKillProcess = true;
                                asynLoadPathch(data);

                            }
                        }
                    }
                });
    }

    /**
     * 异步加载补丁
     *
     * @param data
     */
    private void asynLoadPathch(final PatchVo data) {

        // Runs on the calling thread before the download is scheduled, so PATCH_MD5 already holds
        // the expected hash when downloadPatch compares against it.
        RsaMd5(data);

        // Moves the blocking download off the calling thread; an IOException here is only printed
        // and produces no result code.
        Observable.just("")

                .subscribeOn(Schedulers.io())

                .observeOn(Schedulers.io())

                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            downloadPatch(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    boolean needKillProcess;


    /**
     * 下载补丁
     *
     * @param data
     * @throws IOException
     */
    private void downloadPatch(final PatchVo data) throws IOException {
        // md5 可能包含的逻辑
        // 1 服务端传递过来的md5 包含两步骤，先用服务器的rsa 加密，再转换成base64
        // 2本地 先通过公钥转换成MD5，再md5的原来的字符串
        // 3本地需要先计算下将下载的文件的 md5， 和2比较
        // 4再存到本地，使用该补丁

        String path = com.obdatia.cdfaner.tinker.util.Utils.getServerFile(context, data.getPatch_v()).getAbsolutePath();

        // The cache file is keyed by patch version, so each version has its own file, and a
        // version seen before can reuse its file.
        final File patch_file = com.obdatia.cdfaner.tinker.util.Utils.getServerFile(context, data.getPatch_v());

        //本地已缓存 补丁
        if (patch_file.exists()) {
            String md5 = "";
            try {
                md5 = com.obdatia.cdfaner.tinker.util.Utils.getFileMD5String(patch_file).trim();

                //md5相同，直接加载补丁
                if (md5.equals(sp.getStringValue(PATCH_MD5))) {
                    // A matching cached file is applied only when Tinker has not loaded a patch
                    // yet; either way the download is skipped.
                    if (tinker != null && !tinker.isTinkerLoaded()) {

                        PatchUpdata(data, patch_file);

                    }
                    return;
                } else {
                    //md5 不同的情况直接删除补丁，不需等到 下一次进程杀死的时候在做
                    SharePatchFileUtil.safeDeleteFile(patch_file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // saveToFile blocks on this io thread and returns null on failure, which is turned into
        // the download-fail code below.
        final File patch_load_file = saveToFile(context, SimpleUtils.getUrl(data.getPatch_url()), path);

        // Switches to the main thread, so the hash check and the result callbacks run there.
        Observable.just("")

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (patch_load_file == null) {
                            onPatchLoadResult(PATCH_RESULT_CODE_DOWNLOADPATCH_FAIL, "patch download failed");
                        } else {
                            String md5 = "";

                            try {
                                md5 = com.obdatia.cdfaner.tinker.util.Utils.getFileMD5String(patch_load_file).trim();

                                LogUtil.i("patch_load_file==" + md5);

                                //md5 校验 相同才去加载补丁
                                if (!md5.equals(sp.getStringValue(PATCH_MD5))) {
                                    onPatchLoadResult(PATCH_RESULT_CODE_MD5, "md5 verify failed");
                                    SharePatchFileUtil.safeDeleteFile(patch_load_file);
                                    return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                onPatchLoadResult(PATCH_RESULT_CODE_MD5, "md5 verify failed");
                                SharePatchFileUtil.safeDeleteFile(patch_load_file);
                                return;
                            }

                            PatchUpdata(data, patch_load_file);
                        }
                    }
                });
    }

    /**
     * 更新补丁
     *
     * @param data
     * @param patch_load_file
     */
    private void PatchUpdata(PatchVo data, File patch_load_file) {
        // Both default to 0; if patch_v does not parse, e.g. "abc", the exception skips the read
        // of PATCH_V, so both stay 0.
        Integer newVersion = 0;
        Integer currentVersion = 0;
        try {
            newVersion = Integer.parseInt(data.getPatch_v());

            currentVersion = sp.getIntegerValue(PATCH_V);
        } catch (Exception e) {

        }

        //先存储 下载好的路径
        sp.setValue(PATCH_PATH, patch_load_file.getAbsolutePath());

        //版本号存储 以下载好
        sp.setValue(PATCH_V_TMEP, newVersion.intValue());

        // PATCH_V_TMEP holds the version just handed over; it becomes PATCH_V only when a
        // successful load result arrives.
        LogUtil.i("newVersion==" + newVersion + "currentVersion==" + currentVersion);
        if (patchRequestCallback != null) {

            patchRequestCallback.onPatchUpgrade(patch_load_file, newVersion, currentVersion);

        }
    }

    /**
     * 公钥解密补丁md5
     *
     * @param data
     */
    private void RsaMd5(PatchVo data) {
        try {
            // If decryption throws, res stays zero-length and an empty value is stored as
            // PATCH_MD5.
            byte[] res = new byte[0];

            try {
                res = RSAUtils.decrypt(RSAUtils.loadPublicKeyByStr(RSA_PATCH_PUBLIC), Base64.decode(data.getPatch_md5()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Decodes the bytes with the platform's default charset; trim removes whitespace
            // around the hash before it is stored.
            String patch_md5 = new String(res);

            sp.setValue(PATCH_MD5, patch_md5.trim());

            LogUtil.i("patch_md5==" + patch_md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Streams the response body into fileName through an 8096-byte buffer, creating parent
     * directories and overwriting any existing file. Returns the file on success and null if any
     * IOException occurs, including a malformed URL.
     */
    public static File saveToFile(Context context, String destUrl, String fileName) {
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        HttpURLConnection httpUrl = null;
        URL url = null;
        byte[] buf = new byte[8096];
        int size = 0;
        try {
            url = new URL(destUrl);
            httpUrl = (HttpURLConnection) url.openConnection();
            // getInputStream throws on connection failure, which leads to the null return.
            httpUrl.connect();
            bis = new BufferedInputStream(httpUrl.getInputStream());

            File file = new File(fileName);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            fos = new FileOutputStream(fileName);
            while ((size = bis.read(buf)) != -1) {
                fos.write(buf, 0, size);
            }
            fos.close();
            bis.close();
            httpUrl.disconnect();

            return file;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void onPatchLoadResult(final Integer code, final String msg) {

        // Copies the pending version into PATCH_V only on success, so the next requestPatch
        // reports it as the loaded version.
        if (code == PATCH_RESULT_CODE_SUCCESS) {
            Integer newCurrentVersion = sp.getIntegerValue(PATCH_V_TMEP);

            sp.setValue(PATCH_V, newCurrentVersion.intValue());

        }
        // The callback always runs on the main looper 3500 ms later, whatever thread called this
        // method.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (patchRequestCallback != null) {
                    patchRequestCallback.onPatchLoadResult(code, msg);
                }
            }
        }, 3500);

    }


    /**
     * 上报补丁加载结果
     *
     * @param result
     */
    public void reportTinkerPatchResult(PatchResult result) {
        // Maps Tinker's patch result to the success or load-fail code, passing result.toString()
        // as the failure message.
        if (result.isSuccess) {
            onPatchLoadResult(PATCH_RESULT_CODE_SUCCESS, "patch success");
        } else {
            onPatchLoadResult(PATCH_RESULT_CODE_LOAD_FAIL, result.toString());
        }

    }

    /**
     * True once any response has requested a patch load during this process's life; the flag is
     * never reset here.
     */
    public boolean checkNeedKillProcess() {
        return needKillProcess;
    }


}
