/*
 * Interactor with no behaviour; the presenter only constructs and keeps it.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument;

public class MainActivityInteractorImlp implements IMainActivityInteractor {

    public MainActivityInteractorImlp() {
    }

}
