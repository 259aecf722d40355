/*
 * Fetches an article detail and renders it in a WebView through a local HTML template. doBusiness
 * reads the title and id extras, loads template.html into tempContent, configures the WebView, and
 * then calls loadData. On success the response is parsed into detail, and getBody builds the HTML
 * fragment that is formatted into the template. tempContent is read inside the response handler,
 * so it must be loaded before the request is sent, as doBusiness does.
 */
package com.obdatia.cdfaner.activity;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.network.PostParams;
import com.pritaren.commonjar.network.PostRequest;
import com.pritaren.commonjar.network.RespListener;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.GsonTools;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.widget.TitleBar;

import org.json.JSONObject;

public class TougaoActivity extends BaseActivity {
    /**
     * Template text used as a String.format pattern; because it is static, it is shared by all
     * instances.
     */
    public static String tempContent = null;
    @ViewInject(R.id.web_view)
    private WebView webView;
    private ArticleDetail detail;
    private RequestQueue mQueue;

    @Override
    public void doBusiness() {
        String title = (String) getVo("0");
        String id = (String) getVo("1");
        new TitleBar(activity).setTitle(title).back();
        tempContent = SimpleUtils.readTemplate(activity, "template.html");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollContainer(true);
        // With a network connection the page ignores the cache; offline it prefers cached content.
        if (AppUtils.checkNet(activity)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        loadData(id);
    }

    private void loadData(String id) {
        activity.showDialog();
        String url = "http://www.server.example/index.php?s=/Api/Cdfer/detail.html";
        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
        // A logged-in user's uid is added to the URL as a query parameter.
        if (!Utils.isEmpty(sp.getStringValue("cdfaner_uid"))) {
            url += "&uid=" + sp.getStringValue("cdfaner_uid");
        }

        PostParams params = new PostParams();
        // Requested image width is the screen width minus 32, e.g. 1080 becomes "1048".
        params.put("w", "" + (AppUtils.getWidth(activity) - 32));
        params.put("type", "jpeg");
        params.put("id", id);

        // A new queue is created for each call, started after the request is added, and stopped in
        // onDestroy.
        mQueue = Volley.newRequestQueue(activity);
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), url, new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    detail = (ArticleDetail) vo.getData(obj, ArticleDetail.class);
                    // The generated body is substituted into the template's format placeholder and
                    // loaded with a null base URL.
                    webView.loadDataWithBaseURL(null, String.format(tempContent, getBody()), "text/html", "utf-8", null);
                } else {
                    activity.toast(vo.getMessage());
                }
            }
        });
        mQueue.add(req);
        mQueue.start();
    }


    /**
     * Concatenates an escaped digest header, when there is a description, and then one section per
     * content item. It returns an empty string if both are absent.
     */
    private String getBody() {
        String s = "";
        if (!Utils.isEmpty(detail.getDesc())) {
            s += getHeader(detail.getDesc());
        }
        if (detail.getContent_arr() != null) {
            for (ArticleDetail.Content content : detail.getContent_arr()) {
                s += getContent(content);
            }
        }

        return s;
    }

    /**
     * The title is HTML-escaped, while the item's content is inserted as raw HTML.
     */
    private String getContent(ArticleDetail.Content content) {
        String temp = "<section class=\"content\">";
        temp += "<h1 class=\"title\">" + encodeText(content.getTitle()) + "</h1>\n";
        temp += content.getContent();
        temp += "        </section>";
        return temp;
    }

    private String getHeader(String desc) {
        String temp = "<section class=\"header\">\n" +
                "        <p class=\"digest\">" + encodeText(desc) + "</p>\n" +
                "        </section>";
        return temp;
    }

    /**
     * Escapes HTML special characters; a null input yields the literal text "null".
     */
    private String encodeText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }


    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_tougao;
    }

}
