/*
 * Declares the HTTP calls for Retrofit: each method maps one server call to an RxJava 1 Observable
 * whose item is a ResultVo around a typed payload. Two request shapes recur. GET methods take the
 * target URL at call time through @Url, with a @QueryMap of query values. Multipart POST methods
 * send a @PartMap whose entries each become one form-data part, usually to a fixed absolute URL in
 * the annotation, which ignores the Retrofit instance's base URL. A call only builds the request:
 * it is sent when the Observable is subscribed, and again on each later subscription.
 */
package com.obdatia.cdfaner.mvp.httpservice;

import com.obdatia.cdfaner.adapter.LikedAdapter;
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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit implements this at run time as a proxy. Request building is lazy, so errors such as a
 * null map or a null map value surface through the Observable's onError when it is subscribed, not
 * where the method is called.
 */
public interface APIService {

    @GET()
    Observable<ResultVo<PayCodeVo>> getPayCode(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same GET shape as getPayCode: the caller decides the endpoint, and only the payload type
     * differs.
     */
    @GET()
    Observable<ResultVo<BusinessCircleIndexVo>> getBusinessCircle(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The payload is a bare list, so the envelope's data is decoded straight into BottomMenuVo
     * items with no paging wrapper around them.
     */
    @GET()
    Observable<ResultVo<List<BottomMenuVo>>> getMainBottomMenu(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * This is the multipart POST pattern most methods below follow. The absolute annotation URL
     * replaces the base URL, and each PartMap entry becomes one form-data part named by its key,
     * with the RequestBody as its content. An empty map leaves the body with no parts, which
     * OkHttp rejects when it builds the multipart body.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/message/comments")
    Observable<ResultVo<List<ReplyComment>>> getReplyCommentList(@PartMap Map<String, RequestBody> params);

    /**
     * Decodes into the same ReplyComment list type as getReplyCommentList, so one list model can
     * show either reply.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/message/commentsMine")
    Observable<ResultVo<List<ReplyComment>>> getMyCommentList(@PartMap Map<String, RequestBody> params);

    /**
     * Items are decoded into the LikedInfo class nested in LikedAdapter, so a field change in that
     * adapter model changes what this response can fill in.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/message/likes")
    Observable<ResultVo<BaseListVo<LikedAdapter.LikedInfo>>> getLikedList(@PartMap Map<String, RequestBody> params);

    @GET()
    Observable<ResultVo<MainVo>> getMainFoodIndex(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The route for this and the similar index.php calls travels inside a query parameter of the
     * fixed URL, and Retrofit keeps that query as written.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api2/City/cityList")
    Observable<ResultVo<List<CityVo>>> getCity(@PartMap Map<String, RequestBody> params);

    /**
     * The payload is decoded as plain strings, so each list element is a bare text value rather
     * than an object.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/cdfer/associationKeyword")
    Observable<ResultVo<List<String>>> getSearchAssociation(@PartMap Map<String, RequestBody> params);

    /**
     * Wraps the store items in BaseListVo, unlike the plain-list calls above, so the payload
     * carries that wrapper's extra fields around the list.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/store/searchStore")
    Observable<ResultVo<BaseListVo<StoreVo>>> getSearchStoreList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST
    Observable<ResultVo<List<Article>>> getTagList(@Url String url, @PartMap Map<String, RequestBody> params);

    /**
     * One SearchResultVo is returned per request, with the endpoint and query both chosen by the
     * caller.
     */
    @GET()
    Observable<ResultVo<SearchResultVo>> getSearchResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Decodes Article items inside BaseListVo, the same shape getHomeIndex and getFindIndex use,
     * so one list model can serve all three.
     */
    @GET()
    Observable<ResultVo<BaseListVo<Article>>> getSearchCircleList(@Url String url, @QueryMap Map<String, Object> params);

    @Multipart
    @POST("https://www.foodapp.example/api2/Albums/couponList")
    Observable<ResultVo<FanerCouponVo>> getFanerCoupon(@PartMap Map<String, RequestBody> params);

    /**
     * History items reuse FanerCouponVo.ListBean, the type nested in getFanerCoupon's payload, so
     * both calls fill the same item model.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/Albums/couponListHistory")
    Observable<ResultVo<BaseListVo<FanerCouponVo.ListBean>>> getFanerCouponHistory(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://www.foodapp.example/api2/index/index")
    Observable<ResultVo<BaseListVo<Article>>> getHomeIndex(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://www.foodapp.example/api2/Albums/monthsList")
    Observable<ResultVo<MonthListVo>> getMonthList(@PartMap Map<String, RequestBody> params);

    /**
     * getRecommendData decodes into the same List<RecommendVo> from a different route, so callers
     * can swap between the two without a new model.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Cdfer/getRecommendList")
    Observable<ResultVo<List<RecommendVo>>> getRecommendList(@PartMap Map<String, RequestBody> params);


    @GET("https://api.foodapp.example//api/version_update/android")
    Observable<ResultVo<UpdateInfoVo>> getVersion(@QueryMap Map<String, Object> params);


    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Cdfer/getRecommentListRandom")
    Observable<ResultVo<List<RecommendVo>>> getRecommendData(@PartMap Map<String, RequestBody> parts);

    /**
     * getQuickLoginCode posts to this same fixed URL but reads the payload as QuickLoginCodeVo
     * instead of VerifyCodeVo.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Muser/getMverify.html")
    Observable<ResultVo<VerifyCodeVo>> getVerifyCode(@PartMap Map<String, RequestBody> parts);

    /**
     * Uses a different route from getVerifyCode but the same VerifyCodeVo payload type.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api2/Member/getMverify.html")
    Observable<ResultVo<VerifyCodeVo>> getMverify(@PartMap Map<String, RequestBody> parts);

    /**
     * The reply is read as SimpleDataVo, the small payload shared by many action-style calls in
     * this interface.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api2/Member/triggerBind.html")
    Observable<ResultVo<SimpleDataVo>> getPhoneVerify(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/index/discovery")
    Observable<ResultVo<BaseListVo<Article>>> getFindIndex(@PartMap Map<String, RequestBody> parts);


    /**
     * Its DoLikeResp payload type is also used by doFavArticle, so both like actions decode into
     * one model.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/store/likeStore")
    Observable<ResultVo<DoLikeResp>> doFavStore(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/store/myLikeStore")
    Observable<ResultVo<MycollectStoreVo>> getMycollectStoreList(@PartMap Map<String, RequestBody> parts);

    /**
     * Password login and getQuickLogin both decode into UserInfo, so either path yields the same
     * user model.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Muser/login.html")
    Observable<ResultVo<UserInfo>> getLoginByPwd(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/user/quickRegLogin")
    Observable<ResultVo<UserInfo>> getQuickLogin(@PartMap Map<String, RequestBody> parts);

    /**
     * Shares its fixed URL with getVerifyCode; only the decoded payload type differs.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Muser/getMverify.html")
    Observable<ResultVo<QuickLoginCodeVo>> getQuickLoginCode(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/user/verifyCodeLost")
    Observable<ResultVo<SimpleDataVo>> getQuickLoginCodeFail(@PartMap Map<String, RequestBody> parts);

    /**
     * This call, getQuickLoginCodeFail and getResetPassword all read SimpleDataVo from their own
     * routes.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/user/modifyPassword")
    Observable<ResultVo<SimpleDataVo>> modifyPwdQuickLogin(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Muser/findPassword.html")
    Observable<ResultVo<SimpleDataVo>> getResetPassword(@PartMap Map<String, RequestBody> parts);

    /**
     * getMycollectContentList posts to this same fixed URL but decodes the payload as
     * MycollectContentVo instead of a List<FavVo>.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Cdfer/my_liked_articles")
    Observable<ResultVo<List<FavVo>>> getMyFav(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/Rice/consume")
    Observable<ResultVo<ExchangeResultVo>> getConsumeFantuanData(@PartMap Map<String, RequestBody> parts);

    /**
     * getShareInfoData declares the same fixed URL and the same ShareCodeVo payload, so the two
     * methods build identical requests from identical maps.
     */
    @Multipart
    @POST("https://www.foodapp.example/api/redmoney/myRedmoney.html")
    Observable<ResultVo<ShareCodeVo>> getWallet(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api/redmoney/myRedmoney.html")
    Observable<ResultVo<ShareCodeVo>> getShareInfoData(@PartMap Map<String, RequestBody> parts);

    /**
     * The type argument of MyFantuanVo is its own nested MyFantuanItemVo, which sets the item type
     * the converter uses inside that wrapper.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/Rice/mine")
    Observable<ResultVo<MyFantuanVo<MyFantuanVo.MyFantuanItemVo>>> getMyfantuanPointData(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/Rice/index")
    Observable<ResultVo<PointShopVo>> getPointShopData(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/store/detail")
    Observable<ResultVo<StoreDetailVo>> getStoreDetail(@PartMap Map<String, RequestBody> parts);

    /**
     * The annotation URL is absolute, so it is sent exactly as written and the base URL plays no
     * part.
     */
    @Multipart
    @POST("https://www.foodapp.example//api2/qa/index")
    Observable<ResultVo<QueAnswerVo>> getQueAnswerData(@PartMap Map<String, RequestBody> parts);

    /**
     * The raw ResultVo leaves the payload type unspecified, so the converter gets no element type
     * for the data it decodes.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/qa/input")
    Observable<ResultVo> submitQuestion(@PartMap Map<String, RequestBody> parts);

    /**
     * Answer detail lists come from a caller-chosen URL, unlike getAnswerDetail, which posts to a
     * fixed route and returns one AnswerDetailVo.
     */
    @GET
    Observable<ResultVo<AnswerListVo>> getAnswerDetailList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Items reuse QuestionVo, nested in QueAnswerVo, so square entries and index questions share
     * one model.
     */
    @GET
    Observable<ResultVo<BaseListVo<QueAnswerVo.QuestionVo>>> getAnswerSquareList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * doAnswerHelpless mirrors this call on its own route; both return the raw ResultVo with no
     * typed payload.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/qa/helpful")
    Observable<ResultVo> doAnswerHelpful(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/qa/helpless")
    Observable<ResultVo> doAnswerHelpless(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/qa/detail")
    Observable<ResultVo<AnswerDetailVo>> getAnswerDetail(@PartMap Map<String, RequestBody> parts);

    /**
     * The payload is read as WXOrderVo, separate from getAliPayUrl's AliPayVo, so the two payment
     * paths keep different response models.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/WxPay/UnifiedOrder")
    Observable<ResultVo<WXOrderVo>> getWXOrder(@PartMap Map<String, RequestBody> parts);

    @GET()
    Observable<ResultVo<AliPayVo>> getAliPayUrl(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Refund and red-money order calls both decode SimpleDataVo through fixed multipart routes.
     */
    @Multipart
    @POST("https://www.foodapp.example/api/order/updateRedmoneyOnlyOrder")
    Observable<ResultVo<SimpleDataVo>> getRedMoneyOnlyOrder(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/order/refund")
    Observable<ResultVo<SimpleDataVo>> getRefundOrder(@PartMap Map<String, RequestBody> params);


    @Multipart
    @POST("https://www.foodapp.example//api2/Albums/welfareClub")
    Observable<ResultVo<WelfareVo>> getWelfareList(@PartMap Map<String, RequestBody> partMap);


    /**
     * 获取分享回调
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/settings/share")
    Observable<ResultVo<SimpleDataVo>> getShareCallback(@PartMap Map<String, RequestBody> params);

    /**
     * The reply is read as DataMonitorResultVo rather than SimpleDataVo, so the log call has its
     * own response model.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/stat/saveLog")
    Observable<ResultVo<DataMonitorResultVo>> updateDataMonitor(@PartMap Map<String, RequestBody> partMap);

    /**
     * Detail content is posted to a caller-chosen URL, letting one method fetch ArticleDetail from
     * any route that returns that shape.
     */
    @Multipart
    @POST
    Observable<ResultVo<ArticleDetail>> getDetail(@Url String url, @PartMap Map<String, RequestBody> params);

    /**
     * This targets the second host used in this interface, as do the food_circle and discover
     * calls below.
     */
    @Multipart
    @POST("https://api.foodapp.example//api/food_circle/input")
    Observable<ResultVo> pubFoodCircle(@PartMap Map<String, RequestBody> params);

    /**
     * Like getTagSubject, the URL is a call argument while the body is multipart, so the endpoint
     * can change per request.
     */
    @Multipart
    @POST
    Observable<ResultVo<TopicVo>> queryTopic(@Url String url, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST
    Observable<ResultVo<TagSubjectVo>> getTagSubject(@Url String url, @PartMap Map<String, RequestBody> params);

    @GET
    Observable<ResultVo<FanerCircleVo>> getFanerCircleIndex(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ResultVo<FanerCircleTopicVo>> getFanerCircleTopic(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ResultVo<SimpleDataVo>> getFanerCircleShare(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Items reuse TopicInfo nested in TopicVo, so list entries match the topic model from
     * queryTopic.
     */
    @GET
    Observable<ResultVo<BaseListVo<TopicVo.TopicInfo>>> getFanerCircleTopicList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ResultVo<FanerCircleVo>> getFanerCircleUser(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ResultVo<FanerCircleDetailVo>> getFanerCircleDetail(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Each food_circle action below posts multipart parts to a fixed URL and reads SimpleDataVo,
     * so they differ only in route and parts.
     */
    @Multipart
    @POST("https://api.foodapp.example//api/food_circle/comment")
    Observable<ResultVo<SimpleDataVo>> getFanerCircleComment(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://api.foodapp.example//api/food_circle/like")
    Observable<ResultVo<SimpleDataVo>> getFanerCircleLike(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://api.foodapp.example//api/food_circle/likeMember")
    Observable<ResultVo<SimpleDataVo>> getFanerCircleUserLike(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://api.foodapp.example//api/food_circle/collect_toggle")
    Observable<ResultVo<SimpleDataVo>> getFanerCircleCollectAction(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://api.foodapp.example//api/food_circle/del")
    Observable<ResultVo<SimpleDataVo>> getFanerCircleDelete(@PartMap Map<String, RequestBody> params);

    /**
     * A fixed-URL GET: only the QueryMap changes between calls, and its values are written with
     * toString().
     */
    @GET("https://api.foodapp.example//api/food_circle/collects")
    Observable<ResultVo<MycollectFanerCircleVo>> getMycollectFanerCircleList(@QueryMap Map<String, Object> params);

    @GET("https://api.foodapp.example//api/discover/record")
    Observable<ResultVo<MyRecordVo>> getMyRecord(@QueryMap Map<String, Object> params);

    /**
     * The like action here takes its endpoint as a call argument, unlike the fixed-route
     * food_circle actions above.
     */
    @Multipart
    @POST
    Observable<ResultVo<SimpleDataVo>> getMyRecordLike(@Url String url, @PartMap Map<String, RequestBody> params);

    /**
     * Returns a raw ResultVo, so no payload type is decoded for the answer post.
     */
    @Multipart
    @POST("https://api.foodapp.example/api/discover/answer")
    Observable<ResultVo> postAnswerContent(@PartMap Map<String, RequestBody> params);

    /**
     * Both this call and getFollowAction post to the second host and read SimpleDataVo.
     */
    @Multipart
    @POST("https://api.foodapp.example//api/collects/delLike")
    Observable<ResultVo<SimpleDataVo>> delMyCollect(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://api.foodapp.example//api/user/follow_toggle")
    Observable<ResultVo<SimpleDataVo>> getFollowAction(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Cdfer/my_liked_articles")
    Observable<ResultVo<MycollectContentVo>> getMycollectContentList(@PartMap Map<String, RequestBody> params);

    /**
     * Follow and zan lists share one UserFollowsZansListVo model fetched from a caller-chosen URL.
     */
    @GET
    Observable<ResultVo<UserFollowsZansListVo>> getFollowsZans(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The payload type is Goods, nested in ArticleDetail.Content, so the buy route fills the same
     * model used inside article details.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Order/buy.html")
    Observable<ResultVo<ArticleDetail.Content.Goods>> getGoodsDetail(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Activity/join.html")
    Observable<ResultVo<ActOrderVo>> getJoinAct(@PartMap Map<String, RequestBody> params);

    /**
     * Activity join info likewise decodes into the Activity class nested in ArticleDetail.Content.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Activity/joinInfo.html")
    Observable<ResultVo<ArticleDetail.Content.Activity>> getActDetial(@PartMap Map<String, RequestBody> params);

    /**
     * getOrder takes its URL per call, while getH5ThirdPay posts to a fixed route; both decode
     * OrderVo.
     */
    @Multipart
    @POST
    Observable<ResultVo<OrderVo>> getOrder(@Url String url, @PartMap Map<String, RequestBody> params);

    /**
     * The payload is a plain list of SaleVo items from a caller-chosen URL.
     */
    @Multipart
    @POST
    Observable<ResultVo<List<SaleVo>>> getOnSale(@Url String url, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/order/orderInfo.html")
    Observable<ResultVo<OrderVo>> getH5ThirdPay(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/cdfer/h5Judge")
    Observable<ResultVo<SimpleDataVo>> getH5Judge(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/store/needTest")
    Observable<ResultVo<SimpleDataVo>> doTest(@PartMap Map<String, RequestBody> parts);

    /**
     * Uploads go as multipart parts, and Retrofit writes only a name attribute for map entries, so
     * no filename is sent unless the key itself carries one.
     */
    @Multipart
    @POST
    Observable<ResultVo<SimpleDataVo>> getH5ImgUpload(@Url String url, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST
    Observable<ResultVo<SimpleDataVo>> getH5ThirdAuthorize(@Url String url, @PartMap Map<String, RequestBody> params);

    /**
     * Orders come back as a bare list rather than a BaseListVo wrapper.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/Order/myOrder")
    Observable<ResultVo<List<OrderListVo>>> getMyOrderList(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Cdfer/like_article.html")
    Observable<ResultVo<DoLikeResp>> doFavArticle(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/Message/delMessage")
    Observable<ResultVo<SimpleDataVo>> getDeleteMsg(@PartMap Map<String, RequestBody> partMap);

    /**
     * The message index and system message calls both decode List<MsgIndexVo> from different
     * routes.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/message/index")
    Observable<ResultVo<List<MsgIndexVo>>> getMsgIndexList(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/message/system")
    Observable<ResultVo<List<MsgIndexVo>>> getSystemMsgList(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/message/stores")
    Observable<ResultVo<List<GoodStoresRecommendVo>>> getGoodStoresRecommend(@PartMap Map<String, RequestBody> partMap);

    /**
     * Categories come back as a bare list of FoodTypeVo.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api2/Category/getCategory")
    Observable<ResultVo<List<FoodTypeVo>>> getFoodType(@PartMap Map<String, RequestBody> partMap);

    /**
     * The start ad is decoded into the AdInfo class nested in ArticleDetail, not into a type of
     * its own.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/cdfer/getStartAds")
    Observable<ResultVo<ArticleDetail.AdInfo>> getStartADV(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Comment/doComment.html")
    Observable<ResultVo<SimpleDataVo>> sendComment(@PartMap Map<String, RequestBody> partMap);

    /**
     * The image must be passed as a RequestBody value in the map, and the converter reads
     * CommentImageVo from the reply.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Comment/uploadPicture.html")
    Observable<ResultVo<CommentImageVo>> uploadCommentImage(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Comment/commentList.html")
    Observable<ResultVo<List<Comment>>> getCommentList(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Comment/doCommentLike.html")
    Observable<ResultVo<SimpleDataVo>> doLike(@PartMap Map<String, RequestBody> partMap);

    /**
     * Extra replies reuse Comment.Reply, the type nested in the Comment items of getCommentList.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/comment/moreReplies")
    Observable<ResultVo<List<Comment.Reply>>> getTopicMoreCommentList(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/Muser/changeNickname")
    Observable<ResultVo<SimpleDataVo>> getChangeNickName(@PartMap Map<String, RequestBody> partMap);

    /**
     * As with the comment image upload, map entries carry only a name attribute, so the key string
     * decides the part name the server sees.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/Api/Muser/uploadAvatar.html")
    Observable<ResultVo<UpdataAvatarVo>> uploadAvatar(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/api/author/index")
    Observable<ResultVo<AuthorInfoVo>> getAuthorInfo(@PartMap Map<String, RequestBody> partMap);

    /**
     * getDarenFoodTripList and getDarenUpdataList both decode List<ExperUpdateVo> from their own
     * routes.
     */
    @Multipart
    @POST("https://www.foodapp.example/api/author/articles")
    Observable<ResultVo<List<ExperUpdateVo>>> getDarenFoodTripList(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/message/authors")
    Observable<ResultVo<List<ExperUpdateVo>>> getDarenUpdataList(@PartMap Map<String, RequestBody> partMap);

    /**
     * getCancelFollow mirrors this call on its own route; both read SimpleDataVo.
     */
    @Multipart
    @POST("https://www.foodapp.example/api/author/follow")
    Observable<ResultVo<SimpleDataVo>> getAddFollow(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/api/author/unfollow")
    Observable<ResultVo<SimpleDataVo>> getCancelFollow(@PartMap Map<String, RequestBody> partMap);

    /**
     * Items reuse Index, nested in AuthorInfoVo, the same class nested in getAuthorInfo's payload.
     */
    @Multipart
    @POST("https://www.foodapp.example/api/author/lists/")
    Observable<ResultVo<List<AuthorInfoVo.Index>>> getRecommendDaren(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/order/cancelOrder")
    Observable<ResultVo<SimpleDataVo>> getCancelOrder(@PartMap Map<String, RequestBody> partMap);

    /**
     * The reply is one OrderDetailVo for the order named by the posted parts.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/Order/orderDetail")
    Observable<ResultVo<OrderDetailVo>> getOrderCodeDetail(@PartMap Map<String, RequestBody> partMap);

    /**
     * This list call and getDiscountCardDetail both decode DiscountCardVo, one wrapped in
     * BaseListVo and one as a single object.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/cards/cardList")
    Observable<ResultVo<BaseListVo<DiscountCardVo>>> getDiscountCardList(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/api2/cards/cardDetail")
    Observable<ResultVo<DiscountCardVo>> getDiscountCardDetail(@PartMap Map<String, RequestBody> partMap);

    /**
     * A raw ResultVo, so card use returns no typed payload.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/cards/cardUse")
    Observable<ResultVo> useDiscountCard(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/api2/Rice/consumeDetail")
    Observable<ResultVo<ExchangeDiscountCardVo>> getExchangeDiscountCardData(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/Common/feedBack")
    Observable<ResultVo> feedBack(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/store/nearest")
    Observable<ResultVo<NearbyStoreVo>> getNearbyStoreList(@PartMap Map<String, RequestBody> parts);

    /**
     * Articles here come back as a bare list, while getNearbyStoreList wraps its stores in
     * NearbyStoreVo.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/cdfer/nearest")
    Observable<ResultVo<List<Article>>> getNearestArticleList(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/Albums/newStore")
    Observable<ResultVo<NewStoreVo>> getNewStoreList(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/cdfer/getSearchPage")
    Observable<ResultVo<SearchesIndexVo>> getSearchIndex(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api2/store/dishList")
    Observable<ResultVo<MenuVo>> getMenu(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/groupbuy/groupbuyList")
    Observable<ResultVo<GroupBuyListVo>> getGroupBuyList(@PartMap Map<String, RequestBody> parts);

    /**
     * Decodes ActOrderVo, the same type getJoinAct returns, so join and order lookups fill one
     * model.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/order/getDetailByOrderId")
    Observable<ResultVo<ActOrderVo>> getActOrderDetail(@PartMap Map<String, RequestBody> partMap);

    @Multipart
    @POST("https://www.foodapp.example//api/cdfer/getMineAds")
    Observable<ResultVo<MefragmentAdsInfoVo>> getMineAds(@PartMap Map<String, RequestBody> partMap);

    /**
     * getPatchVo returns PatchVo, while sendPatchResult on the next route returns a raw ResultVo
     * with no typed payload.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/version/fixpatch")
    Observable<ResultVo<PatchVo>> getPatchVo(@PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST("https://www.foodapp.example/api2/version/fixpatchresult")
    Observable<ResultVo> sendPatchResult(@PartMap Map<String, RequestBody> parts);

    /**
     * Both this call and getCurrentLocationList take their URL and query values from the caller.
     */
    @GET
    Observable<ResultVo<PinGroupDetailVo>> getPinGroupDetail(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ResultVo<CurrentLocVo>> getCurrentLocationList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The reply is one TopicCommentVo for the posted comment parameters.
     */
    @Multipart
    @POST("https://www.foodapp.example/index.php?s=/api/comment/commentDetail")
    Observable<ResultVo<TopicCommentVo>> topicCommentDetail(@PartMap Map<String, RequestBody> parms);

    /**
     * zanTopic and caiTopic post to their own routes and both return a raw ResultVo.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/topic/zan")
    Observable<ResultVo> zanTopic(@PartMap Map<String, RequestBody> parms);

    @Multipart
    @POST("https://www.foodapp.example/api2/topic/cai")
    Observable<ResultVo> caiTopic(@PartMap Map<String, RequestBody> parms);

    /**
     * Like the other action calls here, this reads SimpleDataVo, and an empty parms map fails when
     * the multipart body is built.
     */
    @Multipart
    @POST("https://www.foodapp.example/api2/user/addInviterCode")
    Observable<ResultVo<SimpleDataVo>> addInviteCode(@PartMap Map<String, RequestBody> parms);
}
