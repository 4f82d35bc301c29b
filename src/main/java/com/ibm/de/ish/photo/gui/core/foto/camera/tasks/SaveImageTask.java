package com.ibm.de.ish.photo.gui.core.foto.camera.tasks;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Environment;

import com.ibm.de.ish.photo.gui.core.foto.camera.models.ProcesImage;
import com.ibm.de.ish.photo.gui.core.foto.camera.utils.CameraUtils;
import com.ibm.de.ish.photo.gui.core.utils.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ImageProcess Work Flow in SaveTask
 * 1. aufrufen CameraUtils.decodeBitmapFromCamera(data, mWidth, mHeight)
 * 2. Image Rotation um 90 Grad
 * 3.SaveImage To local
 * 4.Set Datas to ProcessImage Model
 * <p>
 * Camera Data->Bitmap->File->ProcesImage(Model)
 */
public class SaveImageTask extends AsyncTask<Void, Integer, ProcesImage> {
    //Images
    private byte[] data;
    private Camera.Size bestPictureSize;
    private File imageFile;

    /**
     * Konstruktor
     *
     * @param data
     * @param megapixelsSize
     */
    public SaveImageTask(byte[] data, Camera.Size megapixelsSize) {
        this.data = data;
        this.bestPictureSize = megapixelsSize;
    }

    @Override
    protected ProcesImage doInBackground(Void... params) {
        // A model is always returned, even when decoding or saving failed.
        ProcesImage procesImage = new ProcesImage();
        Bitmap bitmap = null;

        // Without a best picture size, the decode target is 600 by 800.
        if (bestPictureSize != null) {
            bitmap = CameraUtils.getInstance().decodeBitmapFromCamera(data, bestPictureSize.width, bestPictureSize.height);
        } else {
            bitmap = CameraUtils.getInstance().decodeBitmapFromCamera(data, 600, 800);
        }

        //Bild Bearbeiten
        bitmap = CameraUtils.getInstance().rotateImage(bitmap, 90.0F);
        //Bild speichern
        savePicToLocal(bitmap);
        try {
            //Datas setzen
            procesImage.setBitmap(bitmap);
            procesImage.setFile(imageFile);
        } catch (Exception e) {
            AppLog.i("" + e.getMessage());

        }
        return procesImage;
    }

    @Override
    protected void onPostExecute(final ProcesImage procesImage) {
        super.onPostExecute(procesImage);
    }

    /**
     * Bild in Local speichern
     *
     * @param bm
     */
    private void savePicToLocal(Bitmap bm) {
        //Datei erstellen
        createFileToLocal();
        //save picture
        if (bm != null) {
            ByteArrayOutputStream os = null;
            try {
                os = new ByteArrayOutputStream();
                // Quality 100 has no effect with PNG, since PNG is lossless.
                bm.compress(Bitmap.CompressFormat.PNG, 100, os);
                byte[] array = os.toByteArray();
                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    fos.write(array);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                // The error is only printed: imageFile is still set on the model even if writing
                // failed.
                e.printStackTrace();
            }

        }
    }

    /**
     * File To local erstellen
     */
    private void createFileToLocal() {
        //Path UND new File
        File photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "ExampleCorp");
        //Falls nicht existiert
        if (!photoDir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            photoDir.mkdir();
        }
        //Datei erstellen
        imageFile = new File(photoDir, "temporary_pic.jpg");
        //Falls existiert, lösche es für neue Speichern
        if (imageFile.exists()) {
            imageFile.delete();
        }
    }
}
