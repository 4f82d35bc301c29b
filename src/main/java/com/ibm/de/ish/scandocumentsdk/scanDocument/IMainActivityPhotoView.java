/*
 * Callbacks the presenter uses to make the activity show a fragment or return a result to its
 * caller.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public interface IMainActivityPhotoView {
    void navigateTo(Fragment fragment, Bundle bundle);
    void setResponse(int resultValue, Intent resultData);
}
