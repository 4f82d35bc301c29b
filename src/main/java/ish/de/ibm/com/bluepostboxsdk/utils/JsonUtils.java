/*
 * Converts a Bundle into a flat JSONObject, copying each key and value.
 */
package ish.de.ibm.com.bluepostboxsdk.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON utility class.
 *
 */
public class JsonUtils {

    private static final String TAG = JsonUtils.class.getName();

    public static JSONObject bundleToJson(Bundle bundle) {

        JSONObject jsonObject = new JSONObject();

        for (String key : bundle.keySet()) {
            try {
                // If put throws for a key, the error is logged and that key is skipped. A null
                // value leaves the key out, since JSONObject.put removes the mapping for null.
                jsonObject.put(key, bundle.get(key));
            } catch (JSONException e) {
                LoggingUtil.error(TAG, "Exception occured when converting bundle to json " + e.getMessage());
            }
        }

        return jsonObject;
    }
}
