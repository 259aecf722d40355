/*
 * Recycler list view of T that also receives store and circle sections as CommonSearchVo wrappers
 * with an Article child list, and an int code through existSearchData.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.SearchResultVo;
import com.obdatia.cdfaner.vo.StoreVo;

import java.util.List;

public interface ISearchResultView<T> extends IRecyclerListView<T> {

    void showStoreAndCircle(SearchResultVo.CommonSearchVo<StoreVo> storeVo, SearchResultVo.CommonSearchVo<Article> circleVoList, List<Article> children);

    void existSearchData(int code);
}
