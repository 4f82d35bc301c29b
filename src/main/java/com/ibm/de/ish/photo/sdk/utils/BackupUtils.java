/*
 * Notifies Android's backup service, through a BackupManager bound to the shared app context, that
 * app data has changed.
 */
package com.ibm.de.ish.photo.sdk.utils;

import android.app.backup.BackupManager;

import com.ibm.de.ish.photo.sdk.AppContext;

public class BackupUtils {

    public static void dataChanged() {
        BackupManager bm = new BackupManager(AppContext.getContext());
        bm.dataChanged();
    }
}
