/*
 * Wraps AndPermission runtime requests for one Activity and, when permissions end up not granted,
 * shows a non-cancelable dialog offering the app's system settings page. Callers may chain
 * setRequestCode or setPermissionListener, then call request or a location/storage shortcut.
 * request stores the array, derives a display name for the dialog text and falls back to the
 * default listener. The listener, click handler and settings intent share the stored Activity, its
 * application Context and that name.
 */
package com.obdatia.cdfaner.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.obdatia.cdfaner.vo.BaseVo;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionRequest {
    private static final int REQUEST_CODE_SETTING = 300;//打开设置页面的请求码
    private Context mContext;
    private int mRequestCode = 100;//请求码
    private Activity mActivity;
    private String[] mPermission;//所授权限
    /**
     * Stays empty unless the requested array is one of the three library constants matched in
     * getPermissionName; it is prefixed to the dialog message.
     */
    private String mPermissionName = "";//所授权限中文名
    private PermissionListener mPermissionListener;
    /**
     * 默认的权限回调
     */
    private PermissionListener defaultPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // The reported list is rechecked against the real grant state, so the dialog appears
            // only if the library says these permissions are not held.
            if (!AndPermission.hasPermission(mContext, grantPermissions)) {
                showDefaultDialog();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // If the library reports the denied permissions as held by now, no dialog is shown.
            if (!AndPermission.hasPermission(mContext, deniedPermissions)) {
                if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                    showDefaultDialog();
                } else {
                    showDefaultDialog();
                }

            }
        }
    };
    /**
     * 提示对话框的点击事件
     */
    private DialogInterface.OnClickListener mDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: {
                    try {
                        // Any exception from starting the settings screen is swallowed, so the
                        // dialog is still dismissed afterwards.
                        mActivity.startActivity(getAppDetailSettingIntent(mContext));
                    } catch (Exception e) {
                    }
                    dialog.dismiss();
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE: {
                    dialog.dismiss();
                    break;
                }
            }
        }
    };


    public PermissionRequest(Activity activity){
        // The application context is kept for permission checks and for building the settings
        // intent, while the Activity itself drives requests and dialogs.
        this.mContext = activity.getApplicationContext();
        this.mActivity= activity;
    }
    /**
     * 请求位置权限
     */
    public void requestLocationPermission(){
        request(Permission.LOCATION);
    }

    /**
     * 请求文件权限
     */
    public void requestSaveDatePermission(){
        request(Permission.STORAGE);
    }
    /**
     * 权限申请
     */
    public void request(String[] permission) {
        // A null or empty array is ignored, leaving the earlier state untouched.
        if (permission == null || permission.length == 0) {
            return;
        }
        this.mPermission = permission;
        mPermissionName = getPermissionName(mPermission);
        // The default is installed only when no listener was set, so one given through
        // setPermissionListener before request takes precedence.
        if (mPermissionListener == null) {
            mPermissionListener = defaultPermissionListener;
        }
        AndPermission.with(mActivity)
                .requestCode(mRequestCode)
                .permission(mPermission)
                .callback(mPermissionListener)
                .start();
    }
    public PermissionRequest setPermissionListener(PermissionListener mPermissionListener){
        this.mPermissionListener = mPermissionListener;
        return this;
    }



    private String getPermissionName(String[] permission) {
        String permissionName = "";
        // Arrays are compared by reference, so only the exact library constants get a name; an
        // equal copy yields an empty name.
        if (permission == Permission.LOCATION) {
            permissionName = "地理位置";
        } else if (permission == Permission.PHONE) {
            permissionName = "通话";
        } else if (permission == Permission.STORAGE) {
            permissionName = "存储";
        }
        return permissionName;
    }

    public PermissionRequest setRequestCode(int code) {
        this.mRequestCode = code;
        return this;
    }

    public PermissionRequest setPermission(String[] permission){
        this.mPermission = permission;
        mPermissionName = getPermissionName(permission);
        return this;
    }

    /**
     * 打开系统设置页面
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the application details settings action with a package URI. Older
        // versions open the settings app's InstalledAppDetails component with the package name as
        // an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * 显示默认的提示对话框
     */
    public void showDefaultDialog() {
        // The dialog is non-cancelable, so the user must pick a button; both buttons route to
        // mDialogClickListener.
        AlertDialog.newBuilder(mActivity)
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage(mPermissionName + "权限被您拒绝或者系统发生错误申请失败，请您到设置页面授权，否则功能无法正常使用！")
                .setPositiveButton("去设置", mDialogClickListener)
                .setNegativeButton("取消", mDialogClickListener)
                .show();
    }


    public static class EventPermission extends BaseVo{
        public int status;
        public String msg;
    }
}
