/*
 * Model type for the home screen; adds nothing beyond MvpModel.
 */
package com.quarivio.base.home;

import com.quarivio.base.mvp.model.MvpModel;

interface HomePresenter extends MvpModel {
}
