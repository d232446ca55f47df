package com.quarivio.base.mvp.view;

/**
 * Marker for the screens a presenter drives
 */
public interface MvpView {
}
