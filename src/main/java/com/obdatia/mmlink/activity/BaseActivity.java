package com.obdatia.mmlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import java.io.Serializable;

/**
 * 所有Activity的基类: sets the layout of setLayoutResID, then runs doBusiness.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(setLayoutResID());
        doBusiness();
    }

    protected abstract int setLayoutResID();

    public abstract void doBusiness();

    public View makeView(int layoutResID) {
        return LayoutInflater.from(this).inflate(layoutResID, null);
    }

    /**
     * Starts cls with the values as extras under the keys "0", "1", ... in the order given.
     */
    public void skip(Class<?> cls, Object... values) {
        Intent intent = new Intent(this, cls);
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(String.valueOf(i), (Serializable) values[i]);
        }
        startActivity(intent);
    }

    /**
     * The extra that skip stored under key, or null.
     */
    public Object getVo(String key) {
        return getIntent().getSerializableExtra(key);
    }
}
