package com.pritaren.commonjar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.pritaren.commonjar.application.AppManager;
import com.pritaren.commonjar.xutils.ViewUtils;

import java.io.Serializable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout from setLayoutResID, binds ButterKnife and the
 * @ViewInject/@OnClick injector, sets up the status bar and then calls doBusiness. Screens are
 * started with skip(cls, extras...), which puts extra i under the key "i"; getVo("i") reads it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity activity;
    protected ImmersionBar mImmersionBar;
    private Unbinder unbinder;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(setLayoutResID());
        unbinder = ButterKnife.bind(this);
        ViewUtils.inject(this);
        if (isImmersionBarEnabled()) {
            initImmersionBarSpecial();
        } else if (defaultImmersionBarEnabled()) {
            initImmersionBarDefault();
        }
        doBusiness();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * @return the layout of this screen
     */
    protected abstract int setLayoutResID();

    /**
     * The screen's own work, run once its views are bound.
     */
    public void doBusiness() {
    }

    /**
     * Whether the plain status bar (dark text) is set up; screens that draw their own bar say no.
     */
    protected boolean defaultImmersionBarEnabled() {
        return true;
    }

    /**
     * Whether the screen draws under a transparent status bar; it then sets its title bar in
     * initImmersionBarSpecial.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBarDefault() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
    }

    protected void initImmersionBarSpecial() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Starts cls; extra i goes under the key "i" of the intent's extras.
     */
    public void skip(Class<?> cls, Serializable... extras) {
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i++) {
            bundle.putSerializable(String.valueOf(i), extras[i]);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The extra that skip put under key, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getVo(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : (T) extras.getSerializable(key);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast of the message under an icon.
     */
    public void toast(String msg, int iconResID) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(this);
        icon.setImageResource(iconResID);
        layout.addView(icon);
        TextView text = new TextView(this);
        text.setText(msg);
        layout.addView(text);
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.setMessage(msg);
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public View makeView(int layoutResID) {
        return LayoutInflater.from(this).inflate(layoutResID, null);
    }

    public String getTextRes(int resID) {
        return getString(resID);
    }

    public int getColorRes(int resID) {
        return ContextCompat.getColor(this, resID);
    }

    public Drawable getDrawableRes(int resID) {
        return ContextCompat.getDrawable(this, resID);
    }
}
