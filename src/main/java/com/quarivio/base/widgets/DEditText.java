/*
 * Edit text that draws in the app-wide typeface held by App. Each constructor applies it right
 * after the superclass constructor, so the font is set whether the view comes from code or from a
 * layout.
 */
package com.quarivio.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.quarivio.base.App;

public class DEditText extends AppCompatEditText {

    public DEditText(Context context) {
        super(context);
        applyFont(context);
    }

    public DEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public DEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    protected void applyFont(Context context){
        setTypeface(App.getInstance().getTypeface());
    }
}
