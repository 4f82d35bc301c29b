package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDK;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MemoryCache;
import com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture.IPictureSavedCallback;
import com.ibm.de.ish.scandocumentsdk.scanDocument.callbacks.savePicture.ISavePictureCallback;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.CompressProcessedImageTask;
import com.ibm.de.ish.scandocumentsdk.views.imageview.TouchImageView;

/**
 *
 * This Fragment will show the taken image as a result for 3rd step (the preview image
 * for the final document after scanning (the processed image with all filters applied.)
 * The image is taken from the MemoryCache class (indexed or binarized photo, depending on
 * the configured palette size).
 * The user has the choice to go to first fragment in order to take another picture (using recaptureButton),
 * or to continue to addPageButton and save the picture normally, and start the process of capturing a new page
 * from the document.
 * Another option is to finish the flow by pressing finishButton and save the image.
 */

public class CameraFragment3 extends Fragment implements View.OnClickListener {

    /**
     * Zoomable view showing the processed page that is about to be saved.
     */
    private TouchImageView imageView;
    private Bitmap bitmap;
    private ImageButton recaptureButton;
    private ImageButton addPageButton;
    private ImageButton finishButton;

    /**
     * Null between onDetach and the next onAttach; checkActionType checks for this before
     * navigating.
     */
    private OnFragmentInteractionListener3 mCallbacks;
    private DialogConfirmation dialogConfirmation;
    //view for current fragment
    private View view;
    private ISavePictureCallback savePictureCallback;
    /**
     * Keeps showProgressDialog from opening a second dialog over the first; hideProgressDialog
     * clears it.
     */
    private boolean loadIsShowing;
    private ProgressDialog loading;

    //for the set of three buttons - layouts for action+label (icon and label)
    private LinearLayout recatureContainer, addPageContainer, finishContainer, helpContainer;


    /**
     * callbacks the hosting activity has to implement for navigation
     */
    public interface OnFragmentInteractionListener3 {
        void goToCameraFragment1();

        void saveAndFinish();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener3, or attaching fails
            // here with a ClassCastException.
            mCallbacks = (OnFragmentInteractionListener3) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a save result that arrives after detach leads to no navigation.
        mCallbacks = null;
    }

    @Override
    public void onStop() {
        // Closing the progress dialog on stop keeps it from outliving the visible fragment.
        super.onStop();
        //close loading dialog
        hideProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_camera3, container, false);

        // Must run first: the calls below and showHelpDialog use the views and the dialog object
        // it assigns.
        initializeItems();
        checkColorLite();
        showImage();
        setOnClickListeners();

        // Passing false shows the panel only while the "Dialog 3" preference is unset or false.
        showHelpDialog(false);

