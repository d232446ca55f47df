package com.quarivio.base;

import android.app.Application;
import android.graphics.Typeface;

import com.quarivio.base.sound.SoundPlayer;
import com.quarivio.easycall.R;

public class App extends Application {
	private static App instance;
	private Typeface typeface;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance is non-null for code run afterwards. LoadingView reads it while
		// its class initializes.
		instance = this;
		SoundPlayer.getInstance().load(R.raw.click);
		typeface = Typeface.createFromAsset(getAssets(), "Lato-Light.ttf");
	}

	public static App getInstance() {
		return instance;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}
