/*
 * Lets a fragment supply the text NativeActionBar shows as its title.
 */
package com.quarivio.base.actionbar;

public interface TitleProvider {
    String getTitle();
}
