/*
 * Turns site links into in-app screens. initSimpleRouter fills a static table from route key to
 * screen. openWebViewUrl passes the link and that table to SimpleUrlVo, which decides whether a
 * route matches and which link params to hand over. start packs those params into a Bundle under
 * the keys "0", "1", … in the order given. openUrl tries an article id first, then a route, then
 * the in-app web page. Links are matched only against the routes that initSimpleRouter put in, so
 * it must run before any link is routed.
 */
package com.obdatia.cdfaner.router.simplerouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.activity.ADVActivity;
import com.obdatia.cdfaner.activity.AuthorInfoActivity;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.activity.MainTabVPActivity;
import com.obdatia.cdfaner.activity.OnSaleActivity;
import com.obdatia.cdfaner.activity.RecommendDarenActivity;
import com.obdatia.cdfaner.activity.ResetPassActivity;
import com.obdatia.cdfaner.activity.TagSubjectActivity;
import com.obdatia.cdfaner.activity.TopicActivity;
import com.obdatia.cdfaner.activity.answer.AnswerDetailActivity;
import com.obdatia.cdfaner.activity.answer.AnswerDetailListActivity;
import com.obdatia.cdfaner.activity.answer.AnswerSquareActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleDetailActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleTopicActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.activity.fantuan.ExchangeDiscountCardActivity;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.activity.home.FanerCouponActivity;
import com.obdatia.cdfaner.activity.home.MenuDetailActivity;
import com.obdatia.cdfaner.activity.home.NearbyActivity;
import com.obdatia.cdfaner.activity.home.NewStoreActivity;
import com.obdatia.cdfaner.activity.home.PinGroupActivity;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.activity.home.WelfareActivity;
import com.obdatia.cdfaner.activity.me.DiscountCardActivity;
import com.obdatia.cdfaner.activity.me.MyWalletActivity;
import com.obdatia.cdfaner.activity.me.SelectCityActivity;
import com.obdatia.cdfaner.activity.search.TagListActivity;
import com.obdatia.cdfaner.activity.settings.UpdatePassActivity;
import com.obdatia.cdfaner.utils.SimpleUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app's router. A site link "…/?s=head/controller/action&name=value" (SimpleUrlVo) whose
 * first three segments match a route key opens that key's screen; the key's further segments name
 * the link params handed over, in order, as the screen's extras "0", "1", … (as
 * BaseActivity.skip). Keys are lower case: the site page of a screen has the controller/action of
 * the backend route that loads the screen. Any other web link opens the in-app web page.
 */
public class SimpleRouterUtils {

    /**
     * Static and shared by every caller; keys are route paths, values the screen each one opens.
     */
    private static final Map<String, Class<? extends Activity>> mRouteTable = new LinkedHashMap<>();

    public static void initSimpleRouter(Context context) {
        // Clearing first means a repeated init holds exactly the routes listed below.
        mRouteTable.clear();
        mRouteTable.put("head/index/index", MainTabVPActivity.class);
        // Worked case: the link "…/?s=head/portal/detail&id=42" matches this key, and its id param
        // goes to DetailActivity as extra "0" = "42".
        mRouteTable.put("head/portal/detail/id", DetailActivity.class);
        mRouteTable.put("head/store/detail/id", StoreDetailActivity.class);
        mRouteTable.put("head/store/dishlist/id", MenuDetailActivity.class);
        mRouteTable.put("head/store/nearest", NearbyActivity.class);
        mRouteTable.put("head/albums/newstore/id", NewStoreActivity.class);
        // Three params in key order: id becomes "0", title "1" and past "2".
        mRouteTable.put("head/albums/welfareclub/id/title/past", WelfareActivity.class);
        // Title comes before id here, so for this screen extra "0" is the title and "1" the id;
        // the order of the key, not of the link, decides it.
        mRouteTable.put("head/albums/couponlist/title/id", FanerCouponActivity.class);
        mRouteTable.put("head/app/albumslist/title/id", TagSubjectActivity.class);
        mRouteTable.put("head/foodapp/gettuesdaylist/title/id", OnSaleActivity.class);
        mRouteTable.put("head/cdfer/taglist/title/id", TagListActivity.class);
        mRouteTable.put("head/author/index/id", AuthorInfoActivity.class);
        mRouteTable.put("head/author/lists", RecommendDarenActivity.class);
        mRouteTable.put("head/topic/detail/id", TopicActivity.class);
        mRouteTable.put("head/food_circle/detail/id", FanerCircleDetailActivity.class);
        mRouteTable.put("head/food_circle/topic/title", FanerCircleTopicActivity.class);
        // Passes the link's uid, not an id, as extra "0".
        mRouteTable.put("head/food_circle/index/uid", FanerCircleUserListActivity.class);
        mRouteTable.put("head/discover/qa", AnswerSquareActivity.class);
        mRouteTable.put("head/discover/detail/id", AnswerDetailListActivity.class);
        mRouteTable.put("head/qa/detail/id", AnswerDetailActivity.class);
        mRouteTable.put("head/pin_group/detail/id", PinGroupActivity.class);
        mRouteTable.put("head/rice/index", PointShopActivity.class);
        mRouteTable.put("head/rice/consumedetail/id", ExchangeDiscountCardActivity.class);
        mRouteTable.put("head/cards/cardlist", DiscountCardActivity.class);
        mRouteTable.put("head/redmoney/myredmoney", MyWalletActivity.class);
        mRouteTable.put("head/city/citylist", SelectCityActivity.class);
        mRouteTable.put("head/muser/login", LoginActivity.class);
        mRouteTable.put("head/muser/findpassword", ResetPassActivity.class);
        mRouteTable.put("head/muser/changepassword", UpdatePassActivity.class);
    }

