/*
 * Builds and sends the app's HTTP requests. Most instance methods take the caller's PostParams and
 * pass it through bindMultipartParams or bindGetParams, which add shared client fields and a
 * time-based signature. The resulting map goes to the matching method of the service from
 * getService(), and the returned Observable runs on the IO scheduler and delivers on the Android
 * main thread. Shared state is the single instance from getApiWrapper, the static DEVICE_ID cache
 * reused by every later request, and the "cdfaner_sp" preferences, whose current values are read
 * again on each call.
 */
package com.obdatia.cdfaner.mvp.httpservice;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.adapter.LikedAdapter;
import com.obdatia.cdfaner.utils.MD5;
import com.obdatia.cdfaner.vo.ActOrderVo;
import com.obdatia.cdfaner.vo.AliPayVo;
import com.obdatia.cdfaner.vo.AnswerDetailVo;
import com.obdatia.cdfaner.vo.AnswerListVo;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.ArticleDetail;
import com.obdatia.cdfaner.vo.AuthorInfoVo;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.BottomMenuVo;
import com.obdatia.cdfaner.vo.BusinessCircleIndexVo;
import com.obdatia.cdfaner.vo.CityVo;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.CommentImageVo;
import com.obdatia.cdfaner.vo.CurrentLocVo;
import com.obdatia.cdfaner.vo.DataMonitorResultVo;
import com.obdatia.cdfaner.vo.DiscountCardVo;
import com.obdatia.cdfaner.vo.DoLikeResp;
import com.obdatia.cdfaner.vo.ExchangeDiscountCardVo;
import com.obdatia.cdfaner.vo.ExchangeResultVo;
import com.obdatia.cdfaner.vo.ExperUpdateVo;
import com.obdatia.cdfaner.vo.FanerCircleDetailVo;
import com.obdatia.cdfaner.vo.FanerCircleTopicVo;
import com.obdatia.cdfaner.vo.FanerCircleVo;
import com.obdatia.cdfaner.vo.FanerCouponVo;
import com.obdatia.cdfaner.vo.FavVo;
import com.obdatia.cdfaner.vo.FoodTypeVo;
import com.obdatia.cdfaner.vo.GoodStoresRecommendVo;
import com.obdatia.cdfaner.vo.GroupBuyListVo;
import com.obdatia.cdfaner.vo.MainVo;
import com.obdatia.cdfaner.vo.MefragmentAdsInfoVo;
import com.obdatia.cdfaner.vo.MenuVo;
import com.obdatia.cdfaner.vo.MonthListVo;
import com.obdatia.cdfaner.vo.MsgIndexVo;
import com.obdatia.cdfaner.vo.MyFantuanVo;
import com.obdatia.cdfaner.vo.MyRecordVo;
import com.obdatia.cdfaner.vo.MycollectContentVo;
import com.obdatia.cdfaner.vo.MycollectFanerCircleVo;
import com.obdatia.cdfaner.vo.MycollectStoreVo;
import com.obdatia.cdfaner.vo.NearbyStoreVo;
import com.obdatia.cdfaner.vo.NewStoreVo;
import com.obdatia.cdfaner.vo.OrderDetailVo;
import com.obdatia.cdfaner.vo.OrderListVo;
import com.obdatia.cdfaner.vo.OrderVo;
import com.obdatia.cdfaner.vo.PatchVo;
import com.obdatia.cdfaner.vo.PayCodeVo;
import com.obdatia.cdfaner.vo.PinGroupDetailVo;
import com.obdatia.cdfaner.vo.PointShopVo;
import com.obdatia.cdfaner.vo.QueAnswerVo;
import com.obdatia.cdfaner.vo.QuickLoginCodeVo;
import com.obdatia.cdfaner.vo.RecommendVo;
import com.obdatia.cdfaner.vo.ReplyComment;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SaleVo;
import com.obdatia.cdfaner.vo.SearchResultVo;
import com.obdatia.cdfaner.vo.SearchesIndexVo;
import com.obdatia.cdfaner.vo.ShareCodeVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.vo.StoreDetailVo;
import com.obdatia.cdfaner.vo.StoreVo;
import com.obdatia.cdfaner.vo.TagSubjectVo;
import com.obdatia.cdfaner.vo.TopicCommentVo;
import com.obdatia.cdfaner.vo.TopicVo;
import com.obdatia.cdfaner.vo.UpdataAvatarVo;
import com.obdatia.cdfaner.vo.UpdateInfoVo;
import com.obdatia.cdfaner.vo.UserFollowsZansListVo;
import com.obdatia.cdfaner.vo.UserInfo;
import com.obdatia.cdfaner.vo.VerifyCodeVo;
import com.obdatia.cdfaner.vo.WXOrderVo;
import com.obdatia.cdfaner.vo.WelfareVo;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds no response handling of its own: every method returns the service Observable without
 * parsing or altering the ResultVo payload, and only shapes the parameters and the threading.
 */
