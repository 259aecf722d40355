/*
 * Builds form parameters for three paged article list requests and subscribes each resulting
 * observable with the list-loading subscribers inherited from CommonPresenter. Each request stamps
 * the stored location on its parameters, and two of them also send the stored user id. Every
 * request stores its subscription in the shared mSubscription field, so a newer call replaces the
 * reference to an older one. Each success callback hands the whole ResultVo and the requested page
 * to the inherited list handler, and each error callback returns false with no handling of its
 * own.
 */
package com.obdatia.cdfaner.mvp.presenter.actpresenter;

import com.pritaren.commonjar.activity.BaseActivity;
import com.obdatia.cdfaner.mvp.httpservice.ApiWrapper;
import com.obdatia.cdfaner.mvp.httpservice.RetrofitUtil;
import com.obdatia.cdfaner.mvp.presenter.CommonPresenter;
import com.obdatia.cdfaner.mvp.view.IRecyclerListView;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.BaseListVo;
import com.obdatia.cdfaner.vo.ResultVo;

import java.util.List;

public class TagListPresenter extends CommonPresenter<IRecyclerListView<Article>> {

    public TagListPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The id is appended to the path with plain string concatenation, so it is not encoded, and a
     * null id becomes the text "null" at the end of the path. The page travels as text, so page 3
     * is sent as "3".
     */
    public void loadData(final int page,String id) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("page", String.valueOf(page));
        postParams.put("uid",spUtil.getStringValue("cdfaner_uid"));
        postParams.put("latitude",spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        postParams.put("longitude",spUtil.getStringValue("cdfaner_location_baidu_longitude"));
        String url="https://www.foodapp.example/index.php?s=/api/cdfer/tagList/id/"+id;
        // page is final because the anonymous callback reads it later, when the response arrives,
        // to tell the handler which page the data belongs to.
        mSubscription= ApiWrapper.getApiWrapper().getTagList(activity,url,postParams).subscribe(listLoadSubscriber(getView(), page, new IResultCallback<List<Article>>() {
            @Override
            public void resultSuccess(ResultVo<List<Article>> vo, List<Article> data) {
                handListData(getView(),page,vo);
            }

            @Override
            public boolean resultError(ResultVo<List<Article>> vo) {
                return false;
            }
        }));
    }
    /**
     * 更多美食圈子
     */
    public void loadMoreCircleList(final int page, String keyWord){
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("page", String.valueOf(page));
        postParams.put("keyword", keyWord);
        postParams.put("uid", spUtil.getStringValue("cdfaner_uid"));
        postParams.put("latitude", spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        postParams.put("longitude", spUtil.getStringValue("cdfaner_location_baidu_longitude"));
        // The endpoint goes through SimpleUtils.getWrapperUrl before use, whereas loadData sends
        // the URL it builds unchanged.
        String url = SimpleUtils.getWrapperUrl("https://api.foodapp.example/api/search/more_food_circle");
        // This endpoint answers with a BaseListVo wrapper around the articles rather than a bare
        // List, so it pairs listLoadSubscriber2 with handListData2 instead of the List-based pair
        // used by the other two methods.
        mSubscription=ApiWrapper.getApiWrapper().getSearchCircleList(activity,url,postParams).subscribe(listLoadSubscriber2(getView(), page, new IResultCallback<BaseListVo<Article>>() {
            @Override
            public void resultSuccess(ResultVo<BaseListVo<Article>> vo, BaseListVo<Article> data) {
                handListData2(getView(),page,vo);
            }

            @Override
            public boolean resultError(ResultVo<BaseListVo<Article>> vo) {
                return false;
            }
        }));
    }

    /**
     * 附近动态
     */
    public void loadNearestArticleList(final int page) {
        RetrofitUtil.PostParams postParams = new RetrofitUtil.PostParams();
        postParams.put("page", String.valueOf(page));
        // This request sends the coordinates under the keys "lat" and "long" rather than
        // "latitude" and "longitude", sends no uid, and leaves the choice of URL to ApiWrapper.
        postParams.put("lat",spUtil.getStringValue("cdfaner_location_baidu_latitude"));
        postParams.put("long",spUtil.getStringValue("cdfaner_location_baidu_longitude"));
        mSubscription=ApiWrapper.getApiWrapper().getNearestArticleList(activity,postParams).subscribe(listLoadSubscriber(getView(), page, new IResultCallback<List<Article>>() {
            @Override
            public void resultSuccess(ResultVo<List<Article>> vo, List<Article> data) {
                handListData(getView(),page,vo);
            }

            @Override
            public boolean resultError(ResultVo<List<Article>> vo) {
                return false;
            }
        }));
    }
}
