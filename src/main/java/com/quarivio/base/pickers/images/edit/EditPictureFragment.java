/*
 * Shows a picture in a fixed-aspect rectangular crop view where the user can rotate it, cut it and
 * finish. The presenter decodes the path from the arguments and calls showPicture, which also
 * syncs the rotation counter. Finish sends either the cut image or the result of a(256, 256) to
 * the presenter, which compresses it and returns it as the activity result.
 */
package com.quarivio.base.pickers.images.edit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.quarivio.base.BaseFragment;
import com.quarivio.base.actionbar.TitleProvider;
import com.quarivio.base.util.ToastUtils;
import com.quarivio.easycall.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class EditPictureFragment extends BaseFragment<EditPicturePresenter> implements View.OnClickListener,
        TitleProvider, EditPictureView {

    /**
     * The path goes in under "path_picture", the key the presenter reads it from.
     */
    public static EditPictureFragment newInstance(String pathPicture) {
        Bundle bundle = new Bundle();
        bundle.putString("path_picture", pathPicture);

        EditPictureFragment fragment = new EditPictureFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initViews() {
        // The presenter casts this context to Activity when finishing, so it must be the hosting
        // activity.
        presenter = new EditPicturePresenter(getActivity(), fragmentHolder, this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_edit_picture;
    }

    private CropImageView cropView;
    private int rotation;
    private boolean cropped;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cropView = view.findViewById(R.id.avatar);
        cropView.setGuidelines(CropImageView.Guidelines.ON);
        cropView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropView.setFixedAspectRatio(true);

        view.findViewById(R.id.cut).setOnClickListener(this);
        view.findViewById(R.id.finish).setOnClickListener(this);
        view.findViewById(R.id.rotate).setOnClickListener(this);

        cropped = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cut:
                // Showing the crop in place means a second cut crops from the already cut image.
                Bitmap croppedBitmap = cropView.getCroppedImage();
                cropView.setImageBitmap(croppedBitmap);

                cropped = true;

                break;
            case R.id.rotate:
                // Each tap turns a further 90 degrees back from the value read in showPicture;
                // from 0, two taps give -180.
                rotation -= 90;

                ToastUtils.showMessage("rotate = " + rotation);

                cropView.a(rotation);

                break;
            case R.id.finish:

                // An uncut picture goes through a(256, 256) instead; the cropped flag is reset
                // only when the view is created again.
                Bitmap rotatedBitmap = cropped ? cropView.getCroppedImage() : cropView.a(256, 256);
                presenter.finishWithResult(rotatedBitmap);

                break;
        }
    }

    @Override
    public void showPicture(Bitmap bitmap) {
        cropView.setImageBitmap(bitmap);
        // Keeps the rotation counter in step with the view's own angle for the new image.
        rotation = cropView.getRotatedDegrees();
    }

    @Override
    public String getTitle() {
        return getString(R.string.edit_picture);
    }
}