        return view;
    }

    /**
     * start help dialog panel for the 3rd fragment
     */
    private void showHelpDialog(boolean override) {
        //if dialog is set to show to the user
        if (!getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean("Dialog 3", false) || override)

            dialogConfirmation.showDialog(getActivity(), 3);
    }


    private void initializeItems() {
        // A new instance per created view; onClick reads its help-shown flag to block other
        // actions.
        dialogConfirmation = new DialogConfirmation();
        recaptureButton = (ImageButton) view.findViewById(R.id.recapture);
        addPageButton = (ImageButton) view.findViewById(R.id.add_page);
        finishButton = (ImageButton) view.findViewById(R.id.finish);
        imageView = (TouchImageView) view.findViewById(R.id.image_picture);


        helpContainer = (LinearLayout) view.findViewById(R.id.help_container);
        recatureContainer = (LinearLayout) view.findViewById(R.id.recapture_container);
        addPageContainer = (LinearLayout) view.findViewById(R.id.add_page_container);
        finishContainer = (LinearLayout) view.findViewById(R.id.finish_container);


    }

    /**
     * Check if user has Lite version for One Photo Limit per submission
     */
    private void checkColorLite() {
        // With one photo per submission the add-page action is hidden, so only finish or recapture
        // stay offered.
        if (ScanDocumentSDKConfig.isOnePhotoPerSubmission()) {
            addPageContainer.setVisibility(View.GONE);
        } else {
            addPageContainer.setVisibility(View.VISIBLE);
        }


    }

    /**
     * showImage from MemoryCache according to color mode selected
     */
    private void showImage() {
        // A palette above 2 colours uses the indexed photo, e.g. 16 gives indexed; 2 or fewer
        // gives the binarized photo.
        bitmap = (ScanDocumentSDKConfig.getPngPalleteSize() > 2) ? MemoryCache.getIndexedPhoto() : MemoryCache.getBinarizedPhoto();
        imageView.setImageBitmap(bitmap);
    }

    private void setOnClickListeners() {
        recatureContainer.setOnClickListener(this);
        addPageContainer.setOnClickListener(this);
        finishContainer.setOnClickListener(this);
        helpContainer.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored while the help panel is flagged as shown; DialogConfirmation clears
        // the flag on dismiss or cancel.
        if (!dialogConfirmation.isHelpDialogShown()) {

            //show 3rd help panel
            if (v.getId() == R.id.help_container) {
                // Flag is set before showing, so taps that arrive before the panel appears are
                // ignored.
                dialogConfirmation.setHelpDialogShown(true);
                showHelpDialog(true);
            }

            if (v.getId() == R.id.add_page_container) {
                // Nothing in this class enables the buttons again; the state lasts until the view
                // is recreated.
                finishButton.setEnabled(false);
                recaptureButton.setEnabled(false);
                addPageButton.setEnabled(false);
                compressImage(ActionType.Save);
            }

            if (v.getId() == R.id.finish_container) {
                recaptureButton.setEnabled(false);
                addPageButton.setEnabled(false);
                finishButton.setEnabled(false);
                compressImage(ActionType.SaveAndClose);
            }

            //new photo
            if (v.getId() == R.id.recapture_container) {
                finishButton.setEnabled(false);
                addPageButton.setEnabled(false);
                recaptureButton.setEnabled(false);
                // Recapture leaves without saving or counting the current page.
                mCallbacks.goToCameraFragment1();
            }
        }
    }

    /**
     * While starting the compress of the final image bitmap,
     * show the progress dialog as the saving is asynchronously
     *
     * @param actionType: based on this the flow will continue
     */
    private void compressImage(final ActionType actionType) {

        // onPreExecute and onPostExecute run on the UI thread, so the dialog and callback can
        // touch views.
        new CompressProcessedImageTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressDialog(getString(R.string.loading));
            }

            @Override
            protected void onPostExecute(Bitmap compressedBitmap) {
                super.onPostExecute(compressedBitmap);
                // The progress dialog stays open until the save callback reports success or
                // failure.
                savePicture(actionType, compressedBitmap);
            }
        }.execute();
    }

    /**
     * In order to send the binary image to the clients implemented save picture interface
     * we return the image
     *
     * @param actionType       user choice which will result in different swiping and action flow
     * @param indexPhotoBitmap binary image bitmap
     */
    private void savePicture(final ActionType actionType, Bitmap indexPhotoBitmap) {
        // Read on each save, so the callback registered at that moment is used.
        savePictureCallback = ScanDocumentSDK.getInstance().getSavePictureCallback();
        if (savePictureCallback != null) {
            savePictureCallback.savePicture(indexPhotoBitmap, new IPictureSavedCallback() {
                @Override
                public void onSuccess() {
                    hideProgressDialog();
                    // Only a successful save raises the page counter.
                    updateCurrentNoOfPhotosInSubmission();
                    checkActionType(actionType);
                }

                @Override
                public void onFailure(String errorMessage) {
                    // The activity may be gone when the result arrives; the toast is then skipped.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                    }

                    hideProgressDialog();
                    // After a failure the chosen navigation still happens, but the page is not
                    // counted.
                    checkActionType(actionType);
                }
            });
        } else {
            hideProgressDialog();
            checkActionType(actionType);
        }
    }

    /**
     * This will show a drawable loading animation while the image is being processed
     *
     * @param message type of loading message showed to the user
     */
    public void showProgressDialog(String message) {
        if (!loadIsShowing) {
            loadIsShowing = true;

            loading = new ProgressDialog(getActivity());
            Drawable myDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.progress_load_dialog_bg, null);
            loading.setIndeterminateDrawable(myDrawable);
            if (message != null) {
            loading.setMessage(message);
            }
            // Not cancelable, so the user cannot dismiss it while the save is running.
            loading.setCancelable(false);
            loading.setIndeterminate(false);
            loading.show();
        }
    }

    public void hideProgressDialog() {
        // With no activity, or one that is finishing, neither the dialog nor the flag is touched.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (loading != null && loadIsShowing) {
                loadIsShowing = false;
                loading.cancel();
            } else {
                // Resets the flag even when no dialog object exists.
                loadIsShowing = false;
            }
        }
    }

    /**
     * update number of photos in submission counter
     */
    private void updateCurrentNoOfPhotosInSubmission() {
        int noOfPhotos = ScanDocumentSDKConfig.getCurrentNoOfPhotosInSubmission();
        // E.g. a stored count of 2 becomes 3 after this page.
        noOfPhotos++;
        ScanDocumentSDKConfig.setCurrentNoOfPhotosInSubmission(noOfPhotos);
    }

    /**
     * Check the next action based on user choice:
     * 1. Going to first fragment to capture another page after saving.
     * 2. Finishing the flow after saving.
     */
    private void checkActionType(ActionType actionType) {
        if (mCallbacks != null) {

            // A null action leads to no navigation.
            if (actionType != null) {
                //swipe to first tab
                if (actionType == ActionType.Save) {
                    mCallbacks.goToCameraFragment1();
                } else if (actionType == ActionType.SaveAndClose) {
                    mCallbacks.saveAndFinish();
                }
            }
        }
    }

    private enum ActionType {
        Save,
        SaveAndClose
    }
}
