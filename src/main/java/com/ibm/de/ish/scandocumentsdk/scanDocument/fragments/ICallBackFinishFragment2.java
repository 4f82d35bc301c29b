/*
 * Callbacks the finishing step uses to prepare the switch to the next fragment and to show or hide
 * a progress message.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;

public interface ICallBackFinishFragment2 {
    void prepareToSwitchFragment(Activity activity);

    void showProgressDialog(String message);

    void hideProgressDialog();
}
