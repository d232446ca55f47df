/*
 * Base dialog fragment that inflates a subclass layout, passes its starting data to initData, and
 * styles the dialog window each time it starts.
 */
package com.quarivio.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base dialog fragment
 */

public class BaseDialogFragment extends DialogFragment {

    private boolean stateSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateSaved = false;
        // On recreation the saved state replaces the arguments, so initData has to read the same
        // keys from either bundle.
        initData(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    protected void initData(Bundle args) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        stateSaved = false;

        Dialog dialog = getDialog();
        // Makes the window transparent, sizes it to wrap its content and dims what lies behind by
        // half; a subclass returns false from shouldStyleWindow to keep the default window.
        if (dialog != null && shouldStyleWindow()) {
            Window window = dialog.getWindow();

            if(window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setDimAmount(0.5f);
            }
        }
    }

    public boolean shouldStyleWindow() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Layout id that onCreateView inflates; subclasses override it.
     */
    public int getLayoutRes() {
        return 0;
    }
}
