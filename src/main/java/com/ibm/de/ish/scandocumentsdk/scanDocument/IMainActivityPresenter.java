/*
 * Actions the activity hands to its presenter, which passes each one straight back to the view.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public interface IMainActivityPresenter {
    void switchFragment(Fragment fragment, Bundle bundle);
    void setLibraryResponse(int resultValue, Intent resultData);
}
