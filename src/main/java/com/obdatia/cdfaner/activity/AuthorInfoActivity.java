/*
 * Shows one author's profile page, loaded through AuthorInfoActPresenter, which calls back into
 * the IAuthorInfoActivityView methods here. onLoadData stores the result in authorInfoVo, and
 * every init method reads from it to fill the header, hot articles, up to three other authors, the
 * comment list and the follow button. Following, liking and commenting need a login; without one
 * the login screen opens and first_not_login is set, so onResume reloads once the user is logged
 * in. The follow button's text doubles as the follow state, and follows_count is kept in step with
 * it. A RefreshEvent posted on EventBus also triggers a reload.
 */
package com.obdatia.cdfaner.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.activity.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.comment.CommentActivity;
import com.obdatia.cdfaner.activity.comment.CommentListActivity;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleUserListActivity;
import com.obdatia.cdfaner.activity.fantuan.PointShopActivity;
import com.obdatia.cdfaner.adapter.AuthorRecommendAdapter;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.AuthorInfoActPresenter;
import com.obdatia.cdfaner.mvp.view.IAuthorInfoActivityView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.AuthorInfoVo;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.SimpleDataVo;
import com.obdatia.cdfaner.widget.CircleImageView;
import com.obdatia.cdfaner.widget.CommentsWidget;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Acts as the view for AuthorInfoActPresenter. The presenter drives the onLoadStart, onLoadEnd,
 * onLoadError, onLoadNull and onLoadData callbacks, and the activity only fills its views once
 * onLoadData delivers an AuthorInfoVo.
 */
public class AuthorInfoActivity extends BaseActivity implements IAuthorInfoActivityView<AuthorInfoVo> {

    @BindView(R.id.btn_back)
    ImageView btn_back;

    @BindView(R.id.btn_share)
    ImageView btn_share;


