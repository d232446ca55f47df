/*
 * Gives every screen a navigator over the contentLayout container, a flag that tells whether
 * instance state has been saved, and Back handling that reverses the current fragment's
 * transition. BaseFragment reads fragmentHolder from here in its own onCreate, and onDestroy
 * releases the navigator.
 */
package com.quarivio.base;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.quarivio.animation.AnimationFactory;
import com.quarivio.base.fragment.ActivityNavigator;
import com.quarivio.base.fragment.FragmentNavigator;
import com.quarivio.easycall.R;

/**
 * Base activity that owns the fragment navigator
 */

public abstract class BaseActivity extends AppCompatActivity {

    protected FragmentNavigator fragmentHolder;
    private boolean stateSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateSaved = false;
        fragmentHolder = new ActivityNavigator(this, R.id.contentLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stateSaved = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        stateSaved = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        stateSaved = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release is skipped when no navigator was assigned.
        if (fragmentHolder != null) {
            fragmentHolder.release();
        }
    }

    /**
     * Reports false from either onSaveInstanceState overload until the next onStart, onRestart or
     * onResume, which is the span in which committing a fragment transaction throws.
     */
    public boolean isResumable() {
        return !stateSaved;
    }

    @Override
    public void onBackPressed() {
        if (fragmentHolder == null) {
            super.onBackPressed();
        } else {
            Fragment fragment = fragmentHolder.currentFragment();
            if (fragment != null && fragment instanceof BaseFragment) {
                BaseFragment base = (BaseFragment) fragment;
                // Mirroring before super.onBackPressed makes the pop use the opposite direction,
                // so a fragment that entered with -1 leaves with 1.
                base.setAnimType(AnimationFactory.getMirroredAnimType(base.getAnimType()));
            }
            super.onBackPressed();
        }
    }
}
