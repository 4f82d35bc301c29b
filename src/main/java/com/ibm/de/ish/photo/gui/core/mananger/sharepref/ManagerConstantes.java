package com.ibm.de.ish.photo.gui.core.mananger.sharepref;

/**
 * This class was created to hold all constant keys for shared preferences variables.
 * FIRST_RUN key holds to value checker is application first time running
 * REGISTER_DATA key holds register data in temporary JSON
 * GCM_REGISTER_ID key holds Id, received from FCM Server, which is used for registering process
 */

public class ManagerConstantes {
  /**
   * Name of the preferences file; changing it makes the app start with no stored values.
   */
  public static final String PREFS_NAME = "BluePostBoxApplication";
  public static final String FIRST_RUN = "FIRST_RUN";
  public static final String REGISTER_DATA = "REGISTER_DATA";
  public static final String GCM_REGISTER_ID = "GCM_REGISTER_ID";
  /**
   * The stored key string differs from the constant's name; changing it loses values already saved
   * under the old key.
   */
  public static final String LOCK_SCREEN_ERROR_COUNTER = "RECOVER_PASSWORD_ERROR_COUNTER";
  public static final String LOCK_SCREEN_ERROR_COUNT = "LOCK_SCREEN_ERROR_COUNT";
  public static final String CAMERA_MEGAPIXELS_CHECK_DONE_KEY = "CAMERA_MEGAPIXELS_CHECK_DONE_KEY";
  public static final String MEGAPIXELS_KEY = "MEGAPIXELS_KEY";
  public static final String REGISTER_READ_DIALOG = "REGISTER_READ_DIALOG";
  public static final String MAIN_SCREEN_FIRST_VISIT_STATE = "MAIN_SCREEN_FIRST_VISIT_STATE";
}
