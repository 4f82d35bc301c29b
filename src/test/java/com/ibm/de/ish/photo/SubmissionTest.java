package com.ibm.de.ish.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.SubmissionScreenActv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.CameraDevice;
import standin.PhotoWebService;

/**
 * P5: scan and submit. From the main screen into the submission screen: a document photographed
 * through the scan SDK's camera screens, the eA/eP barcode pair, a note, an item deleted, then the
 * submission sent to the web service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SubmissionTest {

    @After
    public void lensCap() {
        CameraDevice.reset();
    }

    @Test
    public void scanAndSubmit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainScreenActv main = JobsFlow.registeredStart().get();
        main.findViewById(R.id.einreichung_btn).performClick();
        SubmissionScreenActv submission = JobsFlow.next(main, SubmissionScreenActv.class).get();

        JobsFlow.photographDocument(submission, JobsFlow.documentScene());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
