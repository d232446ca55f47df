/*
 * View side of the home screen, able to report an error message.
 */
package com.quarivio.base.home;

import com.quarivio.base.mvp.view.MvpView;

interface HomeView extends MvpView {
    void showError(String message);
}
