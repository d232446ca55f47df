package com.quarivio.base.pickers.images.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.quarivio.base.fragment.FragmentNavigator;
import com.quarivio.base.mvp.model.MvpModel;
import com.quarivio.base.mvp.presenter.BasePresenter;
import com.quarivio.base.util.BitmapUtils;

class EditPicturePresenter extends BasePresenter<EditPictureView, MvpModel> {

    private String picturePath;
    private Bitmap bitmap;

    EditPicturePresenter(Context context, FragmentNavigator fragmentNavigator, EditPictureView view) {
        super(context, fragmentNavigator, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a first create BaseFragment hands in the arguments, which carry the path under the
        // same key as the saved state.
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("path_picture");
        }
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
        savedInstanceState.putString("path_picture", picturePath);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Decoding is bounded to 512x512; a failed decode leaves the view unchanged. Once shown,
        // a later start keeps the picture as the user has turned and cut it.
        if (bitmap == null) {
            bitmap = BitmapUtils.decodeSampledBitmap(picturePath, 512, 512);
            if (bitmap != null)
                view.showPicture(bitmap);
        }
    }

    public void finishWithResult(Bitmap bitmap) {
        byte[] data = BitmapUtils.compressThumbnail(bitmap);

        Intent intent = new Intent();
        intent.putExtra("data_picture", data);
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        // The result is set before finish so the caller receives the bytes under "data_picture".
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
