package com.ibm.de.ish.photo.gui.core.common.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands a message's subject and text to another app (mail, messenger, ...) chosen by the user.
 */
public class ExportMessage {

    private static ExportMessage current;
    private Activity activity;

    /**
     * The activity of the latest call is used to start the chooser.
     */
    public static synchronized ExportMessage getInstance(Activity activity) {
        if (current == null) {
            current = new ExportMessage();
        }
        current.activity = activity;
        return current;
    }

    public void exportMessage(String subject, String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(sendIntent, subject));
    }
}
