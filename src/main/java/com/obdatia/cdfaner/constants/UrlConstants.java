/*
 * Holds the app's fixed HTTP endpoint URLs as string constants, each built by joining a path onto
 * one of two base hosts, DOMAIN or DOMAIN_NEW. Nearly every value is a constant expression, so the
 * compiler inlines it into each class that reads it; after a value changes, those classes must be
 * recompiled or they keep the old text. Two routing styles sit side by side: index.php?s=/... URLs
 * carry the route in the query string, while the others use plain paths. The nested NewVersion
 * class groups endpoints that all sit under DOMAIN_NEW's api/ path.
 */
package com.obdatia.cdfaner.constants;

/**
 * Has no instance state; every member is a static final constant, so the values are fixed once the
 * class is initialized and read the same from any thread.
 */
public class UrlConstants {

    /**
     * Re-exports the folder name from CacheConstants so code holding only UrlConstants can reach
     * it; whether this one is inlined at compile time depends on how CacheConstants declares it.
     */
    public static final String IMAGE_CACHE_FOLDER_NAME = CacheConstants.IMAGE_CACHE_FOLDER_NAME;
    public static final String VERSION = "4.0";
    public static final String CLIENT = "android";
    /**
     * Both base hosts end with a slash, so paths are appended without a leading one. DOMAIN serves
     * most constants below, including every index.php route. DOMAIN_NEW serves NewVersion, the
     * food_circle and pin_group groups, and a few others such as ALIPAY_URL and NEW_VERSION.
     */
    public static final String DOMAIN = "https://www.foodapp.example/";
    public static final String DOMAIN_NEW = "https://api.foodapp.example/";
    public static final String FANTUAN_SHARE_CALLBACK = DOMAIN + "api2/settings/share";

    public static final String INDEX = DOMAIN + "api2/index/index";
    /**
     * Routes through index.php with the route in the s parameter. Because the URL already contains
     * a question mark, any extra query parameter must be joined with an ampersand, as TOUGAO does
     * with server_version.
     */
    public static final String DETAIL = DOMAIN + "index.php?s=/Api/Cdfer/detail.html";
    public static final String FIND = DOMAIN + "api2/index/discovery";
    public static final String MINE_ADS = DOMAIN+"/api/cdfer/getMineAds";
    public static final String CAI_TOPIC = DOMAIN+"api2/topic/cai";

    /**
     * Ends with id/, so the value works as a prefix: an appended value becomes the id segment of
     * the s route, for example appending 42 gives .../topic/detail/id/42.
     */
    public static final String TOPIC_DETAIl = DOMAIN + "index.php?s=/api2/topic/detail/id/";
    public static final String ZAN_TOPIC = DOMAIN + "api2/topic/zan";
    public static final String TOPIC_COMMENT_DETAIl = DOMAIN + "index.php?s=/api/comment/commentDetail";
    public static final String TOPIC_MORE_COMMENT = DOMAIN + "index.php?s=/api/comment/moreReplies";

    // 帖子相关
    public static final String LIKE_ARTICLE = DOMAIN + "index.php?s=/Api/Cdfer/like_article.html";
    public static final String SYSTEM_MSG = DOMAIN + "index.php?s=/api2/message/system";
    public static final String LIKED_LIST = DOMAIN + "api2/message/likes";
    public static final String MESSAGE_AUTHORS = DOMAIN + "index.php?s=/api2/message/authors";
    public static final String MESSAGE_STORES = DOMAIN + "index.php?s=/api2/message/stores";
    public static final String MSG_LIST = DOMAIN + "index.php?s=/api2/message/index";

    /**
     * The message group mixes both routing styles: these two use plain api2/message paths, while
     * SYSTEM_MSG, MESSAGE_AUTHORS and the others above go through index.php.
     */
    public static final String REPLY_COMMENT = DOMAIN + "api2/message/comments";
    public static final String MY_COMMNET = DOMAIN + "api2/message/commentsMine";

    public static final String GET_FOOD_TYPE = DOMAIN + "index.php?s=/Api2/Category/getCategory";
    public static final String GET_MONTH_LIST = DOMAIN + "api2/Albums/monthsList";
    public static final String WELFARE_LIST = DOMAIN + "/api2/Albums/welfareClub";

    public static final String NEW_STORE = DOMAIN + "api2/Albums/newStore";
    /**
     * Reads SERVER_VERSION, which is declared further down; the qualified name makes that forward
     * reference legal. Because SERVER_VERSION is a compile-time constant, this value becomes the
     * final text ...tougao&server_version=8. If SERVER_VERSION stopped being a constant
     * expression, this field would be built during class initialization before SERVER_VERSION is
     * set, and it would embed null.
     */
    public static final String TOUGAO = DOMAIN + "/index.php?s=/CdferArticle/index/tougao&server_version=" + UrlConstants.SERVER_VERSION;
    public static final String LIKE_STORE = DOMAIN + "index.php?s=/api2/store/likeStore";
    public static final String NEAREST_ARTICLE_LIST = DOMAIN + "index.php?s=/api/cdfer/nearest";

