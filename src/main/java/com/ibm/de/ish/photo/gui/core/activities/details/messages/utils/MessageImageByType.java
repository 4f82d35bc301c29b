/*
 * Maps a message status to a drawable by building a resource name from the status id and a
 * confirmed/new flag and resolving it at runtime with getIdentifier. When no drawable has that
 * name, it falls back to the status-0 drawable with the same suffix. Both methods share this
 * lookup: setImageType puts the result on an ImageView, and getImageByMessageType returns it.
 */
package com.ibm.de.ish.photo.gui.core.activities.details.messages.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

public class MessageImageByType {
    private Activity activity;


    public MessageImageByType(Activity activity) {
        this.activity = activity;
    }


    /**
     * Returns an instance bound to the given activity. The instance is not kept statically,
     * so each caller gets one that uses its own activity.
     */
    public static synchronized MessageImageByType getInstance(Activity activity) {
        return new MessageImageByType(activity);
    }

    public void setImageType(ImageView imageView, int statusId, boolean isConfirmed) {
        // Example: statusId 3 confirmed resolves "message_state_3", and unconfirmed resolves
        // "message_state_3_new". getIdentifier returns 0 when no drawable has that name.
        int test = 0;
        if (isConfirmed) {
            test = activity.getResources().getIdentifier("message_state_" + statusId, "drawable", activity.getPackageName());
        } else {
            test = activity.getResources().getIdentifier("message_state_" + statusId + "_new", "drawable", activity.getPackageName());
        }

        // The fallback keeps the confirmed/new distinction, so unknown status 9 unconfirmed
        // becomes "message_state_0_new". Both state-0 drawables must exist, because id 0 names no
        // resource.
        if (test == 0 && isConfirmed) {
            test = activity.getResources().getIdentifier("message_state_" + 0, "drawable", activity.getPackageName());
        } else if (test == 0 && !isConfirmed) {
            test = activity.getResources().getIdentifier("message_state_" + 0 + "_new", "drawable", activity.getPackageName());

        }

        imageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), test, null));
    }

    /**
     * Same name-building and fallback as setImageType, but the drawable is handed back for the
     * caller to place.
     */
    public Drawable getImageByMessageType(int statusId, boolean isConfirmed) {
        int test = 0;
        if (isConfirmed) {
            test = activity.getResources().getIdentifier("message_state_" + statusId, "drawable", activity.getPackageName());
        } else {
            test = activity.getResources().getIdentifier("message_state_" + statusId + "_new", "drawable", activity.getPackageName());
        }

        if (test == 0 && isConfirmed) {
            test = activity.getResources().getIdentifier("message_state_" + 0, "drawable", activity.getPackageName());
        } else if (test == 0 && !isConfirmed) {
            test = activity.getResources().getIdentifier("message_state_" + 0 + "_new", "drawable", activity.getPackageName());

        }

        return ResourcesCompat.getDrawable(activity.getResources(), test, null);
    }
}