public class ApiWrapper extends RetrofitUtil{
    /**
     * Shared instance handed out by getApiWrapper; it stays null until the first call.
     */
    private static  ApiWrapper apiWrapper;
    /**
     * Prefix joined with the seconds timestamp before hashing into the sign field; changing it
     * changes every signature produced by both bind methods.
     */
    public static final String KEY="YOUR_API_SIGN_KEY";
    /**
     * Process-wide cache for the telephony device id. While it is empty, getDeviceId queries the
     * system again; once it holds a value, every request reuses it.
     */
    public static String DEVICE_ID = "";
    /**
     * Does no setup, and the class declares no instance fields of its own.
     */
    public ApiWrapper(){

    }
    /**
     * Returns the shared wrapper and creates it on first use. Later calls return the same object
     * without locking.
     */
    public static ApiWrapper getApiWrapper(){

        // Fast path: once the instance exists, no lock is taken.
        if(apiWrapper==null){
            // Locks on the class, so threads racing through the first check enter one at a time.
            synchronized(ApiWrapper.class){
                // Second check inside the lock: a thread that waited while another thread created
                // the instance reuses it instead of building a second one.
                if(apiWrapper==null)
                    apiWrapper=new ApiWrapper();
            }
        }
        return apiWrapper;

    }


    /**
     * Adds the shared client fields and the signature to querymap, then returns its getMap() form,
     * the Map<String, RequestBody> used by the multipart-style calls below. The caller's
     * PostParams object is written to directly, so it still holds these fields after the call.
     * Every call here whose payload is a bare List passes isObj 0.
     */
    public static Map<String, RequestBody> bindMultipartParams(Activity context, PostParams querymap,int isObj) {

        // Every stored value below is read from the "cdfaner_sp" preference file at call time, so
        // whatever was last saved there is what gets sent.
        SpUtil sp = new SpUtil(context,"cdfaner_sp");
        // sid and token are sent exactly as SpUtil returns them; nothing here checks that they are
        // present before the request is built.
        querymap.put("sid",sp.getStringValue("cdfaner_sid"));
        querymap.put("token",sp.getStringValue("cdfaner_token"));
        querymap.put("client", "android");
        // The width from AppUtils.getWidth is turned into a decimal string, so 1080 is sent as
        // "1080".
        querymap.put("w", AppUtils.getWidth(context)+"");
        // versionName is read from the package info on every call and is not cached.
        querymap.put("version", AppUtils.getPackageInfo(context).versionName);
        // Goes through the static cache, so only the first lookup touches TelephonyManager.
        querymap.put("device_id", getDeviceId(context));
        // server_version is the fixed string "8", the same value bindGetParams sends.
        querymap.put("server_version", "8");
        // The mapping is isObj 1 to "obj" and every other value to "arr"; for example, 0 or 2 both
        // give "arr".
        querymap.put("objorarr",isObj==1?"obj":"arr");

        // Latitude and longitude are passed as the stored strings, with no parsing or range check
        // here.
        querymap.put("lat",sp.getStringValue("cdfaner_location_baidu_latitude"));
        querymap.put("lng",sp.getStringValue("cdfaner_location_baidu_longitude"));
        querymap.put("objorarr",isObj==1?"obj":"arr");

        // A stored 0 is replaced with 1, so a stored 0 sends city_id "1" while a stored 7 sends
        // "7".
        int city_id = sp.getIntegerValue("cdfaner_city_id");
        if(city_id==0)
            city_id=1;
        querymap.put("city_id",city_id+"");

        // Timestamp and sign are added last, after all the other fields; bindGetParams uses the
        // same scheme.
        try {
            // Seconds since the epoch: for example, 1234567890123 ms becomes 1234567890 and is
            // sent as "1234567890".
            String tempTime = System.currentTimeMillis()/1000+"";
            // timestamp is put before the hash is computed, so if hashing throws, the map still
            // carries timestamp but has no sign.
            querymap.put("timestamp",tempTime);
            // sign is the SHA1 of the MD5 of KEY followed by the same timestamp string. It can
            // therefore be recomputed from KEY and the timestamp sent with it, and no other field
            // affects it.
            querymap.put("sign",MD5.SHA1(MD5.getMD5(KEY+tempTime)));
        } catch (NoSuchAlgorithmException e) {
            // A missing digest algorithm is only logged, and the map is returned without sign.
            e.printStackTrace();
        }
        // Returns the RequestBody form, whereas bindGetParams returns getLogMap() instead.
        return querymap.getMap();
    }

    /**
     * 拼接公共参数及签名，用于GET请求
     * @return
     */
    public static Map<String,Object> bindGetParams(Activity context,PostParams querymap, int isObj){
        // Adds the same shared fields and signature as bindMultipartParams and also writes into
        // the caller's PostParams. It returns querymap.getLogMap() as a Map<String,Object>, the
        // form passed on by the query-style calls below. The preference keys are written out
        // separately in each builder, so editing one builder leaves the other unchanged.
        SpUtil sp = new SpUtil(context,"cdfaner_sp");
        querymap.put("sid",sp.getStringValue("cdfaner_sid"));
        querymap.put("token",sp.getStringValue("cdfaner_token"));
        // Client tag, width, version and device id are gathered exactly as in the multipart
        // builder.
        querymap.put("client", "android");
        querymap.put("w", AppUtils.getWidth(context) + "");
        querymap.put("version", AppUtils.getPackageInfo(context).versionName);
        querymap.put("device_id", getDeviceId(context));
        // Fixed "8", matching the multipart builder.
        querymap.put("server_version", "8");
        querymap.put("objorarr",isObj==1?"obj":"arr");
        // Location strings go out unchanged, as in the multipart builder.
        querymap.put("lat",sp.getStringValue("cdfaner_location_baidu_latitude"));
        querymap.put("lng",sp.getStringValue("cdfaner_location_baidu_longitude"));
        // A stored 0 becomes 1; for example, stored 0 sends "1".
        int city_id = sp.getIntegerValue("cdfaner_city_id");
        if(city_id==0)
            city_id=1;
        querymap.put("city_id",city_id+"");
        try {
            // The resolution is whole seconds, so two requests built within the same second get
            // the same timestamp.
            String tempTime = System.currentTimeMillis()/1000+"";
            querymap.put("timestamp",tempTime);
            // The sign depends only on KEY and the timestamp, so two requests built in the same
            // second carry an identical sign whatever their other fields are.
            querymap.put("sign",MD5.SHA1(MD5.getMD5(KEY+tempTime)));
        } catch (NoSuchAlgorithmException e) {
            // A hashing failure is logged, and the map is returned with timestamp but without
            // sign.
            e.printStackTrace();
        }
        // Returns the Object-valued map from getLogMap() rather than the RequestBody map.
        return querymap.getLogMap();
    }

