/*
 * Collects the upload address for event statistics and the string keys that name each tracked user
 * action, grouped loosely by screen or feature. The values mix three styles: plain snake_case, a
 * cdfaner_ prefix and a cdfer_ prefix. Several values also differ from their constant names, so
 * only the exact string values matter, not the identifiers.
 */
package com.obdatia.cdfaner.constants;

/**
 * 用于数据监测常量
 */
public class DataMonitorConstants {

    //更上传数据监测接口地址
    public static final String UPDATA_DATA_MONITOR = "https://stats.example/api2/stat/saveLog";

    /**
     * Keys in this upper block have no prefix, while later groups use cdfaner_ or cdfer_. A new
     * key should copy the style of the keys next to it.
     */
    public static final String KEY_GO_SEARCH="go_search";//右上角进入搜索页面
    //达人圈home页

    public static final String KEY_CHOOSE_FOODCIRCLE="choose_foodcircle";//选择的哪个达人圈（p=1选择的第一个 p=2选择的第二个  p=3最佳达人殿堂
    /**
     * Per its note this fires only once per page visit; a constant cannot track that, so the
     * caller has to enforce the once-only rule.
     */
    public static final String KEY_REFRESH_HOME="refresh_home";//滑到底部时触发的刷新提示（进入该页面时只触发一次）
    public static final String KEY_CLICK_HOTS_FOODCIRCLE="click_hot_foodcircle";//点击达人圈帖子的按钮 id:达人圈id
    /**
     * The nearby and search variants follow the hot variant's pattern and differ from it only in
     * the middle word.
     */
    public static final String KEY_CLICK_NEARBY_FOODCIRCLE="click_nearby_foodcircle";
    public static final String KEY_CLICK_SEARCH_FOODCIRCLE="click_search_foodcircle";
    public static final String KEY_REMAIN_HOME="remain_home";


    public static final String KEY_GROUP_VIEW="group_view";//查看达人圈达人 群体孔雀列表
    public static final String KEY_VIEW_FOODCIRCLE_LIST="view_foodcircle_list";//查看达人圈列表
    public static final String KEY_PUBLISH_FOODCIRCLE="publish_foodcircle";//点击达人圈底部导航发帖按钮发帖  id=达人圈id


    /**
     * Per its note this key is for saving an expert; KEY_LIKE_TOPIC below covers saving a post.
     */
    public static final String KEY_LIKE_FOODCIRCLE_AUTHOR="like_foodcircle_author";//点击 收藏达人按钮（详情页
    public static final String KEY_SHOW_SEARCH_WINDOW="show_search_window";//点击 搜索框，弹出搜索键盘（获取键盘焦点）
    public static final String KEY_INPUT_ALL_SEARCH="input_all_search";// 搜索输入框输入，点击全站搜索按钮  ( 携带关键词word=搜索词)
    public static final String KEY_SEARCH_HIS_CLICK="search_his_click";
    public static final String KEY_ZAN_FOODCIRCLE="zan_foodcircle";//点赞达人圈帖子
    /**
     * Pairs with KEY_ZAN_FOODCIRCLE as the undo of a like, though its value says topic where that
     * one says foodcircle.
     */
    public static final String KEY_DISLIKE_TOPIC="dislike_topic";// 取消 点赞
    public static final String KEY_COMMENT_FOODCIRCLE="comment_foodcircle";// 点击评论文本框来到评论页
    public static final String KEY_REPLY_TOPIC_COMMENT="reply_topic_comment";// 最佳回复
    public static final String KEY_STAY_CITY= "stay_city";//城市停留
    /**
     * Following and unfollowing are two separate keys rather than one key with a flag, and per the
     * notes both carry the expert id as id.
     */
    public static final String KEY_FOLLOW_EXPORT="follow_export";// 关注达人  (达人id=id)
    public static final String KEY_UNFOLLOW_EXPORT="unfollow_export";// 取消关注达人 (达人id=id)
    public static final String KEY_SHARE_FOODCIRCLE_LINK="share_foodcircle_link";//分享链接
    public static final String KEY_SHARE_FOODCIRCLE_DETAIL="share_foodcircle_detail";// 分享达人圈帖子详情
    public static final String KEY_LIKE_TOPIC="like_topic";// 收藏帖子
    public static final String KEY_DETAIL_STAY_TIME="detail_stay_time";// 达人圈详情停留时长
    public static final String KEY_SHARE_FOODCIRCLE_POSTER="share_foodcircle_poster";//保存海报  (海报id=id)



