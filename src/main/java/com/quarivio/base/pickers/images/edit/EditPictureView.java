/*
 * Lets the presenter hand the decoded picture to the editing screen.
 */
package com.quarivio.base.pickers.images.edit;

import android.graphics.Bitmap;

import com.quarivio.base.mvp.view.MvpView;

public interface EditPictureView extends MvpView {

    void showPicture(Bitmap bitmap);
}
