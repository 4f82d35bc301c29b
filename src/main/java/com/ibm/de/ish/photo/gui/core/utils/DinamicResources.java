/*
 * Looks up strings and integers whose resource names are built at runtime from a fixed prefix plus
 * an info type number, or from a caller-supplied key. getInstance caches one instance bound to an
 * Activity, and every lookup resolves names through that Activity's resources and package. A
 * missing string comes back as an empty string and a missing integer as -1.
 */
package com.ibm.de.ish.photo.gui.core.utils;

import android.app.Activity;
import android.content.res.Resources;

public class DinamicResources {
    private static DinamicResources current = null;
    private Activity activity;

    public DinamicResources(Activity activity) {
        this.activity = activity;
    }

    /**
     * The cached instance is rebound whenever a different Activity is passed, so lookups resolve
     * through the most recent caller's Activity.
     */
    public synchronized static DinamicResources getInstance(Activity activity) {
        // The comparison is by reference, so switching between Activities replaces the cached
        // instance each time; the public constructor also allows instances outside the cache.
        if (current == null || current.activity != activity) {
            current = new DinamicResources(activity);
        }
        return current;
    }


    public String getSubmissionItemTitleByInfoType(int infoType) {
        // For info type 3 the name becomes history_submission_item_title_3; the subject, short
        // message and detailed message lookups below follow the same pattern with their own
        // prefixes.
        String infoIDKey = "history_submission_item_title_" + infoType;
        // getIdentifier yields 0 when no string of that name exists in the package, and
        // getString(0) then throws NotFoundException, which is turned into an empty result.
        int titleResId = activity.getResources().getIdentifier(infoIDKey, "string", activity.getPackageName());
        String txt = "";
        try {
            txt = activity.getResources().getString(titleResId);
        } catch (Resources.NotFoundException e) {
            txt = "";
        }
        return txt;
    }

    public String getSubjectByInfoType(int infoType) {
        String infoIDKey = "subject_info_type_" + infoType;
        int titleResId = activity.getResources().getIdentifier(infoIDKey, "string", activity.getPackageName());
        String txt = "";
        try {
            txt = activity.getResources().getString(titleResId);
        } catch (Resources.NotFoundException e) {
            txt = "";
        }
        return txt;
    }

    public String getShortMessageByInfoType(int infoType) {
        String infoIDKey = "short_message_info_type_" + infoType;
        int titleResId = activity.getResources().getIdentifier(infoIDKey, "string", activity.getPackageName());
        String txt = "";
        try {
            txt = activity.getResources().getString(titleResId);
        } catch (Resources.NotFoundException e) {
            txt = "";
        }
        return txt;
    }

    public String getDetailedMessageByInfoType(int infoType) {
        String infoIDKey = "detailed_message_info_type_" + infoType;
        int titleResId = activity.getResources().getIdentifier(infoIDKey, "string", activity.getPackageName());
        String txt = "";
        try {
            txt = activity.getResources().getString(titleResId);
        } catch (Resources.NotFoundException e) {
            txt = "";
        }
        return txt;
    }

    public int getIconByInfoType(int infoType) {
        String infoIDKey = "icon_info_type_" + infoType;
        // This looks up an integer resource, not a drawable, and returns the stored integer value;
        // -1 is returned when no entry of that name exists.
        int titleResId = activity.getResources().getIdentifier(infoIDKey, "integer", activity.getPackageName());
        int imgId = -1;
        try {
            imgId = activity.getResources().getInteger(titleResId);
        } catch (Resources.NotFoundException e) {
            imgId = -1;
        }
        return imgId;
    }

    public String getCaptionByKey(String key) {
        // The key is used as the full resource name with no prefix, so it must match a string
        // resource name exactly.
        int titleResId = activity.getResources().getIdentifier(key, "string", activity.getPackageName());
        String txt = "";
        try {
            txt = activity.getResources().getString(titleResId);
        } catch (Resources.NotFoundException e) {
            txt = "";
        }
        return txt;
    }
}
