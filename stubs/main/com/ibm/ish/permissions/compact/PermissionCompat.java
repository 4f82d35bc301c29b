/*
 * Stand-in for the absent runtime-permission library com.ibm.ish.permissions (PermissionCompat and
 * its Builder), written from the photo app's callers. It checks and requests through androidx
 * (ContextCompat, ActivityCompat, a headless Fragment that receives the result).
 */
package com.ibm.ish.permissions.compact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ibm.ish.permissions.callback.OnRequestPermissionsCallBack;

/**
 * Asks for runtime permissions and reports the outcome to an OnRequestPermissionsCallBack. When
 * going to the settings is enabled and a permission was refused for good, a dialog with the given
 * message offers to open the app's settings page.
 */
public class PermissionCompat {

    private static final String FRAGMENT_TAG = "com.ibm.ish.permissions.request";
    private static final int REQUEST_CODE = 0x5e;

    private final FragmentActivity activity;
    private final String[] permissions;
    private final boolean goSettings;
    private final String goSettingsMessage;
    private final OnRequestPermissionsCallBack callBack;

    private PermissionCompat(Builder builder) {
        activity = builder.activity;
        permissions = builder.permissions;
        goSettings = builder.goSettings;
        goSettingsMessage = builder.goSettingsMessage;
        callBack = builder.callBack;
    }

    /**
     * Reports onGrant at once when every permission is held; otherwise asks the user.
     */
    public void request() {
        if (allGranted()) {
            callBack.onGrant();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void onResult(String[] requested, int[] grantResults) {
        for (int i = 0; i < requested.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callBack.onDenied(requested[i]);
                // No rationale after a refusal means "don't ask again": only the settings can help.
                if (goSettings && !ActivityCompat.shouldShowRequestPermissionRationale(activity, requested[i])) {
                    showGoSettingsDialog();
                }
                return;
            }
        }
        callBack.onGrant();
    }

    private void showGoSettingsDialog() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(goSettingsMessage)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        callBack.onShowPermission(true);
    }

    /**
     * Receives the system's answer for the request, hands it on and removes itself.
     */
    public static class RequestFragment extends Fragment {
        private PermissionCompat owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (requestCode == REQUEST_CODE && owner != null) {
                owner.onResult(permissions, grantResults);
            }
        }
    }

    public static class Builder {
        private final FragmentActivity activity;
        private String[] permissions = new String[0];
        private boolean goSettings;
        private String goSettingsMessage;
        private OnRequestPermissionsCallBack callBack;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * @param goSettings whether a permission refused for good leads to the settings dialog
         * @param message    the text of that dialog
         */
        public Builder addPermissionsGoSettings(boolean goSettings, String message) {
            this.goSettings = goSettings;
            this.goSettingsMessage = message;
            return this;
        }

        public Builder addRequestPermissionsCallBack(OnRequestPermissionsCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public PermissionCompat build() {
            return new PermissionCompat(this);
        }
    }
}
