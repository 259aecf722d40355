/*
 * Recycler list view of T that adds a header built from a TagSubjectVo.Album list.
 */
package com.obdatia.cdfaner.mvp.view;

import com.obdatia.cdfaner.vo.TagSubjectVo;

import java.util.List;

public interface ITagSubjectView<T> extends IRecyclerListView<T> {

    void addHeaderView(List<TagSubjectVo.Album> albumList);
}