    /**
     * Title and adInfo are null; start skips null extras, so ADVActivity gets only "0".
     */
    public static void openUrl(Context context, String url) {
        openUrl(context, url, null, null);
    }

    public static void openUrl(Context context, String url, String title) {
        openUrl(context, url, title, null);
    }

    /**
     * An article id opens the article; a link of a route opens its screen; any other web link
     * opens the in-app web page with title and adInfo.
     */
    public static void openUrl(Context context, String url, String title, Serializable adInfo) {
        // Empty url: nothing opens.
        if (Utils.isEmpty(url)) {
            return;
        }
        // A url that SimpleUtils.isNumeric accepts is taken as an article id, e.g. "1024" opens
        // DetailActivity with extra "0" = "1024".
        if (SimpleUtils.isNumeric(url)) {
            start(context, DetailActivity.class, url);
            return;
        }
        // A route match is tried before the generic web case, so a site link that has a screen
        // opens natively.
        if (openWebViewUrl(context, url)) {
            return;
        }
        // A string that is not numeric, matches no route and is not http(s) is dropped silently.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // ADVActivity gets "0" = url, "1" = title, "2" = adInfo, minus any that are null.
            start(context, ADVActivity.class, url, title, adInfo);
        }
    }

    /**
     * Opens the screen of url's route.
     *
     * @return false when url matches no route (the web page then loads it itself)
     */
    public static boolean openWebViewUrl(Context context, String url) {
        if (Utils.isEmpty(url)) {
            return false;
        }
        SimpleUrlVo vo = new SimpleUrlVo(url, mRouteTable);
        // Here SimpleUrlVo has decided on the match against the route table.
        if (!vo.isMatchCanOpenTheUrl()) {
            return false;
        }
        if (vo.getDesActivity() == MainTabVPActivity.class) {
            // The home link shows the main screen on its first tab.
            Intent intent = intent(context, MainTabVPActivity.class);
            // CLEAR_TOP with SINGLE_TOP closes the screens above an existing MainTabVPActivity and
            // reuses it rather than stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            // Posted after startActivity is called; EventBus delivers it only to subscribers
            // registered at that moment.
            EventBus.getDefault().post(new RouterEventVo("indexfragmentskip", 0));
            return true;
        }
        // A null list is treated as no params, so the screen gets an empty Bundle.
        List<String> params = vo.getTransmitParamsList();
        // String[] passes as the Serializable[] varargs array, e.g. ["7", "Noodles"] gives "0" =
        // "7" and "1" = "Noodles".
        start(context, vo.getDesActivity(), params == null ? new Serializable[0] : params.toArray(new String[0]));
        return true;
    }

    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // startActivity from a Context that is not an Activity, such as the Application, needs
        // NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Class<?> cls, Serializable... extras) {
        Intent intent = intent(context, cls);
        Bundle bundle = new Bundle();
        // The key is the position, so a null leaves a gap rather than shifting later extras: (url,
        // null, adInfo) gives keys "0" and "2" only.
        for (int i = 0; i < extras.length; i++) {
            if (extras[i] != null) {
                bundle.putSerializable(String.valueOf(i), extras[i]);
            }
        }
        // The Bundle is added even when empty.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Posted to switch the main screen to tab status; message says what to do.
     */
    public static class RouterEventVo {
        private String message;
        private int status;

        public RouterEventVo(String message, int status) {
            this.message = message;
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }
    }
}
