/*
 * Lets the user write either a comment (on an article, author, topic or store, with an optional
 * star rating) or a food-picture post that carries a location and an "eating now" flag. doBusiness
 * reads the screen's extras, and initViews picks the mode from the flag. Pictures chosen through
 * the presenter come back through compressPictures, are compressed off the main thread into
 * compressFileList and are shown as tiles in the flow layout. Publishing either posts at once or
 * first uploads the files; the presenter reports each picture id back through
 * uploadPictureSuccess, and the post is sent once every file has an id. EventBus brings the chosen
 * location and topic back here, so the registration in doBusiness is paired with the
 * unregistration in onDestroy.
 */
package com.obdatia.cdfaner.activity.comment;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LocationListActivity;
import com.obdatia.cdfaner.activity.fanercircle.CreateTopicActivity;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.WriteCommentPresenter;
import com.obdatia.cdfaner.mvp.view.IPublishContentView;
import com.obdatia.cdfaner.utils.BaiduLocUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.ImageCompressUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.CurrentLocVo;
import com.obdatia.cdfaner.vo.TopicVo;
import com.obdatia.cdfaner.widget.FlowLayout;
import com.obdatia.cdfaner.widget.MentionEditText;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements IPublishContentView so the presenter can hand back selected pictures, upload results
 * and publish requests.
 */
public class WriteCommentActivity extends BaseActivity implements IPublishContentView {
    public static final String AUTHOR_FLAG = "author";
    public static final String TOPIC_FLAG = "topic";
    public static final String STORE_FLAG = "store";
    /**
     * When this is passed as the flag extra, initViews switches to picture-post mode: nine
     * pictures, 512 characters, location lookup and '#' topic detection.
     */
    public static final String FOOD_PICTURE_LIST = "food_picture_list"; // 发布美食图片内容列表

    @BindView(R.id.rl_tab)
    RelativeLayout rl_tab;
    @BindView(R.id.fl_pic_container)
    FlowLayout fl_pic_container;
    @BindView(R.id.current_location_rl)
    RelativeLayout current_location_rl;
    @BindView(R.id.current_location_tv)
    TextView current_location_tv;
    @BindView(R.id.iv_word_num)
    TextView iv_word_num;
    @BindView(R.id.et_content)
    MentionEditText et_content;
    @BindView(R.id.eat_rg)
    RadioGroup eat_rg;
    @BindView(R.id.want_eat_rb)
    RadioButton want_eat_rb;
    @BindView(R.id.rb_score_article)
    RatingBar rb_score_article;
    @BindView(R.id.has_eat_rb)
    RadioButton has_eat_rb;
    @BindView(R.id.rb_score_store)
    RatingBar rb_score_store;
    @BindView(R.id.eating_tips_bg_iv)
    ImageView eating_tips_bg_iv;
    @BindView(R.id.eating_tips_tv)
    TextView eating_tips_tv;
    @BindView(R.id.eating_tips_fl)
    FrameLayout eating_tips_fl;
    @BindView(R.id.eating_cb)
    AppCompatCheckBox eating_cb;
    @BindView(R.id.eating_tv)
    TextView eating_tv;
    private WriteCommentPresenter commentPresenter;
    private String articleId;

    private TitleBar titleBar;
    private String fid;
    private String special;
    private String flag;//评论还是作者介绍或话题
    /**
     * Star rating sent with a comment; 0 means none. It is set from the article rating bar or the
     * store rating bar, and it is only sent when the rating tab or the store bar is on screen.
     */
    private int star = 0;

    /**
     * The defaults here are overwritten in initViews by whichever mode is chosen, before the
     * length filter is applied.
     */
    private int max_content_length = 200; //最大评论（话题）文字长度
    /**
     * Computed in initViews as (screen width - 165) / 4; for example, a 1080 px wide screen gives
     * 228 px square tiles.
     */
    private int pic_width_height = 0; // 选择图片的宽高
    private int picture_max_size = 5; //最大选择图片数量

