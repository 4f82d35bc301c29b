/*
 * Opens each informational entry of the service list and checks that the in-app web view loads a
 * URL ending in the expected file, which must answer with status 200. The rate-the-app entry
 * instead starts a VIEW intent, whose link must also answer with 200. The static get helper is
 * shared with the help screen test.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ServiceActv;
import com.ibm.de.ish.photo.gui.core.common.utils.WebViewUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * P12: the service list's pages (about, terms, privacy, imprint, newsletter) open in the app's
 * web view on the stand-in web service's pages; "rate the app" hands its link to a browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InfoPagesTest {

    @Test
    public void servicePagesAndRateApp() throws Exception {
        MainScreenActv main = PhotoAppFlow.registerThroughScreens(null).get();
        main.findViewById(R.id.mehr_btn).performClick();
        ServiceActv service = PhotoAppFlow.next(main, ServiceActv.class).get();

        // Each row pairs a service-list key with the file name its URL must end with.
        String[][] pages = {
                {"ABOUT_IBM_KEY", "about.html"},
                {"TERMS_OF_USE_KEY", "terms.html"},
                {"DATA_PROTECTION_KEY", "data_protection.html"},
                {"IMPRESSION_KEY", "imprint.html"},
                {"NEWSLETTER_SUBSCRIBE_KEY", "newsletter.html"},
        };
        for (String[] page : pages) {
            PhotoAppFlow.tapServiceEntry(service, page[0]);
            WebViewUtility web = PhotoAppFlow.next(service, WebViewUtility.class).get();
            String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            // Only the ending is checked, so the host and the path before the file may vary.
            assertTrue(url, url.endsWith("/" + page[1]));
            assertEquals(200, get(url));
        }

        PhotoAppFlow.tapServiceEntry(service, "RATE_APP_KEY");
        // Rating hands the link to another app, so the started intent is read from the shadow
        // instead of building a next activity.
        Intent rate = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString(), rate.getDataString().endsWith("/rate_app.html"));
        assertEquals(200, get(rate.getDataString()));
    }

    /**
     * Opens an HTTP connection and returns its status code. For codes of 400 and up,
     * getInputStream throws an IOException, so such a page ends the test with that exception
     * rather than a failed assertion.
     */
    static int get(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        int code = http.getResponseCode();
        try (InputStream in = http.getInputStream()) {
            // Reading the body to its end makes the server deliver the whole page, not only the
            // status line.
            while (in.read() != -1) {
                // the page is read to its end
            }
        }
        return code;
    }
}
