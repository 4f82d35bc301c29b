/*
 * View operations for the first camera fragment: flash icon, flash menu visibility, help panel and
 * button enabling. The widgets are passed as arguments, so implementations work on the caller's
 * views.
 */
package com.ibm.de.ish.scandocumentsdk.scanDocument.fragments;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public interface ICameraFragment1View {
    void setFlashModeIcon(ImageButton flashButton, int drawableResource);

    /**
     * The visible and invisible variants take the same five widgets, so a caller can toggle the
     * flash menu with one set of references.
     */
    void setFlashMenuBarToVisible(ImageView autoFlash,ImageView newHelpContainer, ImageButton onFlash, ImageButton offFlash, ImageButton autoFlashButton);

    void setFlashMenuBarToInvisible(ImageView autoFlash, ImageView newHelpContainer, ImageButton onFlash, ImageButton offFlash,ImageButton autoFlashButton);

    void activateButtonsAndDismissHelpPanel(ImageButton onFlash, ImageButton offFlash, ImageButton autoFlashButton, RelativeLayout helpDialogContainer);

    void disableFlashButton(ImageButton flashButton);

    void showHelpDialog(Activity activity);

}
