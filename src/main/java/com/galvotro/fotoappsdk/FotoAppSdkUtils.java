/*
 * Static helpers that turn SDK values into plugin-ready strings and JSON. They convert epoch
 * milliseconds into an ISO-style timestamp, a bitmap or raw bytes into a PNG data URI, and a code
 * plus message into a small JSON object. The model classes in this package call timeToIso and
 * bitmapToBase64 while copying SDK objects.
 */
package com.galvotro.fotoappsdk;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FotoAppSdkUtils {
    private static final String IMAGE_PREFIX = "data:image/png;base64,";

    public static String timeToIso(long time) {
        String ISOPattern = "yyyy-MM-dd'T'HH:mm:ss";
        Locale l = new Locale("en_US_POSIX");
        SimpleDateFormat dateFormat = new SimpleDateFormat(ISOPattern, l);
        // The formatter uses the device's default time zone and prints no offset or milliseconds,
        // so time 0 reads 1970-01-01T00:00:00 only on a device set to UTC.
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteToBase64(byteArray);
    }

    public static String byteToBase64(byte[] array) {
        return IMAGE_PREFIX + Base64.encodeToString(array, Base64.DEFAULT);
    }

    public static JSONObject exceptionToJson(int code, String message) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("code", code);
            jObject.put("message", message);
        } catch (JSONException e) {
        }
        return jObject;
    }
}