    public static final String SELECT_CITY = DOMAIN + "index.php?s=/Api2/City/cityList";

    public static final String FANER_COUPON_HISTORY = DOMAIN + "api2/Albums/couponListHistory";
    public static final String FANER_COUPON_LIST = DOMAIN + "api2/Albums/couponList";
    public static final String GROUP_LIST = DOMAIN + "index.php?s=/api/groupbuy/groupbuyList";

    /**
     * 获取验证码
     */
    public static final String PHONE_VERIFY = DOMAIN + "index.php?s=/Api2/Member/triggerBind.html";
    /**
     * 获取验证码
     */
    public static final String GET_VERIFY_CODE = DOMAIN + "index.php?s=/Api/Muser/getMverify.html";
    /**
     * Uses the same getMverify action name as GET_VERIFY_CODE but sits under Api2/Member instead
     * of Api/Muser, so the two point at different routes.
     */
    public static final String GET_MVERIFY = DOMAIN + "index.php?s=/Api2/Member/getMverify.html";//注册
    /**
     * Holds exactly the same string as GET_VERIFY_CODE. The two names share one route but are
     * separate constants, so editing one leaves the other unchanged.
     */
    public static final String GET_QUICELOGIN_CODE = DOMAIN + "index.php?s=/Api/Muser/getMverify.html";//登录
    /**
     * 修改密码(快速登录)
     */
    public static final String MODIFY_PWD_QUICKLOGIN = DOMAIN + "api2/user/modifyPassword";

    /**
     * Like TOPIC_DETAIl, a prefix ending in id/ that takes an identifier appended as the final
     * path segment.
     */
    public static final String TAG_LIST = DOMAIN + "index.php?s=/api/cdfer/tagList/id/";
    public static final String GET_QUICELOGIN_CODE_FAIL = DOMAIN + "api2/user/verifyCodeLost";
    public static final String FEED_BACK = DOMAIN + "api2/Common/feedBack";
    /**
     * 登录
     */
    public static final String LOGIN = DOMAIN + "index.php?s=/Api/Muser/login.html";
    /**
     * 快速登录 、注册
     */
    public static final String GET_QUICELOGIN = DOMAIN + "api2/user/quickRegLogin";
    public static final String UPLOAD_AVATAR = DOMAIN + "index.php?s=/Api/Muser/uploadAvatar.html";
    public static final String MY_FAV_ARTICLE = DOMAIN + "index.php?s=/Api/Cdfer/my_liked_articles";
    /**
     * Holds the same URL as MY_FAV_ARTICLE as an independent constant; a change to either must be
     * repeated in the other if both are to keep pointing at the same route.
     */
    public static final String MYCOLLECT_CONTENT = DOMAIN + "index.php?s=/Api/Cdfer/my_liked_articles";
    public static final String MYCOLLECT_STORE = DOMAIN + "api2/store/myLikeStore";
    public static final String CHANGE_NICKNAME = DOMAIN + "index.php?s=/api/Muser/changeNickname";

    // 根据类型获取权益卡
    public static final String DISCOUNT_CARD_LIST = DOMAIN + "api2/cards/cardList";
    public static final String DISCOUNT_CARD_DETAIL = DOMAIN + "api2/cards/cardDetail";
    public static final String DISCOUNT_CARD_USE = DOMAIN + "api2/cards/cardUse";
    public static final String MY_FANTUAN_POINT = DOMAIN + "api2/Rice/mine";
    public static final String POINT_SHOP = DOMAIN + "api2/Rice/index";
    public static final String EXCHANGE_DISCOUNT_CARD = DOMAIN + "api2/Rice/consumeDetail"; // 兑换权益卡
    public static final String FANTUAN_RULE = DOMAIN + "rice/Rice/rule";
    public static final String CONSUME_FANTUAN = DOMAIN + "api2/Rice/consume"; // 虚拟商品兑换

    public static final String REFUND_ORDER = DOMAIN + "index.php?s=/api/order/refund";
    public static final String MY_ORDER_LIST = DOMAIN + "index.php?s=/api/Order/myOrder";

    public static final String COMMENT_LIST = DOMAIN + "index.php?s=/Api/Comment/commentList.html";
    public static final String COMMENT = DOMAIN + "index.php?s=/Api/Comment/doComment.html";
    public static final String LIKE_COMMENT = DOMAIN + "index.php?s=/Api/Comment/doCommentLike.html";
    public static final String UPLOAD_PICTURE = DOMAIN + "index.php?s=/Api/Comment/uploadPicture.html";
    public static final String RECOMMEND = DOMAIN + "index.php?s=/Api/Cdfer/getRecommendList";

