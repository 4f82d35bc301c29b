/*
 * Shows the splash layout while connecting the photo SDK, then, after a fixed delay, opens the
 * registration or main screen. With a completed registration and restored data, it connects,
 * checks whether a password is needed, may open the lock screen, and changes the app identifier
 * before moving on. With a completed registration but no restore, it schedules the delayed step at
 * once; otherwise it connects and loads providers first. The foreground flag kept by onResume and
 * onPause decides whether the delayed step navigates or closes the task, and onDestroy cancels
 * that step and drops the password listener.
 */
package com.ibm.de.ish.photo.gui.core.activities.splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.lockscreen.LockScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.gui.core.listeners.PasswordInputListener;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.notifications.service.MessagingService;
import com.ibm.de.ish.photo.gui.core.password.AppPasswordManager;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.backup.PhotoBackupAgent;
import com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager;

import ish.de.ibm.com.bluepostboxsdk.client.GeneralInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.MqttConnectCallback;
import ish.de.ibm.com.bluepostboxsdk.client.PasswordRequiredCallBack;
import ish.de.ibm.com.bluepostboxsdk.client.ProvidersCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.error.ErrorManager;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.status.SDKForegroundStatus;

import java.util.List;

public class SplashScreenActv extends AppCompatActivity implements PasswordInputListener {

    /**
     * Delay in milliseconds, as passed to postDelayed, between the end of the startup sequence and
     * the navigation decision.
     */
    private static final int TIME = 2000;

    private Handler splashHandler;
    /**
     * Kept so stopAll can remove the pending navigation step from the handler created in
     * setupItems.
     */
    private Runnable splashRunnable;

    /**
     * The delayed runnable reads this only when it fires, so it reflects visibility at that
     * moment, not when the delay was scheduled.
     */
    private boolean isInForeground;

