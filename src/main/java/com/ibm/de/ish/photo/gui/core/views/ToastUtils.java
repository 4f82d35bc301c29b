/*
 * Shows short messages through a single Toast that the lazily created shared instance keeps and
 * reuses for each message.
 */
package com.ibm.de.ish.photo.gui.core.views;

import android.widget.Toast;

import com.ibm.de.ish.photo.gui.core.PhotoApplication;

public class ToastUtils {

    private static ToastUtils current;

    public static synchronized ToastUtils getInstance() {
        if (current == null) {
            current = new ToastUtils();
        }

        return current;
    }

    private Toast toast;

    public void showToast(String msg) {
        // The first call creates the Toast with the application context; later calls only change
        // its text before showing it again.
        if (this.toast == null) {
            this.toast = Toast.makeText(PhotoApplication.getGeneralContext(), msg, Toast.LENGTH_SHORT);
            this.toast.show();
        } else {
            this.toast.setText(msg);
            this.toast.show();
        }
    }

    public void hideToast() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }

}
