package com.quarivio.base.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "EasyCall";

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
