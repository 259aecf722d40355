/*
 * Recycler list view of T with header hooks for banner articles, tip strings, face strings and an
 * ask count string, plus haveNextPage taking an int and getData taking a whole QueAnswerVo.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.Article;
import com.obdatia.cdfaner.vo.QueAnswerVo;

import java.util.List;

public interface IQueAnswerView<T> extends IRecyclerListView<T> {

    void showAnswerBanner(List<Article.Tab> articleList);

    void showAnswerBannerTips(List<String> tips);

    void showNearbyArtist(List<String> faceList);

    void showAskNumber(String s);

    void haveNextPage(int next);

    void getData(QueAnswerVo queAnswerVo);
}
