/*
 * Fragment navigator bound to an activity's support fragment manager, allowing navigation only
 * while the host reports itself resumable.
 */
package com.quarivio.base.fragment;

import com.quarivio.base.BaseActivity;

public class ActivityNavigator extends BaseNavigator {
    private BaseActivity host;

    public ActivityNavigator(BaseActivity host, int containerId) {
        super(host != null ? host.getSupportFragmentManager() : null, containerId);
        this.host = host;
    }

    @Override
    protected boolean canNavigate() {
        // After release host is null, so show becomes a no-op.
        return host != null && host.isResumable();
    }

    @Override
    public void release() {
        super.release();
        host = null;
    }
}
