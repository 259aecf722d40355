/*
 * Manages a downloadable patch jar applied with RocooFix, with its file path, patch version and
 * last seen app version kept in the "cdfaner_sp" preferences. checkPatch asks the server whether a
 * patch is needed, downloads it with saveToFile, checks its MD5 against the decrypted server value
 * and records the patch version. loadPatch later applies the file at the stored path. init
 * compares the stored app version with the installed one, and on a change removes the old patch
 * and the code_cache directory through deletePatch before storing the new version.
 */
package com.obdatia.cdfaner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.dodola.rocoofix.RocooFix;
import com.pritaren.commonjar.utils.SpUtil;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.pay.Base64;
import com.obdatia.cdfaner.tinker.patchservicemanager.TinkerServicePatchManager;
import com.obdatia.cdfaner.vo.PatchVo;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.mmlink.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PatchUtils {
    /**
     * Preference keys: the patch version sent to the server, the path of the downloaded jar, and
     * the app version seen at the last init.
     */
    public static final String PATCH_V = "rocoo_patch_v";
    public static final String PATCH_PATH = "rocoo_patch_path";
    public static final String APP_VERSION = "rocoo_app_version";

    /**
     * 通过io技术，将网络文件下载至文件系统中
     *
     * @param context
     * @param destUrl  网络文件路径
     * @param fileName 存放至文件系统的路径
     * @throws IOException
     */
    public static void saveToFile(Context context, String destUrl, String fileName) throws IOException {
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        HttpURLConnection httpUrl = null;
        URL url = null;
        // Copy buffer; each pass writes only the size bytes just read, so a short final read is
        // not padded.
        byte[] buf = new byte[8096];
        int size = 0;
        url = new URL(destUrl);
        httpUrl = (HttpURLConnection) url.openConnection();
        httpUrl.connect();
        bis = new BufferedInputStream(httpUrl.getInputStream());

        File file = new File(fileName);
        // An old file with the same name is removed first, so the new download never mixes with
        // old content.
        if (file.exists()) {//将文件清空
            file.delete();
        }
        if (!file.exists()) {//创建新文件
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        fos = new FileOutputStream(fileName);
        while ((size = bis.read(buf)) != -1) {
            fos.write(buf, 0, size);//若size为-1，即读取结束
        }
        // The path is saved once the copy loop ends; checkPatch reads this key right after the
        // call to find the file to hash.
        new SpUtil(context, "cdfaner_sp").setValue(PATCH_PATH, fileName);
        fos.close();
        bis.close();
        httpUrl.disconnect();
    }

    /**
     * 参考rocoo，加载补丁之前，先命中更新缓存
     *
     * @param context
     */
    public static void init(Context context) {
        // RocooFix is initialised before the version check, so it happens on every call.
        RocooFix.init(context);
        SpUtil spUtil = new SpUtil(context, "cdfaner_sp");
        String appVersion = spUtil.getStringValue(APP_VERSION);//获取app之前版本号，与当前版本号比较，是否一致
        // Example: stored "1.2" and installed "1.3" differ, so the 1.2 patch and its optimised dex
        // are removed and "1.3" is stored, keeping an old patch from applying to new code.
        if (!appVersion.equals(getPackageInfo(context).versionName)) {//版本号不一致，删除补丁目录下的补丁包和缓存目录下的优化补丁包
            deletePatch(context);
            spUtil.setValue(APP_VERSION, getPackageInfo(context).versionName);
        }
    }

    /**
     * 加载补丁包
     *
     * @param context
     */
    public static void loadPatch(Context context) {
        SpUtil sputil = new SpUtil(context, "cdfaner_sp");
        String patchPath = sputil.getStringValue(PATCH_PATH);
        File file = new File(patchPath);
        // Only an existing file is applied; for a missing file the stale path is cleared and the
        // patch version reset, so the next checkPatch sends the reset version.
        if (file.exists()) {
            RocooFix.applyPatch(context, patchPath);
        } else {
            LogUtil.i("补丁文件不存在");
            deletePatch(context);
            sputil.setValue(PATCH_V, "");
        }
    }

    /**
     * 返回文件存储路径
     * <p/>
     * /mnt/sdcard/cdfaner/
     *
     * @param context
     * @return
     */
    public static File creatPatchDirFile(Context context) {
        String path = getExternalStoragePath(context);
        // Builds the cdfaner directory under the base from getExternalStoragePath and creates it
        // if needed.
        File file = new File(path + File.separator + "cdfaner" + File.separator);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public static String getExternalStoragePath(Context context) {
        // 获取SdCard状态
        String state = Environment.getExternalStorageState();
        File mf = null;
        // 判断SdCard是否存在并且是可用的
        boolean sdCardExist = state.equals(Environment.MEDIA_MOUNTED);
        // When external storage is not mounted, the app's internal files directory is used
        // instead, so a base path is always returned.
        if (sdCardExist) {
            mf = Environment.getExternalStorageDirectory();
        } else {
            mf = context.getFilesDir();
        }
        return mf.toString();

    }

    public static void deletePatch(Context context) {
        SpUtil spUtil = new SpUtil(context, "cdfaner_sp");
        String patchPath = spUtil.getStringValue(PATCH_PATH);
        File patchFile = new File(patchPath);
        //删除补丁包目录
        deleteFile(patchFile);
        // The path key is cleared after deletion so loadPatch will not try to apply that file
        // again.
        spUtil.setValue(PATCH_PATH, "");

        //删除缓存目录下优化后的dex文件
        File optiFile = new File(context.getFilesDir(), "code_cache");
        // Removed recursively by deleteFile, whether or not a patch file was found.
        deleteFile(optiFile);
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Never returns null: when the lookup fails an empty PackageInfo is returned, whose fields
        // keep their defaults.
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * 删除文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        // Depth-first: children are deleted before their directory, since a non-empty directory
        // cannot be removed; a directory whose listing is null or empty is deleted at once.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File childFile[] = file.listFiles();
                if (childFile == null || childFile.length == 0) {
                    file.delete();
                    return;
                }
                for (File file2 : childFile) {
                    deleteFile(file2);
                }
                file.delete();
            }
        }
    }

    /**
     * 向服务器检查补丁版本
     */
    public static void checkPatch(final Activity activity) {
        final SpUtil spUtil = new SpUtil(activity, "cdfaner_sp");
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("app_v", "" + AppUtils.getPackageInfo(activity).versionName);//app_v    app版本号
        postParams.put("patch_v", spUtil.getStringValue(PATCH_V));//patch_v   补丁版本号
        postParams.put("device_model", Build.MODEL);//device_model   设备型号
        postParams.put("device_os_version", Build.VERSION.RELEASE);//device_os_version 设备OS版本

        // Both subscribe and observe run on the io scheduler, so the download and hashing in
        // onNext stay off the main thread; request errors are ignored.
        ApiWrapper.getApiWrapper().getPatchVo(activity, postParams).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<ResultVo<PatchVo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultVo<PatchVo> vo) {
                if (vo.isSucceed()) {
                    PatchVo data = vo.getData();
                    String patch_v = data.getPatch_v();
                    // Only an is_need_load of "1" downloads anything; the jar is saved here but
                    // applied later by loadPatch.
                    if ("1".equals(data.getIs_need_load())) {
                        try {
                            // The jar is kept only when its MD5 is the one the server signed, as for Tinker's patches.
                            String md5 = new String(RSAUtils.decrypt(RSAUtils.loadPublicKeyByStr(TinkerServicePatchManager.RSA_PATCH_PUBLIC), Base64.decode(data.getPatch_md5()))).trim();
                            File file = creatPatchDirFile(activity);
                            // Example: patch_v "7" saves to 7.jar in the patch directory, and
                            // saveToFile stores that path under PATCH_PATH, which the check below
                            // reads.
                            saveToFile(activity, SimpleUtils.getUrl(data.getPatch_url()), file.getAbsolutePath() + File.separator + patch_v + ".jar");
                            // On a mismatch the jar is deleted and PATCH_V stays unchanged, so the
                            // next check sends the old version again.
                            if (!md5.equals(com.obdatia.cdfaner.tinker.util.Utils.getFileMD5String(new File(spUtil.getStringValue(PATCH_PATH))))) {
                                deletePatch(activity);
                                return;
                            }
                            // Recorded only after the hash matches; an exception during decryption
                            // or download skips it and leaves the old version stored.
                            spUtil.setValue(PATCH_V, patch_v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }
}
