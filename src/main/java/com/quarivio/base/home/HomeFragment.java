/*
 * Home screen where the user builds a call shortcut from a phone number, typed or picked from
 * contacts, an optional name and an optional picture from the image picker. Picked results arrive
 * in onActivityResult and are stored in the inputs and in the pictureBytes field. The create
 * button first asks for CALL_PHONE through a PermissionRequester, whose results this fragment
 * forwards. Once the permission is granted, ShortcutPresenter receives the trimmed name, the
 * number and the picture bytes and installs the shortcut.
 */
package com.quarivio.base.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quarivio.base.BaseFragment;
import com.quarivio.base.mvp.dialog.PermissionRationaleDialog;
import com.quarivio.base.permission.PermissionRequester;
import com.quarivio.base.pickers.images.ImagePickerActivity;
import com.quarivio.base.util.ToastUtils;
import com.quarivio.easycall.R;

public class HomeFragment extends BaseFragment<ShortcutPresenter> implements HomeView {
    private ImageView avatarView;
    private EditText nameInput, phoneInput;
    private PermissionRequester permissionRequester;
    /**
     * Raw image bytes from the last picker result; null means no picture, and the presenter then
     * falls back to its default icon.
     */
    private byte[] pictureBytes;

    @Override
    protected boolean hasLoadingView() {
        return false;
    }

    @Override
    protected void initViews() {
        // The presenter reports errors back through this fragment as its HomeView.
        presenter = new ShortcutPresenter(getActivity(), fragmentHolder, this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.avatar);

        phoneInput = view.findViewById(R.id.shortcut_phone_number);
        nameInput = view.findViewById(R.id.shortcut_name);

        View create = view.findViewById(R.id.create);
        View contact = view.findViewById(R.id.contact);
        View chooseImage = view.findViewById(R.id.choose_image);

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh requester; the old one is released first, which drops
                // its activity and fragment references and empties its pending set.
                if (permissionRequester != null) {
                    permissionRequester.release();
                }

                // addPermissions checks the grant state right away. On older systems, or when the
                // permission is already held, start calls onGranted directly without any dialog.
                permissionRequester = new PermissionRequester(getActivity())
                        .withFragment(HomeFragment.this)
                        .addPermissions(Manifest.permission.CALL_PHONE)
                        .withCallback(new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Inputs are trimmed, so a number of only spaces counts as empty
                                // and is rejected by the presenter.
                                presenter.createShortcut(nameInput.getText().toString().trim(),
                                        phoneInput.getText().toString().trim(), pictureBytes);
                            }

                            @Override
                            public void onDenied(String... names) {
                                // The tag check keeps repeated denials from stacking several
                                // rationale dialogs.
                                if (getChildFragmentManager().findFragmentByTag("tag_permission") == null) {
                                    new PermissionRationaleDialog().show(getChildFragmentManager(), "tag_permission");
                                }
                            }
                        });
                permissionRequester.start();
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact();
            }
        });

        chooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
    }

    private void pickImage() {
        // The request code is matched in onActivityResult to read the picker's byte array result.
        startActivityForResult(new Intent(getActivity(), ImagePickerActivity.class), 2303);
    }

    private void pickContact() {
        // Picking from the phone data table returns a URI for one phone row, which lets
        // onActivityResult read its NUMBER column directly.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                1405);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode && requestCode == 1405) {
            Uri contactData = data.getData();
            // A null projection queries all columns of the picked row.
            Cursor cursor = getActivity().getContentResolver().query(contactData, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                cursor.close();
                // The text is set through post, so it runs on the view's message queue after this
                // callback returns.
                phoneInput.post(new Runnable() {
                    @Override
                    public void run() {
                        phoneInput.setText(number);
                    }
                });
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 2303) {
            // A result without the byte extra leaves pictureBytes null, which sends the default
            // icon into the shortcut.
            pictureBytes = data.getByteArrayExtra("data_picture");
            if (pictureBytes != null) {
                // These bytes are decoded here only for the preview; the presenter decodes them
                // again when the shortcut is created.
                final Bitmap avatar = BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length);
                avatarView.post(new Runnable() {
                    @Override
                    public void run() {
                        avatarView.setImageBitmap(avatar);
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            // requestPermissions was called on this fragment, so the result arrives here and must
            // be passed on; the requester matches its own request code and ignores others.
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showError(String message) {
        // Presenter errors, such as the empty number message, appear as toasts.
        ToastUtils.showToast(message);
    }
}
