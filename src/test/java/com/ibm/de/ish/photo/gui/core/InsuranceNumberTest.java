/*
 * Checks that the insurance number screen shows exactly the number typed during registration. The
 * screen is opened from the service list after a full registration without a password.
 */
package com.ibm.de.ish.photo.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ChangeAddressActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ChangeBankAccountActv;
import com.ibm.de.ish.photo.gui.core.activities.service.MyVsnrActv;
import com.ibm.de.ish.photo.gui.core.activities.service.PhoneCallRequestActv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.AndroidHost;
import standin.PhotoWebService;

/**
 * P11: the insurance number the user registered with, shown on its screen.
 * Reached from the main screen's "more" list of an app registered through its screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InsuranceNumberTest {

    /**
     * Main screen left behind by the registration in the setup method.
     */
    private MainScreenActv main;

    @Before
    public void registered() throws Exception {
        // Each test starts from its own registration, which typed PhotoAppFlow.NUMBER as the
        // insurance number.
        main = PhotoAppFlow.registerThroughScreens(null).get();
    }

    @Test
    public void insuranceNumber() throws Exception {
        MyVsnrActv vsnr = PhotoAppFlow.openService(main, "MY_VSNR_KEY", MyVsnrActv.class).get();
        // Comparing with the shared constant ties the shown value to what registration typed.
        assertEquals(PhotoAppFlow.NUMBER, ((TextView) vsnr.findViewById(R.id.vsnr_number)).getText().toString());
    }
}
