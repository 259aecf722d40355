/*
 * Publish callbacks: compression takes picture strings, upload reports a code and a string or an
 * error, and publishContent takes no arguments.
 */
package com.obdatia.cdfaner.mvp.view;

import java.util.List;

public interface IPublishContentView extends IMvpView {
    // 压缩图片
    void compressPictures(List<String> pictures);

    // 上传图片所有结果
    void uploadPictureSuccess(int loadResult, String result);

    void uploadPictureFailure(String error);

    // 发布文章
    void publishContent();
}
