/*
 * Shared fragment navigation: show replaces whatever sits in the container, optionally on the back
 * stack, but only when the subclass's canNavigate allows it. currentFragment reads the container
 * back, and release drops the fragment manager.
 */
package com.quarivio.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseNavigator implements FragmentNavigator {
    protected FragmentManager fragmentManager;
    protected int containerId;

    BaseNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void show(Fragment fragment, boolean addToBackStack) {
        // When navigation isn't allowed the request is dropped, not queued.
        if (canNavigate()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            // commit runs asynchronously, so currentFragment may still return the old fragment
            // right after show.
            transaction.commit();
        }
    }


    @Override
    public Fragment currentFragment() {
        // Returns null once released or while the container is empty.
        return fragmentManager == null ? null : fragmentManager.findFragmentById(containerId);
    }

    @Override
    public void release() {
        fragmentManager = null;
    }

    protected abstract boolean canNavigate();
}
