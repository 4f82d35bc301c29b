/*
 * Looks up a provider by id through the BluePostBoxSDK singleton, and returns null without
 * querying it when the id is null or empty.
 */
package com.ibm.de.ish.photo.gui.core.data;

import android.text.TextUtils;

import ish.de.ibm.com.bluepostboxsdk.BluePostBoxSDK;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;

public class DataAccessLayer {
    public static Provider getProviderFromDataBase(String idProvider) {
        if (!TextUtils.isEmpty(idProvider)) {
            return BluePostBoxSDK.getInstance().getProviderById(idProvider);
        } else {
            return null;
        }
    }
}