    /**
     * Pairs with KEY_REPLY_TOPIC_COMMENT above; the two values differ only in their first word,
     * publish versus reply.
     */
    public static final String KEY_PUBLISH_TOPIC_COMMENT="publish_topic_comment";// 发表 最佳回复


    // dish_list_view 列表视图  dish_btn_click-菜品点击  dish_pic_view-行车图
    public static final String KEY_DISH_LIST_VIEW="dish_list_view";
    public static final String KEY_DISH_PIC_VIEW="dish_pic_view";
    public static final String KEY_EXPERT_CLICK="click_expert";//点击专家
    /**
     * The constant name drops the dish part that its value keeps, so search by the value to find
     * it next to the other dish_ keys.
     */
    public static final String KEY_BTN_CLICK="dish_btn_click";//菜品查看




    //拼购
    public static final String KEY_PIN_GOU_BTN_PG="pingou_btn_pg";//查看拼购列表点击拼购按钮次数（btn_join_pg）
    /**
     * The note cites btn_join_qg, which no constant here holds, while the pg button name
     * btn_join_pg has its own key, KEY_BTN_JOIN_PG.
     */
    public static final String KEY_PIN_GOU_BTN_QG="pingou_btn_qg";//查看拼购列表点击单独抢购按钮次数(btn_join_qg)
    public static final String KEY_CONFIRM_PG_ORDER="confirm_pg_order";//确认拼购订单按钮点击次数
    public static final String KEY_PIN_GOU_DETAIL_VIEW="pingou_detail_view";//查看拼购列表
    public static final String KEY_PIN_GOU_DETAIL_SHARE="pingou_detail_share";//分享拼购

    //游记
    public static final String KEY_PUBLIC_COMMENT = "public_comment";
    /**
     * The travel-note comment keys come as plain and expert_ pairs for public and replay comments;
     * comment_expert is a fifth key outside that pattern.
     */
    public static final String KEY_REPLAY_COMMENT = "replay_comment";
    public static final String KEY_EXPERT_PUBLIC_COMMENT = "expert_public_comment";
    public static final String KEY_EXPERT_REPLAY_COMMENT = "expert_replay_comment";
    public static final String KEY_COMMENT_EXPERT = "comment_expert";
    //文章和答疑详情的分享
    public static final String KEY_SHARE_ARTICLE = "cdfaner_share_article";//文章分享
    /**
     * Article and picture shares use the cdfaner_ prefix, unlike the unprefixed share_ keys for
     * posts and posters above.
     */
    public static final String KEY_SHARE_PICTURE = "cdfaner_share_picture";//图片分享

    /**
     * Every constant in this run ending in _NUM or _NUMBER has a value ending in _number.
     */
    public static final String KEY_SEARCH_NUM = "cdfaner_search_number";//搜索键盘输入的关键词统计
    public static final String KEY_COMMENT_NUM = "cdfaner_comment_number";//评论按钮点击事件
    public static final String KEY_PAID_NUMBER = "cdfaner_paid_number";//立即购买按钮点击事件
    public static final String KEY_ORDER_NUMBER = "cdfaner_order_number";//填写订单提交按钮点击事件
    public static final String KEY_POST_COMMENT_NUM = "cdfaner_post_comment_number";//帖子评论
    public static final String KEY_LIKE_ARTICLE_NUM = "cdfaner_like_article_number";//点赞文章按钮或答疑点赞按钮点击事件
    /**
     * This ad key has no _number ending, while the notice ad key in the next group has one.
     */
    public static final String KEY_START_ADV = "cdfaner_start_adv";//广告图点击

