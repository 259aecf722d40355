/*
 * Runs the points shop screen: a header with the user's count, a scrolling notice bar, and a
 * two-page pager of exchange and earn lists. init sends signed-out users to login; otherwise it
 * attaches PointShopPresenter and loads data. The first onLoadData builds the fragments, and later
 * loads push fresh lists into those same fragments. Reloads come from every onResume except the
 * first and from RefreshEvent posts on EventBus. The status string picks the page, and the last
 * count shown is kept in preferences so that the header can animate from it.
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.PointShopFragment;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.PointShopPresenter;
import com.obdatia.cdfaner.mvp.view.IPointShopActivityView;
import com.obdatia.cdfaner.router.simplerouter.SimpleRouterUtils;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.PointShopVo;
import com.obdatia.cdfaner.widget.CustomViewPager;
import com.obdatia.cdfaner.widget.MarqueeView;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.ScrollNumberView.MultiScrollNumberView;
import com.obdatia.cdfaner.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

public class PointShopActivity extends BaseActivity implements IPointShopActivityView {
    PointShopPresenter presenter;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.vp_content)
    CustomViewPager vp_content;
    @BindView(R.id.ll_tab1)
    LinearLayout ll_tab1;
    @BindView(R.id.ll_tab2)
    LinearLayout ll_tab2;
    @BindView(R.id.tv_myfantuan_num)
    MultiScrollNumberView tv_myfantuan_num;
    @BindView(R.id.rl_notify)
    RelativeLayout rl_notify;
    @BindView(R.id.mv_notify)
    MarqueeView mv_notify;

    /**
     * Holds the latest response; the cost popup and refreshFragment both read from it.
     */
    PointShopVo vo;
    /**
     * Makes onResume skip the first call, because init already starts a load.
     */
    boolean isFirst = true;
    /**
     * Only refrshData sets this, and once it is true every later load updates the existing
     * fragments rather than creating a new adapter.
     */
    boolean isRefresh;
    /**
     * Created the first time it is needed, reused for later items, and dismissed in onDestroy.
     */
    PopupWindowsManager.ShowFantuanCostPopupWindow window;
    /**
     * "1" selects the earn page; any other value selects the first page.
     */
    String status;

    @Override
    public void doBusiness() {
        super.doBusiness();
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle b = intent.getExtras();
        // Only the extra under key "0" is read, and an empty value falls back to "0". If the pager
        // is not bound yet, onLoadData applies the stored status later.
        if (b != null && b.getSerializable("0") != null) {
            status = (String) b.getSerializable("0");
            if (Utils.isEmpty(status))
                status = "0";
            if (vp_content != null) {
                vp_content.setCurrentItem("1".equals(status) ? 1 : 0);
            }
        }
    }


    private void init() {
        // Registration happens before the login check, and onDestroy unregisters in both cases.
        EventBus.getDefault().register(this);
        // Preference file that keeps the last count shown in the header.
        sp = new SpUtil(this, "cdfaner_sp");
        status = (String) getVo("0");
        if (Utils.isEmpty(status))
            status = "0";
        if (!SimpleUtils.isLogin(activity)) {
            // When signed out, the login screen is opened and this activity finishes 100 ms later,
            // posted through ll_main.
            ll_main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SimpleUtils.showLoginAct(activity);
                    finish();
                }
            }, 100);
        } else {
            DataMonitorUtils.putEvent(activity, "view_mall_userpoint");
            new TitleBar(activity).setTitle("饭团铺子").back();
            presenter = new PointShopPresenter(this);
            presenter.attachView(this);
            // The dialog is closed again in onLoadEnd.
            showDialog();
            presenter.loadData();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        dismissDialog();
    }

    @Override
    public void onLoadError(String msg) {
        toast(msg);
    }

    @Override
    public void onLoadNull() {

    }

    SpUtil sp;

    @Override
    public void onLoadData(Object data) {
        // The main content stays hidden until the first data arrives.
        ll_main.setVisibility(View.VISIBLE);
        vo = (PointShopVo) data;
        showFantuanNum(vo);
        // The notice bar is hidden when the roll list is empty and starts scrolling through the
        // list otherwise.
        if (Utils.isEmpty(vo.getRoll_list())) {
            rl_notify.setVisibility(View.GONE);
        } else {
            rl_notify.setVisibility(View.VISIBLE);
            mv_notify.startWithList(vo.getRoll_list());
        }
        if (isRefresh) {//刷新
            refreshFragment();
        } else {
            initFragment();
        }
        // After the fragments are in place, paging is enabled and the pager moves to the page
        // named by status.
        vp_content.setPagingEnabled(true);
        vp_content.setCurrentItem("1".equals(status) ? 1 : 0);
    }

    private void showFantuanNum(PointShopVo data) {
        // The count animates from the stored value to the new one, and the new value is saved only
        // when it differs. For example, stored 120 and received "150" saves 150 and animates
        // 120→150, so the next load shows 150→150.
        int last_fantuan_num = sp.getIntegerValue("cdfaner_fantuan_num");
        int new_fantuan_num = Integer.parseInt(data.getUser_rice());
        if (last_fantuan_num != new_fantuan_num) {
            sp.setValue("cdfaner_fantuan_num", new_fantuan_num);
        }
        tv_myfantuan_num.setNumber(last_fantuan_num, new_fantuan_num);
    }

    private void refreshFragment() {
        // Page 0 gets the out list and page 1 gets the in list, matching the order used in
        // initFragment; any other index is ignored.
        if (vp_content != null && vp_content.getAdapter() != null) {
            for (int i = 0; i < vp_content.getAdapter().getCount(); i++) {
                if (((FragPagerAdapter) vp_content.getAdapter()).getItem(i) != null) {
                    if (i == 0) {
                        ((PointShopFragment) ((FragPagerAdapter) vp_content.getAdapter()).getItem(i)).refreshData(vo.getExchange_list().getOut());
                    } else if (i == 1) {
                        ((PointShopFragment) ((FragPagerAdapter) vp_content.getAdapter()).getItem(i)).refreshData(vo.getExchange_list().getIn());
                    }
                }
            }
        }
    }

    private void initFragment() {
        ArrayList<FragmentVo> list = new ArrayList<>();
        // Order matters: page 0 is built with "0" and page 1 with "1", which matches the status
        // values and refreshFragment's indices.
        list.add(new FragmentVo(PointShopFragment.instance(vo, "0"), "兑换好礼"));
        list.add(new FragmentVo(PointShopFragment.instance(vo, "1"), "获得饭团"));
        FragPagerAdapter pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), list);
        vp_content.setAdapter(pagerAdapter);
        // Page changes only update the tab styling and the analytics event through changeBtnBg.
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeBtnBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void proxyAdapterItemClick(final PointShopVo.ExchangeList.PointItemVo item) {
        // Category "201" opens the cost confirmation popup. Other items open their link, passing
        // the ad info's title when ad info is present.
        if ("201".equals(item.getCategory())) {
            showFantuanCostWindow(item);
        } else {
            if (item.getAdInfo() != null) {
                SimpleRouterUtils.openUrl(activity, item.getLink(), item.getAdInfo().getTitle(), item.getAdInfo());
            } else {
                SimpleRouterUtils.openUrl(activity, item.getLink());
            }
        }
    }

    /**
     * 1、正常兑换提醒 2 ，饭团不足提醒
     */
    private void showFantuanCostWindow(final PointShopVo.ExchangeList.PointItemVo item) {
        if (window == null) {
            window = new PopupWindowsManager.ShowFantuanCostPopupWindow(this);
        }
        // If parsing fails, the values parsed so far are kept and the others stay 0. When both
        // fail, 0 - 0 passes the check below.
        int sum = 0, cost = 0;
        try {
            sum = Integer.parseInt(vo.getUser_rice());
            cost = Integer.parseInt(item.getRice());
        } catch (Exception e) {

        }
        // Equal amounts still count as enough: sum 80 and cost 80 give 0. Sum 50 and cost 80 give
        // -30, which shows the shortage message.
        if (sum - cost >= 0) {
            window.tv_tips.setText("使用" + cost + "个饭团兑换" + item.getTitle());
            window.tv_submit.setText("确定兑换");
            // The popup is reused, so each call replaces the listener to capture the current item.
            window.tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                    // The item id is passed as a string to the exchange result screen.
                    skip(ExchangeResultActivity.class, item.getId() + "");
                }
            });
        } else {
            window.tv_tips.setText("嗨呀！饭团不够用了");
            window.tv_submit.setText("去赚饭团");
            window.tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                    // With too few points, the button switches to the earn page.
                    vp_content.setCurrentItem(1);
                }
            });
        }

        window.showPopupWindow();
    }


    @OnClick(R.id.ll_tab1)
    void tab1() {
        vp_content.setCurrentItem(0);
    }

    @OnClick(R.id.ll_tab2)
    void tab2() {
        vp_content.setCurrentItem(1);
    }

    @OnClick(R.id.ll_header)
    void header() {
        skip(MyFantuanPointActivity.class);
    }

    /**
     * Index 0 and index 1 each log their own view event and swap which tab looks selected.
     */
    private void changeBtnBg(int index) {
        if (index == 0) {
            DataMonitorUtils.putEvent(activity, "view_mall_userpoint");
            select(ll_tab1);
            unselcet(ll_tab2);
        } else if (index == 1) {
            DataMonitorUtils.putEvent(activity, "view_tasklist_userpoint");
            select(ll_tab2);
            unselcet(ll_tab1);
        }
    }

    /**
     * Each tab layout must hold a TextView at child 0 and an indicator line at child 1.
     */
    private void select(LinearLayout ll) {
        TextView tv_tab1 = (TextView) ll.getChildAt(0);
        View view_line = ll.getChildAt(1);
        tv_tab1.setTextColor(Color.parseColor("#f06c40"));
        view_line.setVisibility(View.VISIBLE);
    }

    private void unselcet(LinearLayout ll) {
        TextView tv_tab1 = (TextView) ll.getChildAt(0);
        View view_line = ll.getChildAt(1);
        tv_tab1.setTextColor(Color.parseColor("#7b7979"));
        // INVISIBLE keeps the line's space in the layout, so switching tabs does not shift the
        // layout.
        view_line.setVisibility(View.INVISIBLE);
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Only the tag "refresh"
     * reloads; the event's status is not read here.
     */
    public void onEventMainThread(PointShopActivity.RefreshEvent event) {
        if (Utils.isEmpty(event.getTag())) return;
        if ("refresh".equals(event.getTag())) {//刷新数据
            refrshData();
        }
    }

    private void refrshData() {
        // The presenter is null for signed-out users, so a refresh does nothing for them.
        if (presenter != null) {
            isRefresh = true;
            // The current page is remembered so onLoadData returns to it; on the earn page, status
            // becomes "1".
            status = vp_content.getCurrentItem() + "";
            presenter.loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isFirst)
            refrshData();
        isFirst = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (window != null) {
            window.dismiss();
            window = null;
        }
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_point_shop;
    }

    /**
     * Event posted to ask this screen to reload, carrying a tag and a status.
     */
    public static class RefreshEvent implements Serializable {
        private String tag;
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public RefreshEvent(String tag, String status) {
            this.tag = tag;
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
