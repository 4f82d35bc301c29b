/*
 * Drives a submission from the main screen to the submission screen, photographs a document and
 * submits it, while PhotoWebService records the requests. The test then clears the active network
 * and broadcasts CONNECTIVITY_ACTION. It checks that the item has no upload and that both SDKs'
 * status singletons report disconnected. It then sets Wi-Fi as connected and broadcasts again,
 * waits for exactly one upload and checks that it is keyed by the item's first part id.
 */
package com.ibm.de.ish.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.SubmissionScreenActv;
import com.ibm.de.ish.photo.sdk.connection.SDKConnectionStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import ish.de.ibm.com.bluepostboxsdk.connection.ConnectionStatusValues;
import standin.CameraDevice;
import standin.PhotoWebService;

/**
 * P18: the network goes away right after the web service took a submission, so its photo is not
 * uploaded; when the network returns, the connectivity broadcast reaches the receivers the SDKs
 * registered at their init, and the photo SDK's receiver starts the upload again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ConnectivityTest {

    @After
    public void lensCap() {
        // Resets the camera after each test, failed ones included.
        CameraDevice.reset();
    }

    @Test
    public void failedUploadIsRetriedWhenTheNetworkReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted so the photographing step can open the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        MainScreenActv main = JobsFlow.registeredStart().get();
        main.findViewById(R.id.einreichung_btn).performClick();
        ActivityController<SubmissionScreenActv> screen = JobsFlow.next(main, SubmissionScreenActv.class);
        SubmissionScreenActv submission = screen.get();
        JobsFlow.photographDocument(screen, JobsFlow.documentScene());

        submission.findViewById(R.id.submit_btn).performClick();
        PhotoWebService web = PhotoWebService.start();
        // the invoice request goes out in the background; the main looper is held until it has arrived
        long end = System.currentTimeMillis() + 30000;
        // Polls every 50 ms for up to 30 s. If nothing arrived, get(0) below throws and fails the
        // test.
        while (web.submissions().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        PhotoWebService.Submission sent = web.submissions().get(0);
        // This first item's uploads map and partIds are what the rest of the test checks.
        PhotoWebService.Item photos = sent.items.get(0);

        // then the network goes away
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, this broadcast lets the SDKs' receivers record the
        // disconnection.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JobsFlow.await("the send answered", submission::isFinishing);
        // Twenty rounds advance the main looper 100 ms each, 2 s in all, with 20 ms real sleeps.
        // This gives any pending upload a chance to run, so an empty map shows that nothing was
        // sent while offline.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(0, photos.uploads.size());
        // Each SDK has its own SDKConnectionStatus class, and both must have seen the change.
        assertEquals(SDKConnectionStatus.INTERNET_CONNECTION_STATUS_DISCONNECTED, SDKConnectionStatus.getInstance().getSkdStatusConnection());
        assertEquals(ConnectionStatusValues.TYPE_NOT_CONNECTED,
                ish.de.ibm.com.bluepostboxsdk.status.SDKConnectionStatus.getInstance().getSkdStatusConnection());

        // the network returns (Wi-Fi): Android broadcasts the change
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // This second broadcast, now with Wi-Fi connected, is what the photo SDK's receiver reacts
        // to by starting the upload.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for exactly one upload, not merely any.
        JobsFlow.await("the photo uploaded after the network returned", () -> photos.uploads.size() == 1);
        assertEquals(SDKConnectionStatus.INTERNET_CONNECTION_STATUS_WIFI_CONNECTED, SDKConnectionStatus.getInstance().getSkdStatusConnection());
        assertEquals(ConnectionStatusValues.TYPE_WIFI,
                ish.de.ibm.com.bluepostboxsdk.status.SDKConnectionStatus.getInstance().getSkdStatusConnection());
        // The upload must be stored under the item's first part id.
        assertTrue(photos.uploads.containsKey(photos.partIds.get(0)));
    }
}
