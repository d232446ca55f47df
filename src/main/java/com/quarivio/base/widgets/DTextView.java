/*
 * Text view that uses the app-wide typeface from App. Every constructor sets it once the
 * superclass constructor returns, so views built in code and views inflated from layouts look the
 * same.
 */
package com.quarivio.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quarivio.base.App;

public class DTextView extends AppCompatTextView {

    public DTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public DTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public DTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    protected void applyFont(Context context){
        setTypeface(App.getInstance().getTypeface());
    }
}
