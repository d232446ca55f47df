package com.quarivio.base.util;

import android.widget.Toast;

import com.quarivio.base.App;

public class ToastUtils {

    /**
     * Errors stay on screen longer than messages
     */
    public static void showToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(String message, int duration) {
        Toast.makeText(App.getInstance(), message, duration).show();
    }
}
