/*
 * Recycler list view of T adding hooks for banner tabs with a MainVo card, a sign window, and a
 * push window fed an Article.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.MainVo;

import java.util.List;

public interface IHomeFoodView<T> extends IRecyclerListView<T> {

    void showBannerAndFeatures(List<Article.Tab> tabList, MainVo.Card card);

    void showSwingWindow(MainVo.Sign swing);

    void showPushWindow(Article data);

}
