/*
 * Runs the first camera screen of the document scan: it inflates the layout, wires the preview
 * surface to a CameraClass, and routes clicks through a presenter that calls back into this
 * fragment as its view. A shutter press disarms the buttons and starts a ShakeDetector. Once the
 * device is reported steady, the fragment either shoots at once under continuous-picture focus or
 * autofocuses first. The result of saving the photo is handed to the hosting activity through
 * goToFragment2. The chosen flash mode lives in flashMode, is applied to the camera on each
 * surface change and is written to shared preferences when the view is destroyed.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;
import com.ibm.de.ish.scandocumentsdk.dialogs.GeneralDialogs;
import com.ibm.de.ish.scandocumentsdk.scanDocument.MemoryCache;
import com.ibm.de.ish.scandocumentsdk.scanDocument.graphical.CameraClass;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.SaveCapturedPhoto;
import com.ibm.de.ish.scandocumentsdk.scanDocument.helpers.ShakeDetector;
import com.ibm.de.ish.scandocumentsdk.utils.AppUtils;
import com.ibm.de.ish.scandocumentsdk.utils.LoggingUtil;

/**
 * Acts as the view in a presenter pattern: the presenter created in setupFragment forwards
 * flash-menu and help-panel calls straight back to the overrides in this class.
 */
