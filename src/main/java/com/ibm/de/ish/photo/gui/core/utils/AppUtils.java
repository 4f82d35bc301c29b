package com.ibm.de.ish.photo.gui.core.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.splashscreen.SplashScreenActv;
import com.ibm.de.ish.photo.gui.core.common.utils.WebViewUtility;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;

/**
 * Class provides global utility functionality
 */

public class AppUtils {
    /**
     * Lazily created single shared instance; getInstance is synchronized so concurrent first calls
     * still create only one.
     */
    private static AppUtils current = null;

    public synchronized static AppUtils getInstance() {
        if (current == null) {
            current = new AppUtils();
        }
        return current;
    }

    /**
     * Method returns current display height
     *
     * @param act - Current Activity
     * @return - Returns height in pixel
     */
    public int getDisplayHeight(Activity act) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Method returns current display width
     *
     * @param act - Current Activity
     * @return - Returns width in pixel
     */
    public int getDisplayWidth(Activity act) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    /**
     * Method returns current display height
     *
     * @param cxt - Current application Context
     * @return - Returns height in pixel
     */
    public int getDisplayHeight(Context cxt) {
        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }


    /**
     * Method returns current display width
     *
     * @param cxt - Current application Context
     * @return - Returns width in pixel
     */
    public int getDisplayWidth(Context cxt) {
        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }


    /**
     * Method converts a dp value to pixels using the current display density
     *
     * @param cxt - Current application Context
     * @param dp  - Value in dp
     * @return Value in px
     */
    public static int dpToPx(Context cxt, float dp) {
        float d = cxt.getResources().getDisplayMetrics().density;
        return (int) ((dp * d) + 0.5f);
    }

    public float getDisplayDensity(Context cxt) {
        return cxt.getResources().getDisplayMetrics().density;
    }

    public void disableButton(Button btn) {
        if (btn != null) {
            btn.setEnabled(false);
        }
    }

    public void enableButton(Button btn) {
        if (btn != null) {
            btn.setEnabled(true);
        }
    }

    /**
     * The change is posted to the UI thread, so this may be called from a background thread, but
     * the view is updated only after the call returns.
     */
    public void enableView(Activity activity, final View btn) {
        if (btn != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btn.setEnabled(true);
                }
            });
        }
    }

    public void disableView(Activity activity, final View btn) {
        if (btn != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btn.setEnabled(false);
                }
            });
        }
    }

    public void disableEditText(EditText editText) {
        if (editText != null) {
            editText.setEnabled(false);
        }
    }

    public void enableEditText(EditText editText) {
        if (editText != null) {
            editText.setEnabled(true);
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording of this window. It is only ever set
     * here, never cleared.
     */
    public void disableSreenShotsIfNotAllowed(Activity act){
        if (!AppConfig.isAllowScreenshots()){
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Disables the view for 300 ms to swallow repeated taps. new Handler() binds to the calling
     * thread's looper, so call this from the UI thread.
     */
    public void disableViewWithTime(final View view){
        if (view!=null) {
            view.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 300L);
        }
    }

    /**
     * SRC_ATOP tints only the opaque pixels, so the image keeps its shape and transparency.
     */
    public void changeCustomImageColor(ImageView imageVw, int color){
        if (imageVw!=null){
            imageVw.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Method is used to restart the App
     *
     * @param activity - current activity gets closed
     */
    public void restartApp(Activity activity) {
        if (activity != null) {
            // The splash screen is relaunched as a fresh task with the old back stack cleared.
            Intent mStartActivity = new Intent(activity, SplashScreenActv.class);
            int mPendingIntentId = 123456;
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.finishAffinity();
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so
            // only this restart request stays active.
            PendingIntent mPendingIntent = PendingIntent.getActivity(activity, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // The trigger time lies 20 ms in the past, so the alarm is already due and relaunches
            // the app once the process below is gone.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() - 20, mPendingIntent);
            // The process is killed only after the alarm is registered; swapping these steps would
            // stop the relaunch.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * Method is used to close the App
     *
     * @param activity - current activity gets closed
     */
    public void closeApp(Activity activity) {
        if (activity != null) {
            Intent mStartActivity = new Intent(activity, SplashScreenActv.class);
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.finishAffinity();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * Method is used to start WebView class
     *
     * @param activity    - current active activity
     * @param toolBarTitle - Headline for webView
     * @param webViewUrl  - URl which should get load in the webview
     */
    public void openWebView(Activity activity, String toolBarTitle, String webViewUrl, boolean isHomeBack) {
        Intent webViewIntent = new Intent(activity, WebViewUtility.class);
        webViewIntent.putExtra("EXTRA_TOOLBAR_TITLE", toolBarTitle);
        webViewIntent.putExtra("EXTRA_WEBVIEW_URL", webViewUrl);
        webViewIntent.putExtra("EXTRA_HOME_BACK", isHomeBack);
        // Enter animation 0 means none; only the outgoing slide is shown.
        activity.startActivity(webViewIntent);
        // activity transition
        activity.overridePendingTransition(0, R.anim.activity_slide_left);
    }



}
