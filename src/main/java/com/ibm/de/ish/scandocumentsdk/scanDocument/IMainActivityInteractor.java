/*
 * Empty interface typing the interactor that the presenter creates and holds.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument;

public interface IMainActivityInteractor {
}
