/*
 * Persists the app's small settings and flags in one private SharedPreferences file through a
 * lazily created, process-wide singleton. Plain flags and counts are stored directly, while
 * registration data and the lock-screen error model are stored as JSON strings made with Gson and
 * parsed back on read. Each setter opens a fresh editor and calls apply, so the new value is
 * visible to later reads at once while the disk write happens in the background; clearPrefs wipes
 * all keys synchronously.
 */
package com.ibm.de.ish.photo.gui.core.mananger.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ibm.de.ish.photo.gui.core.PhotoApplication;
import com.ibm.de.ish.photo.gui.core.fragments.register.model.SavedRegistrationData;
import com.ibm.de.ish.photo.gui.core.models.WrongPasswordCounterModel;

/**
 * This class was created to provide reading and saving data from shared preferences by keys,
 * which were declared in helper class ManagerConstantes.java.
 * settingEdit is used to edit variables
 * settingsPref is used to read variables
 */

public class SharePrefManager {
  /**
   * Single shared instance, created on the first getManagerInstance call.
   */
  private static SharePrefManager current;
  /**
   * Reassigned by each setter with a new editor; no editor is kept open between calls.
   */
  private SharedPreferences.Editor settingEdit;
  private SharedPreferences settingsPref;

  private SharePrefManager() {
    // Relies on PhotoApplication.getGeneralContext() returning a context at the time of the first
    // getManagerInstance call.
    settingsPref = PhotoApplication.getGeneralContext().getSharedPreferences(ManagerConstantes.PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Synchronized so two threads calling at the same moment cannot build two instances.
   */
  public synchronized static SharePrefManager getManagerInstance() {
    if (current == null) {
      current = new SharePrefManager();
    }
    return current;
  }

  public void setFirstRun(boolean isFirstRun) {
    settingEdit = settingsPref.edit();
    settingEdit.putBoolean(ManagerConstantes.FIRST_RUN, isFirstRun);
    settingEdit.apply();
  }

  public boolean getFirstRun() {
    if (settingsPref != null) {
      // Defaults to true, so a fresh install or cleared preferences reads as a first run until
      // setFirstRun(false) is stored.
      return settingsPref.getBoolean(ManagerConstantes.FIRST_RUN, true);
    } else {
      return true;
    }
  }

  public void setTemRegData(SavedRegistrationData data) {
    Gson gson = new Gson();
    // The whole object becomes one JSON string stored under REGISTER_DATA, replacing any earlier
    // copy.
    String regData = gson.toJson(data);
    settingEdit = settingsPref.edit();
    settingEdit.putString(ManagerConstantes.REGISTER_DATA, regData);
    settingEdit.apply();
  }

  public SavedRegistrationData getTemRegData() {
    SavedRegistrationData registrationData = null;
    if (settingsPref != null) {
      Gson gson = new Gson();
      String json = settingsPref.getString(ManagerConstantes.REGISTER_DATA, null);
      // When nothing was stored the string is null and Gson returns null, so callers get null
      // rather than an empty object.
      registrationData = gson.fromJson(json, SavedRegistrationData.class);
    }
    return registrationData;
  }

  public void setGCMRegisterId(String id) {
    settingEdit = settingsPref.edit();
    settingEdit.putString(ManagerConstantes.GCM_REGISTER_ID, id);
    settingEdit.apply();
  }

  public String getGCMRegisterId() {
    if (settingsPref != null) {
      return settingsPref.getString(ManagerConstantes.GCM_REGISTER_ID, null);
    } else {
      return null;
    }
  }

  public void setLockScreenErrorTime(WrongPasswordCounterModel timeModel) {
    Gson gson = new Gson();
    // Stored as JSON under LOCK_SCREEN_ERROR_COUNTER, apart from the plain int kept by
    // setLockScreenErrorCount under its own key.
    String time = gson.toJson(timeModel);
    settingEdit = settingsPref.edit();
    settingEdit.putString(ManagerConstantes.LOCK_SCREEN_ERROR_COUNTER, time);
    settingEdit.apply();
  }

  public WrongPasswordCounterModel getLockScreenErrorTime() {
    if (settingsPref != null) {
      Gson gson = new Gson();
      String json = settingsPref.getString(ManagerConstantes.LOCK_SCREEN_ERROR_COUNTER, null);
      return gson.fromJson(json, WrongPasswordCounterModel.class);
    } else {
      return null;
    }
  }

  public void setLockScreenErrorCount(int count) {
    settingEdit = settingsPref.edit();
    settingEdit.putInt(ManagerConstantes.LOCK_SCREEN_ERROR_COUNT, count);
    settingEdit.apply();
  }

  public int getLockScreenErrorCount() {
    if (settingsPref != null) {
      // A missing key counts as zero errors.
      return settingsPref.getInt(ManagerConstantes.LOCK_SCREEN_ERROR_COUNT, 0);
    } else {
      return 0;
    }
  }

  public boolean isMegapixelsCheckDone() {
    if (settingsPref != null) {
      return settingsPref.getBoolean(ManagerConstantes.CAMERA_MEGAPIXELS_CHECK_DONE_KEY, false);
    } else {
      return false;
    }
  }

  public void setIsMegapixelsCheckDone(boolean check) {
    settingEdit = settingsPref.edit();
    settingEdit.putBoolean(ManagerConstantes.CAMERA_MEGAPIXELS_CHECK_DONE_KEY, check);
    settingEdit.apply();
  }

  public boolean hasMinMegapixels() {
    if (settingsPref != null) {
      return settingsPref.getBoolean(ManagerConstantes.MEGAPIXELS_KEY, false);
    } else {
      return false;
    }
  }

  public void setHasMinMegapixels(boolean has) {
    settingEdit = settingsPref.edit();
    settingEdit.putBoolean(ManagerConstantes.MEGAPIXELS_KEY, has);
    settingEdit.apply();
  }

  public boolean getIfReadDialogNeedsSeen() {
    if (settingsPref != null) {
      // Defaults to true when the key was never written, so the dialog counts as still needed;
      // only when the preferences object is missing does it read false.
      return settingsPref.getBoolean(ManagerConstantes.REGISTER_READ_DIALOG, true);
    } else {
      return false;
    }
  }

  public void setIfReadDialogNeedsSeen(boolean seen) {
    settingEdit = settingsPref.edit();
    settingEdit.putBoolean(ManagerConstantes.REGISTER_READ_DIALOG, seen);
    settingEdit.apply();
  }

  public boolean getMainScreenFirstVisitState() {
    if (settingsPref != null) {
      return settingsPref.getBoolean(ManagerConstantes.MAIN_SCREEN_FIRST_VISIT_STATE, false);
    } else {
      return false;
    }
  }

  public void setMainScreenFirstVisitState(boolean firstVisit) {
    settingEdit = settingsPref.edit();
    settingEdit.putBoolean(ManagerConstantes.MAIN_SCREEN_FIRST_VISIT_STATE, firstVisit);
    settingEdit.apply();
  }

  public void clearPrefs() {
    // commit writes synchronously and removes every key, so afterwards getFirstRun returns true
    // and the JSON getters return null.
    settingsPref.edit().clear().commit();
  }
}