    /**
     * Returns the cached device id and queries TelephonyManager only while DEVICE_ID is empty. Any
     * exception, such as a SecurityException when the phone-state permission is absent, stores "0"
     * instead.
     */
    public static String getDeviceId(Activity activity) {
        // A non-empty cache skips the system service lookup entirely.
        if (Utils.isEmpty(DEVICE_ID)) {
            try {
                TelephonyManager tm = (TelephonyManager) activity
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // The value returned here becomes the device_id of every later request built by
                // either bind method.
                DEVICE_ID = tm.getDeviceId();
            } catch (Exception e) {
                // "0" is non-empty, so it sticks: later calls return it without retrying the
                // lookup.
                DEVICE_ID = "0";
            }
        }
        // The caller gets the cached string, which is the same object for every request.
        return DEVICE_ID;
    }

    /**
     * 获取分类
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<FoodTypeVo>>> getFoodType(Activity activity, PostParams params){
        // A list result, so isObj is 0 and objorarr is "arr". The multipart map is sent, and
        // subscribers receive the result on the main thread.
        return  getService().getFoodType(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Fetches the city list with the same pattern as getFoodType: a multipart map with objorarr
     * "arr" and delivery on the main thread.
     */
    public Observable<ResultVo<List<CityVo>>>getCity(Activity activity,PostParams params){
        return  getService().getCity(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 软件版本更新
     */
    public Observable<ResultVo<UpdateInfoVo>>getVersion(Activity activity, PostParams posParams){
        // Uses the query-style map with isObj 0, even though the result is a single UpdateInfoVo
        // rather than a list.
        return getService().getVersion(bindGetParams(activity,posParams,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * home首页
     */
    public Observable<ResultVo<BaseListVo<Article>>>getHomeIndex(Activity activity, PostParams params){
        // A paged article list wrapped in BaseListVo, requested with objorarr "arr" through the
        // multipart map.
        return getService().getHomeIndex(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * mainfoodindex  首页美食（下拉刷新）
     */
    public Observable<ResultVo<MainVo>>getMainFoodIndex(Activity activity,String branch,PostParams params){
        // branch is forwarded as the first argument to the service method, ahead of the
        // query-style map built with isObj 0.
        return getService().getMainFoodIndex(branch,bindGetParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /*
    * 美食排列
    * */
    public Observable<ResultVo<TagSubjectVo>> getTagSubject(Activity activity,String tag_subject,PostParams params){
        // tag_subject is forwarded first. Unlike getTagList, this call asks for "obj" because
        // TagSubjectVo is a single object.
        return getService().getTagSubject(tag_subject,bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 我的收藏
     */
    public Observable<ResultVo<List<FavVo>>>getMyFav(Activity activity, PostParams params){
        // The caller's fields go out together with the stored sid and token; objorarr is "arr" for
        // the FavVo list.
        return getService().getMyFav(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     *search
     */
    public Observable<ResultVo<SearchResultVo>> getSearchResult(Activity activity, String branch, PostParams params) {
        // branch is forwarded first, and the query-style map uses isObj 1 for the single
        // SearchResultVo.
        return getService().getSearchResult(branch, bindGetParams(activity, params, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     *gettaglist
     */
    public Observable<ResultVo<List<Article>>>getTagList(Activity activity,String taglist,PostParams params){
        // taglist is forwarded first; the multipart map uses "arr" because the result is a bare
        // List.
        return getService().getTagList(taglist,bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 补丁
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<PatchVo>> getPatchVo(Activity activity, PostParams params){
        // Returns a single PatchVo, so isObj is 1 and objorarr is "obj" in the multipart map.
        return getService().getPatchVo(bindMultipartParams(activity, params, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 补丁结果
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> sendPatchResult(Activity activity,PostParams params){
        // The result is the raw ResultVo with no type argument, so subscribers see only the
        // response envelope and no typed payload.
        return getService().sendPatchResult(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * upload留言图片
     */
    public Observable<ResultVo<CommentImageVo>> uploadCommentImage(Activity activity,PostParams params){
        // Whatever the caller put into params travels in the same RequestBody map as the shared
        // fields and sign.
        return getService().uploadCommentImage(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 作者信息
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<AuthorInfoVo>> getAuthorInfo(Activity activity,PostParams params){
        // A single AuthorInfoVo, requested with "obj" through the multipart map.
        return getService().getAuthorInfo(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 查看详情
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<ArticleDetail>>queryDetail(Activity activity,String url,PostParams params){
        // url is passed first to the service's getDetail, so this wrapper and the service method
        // it calls have different names.
        return  getService().getDetail(url,bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 文章详情页的收藏
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<DoLikeResp>> doFavArticle(Activity activity, PostParams params) {
        // Returns a DoLikeResp and sends the caller's params plus the shared fields with "obj".
        return getService().doFavArticle(bindMultipartParams(activity, params, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 收藏店铺
    public Observable<ResultVo<DoLikeResp>> doFavStore(Activity activity, PostParams params) {
        // Same result type and isObj as doFavArticle; only the service method differs.
        return getService().doFavStore(bindMultipartParams(activity, params, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 发起点赞
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> doLike(Activity activity,PostParams params){
        // A like action that returns a SimpleDataVo, sent as a multipart map with "obj".
        return getService().doLike(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发现
     */
    public Observable<ResultVo<BaseListVo<Article>>> getFindIndex(Activity activity,PostParams params){
        // A paged BaseListVo of articles requested with "arr", the same shape as getHomeIndex.
        return getService().getFindIndex(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 批评观点
     * @param activity
     * @param branch
     * @return
     */
    public Observable<ResultVo<TopicVo>>queryTopic(Activity activity, String branch){

        // Takes no caller params: a fresh PostParams is filled only with the shared fields and
        // sign, and branch goes first to the service method.
        return getService().queryTopic(branch, bindMultipartParams(activity, new PostParams(), 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 评论点赞
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> zanTopic(Activity activity,PostParams params){
        // Returns the raw ResultVo, so callers get only the envelope and no typed payload.
        return getService().zanTopic(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 评论点踩
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> caiTopic(Activity activity,PostParams params){
        // Same shape as zanTopic, with its own service method and the same raw ResultVo result.
        return getService().caiTopic(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查看某个评论的详情
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<TopicCommentVo>> topicCommentDetail(Activity activity,PostParams params){
        // A single TopicCommentVo; the caller's params are expected to identify which comment is
        // returned.
        return getService().topicCommentDetail(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的广告
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<MefragmentAdsInfoVo>> getMineAds(Activity activity,PostParams params){
        // Multipart map with "obj" for the MefragmentAdsInfoVo result.
        return getService().getMineAds(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新头像
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<UpdataAvatarVo>> uploadAvatar(Activity activity,PostParams params){
        // The caller's params and the shared fields travel together in one RequestBody map; the
        // result is an UpdataAvatarVo.
        return getService().uploadAvatar(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取推荐达人
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<AuthorInfoVo.Index>>> getRecommendDaren(Activity activity,PostParams params){
        // A bare List of AuthorInfoVo.Index, so isObj is 0.
        return getService().getRecommendDaren(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取达人更新
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<ExperUpdateVo>>> getDarenFoodTripList(Activity activity,PostParams params){
        // A bare List of ExperUpdateVo, requested with "arr"; getDarenUpdataList below has the
        // same result type.
        return getService().getDarenFoodTripList(bindMultipartParams(activity, params, 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上报数据
     * @param params
     * @return
     */
    public Observable<ResultVo<DataMonitorResultVo>> updataDataMonitor(PostParams params){
        // Unlike the other calls, params go out through getMap() without the shared fields or
        // sign, and no Activity is needed. The result is observed on the IO scheduler rather than
        // the main thread, so subscribers must switch threads before touching views.
        return getService().updateDataMonitor(params.getMap()).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * 上新
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<SaleVo>>> getOnSale(Activity activity,String url,PostParams params){
        // url is forwarded first, and the multipart map uses "arr" for the SaleVo list.
        return getService().getOnSale(url,bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 搜索圈子
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<BaseListVo<Article>>> getSearchCircleList(Activity activity,String url,PostParams params){
        // url is forwarded first together with the query-style map built with isObj 0, although
        // the result is wrapped in BaseListVo.
        return getService().getSearchCircleList(url,bindGetParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 附近的文章
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<Article>>> getNearestArticleList(Activity activity,PostParams params){
        // A bare Article list, requested with "arr" through the multipart map.
        return getService().getNearestArticleList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的订单
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<OrderListVo>>> getMyOrderList(Activity activity,PostParams params){
        // A bare OrderListVo list; the stored sid and token are merged in with the caller's paging
        // fields.
        return getService().getMyOrderList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 离我最近
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<NearbyStoreVo>> getNearbyStoreList(Activity activity,PostParams params){
        // A single NearbyStoreVo wrapper rather than a bare list, so isObj is 1.
        return getService().getNearbyStoreList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 行业新人
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<NewStoreVo>> getNewStoreList(Activity activity,PostParams params){
        // A NewStoreVo object, requested with "obj" like getNearbyStoreList.
        return getService().getNewStoreList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帆团福利
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<WelfareVo>> getWelfareList(Activity activity,PostParams params){
        // A WelfareVo object through the multipart map, with isObj 1.
        return getService().getWelfareList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 本月新开
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<MonthListVo>> getMonthList(Activity activity,PostParams params){
        // A MonthListVo object, requested with "obj" even though it holds a month's listing.
        return getService().getMonthList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的收藏——文章
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<MycollectContentVo>> getMycollectContentList(Activity activity,PostParams params){
        // A MycollectContentVo object, requested with "obj" through the multipart map.
        return getService().getMycollectContentList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的收藏——店铺
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<MycollectStoreVo>> getMycollectStoreList(Activity activity,PostParams params){
        // Same pattern as getMycollectContentList, but the result is a MycollectStoreVo.
        return getService().getMycollectStoreList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 店铺详情
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<StoreDetailVo>> queryStoreDetail(Activity activity,PostParams params){
        // Calls the service's getStoreDetail, a different name from this wrapper, with "obj".
        return getService().getStoreDetail(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帆团券 ----已兑换
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<FanerCouponVo>> getFanerCouponList(Activity activity,PostParams params){
        // Calls the service's getFanerCoupon, whose name differs from this wrapper's, and expects
        // a FanerCouponVo.
        return getService().getFanerCoupon(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 帆团券 --- 已使用
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<BaseListVo<FanerCouponVo.ListBean>>> getFanerCouponHistory(Activity activity, PostParams params){
        // Pages of FanerCouponVo.ListBean inside BaseListVo; this paged call still passes isObj 1.
        return getService().getFanerCouponHistory(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户登陆
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<UserInfo>> getLoginByPwd(Activity activity, PostParams params){
        // The credentials from params go into the same map as the stored sid and token, and the
        // UserInfo result is delivered on the main thread.
        return getService().getLoginByPwd(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 快速登陆
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<UserInfo>> getQuickLogin(Activity activity,PostParams params){
        // Same map and threading as getLoginByPwd, sent to the quick-login service method.
        return getService().getQuickLogin(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 快速登陆短信验证码
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<QuickLoginCodeVo>> getQuickLoginCode(Activity activity,PostParams params){
        // A QuickLoginCodeVo result, with the caller's params sent as the multipart map with
        // "obj".
        return getService().getQuickLoginCode(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送语音验证码失败记录
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getQuickLoginCodeFail(Activity activity,PostParams params){
        // Reports a failure through its own service method and returns a SimpleDataVo.
        return getService().getQuickLoginCodeFail(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注册提交邀请码及积分
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> addInviteCode(Activity activity,PostParams params){
        // Returns a SimpleDataVo; the caller's fields plus the shared fields and sign go as one
        // RequestBody map.
        return getService().addInviteCode(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 快速登陆修改密码
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> modifyPwdQuickLogin(Activity activity,PostParams params){
        // Same shape as addInviteCode: a multipart map with "obj" and a SimpleDataVo result.
        return getService().modifyPwdQuickLogin(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除我的收藏
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> delMyCollect(Activity activity, PostParams params){
        // The caller's params are expected to name the items to remove; the result is a
        // SimpleDataVo.
        return getService().delMyCollect(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索店铺
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<BaseListVo<StoreVo>>> getSearchStoreList(Activity activity, PostParams params){
        // A paged StoreVo list in BaseListVo, yet isObj is 1.
        return getService().getSearchStoreList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds its own PostParams containing only "id" set to afcId, then adds the shared fields and
     * sign.
     */
    public Observable<ResultVo<SimpleDataVo>> doTest(Activity activity,String afcId){
        PostParams postParams = new PostParams();
        postParams.put("id",afcId);
        // Sends the multipart map with "obj" and delivers the SimpleDataVo on the main thread.
        return getService().doTest(bindMultipartParams(activity,postParams,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取店铺折扣券列表
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<BaseListVo<DiscountCardVo>>> getDiscountCardList(Activity activity, PostParams params){
        // A paged DiscountCardVo list in BaseListVo, sent with isObj 1.
        return getService().getDiscountCardList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取店铺折扣券详情
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<DiscountCardVo>> getDiscountCardDetail(Activity activity, PostParams params){
        // A single DiscountCardVo, sent through the same map shape as the list call above.
        return getService().getDiscountCardDetail(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 使用折扣券
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> useDiscountCard(Activity activity,PostParams params){
        // Returns the raw ResultVo, so callers get only the envelope of the use action.
        return getService().useDiscountCard(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取我的问答数据
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<QueAnswerVo>> getQueAnswerData(Activity activity, PostParams params){
        // A QueAnswerVo object, requested with "obj" through the multipart map.
        return getService().getQueAnswerData(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches a single AnswerDetailVo through the multipart map with "obj" and delivers it on the
     * main thread.
     */
    public Observable<ResultVo<AnswerDetailVo>> getAnswerDetail(Activity activity,PostParams params){
        return getService().getAnswerDetail(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 答主列表
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<BaseListVo<QueAnswerVo.QuestionVo>>> getAnswerSquareList(Activity activity, String url, PostParams params){
        // url is forwarded first with the query-style map built with isObj 1, and the result is
        // paged in BaseListVo.
        return getService().getAnswerSquareList(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 问题解决
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> doAnswerHelpful(Activity activity,PostParams params){
        // Returns the raw ResultVo; doAnswerHelpless below uses the same shape.
        return getService().doAnswerHelpful(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 问题无法解决
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> doAnswerHelpless(Activity activity,PostParams params){
        // Same map and raw ResultVo as doAnswerHelpful, sent to a different service method.
        return getService().doAnswerHelpless(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交问题
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> submitQuestion(Activity activity,PostParams params){
        // Question fields from params travel in the RequestBody map; the result is the raw
        // ResultVo.
        return getService().submitQuestion(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 反馈意见
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> feedBack(Activity activity,PostParams params){
        // Raw ResultVo result, with the caller's params sent as the multipart map.
        return getService().feedBack(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帆糖商城
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<PointShopVo>> getPointShopData(Activity activity,PostParams params){
        // A PointShopVo object, requested with "obj".
        return getService().getPointShopData(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帆糖明细
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<MyFantuanVo<MyFantuanVo.MyFantuanItemVo>>> getMyfantuanPointData(Activity activity,PostParams params){
        // A nested generic result whose item type is MyFantuanItemVo, requested with isObj 1.
        return getService().getMyfantuanPointData(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帆圈推荐
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<RecommendVo>>> getRecommendData(Activity activity,PostParams params){
        // A bare RecommendVo list, so isObj is 0; getRecommendList below returns the same type.
        return getService().getRecommendData(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 帆团券对应商家折扣券列表接口
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<ExchangeDiscountCardVo>> getExchangeDiscountCardData(Activity activity,PostParams params){
        // An ExchangeDiscountCardVo object through the multipart map with "obj".
        return getService().getExchangeDiscountCardData(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帆图券兑换折扣券
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<ExchangeResultVo>> getConsumeFantuanData(Activity activity,PostParams params){
        // Returns an ExchangeResultVo; the caller's params carry the exchange fields.
        return getService().getConsumeFantuanData(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享接口
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<ShareCodeVo>> getShareInfoData(Activity activity,PostParams params){
        // A ShareCodeVo result, requested with "obj".
        return getService().getShareInfoData(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的钱包
     * @param activity
     * @return
     */
    public Observable<ResultVo<ShareCodeVo>> myWallet(Activity activity){
        // Sends no caller fields: a fresh PostParams carries only the shared fields and sign, and
        // the result type is ShareCodeVo.
        return getService().getWallet(bindMultipartParams(activity,new PostParams(),1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 留言接口
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> sendComment(Activity activity, PostParams params){
        // The comment fields from params are merged with the shared fields into one RequestBody
        // map, and the result is a SimpleDataVo.
        return getService().sendComment(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享回调接口
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getShareCallback(Activity activity,PostParams params){
        // Same map shape as sendComment, sent to the share callback service method.
        return getService().getShareCallback(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取支付验证码
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<PayCodeVo>> getPayCode(Activity activity,String url,PostParams params){
        // url is forwarded first with the query-style map built with isObj 1, and the result is a
        // PayCodeVo.
        return getService().getPayCode(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 程序底部菜单
     * @param activity
     * @param params
     * @return
     */
    public  Observable<ResultVo<MenuVo>> getMenu(Activity activity,PostParams params){
        // A single MenuVo, yet this call passes isObj 0, so objorarr is "arr".
        return getService().getMenu(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拼团页面
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<PinGroupDetailVo>> getPinGroupDetail(Activity activity,String url,PostParams params){
        // url is forwarded first together with the query-style map built with "obj".
        return getService().getPinGroupDetail(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 填写信息页面
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<OrderVo>> getOrder(Activity activity,String url,PostParams params){
        // url is forwarded first, but unlike getPinGroupDetail the map is the multipart form.
        return getService().getOrder(url,bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 现金券详情
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<ArticleDetail.Content.Goods>> getGoodsDetail(Activity activity,PostParams params){
        // The result type is the nested ArticleDetail.Content.Goods, requested with "obj".
        return getService().getGoodsDetail(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 活动详情
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<ActOrderVo>> getActOrderDetail(Activity activity,PostParams params){
        // An ActOrderVo result; getJoinAct below returns the same type through a different service
        // method.
        return getService().getActOrderDetail(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Sends the multipart map with "obj" and delivers the WXOrderVo on the main thread.
     */
    public Observable<ResultVo<WXOrderVo>> getWXOrder(Activity activity,PostParams params){
        return getService().getWXOrder(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * h5页面图片上传
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getH5ImgUpload(Activity activity,String url,PostParams params){
        // url is forwarded first, and any upload data in params shares the RequestBody map with
        // the shared fields.
        return getService().getH5ImgUpload(url,bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户认证
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getH5ThirdAuthorize(Activity activity,String url,PostParams params){
        // url is forwarded first, and the multipart map with "obj" yields a SimpleDataVo.
        return getService().getH5ThirdAuthorize(url,bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方支付
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<OrderVo>> getH5ThirdPay(Activity activity,PostParams params){
        // Returns an OrderVo, the same type as getOrder, but without a url argument.
        return getService().getH5ThirdPay(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 评论接口
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getH5Judge(Activity activity,PostParams params){
        // Multipart map with "obj"; the result is a SimpleDataVo.
        return getService().getH5Judge(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 达人更新
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<ExperUpdateVo>>> getDarenUpdataList(Activity activity,PostParams params){
        // A bare ExperUpdateVo list with "arr", the same type as getDarenFoodTripList.
        return getService().getDarenUpdataList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 精选好店
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<GoodStoresRecommendVo>>> getGoodStoresRecommend(Activity activity,PostParams params){
        // A bare GoodStoresRecommendVo list, so isObj is 0.
        return getService().getGoodStoresRecommend(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拼团列表
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<GroupBuyListVo>> getGroupBuyList(Activity activity, PostParams params){
        // A GroupBuyListVo object rather than a bare list, so isObj is 1.
        return getService().getGroupBuyList(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 活动详情
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<ArticleDetail.Content.Activity>> getActDetial(Activity activity, PostParams params){
        // The result type is the nested ArticleDetail.Content.Activity, requested with "obj".
        return getService().getActDetial(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 参与活动
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<ActOrderVo>> getJoinAct(Activity activity,PostParams params){
        // Returns an ActOrderVo, like getActOrderDetail, sent to its own service method.
        return getService().getJoinAct(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改昵称
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getChangeNickName(Activity activity, PostParams params){
        // The new name travels in params with the shared fields, and the result is a SimpleDataVo.
        return getService().getChangeNickName(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 消息列表
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<MsgIndexVo>>> getMsgIndexList(Activity activity,PostParams params){
        // A bare MsgIndexVo list with "arr"; getSystemMsgList below returns the same type.
        return getService().getMsgIndexList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 评论回复列表
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<Comment>>> getCommentList(Activity activity,PostParams params){
        // A bare Comment list, so isObj is 0.
        return getService().getCommentList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的评论列表
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<ReplyComment>>> getMyCommentList(Activity activity,PostParams params){
        // A bare ReplyComment list with "arr", the same type as getReplyCommentList.
        return getService().getMyCommentList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载更多
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<Comment.Reply>>> getTopicMoreCommentList(Activity activity, PostParams params){
        // A bare list of Comment.Reply, requested with isObj 0 for the next page of replies.
        return getService().getTopicMoreCommentList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索首页
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SearchesIndexVo>> getSearchIndex(Activity activity, PostParams params){
        // A SearchesIndexVo object through the multipart map with "obj".
        return getService().getSearchIndex(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索联想
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<String>>> getSearchAssociation(Activity activity, PostParams params){
        // A bare list of suggestion strings, so isObj is 0.
        return getService().getSearchAssociation(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 开屏页
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<ArticleDetail.AdInfo>> getStartADV(Activity activity, PostParams params){
        // The result is the nested ArticleDetail.AdInfo, requested with "obj".
        return getService().getStartADV(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Fetches the bottom menu entries: url is forwarded first with the query-style map built with
     * isObj 0, and the result is a bare BottomMenuVo list.
     */
    public Observable<ResultVo<List<BottomMenuVo>>> getMainBottomMenu(Activity activity,String url, PostParams params){
        return getService().getMainBottomMenu(url,bindGetParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取语音验证码
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<VerifyCodeVo>> getMverify(Activity activity, PostParams params){
        // Returns a VerifyCodeVo; getVerifyCode below has the same result type but uses a
        // different service method.
        return getService().getMverify(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取语音验证码结果
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getPhoneVerify(Activity activity, PostParams params){
        // Multipart map with "obj"; the result is a SimpleDataVo.
        return getService().getPhoneVerify(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 系统消息
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<MsgIndexVo>>> getSystemMsgList(Activity activity,PostParams params){
        // The same MsgIndexVo list type as getMsgIndexList, requested with "arr".
        return getService().getSystemMsgList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 验证用户修改密码验证码
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<VerifyCodeVo>> getVerifyCode(Activity activity,PostParams params){
        // Returns a VerifyCodeVo through the multipart map with "obj".
        return getService().getVerifyCode(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 重设密码
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getResetPassword(Activity activity, PostParams params){
        // The caller's params carry the reset fields, and the result is a SimpleDataVo.
        return getService().getResetPassword(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 评论的回复列表
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<ReplyComment>>> getReplyCommentList(Activity activity,PostParams params){
        // A bare ReplyComment list, so isObj is 0.
        return getService().getReplyCommentList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 推荐列表
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<List<RecommendVo>>> getRecommendList(Activity activity,PostParams params){
        // A bare RecommendVo list with "arr", the same type as getRecommendData.
        return getService().getRecommendList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退款订单
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getRefundOrder(Activity activity ,PostParams params){
        // Multipart map with "obj"; the result is a SimpleDataVo.
        return getService().getRefundOrder(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订单详情
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<OrderDetailVo>> getOrderCodeDetail(Activity activity,PostParams params){
        // Returns an OrderDetailVo object, so isObj is 1.
        return getService().getOrderCodeDetail(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消订单
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getCancelOrder(Activity activity, PostParams params){
        // Same map shape as getRefundOrder, sent to the cancel service method.
        return getService().getCancelOrder(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 返利
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getRedMoneyOnlyOrder(Activity activity,PostParams params){
        // Multipart map with "obj"; the result is a SimpleDataVo.
        return getService().getRedMoneyOnlyOrder(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除消息
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getDeleteMsg(Activity activity,PostParams params){
        // The caller's params name the message to delete, and the result is a SimpleDataVo.
        return getService().getDeleteMsg(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getAddFollow(Activity activity, PostParams params){
        // getCancelFollow below uses the same map shape and result type.
        return getService().getAddFollow(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消关注
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getCancelFollow(Activity activity, PostParams params){
        // Same shape as getAddFollow, sent to the cancel-follow service method.
        return getService().getCancelFollow(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 圈子首页
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<FanerCircleVo>> getFanerCircleIndex(Activity activity, String url, PostParams params){
        // url is forwarded first with the query-style map built with isObj 1, and the result is a
        // FanerCircleVo.
        return getService().getFanerCircleIndex(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Same parameter shape and FanerCircleVo result as getFanerCircleIndex, sent to the
     * getFanerCircleUser service method.
     */
    public Observable<ResultVo<FanerCircleVo>> getFanerCircleUser(Activity activity, String url, PostParams params){
        return getService().getFanerCircleUser(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Fetches a BusinessCircleIndexVo, with url forwarded first and the query-style map built with
     * "obj".
     */
    public Observable<ResultVo<BusinessCircleIndexVo>> getBusinessCircle(
            Activity activity, String url, PostParams bindGetParams) {
        // The PostParams parameter shares its name with the static builder. Java keeps method and
        // variable names apart, so this call still reaches bindGetParams and passes that object to
        // it.
        return getService().getBusinessCircle(url,bindGetParams(activity,bindGetParams,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帆饭圈点赞
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getFanerCircleLike(Activity activity, PostParams params){
        // Multipart map with "obj"; the result is a SimpleDataVo.
        return getService().getFanerCircleLike(bindMultipartParams(activity, params, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same map and result as getFanerCircleLike, sent to the getFanerCircleUserLike service
     * method.
     */
    public Observable<ResultVo<SimpleDataVo>> getFanerCircleUserLike(Activity activity, PostParams params){
        return getService().getFanerCircleUserLike(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 首页帖子删除
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getFanerCircleDelete(Activity activity, PostParams params){
        // The caller's params identify the post, and the result is a SimpleDataVo.
        return getService().getFanerCircleDelete(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帖子详情页
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<FanerCircleDetailVo>> getFanerCircleDetail(Activity activity, String url, PostParams params){
        // url is forwarded first with the query-style map built with "obj", and the result is a
        // FanerCircleDetailVo.
        return getService().getFanerCircleDetail(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pages of LikedAdapter.LikedInfo in BaseListVo, requested through the multipart map with
     * isObj 0.
     */
    public Observable<ResultVo<BaseListVo<LikedAdapter.LikedInfo>>>getLikedList(Activity activity,PostParams params){
        return getService().getLikedList(bindMultipartParams(activity,params,0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 帖子评论
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getFanerCircleComment(Activity activity,PostParams params){
        // The comment fields travel in the RequestBody map, and the result is a SimpleDataVo.
        return getService().getFanerCircleComment(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards url and the query-style map built with "obj", returning the result as a
     * SimpleDataVo.
     */
    public Observable<ResultVo<SimpleDataVo>> getFanerCircleShare(Activity activity,String url,PostParams params){
        // Returns the service Observable without subscribeOn or observeOn, so the caller's own
        // subscription decides which threads run the request and deliver the result.
        return getService().getFanerCircleShare(url,bindGetParams(activity,params,1));
    }

    /**
     * 发帖
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo> pubFoodCircle(Activity activity, PostParams params){
        // Returns the raw ResultVo; the post fields in params share the RequestBody map with the
        // shared fields.
        return getService().pubFoodCircle(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取当前位置
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<CurrentLocVo>> getCurrentLocationList(Activity activity, String url , PostParams params){
        // url is forwarded first, and the query-style map also carries the stored lat and lng.
        return getService().getCurrentLocationList(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付宝支付获取订单
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<AliPayVo>> getAliPayUrl(Activity activity,String url,PostParams params){
        // url is forwarded first with the query-style map built with isObj 1, and the result is an
        // AliPayVo.
        return getService().getAliPayUrl(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取话题列表
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<BaseListVo<TopicVo.TopicInfo>>> getFanerCircleTopicList(Activity activity, String url, PostParams params){
        // Pages of TopicVo.TopicInfo in BaseListVo, yet the query-style map is built with isObj 1.
        return getService().getFanerCircleTopicList(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取话题详情页
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<FanerCircleTopicVo>> getFanerCircleTopic(Activity activity, String url, PostParams params){
        // url is forwarded first with the query-style map built with "obj", and the result is a
        // FanerCircleTopicVo.
        return getService().getFanerCircleTopic(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注点赞用户列表
     * @param activity
     * @param url
     * @param params
     * @return
     */
    public Observable<ResultVo<UserFollowsZansListVo>> getFollowsZans(Activity activity, String url, PostParams params){
        // url is forwarded first with the query-style map, and the result is a
        // UserFollowsZansListVo object.
        return getService().getFollowsZans(url,bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关注与粉丝取关或关注
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<SimpleDataVo>> getFollowAction(Activity activity, PostParams params){
        // Multipart map with "obj"; the result is a SimpleDataVo.
        return getService().getFollowAction(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 圈子收藏列表
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<MycollectFanerCircleVo>> getMycollectFanerCircleList(Activity activity,PostParams params){
        // The query-style map is used without any url argument, and the result is a
        // MycollectFanerCircleVo.
        return getService().getMycollectFanerCircleList(bindGetParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的记录
     */
    public Observable<ResultVo<MyRecordVo>> getMyRecord(Activity activity,PostParams params){
        // Like the call above, this uses the query-style map with no url, here returning a
        // MyRecordVo.
        return getService().getMyRecord(bindGetParams(activity, params, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 收藏与取消收藏
     */
    public Observable<ResultVo<SimpleDataVo>> getFanerCircleCollectAction(Activity activity, PostParams params){
        // Multipart map with "obj"; the result is a SimpleDataVo.
        return getService().getFanerCircleCollectAction(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 话题详情，含多文字图列表数据
     * @param activity
     * @param params
     * @return
     */
    public Observable<ResultVo<AnswerListVo>> getAnswerDetailList(Activity activity, String url, PostParams params){
        // url is forwarded first with the query-style map built with isObj 1, and the result is an
        // AnswerListVo.
        return getService().getAnswerDetailList(url, bindGetParams(activity, params, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发表话题
     */
    public Observable<ResultVo> postAnswerContent(Activity activity, PostParams params){
        // Returns the raw ResultVo; the content in params travels in the RequestBody map.
        return getService().postAnswerContent(bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Forwards url together with the multipart map built with "obj" and delivers the SimpleDataVo
     * on the main thread.
     */
    public Observable<ResultVo<SimpleDataVo>> getMyRecordLike(Activity activity,String url,PostParams params){
        return getService().getMyRecordLike(url,bindMultipartParams(activity,params,1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
