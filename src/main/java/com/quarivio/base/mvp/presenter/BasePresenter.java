package com.quarivio.base.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import com.quarivio.base.fragment.FragmentNavigator;
import com.quarivio.base.mvp.model.MvpModel;
import com.quarivio.base.mvp.view.MvpView;

/**
 * Base presenter. BaseFragment forwards its lifecycle to the hooks below; subclasses override the
 * ones they need.
 */
public abstract class BasePresenter<V extends MvpView, M extends MvpModel> {
    protected Context context;
    protected FragmentNavigator fragmentNavigator;
    protected V view;
    protected M model;

    protected BasePresenter(Context context, FragmentNavigator fragmentNavigator, V view) {
        this.context = context;
        this.fragmentNavigator = fragmentNavigator;
        this.view = view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onSaveState(Bundle savedInstanceState) {
    }

    public void releaseModel() {
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
