/*
 * Acts as the presenter for the first camera screen, holding the view it is given and a
 * CameraFragment1InteractorImpl it creates itself. Flash-mode changes go to the interactor for the
 * camera and to the view for the icon. The flash-menu and help-panel methods hand their widgets
 * straight back to the view. checkIfFlashModeIsAvailable disables the flash button when the camera
 * offers no usable flash.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ibm.de.ish.scandocumentsdk.R;

import java.util.List;

public class CameraFragment1PresenterImpl implements IFragmentCamera1Presenter {

    ICameraFragment1View iCameraFragment1View;
    ICameraFragment1Interactor iCameraFragment1Interactor;

    public CameraFragment1PresenterImpl(ICameraFragment1View iCameraFragment1View) {
        this.iCameraFragment1View = iCameraFragment1View;
        iCameraFragment1Interactor = new CameraFragment1InteractorImpl();
    }

    @Override
    public void setFlashMode(String flashMode, ImageButton flashButton, Camera camera) {
        // only apply the mode when the camera reports a flash mode
        if (camera.getParameters().getFlashMode() != null) {
            // Unknown mode strings fall through to default and change neither the camera nor the
            // icon.
            switch (flashMode) {
                case Camera.Parameters.FLASH_MODE_ON:
                    iCameraFragment1Interactor.setFlashMode(camera, flashMode);
                    iCameraFragment1View.setFlashModeIcon(flashButton, R.drawable.icon_flash_on);
                    break;
                case Camera.Parameters.FLASH_MODE_OFF:
                    iCameraFragment1Interactor.setFlashMode(camera, flashMode);
                    iCameraFragment1View.setFlashModeIcon(flashButton, R.drawable.icon_flash_off);
                    break;
                case Camera.Parameters.FLASH_MODE_AUTO:
                    iCameraFragment1Interactor.setFlashMode(camera, flashMode);
                    iCameraFragment1View.setFlashModeIcon(flashButton, R.drawable.icon_flash_auto);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean checkIfFlashModeIsAvailable(ImageButton button, Camera camera) {
        List<String> supportedFlashModes = camera.getParameters().getSupportedFlashModes();
        // Flash counts as unavailable when the list is null, empty or holds only FLASH_MODE_OFF.
        // For example, [off] returns false and disables the button, while [off, torch] returns
        // true.
        if (supportedFlashModes == null || supportedFlashModes.isEmpty() || (supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
            iCameraFragment1View.disableFlashButton(button);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void rememberHelpDialogPreference(boolean preferenceDialog, boolean cancelHelpDialog, Activity activity) {
        // The dialog shows when the stored preference is false or when the caller forces it with
        // cancelHelpDialog; only a true preference without forcing suppresses it.
        if (!preferenceDialog || cancelHelpDialog) {
            iCameraFragment1View.showHelpDialog(activity);
        }
    }

    @Override
    public void setFlashMenuBarToInvisible(ImageView flash_popup, ImageView flash_popup_arrow, ImageButton icon_flash_on2x, ImageButton icon_flash_auto2x, ImageButton icon_flash_off2x) {
        iCameraFragment1View.setFlashMenuBarToInvisible(flash_popup, flash_popup_arrow, icon_flash_on2x, icon_flash_auto2x, icon_flash_off2x);
    }

    @Override
    public void setFlashMenuBarToVisible(ImageView flash_popup, ImageView flash_popup_arrow, ImageButton icon_flash_on2x, ImageButton icon_flash_auto2x, ImageButton icon_flash_off2x) {
        iCameraFragment1View.setFlashMenuBarToVisible(flash_popup, flash_popup_arrow, icon_flash_on2x, icon_flash_auto2x, icon_flash_off2x);
    }

    @Override
    public void activateButtonsAndDismissHelpPanel(ImageButton shutterButton, ImageButton flashButton, ImageButton helpButton, RelativeLayout backgroundPanel) {
        iCameraFragment1View.activateButtonsAndDismissHelpPanel(shutterButton, flashButton, helpButton, backgroundPanel);
    }
}
