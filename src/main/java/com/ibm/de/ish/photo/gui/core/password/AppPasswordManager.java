package com.ibm.de.ish.photo.gui.core.password;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.lockscreen.LockScreenActv;
import com.ibm.de.ish.photo.gui.core.listeners.PasswordInputListener;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import ish.de.ibm.com.bluepostboxsdk.client.PasswordRequiredCallBack;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.error.ErrorManager;
import ish.de.ibm.com.bluepostboxsdk.status.SDKForegroundStatus;

import java.util.regex.Pattern;

/**
 * Singleton that asks the SDK whether a password is needed and opens the lock screen if so. It
 * also rates password strength as LOW (3), MEDIUM (6) or HIGH (9).
 */
public class AppPasswordManager {
    /**
     * accessible password min strength
     */
    public final static int LOW = 3;
    /**
     * accessible password medium strength
     */
    public final static int MEDIUM = 6;
    /**
     * accessible password high strength
     */
    public final static int HIGH = 9;

    /**
     * current password strength
     */
    private int passwordStrength = AppPasswordManager.LOW;
    /**
     * password is required
     */
    public static boolean passwordIsRequired = false;
    /**
     * singleton object
     */
    private static AppPasswordManager current;
    /**
     * password input listener
     */
    private PasswordInputListener passwordInputListener;

    /**
     * returns the singleton object
     */
    public static synchronized AppPasswordManager getInstance() {
        if (current == null) {
            current = new AppPasswordManager();
        }
        return current;
    }

    /**
     * checks if password is required
     */
    public void checkNeedPassword(final Activity activity) {
        // The answer arrives through the callback. passwordIsRequired is static, so every caller
        // shares it.
        PhotoSDK.getInstance().isPasswordRequired(new PasswordRequiredCallBack() {
            @Override
            public void passwordIsRequired(BluePostBoxError error) {
                // The lock screen starts only for the password-required error code while the SDK
                // is in the foreground. Any other error leaves passwordIsRequired unchanged.
                boolean isAppForeground = SDKForegroundStatus.getInstance(activity.getApplication()).isSdkForeground();
                //check response - if password is needed
                if (error.getErrorCode() == ErrorManager.getSecurityPasswordRequiredErrorCode() && isAppForeground) {
                    passwordIsRequired = true;
                    Intent intent = new Intent(activity, LockScreenActv.class);
                    // SINGLE_TOP stops repeated checks from stacking another LockScreenActv when
                    // one is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void passwordIsNotRequired() {
                passwordIsRequired = false;
            }
        });
    }

    /**
     * Password strength interface.
     */
    public void passwordStrengthInterfaceControl(Activity activity, CharSequence charSequence,
                                                 ProgressBar pwd_strength) {
        //verify password strength
        if (charSequence.length() > 0) {
            // passwordStrength never returns less than LOW, so non-empty text always gets exactly
            // one of the three drawables. The score is recomputed for each comparison.
            if (passwordStrength(charSequence.toString()) > 0 && passwordStrength(charSequence.toString()) <= LOW) {
                if (pwd_strength != null) pwd_strength.setProgressDrawable(activity.getResources().getDrawable(R.drawable.pwd_strength_01));
            }
            if (passwordStrength(charSequence.toString()) > LOW && passwordStrength(charSequence.toString()) <= MEDIUM) {
                if (pwd_strength != null) pwd_strength.setProgressDrawable(activity.getResources().getDrawable(R.drawable.pwd_strength_02));
            }
            if (passwordStrength(charSequence.toString()) > MEDIUM && passwordStrength(charSequence.toString()) <= HIGH) {
                if (pwd_strength != null) pwd_strength.setProgressDrawable(activity.getResources().getDrawable(R.drawable.pwd_strength_03));
            }
        } else {
            if (pwd_strength != null) pwd_strength.setProgressDrawable(activity.getResources().getDrawable(R.drawable.pwd_strength_00));
        }
    }

    /**
     * Password strength: StrongValidation.
     */
    private int passwordStrength(String password) {
        //accessible password min strength
        int passwordStrength = AppPasswordManager.LOW;
        //minimum length is 6 characters: [MEDIUM strength]
        if (validate(password, "^.{6,}$")) {
            // Under 6 characters scores LOW and 6 or more scores MEDIUM. For example "abcdef"
            // gives 6, and "abcdefgh" also gives 6 because it has no digit, capital or special
            // character.
            passwordStrength = AppPasswordManager.MEDIUM;
        }
        //at least 8 characters with a number, a capital letter or a special character: [HIGH strength]
        if (validate(password, "(?=.*\\d).{8,}") || validate(password, "(?=.*[A-Z]).{8,}")
                || validate(password, "(?=.*[!@#$%^&*]).{8,}")) {
            // 8 or more characters with a digit, a capital or one of !@#$%^&* scores HIGH. For
            // example "abcdefg1" gives 9. "." does not match line breaks, so multi-line text fails
            // these patterns.
            passwordStrength = AppPasswordManager.HIGH;
        }
        return passwordStrength;
    }

    /**
     * Validate password with regular expression
     *
     * @param text    password for validation
     * @param pattern validation regex pattern.
     */
    public boolean validate(String text, String pattern) {
        // Pattern.matches must match the whole text, not a substring, and compiles the pattern on
        // every call.
        return Pattern.matches(pattern, text) ? true : false;
    }

    /**
     * set password security level
     */
    public void setCheckPassValidation(String password) {
        // The stored score starts as LOW until this is first called.
        this.passwordStrength = passwordStrength(password);
    }

    /**
     * get password security level: low, medium or high
     */
    public int getCheckPassValidation() {
        return passwordStrength;
    }

    /**
     * sets the password input listener
     */
    public void setPasswordInputListener(PasswordInputListener listener) {
        this.passwordInputListener = listener;
    }

    /**
     * gets the password input listener
     */
    public PasswordInputListener getPasswordInputListener() {
        return passwordInputListener;
    }

}
