/*
 * Hosts a main content fragment and a side-menu fragment inside a DrawerLayout, and starts an
 * update check when the screen is created. doBusiness first creates the preferences helper and the
 * image cache folder. It then installs a drawer listener that slides the content along with the
 * menu and refreshes the menu when it opens or closes. Finally it adds or recovers the two
 * fragments. checkNewVersion registers two listeners that share the isForceUpdata flag, which
 * links the update result to the dialog button handler.
 */
package com.obdatia.cdfaner.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.InitUtil;
import com.pritaren.commonjar.utils.SpUtil;
import com.pritaren.commonjar.utils.Utils;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.obdatia.cdfaner.CdferApplication;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.constants.UrlConstants;
import com.obdatia.cdfaner.fragment.LeftFragment;
import com.obdatia.cdfaner.fragment.Main2Fragment;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

public class MainActivity extends BaseActivity {

	@ViewInject(R.id.drawer_layout)
	private DrawerLayout drawerLayout;
	@ViewInject(R.id.rl_main)
	public RelativeLayout rl_main;

	private Main2Fragment mainFragment = new Main2Fragment();
	private LeftFragment leftFragment = new LeftFragment();

	SpUtil sp;

	@Override
	public void doBusiness() {

		sp = new SpUtil(activity, "cdfaner_sp");

		InitUtil.createImageCacheFolder(activity, UrlConstants.IMAGE_CACHE_FOLDER_NAME);

		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int arg0) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float percentOpen) {
				View mContent = drawerLayout.getChildAt(0);
				final View mMenu = drawerView;
				// scale is 1 - percentOpen, so the shift equals the menu width times percentOpen.
				// A 600 px menu that is half open moves the content 300 px right for the left
				// drawer, or 300 px left for the other side.
				float scale = 1 - percentOpen;
				if (drawerView.getId() == R.id.left) {
					ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));
					mContent.invalidate();
				} else {
					ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth() * percentOpen);
					mContent.invalidate();
				}
			}

			@Override
			public void onDrawerOpened(View arg0) {
				leftFragment.showAvatar();
				leftFragment.showMsg();
			}

			@Override
			public void onDrawerClosed(View arg0) {
				leftFragment.showTips(R.id.rl_my_buy);
			}
		});

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// After the activity is recreated, the fragment manager already holds both fragments.
		// Adding the new field instances again would stack duplicates, so the existing fragments
		// are looked up instead.
		if (fm.findFragmentById(R.id.left) == null) {
			ft.add(R.id.main, mainFragment);
			ft.add(R.id.left, leftFragment);
		} else {
			mainFragment = (Main2Fragment) fm.findFragmentById(R.id.main);
			leftFragment = (LeftFragment) fm.findFragmentById(R.id.left);
		}
		// commitAllowingStateLoss lets the commit go through even after state has been saved; the
		// cost is that this transaction can be lost on restore.
		ft.commitAllowingStateLoss();

		checkNewVersion();
	}

	public void onBtnPersonClick() {
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			drawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.LEFT);
	}

	private boolean isForceUpdata = false;

	private void checkNewVersion() {
		// Checks for updates on any network and asks for full packages rather than delta ones.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);

		UpdateConfig.setDebug(true);

		UmengUpdateAgent.setDeltaUpdate(false);

		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					if (updateInfo != null) {
						if (!Utils.isEmpty(updateInfo.updateLog)) {
							// The flag is set only when the update log contains the marker text.
							// It is read later, when the update dialog reports a button press.
							isForceUpdata = updateInfo.updateLog.contains("此版本需要强制更新才能使用");
						}
					}
					break;
				case 1: // has no update
				case 2: // none wifi
				case 3: // time out
				case 4:
					break;
				}
			}
		});

		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int arg0) {
				switch (arg0) {
				// Only button code 6 acts, and only if the last update check marked the update as
				// forced. It then closes all activities through the application.
				case 6:
					// 强制更新时关闭应用
					if (isForceUpdata) {
						CdferApplication app = (CdferApplication) getApplication();
						app.finishAll();
					}
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	protected int setLayoutResID() {
		return R.layout.activity_main;
	}

}
