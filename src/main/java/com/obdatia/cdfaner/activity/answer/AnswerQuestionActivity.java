/*
 * Screen for writing and publishing an answer to a question. It shows the question from an
 * AnswerListVo, counts the remaining characters, and lets the user attach up to 9 pictures and
 * recommend up to 3 shops. Picked pictures are compressed off the main thread and shown as tiles
 * in a flow layout, with the add tile last while there is room. To publish, the presenter uploads
 * the pictures first, and their ids are gathered by index in pictureIdMap; once all have arrived,
 * postData adds the text, question id and shop ids. Shops arrive as EventBus location events, and
 * going back asks for confirmation when text is present.
 */
package com.obdatia.cdfaner.activity.answer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LocationListActivity;
import com.obdatia.cdfaner.activity.comment.ImageFileScannerActivity;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.AnswerQuestionPresenter;
import com.obdatia.cdfaner.mvp.view.IPublishContentView;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.ImageCompressUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.AnswerListVo;
import com.obdatia.cdfaner.vo.CurrentLocVo;
import com.obdatia.cdfaner.widget.FlowLayout;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AnswerQuestionActivity extends BaseActivity implements IPublishContentView {

	public static final String EVENT_FLAG = AnswerQuestionActivity.class.getSimpleName();
	@BindView(R.id.et_content)
	EditText et_content;
	@BindView(R.id.iv_word_num)
	TextView iv_word_num;
	@BindView(R.id.fl_pic_container)
	FlowLayout fl_pic_container;
	@BindView(R.id.qa_content_tv)
	TextView qa_content_tv;
	@BindView(R.id.qa_loc_tv)
	TextView qa_loc_tv;
	@BindView(R.id.ll_shop_layout)
	LinearLayout ll_shop_layout;

	private TitleBar titleBar;
	private ProgressDialog compressDialog;
	/**
	 * Compressed picture files in tile order; entry i here and picture tile i in fl_pic_container
	 * must be the same picture, since removal and preview both go by that index.
	 */
	List<File> compressFileList = new ArrayList<>();
	/**
	 * Upload index to picture id; a TreeMap so map2String joins ids in ascending index order
	 * whatever order the uploads finish in.
	 */
	private Map<Integer, String> pictureIdMap = new TreeMap<>();

	/**
	 * Used only to derive the remaining-character text, e.g. 12 typed characters show 500
	 * remaining.
	 */
	private int max_content_length = 512;
	private int pic_width_height = 0;
	private int picture_max_size = 9;
	/**
	 * The question being answered; its content and street are shown and its id is sent with the
	 * answer.
	 */
	private AnswerListVo answerListVo = null;
	private AnswerQuestionPresenter questionPresenter;
	/**
	 * Last location received by onEventMainThread, passed back to the shop list when another shop
	 * is picked.
	 */
	private CurrentLocVo.LocationVo locationVo;

	@Override
	protected int setLayoutResID() {
		return R.layout.activity_answer_question;
	}

	@Override
	public void doBusiness() {
		// init runs first so the question views, title bar and add tile exist; registering with
		// EventBus lets shop choices reach onEventMainThread.
		init();

		questionPresenter = new AnswerQuestionPresenter(activity);
		questionPresenter.attachView(this);
		EventBus.getDefault().register(this);
	}

	private void showCompressDialog() {
		compressDialog = new ProgressDialog(activity, R.style.CompressDialog);
		compressDialog.setCanceledOnTouchOutside(false);
		compressDialog.setMessage("图片处理中...");
		compressDialog.show();
	}

	private void disMissCompressDialog() {
		if (compressDialog != null && compressDialog.isShowing()) {
			compressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering and detaching here stop events and presenter callbacks from reaching a
		// destroyed screen.
		EventBus.getDefault().unregister(this);
		if (questionPresenter != null) {
			questionPresenter.detachView();
		}

		if (!compressFileList.isEmpty()) {
			// clear compress file
			ImageCompressUtils.from(CdferApplication.getInstance()).delCacheFile();
		}
		// Dismissing here keeps a compress dialog that is still showing from outliving the
		// activity window.
		disMissCompressDialog();
	}


	private void init() {
		// The question must be present, since its content and street fill the header at once.
		answerListVo = (AnswerListVo) getVo("0");
		qa_content_tv.setText(answerListVo.getContent());
		qa_loc_tv.setText(answerListVo.getStreet());

		// The publish button sends a logged-out user to login instead of publishing.
		titleBar = new TitleBar(activity).showRight("发布", new View.OnClickListener() {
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
			public void onClick(View v) {
				// isClose returns true only when nothing was typed; otherwise its confirm dialog
				// finishes the screen itself.
				if (isClose()) {

					SimpleUtils.hideKeyboard(activity);
					finish();
				}
			}
		});

		titleBar.getTv_right().setTextColor(ContextCompat.getColor(activity, R.color.colorf0));
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_word_num.setText("还剩" + (max_content_length - s.length()) + "字");
			}
		});

		// Tile side for four tiles per row after subtracting 165 px, e.g. a 1080 px wide screen
		// gives (1080 - 165) / 4 = 228 px with integer division.
		pic_width_height = (AppUtils.getWidth(activity) - 165) / 4;
		addSelectImage();
		et_content.postDelayed(new Runnable() {
			@Override
			public void run() {
				SimpleUtils.showKeyboard(et_content);
			}
		}, 500);
	}

	/**
	 * Greys out and disables publish while compression runs, then restores it.
	 */
	private void setRightTextView(boolean isClick, int color) {
		titleBar.getTv_right().setTextColor(color);
		titleBar.getTv_right().setClickable(isClick);
	}

	/**
	 * Appends the add tile as the last child, which compressImageAndShow and removeCurrentPicture
	 * rely on. A click asks for at most 9 minus the pictures held, e.g. 3 held leaves 6.
	 */
	private void addSelectImage() {
		ImageView addPicImage = new ImageView(activity);
		addPicImage.setImageResource(R.drawable.icon_comment_add_pic);
		addPicImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SimpleUtils.hideKeyboard(v);
				questionPresenter.showSelectPicsWindow(picture_max_size - compressFileList.size());
				DataMonitorUtils.putEvent(activity,"add_answer_photo");
			}
		});

		fl_pic_container.addView(addPicImage, new LinearLayout.LayoutParams(pic_width_height, pic_width_height));
	}

	/**
	 * The tag is the absolute path stored on the tile in onNext.
	 */
	private void removeCurrentPicture(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			// A full list means no add tile is present, so it is appended first to let the user
			// pick again.
			if (compressFileList.size() == picture_max_size) {
				addSelectImage();
			}

			for (int i = 0; i < fl_pic_container.getChildCount(); i++) {
				View childView = fl_pic_container.getChildAt(i);
				if (TextUtils.equals(tag, (String) childView.getTag())) {
					fl_pic_container.removeViewAt(i);
					// Removes the list entry at the tile's index, which keeps both aligned while
					// picture tiles come before the add tile.
					compressFileList.remove(i);
					return;
				}
			}
		}
	}

	/**
	 * Joins values in key order with a trailing comma, e.g. {0="a", 1="b"} gives "a,b,"; null or
	 * empty gives "".
	 */
	private String map2String(Map<Integer, String> map) {
		if (map == null || map.isEmpty()) {
			return "";
		}

		StringBuilder buffer = new StringBuilder();
		for (int k : map.keySet()) {
			buffer.append(map.get(k)).append(",");
		}

		return buffer.toString();
	}

	@Override
	public void compressPictures(List<String> files) {
		compressImageAndShow(files);
	}

	@Override
	public void publishContent() {
		// Text must be non-empty and at least 5 characters, e.g. a 3-character reply is rejected
		// with a toast.
		if (Utils.isEmpty(et_content.getText().toString())) {
			toast("请先填写内容", R.drawable.icon_toast_smile);
		} else if (et_content.getText().toString().length() < 5){
			toast("可以给TA回答详细一点", R.drawable.icon_toast_smile);
		} else {
			// Without pictures the answer is posted at once. Otherwise the id map is cleared so
			// ids from an earlier attempt can't count, and uploadPictureSuccess posts once all ids
			// are back.
			if (compressFileList.isEmpty()) {
				postData(new RetrofitUtil.PostParams());
			} else {
				pictureIdMap.clear();
				questionPresenter.uploadPictures(compressFileList);
			}

			// The progress dialog stays up while uploading; uploadPictureFailure dismisses it.
			showDialog();
		}
	}

	@Override
	public void uploadPictureSuccess(int index, String pictureId) {
		// A repeated index overwrites rather than adds, so the size check counts distinct
		// pictures.
		pictureIdMap.put(index, pictureId);

		// With 3 compressed files, the third distinct index makes both sizes 3 and posts cover_id
		// as "id0,id1,id2,".
		if (pictureIdMap.size() == compressFileList.size()) {
			RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
			if (!pictureIdMap.isEmpty()) {
				params.put("cover_id", map2String(pictureIdMap));
			}
			postData(params);
		}
	}

	@Override
	public void uploadPictureFailure(String error) {
		toast("上传图片失败，请检查网络后重试");
		dismissDialog();
	}

	private void compressImageAndShow(List<String> files) {
		if (!Utils.isEmpty(files)) {
			// Publish stays disabled until compression completes or fails, so an answer can't go
			// out with only some pictures ready.
			setRightTextView(false, getColorRes(R.color.colorccc));
			// The add tile is taken off so placeholders go before it; onStart re-appends it if
			// room remains.
			fl_pic_container.removeViewAt(fl_pic_container.getChildCount() - 1); // remove add image view

			for (int i = 0; i < files.size(); i++) {
				View picView = makeView(R.layout.item_comment_choose_picture);
				ImageView picImageView = (ImageView) picView.findViewById(R.id.iv_pic);
				ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(pic_width_height, pic_width_height);
				params.rightMargin = AppUtils.dip2px(activity, 5);
				params.bottomMargin = AppUtils.dip2px(activity, 5);
				picView.setLayoutParams(params);
				// Each placeholder shows a loading image and has no tag; onNext fills the first
				// untagged tile with each compressed file.
				picImageView.setImageResource(R.drawable.loading1b1);
				fl_pic_container.addView(picView);
			}

			// Compression runs on the IO scheduler, and results reach the main thread in the same
			// order as the paths.
			Observable.from(files).subscribeOn(Schedulers.io()).map(new Func1<String, File>() {
				@Override
				public File call(String photoPath) {
					return ImageCompressUtils.from(CdferApplication.getInstance()).compressImage(photoPath);
				}
			}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {

				@Override
				public void onCompleted() {
					disMissCompressDialog();
					setRightTextView(true, getColorRes(R.color.colorf0));
				}

				@Override
				public void onError(Throwable e) {
					// Untagged tiles that hold a picture view are the unfilled placeholders and
					// are removed; the add tile lacks iv_pic, so it stays.
					e.printStackTrace();
					disMissCompressDialog();
					for (int i = fl_pic_container.getChildCount() - 1; i >= 0; i--) {
						View child = fl_pic_container.getChildAt(i);
						if (child.getTag() == null && child.findViewById(R.id.iv_pic) != null) {
							fl_pic_container.removeViewAt(i);
						}
					}
					int count = fl_pic_container.getChildCount();
					// Re-adds the add tile only when the container is empty or ends with a picture
					// tile, so it is never duplicated.
					if (count == 0 || fl_pic_container.getChildAt(count - 1).findViewById(R.id.iv_pic) != null) {
						addSelectImage();
					}
					setRightTextView(true, getColorRes(R.color.colorf0));
					toast("图片处理失败，请重试");
				}

				@Override
				public void onNext(File file) {
					compressFileList.add(file);
					for (int i = 0; i < fl_pic_container.getChildCount(); i++) {
						final View view = fl_pic_container.getChildAt(i);
						// A null tag marks an unfilled placeholder; placeholders were added in
						// path order, so each file fills the next one.
						if (view.getTag() == null) {
							ImageView picIv = (ImageView) view.findViewById(R.id.iv_pic);
							ImageView delIv = (ImageView) view.findViewById(R.id.iv_pic_del);
							view.setTag(file.getAbsolutePath());
							// The image tag carries the child index at the time it was filled.
							picIv.setTag(i+"");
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
									// the tile's current position in the container is the start position
									skip(ImageFileScannerActivity.class, (ArrayList<File>)compressFileList, String.valueOf(fl_pic_container.indexOfChild(view)));
								}
							});
							// Stops after one placeholder so each file fills exactly one tile.
							break;
						}
					}
				}

				@Override
				public void onStart() {
					// onStart runs during subscribe, before any compression, so the add tile goes
					// after the placeholders; e.g. 2 held plus 3 new make 5 tiles, under 9, so it
					// returns, while 9 tiles leave it off.
					showCompressDialog();
					if (fl_pic_container.getChildCount() < picture_max_size) {
						addSelectImage();
					}
				}
			});
		}
	}


	/**
	 * EventBus calls this on the main thread. A shop whose title is already listed is skipped, and
	 * the store id is kept as the name view's tag for getShopIds.
	 */
	public void onEventMainThread(CurrentLocVo.LocationVo vo){
		if(vo!=null){
			this.locationVo=vo;
			// The limit is checked before the duplicate test, so with 3 shops listed even a repeat
			// shows the limit toast.
			if(ll_shop_layout.getChildCount()<3){
				boolean isContain = isContainShop(ll_shop_layout, vo.getTitle());
				if(!isContain){
					final View itemView=makeView(R.layout.item_answer_question_shop);
					TextView shop_name_tv=(TextView)itemView.findViewById(R.id.qa_shop_name_tv);
					ImageView shop_del_iv=(ImageView)itemView.findViewById(R.id.qa_shop_del_iv);
					shop_name_tv.setText(vo.getTitle());
					shop_name_tv.setTag(vo.getStore_id());
					shop_del_iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ll_shop_layout.removeView(itemView);
						}
					});
					ll_shop_layout.addView(itemView);
				}
			}else{
				toast("最多推荐3家店铺哦", R.drawable.icon_toast_smile);
			}
        }
	}

	@OnClick(R.id.rl_select_shop)
	void onClickSelectShop(){
		skip(LocationListActivity.class, "1", locationVo, "0");
		SimpleUtils.hideKeyboard(activity);
		DataMonitorUtils.putEvent(activity,"add_answer_restaurant");
	}


	public void postData(RetrofitUtil.PostParams params) {
		// Text and question id are always sent; store_id only when shops are listed.
		params.put("content", et_content.getText().toString());
		params.put("id", answerListVo.getId());
		if(ll_shop_layout.getChildCount()!=0){
			params.put("store_id", getShopIds(ll_shop_layout));
		}

		questionPresenter.uploadContent(params);
	}

	/**
	 * Matches by displayed title, not by store id.
	 */
	private boolean isContainShop(LinearLayout ll_shop_layout,String shopName){
		View childView;
		TextView shop_name_tv;
		for(int index=0;index<ll_shop_layout.getChildCount();index++){
			childView=ll_shop_layout.getChildAt(index);
			shop_name_tv=(TextView)childView.findViewById(R.id.qa_shop_name_tv);
			if(TextUtils.equals(shopName,shop_name_tv.getText().toString())){
				return true;
			}
		}
		return false;

	}

	/**
	 * Joins each shop's store id tag with a trailing comma, e.g. ids 12 and 34 give "12,34,".
	 */
	private String getShopIds(LinearLayout ll_shop_layout){
		View childView;
		TextView shop_name_tv;
		StringBuilder builder=new StringBuilder();
		for(int index=0;index<ll_shop_layout.getChildCount();index++){
			childView=ll_shop_layout.getChildAt(index);
			shop_name_tv=(TextView)childView.findViewById(R.id.qa_shop_name_tv);
			String tempId = (String) shop_name_tv.getTag();
			builder.append(tempId).append(",");
		}
		return builder.toString();
	}

	/**
	 * Returns true only for empty text; otherwise shows the dialog and returns false, and the
	 * dialog's positive button finishes the screen.
	 */
	private boolean isClose(){
		if(TextUtils.isEmpty(et_content.getText().toString())){
			return true;
		}

		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setMessage("你有内容正在编辑，是否关闭该页面？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SimpleUtils.hideKeyboard(activity);
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed so the default handler can't close the screen past the confirm
		// dialog.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(isClose()){
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