    /**
     * Empty until a location fix or a location picked from the list fills them; a picture post is
     * refused while either is empty.
     */
    private String lat = "";
    private String lon = "";
    private String store_id = "";
    ProgressDialog compressDialog;
    /**
     * Compressed files in the same order as their tiles; its size also limits how many more
     * pictures the picker may offer.
     */
    List<File> compressFileList = new ArrayList<>(); //压缩长传的文件列表
    /**
     * TreeMap keeps the ids sorted by ascending key, so map2String joins them in key order rather
     * than in the order the uploads finished.
     */
    private Map<Integer, String> pictureIdMap = new TreeMap<>(); // 保存压缩图片上传后的服务器返回的id list
    /**
     * Last location picked from the list; it is passed back to the list screen when that screen is
     * opened again.
     */
    private CurrentLocVo.LocationVo locationVo = null;

    private String topic_title = "";
    /**
     * True only in picture-post mode; it controls '#' detection in the text watcher and which
     * validation and publish path publishContent takes.
     */
    private boolean isFanerCircle = false; // 是否是创建Faner圈的话题
    private SpUtil spUtil;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_write_comment;
    }

    @Override
    public void doBusiness() {
        // The presenter is attached before anything can call it, and registering with EventBus
        // enables the two onEventMainThread handlers below.
        commentPresenter = new WriteCommentPresenter(activity);
        commentPresenter.attachView(this);
        EventBus.getDefault().register(this);
        DataMonitorUtils.putEvent(activity, "cdfaner_post_comment_number");
        // Extras are read by position: "0" is the target id, "1" is fid, "2" is the mode flag and
        // "3" is an optional special value.
        articleId = (String) getVo("0");
        fid = (String) getVo("1");
        flag = (String) getVo("2");
        special = (String) getVo("3");

        // fid "true" shows the want-to-eat/have-eaten tab; "store_star" hides that tab and shows
        // the store rating bar instead. Any other value leaves the layout's default visibility
        // unchanged.
        if (!Utils.isEmpty(fid)) {
            if ("true".equals(fid)) { // 普通文章评论
                rl_tab.setVisibility(View.VISIBLE);
            } else if ("store_star".equals(fid)) { // 添加餐厅星级评分
                rl_tab.setVisibility(View.GONE);
                rb_score_store.setVisibility(View.VISIBLE);
                et_content.setHint("吃过了?来个点评吧...");
            }
        }

        initViews();
    }

    private void initViews() {
        titleBar = new TitleBar(activity);
        titleBar.getTv_right().setTextColor(getColorRes(R.color.colorf0));
        // The right title action checks login first, so publishContent only runs for a logged-in
        // user.
        titleBar.showRight("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleUtils.hideKeyboard(activity);
                if (!SimpleUtils.isLogin(activity)) {
                    SimpleUtils.showLoginAct(activity);
                } else {
                    publishContent();
                }
            }
        });

        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isClose returns true only when the editor is empty; otherwise it shows a
                // confirmation dialog whose confirm button finishes the screen itself.
                if (isClose()) {
                    SimpleUtils.hideKeyboard(activity);
                    finish();
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //不是发布Faner圈的话题
                if (!isFanerCircle) {
                    return;
                }
                final String content = charSequence.toString();
                //检测到键盘输入"#"符号
                if (count > before) {
                    int c = count - before;
                    if (c == 1 && content.endsWith("#")) {
                        SimpleUtils.hideKeyboard(et_content);
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                skip(CreateTopicActivity.class);

                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining-character counter; for example, with a limit of 200 and 37 characters
                // typed it shows 163.
                iv_word_num.setText("还剩" + (max_content_length - editable.length()) + "字");
            }
        });

        // 选择marking评分体系
        eat_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The params are set again at the end; only the have-eaten branch adds
                // ALIGN_PARENT_LEFT to them.
                RelativeLayout.LayoutParams eat_params = (RelativeLayout.LayoutParams) eat_rg.getLayoutParams();
                if (checkedId == want_eat_rb.getId()) {
                    rb_score_article.setVisibility(View.GONE);
                    // Choosing want-to-eat resets star to 0, so publishComment sends "0" for this
                    // case.
                    star = 0;
                    DataMonitorUtils.putEvent(activity, "cdfer_comment_wantToEatBtnClick");
                } else if (checkedId == has_eat_rb.getId()) {
                    rb_score_article.setVisibility(View.VISIBLE);
                    // A new listener is set each time have-eaten is chosen, replacing the old one.
                    // star is then seeded from the bar's current rating, so choosing the option
                    // again keeps the earlier stars. The int cast truncates, for example 3.5
                    // becomes 3.
                    rb_score_article.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                            star = (int) v;
                            DataMonitorUtils.putEvent(activity, "click_star_ate");
                        }
                    });
                    eat_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    star = (int) rb_score_article.getRating();
                }
                eat_rg.setLayoutParams(eat_params);
            }
        });

        pic_width_height = (AppUtils.getWidth(activity) - 165) / 4;
        // In author mode the picture container stays hidden. Every other flag gets the '+' tile as
        // the container's last child.
        if (!TextUtils.equals(flag, AUTHOR_FLAG)) { // 显示图片时, Post添加(+)图标
            fl_pic_container.setVisibility(View.VISIBLE);
            addSelectImage();
        }

        // 发布美食图片圈
        if (!TextUtils.isEmpty(flag) && TextUtils.equals(flag, FOOD_PICTURE_LIST)) {
            isFanerCircle = true;
            titleBar.getTv_right().setText("发布");
            picture_max_size = 9;
            max_content_length = 512;
            initBaiduLocation();
            et_content.setHint("写下此刻你的想法...");
            et_content.setMentionTextColor(getColorRes(R.color.colorf0));
            // Spans matching "#...#" are drawn in the mention color, so a topic written as
            // "#title#" stands out.
            et_content.setPattern("#[^#]+#"); // 正则表达式
            spUtil = new SpUtil(activity, "cdfaner_sp");
            // A topic title stored in shared preferences pre-fills the editor; onDestroy clears it
            // so it is used only once.
            topic_title = spUtil.getStringValue("cdfaner_faner_topic_title");

            // Both color states get the same value, so the checkbox tint simply follows the
            // checked value at the moment it changes.
            eating_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        eating_tv.setTextColor(getColorRes(R.color.colorf0));
                        int[][] states = new int[][]{
                                new int[]{-android.R.attr.state_checked}, // unchecked
                                new int[]{android.R.attr.state_checked}  // checked
                        };

                        int[] colors = new int[]{
                                Color.parseColor("#f06c40"),
                                Color.parseColor("#f06c40")
                        };
                        CompoundButtonCompat.setButtonTintList(eating_cb, new ColorStateList(states, colors));
                    } else {
                        eating_tv.setTextColor(getColorRes(R.color.color999));
                        int[][] states = new int[][]{
                                new int[]{-android.R.attr.state_checked}, // unchecked
                                new int[]{android.R.attr.state_checked}  // checked
                        };

                        int[] colors = new int[]{
                                Color.parseColor("#999999"),
                                Color.parseColor("#999999")
                        };
                        CompoundButtonCompat.setButtonTintList(eating_cb, new ColorStateList(states, colors));
                    }
                }
            });

            if (isFanerCircle) {
                // The tips strip is shown only while the checkbox and its label are still hidden;
                // onClickEatingLayout shows them and hides the strip.
                if (eating_tips_fl.getVisibility() == View.GONE && eating_tv.getVisibility() == View.GONE && eating_cb.getVisibility() == View.GONE) {
                    eating_tips_fl.setVisibility(View.VISIBLE);
                    // 延时播放动画
                    eating_tips_tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Grows the background image's width from 0 to the tips text width
                            // over 400 ms. The 500 ms delay gives the text a layout pass first;
                            // run earlier, getWidth could still return 0.
                            ValueAnimator animator = ValueAnimator.ofInt(0, eating_tips_tv.getWidth());
                            animator.setDuration(400);
                            animator.setInterpolator(new AccelerateDecelerateInterpolator());
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                                    FrameLayout.LayoutParams tips_params = new FrameLayout.LayoutParams(value, ViewGroup.LayoutParams.MATCH_PARENT);
                                    eating_tips_bg_iv.setLayoutParams(tips_params);
                                }
                            });
                            animator.start();
                        }
                    }, 500);
                }
            }
        } else { // 普通帖子(post)评论
            titleBar.setTitle("发表评论");
            titleBar.getTv_right().setText("发表");
            picture_max_size = 5;
            max_content_length = 200;
        }
        // Must come after the mode sets max_content_length. The filter caps typed input at that
        // length, so the counter does not go below zero from typing.
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_content_length)});// 控制编辑框最大长度
        iv_word_num.setText("还剩" + max_content_length + "字");

        // 添加话题标题
        if (!TextUtils.isEmpty(topic_title)) {
            et_content.setText(topic_title);
        }
        // Delayed so that the editor is on screen before the keyboard is requested.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleUtils.showKeyboard(et_content);
            }
        }, 500);
    }

    /**
     * Appends the '+' tile as the last child; compressImageAndShow depends on it being last when
     * it removes it.
     */
    private void addSelectImage() {
        ImageView addPicImage = new ImageView(activity);
        addPicImage.setImageResource(R.drawable.icon_comment_add_pic);
        addPicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectPicWindow(picture_max_size);
            }
        });
        fl_pic_container.addView(addPicImage, new LinearLayout.LayoutParams(pic_width_height, pic_width_height));
    }

    /**
     * 初始化百度定位
     */
    private void initBaiduLocation() {
        current_location_rl.setVisibility(View.VISIBLE);
        BaiduLocUtils locUtils = new BaiduLocUtils(activity);
        locUtils.registerBaiduPosition(new BaiduLocUtils.OnLocationListener() {
            @Override
            public void onLocationListener(BDLocation bdLocation, LocationClient mLocationClient) {
                // Only one fix is used; the client is stopped as soon as a result arrives.
                mLocationClient.stop();
                // 63、62 为定位失败的类型
                if (bdLocation.getLocType() != 63 && bdLocation.getLocType() != 62) {
                    lat = String.valueOf(bdLocation.getLatitude());
                    lon = String.valueOf(bdLocation.getLongitude());
                    // Missing address parts concatenate as the text "null", which replace strips.
                    // If nothing is left, the coordinates are cleared too, so publishing stops and
                    // asks for a district.
                    String address = bdLocation.getAddress().district + bdLocation.getAddress().street + bdLocation.getAddress().streetNumber;
                    address = address.replace("null", "");
                    if (Utils.isEmpty(address)) {
                        lat = "";
                        lon = "";
                        address = "";
                    }

                    current_location_tv.setText(address);
                } else {
                    commentPresenter.locationNullTipsWindow();
                }
            }
        });
        locUtils.startBaiduPosition();
    }

    private void showSelectPicWindow(int picture_max_size) {
        // Offers only the free slots; for example, with a maximum of 9 and 4 pictures already
        // compressed, the picker allows 5.
        commentPresenter.showSelectWindow(picture_max_size - compressFileList.size());
        SimpleUtils.hideKeyboard(activity);
    }

    /**
     * Disables publishing, removes the '+' tile, adds one loading placeholder per path, compresses
     * each path on the io scheduler, then fills placeholders in order on the main thread as each
     * file arrives.
     */
    private void compressImageAndShow(List<String> data) {
        if (Utils.isEmpty(data)) return;

        setRightTextView(false, getColorRes(R.color.colorccc));
        // Relies on the '+' tile being the last child.
        fl_pic_container.removeViewAt(fl_pic_container.getChildCount() - 1); // 删除"+"图标

        for (int i = 0; i < data.size(); i++) {
            View picView = makeView(R.layout.item_comment_choose_picture);
            ImageView picImageView = (ImageView) picView.findViewById(R.id.iv_pic);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(pic_width_height, pic_width_height);
            params.rightMargin = AppUtils.dip2px(activity, 5);
            params.bottomMargin = AppUtils.dip2px(activity, 5);
            picView.setLayoutParams(params);
            picImageView.setImageResource(R.drawable.loading1b1);
            fl_pic_container.addView(picView);
        }

        Observable.from(data).subscribeOn(Schedulers.io()).map(new Func1<String, File>() {
            @Override
            public File call(String photoPath) {
                return ImageCompressUtils.from(CdferApplication.getInstance()).compressImage(photoPath);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onStart() {
                WriteCommentActivity.this.showCompressDialog();
                // The child count already includes the old tiles and the new placeholders; for
                // example, a maximum of 5 with 2 old and 3 new tiles gives 5 children, so no '+'
                // is added back.
                if (fl_pic_container.getChildCount() < picture_max_size) {
                    WriteCommentActivity.this.addSelectImage();
                }
            }

            @Override
            public void onCompleted() {
                WriteCommentActivity.this.disMissCompressDialog(); // 压缩完成关闭dialog
                // Publishing is enabled again on both completion and error, so one failed
                // compression does not leave the title button disabled.
                setRightTextView(true, getColorRes(R.color.colorf0));
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                WriteCommentActivity.this.disMissCompressDialog();
                setRightTextView(true, getColorRes(R.color.colorf0));
            }

            /**
             * Thumb callback. show the child view
             *
             * @param file  thumbnail file path
             */
            @Override
            public void onNext(File file) {
                // Observable.from emits in list order and map keeps that order, so files are added
                // in the same order as their placeholders.
                WriteCommentActivity.this.compressFileList.add(file);
                for (int i = 0; i < fl_pic_container.getChildCount(); i++) {
                    final View view = fl_pic_container.getChildAt(i);
                    // Placeholders sit before the '+' tile, so the first child with no tag is the
                    // oldest placeholder not yet filled.
                    if (view.getTag() == null) { // 显示选择图片或者添加的图片
                        final ImageView picIv = (ImageView) view.findViewById(R.id.iv_pic);
                        ImageView delIv = (ImageView) view.findViewById(R.id.iv_pic_del);
                        // removeCurrentPicture finds this tile again by matching the path stored
                        // in this tag.
                        view.setTag(file.getAbsolutePath()); // 存放原始文件路径
                        // The child index as text, at the time the tile was filled.
                        picIv.setTag(i + ""); // ImageView存放位置
                        picIv.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        delIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeCurrentPicture((String) view.getTag());
                            }
                        });
                        picIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index is looked up when the tile is clicked, so it stays
                                // correct after other tiles are removed.
                                skip(ImageFileScannerActivity.class, (ArrayList) compressFileList, String.valueOf(fl_pic_container.indexOfChild(view)));
                            }
                        });
                        break;
                    }
                }
            }
        });
    }

    /**
     * setClickable(false) blocks publishing while compression runs; the grey color shows that
     * state.
     */
    private void setRightTextView(boolean isEnable, int color) {
        titleBar.getTv_right().setTextColor(color);
        titleBar.getTv_right().setClickable(isEnable);
    }

    /**
     * Delivered by EventBus from the location list. It replaces the coordinates, the displayed
     * title and the store id together.
     */
    public void onEventMainThread(CurrentLocVo.LocationVo locationVo) {
        if (locationVo != null) {
            this.locationVo = locationVo;
            current_location_tv.setText(locationVo.getTitle());
            this.lat = locationVo.getLat();
            this.lon = locationVo.getLng();
            this.store_id = locationVo.getStore_id();
        }
    }

    public void onEventMainThread(TopicVo.TopicInfo topicVo) {
        // Only the title length is checked, not the '#' appended after it. For example, 500
        // characters plus a 10-character title is 510, which passes the 512 limit. The appended
        // '#' closes the '#' the user typed, forming "#title#".
        int char_count = et_content.length() + topicVo.title.length();
        if (char_count <= max_content_length) {
            et_content.append(topicVo.title + "#");
            et_content.setSelection(et_content.length());
        } else {
            toast("超过了字符限制");
        }
    }

    @OnClick(R.id.current_location_rl)
    void onClickLocation() {
        skip(LocationListActivity.class, "1", locationVo);
        SimpleUtils.hideKeyboard(activity);
    }

    /**
     * Toggles the checkbox; its change listener then updates the colors.
     */
    @OnClick(2131690020)
    void onClickEatingTips() {
        if (eating_cb.isChecked()) {
            eating_cb.setChecked(false);
        } else {
            eating_cb.setChecked(true);
        }
    }

    /**
     * Shows the checkbox and label already checked and hides the tips strip.
     */
    @OnClick(2131690016)
    void onClickEatingLayout() {
        eating_cb.setVisibility(View.VISIBLE);
        eating_tv.setVisibility(View.VISIBLE);
        eating_cb.setChecked(true);
        eating_tips_fl.setVisibility(View.GONE);
    }

    @Override
    public void compressPictures(List<String> data) {
        compressImageAndShow(data);
    }

    /**
     * 点击"发表"按钮
     */
    @Override
    public void publishContent() {
        if (isFanerCircle) {
            if (compressFileList.isEmpty() && Utils.isEmpty(et_content.getText().toString().trim())) {
                toast("请先添加图片", R.drawable.icon_toast_smile);
                return;
            }
            if (Utils.isEmpty(lat) || Utils.isEmpty(lon)) {
                commentPresenter.showDistrictNullWindow();
                return;
            }
            if (compressFileList.isEmpty()) { // 没有上传图片
                publishFoodCircle(pictureIdMap);
            } else {
                pictureIdMap.clear();
                commentPresenter.uploadPictures(compressFileList);
            }
        } else {
            if (Utils.isEmpty(et_content.getText().toString())) {
                toast("请输入评论内容", R.drawable.icon_toast_smile);
                return;
            }
            if (compressFileList.isEmpty()) { //不上传图片
                publishComment();
            } else {
                pictureIdMap.clear();
                commentPresenter.uploadPictures(compressFileList);
            }
        }
        showDialog();
    }

    @Override
    public void uploadPictureSuccess(int id, String picture_id) {
        pictureIdMap.put(id, picture_id);
        // 图片上传成功, 发布评论 or Faner圈子
        if (pictureIdMap.size() == compressFileList.size()) {
            if (isFanerCircle) {
                publishFoodCircle(pictureIdMap);
            } else {
                publishComment();
            }
        }
    }

    @Override
    public void uploadPictureFailure(String msg) {
        toast("上传图片失败，请检查网络后重试");
        dismissDialog();
    }

    /**
     * 发表评论
     */
    private void publishComment() {
        // The flag decides which key receives articleId: author_id, topic_id or store_id, with
        // article_id for any other flag including none.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("content", et_content.getText().toString());
        if (!Utils.isEmpty(special)) {
            params.put("special", special);
        }

        boolean isTopic = false;
        if (TextUtils.equals(flag, AUTHOR_FLAG)) {
            params.put("author_id", articleId);
        } else if (TextUtils.equals(flag, TOPIC_FLAG)) {
            params.put("topic_id", articleId);
            isTopic = true;
        } else if (TextUtils.equals(flag, STORE_FLAG)) {
            params.put("store_id", articleId);
        } else {
            params.put("article_id", articleId);
        }

        if (!pictureIdMap.isEmpty()) {
            params.put("cover_id", map2String(pictureIdMap));
        }
        params.put("fid", fid);
        // isShown is true only when the view and all its ancestors are visible. When the store bar
        // is shown it sets star after the tab branch, so its rating is the one that is sent.
        if (rl_tab.isShown()) {
            params.put("star", String.valueOf(star));
            DataMonitorUtils.putEvent(activity, "cdfer_comment_RateTimes");
        }
        if (rb_score_store.isShown()) {
            star = (int) rb_score_store.getRating();
            params.put("star", String.valueOf(star));
        }

        commentPresenter.publishComment(params, isTopic);
        DataMonitorUtils.putEvent(activity, "public_comment", null, et_content.getText().toString());
    }

    /**
     * 发布美食图片分享
     */
    private void publishFoodCircle(Map<Integer, String> map) {
        // cover_id is an empty string when no pictures were uploaded. eating is "1" when checked
        // and an empty string otherwise.
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("content", et_content.getText().toString()); // 内容
        params.put("cover_id", map2String(map));
        params.put("lat", lat); // 纬度
        params.put("lng", lon); // 经度
        params.put("location", current_location_tv.getText().toString()); // 位置
        params.put("store_id", store_id); // 店铺id
        params.put("eating", eating_cb.isChecked() ? "1" : ""); // 正在吃
        if (eating_cb.isChecked()) {
            DataMonitorUtils.putEvent(activity, "eatingbtn_editing_foodcircle");
        }
        commentPresenter.publishFoodCircle(params);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus delivery to a destroyed screen. The compression cache is
        // deleted only if something was compressed, and the stored topic title is cleared so the
        // next post starts empty.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (commentPresenter != null) {
            commentPresenter.detachView();
        }
        disMissCompressDialog();
        if (!compressFileList.isEmpty()) {
            ImageCompressUtils.from(CdferApplication.getInstance()).delCacheFile();
        }

        if (!TextUtils.isEmpty(topic_title) && spUtil != null) {
            spUtil.setValue("cdfaner_faner_topic_title", "");
        }
    }

    /**
     * show loading dialog
     */
    private void showCompressDialog() {
        // A new dialog is built on each call and cannot be dismissed by touching outside it.
        compressDialog = new ProgressDialog(activity, R.style.CompressDialog);
        compressDialog.setCanceledOnTouchOutside(false);
        compressDialog.setMessage("图片处理中...");
        compressDialog.show();
    }

    /**
     * dismiss loading dialog
     */
    private void disMissCompressDialog() {
        if (compressDialog != null && compressDialog.isShowing()) {
            compressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: if text is present, isClose shows the confirmation
        // dialog instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isClose()) {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Joins the values in key order, each followed by a comma; for example, {0:"a", 1:"b"} gives
     * "a,b,". A null or empty map gives "".
     */
    private String map2String(Map<Integer, String> map) {
        String picture_ids = "";
        if (map != null && !map.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Integer key : map.keySet()) {
                sb.append(map.get(key)).append(",");
            }
            picture_ids = sb.toString();
        }
        return picture_ids;
    }

    private void removeCurrentPicture(String path) {
        if (TextUtils.isEmpty(path)) return;
        // When the list is full the '+' tile was left out, so it is added again because a slot is
        // about to free up.
        if (compressFileList.size() == picture_max_size) { // 图片已满时没有"+"图标，重新添加一个
            addSelectImage();
        }
        // The tile index is used for the file list as well, because tiles and files are appended
        // in the same order and the '+' tile comes after them.
        for (int i = 0; i < fl_pic_container.getChildCount(); i++) {
            View childView = fl_pic_container.getChildAt(i);
            String childPath = (String) childView.getTag();
            if (TextUtils.equals(path, childPath)) {
                fl_pic_container.removeViewAt(i);
                compressFileList.remove(i);
                break;
            }
        }

    }

    /**
     * #号正则表达式匹配
     */
    private int patternSharp(String input) {
        String regExp = "#";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(input);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    private boolean isClose() {
        boolean isClose = true;
        // Empty text closes at once. Otherwise the dialog is shown and false is returned, so
        // callers do not finish; the dialog's confirm button finishes the screen instead.
        if (TextUtils.isEmpty(et_content.getText().toString())) return true;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("你有内容正在编辑，是否关闭该页面？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                SimpleUtils.hideKeyboard(activity);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        isClose = false;
        return isClose;
    }
}
