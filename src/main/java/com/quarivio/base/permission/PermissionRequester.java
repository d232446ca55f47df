/*
 * Builder that collects permissions not yet granted, requests them through a fragment or activity
 * with one fixed request code, and reports the outcome to a callback. The order is the
 * constructor, then addPermissions and the other with methods, then start. The owner must pass its
 * onRequestPermissionsResult on so the pending set can be updated, and release ends use of the
 * instance.
 */
package com.quarivio.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

public class PermissionRequester {
    /**
     * Holds only permissions that are still missing; the set collapses duplicates, and granted
     * entries are removed as results arrive.
     */
    private Set<String> pending = new HashSet<>();
    private Activity activity;
    private Fragment fragment;
    private PermissionCallback callback;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequester withFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public PermissionRequester addPermissions(String... permissions) {
        if (permissions != null && permissions.length != 0) {
            for (String requested : permissions) {
                // Below Android M permissions are granted at install, so nothing is pending and
                // start grants at once.
                if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                    // Reads the grant state through the constructor's activity at the time of this
                    // call, not at start.
                    if (ContextCompat.checkSelfPermission(activity, requested)
                            != PackageManager.PERMISSION_GRANTED) {
                        pending.add(requested);
                    }
                }
            }
        }
        return this;
    }

    public PermissionRequester withCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (pending.size() != 0) {
            requestPending();
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    private void requestPending() {
        String[] src = new String[pending.size()];
        // A fragment, if one is given, takes precedence, so the result is delivered to that
        // fragment's onRequestPermissionsResult.
        if (fragment != null) {
            fragment.requestPermissions(pending.toArray(src), 112);
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, pending.toArray(src), 112);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, which the system sends for an interrupted request, is ignored
        // without calling back. So are results for other request codes, and results after release,
        // when pending is null.
        if (requestCode == 112 && this.callback != null && this.pending != null
                && grantResults.length > 0) {

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Example: pending {CALL_PHONE} with grantResults [GRANTED] empties the set and
                // calls onGranted; a denial leaves CALL_PHONE in the set, and onDenied receives
                // it.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    pending.remove(permission);
                }
            }

            if (pending.isEmpty()) {
                callback.onGranted();
            } else {
                String[] src = new String[pending.size()];
                callback.onDenied(pending.toArray(src));
            }
        }
    }

    public void release() {
        activity = null;
        fragment = null;
        pending.clear();
        // With pending null, later results fail the check in onRequestPermissionsResult and no
        // callback fires.
        pending = null;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied(String... names);
    }
}