    //发现界面
    public static final String KEY_CLICK_SEARCH_ASSOCIATE = "cdfaner_click_search_associate";//搜索输入框点击活动监听,搜索框获取焦点时
    public static final String KEY_CLICK_SEARCH_HOTWORD = "cdfaner_click_search_hotword";//搜索输出框热词点击监听
    public static final String KEY_CLICK_INDEX_PULLREFRESH = "cdfaner_click_index_pullrefresh";//发现界面，下拉刷新
    /**
     * Both notice keys end in _number, in line with their notes that they count clicks.
     */
    public static final String KEY_CLICK_NOTICE_ARTICLE_NUMBER = "cdfaner_click_notice_article_number";//游记被点击,计数
    public static final String KEY_CLICK_NOTICE_AD_NUMBER = "cdfaner_click_notice_ad_number";//广告被点击,计数


    /**
     * Per its note this marks the registration check request that asks whether a phone number
     * exists, not a tap.
     */
    public static final String KEY_VERIFY_PHONE = "cdfaner_verify_phone";//注册页验证手机号码是否存在请求
    /**
     * Its value has no prefix, though it sits among cdfaner_ keys.
     */
    public static final String KEY_COLLECT_SHOP = "collect_shop";//关注商家按钮点击事件


    public static final String KEY_ADD_ANSWER_RESTAURANT="add_answer_restaurant";//添加相关餐厅（答疑）
    public static final String KEY_INPUT_ANSWER_COMMENT="input_answer_comment";//输入评论内容（总）
    public static final String KEY_INPUT_ANSWER_CONTENT="input_answer_content";//输入提问内容（总）
    public static final String KEY_ADD_ANSWER_PHOTO="add_answer_photo";//添加问题图片
    public static final String KEY_CLICK_BANNER_FOOD="click_banner_food";//（吃里）点击banner
    public static final String KEY_CLICK_BANNER_INFO="click_banner_info";//（资讯）点击banner
    public static final String KEY_CLICK_CHANNEL_FOOD="click_channel_food";//（吃里）点击频道
    public static final String KEY_CLICK_PROMOTE_FOOD="click_promote_food";//（吃里）点击推荐餐厅
    public static final String KEY_CLICK_PROMOTE_INFO="click_promote_info";//（资讯）点击推荐餐厅
    public static final String KEY_CLICK_FOOD_SEARCH="click_food_search";//（吃里）点击搜索
    public static final String KEY_CLICK_DISCOVER_SEARCH="click_discover_search";//（发现）点击搜索
    /**
     * Has no note; its value click_search_edit is separate from the prefixed value of
     * KEY_CLICK_SEARCH_ASSOCIATE.
     */
    public static final String KEY_CLICK_SEARCH_EDIT="click_search_edit";
    /**
     * Both card values start with click_, which the constant names leave out.
     */
    public static final String KEY_DISCOVER_AD_CARD1="click_discover_ad_card1";
    public static final String KEY_DISCOVER_AD_CARD2="click_discover_ad_card2";//（发现）点击广告位2
    public static final String KEY_CLICK_EATNEW="click_eatnew";//（发现）看吃新
    public static final String KEY_CLICK_REVIEW_EATNEW="click_review_eatnew";//（发现）吃新点字
    /**
     * Topic and article clicks are split by home page, food versus info, giving four keys from two
     * choices.
     */
    public static final String KEY_CLICK_TOPIC_FOODHOME="click_topic_foodhome";
    public static final String KEY_CLICK_ARTICLE_FOODHOME="click_article_foodhome";
    public static final String KEY_CLICK_TOPIC_INFOHOME="click_topic_infohome";
    public static final String KEY_CLICK_ARTICLE_INFOHOME="click_article_infohome";
    public static final String KEY_READ_ARTICLE_DETAIL="read_article_detail";
    public static final String KEY_VIEW_ARTICLE_SHOP="view_article_shop";
    public static final String KEY_CLICK_ARTICLE_SHOP="click_article_shop";
    /**
     * The name drops the click_ that the value keeps.
     */
    public static final String KEY_SHOP_ACTIVITY="click_shop_activity";
    public static final String KEY_VIEW_SHOP="view_shop";
    public static final String KEY_SHOP_COMMENT="input_shop_comment";
    /**
     * The value mixes cases as like_answer_QA. Java string equality is case-sensitive, so it must
     * be written exactly like this.
     */
    public static final String KEY_CLICK_LIKE_ANSWER="like_answer_QA";
    public static final String KEY_CLICK_DISLIKE_ANSWER="dislike_answer_QA";
    public static final String KEY_CLICK_ANSWER_DETAIL="click_answer_detail";
    /**
     * The value is spelled with kye; any edit changes the value that every user of this constant
     * gets.
     */
    public static final String KEY_ARTICLE_DETAIL="cdfaner_kye_article_detail";
    public static final String KEY_SUBMIT_ANSWER_DETAIL="submit_answer_detail";
    public static final String KEY_SUBMIT_ANSWER_COMMENT="submit_answer_comment";

