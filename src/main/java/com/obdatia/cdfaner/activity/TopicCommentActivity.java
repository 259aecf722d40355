/*
 * Shows one topic comment with its replies, and lets the user like the comment and post replies to
 * it. doBusiness reads the comment id and origin tag from the launch extras and asks the presenter
 * for the detail. The presenter reports back through the ISimpleLoadView callbacks, and onLoadData
 * fills in the header, the pictures and the first page of replies. Scrolling to the bottom calls
 * loadMoreComments for later pages, through a Volley queue that is created lazily and shared with
 * doLike and comment. The reply target is held in lastToUid and lastToName: tapping a reply row
 * sets them, and sending clears them. A successful like or reply posts a refresh event on
 * EventBus.
 */
package com.obdatia.cdfaner.activity;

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
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.TopicCommentDetailPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.RespVo;
import com.obdatia.cdfaner.vo.TopicCommentVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.ObservableScrollView;
import com.obdatia.cdfaner.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopicCommentActivity extends BaseActivity implements ISimpleLoadView<TopicCommentVo> {
    /**
     * Created on first use by doLike, loadMoreComments or comment, and stopped in onDestroy.
     */
    private RequestQueue mQueue;
    @ViewInject(R.id.scroll_view)
    ObservableScrollView scroll_view;
    @ViewInject(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @ViewInject(R.id.iv_author)
    ImageView iv_author;
    @ViewInject(R.id.view_line)
    View line;
    @ViewInject(R.id.tv_username)
    TextView tv_username;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_comment)
    TextView tv_comment;
    @ViewInject(R.id.ib_support)
    TextView ib_support;
    @ViewInject(R.id.tv_comment_num)
    TextView tv_comment_num;
    @ViewInject(R.id.tv_total_reply)
    TextView tv_total_reply;
    @ViewInject(R.id.ll_comment_container1)
    LinearLayout ll_comment_container1;
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    @ViewInject(R.id.iv_topic_cover)
    ImageView iv_topic_cover;
    @ViewInject(R.id.ll_pic_container)
    LinearLayout ll_pic_container;
    @ViewInject(R.id.et_comment_content)
    EditText et_comment_content;
    @ViewInject(R.id.fl_detail)
    FrameLayout fl_detail;
    @ViewInject(R.id.animation)
    TextView animation;

    /**
     * Comment id from extra "0". It is sent as "id" when loading the detail and more replies, and
     * as "fid" when posting a reply.
     */
    String id;
    /**
     * Reply target chosen by tapping a reply row; comment clears lastToUid once the request
     * finishes, whether it succeeded or failed.
     */
    String lastToUid;
    String lastToName;

    /**
     * Set only in onLoadData, so sendComment refuses to send while it is still empty.
     */
    String topicId;
    /**
     * Author of the shown comment, used as the recipient when no reply row was chosen.
     */
    String uid;
    /**
     * Origin tag from extra "1". "topicDetail" hides the cover and divider, and "commentList" lets
     * a cover tap open the topic.
     */
    String from;

    /**
     * Gate for the bottom-scroll listener. It is cleared while a page request is in flight, so
     * repeated scroll events send only one request.
     */
    boolean canLoadMore = false;
    // the first page of replies arrives with the detail data
    int currentPage = 2;

    TopicCommentDetailPresenter presenter;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_comment_topic;
    }

    @Override
    public void doBusiness() {
        new TitleBar(this).back().setTitle("评论详情");
        // Fires on every scroll to the bottom; canLoadMore decides whether a page request actually
        // goes out.
        scroll_view.registerOnScrollViewScrollToBottom(new ObservableScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                if (canLoadMore) {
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
        // The view is attached before loadData so the load callbacks can reach this activity.
        presenter = new TopicCommentDetailPresenter(activity);
        presenter.attachView(this);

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
     * Errors and null results only close the dialog; fl_detail stays hidden because only
     * onLoadData shows it.
     */
    @Override
    public void onLoadError(String message) {
        dismissDialog();
    }

    @Override
    public void onLoadNull() {
        dismissDialog();
    }

    @Override
    public void onLoadData(final TopicCommentVo data) {
        // Without a thumbnail the cover is hidden and gets no click handler.
        if (Utils.isEmpty(data.topic_info.cover.thumb)) {
            iv_topic_cover.setVisibility(View.GONE);
        } else {
            // Scales the cover to screen width while keeping its aspect ratio, using integer math
            // with the multiplication first. For example, screen 1080 and cover 800x600 give
            // 1080*600/800 = 810.
            int h = AppUtils.getWidth(activity) * data.topic_info.cover.height / data.topic_info.cover.width;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_topic_cover.getLayoutParams();
            lp.width = AppUtils.getWidth(activity);
            lp.height = h;
            iv_topic_cover.setLayoutParams(lp);
            SimpleUtils.glideLoadView(SimpleUtils.getUrl(data.topic_info.cover.thumb), iv_topic_cover);
            // From the comment list, a tap opens the topic if its id is known. In every case the
            // tap then finishes this screen.
            iv_topic_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("commentList".equals(from)) {
                        if (!Utils.isEmpty(topicId)) {
                            skip(TopicActivity.class, topicId);
                        }
                    }
                    finish();
                }
            });
        }


        if (data.comment_info.getUser() != null) {
            SimpleUtils.glideLoadView(SimpleUtils.getUrl(data.comment_info.getUser().getAvatar128()), iv_avatar);
        }

        // The author badge is shown only when is_author is 1; otherwise it keeps its layout
        // visibility.
        if (data.comment_info.getUser() != null && data.comment_info.getUser().getIs_author() == 1) {
            iv_author.setVisibility(View.VISIBLE);
        }
        topicId = data.topic_info.id;
        uid = data.comment_info.getUid();
        tv_username.setText(data.comment_info.getUser() != null ? data.comment_info.getUser().getUsername() : "");
        // create_time is in seconds, and appending "000" turns it into a millisecond string, e.g.
        // "1500000000" becomes "1500000000000".
        tv_time.setText(Utils.formatTime(data.comment_info.getCreate_time() + "000"));
        // An already-liked comment shows the highlighted icon and gets no click handler. Otherwise
        // a tap runs doLike with this comment.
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
        ib_support.setText("" + data.comment_info.getLike());
        tv_comment_num.setText("" + data.comment_info.getReplies_count());
        tv_comment.setText(data.comment_info.getContent());
        if (!Utils.isEmpty(data.comment_info.getComment_data())) {
            ll_pic_container.setVisibility(View.VISIBLE);
            addCommentPics(ll_pic_container, data.comment_info.getComment_data());
        } else {
            ll_pic_container.setVisibility(View.GONE);
        }

        tv_total_reply.setText("回复(" + data.comment_info.getReplies_count() + ")");
        if (!Utils.isEmpty(data.replies)) {
            // A first page of 10 or more replies means more may exist. With fewer, canLoadMore
            // stays false and scrolling loads nothing.
            if (data.replies.size() >= 10) {
                canLoadMore = true;
            }
            addComment(data.replies);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
        }
        fl_detail.setVisibility(View.VISIBLE);
        // Hides the soft keyboard 500 ms after the detail becomes visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.hideKeyboard(activity);
            }
        }, 500);
    }

    /**
     * Inflates one item_comment_child row and reveals its i-th ImageView for the i-th picture, so
     * that row's children must cover every picture in the list. A tap opens PicScannerActivity
     * with the whole list and the tapped index as a string.
     */
    private void addCommentPics(LinearLayout ll_comment_container, final List<Comment.Picture> piclist) {
        ll_comment_container.removeAllViews();
        LinearLayout childView = (LinearLayout) activity.makeView(R.layout.item_comment_child);
        for (int i = 0; i < piclist.size(); i++) {
            Comment.Picture picture = piclist.get(i);
            ImageView iv_pic1 = (ImageView) childView.getChildAt(i);
            iv_pic1.setVisibility(View.VISIBLE);
            SimpleUtils.glideLoadView(SimpleUtils.getUrl(picture.getPath()), iv_pic1);
            final int finalI = i;
            iv_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip(PicScannerActivity.class, (ArrayList) piclist, finalI + "");
                }
            });
        }
        ll_comment_container.addView(childView);
    }

    /**
     * Appends one row per reply to the end of the reply container, keeping the server's order.
     * Tapping a row sets the input hint and makes that reply's author the target of the next send.
     */
    private void addComment(List<Comment.Reply> replies) {
        for (int i = 0; i < replies.size(); i++) {
            final Comment.Reply reply = replies.get(i);
            View childView = makeView(R.layout.item_topic_reply);
            CircleImageView iv_avator = (CircleImageView) childView.findViewById(R.id.iv_avatar);
            TextView tv_comment = (TextView) childView.findViewById(R.id.tv_comment);
            TextView tv_time = (TextView) childView.findViewById(R.id.tv_time);

            SimpleUtils.glideLoadView(SimpleUtils.getUrl(reply.getAvatar()), iv_avator);
            if (!Utils.isEmpty(reply.getHtml())) {
                tv_comment.setText(Html.fromHtml(reply.getHtml()));
            }
            // Seconds are multiplied by 1000 to get the milliseconds the formatter expects.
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
     * Posts a like for the comment with the session bound by bindSidToken. On success it updates
     * the model and the button in place.
     */
    private void doLike(final Comment comment, final TextView anim, final TextView ib_support) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(activity);
        }
        PostParams params = new PostParams();
        params.put("comment_id", comment.getId());
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.server.example/index.php?s=/Api/Comment/doCommentLike.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    // The like count is stored as a string, so it is parsed, incremented and
                    // written back, e.g. "12" becomes "13".
                    comment.setLike("" + (Integer.parseInt(comment.getLike()) + 1));
                    ib_support.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawableRes(R.drawable.supported), null, null);
                    ib_support.setText(comment.getLike());
                    ib_support.setTextColor(Color.parseColor("#ff6666"));
                    comment.setIs_like(1);
                    anim.setVisibility(View.VISIBLE);
                    anim.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.applaud_animation));
                    // Hides the applause view again one second after the animation starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            anim.setVisibility(View.GONE);
                        }
                    }, 1000);
                    EventBus.getDefault().post(new TopicActivity.refreshEvent());
                } else {
                    // On failure, a login-required response opens the login screen; any other
                    // failure shows the server message.
                    if (vo.isLogin()) {
                        SimpleUtils.showLoginAct(activity);
                    } else {
                        activity.toast(vo.getMessage());
                    }
                }
            }
        });
        mQueue.add(req);
    }

    /**
     * canLoadMore is cleared first so scroll events during the request do not queue duplicate
     * loads.
     */
    private void loadMoreComments() {
        canLoadMore = false;
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(activity);
        }
        PostParams params = new PostParams();
        params.put("id", id);
        params.put("page", "" + currentPage);
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.server.example/index.php?s=/api/comment/moreReplies", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    List<Comment.Reply> replies = vo.getListData(obj, Comment.Reply.class);
                    if (!Utils.isEmpty(replies)) {
                        // A full page of 10 or more replies advances currentPage for the next
                        // scroll. A shorter or empty page ends paging.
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
                } else {
                    // On a server error the gate is reopened without advancing currentPage, so the
                    // next scroll retries the same page; doFailed does the same for network
                    // failures.
                    canLoadMore = true;
                    activity.toast(vo.getMessage());
                }
            }

            @Override
            public void doFailed() {
                canLoadMore = true;
                super.doFailed();
            }
        });
        mQueue.add(req);
    }

    /**
     * Validates input before sending: the text must not be empty and the detail must have loaded.
     */
    @OnClick(R.id.iv_send)
    void sendComment(View view) {
        if (Utils.isEmpty(et_comment_content.getText().toString())) {
            toast("请填写回复信息");
            return;
        }
        if (Utils.isEmpty(topicId)) {
            toast("未加载数据");
            return;
        }
        // The reply goes to lastToUid only when a target is set and the hint is not the default
        // "回复评论". Otherwise it goes to the comment author, and a different analytics event is
        // logged.
        if (!(Utils.isEmpty(lastToUid)) && !("回复评论".equals(et_comment_content.getHint().toString()))) {
            MobclickAgent.onEvent(activity, "reply_topic_comment");
            comment(lastToUid);
        } else {
            MobclickAgent.onEvent(activity, "publish_topic_comment");
            comment(uid);
        }
    }

    /**
     * Posts the reply text with the topic id, the recipient and this comment's id as "fid". On
     * success it inserts the new reply locally instead of reloading.
     */
    private void comment(final String to_uid) {
        Utils.hideKeyboard(activity);
        showDialog();
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        PostParams params = new PostParams();
        params.put("content", et_comment_content.getText().toString());
        params.put("topic_id", topicId);
        params.put("to_uid", to_uid);
        params.put("fid", id);
        PostRequest req = new PostRequest(activity, SimpleUtils.bindSidToken(activity, params), "https://www.server.example/index.php?s=/Api/Comment/doComment.html", new RespListener(activity) {
            @Override
            public void getResp(JSONObject obj) {
                // The target and hint are reset before the result is checked, so either outcome
                // sends the next reply to the author unless a row is tapped again.
                lastToUid = "";
                et_comment_content.setHint("回复评论");
                dismissDialog();
                RespVo vo = GsonTools.getVo(obj.toString(), RespVo.class);
                if (vo.isSucceed()) {
                    // The local reply is built from the profile values cached in the "cdfaner_sp"
                    // preferences.
                    final Comment.Reply reply = new Comment.Reply();
                    SpUtil sp = new SpUtil(activity, "cdfaner_sp");
                    reply.setAvatar(sp.getStringValue("cdfaner_avatar"));
                    reply.setUsername(sp.getStringValue("cdfaner_username"));
                    reply.setCreate_time(System.currentTimeMillis() / 1000);
                    reply.setContent(et_comment_content.getText().toString());
                    reply.setUid(sp.getStringValue("cdfaner_uid"));
                    if (Utils.isEmpty(lastToName)) {
                        reply.setHtml(sp.getStringValue("cdfaner_username") + ":" + et_comment_content.getText().toString());
                    } else {
                        reply.setHtml(sp.getStringValue("cdfaner_username") + " 回复</b> " + lastToName + ":" + et_comment_content.getText().toString() + "</b>");
                        lastToName = "";
                    }
                    et_comment_content.setText("");
                    View childView = makeView(R.layout.item_topic_reply);
                    CircleImageView iv_avator = (CircleImageView) childView.findViewById(R.id.iv_avatar);
                    TextView tv_comment = (TextView) childView.findViewById(R.id.tv_comment);
                    TextView tv_time = (TextView) childView.findViewById(R.id.tv_time);

                    SimpleUtils.glideLoadView(SimpleUtils.getUrl(reply.getAvatar()), iv_avator);
                    if (!Utils.isEmpty(reply.getHtml())) {
                        tv_comment.setText(Html.fromHtml(reply.getHtml()));
                    }
                    tv_time.setText(Utils.formatTime(reply.getCreate_time() * 1000L, "MM-dd HH:mm"));
                    // Inserted at index 0 so the newest reply appears on top, unlike addComment,
                    // which appends.
                    ll_comment_container1.addView(childView, 0);

                    // This handler sets the hint and lastToUid but leaves lastToName unchanged.
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleUtils.showKeyboard(et_comment_content);
                            et_comment_content.setHint("回复:" + reply.getUsername());
                            lastToUid = reply.getUid();
                        }
                    });

                    tv_tips.setVisibility(View.GONE);
                    // The count is incremented from the displayed text, e.g. "5" becomes "6", and
                    // the total-reply label is rebuilt from it.
                    tv_comment_num.setText("" + (Integer.parseInt(tv_comment_num.getText().toString()) + 1));
                    tv_total_reply.setText("回复(" + tv_comment_num.getText().toString() + ")");
                    EventBus.getDefault().post(new TopicActivity.refreshEvent());
                } else {
                    if (vo.isLogin()) {
                        SimpleUtils.showLoginAct(activity);
                    } else {
                        toast(vo.getMessage());
                    }
                }
            }

            // A network failure resets the target and closes the dialog but keeps the typed text.
            @Override
            public void doFailed() {
                lastToUid = "";
                et_comment_content.setHint("回复评论");
                dismissDialog();
            }
        });
        mQueue.add(req);
    }

    /**
     * Stops the shared queue's dispatchers before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }
}