    /**
     * Payment endpoints are split across the two hosts: ALIPAY_URL uses a path route on
     * DOMAIN_NEW, while WX_PAY stays on DOMAIN's index.php routing.
     */
    public static final String ALIPAY_URL = DOMAIN_NEW + "order/pay";
    public static final String WX_PAY = DOMAIN + "index.php?s=/Api/WxPay/UnifiedOrder";
    public static final String CREATE_ORDER = DOMAIN + "index.php?s=/Api/Order/order.html";
    public static final String CANCLE_ORDER = DOMAIN + "index.php?s=/api/order/cancelOrder";
    public static final String JOIN_ACT = DOMAIN + "index.php?s=/Api/Activity/join.html";
    public static final String ACT_DETAIL = DOMAIN + "index.php?s=/Api/Activity/joinInfo.html";
    public static final String GOODS_DETAIL = DOMAIN + "index.php?s=/Api/Order/buy.html";
    public static final String ABOUT = DOMAIN + "download/about.html";
    public static final String FIND_PASSWORD = DOMAIN + "index.php?s=/Api/Muser/findPassword.html";
    public static final String DELETE_MSG = DOMAIN + "index.php?s=/api2/Message/delMessage";
    public static final String REDMONEY_ONLY_ORDER = DOMAIN + "api/order/updateRedmoneyOnlyOrder";
    public static final String RECOMMEND_COMMON = DOMAIN + "index.php?s=/Api/Cdfer/getRecommentListRandom";
    /**
     * Ends with a slash, so an appended value becomes a further path segment under lists.
     */
    public static final String RECOMMEND_DAREN = DOMAIN + "api/author/lists/";
    public static final String ADD_FOLLOW = DOMAIN + "api/author/follow";
    public static final String CANCEL_FOLLOW = DOMAIN + "api/author/unfollow";
    public static final String DAREN_FOOD_TRIP = DOMAIN + "api/author/articles";
    public static final String AUTHOR_INFO = DOMAIN + "api/author/index";

    public static final String SHARE_INFO = DOMAIN + "api/redmoney/myRedmoney.html";
    public static final String ORDER_DETAIL = DOMAIN + "index.php?s=/api/order/getDetailByOrderId";
    public static final String H5_ORDER_INFO = DOMAIN + "index.php?s=/api/order/orderInfo.html";

    /**
     * FIX_PATCH and FIX_PATCH_RESULT form a pair of plain paths under api2/version on DOMAIN.
     */
    public static final String FIX_PATCH = DOMAIN + "api2/version/fixpatch";
    public static final String FIX_PATCH_RESULT = DOMAIN + "api2/version/fixpatchresult";

    /**
     * TOUGAO reads this earlier in the class. Keep it a literal or another constant expression so
     * that reference still yields this text and not null while the class initializes.
     */
    public static final String SERVER_VERSION = "8";

    public static final String DISH_LIST = DOMAIN + "index.php?s=/api2/store/dishList";
    public static final String STORE_NEARBY = DOMAIN + "api2/store/nearest";
    public static final String SEARCH_STORE_LIST = DOMAIN + "index.php?s=/api2/store/searchStore";
    public static final String DO_TEST = DOMAIN + "index.php?s=/api2/store/needTest";

    public static final String STORE_DETAIL = DOMAIN + "api2/store/detail";
    public static final String GET_SEARCHES = DOMAIN + "index.php?s=/api/cdfer/getSearchPage";
    public static final String SEARCHES_ASSOCIATION = DOMAIN + "index.php?s=/api/cdfer/associationKeyword";

    public static final String ADD_INVITE_CODE = DOMAIN + "api2/user/addInviterCode";
    public static final String START_ADS = DOMAIN + "index.php?s=/api/cdfer/getStartAds";
    public static final String JUDGE_H5 = DOMAIN + "index.php?s=/api/cdfer/h5Judge";

    public static final String QUE_ANSWER = DOMAIN + "/api2/qa/index";
    public static final String QUE_ANSWER_DETAIL = DOMAIN + "api2/qa/detail";
    public static final String QUE_ANSWER_HELPFUL = DOMAIN + "api2/qa/helpful";
    public static final String QUE_ANSWER_HELPLESS = DOMAIN + "api2/qa/helpless";
    public static final String QUE_ANSWER_INPUT = DOMAIN + "api2/qa/input";

    public static final String MEMBER_AUTHORIZE = DOMAIN + "api2/member/authorize";
    public static final String WEIXIN_BIND = DOMAIN + "index.php?s=/api2/weixin/bind";

