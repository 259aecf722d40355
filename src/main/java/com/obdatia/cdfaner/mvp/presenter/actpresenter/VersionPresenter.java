/*
 * Checks the server for a newer app version and takes it through download and install. getVersion
 * subscribes to ApiWrapper's version request and passes a successful reply that reports an update
 * to the attached IVersionView. updateApk shows a dialog whose update button hands the APK url to
 * the system DownloadManager. showUpdateWindow offers to install the file at apkFile through a
 * FileProvider uri. The Subscription of the latest check is kept so that detachView can cancel it.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.BasePresenter;
import com.obdatia.cdfaner.mvp.view.IVersionView;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.UpdateInfoVo;
import com.obdatia.cdfaner.vo.VersionInfo;
import com.pritaren.commonjar.utils.Utils;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;

/**
 * Update check over the version route: the view hears of a newer version only; updateApk offers
 * it and downloads the APK to download/cdfaner.apk.
 */
public class VersionPresenter extends BasePresenter<IVersionView> {

    private static final String APK_NAME = "cdfaner.apk";

    private final Activity activity;
    /**
     * Holds the subscription of the most recent getVersion call, for detachView.
     */
    private Subscription mSubscription;

    public VersionPresenter(Activity activity) {
        this.activity = activity;
    }

    public void getVersion() {
        mSubscription = ApiWrapper.getApiWrapper().getVersion(activity, new RetrofitUtil.PostParams())
                .subscribe(new Subscriber<ResultVo<UpdateInfoVo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed check is dropped: the view hears nothing and no dialog is shown.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultVo<UpdateInfoVo> vo) {
                        UpdateInfoVo data = vo.getData();
                        // All four must hold: a succeeded reply, data present, hasUpdate exactly 1
                        // (0 or any other value means no update), and a view still attached.
                        // getView is null after detachView, so a reply that arrives after
                        // detaching is ignored.
                        if (vo.isSucceed() && data != null && data.hasUpdate == 1 && getView() != null) {
                            getView().getVersion(data);
                        }
                    }
                });
    }

    /**
     * Offers the new version; a forced update cannot be put off.
     */
    public void updateApk(final UpdateInfoVo data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (data.versionName == null ? "" : data.versionName))
                .setMessage(data.updateContent)
                .setCancelable(data.isForce != 1)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(data.url);
                    }
                });
        // With isForce 1 the dialog is not cancelable and has no negative button, so the update
        // button is the only way out.
        if (data.isForce != 1) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(String url) {
        // An empty url does nothing, so no request is enqueued.
        if (Utils.isEmpty(url)) {
            return;
        }
        File old = apkFile();
        // An APK left at apkFile by an earlier download is removed first.
        if (old.exists()) {
            old.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Writes into the public Downloads directory of external storage under APK_NAME.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        // Keeps the system notification shown while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    private static File apkFile() {
        // The same path is used both to remove an old download and to build the install uri.
        return new File(Environment.getExternalStorageDirectory() + "/download/" + APK_NAME);
    }

    /**
     * The downloaded version is ready: offers to install it.
     */
    public void showUpdateWindow(VersionInfo info) {
        new AlertDialog.Builder(activity)
                .setTitle("新版本 " + (info == null || info.getCurrent_version() == null ? "" : info.getCurrent_version()) + " 已下载")
                .setMessage(info == null ? null : info.getNote())
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The authority is the package name plus ".updatefileprovider", e.g.
                        // "com.x" gives "com.x.updatefileprovider". FileProvider.getUriForFile
                        // throws IllegalArgumentException unless a provider with that authority
                        // covers this file.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updatefileprovider", apkFile());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The read grant lets the installer open the content uri; NEW_TASK starts
                        // it in its own task.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling stops a check still in flight; the view was already cleared by
        // super.detachView.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