    /**
     * Holds the button name cited in the note of KEY_PIN_GOU_BTN_PG, but as its own key with a
     * different value.
     */
    public static final String KEY_BTN_JOIN_PG="btn_join_pg";


    public static final String KEY_CLICK_TAB_FOOD = "click_tab_food";
    public static final String KEY_CLICK_TAB_INFO = "click_tab_info";
    public static final String KEY_CLICK_TAB_CITY = "click_tab_city";
    public static final String KEY_CLICK_TOP_LOCAL = "click_top_local";
    public static final String KEY_CLICK_TOP_CLASSIFY = "click_top_classify";
    public static final String KEY_CLICK_TOP_LIFE = "click_top_life";
    public static final String KEY_CLICK_REVIEW_DISCOUNT = "click_review_discount";
    public static final String KEY_CLICK_REVIEW_WELFARE = "click_review_welfare";
    public static final String KEY_CLICK_CHANGE_CITY = "click_change_city";
    public static final String KEY_CLICK_TAB_QA = "click_tab_qa";
    public static final String KEY_CLICK_TO_ANSWER = "click_to_answer";
    public static final String KEY_CLICK_SUBMIT_QUESTION = "submit_question";
    /**
     * view_Qalist differs from KEY_VIEW_QA_LIST's view_QAlist only in the case of one letter, so
     * Java string equality treats them as two different keys.
     */
    public static final String KEY_CLICK_QA_LIST = "view_Qalist";//答疑首页 查看答疑列表
    public static final String KEY_CLICK_FOOD_CIRCLE_QA = "foodcircleuser_list_QA";//达人专家  查看答疑关注  (前40%点击
    public static final String KEY_CLICK_DETAIL_QA = "view_detail_QA";//查看答疑详情
    public static final String KEY_CLICK_SHARE_DETAIL_QA = "share_detail_QA";//查看答疑分享
    public static final String KEY_VIEW_QA_LIST = "view_QAlist";//查看答疑列表（滑动到底部推荐位）
    public static final String KEY_CLICK_TAB_DISCOUNT = "click_tab_discount";
    public static final String KEY_CLICK_TRAIL = "click_trail";
    public static final String KEY_CLICK_FOODDRAW = "click_fooddraw";
    public static final String KEY_SHARE_FOODDRAW = "share_fooddraw";
    public static final String KEY_CLICK_WELFARE = "click_welfare";
    public static final String KEY_CLICK_TAB_MINE = "click_tab_mine";
    public static final String KEY_CLICK_MYMSG = "click_my_msg";
    public static final String KEY_CLICK_QUESTION = "click_question";
    public static final String KEY_CLICK_NEWS = "click_news";
    public static final String KEY_CLICK_REPLAY_MSG = "click_replay_msg";
    public static final String KEY_CLICK_RECOMMEND_MSG = "click_recommend_msg";
    public static final String KEY_CLICK_STAR_ATE = "click_star_ate";
    /**
     * Its value starts with eatingbtn_, unlike the click_ values around it.
     */
    public static final String KEY_CLICK_EATING_FOODCIRCLE = "eatingbtn_editing_foodcircle";
    public static final String KEY_CLICK_PRIZE = "click_prize";
    public static final String KEY_CLICK_MYRECORD = "click_myrecord";
    public static final String KEY_CLICK_FOLLOWERS = "click_followers";
    public static final String KEY_CLICK_INVITE = "click_invite";
    public static final String KEY_CLICK_ADVISEFEEDBACK = "btn_advisefeedback";
    public static final String KEY_CLICK_QUICKLOGIN = "click_quicklogin";
    public static final String KEY_CLICK_PASSWORDLOGIN = "click_passwordlogin";
    public static final String KEY_CLICK_HOME_TAGS = "click_home_tags";
    public static final String KEY_CLICK_NEARBY_RECOMMEND = "click_nearbyrecommand";
    public static final String KEY_CLICK_COLLECT = "click_collect";
    public static final String KEY_CLICK_CANCEL_COLLECT = "click_cancel_collect";
    public static final String KEY_CLICK_COMMENT = "click_comment";
    public static final String KEY_CLICK_RECOMMEND_ARTICLE = "click_recommend_article";
    public static final String KEY_CLICK_CARD = "click_card";
    public static final String KEY_CLICK_MYORDER = "click_myorder";
    public static final String KEY_CLICK_MYWALLET = "click_mywallet";
    public static final String KEY_CLICK_MINE_CARDBAG = "click_mine_cardbag";
    /**
     * From here most values use a cdfer_ prefix followed by camelCase words; KEY_CLICK_DETAIL_BUY
     * keeps cdfaner_ and the plain snake_case style.
     */
    public static final String KEY_CLICK_DETAIL_COMMENT = "cdfer_detail_commentBtnClick";//吃新详情按钮点击
    public static final String KEY_CLICK_DETAIL_LIKEOREAT = "cdfer_detail_eatOrInterestedBtnClick";//详情页吃没吃按钮点击
    public static final String KEY_CLICK_COMMENT_WANTTOEAT = "cdfer_comment_wantToEatBtnClick";//吃新详情筛选按钮点击（想吃按钮）
    public static final String KEY_CLICK_DETAIL_BUY="cdfaner_click_detail_buy";//立即抢购点击

