/*
 * MVP view contract for posting a comment with pictures: compress the selected photos, report each
 * upload's success by position or its failure by message, then publish.
 */
package com.obdatia.cdfaner.mvp.view;

import java.util.List;

public interface IPubCommentView extends IMvpView {
    public void compressPictures(List<String> selectedPhotos);

    public void uploadPictureSuccess(int position, String url);

    public void uploadPictureFailure(String msg);

    public void publishContent();
}
