/*
 * Shows a web page in a WebView. The url comes from extra "0" and the title from extra "1". Back
 * steps through the page's history before leaving the screen, and the WebView is destroyed with
 * the activity.
 */
package com.obdatia.cdfaner.activity;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.widget.TitleBar;

/**
 * The map navigation web page built by BaiduLocUtils. Extras: "0" the url, "1" the title (none
 * gives "地图导航").
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_map;
    }

    @Override
    public void doBusiness() {
        String title = getVo("1");
        new TitleBar(activity).setTitle(Utils.isEmpty(title) ? "地图导航" : title).back();
        // Script and DOM storage are off by default in WebView, so both are turned on before the
        // url loads.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // Links the map page follows stay in this view.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl((String) getVo("0"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when the WebView has history. Otherwise it falls through and
        // closes the screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity itself is torn down.
        web_view.destroy();
        super.onDestroy();
    }
}
