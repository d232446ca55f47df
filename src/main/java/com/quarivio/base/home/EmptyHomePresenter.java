/*
 * Home model whose release does nothing; ShortcutPresenter uses it as its model.
 */
package com.quarivio.base.home;

public class EmptyHomePresenter implements HomePresenter {
    @Override
    public void release() {

    }
}
