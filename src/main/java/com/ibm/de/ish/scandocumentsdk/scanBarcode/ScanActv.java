/*
 * Runs a one-shot barcode scan screen. onCreate loads the layout, warns with a toast if the camera
 * is already in use, maps the views and wires the cancel button; onResume registers the activity
 * with the camera preview and shows it. The first non-empty detection passes the first barcode's
 * text to the save callback held by ScanDocumentSDK and then closes the screen. onStop also
 * finishes the activity, so leaving the screen ends the scan.
 */
package com.ibm.de.ish.scandocumentsdk.scanBarcode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ibm.de.ish.scandocumentsdk.R;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDK;
import com.ibm.de.ish.scandocumentsdk.ScanDocumentSDKConfig;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.saveBarcode.ISaveBarcodeCallback;
import com.ibm.de.ish.scandocumentsdk.scanBarcode.utils.BarcodeCameraPreview;
import com.ibm.de.ish.scandocumentsdk.scanDocument.utils.CameraUtils;
import com.ibm.ppsdk.ish.Barcode;

import java.util.List;

/**
 * Barcode scanner activity
 */
public class ScanActv extends AppCompatActivity implements BarcodeCameraPreview.BarcodesDetectedListener{
    /**
     * Set on the first handled detection, so later callbacks that arrive before the activity
     * closes never save a second barcode.
     */
    private boolean barcodeScanned = false;

    private Button cancelScanBtn;

    private BarcodeCameraPreview barcodeCameraPreview;

    private LinearLayout  shakeMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_actv);
        checkIfCameraIsInUse();
        setupItems();
        cancelScanAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop(){
        super.onStop();
        // Finishing in onStop means a scan is never resumed after the screen goes to the
        // background; if nothing was detected yet, no barcode is saved.
        finish();
    }

    private void checkIfCameraIsInUse() {
        if (CameraUtils.getInstance().isCameraInUse()) {
            // The camera check only warns; setup continues and the preview is still shown.
            Toast.makeText(ScanDocumentSDKConfig.getGeneralContext(), getString(R.string.camera_in_use_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Map views
     */
    private void setupItems(){
        //Buttons
        cancelScanBtn = (Button) findViewById(R.id.cancel_scan_btn);

        //LinearLayouts
        shakeMsg = (LinearLayout) findViewById(R.id.shakeMsg);

        //Views
        barcodeCameraPreview = (BarcodeCameraPreview) findViewById(R.id.barcode_camera_preview);
    }

    /**
     * Cancel scan action
     */
    private void cancelScanAction(){
        cancelScanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
                // No enter animation; the closing screen slides out to the right.
                overridePendingTransition(0, R.anim.activity_slide_right);

            }
        });
    }

    void scanAction() {
        // Runs on every resume, registering this activity as the listener again and making the
        // preview visible.
        barcodeCameraPreview.setBarcodeDetectionListener(this);
        barcodeCameraPreview.setVisibility(View.VISIBLE);
    }

    /**
     * Finish this activity
     */
    private void finishAll(){
        ScanActv.this.finish();
    }

    @Override
    public void onBarcodesDetected(List<Barcode> barcodes) {
        ISaveBarcodeCallback saveBarcodeCallback = ScanDocumentSDK.getInstance().getSaveBarcodeCallback();
        if (barcodes.size() > 0 && !barcodeScanned) {
            // scanning is done (1 barcode scan)
            barcodeScanned = true;
            // Only the text of the first barcode in the list is saved; any others in the same
            // detection are ignored.
            saveBarcodeCallback.saveBarcode(barcodes.get(0).get_text());
            // The view change is posted to the UI thread because the detection listener may be
            // called from another thread.
            this.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       shakeMsg.setVisibility(View.INVISIBLE);
                                   }
                               }
            );
            finish();

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
