/*
 * Copies every entry of an Android Bundle into a new JSONObject under the same key, logging
 * through the bluepostboxsdk LoggingUtil any entry that put rejects and leaving it out.
 */
package com.ibm.de.ish.photo.sdk.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
   private static final String TAG = ish.de.ibm.com.bluepostboxsdk.utils.JsonUtils.class.getName();
   public static JSONObject bundleToJson(Bundle b) {
      JSONObject sendPayload = new JSONObject();
      for (String key : b.keySet()) {
         try {
            // JSONObject.put with a null value removes the key, so null Bundle entries are absent
            // from the result.
            sendPayload.put(key, b.get(key));
         } catch (JSONException e) {
            ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil.error(TAG, "Exception occured when converting bundle to json " + e.getMessage());
         }
      }
      return sendPayload;
   }
}
