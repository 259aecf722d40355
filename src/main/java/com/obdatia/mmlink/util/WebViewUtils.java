/*
 * Wraps one WebView given at construction and configures it: initWebView turns on wide viewport,
 * overview mode, JavaScript and zoom and installs the link-following client. The add methods each
 * re-enable JavaScript before registering a Java object with the page or running script, so they
 * work even if initWebView was never called. Calling setWebViewClient after initWebView replaces
 * the client installed there.
 */
package com.obdatia.mmlink.util;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    private WebView webView;

    public WebViewUtils(WebView webView) {
        this.webView = webView;
    }

    public WebView initWebView(){
        //设置图片适应
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new WebViewClientAdapter());
        webView.setWebChromeClient(new WebChromeClient());
        return webView;
    }

    public WebView getWebView(){
        return webView;
    }

    public static class WebViewClientAdapter extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL into the same view and returning true keeps every navigation inside
            // this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * 添加Js调用Java的方法
     * @param functionname
     */
    public void addShareJsInterface(String functionname, HXShareInterface hxShareInterface) {
        webView.getSettings().setJavaScriptEnabled(true);
        HXShareJsClass hxShareClass = new HXShareJsClass();
        hxShareClass.setOnHXShareInterface(hxShareInterface);
        // Page script reaches the bridge as a global object under the given name and calls
        // HXShareInfoFromApp on it.
        webView.addJavascriptInterface(hxShareClass, functionname);
    }

    public static class HXShareJsClass
    {
        protected HXShareInterface hxShareInterface;

        public void setOnHXShareInterface(HXShareInterface umShareInterface) {
            hxShareInterface = umShareInterface;
        }

        @JavascriptInterface
        public void HXShareInfoFromApp(String title,String info,String url,String thumb) {
            // Calls arriving before a listener is set are dropped rather than failing.
            if (hxShareInterface != null) {
                hxShareInterface.onHXShareInterface(title,info,url,thumb);
            }
        }

    }
    public static interface HXShareInterface
    {
        void onHXShareInterface(String title,String info,String url,String thumb);
    }

    @SuppressLint("JavascriptInterface")
    public void addCustomJsInterface(Object obj, String functionname) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(obj, functionname);
    }

    public void addJsMethodByJava(String jsmethodname){
        webView.getSettings().setJavaScriptEnabled(true);
        // The text is appended to a javascript: URL, so passing "refresh()" runs
        // javascript:refresh() in the current page.
        webView.loadUrl("javascript:"+jsmethodname);
    }

    public void setWebViewClient(WebViewClientAdapter webViewClient){
        webView.setWebViewClient(webViewClient);
    }

}
