package com.ibm.de.ish.photo.gui.core.foto.camera.models;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Result of SaveImageTask: the processed picture and the file it was written to.
 */
public class ProcesImage {

    private Bitmap bitmap;
    private File file;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
