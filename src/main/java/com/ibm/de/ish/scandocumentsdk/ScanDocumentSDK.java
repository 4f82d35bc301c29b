package com.ibm.de.ish.scandocumentsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ibm.de.ish.scandocumentsdk.error.ScanDocumentSdkException;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.ScanActv;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.saveBarcode.ISaveBarcodeCallback;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.utils.PossibleBarcodeFormats;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto;
import com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture.ISavePictureCallback;

import java.util.Collections;
import java.util.List;

/**
 * <highLevelDescription>
 * A singleton which represents a ISH-Scan-Document-SDK.
 * It offers methods to scan a barcode (scanBarcode) or to scan a document via camera-photo (scanPhoto).
 * </highLevelDescription>
 */
public class ScanDocumentSDK {

	/**
	 * The callbacks are kept on the singleton so the getters can return them after the activity
	 * starts. Each scan call replaces the previous callback.
	 */
	private ISavePictureCallback iSavePictureCallback;
	private ISaveBarcodeCallback iSaveBarcodeCallback;
	private static ScanDocumentSDK scanDocumentSDK;

	/**
	 * <highLevelDescription>
	 * Initialize the instance of the ISHScanDocumentSDK if not exists and return this instance.
	 * </highLevelDescription>
	 * <lowLevelDescription>
	 * If the instance exists then the existing instance is returned, otherwise the instance is created via new operator and then returned.
	 * </lowLevelDescription>
	 * @return scanDocumentSDK	The SDK itself.
	 */
	public static ScanDocumentSDK getInstance(){
		// The instance is created lazily on first use. The check is not synchronized.
		if (scanDocumentSDK == null) {
			scanDocumentSDK = new ScanDocumentSDK();
		}
		return scanDocumentSDK;
	}

	/**
	 * <highLevelDescription>
	 * Set up the SDK with parameters.
	 * This method has to be called before starting the SDK first time.
	 * </highLevelDescription>
	 * @param application		The Android application.
	 * @param sdkParameters		The object containing the SDK parameters.
	 */
	public void init(@NonNull final Application application, @NonNull final ScanDocumentSDKParameters sdkParameters) {
		// All settings are stored statically in ScanDocumentSDKConfig. The SDK counts as
		// initialised only if a non-null application supplied a context.
		ScanDocumentSDKConfig.init(application, sdkParameters);
	}

	/**
	 * <highLevelDescription>
	 * Scan a document via camera-photo and handle callback
	 * </highLevelDescription>
	 * @param activity					The Android activity from which the scan is being launched.
	 * @param iSavePictureCallback		The implementation of the {@link ISavePictureCallback} handling the callback from the scan picture activity.
	 * @param currentNoOfPhotos			The number of submission's existing photos
	 * @throws ScanDocumentSdkException	When init was not called before
	 */
	public void scanPhoto(@NonNull final Activity activity, final ISavePictureCallback iSavePictureCallback, final int currentNoOfPhotos) throws ScanDocumentSdkException {
		// The check runs before any state changes, so a failed call leaves the earlier callback
		// and photo count in place.
		checkSdkInitialisation();
		this.iSavePictureCallback = iSavePictureCallback;
		// This is set before startActivity so the value is already stored when the new activity is
		// created.
		ScanDocumentSDKConfig.setCurrentNoOfPhotosInSubmission(currentNoOfPhotos);
		activity.startActivity(new Intent(activity, MainActivityPhoto.class));
		// An enter animation of 0 means the incoming activity has no animation, while the outgoing
		// one uses activity_slide_left.
		activity.overridePendingTransition(0, R.anim.activity_slide_left);
	}

	/**
	 * <highLevelDescription>
	 * Scan a barcode type DATA_MATRIX and handle callback.
	 * </highLevelDescription>
	 * @param activity					The Android activity from which the scan is being launched.
	 * @param iSaveBarcodeCallback		The implementation of the {@link ISaveBarcodeCallback} handling the callback from the barcode scan activity.
	 * @throws ScanDocumentSdkException	When init was not called before
	 */
	public void scanBarcode(@NonNull final Activity activity, final ISaveBarcodeCallback iSaveBarcodeCallback) throws ScanDocumentSdkException {
		// With no formats given, only DATA_MATRIX is accepted.
		final List<PossibleBarcodeFormats> defaultPossibleFormats = Collections.singletonList(PossibleBarcodeFormats.BarcodeFormat_BARCODE_DATA_MATRIX);
		scanBarcode(activity, iSaveBarcodeCallback, defaultPossibleFormats);
	}

	/**
	 * <highLevelDescription>
	 * Scan a barcode, where the exact barcode format(s) are provided in a list
	 * </highLevelDescription>
	 * @param activity					The Android activity from which the scan is being launched.
	 * @param iSaveBarcodeCallback		The implementation of the {@link ISaveBarcodeCallback} handling the callback from the barcode scan activity.
	 * @param possibleBarcodeFormats	List of possible barcode formats
	 * @throws ScanDocumentSdkException	When init was not called before
	 */
	public void scanBarcode(@NonNull final Activity activity,
							final ISaveBarcodeCallback iSaveBarcodeCallback,
							final List<PossibleBarcodeFormats> possibleBarcodeFormats) throws ScanDocumentSdkException {
		checkSdkInitialisation();
		// The formats are stored statically before launch. A null list throws NullPointerException
		// here.
		ScanDocumentSDKConfig.setPossibleBarcodeFormats(possibleBarcodeFormats);
		this.iSaveBarcodeCallback = iSaveBarcodeCallback;
		activity.startActivity(new Intent(activity, ScanActv.class));
		activity.overridePendingTransition(0, R.anim.activity_slide_left);
	}

	/**
	 * <highLevelDescription>
	 * Check the SDK is initialized.
	 * </highLevelDescription>
	 * @throws ScanDocumentSdkException	 when SDK is not properly initialized.
	 */
	private void checkSdkInitialisation() throws ScanDocumentSdkException {
		// Initialisation is judged only by whether a context was stored.
		if (!ScanDocumentSDKConfig.isScanDocSDKInitialized()) {
			throw ScanDocumentSdkException.initialisationException();
		}
	}

	/**
	 * Returns null until scanPhoto has been called.
	 */
	public ISavePictureCallback getSavePictureCallback() {
		return iSavePictureCallback;
	}

	/**
	 * Returns null until scanBarcode has been called.
	 */
	public ISaveBarcodeCallback getSaveBarcodeCallback() {
		return iSaveBarcodeCallback;
	}

}
