/*
 * Button that draws its text in the app-wide typeface held by App and, while clickSoundEnabled is
 * true, plays the shared SoundPlayer sound on each click. Every constructor applies the font after
 * the superclass constructor has built the view.
 */
package com.quarivio.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.quarivio.base.App;
import com.quarivio.base.sound.SoundPlayer;

public class DButton extends AppCompatButton {

    private boolean clickSoundEnabled = true;

    public DButton(Context context) {
        super(context);
        applyFont(context);
    }

    public DButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public DButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    protected void applyFont(Context context){
        setTypeface(App.getInstance().getTypeface());
    }

    @Override
    public boolean performClick() {
        if (clickSoundEnabled) {
            SoundPlayer.getInstance().play();
        }
        // The sound plays before super.performClick runs the click listener and returns its
        // result.
        return super.performClick();
    }
}
