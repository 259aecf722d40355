/*
 * Loads paged lists of a user's fans or followed users, and toggles following for a single list
 * entry, reporting both to IFanerCircleFollowZanView. The list request picks its endpoint from the
 * type argument and may add a target user. The follow toggle changes the given item in place and
 * returns it with its list position.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IFanerCircleFollowZanView;
import com.obdatia.cdfaner.vo.ResultVo;
import com.obdatia.cdfaner.vo.UserFollowsZansListVo;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

public class FanerCircleFollowZanPresenter extends CommonPresenter<IFanerCircleFollowZanView> {

    public FanerCircleFollowZanPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadData(int page,String type,String to_uid){
        String s;
        // Type "0" selects the fans endpoint; any other value, null included, selects the followed
        // endpoint.
        if("0".equals(type)){
            s = "https://api.foodcircle.example//api/user/fans";
        }else{
            s = "https://api.foodcircle.example//api/user/followed";
        }
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("page",""+page);
        // to_uid is sent only when it is non-empty and not "0"; otherwise the request names no
        // target user.
        if(!Utils.isEmpty(to_uid) && !"0".equals(to_uid) ){
            params.put("to_uid", to_uid);
        }
        mSubscription = ApiWrapper.getApiWrapper().getFollowsZans(activity,s,params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback<UserFollowsZansListVo>() {
            @Override
            public void resultSuccess(ResultVo vo, UserFollowsZansListVo datavo) {
                // On page 1 the view first gets the whole result, then onLoadNull if the list is
                // empty, and a next of 0 signals that there are no more pages. For example, page 1
                // with an empty list and next 0 calls onLoadData, then getNoMoreData, then
                // onLoadNull.
                if (page == 1) {
                    getView().onLoadData(datavo);
                } else {
                    getView().loadMoreData(page ,datavo.list);
                }
                if (datavo.next == 0) {
                    getView().getNoMoreData();
                }
                if(page == 1 && Utils.isEmpty(datavo.list)){
                    getView().onLoadNull();
                }
            }

            @Override
            public boolean resultError(ResultVo result) {
                if (result.isLogin()) {
                    PopupWindowsManager.showAsynLoginPopupWindow(activity, false);
                } else {
                    getView().onLoadError(result.getMessage());
                    activity.finish();
                }
                return true;
            }
        }));
    }

    public void loadFollowAction(final UserFollowsZansListVo.UserFollowsZans item, final int position ){
        activity.showDialog();
        RetrofitUtil.PostParams params = new RetrofitUtil.PostParams();
        params.put("to_uid",""+item.uid);
        mSubscription = ApiWrapper.getApiWrapper().getFollowAction(activity,params).subscribe(simpleLoadSubscriber(getView(), new IResultCallback() {
            @Override
            public void resultSuccess(ResultVo vo, Object datavo) {
                // The item's follow flag is flipped in place (0 to 1, anything else to 0) before
                // the same object is handed back with its position.
                item.is_followed =  item.is_followed==0?1:0;
                getView().loadFollowAction(position,item,vo.getMessage());
            }

            @Override
            public boolean resultError (ResultVo result) {
                return false;
            }
        }));
    }
}
