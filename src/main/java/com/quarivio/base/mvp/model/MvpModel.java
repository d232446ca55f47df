package com.quarivio.base.mvp.model;

/**
 * Data side of a presenter, released when its fragment is destroyed
 */
public interface MvpModel {
    void release();
}
