package com.quarivio.base.mvp.dialog;

import android.os.Bundle;
import android.view.View;

import com.quarivio.base.BaseDialogFragment;
import com.quarivio.easycall.R;

/**
 * Tells why the call permission is needed, after the user refused it
 */
public class PermissionRationaleDialog extends BaseDialogFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_permission_rationale;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
