package com.quarivio.base.splash;

import android.os.Bundle;
import android.view.View;

import com.quarivio.base.BaseFragment;
import com.quarivio.base.home.HomeFragment;
import com.quarivio.base.mvp.presenter.BasePresenter;
import com.quarivio.easycall.R;

/**
 * First screen; hands over to the home screen after a short delay
 */
public class SplashFragment extends BaseFragment<BasePresenter> {
    private static final long DELAY_MILLIS = 1500;

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void initViews() {
        // The splash has no presenter
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragmentHolder != null) {
                    fragmentHolder.show(new HomeFragment(), false);
                }
            }
        }, DELAY_MILLIS);
    }
}