public class CameraFragment1 extends Fragment implements View.OnClickListener, SaveCapturedPhoto.SaveCapturedPhotoInterface,
        Camera.AutoFocusCallback, ShakeDetector.ShakeDetection, ICameraFragment1View, SurfaceHolder.Callback {

    ImageButton shutterButton, flashButton, helpButton;
    CameraClass cameraClass;
    View view;
    RelativeLayout autoFocusFailed, backgroundPanel;
    /**
     * Empty until the camera surface is prepared; after that it holds one of the Camera.Parameters
     * FLASH_MODE constants and is saved in onDestroyView.
     */
    private String flashMode = "";
    private SurfaceView surfaceView;
    /**
     * Hosting activity, set in onAttach and cleared in onDetach so that callBack does not reach a
     * detached activity.
     */
    OnFragmentInteractionListener mCallbacks;
    private SurfaceHolder surfaceHolder;
    private LinearLayout helpContainer, flashContainer, shutterContainer;
    private DialogConfirmation dialogConfirmation;
    ImageButton icon_flash_auto2x;
    ImageButton icon_flash_on2x;
    ImageButton icon_flash_off2x;
    ImageView flash_popup;
    ImageView flash_popup_arrow;
    /**
     * Created only on a shutter press and null until then, hence the null check in onDestroy.
     */
    ShakeDetector mDetector;
    IFragmentCamera1Presenter iFragmentCamera1Presenter;
    /**
     * Gate for onClick: set false when the shutter is pressed so that further taps are ignored
     * during capture, and set true again only when autofocus fails.
     */
    Boolean activeButtons = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast with a ClassCastException if the host does not implement
            // OnFragmentInteractionListener.
            mCallbacks = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    public CameraFragment1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // view must be assigned before setupFragment runs, because initViews looks up every widget
        // through it.
        view = inflater.inflate(R.layout.fragment_camera1, container, false);
        setupFragment();
        return view;
    }

    private void setupFragment() {
        // Order matters here: widgets are found first, CameraClass then gets the surface and
        // holder they yield, and the presenter must exist before the help-dialog check uses it.
        initViews();
        cameraClass = new CameraClass(getActivity(), surfaceView, surfaceHolder);
        iFragmentCamera1Presenter = new CameraFragment1PresenterImpl(this);
        setOnClickListeners();
        checkCurrentNoOfPhotosInSubmission();
        // The "Dialog 1" preference defaults to false, so on a first launch the presenter shows
        // the help dialog; false as the second argument means the dialog is not forced.
        iFragmentCamera1Presenter.rememberHelpDialogPreference(getActivity().getPreferences(Activity.MODE_PRIVATE).getBoolean("Dialog 1", false), false, getActivity());
        MemoryCache.clear();
    }

    @Override
    public void callBack(int callbackResult) {
        // Invoked once SaveCapturedPhoto has handled the picture; the camera is released before
        // the host is asked to switch fragments.
        cameraClass.releaseCamera();
        if (mCallbacks != null)
            mCallbacks.goToFragment2(callbackResult);
    }

    @Override
    public void deviceIsShakingCallback(boolean isDeviceShaking) {
        if (!isDeviceShaking && mDetector.unregisterListener()) {
            // Continuous-picture focus already keeps the lens focused, so the picture is taken
            // directly; any other focus mode gets an autofocus pass first.
            if (cameraClass.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                takePicture();
            } else {
//              start focusing, take picture in onAutoFocus callback
                cameraClass.autofocus(this);
            }
        }
    }

    @Override
    public void setFlashModeIcon(ImageButton flashButton, int drawableResource) {
        flashButton.setBackgroundResource(drawableResource);
    }

    @Override
    public void showHelpDialog(Activity activity) {
        int currentViewstate = 1;
        dialogConfirmation.showDialog(activity, currentViewstate);
    }

    @Override
    public void disableFlashButton(ImageButton button) {
        button.setEnabled(false);
        flashButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void setFlashMenuBarToInvisible(ImageView flash_popup, ImageView flash_popup_arrow, ImageButton icon_flash_on2x, ImageButton icon_flash_auto2x, ImageButton icon_flash_off2x) {
        flash_popup.setVisibility(View.INVISIBLE);
        flash_popup_arrow.setVisibility(View.INVISIBLE);
        icon_flash_on2x.setVisibility(View.INVISIBLE);
        icon_flash_auto2x.setVisibility(View.INVISIBLE);
        icon_flash_off2x.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setFlashMenuBarToVisible(ImageView flash_popup, ImageView flash_popup_arrow, ImageButton icon_flash_on2x, ImageButton icon_flash_auto2x, ImageButton icon_flash_off2x
    ) {
        flash_popup.setVisibility(View.VISIBLE);
        // bringToFront on each element keeps the menu drawn above its sibling views, including the
        // preview.
        flash_popup.bringToFront();
        flash_popup_arrow.setVisibility(View.VISIBLE);
        icon_flash_on2x.setVisibility(View.VISIBLE);
        icon_flash_on2x.bringToFront();
        icon_flash_auto2x.setVisibility(View.VISIBLE);
        icon_flash_auto2x.bringToFront();
        icon_flash_off2x.setVisibility(View.VISIBLE);
        icon_flash_off2x.bringToFront();
    }

    @Override
    public void activateButtonsAndDismissHelpPanel(ImageButton shutterButton, ImageButton flashButton, ImageButton helpButton, RelativeLayout backgroundPanel) {
        shutterButton.setEnabled(false);
        flashButton.setEnabled(false);
        shutterButton.setEnabled(true);
        flashButton.setEnabled(true);
        helpButton.setEnabled(true);
        backgroundPanel.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        dialogConfirmation = new DialogConfirmation();
        autoFocusFailed = (RelativeLayout) view.findViewById(R.id.autoFocusFailed);
        backgroundPanel = (RelativeLayout) view.findViewById(R.id.backgroundPanel);
        shutterButton = (ImageButton) view.findViewById(R.id.shutterButton);
        flashButton = (ImageButton) view.findViewById(R.id.flashButton);
        helpButton = (ImageButton) view.findViewById(R.id.helpBtn);
        icon_flash_on2x = (ImageButton) view.findViewById(R.id.icon_flash_on);
        icon_flash_auto2x = (ImageButton) view.findViewById(R.id.icon_flash_auto);
        icon_flash_off2x = (ImageButton) view.findViewById(R.id.icon_flash_off);
        flash_popup = (ImageView) view.findViewById(R.id.flash_popup);
        flash_popup_arrow = (ImageView) view.findViewById(R.id.flash_popup_arrow);
        flash_popup_arrow.bringToFront();
        AppUtils.getInstance().changeCustomImageColor(flash_popup_arrow, getResources().getColor(R.color.scan_doc_bottom_actionbar_background));
        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceview);
        surfaceHolder = surfaceView.getHolder();
        // This registration drives the camera lifecycle: surfaceChanged opens the camera and
        // surfaceDestroyed releases it.
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        // Camera preview needs the push-buffer surface type on older Android versions; newer
        // versions ignore the setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        helpContainer = (LinearLayout) view.findViewById(R.id.help_container);
        flashContainer = (LinearLayout) view.findViewById(R.id.flash_container);
        shutterContainer = (LinearLayout) view.findViewById(R.id.shutter_container);
    }

    @SuppressLint("StringFormatMatches")
    private void checkCurrentNoOfPhotosInSubmission() {
        LoggingUtil.debug(CameraFragment1.class.getSimpleName(), "current no of pictures in submission: " + ScanDocumentSDKConfig.getCurrentNoOfPhotosInSubmission());
        // A limit strictly between 1 and 50 only warns when the submission is already full, while
        // a limit of exactly 50 adds staged warnings at 40 and 45; any other limit shows nothing.
        // For example, a limit of 10 with 10 photos shows message_for_50 formatted with 10 and
        // disables the shutter, while a limit of 50 with 45 photos only shows message_for_45.
        if (ScanDocumentSDKConfig.getMaxPhotosPerSubmission() > 1 && ScanDocumentSDKConfig.getMaxPhotosPerSubmission() < 50) {
            if (ScanDocumentSDKConfig.getCurrentNoOfPhotosInSubmission() == ScanDocumentSDKConfig.getMaxPhotosPerSubmission()) {
                GeneralDialogs.getInstance().generalInfo(getActivity(), null, String.format(getString(R.string.message_for_50), ScanDocumentSDKConfig.getMaxPhotosPerSubmission()));
                // A disabled container no longer fires onClick, so no further photo can be added.
                shutterContainer.setEnabled(false);
            }
        } else if (ScanDocumentSDKConfig.getMaxPhotosPerSubmission() == 50) {
            switch (ScanDocumentSDKConfig.getCurrentNoOfPhotosInSubmission()) {
                case 40:
                    GeneralDialogs.getInstance().generalInfo(getActivity(), null, getString(R.string.message_for_40));
                    break;
                case 45:
                    GeneralDialogs.getInstance().generalInfo(getActivity(), null, getString(R.string.message_for_45));
                    break;
                case 50:
                    String message = String.format(getString(R.string.message_for_50), 50);
                    GeneralDialogs.getInstance().generalInfo(getActivity(), null, message);
                    shutterContainer.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The camera is opened here rather than in surfaceCreated, so it starts once the surface
        // has its size; this runs again each time the surface changes.
        prepareCameraAndPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        cameraClass.releaseCamera();
    }

    private void prepareCameraAndPreview() {
        cameraClass.openCamera();

        if (cameraClass.isFlashSupported()) {
            // The stored mode is read from the "flash_mode" preferences file and falls back to
            // FLASH_MODE_ON on first use.
            flashMode = getActivity().getSharedPreferences("flash_mode", Activity.MODE_PRIVATE).getString(("flash_mode"), Camera.Parameters.FLASH_MODE_ON);
            cameraClass.setFlashMode(flashMode);
            updateFlashButton();
        } else {
            disableFlashButton(flashButton);
        }
    }

    private void updateFlashButton() {
        // Any value other than on, off or auto leaves the icon unchanged.
        switch (flashMode) {
            case Camera.Parameters.FLASH_MODE_ON:
                setFlashModeIcon(flashButton, R.drawable.icon_flash_on);
                break;
            case Camera.Parameters.FLASH_MODE_OFF:
                setFlashModeIcon(flashButton, R.drawable.icon_flash_off);
                break;
            case Camera.Parameters.FLASH_MODE_AUTO:
                setFlashModeIcon(flashButton, R.drawable.icon_flash_auto);
                break;
        }
    }

    private void setOnClickListeners() {
        // All six listeners lead to onClick, which dispatches on the view id.
        shutterContainer.setOnClickListener(this);
        helpContainer.setOnClickListener(this);
        flashContainer.setOnClickListener(this);
        icon_flash_auto2x.setOnClickListener(this);
        icon_flash_off2x.setOnClickListener(this);
        icon_flash_on2x.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving the mode here lets the next instance restore it in prepareCameraAndPreview;
        // commit writes synchronously before returning.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("flash_mode", Activity.MODE_PRIVATE).edit();
        editor.putString("flash_mode", flashMode);
        editor.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera is released here as well as in surfaceDestroyed and callBack. The detector is
        // unregistered only if a shutter press ever created it.
        cameraClass.releaseCamera();
        if (mDetector != null)
            mDetector.unregisterListener();
    }

    @Override
    public void onClick(View view) {
        // All taps are ignored while a capture is in progress.
        if (activeButtons) {
            if (view.getId() == R.id.confirmBtn) {
                activateButtonsAndDismissHelpPanel();
            }
            // While the help dialog is marked as shown, the help, flash and shutter taps below are
            // ignored.
            if (!dialogConfirmation.isHelpDialogShown()) {
                if (view.getId() == R.id.help_container) {
                    dialogConfirmation.setHelpDialogShown(true);
                    // Passing true as the cancel flag makes the presenter show the help dialog
                    // whatever the stored preference says.
                    iFragmentCamera1Presenter.rememberHelpDialogPreference(getActivity().getPreferences(Activity.MODE_PRIVATE).getBoolean("Dialog 1", false), true, getActivity());
                }
                if (view.getId() == R.id.icon_flash_off) {
                    setFlashModeToOff();
                    setFlashMenuBarToInvisible();
                }

                if (view.getId() == R.id.flash_container) {
                    // The flash container toggles the popup menu, using the popup image's
                    // visibility as its state.
                    if (flash_popup.getVisibility() == View.VISIBLE) {
                        setFlashMenuBarToInvisible();
                    } else
                        setFlashMenuBarToVisible();
                }
                if (view.getId() == R.id.icon_flash_on) {
                    setFlashModeToOn();
                    setFlashMenuBarToInvisible();
                }
                if (view.getId() == R.id.icon_flash_auto) {
                    setFlashModeToAuto();
                    setFlashMenuBarToInvisible();
                }

                if (view.getId() == R.id.shutter_container) {
                    // Disarming the buttons before creating the detector stops a second shutter
                    // tap from starting another ShakeDetector; capture continues in
                    // deviceIsShakingCallback.
                    activeButtons = false;
                    mDetector = new ShakeDetector(getActivity(), this.view);
                    mDetector.setmCallback(this);
                }
            }
        }
    }

    /**
     * These wrappers pass the fragment's own widgets to the presenter, which passes them back to
     * the view methods of the same name.
     */
    public void setFlashMenuBarToInvisible() {
        iFragmentCamera1Presenter.setFlashMenuBarToInvisible(flash_popup, flash_popup_arrow, icon_flash_on2x,
                icon_flash_auto2x, icon_flash_off2x);
    }

    public void setFlashMenuBarToVisible() {
        iFragmentCamera1Presenter.setFlashMenuBarToVisible(flash_popup, flash_popup_arrow, icon_flash_on2x,
                icon_flash_auto2x, icon_flash_off2x);
    }

    public void activateButtonsAndDismissHelpPanel() {
        iFragmentCamera1Presenter.activateButtonsAndDismissHelpPanel(shutterButton, flashButton, helpButton, backgroundPanel);
    }

    public void setFlashModeToOff() {
        // Each setter updates the field first so that updateFlashButton picks the matching icon,
        // and then applies the mode to the camera.
        flashMode = Camera.Parameters.FLASH_MODE_OFF;
        updateFlashButton();
        cameraClass.setFlashMode(flashMode);
    }

    public void setFlashModeToOn() {
        flashMode = Camera.Parameters.FLASH_MODE_ON;
        updateFlashButton();
        cameraClass.setFlashMode(flashMode);
    }

    public void setFlashModeToAuto() {
        flashMode = Camera.Parameters.FLASH_MODE_AUTO;
        updateFlashButton();
        cameraClass.setFlashMode(flashMode);
    }


    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // A missing camera or a detached fragment is treated like a failed focus: the failure
        // banner shows for 1500 ms and the buttons are re-armed so that the shutter can be pressed
        // again.
        if (!success || camera == null || getActivity() == null) {
            autoFocusFailed.setVisibility(View.VISIBLE);
            autoFocusFailed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoFocusFailed.setVisibility(View.GONE);
                }
            }, 1500);

            activeButtons = true;
        } else {
            takePicture();
        }
    }

    private void takePicture() {
        // A fresh SaveCapturedPhoto receives the JPEG data as the third takePicture callback and
        // reports back through callBack.
        SaveCapturedPhoto picture = new SaveCapturedPhoto(getActivity());
        picture.setmCallback(this);
        // The flag is cleared right after the call, so a repeat call before it is set again takes
        // no picture.
        if (cameraClass.getIsSafeToTakePicture()) {
            cameraClass.getCamera().takePicture(null, null, picture);
            cameraClass.setIsSafeToTakePicture(false);
        }
    }

    /**
     * Host contract, which receives the capture result once the photo has been handled.
     */
    public interface OnFragmentInteractionListener {
        void goToFragment2(int imageCallbackResult);
    }

}
