/*
 * Contract for views that set themselves up from a given fragment.
 */
package com.quarivio.base.actionbar;

import com.quarivio.base.BaseFragment;

public interface ActionBarBinder {
    void bind(BaseFragment fragment);
}