    public static final String NEW_VERSION = DOMAIN_NEW + "/api/version_update/android";

    /**
     * A static nested class, reached as UrlConstants.NewVersion.NAME. It uses the outer DOMAIN_NEW
     * without qualification, and every entry appends an api/ path to it without a leading slash.
     */
    public static class NewVersion {

        /**
         * 首页
         */
        public static final String MAIN_INDEX = DOMAIN_NEW + "api/index";
        /**
         * 二级栏目
         */
        public static final String MENU = DOMAIN_NEW + "api/menu";
        /**
         * 问答详情用
         */
        public static final String QA_DETAIL = DOMAIN_NEW + "api/discover/detail";

        public static final String QA_PUB_CONTENT = DOMAIN_NEW + "api/discover/answer";

        public static final String QA_SQUARE = DOMAIN_NEW + "api/discover/qa";

        public static final String SEARCH = DOMAIN_NEW + "api/search";
        /**
         * 获取更多吃圈
         */
        public static final String SEARCH_MORE_FOOD_CIRCLE = DOMAIN_NEW + "api/search/more_food_circle";

    }

    /**
     * Food-circle endpoints on DOMAIN_NEW. The ones ending in a slash (FANERCIRCLE_DETAIL,
     * FANERCIRCLE_TOPIC, FANERCIRCLE_SHARE, FOOD_CIRCLE_USER and FOOD_CIRCLE_NEARBY) act as
     * prefixes that take a trailing path segment, and the rest are complete URLs.
     */
    public static final String FANERCIRCLE_LIKE = DOMAIN_NEW+"/api/food_circle/like";
    public static final String FANERCIRCLE_DELETE = DOMAIN_NEW+"/api/food_circle/del";
    public static final String FANERCIRCLE_DETAIL = DOMAIN_NEW+"/api/food_circle/detail/";
    public static final String FANERCIRCLE_COMMENT = DOMAIN_NEW+"/api/food_circle/comment";
    public static final String FANERCIRCLE_TOPIC = DOMAIN_NEW+"/api/food_circle/topic/";
    public static final String FANERCIRCLE_SHARE = DOMAIN_NEW+"/api/food_circle/share/";
    public static final String FANERCIRCLE_LIKE_USER = DOMAIN_NEW+"/api/food_circle/likeMember";
    public static final String PUBLISH_FOOD_CIRCLE = DOMAIN_NEW+"/api/food_circle/input";
    public static final String FOOD_CIRCLE_USER = DOMAIN_NEW+"/api/food_circle/index/";
    public static final String API_FANERCIRCLE_COLLECT = DOMAIN_NEW+"/api/food_circle/collect_toggle";
    public static final String API_FANERCIRCLE_COLLECTS = DOMAIN_NEW+"/api/food_circle/collects";
    public static final String API_FANERCIRCLE_INDEX = DOMAIN_NEW+"/api/discover/index";
    public static final String API_USER_FOLLOW = DOMAIN_NEW+"/api/user/follow_toggle";
    public static final String API_USER_FOLLOWED = DOMAIN_NEW+"/api/user/followed";
    public static final String API_USER_FANS = DOMAIN_NEW+"/api/user/fans";
    public static final String API_MY_RECORD = DOMAIN_NEW+"/api/discover/record";
    public static final String FOOD_CIRCLE_LOCATION = DOMAIN_NEW+"/api/food_circle/location";
    public static final String FOOD_CIRCLE_NEARBY = DOMAIN_NEW+"/api/food_circle/nearby/";
    public static final String FOOD_CIRCLE_TOPIC_LIST = DOMAIN_NEW+"/api/food_circle/topicList";
    public static final String DEL_LIKE = DOMAIN_NEW+"/api/collects/delLike";
    public static final String BUSINESS_CIRCLE = DOMAIN_NEW+"/api/food_circle/business";

    /**
     * Group-purchase endpoints on DOMAIN_NEW, each joined to the host without a leading slash,
     * that differ only in their final action segment.
     */
    public static final String PIN_GROUP_OPEN = DOMAIN_NEW+"api/pin_group/open";
    public static final String PIN_GROUP_JOIN = DOMAIN_NEW+"api/pin_group/join";
    public static final String PIN_GROUP_DETAIL = DOMAIN_NEW+"api/pin_group/detail";

    /**
     * ORDER_CODE is a prefix ending in a slash on DOMAIN_NEW, while ORDER_CODE_DETAIL stays on
     * DOMAIN's index.php routing, so the two order routes live on different hosts.
     */
    public static final String ORDER_CODE = DOMAIN_NEW+"/api/order_type/";
    public static final String ORDER_CODE_DETAIL = DOMAIN+"index.php?s=/api/Order/orderDetail";




}
