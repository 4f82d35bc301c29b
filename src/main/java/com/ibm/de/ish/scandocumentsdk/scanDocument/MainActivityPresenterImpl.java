/*
 * Presenter that passes both view requests unchanged to the view given at construction, and holds
 * an interactor it creates in the constructor.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public class MainActivityPresenterImpl implements IMainActivityPresenter {

    IMainActivityPhotoView iMainActivityView;
    IMainActivityInteractor mainActivityInteractor;

    public MainActivityPresenterImpl(IMainActivityPhotoView iMainActivityView) {
        this.iMainActivityView = iMainActivityView;
        mainActivityInteractor = new MainActivityInteractorImlp();
    }

    @Override
    public void switchFragment(Fragment fragment, Bundle bundle) {
        // No checks or changes; fragment and bundle go as they are to navigateTo.
        iMainActivityView.navigateTo(fragment, bundle);
    }

    @Override
    public void setLibraryResponse(int resultValue, Intent resultData) {
        // The view sets the result and finishes, so this call ends the activity.
        iMainActivityView.setResponse(resultValue, resultData);
    }
}
