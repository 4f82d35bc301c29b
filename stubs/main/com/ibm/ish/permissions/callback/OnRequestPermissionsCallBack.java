/*
 * Stand-in for the absent runtime-permission library com.ibm.ish.permissions (callback API),
 * written from the photo app's callers.
 */
package com.ibm.ish.permissions.callback;

/**
 * Result of a PermissionCompat request.
 */
public interface OnRequestPermissionsCallBack {

    /** Every requested permission is granted. */
    void onGrant();

    /** The user refused the given permission. */
    void onDenied(String permission);

    /** The dialog that explains a refused permission is shown; true when it leads to the settings. */
    void onShowPermission(boolean isGoSettings);
}
