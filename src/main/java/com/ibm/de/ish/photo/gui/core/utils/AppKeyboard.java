/*
 * Shows and hides the soft keyboard through InputMethodManager and reports keyboard visibility by
 * watching layout changes of a view. The listener sets its state from the visible window frame on
 * each layout pass.
 */
package com.ibm.de.ish.photo.gui.core.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * AppKeyboard - Keyboard handler class.
 */
public class AppKeyboard {

    private static AppKeyboard appKeyboard;

    /**
     * The private constructor makes getKeyboardInstance the only way to obtain an instance.
     */
    private AppKeyboard() { }

    /**
     * returns the appKeyboard Instance
     */
    public static synchronized AppKeyboard getKeyboardInstance() {
        if (appKeyboard == null) {
            appKeyboard = new AppKeyboard();
        }
        return appKeyboard;
    }

    /**
     * Hide soft keyboard
     */
    public void hideSoftKeyboard(Activity activity) {
        // Hiding needs the window token of the focused view, so nothing happens when the activity
        // is null or has no focus.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Show soft keyboard
     */
    public void showSoftKeyboard(Activity activity, View view) {
        // Showing also requires that some view already has focus. If none does, the given view is
        // neither focused nor given the keyboard.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            // The input method shows a keyboard only for a focused view, so focus is requested
            // before showSoftInput.
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /**
     * Register SoftKeyboard listener.
     */
    public void registerSoftKeyboardListener(final ISoftKeyboardListener softKeyboardListener, final View contentView) {
        final View activityRootView = contentView;
        // The listener is never removed, so it stays attached for the lifetime of the view tree.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Example with a root height of 2000: a visible bottom of 1200 gives a difference
                // of 800, which exceeds 300 (15%), so onKeyboardShow is called. A bottom of 1950
                // gives 50, so onKeyboardHide is called.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom);
                if (heightDiff > activityRootView.getRootView().getHeight() * 0.15) { // if more than 15% of the screen, its probably a keyboard...
                    // The callback runs on every layout pass, so show or hide can be reported
                    // repeatedly without any change in state.
                    if(softKeyboardListener != null) softKeyboardListener.onKeyboardShow();
                } else {
                    if(softKeyboardListener != null) softKeyboardListener.onKeyboardHide();
                }
            }
        });
    }
}
