/*
 * Shows up to four recommended articles in the fixed slots of a navbar layout. The constructor
 * makes the root visible, finds each slot's container, image and title, and gives every image the
 * same size: half the screen width minus 40dp, in a 3:2 ratio. Data passed in by the caller is
 * shown at once; otherwise a request fetches the list, and showInfo runs only when the result is
 * non-empty. Tapping a filled slot records a "click_recommend_article" event and opens the detail
 * screen with that article's id.
 */
package com.obdatia.cdfaner.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleHttpUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.RecommendVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

public class RecommendNavbar {
	private LinearLayout ll_navbar;
	private BaseActivity activity;
	private LinearLayout ll_recommend1;
	private LinearLayout ll_recommend2;
	private LinearLayout ll_recommend3;
	private LinearLayout ll_recommend4;

	private ImageView iv_pic1;
	private ImageView iv_pic2;
	private ImageView iv_pic3;
	private ImageView iv_pic4;

	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	
	/**
	 * Computed once in the constructor and used both as the image view size and as the requested
	 * image size.
	 */
	int width;
	int height;

	public RecommendNavbar(View root, BaseActivity activity,
			List<RecommendVo> data, String key, String id) {
		this.activity = activity;
		root.setVisibility(View.VISIBLE);
		ll_navbar = (LinearLayout) root.findViewById(R.id.ll_navbar);

		// Integer arithmetic; for example, on a 1080px-wide screen where 40dp is 120px, width is
		// (1080 - 120) / 2 = 480 and height is 480 * 2 / 3 = 320.
		width = (AppUtils.getWidth(activity) - AppUtils.dip2px(activity, 40)) / 2;
		height = width * 2 / 3;

		ll_recommend1 = (LinearLayout) root.findViewById(R.id.ll_recommend1);
		ll_recommend2 = (LinearLayout) root.findViewById(R.id.ll_recommend2);
		ll_recommend3 = (LinearLayout) root.findViewById(R.id.ll_recommend3);
		ll_recommend4 = (LinearLayout) root.findViewById(R.id.ll_recommend4);

		// One LayoutParams instance is shared by all four images, so they always have the same
		// size.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);

		iv_pic1 = (ImageView) root.findViewById(R.id.nv_pic1);
		iv_pic2 = (ImageView) root.findViewById(R.id.nv_pic2);
		iv_pic3 = (ImageView) root.findViewById(R.id.nv_pic3);
		iv_pic4 = (ImageView) root.findViewById(R.id.nv_pic4);
		
		iv_pic1.setLayoutParams(lp);
		iv_pic2.setLayoutParams(lp);
		iv_pic3.setLayoutParams(lp);
		iv_pic4.setLayoutParams(lp);

		tv_1 = (TextView) root.findViewById(R.id.tv_1);
		tv_2 = (TextView) root.findViewById(R.id.tv_2);
		tv_3 = (TextView) root.findViewById(R.id.tv_3);
		tv_4 = (TextView) root.findViewById(R.id.tv_4);

		// An empty list falls back to the network request; a non-empty list is bound directly.
		if (Utils.isEmpty(data)) {
			queryRecommend(key, id);
		} else {
			showInfo(data);
		}
	}

	private void queryRecommend(final String key, final String id) {
		RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();

		// Sent with no parameters; on success with an empty result showInfo is not called, so the
		// navbar keeps its current state.
		ApiWrapper.getApiWrapper().getRecommendList(activity, params).subscribe(SimpleHttpUtils.retrofitLoadSubscriber(activity, new SimpleHttpUtils.ISimpleResultCallback<List<RecommendVo>>() {
            @Override
            public void resultSuccess(ResultVo<List<RecommendVo>> vo, List<RecommendVo> result) {
                if (!Utils.isEmpty(result)) {
                    showInfo(result);
                }
            }

            @Override
            public boolean resultError(ResultVo<List<RecommendVo>> vo) {
                return false;
            }
        }));

	}

	public void showInfo(List<RecommendVo> data) {
		// If the layout has no navbar view, nothing is bound at all.
		if (ll_navbar == null) {
			return;
		}
		// An empty list hides the navbar instead of leaving empty slots.
		if (Utils.isEmpty(data)) {
			ll_navbar.setVisibility(View.GONE);
		} else {
			ll_navbar.setVisibility(View.VISIBLE);

			// The index picks the slot; with two items only slots 1 and 2 are filled and get
			// listeners, while the others keep their layout content.
			for (int i = 0; i < data.size(); i++) {
				// Declared final so each slot's listener captures its own item.
				final RecommendVo vo = data.get(i);

				if (i == 0) {

					SimpleUtils
							.glideLoadView(
									SimpleUtils.getImageUrl(
											vo.getThumb(),
											width,
											height),
									iv_pic1);

					tv_1.setText(vo.getTitle());
					ll_recommend1
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The analytics event is recorded before navigating, with the
									// article id as a string.
									DataMonitorUtils.putEvent(activity,
											"click_recommend_article",
											vo.getId() + "");
									activity.skip(DetailActivity.class,
											vo.getId() + "");
								}
							});

				} else if (i == 1) {

					// The second slot is bound the same way as the first, using the second item.
					SimpleUtils
							.glideLoadView(
									SimpleUtils.getImageUrl(
											vo.getThumb(),
											width,
											height),
									iv_pic2);
					tv_2.setText(vo.getTitle());
					ll_recommend2
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									DataMonitorUtils.putEvent(activity,
											"click_recommend_article",
											vo.getId() + "");
									activity.skip(DetailActivity.class,
											vo.getId() + "");
								}
							});
				} else if (i == 2) {
					// The third slot is bound the same way, using the third item.
					SimpleUtils
							.glideLoadView(
									SimpleUtils.getImageUrl(
											vo.getThumb(),
											width,
											height),
									iv_pic3);
					tv_3.setText(vo.getTitle());
					ll_recommend3
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									DataMonitorUtils.putEvent(activity,
											"click_recommend_article",
											vo.getId() + "");
									activity.skip(DetailActivity.class,
											vo.getId() + "");
								}
							});

				} else if (i == 3) {
					// This is the last slot; items at index 4 or later match no branch and are not
					// shown.
					SimpleUtils
							.glideLoadView(
									SimpleUtils.getImageUrl(
											vo.getThumb(),
											width,
											height),
									iv_pic4);
					tv_4.setText(vo.getTitle());
					ll_recommend4
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									DataMonitorUtils.putEvent(activity,
											"click_recommend_article",
											vo.getId() + "");
									activity.skip(DetailActivity.class,
											vo.getId() + "");
								}
							});
				}
			}

		}
	}

}
