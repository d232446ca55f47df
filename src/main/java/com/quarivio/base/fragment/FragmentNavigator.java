/*
 * Contract for swapping fragments in one container and reading the current one.
 */
package com.quarivio.base.fragment;

import android.support.v4.app.Fragment;

public interface FragmentNavigator {
    void show(Fragment fragment, boolean addToBackStack);
    void release();
    Fragment currentFragment();
}
