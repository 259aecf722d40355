/*
 * Groups search results in three parts: articles as a BaseListVo, stores and food_circle as
 * CommonSearchVo pages, plus an exist flag.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class SearchResultVo extends BaseVo {
    private BaseListVo<Article> article;
    /**
     * Gson resolves T from the declared field type, so store's list holds StoreVo and
     * food_circle's holds Article.
     */
    private CommonSearchVo<StoreVo> store;
    private CommonSearchVo<Article> food_circle;
    private int exist;

    public BaseListVo<Article> getArticle() {
        return article;
    }

    public CommonSearchVo<StoreVo> getStore() {
        return store;
    }

    public CommonSearchVo<Article> getFood_circle() {
        return food_circle;
    }

    public int getExist() {
        return exist;
    }

    public static class CommonSearchVo<T> extends BaseVo {
        private int more;
        private List<T> list;
        private String title;

        public int getMore() {
            return more;
        }

        public List<T> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }
    }
}