    public static final String KEY_COMMENT_RATETIMES = "cdfer_comment_RateTimes";//打分次数
    public static final String KEY_DETAIL_JOIN_ACT = "cdfer_detail_ParticipateInActivities";//手机红点击参与活动点提醒我点击
    public static final String KEY_DETAIL_H5 = "cdfer_detail_h5";//顶部提示banner点击
    public static final String KEY_DETAIL_BUY_GOODS = "cdfer_detail_purchaseOfGoods";// 减价列表购买成功、直接购买成功次数
    public static final String KEY_DETAIL_CUTPRICE_BARGAIN = "cdfer_cutPrice_Bargain";//砍价列表砍价按钮点击
    public static final String KEY_DETAIL_CUTPRICE_OLDPRICE = "cdfer_cutPrice_oldPricePayment";//砍价列表原价支付按钮点击
    /**
     * The three push keys cover delivery, reading and the close button; only this first one has a
     * note.
     */
    public static final String KEY_APP_PUSH_DELIVERY_TIMES = "cdfer_APPpush_DeliveryTimes";//推送应用统计常量
    public static final String KEY_APP_PUSH_READ_TIMES = "cdfer_APPpush_readTimes";
    public static final String KEY_APP_PUSH_CLOSE_BTN = "cdfer_APPpush_closeBtnClick";
    public static final String KEY_CLICK_STAR = "click_star";
    public static final String KEY_CLICK_AD_MINE="click_ad_mine";//个人中心广告位点击


    public static final String KEY_VIEW_TASKLIST_USERPOINT = "view_tasklist_userpoint";
    /**
     * The name says click but the value is view_detail_userpoint; users of the constant get only
     * the value.
     */
    public static final String KEY_CLICK_DETAIL_USERPOINT = "view_detail_userpoint";
    public static final String KEY_VIEW_DETAIL_EXCHANGEPOINT = "view_detail_exchangepoint";
    /**
     * Pairs with view_detail_exchangepoint above, one key for viewing the exchange detail and one
     * for its button.
     */
    public static final String KEY_CLICK_EXCHANGEPOINT = "click_btn_exchangepoint";
    public static final String KEY_VIEW_MALL_USERPOINT = "view_mall_userpoint";
    public static final String KEY_VIEW_PAGE_FOODCIRCLE_AUTHOR="view_page_foodcircle_author";//查看达人个人主页
    /**
     * Like the other keys after the cdfer_ group, this value has no prefix.
     */
    public static final String KEY_APPLY_TRY_SHOP="apply_try_shop";//试吃申请
}
