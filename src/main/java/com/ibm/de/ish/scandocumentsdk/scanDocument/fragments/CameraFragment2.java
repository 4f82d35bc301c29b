/*
 * Shows the captured photo, rotated by the "rotation" argument, and lets the user adjust a
 * detected document frame before going back to capture or on to cropping. The fragment serves as
 * the presenter's view. onCreateView builds the bitmap and asks the presenter to detect corners in
 * the background. The presenter then calls back into showProgressDialog, hideProgressDialog and
 * createAndDisplayDrawingManager. The three buttons start disabled and are enabled when the
 * progress dialog is hidden or the fragment resumes. The hosting activity must implement
 * OnFragmentInteractionListener2 and is also cast to MainActivityPhoto.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MainActivityPhoto;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MemoryCache;
import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.DrawingManager;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.PictureHelper;

import java.util.ArrayList;

public class CameraFragment2 extends Fragment implements View.OnClickListener, ICameraFragment2View {
    View view;
    ImageView photoView;
    ImageButton helpButton2;
    private ProgressDialog loading;
    private DialogConfirmation dialogConfirmation;
    Context mContext;
    RelativeLayout frameView;
    OnFragmentInteractionListener2 mCallbacks;
    DrawingManager drawingManager;
    /**
     * Guards against opening a second progress dialog while one is up; hideProgressDialog resets
     * it.
     */
    private boolean loadIsShowing;
    RelativeLayout backgroundPanel2;
    /**
     * Rotated photo that is shown in photoView and also handed to the presenter and to
     * DrawingManager.
     */
    Bitmap bitmap;
    RelativeLayout mArrowLayout;
    private LinearLayout helpContainer, recaptureContainer, nextContainer;
    private ImageButton recaptureButton;
    ImageButton nextButton;
    ICameraFragment2Presenter iCameraFragment2Presenter;

    /**
     * Rotation passed in the fragment arguments; used to transform the photo and to crop it.
     */
    private int mRotation = 0;

    /**
     * Set to true once the user confirmed the frame and the crop towards Fragment3 was started.
     */
    private boolean FRAGMENT_3_CALLED = false;

    @Override
    public void showHelpDialog(Activity activity) {
        dialogConfirmation.showDialog(activity, 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_camera2, container, false);
        // A missing "rotation" key gives 0, so the photo is used without rotation.
        Bundle bundle = getArguments();
        mRotation = bundle.getInt("rotation");

        mContext = getActivity();
        iCameraFragment2Presenter = new CameraFragment2PresenterImpl(this);

        // The views must be looked up first, because the button, listener and overlay steps below
        // all use the fields that initViews fills.
        initViews();
        disableButtons(helpButton2, recaptureButton, nextButton);
        listenForCropRectangleUsage();
        setOnClickListeners();
        // The bitmap is set on photoView before the presenter starts detection, because the
        // detection task reads both the bitmap and the view's size.
        bitmap = PictureHelper.getInstance().getTransformedBitmap(mContext, MemoryCache.getOriginalPhoto(), mRotation);
        photoView.setImageBitmap(bitmap);
        iCameraFragment2Presenter.prepareCameraFragment2(mContext, photoView, bitmap);
        return view;
    }

    @Override
    public void createAndDisplayDrawingManager(ArrayList<Point> corners, int sampleSize) {
        // The overlay is built only while the activity exists and its focus status is false;
        // otherwise neither the frame nor the help dialog appears.
        if (((MainActivityPhoto) getActivity() != null) && !((MainActivityPhoto) getActivity()).getFocusStatus()) {
            // Only the first call creates the overlay, so the corners and sample size passed later
            // are ignored. Null corners, which mean detection failed, are passed through to
            // DrawingManager unchanged.
            if (drawingManager == null) {
                drawingManager = new DrawingManager(mContext, bitmap, corners, photoView, sampleSize, mRotation, mArrowLayout);
                nextButton.setEnabled(true);
                nextButton.setAlpha(1);
                nextButton.setBackgroundResource(R.drawable.icon_check_capture);
            }
            // A frame still at its default position dims next to 0.5 alpha, because onClick will
            // not advance until a corner has been moved.
            if (drawingManager.isDefaultRectangle()) {
                nextButton.setBackgroundResource(R.drawable.icon_check_capture);
                nextButton.setAlpha(0.5F);
            }
            frameView.addView(drawingManager);
            // calledByUser is false here, so the help dialog opens automatically only while the
            // "Dialog 2" preference is false.
            iCameraFragment2Presenter.checkHelpDialogPreference(
                    getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean("Dialog 2", false),
                    false,
                    getActivity());
        }
    }


    /**
     * Initializes all views used within this fragment
     */
    private void initViews() {
        dialogConfirmation = new DialogConfirmation();
        helpButton2 = view.findViewById(R.id.helpBtn);
        recaptureButton = view.findViewById(R.id.recaptureButton);
        nextButton = view.findViewById(R.id.nextButton);
        backgroundPanel2 = view.findViewById(R.id.backgroundPanel);
        photoView = view.findViewById(R.id.photoView);
        frameView = view.findViewById(R.id.frameView);
        mArrowLayout = view.findViewById(R.id.arrow_layout);
        helpContainer = view.findViewById(R.id.help_container);
        recaptureContainer = view.findViewById(R.id.recapture_container);
        nextContainer = view.findViewById(R.id.next_container);
    }

    @Override
    public void showProgressDialog(String message) {
        // Opens at most one dialog, and none when the activity is missing or finishing.
        if (!loadIsShowing && (getActivity() != null && !getActivity().isFinishing())) {
            loadIsShowing = true;
            loading = new ProgressDialog(getActivity());
            Drawable drawable = getResources().getDrawable(R.drawable.progress_load_dialog_bg);
            loading.setIndeterminateDrawable(drawable);
            if (message != null) {
                loading.setMessage(message);
            }
            loading.setCancelable(false);
            loading.setIndeterminate(false);
            loading.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Buttons are enabled even when no dialog is showing, because this call also marks the
            // end of loading.
            enableButtons(helpButton2, recaptureButton, nextButton);
            // With no visible dialog, only the flag is reset and nothing is cancelled.
            if (!(loading != null && loading.isShowing() && loadIsShowing)) {
                loadIsShowing = false;
                return;
            }
            loadIsShowing = false;
            loading.cancel();
        }
    }

    @Override
    public void navigateToFragment3() {
        mCallbacks.goToFragment3();
    }

    public interface OnFragmentInteractionListener2 {
        void goToFragment3();

        void goToFragment1();
    }

    @Override
    public void enableButtons(ImageButton helpBtn, ImageButton recaptureBtn, ImageButton nextBtn) {
        helpBtn.setEnabled(true);
        recaptureBtn.setEnabled(true);
        nextBtn.setEnabled(true);
        helpContainer.setEnabled(true);
        recaptureContainer.setEnabled(true);
        nextContainer.setEnabled(true);
        nextBtn.setAlpha(1);
    }

    @Override
    public void disableButtons(ImageButton helpBtn, ImageButton recaptureBtn, ImageButton nextBtn) {
        helpBtn.setEnabled(false);
        recaptureBtn.setEnabled(false);
        nextBtn.setEnabled(false);
        helpContainer.setEnabled(false);
        recaptureContainer.setEnabled(false);
        nextContainer.setEnabled(false);
        // Only next is dimmed; the other buttons keep their look while disabled.
        nextBtn.setAlpha(0.5F);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails right at attach time rather than
            // at the first navigation.
            mCallbacks = (OnFragmentInteractionListener2) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer refers to the activity.
        mCallbacks = null;
    }

    /**
     * change the look of the "next" button if one of the points has been moved of it's default position.
     * (see DrawingManager of details).
     */
    private void listenForCropRectangleUsage() {
        nextButton.setEnabled(false);
        ((MainActivityPhoto) getActivity()).setOnNoLongerDefault(new MainActivityPhoto.OnNoLongerDefault() {
            @Override
            public void noLongerDefault(boolean isDefault) {
                if (isDefault == false) {
                    nextButton.setBackgroundResource(R.drawable.icon_check_capture);
                    nextButton.setAlpha(1.0F);
                }
            }
        });
    }

    private void setOnClickListeners() {
        nextContainer.setOnClickListener(this);
        helpContainer.setOnClickListener(this);
        recaptureContainer.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons are re-enabled on every resume through the presenter, which calls back
        // enableButtons.
        iCameraFragment2Presenter.enableButtons(helpButton2, recaptureButton, nextButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a dialog still open when the fragment stops; this also re-enables the buttons.
        hideProgressDialog();
    }


    @Override
    public void onClick(View view) {
        // A confirmBtn click re-enables the buttons and hides the background panel, and this
        // happens even while the help dialog is shown.
        if (view.getId() == R.id.confirmBtn) {
            iCameraFragment2Presenter.enableButtons(helpButton2, recaptureButton, nextButton);
            backgroundPanel2.setVisibility(View.INVISIBLE);
        }
        // While the help dialog is shown, clicks on help, recapture and next are ignored.
        if (!dialogConfirmation.isHelpDialogShown()) {
            if (view.getId() == R.id.help_container) {
                dialogConfirmation.setHelpDialogShown(true);
                // calledByUser is true, so the presenter shows the dialog whatever the preference
                // holds.
                iCameraFragment2Presenter.checkHelpDialogPreference(
                        getActivity().getPreferences(Context.MODE_PRIVATE).getBoolean("Dialog 2", false),
                        true,
                        getActivity());
            }
            if (view.getId() == R.id.recapture_container) {
                // Recapture disables the buttons and asks the activity to return to the capture
                // step.
                frameView.destroyDrawingCache();
                iCameraFragment2Presenter.disableButtons(helpButton2, recaptureButton, nextButton);
                mCallbacks.goToFragment1();
            }
            if (view.getId() == R.id.next_container) {

                //only navigate forward if the user has changed the position of at least one point
                if (drawingManager != null && !drawingManager.isDefaultRectangle()) {
                    frameView.destroyDrawingCache();
                    iCameraFragment2Presenter.disableButtons(helpButton2, recaptureButton, nextButton);
                    {
                        FRAGMENT_3_CALLED = true;
                        photoView.destroyDrawingCache();
                        // The crop runs in a background task, and the presenter calls
                        // navigateToFragment3 after it succeeds.
                        iCameraFragment2Presenter.finishCameraFragment2(drawingManager, mRotation, getActivity());
                    }
                }
            }
        }

    }
}