    /**
     * True while this activity is registered as the password input listener.
     */
    private boolean isPasswordListenerSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_actv);
        setupItems();
        connectPhotoSdk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInForeground = false;
    }

    private void setupItems() {
        splashHandler = new Handler();
    }

    private void connectPhotoSdk() {
        // The default registration and the restored flag are both read while holding the backup
        // agent's data lock.
        synchronized (PhotoBackupAgent.sDataLock) {
            MessagingService.registerToken();

            RegistrationStatus defaultRegistration = PhotoSDK.getInstance().getDefaultRegistration();

            // Three paths: completed and restored goes through connect and the password check;
            // completed but not restored skips the connection and schedules navigation; a missing
            // or incomplete registration connects and fetches providers first.
            if (defaultRegistration != null && defaultRegistration.isCompleted()) {
                if (SharedPreferencesManager.getInstance().isRestored()) {
                    PhotoSDK.getInstance().connect(new MqttConnectCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            checkPasswordRequired();
                        }

                        @Override
                        public void onFailure(BluePostBoxError errorCode) {
                            // No navigation is scheduled from a failure; the error manager takes
                            // over.
                            AppErrorManager.getInstance().processErrorCode(SplashScreenActv.this, errorCode);
                        }
                    });
                } else {
                    goToMainMenu();
                }
            } else {
                PhotoSDK.getInstance().connect(new MqttConnectCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getProviders();
                    }

                    @Override
                    public void onFailure(BluePostBoxError errorCode) {
                        AppErrorManager.getInstance().processErrorCode(SplashScreenActv.this, errorCode);
                    }
                });
            }
        }
    }

    private void getProviders() {
        PhotoSDK.getInstance().getProviders(new ProvidersCallback() {
            @Override
            public void onSuccess(Response<List<Provider>> response) {
                // The provider list itself is not used here; success only lets startup continue.
                goToMainMenu();
            }

            @Override
            public void onFailure(BluePostBoxError errorCode) {
                AppErrorManager.getInstance().processErrorCode(SplashScreenActv.this, errorCode);
            }
        });
    }

    private void checkPasswordRequired() {
        PhotoSDK.getInstance().isPasswordRequired(new PasswordRequiredCallBack() {
            @Override
            public void passwordIsRequired(BluePostBoxError errorCode) {
                // The listener is registered before the lock screen opens so the password manager
                // can call onPasswordInputSuccess on this activity.
                AppPasswordManager.getInstance().setPasswordInputListener(SplashScreenActv.this);
                isPasswordListenerSet = true;

                boolean isSdkForeground = SDKForegroundStatus.getInstance(SplashScreenActv.this.getApplication()).isSdkForeground();
                // The lock screen opens only for the security password error code while the SDK
                // reports itself in the foreground; for any other code the listener stays
                // registered but nothing is shown.
                if (errorCode.getErrorCode() == ErrorManager.getSecurityPasswordRequiredErrorCode() && isSdkForeground) {
                    Intent intent = new Intent(SplashScreenActv.this, LockScreenActv.class);
                    // SINGLE_TOP reuses a lock screen already at the top of the stack instead of
                    // starting another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void passwordIsNotRequired() {
                changeAppIdentifier();
            }
        });
    }

    @Override
    public void onPasswordInputSuccess() {
        // An accepted password continues the same way as when no password is needed.
        changeAppIdentifier();
    }

    private void changeAppIdentifier() {
        // Only the second callback schedules navigation and resets state; the first one reports
        // failures and does nothing on success.
        PhotoSDK.getInstance().changeAppIdentifier(new GeneralInfoCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onFailure(BluePostBoxError errorCode) {
                AppErrorManager.getInstance().processErrorCode(SplashScreenActv.this, errorCode);
            }
        }, new GeneralInfoCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                goToMainMenu();
                // Clearing the restored flag means a later start with a completed registration
                // takes the direct path without connecting or checking the password.
                SharedPreferencesManager.getInstance().setIsRestored(false);
                AppPasswordManager.getInstance().setPasswordInputListener(null);
                isPasswordListenerSet = false;
            }

            @Override
            public void onFailure(BluePostBoxError errorCode) {
                AppErrorManager.getInstance().processErrorCode(SplashScreenActv.this, errorCode);
            }
        });
    }

    private void goToMainMenu() {
        // The decision runs TIME milliseconds later on the handler rather than immediately, so the
        // splash stays visible for that delay.
        splashRunnable = new Runnable() {
            @Override
            public void run() {
                if (isInForeground) {
                    checkWhereGo();
                } else {
                    // If the activity is paused when the delay expires, finishAffinity closes this
                    // activity and those below it in the task instead of navigating.
                    stopAll();
                    if (!isFinishing()) {
                        finishAffinity();
                    }
                }
            }
        };

        splashHandler.postDelayed(splashRunnable, TIME);
    }

    private void checkWhereGo() {
        RegistrationStatus defaultRegistration = PhotoSDK.getInstance().getDefaultRegistration();
        // A null registration and an incomplete one both lead to registration; only a completed
        // one opens the main screen.
        if (defaultRegistration == null) {
            startActivity(new Intent(this, RegisterActv.class));
            overridePendingTransition(0, R.anim.activity_slide_left);
            finish();
        } else if (!defaultRegistration.isCompleted()) {
            startActivity(new Intent(this, RegisterActv.class));
            overridePendingTransition(0, R.anim.activity_slide_left);
        } else {
            startActivity(new Intent(this, MainScreenActv.class));
            overridePendingTransition(0, R.anim.activity_slide_left);
            finish();
        }
        // On every path, the connect callback is removed and this activity is finished once the
        // next screen has been started.
        PhotoSDK.getInstance().removeConnectCallback();
        finish();
    }

    private void stopAll() {
        // Both checks are needed because the runnable only exists after goToMainMenu has run.
        if (splashHandler != null && splashRunnable != null) {
            splashHandler.removeCallbacks(splashRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending step from starting screens after this activity is gone.
        stopAll();
        if (isPasswordListenerSet) {
            // Clearing the listener stops the password manager from keeping a reference to this
            // destroyed activity.
            AppPasswordManager.getInstance().setPasswordInputListener(null);
            isPasswordListenerSet = false;
        }
    }
}
