/*
 * Walks the help list of a registered app. Each page entry must open the in-app web view on the
 * URL listed in the app's resources, and that URL must answer with status 200. The entry right
 * after the pages opens the about screen, whose version fields must match what the SDK reports.
 * From there the licence screen opens, and it must name both bundled libraries.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.activities.helpscreen.AboutApp;
import com.ibm.de.ish.photo.gui.core.activities.helpscreen.HelpActv;
import com.ibm.de.ish.photo.gui.core.activities.helpscreen.LicensActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.common.utils.WebViewUtility;
import com.ibm.de.ish.photo.sdk.PhotoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * P13: the help list (its pages in the web view), the about screen with the app's and the SDKs'
 * versions, and the licences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HelpScreensTest {

    @Test
    public void helpAboutAndLicences() throws Exception {
        MainScreenActv main = PhotoAppFlow.registerThroughScreens(null).get();
        main.findViewById(R.id.hilfe_btn).performClick();
        HelpActv help = PhotoAppFlow.next(main, HelpActv.class).get();
        ListView list = help.findViewById(R.id.listview);
        // The URL array sets both the expected pages and how many list entries come before the
        // about entry.
        String[] urls = help.getResources().getStringArray(R.array.help_actv_urls);

        for (int i = 0; i < urls.length; i++) {
            // The position is passed as the item id too; each click makes the help screen start
            // the web view screen.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            WebViewUtility web = PhotoAppFlow.next(help, WebViewUtility.class).get();
            String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals(urls[i], url);
            // Fetches the URL for real through InfoPagesTest.get, so a page that cannot be served
            // fails the test.
            assertEquals(200, InfoPagesTest.get(url));
        }

        // The entry after the pages is the about screen.
        int about = urls.length;
        // With 4 URLs, for example, entries 0 to 3 are pages and entry 4 is the about screen.
        list.performItemClick(list.getAdapter().getView(about, null, list), about, about);
        AboutApp aboutApp = PhotoAppFlow.next(help, AboutApp.class).get();
        // The app version is a fixed literal, while the SDK versions are read at run time from the
        // SDK itself.
        assertEquals("1.1", text(aboutApp, R.id.settings_app_version));
        assertEquals(PhotoSDK.getInstance().getSDKVersion(), text(aboutApp, R.id.settings_sdk_version));
        assertEquals(PhotoSDK.getInstance().getBluePostBoxSDKVersion(), text(aboutApp, R.id.settings_bpb_version));
        // Without these checks, empty fields would pass the equality checks above whenever the SDK
        // also reported empty versions.
        assertFalse(text(aboutApp, R.id.settings_sdk_version).isEmpty());
        assertFalse(text(aboutApp, R.id.settings_bpb_version).isEmpty());

        aboutApp.findViewById(R.id.settings_license_container).performClick();
        LicensActv licences = PhotoAppFlow.next(aboutApp, LicensActv.class).get();
        String shown = text(licences, R.id.licens);
        assertTrue(shown, shown.contains("Eclipse Paho"));
        assertTrue(shown, shown.contains("Bouncy Castle"));
    }

    /**
     * Text of the TextView with this id; it throws if the view is missing or of another type.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
