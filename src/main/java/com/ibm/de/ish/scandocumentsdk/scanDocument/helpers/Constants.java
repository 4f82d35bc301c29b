/*
 * Holds shared key names, flash-mode values and marker values used across the scan SDK; every
 * member is static, so the class is only referenced by name and never instantiated.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.helpers;

public class Constants {
    public static final String INACTIVE_SCREEN_SHOT = "inactiveScreenshots";
    public static final String ITEM_CONTEXT="itemContext";
    /**
     * The three flash-mode values that go with the FLASH_MODE_NAME key below.
     */
    public static final String FLASH_ON="on";
    public static final String FLASH_OFF="off";
    public static final String FLASH_AUTO="auto";
    public static final String FLASH_MODE_NAME="flash_mode";
    public static final String TAKEN_PICTURE_PATH_KEY="path";
    public static final String TAKEN_PICTURE_ROTATION_KEY="rotation";
    public static final String DIALOG_FRAGMENT_NAME="Dialog ";
    public static final int NEW_ITEM_ID = -1;
    public static final String APP_STARTED_FROM_BACKGROUND_NAME="appStartsFromBackground";
    public static final String TEMPORARY_PHOTO_PATH_NAME="tmpPath";
    public static final String CAMERA_LESS_THAN_8_MEGAPIXELS="102";

    /**
     * These three keys are not final, so any code can reassign them and every later reader sees
     * the new value.
     */
    public static String PHOTOS_PATH_KEY = "photos_path";
    public static String BILL_ROW_ID_KEY = "bill_row_id_key";
    public static String PHOTO_BUTTON_KEY = "photo_button";
}
