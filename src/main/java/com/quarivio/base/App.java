/*
 * Keeps a static handle to the running Application and, at process start, preloads the click sound
 * and a typeface from the assets. It also hands out a per-install shortcut key.
 */
package com.quarivio.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.quarivio.base.sound.SoundPlayer;
import com.quarivio.easycall.R;

import java.util.UUID;

public class App extends Application {
	private static App instance;
	private Typeface typeface;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run, and LoadingView reads it when its
		// class loads.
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

	/**
	 * A random key, made once per install, that the app's own call shortcuts carry
	 */
	public String getShortcutKey() {
		SharedPreferences preferences = getSharedPreferences("shortcuts", MODE_PRIVATE);
		String key = preferences.getString("key", null);
		// The first call creates the key and stores it with apply; later calls read the same value
		// back.
		if (key == null) {
			key = UUID.randomUUID().toString();
			preferences.edit().putString("key", key).apply();
		}
		return key;
	}
}