    @BindView(R.id.ci_header)
    CircleImageView ci_header;
    @BindView(R.id.tv_author_flag)
    TextView tv_author_flag;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_food_trip)
    TextView tv_food_trip;
    @BindView(R.id.tv_expert_index)
    TextView tv_expert_index;

    @BindView(R.id.rv_recommend_list)
    RecyclerView rv_recommend_list;

    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;

    @BindView(R.id.ll_comment_container)
    LinearLayout ll_comment_container;

    @BindView(R.id.tv_add_watch)
    TextView tv_add_watch;

    @BindView(R.id.tv_watch_num)
    TextView tv_watch_num;

    @BindView(R.id.tv_add_comment)
    TextView tv_add_comment;

    @BindView(R.id.btn_show_comment)
    TextView btn_show_comment;


    @BindView(R.id.ll_more_author)
    LinearLayout ll_more_author;

    @BindView(R.id.ll_more_author1)
    LinearLayout ll_more_author1;
    @BindView(R.id.ll_more_author2)
    LinearLayout ll_more_author2;
    @BindView(R.id.ll_more_author3)
    LinearLayout ll_more_author3;
    /**
     * Slot arrays for the "more authors" row: index i in ll_more_authors, ci_more_authors,
     * tv_more_author_names and tv_more_author_descs all belong to the same slot, so
     * initOtherAuthors can fill slot i with one index.
     */
    LinearLayout[] ll_more_authors;

    @BindView(R.id.ci_more_author1)
    CircleImageView ci_more_author1;
    @BindView(R.id.ci_more_author2)
    CircleImageView ci_more_author2;
    @BindView(R.id.ci_more_author3)
    CircleImageView ci_more_author3;
    CircleImageView[] ci_more_authors;

    @BindView(R.id.tv_more_author_name1)
    TextView tv_more_author_name1;
    @BindView(R.id.tv_more_author_name2)
    TextView tv_more_author_name2;
    @BindView(R.id.tv_more_author_name3)
    TextView tv_more_author_name3;
    TextView[] tv_more_author_names;

    @BindView(R.id.tv_more_author_desc1)
    TextView tv_more_author_desc1;
    @BindView(R.id.tv_more_author_desc2)
    TextView tv_more_author_desc2;
    @BindView(R.id.tv_more_author_desc3)
    TextView tv_more_author_desc3;
    TextView[] tv_more_author_descs;


    @BindView(R.id.v_flag_comment)
    View v_flag_comment;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;

    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;


    @BindView(R.id.sv_content)
    ScrollView sv_content;

    @BindView(R.id.tv_author_name)
    TextView tv_author_name;

    @BindView(R.id.v_division)
    View v_division;


    /**
     * Id of the author being shown, read from the launch extras and sent with every load, follow,
     * comment and share request.
     */
    String authorId;


    AuthorInfoVo authorInfoVo;
    /**
     * Second launch value, passed through to the presenter on every load; it starts as "" until
     * doBusiness reads it.
     */
    String msgId = "";

    AuthorInfoActPresenter presenter;
    AuthorRecommendAdapter adapter;
    /**
     * Set false after the first onLoadStart, so only the initial load shows the progress dialog
     * and later refreshes load silently.
     */
    boolean first = true;

    /**
     * Local follower count, seeded from the loaded data and moved by one on each successful follow
     * or unfollow, so the label can change without a reload.
     */
    private int follows_count = 0;//关注数字

    @Override
    public void doBusiness() {
        DataMonitorUtils.putEvent(activity, "click_expert");
        // Registration is paired with the unregister in onDestroy and lets onEventMainThread
        // receive RefreshEvent.
        EventBus.getDefault().register(activity);
        // Extra "0" is the author id and extra "1" is msgId, both as strings.
        authorId = (String) getVo("0");
        msgId = (String) getVo("1");
        adapter = new AuthorRecommendAdapter(this, new ArrayList<>(), authorId);

        // The slot arrays are built here, after view binding, so they hold the bound views rather
        // than nulls.
        ci_more_authors = new CircleImageView[]{ci_more_author1, ci_more_author2, ci_more_author3};
        tv_more_author_names = new TextView[]{tv_more_author_name1, tv_more_author_name2, tv_more_author_name3};
        tv_more_author_descs = new TextView[]{tv_more_author_desc1, tv_more_author_desc2, tv_more_author_desc3};
        ll_more_authors = new LinearLayout[]{ll_more_author1, ll_more_author2, ll_more_author3};
        // The content stays hidden until onLoadData makes it visible, so empty views are never
        // shown.
        sv_content.setVisibility(View.INVISIBLE);
        presenter = new AuthorInfoActPresenter(this);
        // The view is attached before loadData so the load callbacks have a view to reach.
        presenter.attachView(this);
        presenter.loadData(authorId, msgId);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBarSpecial() {
        super.initImmersionBarSpecial();
        ImmersionBar.setTitleBar(getActivity(), rl_title_bar);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_author_info_1;
    }

    @Override
    public void onLoadStart() {
        // The dialog opens only on the first load; after that the flag is false for good.
        if (first) {//只显示一次dialog
            showDialog();
        }
        first = false;
    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    @Override
    public void onLoadError(String message) {
        toast(message);
    }

    @Override
    public void onLoadNull() {
    }

    @Override
    public void onLoadData(AuthorInfoVo data) {
        // authorInfoVo must be assigned before the init calls below, because each of them reads
        // it. initBottom runs last and sets the follow button from the loaded state.
        authorInfoVo = data;
        sv_content.setVisibility(View.VISIBLE);
        initTitleBar();
        initHeaderView();
        initRecommendView();
        initOtherAuthors();
        addComment(authorInfoVo.getCommentList().getList(), authorInfoVo.getCommentList().getCount());
        initBottom();
    }

    private void initBottom() {
        // A following value of "0" means the user does not follow this author, so the button shows
        // the add-follow style. Any other value shows the followed style.
        if ("0".equals(authorInfoVo.getAuthorIndex().getFollowing())) {
            followIng();//没有关注
        } else {
            cancleFollow();//已经关注
        }

        tv_add_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataMonitorUtils.putEvent(activity, "comment_expert");
                if (SimpleUtils.isLogin(activity)) {
                    // Opens the comment editor with the author id, an empty second argument and
                    // the "author" type tag.
                    activity.skip(WriteCommentActivity.class, authorId, "", "author");
                } else {
                    loginFromAuthor();
                }
            }
        });
        btn_show_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataMonitorUtils.putEvent(activity, "expert_public_comment");
                // The button text is the only record of whether there are comments. addComment
                // sets it to "暂无留言" when the list is empty, and tapping it then does nothing.
                if (!"暂无留言".equals(btn_show_comment.getText())) {
                    activity.skip(CommentListActivity.class, authorId, "author");
                }

            }
        });
    }

    private void loginFromAuthor() {
        // This flag tells onResume that a login screen was opened from here, so the page reloads
        // when the user comes back logged in.
        first_not_login = true;
        SimpleUtils.showLoginAct(activity);
    }


    /**
     * 添加评论
     *
     * @param commentList
     */
    private void addComment(List<Comment> commentList, int tcount) {
        // Old rows are cleared first, so a reload rebuilds the list instead of appending to it.
        ll_comment_container.removeAllViews();
        // The button and flag state depend on tcount, not on the list size. Empty list: a grey
        // "暂无留言" and no flag. Count 1 to 3: flag only, no button. Count 5: flag plus an orange
        // "点击查看更多留言" that opens the full list. A non-empty list with a count of 0 or less leaves
        // both views as they were.
        if (Utils.isEmpty(commentList)) {
            btn_show_comment.setText("暂无留言");
            btn_show_comment.setVisibility(View.VISIBLE);
            btn_show_comment.setTextColor(Color.parseColor("#cccccc"));
            v_flag_comment.setVisibility(View.GONE);
        } else if (tcount > 0 && tcount <= 3) {
            btn_show_comment.setVisibility(View.GONE);
            v_flag_comment.setVisibility(View.VISIBLE);
        } else if (tcount > 3) {
            v_flag_comment.setVisibility(View.VISIBLE);
            btn_show_comment.setVisibility(View.VISIBLE);
            btn_show_comment.setText("点击查看更多留言");
            btn_show_comment.setTextColor(Color.parseColor("#fb6b0c"));
        }
        if (!Utils.isEmpty(commentList)) {
            for (int i = 0; i < commentList.size(); i++) {
                final Comment comment = commentList.get(i);
                View childView = makeView(R.layout.item_comment_detail);

                final CircleImageView iv_avatar = (CircleImageView) childView.findViewById(R.id.iv_avatar);
                TextView tv_username = (TextView) childView.findViewById(R.id.tv_username);
                final LinearLayout ll_child_comment = (LinearLayout) childView.findViewById(R.id.ll_child_comment);
                View v_item_division = childView.findViewById(R.id.v_item_division);
                // Only the first row hides its top divider, so dividers appear only between rows.
                if (i == 0) {
                    v_item_division.setVisibility(View.GONE);
                } else {
                    v_item_division.setVisibility(View.VISIBLE);
                }
                if (!Utils.isEmpty(comment.getReplies())) {
                    // Long reply threads are collapsed. With 5 replies and isOpen false, replies 0
                    // and 1 are shown followed by a "more" row; tapping it clears the container
                    // and rebuilds all 5. With 3 or fewer replies, or an opened comment, every
                    // reply is shown at once.
                    if (comment.getReplies().size() > 3 && !comment.isOpen()) {
                        for (int j = 0; j < 2; j++) {
                            TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
                            first.setText((Html.fromHtml(comment.getReplies().get(j).getHtml())));
                            ll_child_comment.addView(first);
                            // temp copies the loop index into a final local so each click listener
                            // keeps its own reply position.
                            final int temp = j;
                            first.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a reply opens the reply screen aimed at that reply's
                                    // author: author id, parent comment id, reply uid, reply
                                    // username and the "author" tag.
                                    activity.skip(CommentActivity.class, "" + authorId, comment.getId(), comment.getReplies().get(temp).getUid(), comment.getReplies().get(temp).getUsername(), "author");
                                }
                            });
                        }
                        TextView more = (TextView) activity.makeView(R.layout.item_comment_more);
                        more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing the two preview rows and the "more" row first keeps
                                // replies from appearing twice after expanding.
                                ll_child_comment.removeAllViews();
                                for (int i = 0; i < comment.getReplies().size(); i++) {
                                    TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
                                    first.setText((Html.fromHtml(comment.getReplies().get(i).getHtml())));
                                    ll_child_comment.addView(first);
                                    final int temp = i;
                                    first.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            activity.skip(CommentActivity.class, authorId, comment.getId(), comment.getReplies().get(temp).getUid(), comment.getReplies().get(temp).getUsername(), "author");
                                        }
                                    });
                                }
                            }
                        });
                        more.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableRes(R.drawable.icon_down_organge), null);
                        ll_child_comment.addView(more);
                    } else {
                        for (int j = 0; j < comment.getReplies().size(); j++) {
                            TextView first = (TextView) activity.makeView(R.layout.item_comment_text);
                            first.setText((Html.fromHtml(comment.getReplies().get(j).getHtml())));
                            final int temp = j;
                            first.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.skip(CommentActivity.class, authorId, comment.getId(), comment.getReplies().get(temp).getUid(), comment.getReplies().get(temp).getUsername(), "author");
                                }
                            });
                            ll_child_comment.addView(first);
                        }
                    }
                }
                final TextView tv_like_num = (TextView) childView.findViewById(R.id.tv_like_num);
                TextView tv_comment = (TextView) childView.findViewById(R.id.tv_comment);

                final TextView animation = (TextView) childView.findViewById(R.id.animation);
                final ImageButton ib_support = (ImageButton) childView.findViewById(R.id.ib_support);
                final RelativeLayout rl_click = (RelativeLayout) childView.findViewById(R.id.rl_click);
                // An is_like of 1 shows the liked icon and red count and makes ib_support
                // non-clickable. Taps on rl_click still go to its own listener below.
                if (comment.getIs_like() == 1) {
                    ib_support.setImageResource(R.drawable.supported);
                    tv_like_num.setTextColor(Color.parseColor("#ff6666"));
                    ib_support.setClickable(false);
                } else {
                    ib_support.setImageResource(R.drawable.unsupport);
                    tv_like_num.setTextColor(Color.parseColor("#999999"));
                }
                rl_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点赞
                        if (SimpleUtils.isLogin(activity)) {//判断是否登录
                            // The views are handed to doLike so it can update this row in place
                            // after the server answers.
                            doLike(comment.getId(), tv_like_num, ib_support, animation);
                        } else {
                            loginFromAuthor();
                        }
                    }
                });
                // An empty like value is shown as "0", so the count text is always a number that
                // doLike can parse and increment.
                tv_like_num.setText(Utils.isEmpty(comment.getLike()) ? "0" : comment.getLike());
                tv_username.setText(comment.getUser().getUsername());
                tv_comment.setText(comment.getContent());
                tv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataMonitorUtils.putEvent(activity, "expert_replay_comment");
                        // Tapping the comment body opens the reply screen aimed at the comment's
                        // own author, using comment.getUid and the comment user's name.
                        activity.skip(CommentActivity.class, authorId, comment.getId(), comment.getUid(), comment.getUser().getUsername(), "author");
                    }
                });
                String avatar = comment.getUser().getAvatar128();
                // The avatar URL is requested at 25dp by 25dp converted to pixels, the size the
                // item layout draws it at.
                SimpleUtils.glideLoadView(SimpleUtils.getImageUrl(avatar,
                        AppUtils.dip2px(activity, 25), AppUtils.dip2px(activity, 25)), iv_avatar);
                if (!Utils.isEmpty(comment.getComment_data())) {
                    LinearLayout ll_pic_container = (LinearLayout) childView.findViewById(R.id.ll_pic_container);
                    // The picture strip is filled only when the comment has attached picture data;
                    // otherwise the container keeps its layout default.
                    CommentsWidget.addCommentPicture(activity, ll_pic_container, (ArrayList) comment.getComment_data());
                }
                ll_comment_container.addView(childView);
            }
        }

    }

    private void doLike(String commentId, final TextView textView, final ImageButton support, final TextView animation) {

        // Sends only comment_id. On success, doLike changes this row in place instead of reloading
        // the page.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("comment_id", commentId);
        ApiWrapper.getApiWrapper().doLike(activity, params)
                .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                    @Override
                    public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {

                        // Disabling the button and swapping the icon match the state addComment
                        // gives already-liked comments.
                        support.setClickable(false);
                        textView.setTextColor(Color.parseColor("#ff6666"));
                        // The new count comes from the text on screen, so "12" becomes "13"
                        // without asking the server for the total.
                        textView.setText("" + (Integer.parseInt(textView.getText().toString()) + 1));
                        support.setImageResource(R.drawable.supported);
                        animation.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.applaud_animation);
                        animation.startAnimation(anim);
                        // The applause view is hidden 1000 ms after the animation starts, which
                        // ends the effect.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                animation.setVisibility(View.GONE);
                            }
                        }, 1000);
                        // The server's modal message is shown as a toast only when data exists and
                        // the message is not empty.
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
     * 积分弹出界面
     *
     * @param data
     */
    private void showFantuanWindow(SimpleDataVo data) {
        SimpleUtils.hideKeyboard3(activity);
        PopupWindowsManager.ShowFantuanCostPopupWindow fantuanWindow = PopupWindowsManager.getFantuanCostWindow(activity, R.drawable.icon_fantuan_tips_zan, data.getModal_message(), "前往查看", new PopupWindowsManager.OnWindowClickListener() {
            @Override
            public void onWindowClickListener(PopupWindowsManager.ShowFantuanCostPopupWindow window) {
                activity.skip(PointShopActivity.class, "1");
                window.dismiss();
            }
        });
        fantuanWindow.showPopupWindow();
    }

    /**
     * 初始化其他达人
     */
    private void initOtherAuthors() {
        // At most three other authors are shown, because the loop stops after index 2 and there
        // are three slots. With five entries, slots 0 to 2 get authors 0 to 2. With two entries,
        // the third slot keeps whatever the layout gave it.
        if (!Utils.isEmpty(authorInfoVo.getOther_authors())) {
            ll_more_author.setVisibility(View.VISIBLE);
            for (int i = 0; i < authorInfoVo.getOther_authors().size(); i++) {
                SimpleUtils.glideLoadViewDp(authorInfoVo.getOther_authors().get(i).getAvatar(), ci_more_authors[i], 65, 65);
                tv_more_author_names[i].setText(authorInfoVo.getOther_authors().get(i).getAuthor_name());
                tv_more_author_descs[i].setText(authorInfoVo.getOther_authors().get(i).getCategory_name());
                final int finalI = i;
                ll_more_authors[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a slot opens another instance of this activity with that
                        // author's id as extra "0".
                        activity.skip(AuthorInfoActivity.class, authorInfoVo.getOther_authors().get(finalI).getId());
                    }
                });

                if (i == 2)
                    break;
            }
        } else {
            ll_more_author.setVisibility(View.GONE);
        }
    }

    private void initRecommendView() {
        // The recommend section is hidden when there are no hot articles; otherwise they are shown
        // in a horizontal list through the adapter built in doBusiness.
        if (Utils.isEmpty(authorInfoVo.getAuthorHotArticles())) {
            ll_recommend.setVisibility(View.GONE);
        } else {
            ll_recommend.setVisibility(View.VISIBLE);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_recommend_list.setLayoutManager(mLinearLayoutManager);
            rv_recommend_list.setAdapter(adapter);
            adapter.setDataList(authorInfoVo.getAuthorHotArticles());
        }
    }


    private void animationView() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 15f, -30f);
        //设置一个View对象，这里可以是任何一个继承了View类（相应的属性也需要与具体对象类型一致）
        animator.setTarget(rv_recommend_list);
        animator.setDuration(2000).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) ((float) animation.getAnimatedValue() * 1.0f);
                rv_recommend_list.scrollBy(x, 0);
            }
        });
    }

    private void initHeaderView() {
        // All header values come from authorIndex, which this method reads without a null check.
        SimpleUtils.glideLoadViewDp(authorInfoVo.getAuthorIndex().getAvatar(), ci_header, 65, 65);
        tv_author_name.setText(authorInfoVo.getAuthorIndex().getAuthor_name());
        tv_author_flag.setText(authorInfoVo.getAuthorIndex().getCategory_name());
        tv_desc.setText(authorInfoVo.getAuthorIndex().getAutograph());

        int foodtrip = 0;
        // foodTrips arrives as a string; if it cannot be parsed, the count stays 0.
        try {
            foodtrip = Integer.parseInt(authorInfoVo.getAuthorIndex().getFoodTrips());
        } catch (Exception e) {
        }

        // Counts above 999 are capped in the label: 1200 is shown as "999+", while 999 is shown as
        // is. The same rule applies to the expert index and follower count.
        tv_food_trip.setText("美食旅程 " + (foodtrip > 999 ? "999+" : foodtrip));
        tv_expert_index.setText("达人指数 " + (authorInfoVo.getAuthorIndex().getDarenIndex() > 999 ? "999+" : authorInfoVo.getAuthorIndex().getDarenIndex()));

        follows_count = authorInfoVo.getAuthorIndex().getFollows();
        tv_watch_num.setText("关注 " + (follows_count > 999 ? "999+" : follows_count));
    }

    /**
     * 滚动改变
     */
    private void initTitleBar() {

        // Every scroll change of the content feeds its current offset into onScroll, with a fade
        // distance of 210dp in pixels. The title is empty while no data is loaded.
        sv_content.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onScroll(sv_content.getScrollY(), AppUtils.dip2px(activity, 210), authorInfoVo != null ? authorInfoVo.getAuthorIndex().getAuthor_name() : "");
            }


        });

    }


    private void onScroll(int scrollY, int maxY, String title) {
        // scale is the share of the fade distance scrolled so far. With maxY at 630, a scrollY of
        // 315 gives 0.5, and the bar alpha becomes (int)(255 * 0.5) = 127.
        float scale = (float) (scrollY * 1.0 / maxY);
        if (scrollY <= 0) {
            rl_title_bar.setBackgroundColor(Color.TRANSPARENT);
            v_division.setVisibility(View.INVISIBLE);
            tv_bar_title.setText("");
        } else if (scrollY >= maxY) {
            // Past the fade distance the bar is fully opaque black and the divider stays visible.
            rl_title_bar.setBackgroundColor(Color.argb(255, 0, 0, 0));
            v_division.setVisibility(View.VISIBLE);

            // The title shows only 60dp beyond the fade distance. With maxY at 630 and 60dp at
            // 180, that is from scrollY 810 on.
            if (scrollY >= maxY + AppUtils.dip2px(activity, 60)) {
                tv_bar_title.setText(title);
            } else {
                tv_bar_title.setText("");
            }
        } else {
            tv_bar_title.setText("");
            rl_title_bar.setBackgroundColor(Color.argb((int) (255 * scale), 0, 0, 0));
            // Within the fade, the divider appears once scale reaches 0.8; with maxY at 630 that
            // is from scrollY 504.
            if (scale < 0.8) {
                v_division.setVisibility(View.INVISIBLE);
            } else {
                v_division.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    Subscription mSubscription;

    @OnClick(R.id.btn_share)
    void share() {
        // Sharing is handed to the presenter along with the loaded profile data.
        presenter.share(authorInfoVo);
    }

    @OnClick(R.id.tv_in_circle)
    void showCircle(View view) {
        activity.skip(FanerCircleUserListActivity.class, authorId);
    }

    /**
     * 关注按钮添加关注点击
     *
     * @param view
     */
    @OnClick(R.id.tv_add_watch)
    void doFollow(View view) {
        // The button text decides the action: "加关注" sends a follow request, and any other text
        // sends an unfollow. Without a login, the login screen opens instead.
        if (SimpleUtils.isLogin(activity)) {//判断是否登录
            if (tv_add_watch.getText().toString().equals("加关注")) {//加关注点击
                DataMonitorUtils.putEvent(activity, "follow_export");
                // The dialog opens before the request starts and is not closed here.
                showDialog();
                RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                params.put("authorId", authorId);
                // mSubscription keeps only the latest follow or unfollow request, so onDestroy can
                // cancel it if it is still running.
                mSubscription = ApiWrapper.getApiWrapper().getAddFollow(activity, params)
                        .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                            @Override
                            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                                // Both callbacks apply the same update when the result is a
                                // success or error code 410. The button and count change the same
                                // way whichever callback receives the response.
                                if (vo.isSucceed() || vo.getError_code() == 410) {
                                    cancleFollow();
                                    // The label is built from follows_count + 1 before the field
                                    // is incremented. At 999 the label shows "999+" and the field
                                    // becomes 1000.
                                    tv_watch_num.setText("关注" + ((follows_count + 1) > 999 ? "999+" : (follows_count + 1)));
                                    follows_count++;
                                    // The RecommendDarenActivity event is posted so that screen
                                    // can refresh its own list after a follow change.
                                    EventBus.getDefault().post(new RecommendDarenActivity.RefreshEvent());
                                }
                            }

                            @Override
                            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                if (vo.isSucceed() || vo.getError_code() == 410) {
                                    cancleFollow();
                                    tv_watch_num.setText("关注" + ((follows_count + 1) > 999 ? "999+" : (follows_count + 1)));
                                    follows_count++;
                                    EventBus.getDefault().post(new RecommendDarenActivity.RefreshEvent());
                                    return true;
                                }
                                return false;
                            }
                        }));
            } else {//取关点击
                DataMonitorUtils.putEvent(activity, "unfollow_export");
                showDialog();
                RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
                params.put("authorId", authorId);
                mSubscription = ApiWrapper.getApiWrapper().getCancelFollow(activity, params)
                        .subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<SimpleDataVo>() {
                            @Override
                            public void resultSuccess(ResultVo<SimpleDataVo> vo, SimpleDataVo data) {
                                // Unfollowing mirrors following: success or error code 413
                                // switches the button back to the add-follow style and lowers the
                                // count by one, in both callbacks.
                                if (vo.isSucceed() || vo.getError_code() == 413) {
                                    followIng();
                                    tv_watch_num.setText("关注" + ((follows_count - 1) > 999 ? "999+" : (follows_count - 1)));
                                    follows_count--;
                                    EventBus.getDefault().post(new RecommendDarenActivity.RefreshEvent());
                                }
                            }

                            @Override
                            public boolean resultError(ResultVo<SimpleDataVo> vo) {
                                if (vo.isSucceed() || vo.getError_code() == 413) {
                                    followIng();
                                    tv_watch_num.setText("关注" + ((follows_count - 1) > 999 ? "999+" : (follows_count - 1)));
                                    follows_count--;
                                    EventBus.getDefault().post(new RecommendDarenActivity.RefreshEvent());
                                    return true;
                                }
                                return false;
                            }
                        }));
            }
        } else {
            loginFromAuthor();
        }
    }

    /**
     * 加关注样式
     */
    private void followIng() {
        // Sets the not-yet-following style; the "加关注" text is also what doFollow checks to decide
        // between following and unfollowing.
        tv_add_watch.setBackgroundDrawable(getDrawableRes(R.drawable.bg_add_watch_btn));
        tv_add_watch.setText("加关注");
    }

    /**
     * 已关注样式
     */
    private void cancleFollow() {
        // Sets the following style; because its text is not "加关注", the next tap sends an unfollow
        // request.
        tv_add_watch.setBackgroundDrawable(getDrawableRes(R.drawable.bg_add_watched_btn));
        tv_add_watch.setText("已关注");
    }

    /**
     * Set by loginFromAuthor and never cleared, so once a login screen has been opened, every
     * later resume while logged in reloads the page.
     */
    boolean first_not_login = false;

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only when a login was requested from this page and the user is now
        // logged in.
        if (first_not_login) {
            if (SimpleUtils.isLogin(activity)) {
                refreshLoad();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a follow or unfollow request that is still running, so its callback does not
        // touch views of a destroyed activity.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Undoes the register call in doBusiness, so the bus stops sending RefreshEvent to this
        // instance.
        EventBus.getDefault().unregister(activity);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * With the de.greenrobot EventBus, a method of this name is invoked on the main thread for
     * each posted event of its parameter type, here this class's own RefreshEvent.
     */
    public void onEventMainThread(RefreshEvent event) {
        refreshLoad();
    }

    private void refreshLoad() {
        // No reload is attempted without an author id.
        if (!Utils.isEmpty(authorId)) {
            // The presenter's page is reset to 1 before loading, so the reload fetches the first
            // page again.
            presenter.pageNum = 1;
            presenter.loadData(authorId, msgId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to UmengUtils after the normal handling, so share results
        // started from this page are passed on to it.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }

    /**
     * 刷新达人页数据
     */
    public static class RefreshEvent {
    }

}
