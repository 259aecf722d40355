/*
 * Shows one topic comment with its replies, lets the user like it and post replies, and loads
 * further pages of replies when the scroll view reaches its bottom. doBusiness reads the comment
 * id and the entry source from the values passed to the activity and asks
 * TopicCommentDetailPresenter to load them; the presenter answers through the ISimpleLoadView
 * callbacks. onLoadData fills the header and the first replies and records topicId and uid, and
 * sendComment refuses to post until topicId is set. The reply target the user picks by tapping a
 * reply stays in lastToUid and lastToName until a send finishes. The like, paging and send
 * requests each store their subscription in mSubscription, and onDestroy unsubscribes the one
 * stored last.
 */
package com.obdatia.cdfaner.activity.comment;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.TopicActivity;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.TopicCommentDetailPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.vo.TopicCommentVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.CommentsWidget;
import com.obdatia.cdfaner.widget.ObservableScrollView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TopicCommentActivity extends BaseActivity implements ISimpleLoadView<TopicCommentVo> {
    TopicCommentDetailPresenter presenter;
    @BindView(R.id.ll_pic_container)
    LinearLayout ll_pic_container;
    @BindView(R.id.ll_comment_container1)
    LinearLayout ll_comment_container1;
    @BindView(R.id.iv_topic_cover)
    ImageView iv_topic_cover;
    @BindView(R.id.fl_detail)
    FrameLayout fl_detail;
    @BindView(R.id.scroll_view)
    ObservableScrollView scroll_view;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_comment_content)
    EditText et_comment_content;
    @BindView(R.id.ib_support)
    TextView ib_support;
    @BindView(R.id.view_line)
    View line;
    @BindView(R.id.animation)
    TextView animation;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_total_reply)
    TextView tv_total_reply;
    @BindView(R.id.iv_author)
    ImageView iv_author;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Topic id taken from the loaded data; null until onLoadData runs, so sendComment uses it to
     * tell whether loading has finished.
     */
    String topicId;
    /**
     * Author uid of the main comment; replies go to this uid when no reply has been tapped.
     */
    String uid;
    Subscription mSubscription;
    /**
     * Uid of the reply the user tapped; set to "" when a send succeeds or fails, so the next reply
     * goes to the main comment.
     */
    String lastToUid;
    /**
     * Name of the tapped reply, used only to build the HTML of the new reply; cleared only after a
     * successful send that used it.
     */
    String lastToName;
    /**
     * True only while the last page held 10 or more replies. loadingMore stops repeated bottom
     * events from starting a second request before the first one ends.
     */
    boolean canLoadMore = false;
    boolean loadingMore = false;
    /**
     * Starts at 2 because the presenter's first load already delivers page 1; it goes up only
     * after a full page arrives.
     */
    int currentPage = 2;
    /**
     * Comment id from passed value "0"; sent as "id" for the detail and paging requests and as
     * "fid" when replying.
     */
    String id;

    /**
     * Entry source from passed value "1": "topicDetail" hides the cover and divider, and
     * "commentList" lets a tap on the cover open the topic.
     */
    String from;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_comment_topic;
    }

    @Override
    protected void initImmersionBarDefault() {
        super.initImmersionBarDefault();
        // Adds the immersion bar's keyboard handling to the default setup, then applies it with
        // init().
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    public void doBusiness() {
        new TitleBar(this).back().setTitle("评论详情");
        // loadingMore is set before the request so later bottom events are ignored until the
        // success, error or doOnError path resets it.
        scroll_view.registerOnScrollViewScrollToBottom(new ObservableScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                if (canLoadMore && !loadingMore) {
                    loadingMore = true;
                    loadMoreComments();
                }
            }
        });
        id = (String) getVo("0");
        from = (String) getVo("1");
        if ("topicDetail".equals(from)) {
            iv_topic_cover.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        presenter = new TopicCommentDetailPresenter(activity);
        presenter.attachView(this);
        // Only the comment id is sent; the response carries the topic info, the comment info and
        // the first page of replies.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", id);
        presenter.loadData(params);
    }

    @Override
    public void onLoadStart() {
        showDialog();
    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    /**
     * Each end path (end, error, null) dismisses the dialog opened in onLoadStart, so it never
     * stays up after a load.
     */
    @Override
    public void onLoadError(String statusCode) {
        dismissDialog();
    }

    @Override
    public void onLoadNull() {
        dismissDialog();
    }

    @Override
    public void onLoadData(final TopicCommentVo data) {
        //添加话题封面
        if (Utils.isEmpty(data.topic_info.cover.thumb)) {
            iv_topic_cover.setVisibility(View.GONE);
        } else {
            // Scales the cover to the screen width and keeps its aspect ratio: screen 1080 with a
            // 600x400 cover gives 1080*400/600 = 720. Multiplying before dividing avoids losing
            // precision in integer math.
            int h = (AppUtils.getWidth(activity) * data.topic_info.cover.height) / data.topic_info.cover.width;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_topic_cover.getLayoutParams();
            lp.width = AppUtils.getWidth(activity);
            lp.height = h;
            iv_topic_cover.setLayoutParams(lp);
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(data.topic_info.cover.thumb, lp.width, lp.height), iv_topic_cover);

            // From the comment list, with topicId set, the tap opens TopicActivity first; in every
            // case the activity then finishes.
            iv_topic_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("commentList".equals(from) && !Utils.isEmpty(topicId))
                        skip(TopicActivity.class, topicId);
                    finish();
                }
            });
        }

        //填充主评论数据
        if (data.comment_info.getUser() != null) {
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(data.comment_info.getUser().getAvatar128(), 128, 128), iv_avatar);
        }
        if (data.comment_info.getUser() != null && data.comment_info.getUser().getIs_author() == 1) {
            iv_author.setVisibility(View.VISIBLE);
        }
        topicId = data.topic_info.id;
        uid = data.comment_info.getUid();
        tv_username.setText(data.comment_info.getUser() != null ? data.comment_info.getUser().getUsername() : "");
        // Appending "000" turns the seconds value into milliseconds for formatTime, e.g. "123"
        // becomes "123000".
        tv_time.setText(Utils.formatTime(data.comment_info.getCreate_time() + "000"));
        // A comment already liked shows the red icon and cannot be clicked; otherwise it shows
        // grey and a click calls doLike with this comment.
        if (data.comment_info.getIs_like() == 1) {
            ib_support.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawableRes(R.drawable.supported), null, null);
            ib_support.setTextColor(Color.parseColor("#ff6666"));
            ib_support.setClickable(false);
        } else {
            ib_support.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawableRes(R.drawable.unsupport), null, null);
            ib_support.setTextColor(Color.parseColor("#999999"));
            ib_support.setClickable(true);
            ib_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doLike(data.comment_info, animation, ib_support);
                }
            });
        }

        // Prefixing "" makes sure setText gets a String, because TextView.setText(int) would look
        // the number up as a resource id.
        ib_support.setText("" + data.comment_info.getLike());
        tv_comment_num.setText("" + data.comment_info.getReplies_count());
        tv_comment.setText(data.comment_info.getContent());
        if (!Utils.isEmpty(data.comment_info.getComment_data())) {
            CommentsWidget.addCommentPicture(activity, ll_pic_container, (ArrayList) data.comment_info.getComment_data());
        } else {
            ll_pic_container.setVisibility(View.GONE);
        }
        // tv_comment_num keeps only the bare count because comment() parses it back to add one
        // after a reply is sent.
        tv_total_reply.setText("回复(" + data.comment_info.getReplies_count() + ")");

        // A first page of 10 or more replies turns paging on; fewer means every reply is already
        // shown, and none shows the tips text instead.
        if (!Utils.isEmpty(data.replies)) {
            if (data.replies.size() >= 10) {
                canLoadMore = true;
            }
            addComment(data.replies);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
        }

        fl_detail.setVisibility(View.VISIBLE);
        // Hides the soft keyboard half a second after the detail appears, so it is not left open
        // over the loaded content.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.hideKeyboard(activity);
            }
        }, 500);

    }

    /**
     * Inflates one item_topic_reply per reply and appends it in list order, so later pages stack
     * below earlier ones. Tapping an item opens the keyboard, sets the hint to "回复:" plus the name
     * and stores that reply's uid and name as the reply target.
     */
    private void addComment(final List<Comment.Reply> replies) {
        for (int i = 0; i < replies.size(); i++) {
            final Comment.Reply reply = replies.get(i);
            View childView = makeView(R.layout.item_topic_reply);
            CircleImageView iv_avator = (CircleImageView) childView.findViewById(R.id.iv_avatar);
            TextView tv_comment = (TextView) childView.findViewById(R.id.tv_comment);
            TextView tv_time = (TextView) childView.findViewById(R.id.tv_time);
            // The avatar is requested at 25dp, converted to pixels for the current screen.
            SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(reply.getAvatar(), AppUtils.dip2px(activity, 25), AppUtils.dip2px(activity, 25)), iv_avator);
            if (!Utils.isEmpty(reply.getHtml())) {
                tv_comment.setText(Html.fromHtml(reply.getHtml()));
            }
            // Multiplying by the long 1000L turns seconds into milliseconds in long arithmetic, so
            // large timestamps cannot overflow int.
            tv_time.setText(Utils.formatTime(reply.getCreate_time() * 1000L, "MM-dd HH:mm"));
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleUtils.showKeyboard(et_comment_content);
                    et_comment_content.setHint("回复:" + reply.getUsername());
                    lastToUid = reply.getUid();
                    lastToName = reply.getUsername();
                }
            });
            ll_comment_container1.addView(childView);
        }
    }

    /**
     * 点赞
     */
    private void doLike(final Comment comment, final TextView anim, final TextView ib_support) {
        // Sends the comment id. On success it adds one to the stored like count ("5" becomes "6"),
        // switches the icon and colour and shows the applaud animation for one second. It also
        // posts a refresh event and shows the modal message if the server sent one.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("comment_id", comment.getId());
        mSubscription = ApiWrapper.getApiWrapper().doLike(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {

                        comment.setLike((Integer.parseInt(comment.getLike()) + 1) + "");
                        ib_support.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawableRes(R.drawable.supported), null, null);
                        ib_support.setText(comment.getLike());
                        ib_support.setTextColor(Color.parseColor("#ff6666"));
                        comment.setIs_like(1);
                        anim.setVisibility(View.VISIBLE);
                        anim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.applaud_animation));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                anim.setVisibility(View.GONE);
                            }
                        }, 1000);

                        // Tells subscribers of TopicActivity.refreshEvent that the comment
                        // changed.
                        EventBus.getDefault().post(new TopicActivity.refreshEvent());

                        if (data != null && !Utils.isEmpty(data.getModal_message())) {
                            SimpleUtils.showFantuanToast(activity, data.getModal_message());
                        }

                    }

                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        return false;
                    }
                }));
    }


    /**
     * 加载更多本评论的子评论
     */
    private void loadMoreComments() {

        // Requests page currentPage of this comment's replies. Trace: a first load of 10 enables
        // paging and page 2 is requested; 10 more make currentPage 3; a page of 4 is appended and
        // sets canLoadMore to false, which stops paging.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("id", id);
        params.put("page", currentPage + "");
        mSubscription = ApiWrapper.getApiWrapper().getTopicMoreCommentList(activity, params)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingMore = false;
                    }
                })
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<Comment.Reply>>() {

                    @Override
                    public void resultSuccess(ResultVo<List<Comment.Reply>> vo, List<Comment.Reply> data) {
                        loadingMore = false;
                        List<Comment.Reply> replies = data;
                        if (!Utils.isEmpty(replies)) {
                            if (replies.size() >= 10) {
                                canLoadMore = true;
                                currentPage++;
                            } else {
                                canLoadMore = false;
                            }
                            addComment(replies);
                        } else {
                            canLoadMore = false;
                        }
                    }

                    @Override
                    public boolean resultError(ResultVo<List<Comment.Reply>> vo) {
                        loadingMore = false;
                        return false;
                    }
                }));
    }

    /**
     * 发送子评论
     */
    @OnClick(R.id.tv_send)
    void sendComment() {
        // Blank input and a detail that has not loaded yet are both rejected with a toast before
        // anything is sent.
        if (Utils.isEmpty(et_comment_content.getText().toString())) {
            toast("请填写回复信息");
            return;
        }
        if (Utils.isEmpty(topicId)) {
            toast("未加载数据");
            return;
        }
        // Replies to the tapped reply only if one was stored and the hint has not been reset to
        // "回复评论"; otherwise it replies to the main comment's author. Each path records its own
        // event name.
        if (!Utils.isEmpty(lastToUid) && !"回复评论".equals(et_comment_content.getHint().toString())) {
            DataMonitorUtils.putEvent(activity, "reply_topic_comment");
            comment(lastToUid);
        } else {
            DataMonitorUtils.putEvent(activity, "publish_topic_comment");
            comment(uid);
        }
    }

    /**
     * Posts the text, the topic id, the target uid and this comment's id as "fid".
     */
    private void comment(String to_uid) {
        Utils.hideKeyboard(activity);
        showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("content", et_comment_content.getText().toString());
        params.put("topic_id", topicId);
        params.put("to_uid", to_uid);
        params.put("fid", id);
        mSubscription = ApiWrapper.getApiWrapper().sendComment(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                        // On success the target is cleared and a local Reply is built from values
                        // stored in the "cdfaner_sp" preferences, so the new reply appears without
                        // reloading the page.
                        lastToUid = "";
                        et_comment_content.setHint("回复评论");
                        final Comment.Reply reply = new Comment.Reply();
                        SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                        reply.setAvatar(sp.getStringValue("cdfaner_avatar"));
                        reply.setUsername(sp.getStringValue("cdfaner_username"));
                        // Stored in seconds, like the server's replies, because the time is
                        // multiplied by 1000 again below.
                        reply.setCreate_time(System.currentTimeMillis() / 1000);
                        reply.setContent(et_comment_content.getText().toString());
                        reply.setUid(sp.getStringValue("cdfaner_uid"));

                        // Without a target name the HTML is "name:text"; with one, the name, "
                        // 回复", the target name and the text are joined with the tags as written,
                        // then the name is cleared.
                        if (Utils.isEmpty(lastToName)) {
                            reply.setHtml(sp.getStringValue("cdfaner_username") + ":" + et_comment_content.getText().toString());
                        } else {
                            reply.setHtml(sp.getStringValue("cdfaner_username") + " 回复</b> " + lastToName + ":" + et_comment_content.getText().toString() + "</b>");
                            lastToName = "";
                        }

                        // The input is cleared only after its text has been copied into the reply
                        // content and HTML above.
                        et_comment_content.setText("");
                        final View childView = makeView(R.layout.item_topic_reply);
                        CircleImageView iv_avator = (CircleImageView) childView.findViewById(R.id.iv_avatar);
                        TextView tv_comment = (TextView) childView.findViewById(R.id.tv_comment);
                        TextView tv_time = (TextView) childView.findViewById(R.id.tv_time);
                        SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(reply.getAvatar(), AppUtils.dip2px(activity, 25), AppUtils.dip2px(activity, 25)), iv_avator);
                        if (!Utils.isEmpty(reply.getHtml())) {
                            tv_comment.setText(Html.fromHtml(reply.getHtml()));
                        }
                        tv_time.setText(Utils.formatTime(reply.getCreate_time() * 1000L, "MM-dd HH:mm"));
                        // Index 0 puts the new reply above all the replies already shown.
                        ll_comment_container1.addView(childView, 0);
                        // Tapping the new reply sets the hint and lastToUid only; lastToName is
                        // left as it is.
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SimpleUtils.showKeyboard(et_comment_content);
                                et_comment_content.setHint("回复:" + reply.getUsername());
                                lastToUid = reply.getUid();
                            }
                        });
                        tv_tips.setVisibility(View.GONE);
                        // Parses the displayed count and adds one, e.g. "3" becomes "4", then
                        // rebuilds the label as "回复(4)".
                        tv_comment_num.setText((Integer.parseInt(tv_comment_num.getText().toString()) + 1) + "");
                        tv_total_reply.setText("回复(" + tv_comment_num.getText().toString() + ")");

                        /**
                         *  只在评论主评论或子评论时执行
                         */
                        EventBus.getDefault().post(new TopicActivity.refreshEvent());

                        // Shows the server's modal message if there is one; otherwise it falls
                        // back to the response message in a toast with the smile icon.
                        if (data != null && !Utils.isEmpty(data.getModal_message())) {
                            SimpleUtils.showFantuanToast(activity, data.getModal_message());
                        } else if (!Utils.isEmpty(vo.getMessage())) {
                            activity.toast(vo.getMessage(), R.drawable.icon_toast_smile);
                        }

                    }

                    @Override
                    public boolean resultError(ResultVo<SimpleDataVo> vo) {
                        // On failure the target and hint are reset, so the next send goes to the
                        // main comment; the typed text is kept.
                        lastToUid = "";
                        et_comment_content.setHint("回复评论");
                        return false;
                    }
                }));
    }

    /**
     * Hides the keyboard and shows a cost popup with the modal message and a "前往查看" button; the
     * button opens PointShopActivity with "1" and closes the popup.
     */
    private void showFantuanWindow(SimpleDataVo data) {
        SimpleUtils.hideKeyboard3(activity);
        PopupWindowsManager.ShowFantuanCostPopupWindow fantuanWindow = PopupWindowsManager.getFantuanCostWindow(activity, R.drawable.icon_fantuan_tips_comment, data.getModal_message(),
                "前往查看", new PopupWindowsManager.OnWindowClickListener() {
                    @Override
                    public void onWindowClickListener(PopupWindowsManager.ShowFantuanCostPopupWindow window) {
                        activity.skip(PointShopActivity.class, "1");
                        window.dismiss();
                    }
                });
        fantuanWindow.showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter so late load callbacks do not touch views after destroy, then
        // cancels the last stored request if it is still running.
        if (presenter != null) {
            presenter.detachView();
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
