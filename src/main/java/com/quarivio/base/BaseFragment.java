/*
 * Base fragment that builds its view from a subclass layout, optionally wrapped with an action bar
 * and a loading view, forwards lifecycle events to a presenter, and supplies custom transitions.
 * onCreate takes the activity's navigator, runs initViews and starts the presenter with saved
 * state or arguments. onCreateView picks one of four layouts, and the later callbacks pass each
 * step on to the presenter. animType and viewDestroyed together decide which animation
 * onCreateAnimation asks AnimationFactory for.
 */
package com.quarivio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.quarivio.animation.AnimationFactory;
import com.quarivio.base.actionbar.ActionBarBinder;
import com.quarivio.base.fragment.FragmentNavigator;
import com.quarivio.base.mvp.presenter.BasePresenter;
import com.quarivio.base.util.LogUtils;
import com.quarivio.easycall.R;

/**
 * Base fragment with optional action bar, loading view and presenter
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected ActionBarBinder actionBar;
    protected FragmentNavigator fragmentHolder;

    protected View loadingView;
    protected P presenter;

    private boolean stateSaved;
    /**
     * Zero means the framework's default animation; any other value is an AnimationFactory type.
     */
    protected int animType = 0;
    /**
     * Set once the view is destroyed and reset only in onCreate. An instance that comes back and
     * builds a new view without a new onCreate still passes true, so its entering animation uses
     * the swapped class.
     */
    private boolean viewDestroyed = false;

    /**
     * Returns this so the call can be chained; BaseActivity also calls it on Back with the
     * mirrored type.
     */
    public BaseFragment<P> setAnimType(int animType) {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: addAnimType ~~~~~~~~~~~~");
        this.animType = animType;
        return this;
    }

    public int getAnimType() {
        return animType;
    }

    /**
     * Uses the custom transition animation when an animation type is set
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onCreateAnimation ~~~~~~~~~~~~");
        // With animType -1, entering after the view was destroyed gives FlipInAnimation, while a
        // first entry gives FlipOutAnimation.
        return animType == 0 ? super.onCreateAnimation(transit, enter, nextAnim) :
                AnimationFactory.createAnimation(animType, enter, viewDestroyed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onCreate ~~~~~~~~~~~~");
        stateSaved = false;
        viewDestroyed = false;
        // Only a BaseActivity host supplies a navigator; under any other activity, or when
        // usesActivityHolder is false, fragmentHolder stays null here.
        if (usesActivityHolder()) {
            // assign activity holder when fragment is created
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof BaseActivity) {
                fragmentHolder = ((BaseActivity) activity).fragmentHolder;
            }
        }

        // initViews runs before onCreateView, so no layout exists yet, and the check below only
        // sees a presenter assigned by this point.
        initViews();

        if (presenter != null) {
            // Saved state takes precedence over arguments, and it holds what onSaveInstanceState
            // wrote through presenter.onSaveState.
            presenter.onCreate(savedInstanceState == null ? getArguments() : savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onCreateView ~~~~~~~~~~~~");
        boolean hasActionBar = hasActionBar();
        boolean hasLoadingView = hasLoadingView();
        // The combined case is checked first, because each single-feature wrapper holds only one
        // of the two.
        if (hasActionBar && hasLoadingView) {
            return createActionBarAndLoadingLayout(inflater, container);
        }
        if (hasActionBar) {
            return createActionBarLayout(inflater, container);
        }
        if (hasLoadingView) {
            return createLoadingLayout(inflater, container);
        }
        return inflater.inflate(getLayoutRes(), container, false);
    }

    protected boolean hasLoadingView() {
        return false;
    }

    private View createActionBarAndLoadingLayout(LayoutInflater inflater, ViewGroup container) {
        RelativeLayout parent =
                (RelativeLayout) inflater.inflate(R.layout.fragment_has_action_bar_loading, container, false);

        // Inflated against parent to get its layout params but not attached, so it can be added
        // below the action bar at full size.
        View mainView
                = inflater.inflate(getLayoutRes(), parent, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar);
        parent.addView(mainView, layoutParams);
        // The view with id action_bar has to implement ActionBarBinder, or the cast fails; bind
        // hands it this fragment.
        actionBar = (ActionBarBinder) parent.findViewById(R.id.action_bar);
        loadingView = parent.findViewById(R.id.loading);
        actionBar.bind(this);
        return parent;
    }


    private View createActionBarLayout(LayoutInflater inflater, ViewGroup container) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_has_action_bar, container, false);
        // With attachToRoot true, the content goes inside the wrapper and the wrapper is returned.
        inflater.inflate(getLayoutRes(), rootView, true);
        actionBar = (ActionBarBinder) rootView.findViewById(R.id.action_bar);
        actionBar.bind(this);
        return rootView;
    }

    private View createLoadingLayout(LayoutInflater inflater, ViewGroup container) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_has_loading, container, false);
        inflater.inflate(getLayoutRes(), rootView, true);
        loadingView = rootView.findViewById(R.id.loading);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onViewCreated ~~~~~~~~~~~~");
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void initViews();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onActivityCreated ~~~~~~~~~~~~");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onStart ~~~~~~~~~~~~");
        super.onStart();
        stateSaved = false;
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onResume ~~~~~~~~~~~~");
        super.onResume();
        stateSaved = false;
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onSaveInstanceState ~~~~~~~~~~~~");
        super.onSaveInstanceState(outState);
        stateSaved = true;
        if (presenter != null) {
            presenter.onSaveState(outState);
        }
    }

    @Override
    public void onPause() {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onPause ~~~~~~~~~~~~");
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onStop ~~~~~~~~~~~~");
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onDestroyView ~~~~~~~~~~~~");
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroyView();
        }
        // Set after the presenter hears onDestroyView, and read when the next animation is
        // created.
        viewDestroyed = true;
        LogUtils.logError("-----onDestroyView");
    }

    @Override
    public void onDestroy() {
        LogUtils.logError("~~~~~~~~~~~ Life cycle: onDestroy ~~~~~~~~~~~~");
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter.releaseModel();
        }
    }

    /**
     * Defaults are an action bar, no loading view and layout 0; subclasses override getLayoutRes
     * with the content that every branch of onCreateView inflates.
     */
    public boolean hasActionBar() {
        return true;
    }

    public int getLayoutRes() {
        return 0;
    }

    /**
     * Return false to leave fragmentHolder unset in onCreate.
     */
    public boolean usesActivityHolder() {
        return true;
    }
}
