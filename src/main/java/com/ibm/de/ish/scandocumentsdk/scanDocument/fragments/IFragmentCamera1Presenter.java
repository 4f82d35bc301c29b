/*
 * Presenter contract for the first camera fragment. It covers the flash menu, setting and checking
 * the flash mode on a camera, and help panel handling, and works on widgets and the camera passed
 * in by the caller.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public interface IFragmentCamera1Presenter {

    void setFlashMenuBarToVisible(ImageView autoFlash,ImageView newHelpContainer, ImageButton onFlash, ImageButton offFlash, ImageButton autoFlashButton);

    void activateButtonsAndDismissHelpPanel(ImageButton onFlash, ImageButton offFlash, ImageButton autoFlashButton, RelativeLayout helpDialogContainer);


    /**
     * Takes both the mode and the button, so the camera setting and the button icon can be changed
     * in one call.
     */
    void setFlashMode(String mode, ImageButton flashButton, Camera camera);

    void setFlashMenuBarToInvisible(ImageView autoFlash, ImageView newHelpContainer, ImageButton onFlash, ImageButton offFlash, ImageButton autoFlashButton);

    /**
     * Returns a boolean; the button is passed in so the implementation can change it depending on
     * the result.
     */
    boolean checkIfFlashModeIsAvailable(ImageButton flashButton, Camera mCamera);

    /**
     * Takes the stored preference flag and whether a panel is already open, so the implementation
     * can decide whether to show help.
     */
    void rememberHelpDialogPreference(boolean show, boolean isHelpDialogShown, Activity activity);
}
