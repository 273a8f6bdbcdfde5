// Replacement for the permissions helper (com.nabinbhandari.android.permissions), which is not served
// here: only the members this app calls.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {

    /**
     * Every permission asked for is granted.
     */
    public abstract void onGranted();
}
