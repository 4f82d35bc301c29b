/*
 * Drives the health record's start chain under Robolectric with a plain Application. followToLogin
 * starts each activity from its intent and waits for the next one it launches, stopping at the
 * first auth-code or login screen. The tests use it to reach the auth-code screen and check that
 * this screen passes the code on to AuthenticationActivity and finishes. Other tests feed result
 * code 1001 back into CentralEgaMainActivity to raise its error dialog, check that recreation
 * starts nothing new behind that dialog, and carry the code through CordovaHost's plugin call to
 * the JavaScript callback as an error. HealthFlow.signIn must reach a screen with filter tabs.
 */
package com.ibm.ega.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig;
import com.ibm.health.contract.AppResultActivity;
import com.ibm.ega.android.common.rx.SchedulerProvider;
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase;
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper;
import com.ibm.health.ega.ui.common.persistence.MasterStore;
import com.ibm.health.ega.ui.config.AuthenticationConfig;
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaUserAgentKtKt;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation;
import org.json.JSONObject;
import com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewActivity;
import com.ibm.health.ega.ui.authentication.login.LoginActivity;
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity;
import com.ibm.health.ega.ui.authentication.ui.authcode.AuthCodeActivity;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AndroidHost;
import standin.AndroidKeyStore;
import standin.HealthBackend;
import standin.CordovaHost;

/**
 * The health record's start chain as the Cordova plugin opens it: CentralEgaMainActivity with an
 * authorization code, JWT and environment → HealthContainer.init/start → AppResultActivity → the
 * login screen; and an eGA error code travelling back to the plugin's JavaScript callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CentralEgaStartTest {

    /** Follows the started activities from CentralEgaMainActivity until a login screen is reached. */
    static List<Intent> followToLogin(Intent start) throws Exception {
        List<Intent> chain = new ArrayList<>();
        Intent next = start;
        // Six hops bound the walk, so a chain that loops or never reaches a login fails with the
        // collected intents instead of hanging.
        for (int hop = 0; hop < 6; hop++) {
            // The intent is recorded before the name check, so the returned chain ends with the
            // login intent itself, which is never started here.
            chain.add(next);
            String name = next.getComponent().getClassName();
            if (name.equals(AuthCodeActivity.class.getName()) || name.equals(LoginActivity.class.getName())) {
                return chain;
            }
            Activity activity = AndroidHost.start(next);
            // Each hop waits up to 20000 ms; when nothing starts in time, awaitStartedActivity
            // throws an AssertionError, which the recreation test relies on.
            next = AndroidHost.awaitStartedActivity(activity, 20000);
        }
        throw new AssertionError("no login screen reached: " + chain);
    }

    @Test
    public void withAuthCodeTheChainReachesTheAuthCodeLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The code given here is the value later expected in EXTRA_AUTH_CODE.
        Intent intent = CentralEgaMainActivity.Companion.createIntent(app, "auth-code-4711", "jwt.payload.sig", "DEV");
        List<String> chain = new ArrayList<>();
        List<Intent> started = followToLogin(intent);
        for (Intent i : started) {
            chain.add(i.getComponent().getClassName());
        }
        System.out.println("start chain: " + chain);
        assertEquals(CentralEgaMainActivity.class.getName(), chain.get(0));
        // AppResultActivity only has to appear somewhere in the chain; on failure the message
        // shows the whole chain.
        assertTrue(chain.toString(), chain.contains(AppResultActivity.class.getName()));
        // With an authorization code present, the chain ends on AuthCodeActivity rather than
        // LoginActivity.
        assertEquals(AuthCodeActivity.class.getName(), chain.get(chain.size() - 1));

        // The login screen comes up and hands the authorization code on to the regular login.
        Activity authCode = AndroidHost.start(started.get(started.size() - 1));
        Intent next = AndroidHost.awaitStartedActivity(authCode, 20000);
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        // The code given to the start intent must arrive unchanged.
        assertEquals("auth-code-4711", next.getStringExtra("EXTRA_AUTH_CODE"));
    }

    /** The login screen hands its code on and closes, so closing the login does not come back to it to ask for another. */
    @Test
    public void authCodeLoginClosesOnceItHandsTheCodeOn() throws Exception {
        List<Intent> started = followToLogin(CentralEgaMainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "auth-code-4711", "jwt.payload.sig", "DEV"));
        Activity authCode = AndroidHost.start(started.get(started.size() - 1));
        AndroidHost.awaitStartedActivity(authCode, 20000);
        // isFinishing is read after the next activity has started, so finish must have been called
        // by then.
        assertTrue(authCode.isFinishing());
    }

    /** An eGA error dialog that is up when the activity is recreated (a turn) stays, and eGA is not started again behind it. */
    @Test
    public void egaErrorDialogOutlivesRecreationWithoutRestartingEga() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CentralEgaMainActivity> main = Robolectric.buildActivity(CentralEgaMainActivity.class,
                CentralEgaMainActivity.Companion.createIntent(app, "auth-code-4711", "jwt.payload.sig", "DEV")).setup();
        // The intent that started AppResultActivity is kept to serve as the request when the
        // result is fed back.
        Intent appResult = AndroidHost.awaitStartedActivity(main.get(), 20000);
        main.pause();
        // The result is delivered while the activity is paused, as the framework does before
        // resuming it, with code 1001 and no data.
        shadowOf(main.get()).receiveResult(appResult, 1001, null);
        main.resume();
        // Idling the main looper runs posted work, so the dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no error dialog", ShadowAlertDialog.getLatestAlertDialog());

        // recreate destroys and rebuilds the activity, as a configuration change would.
        main.recreate();
        Intent again = null;
        // Here a timeout means nothing was started, which is the expected outcome; a started
        // intent is caught by the assertion that follows.
        try {
            again = AndroidHost.awaitStartedActivity(main.get(), 5000);
        } catch (AssertionError nothingStarted) {
            // as it should be
        }
        assertNull("eGA started again behind the dialog: " + again, again);
    }

    @Test
    public void signInAtTheWebViewReachesTheMainTabs() throws Exception {
        Activity main = HealthFlow.signIn();
        // The tab layout id comes from the engine module's R class.
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(com.ibm.health.engine.R.id.ega_tab_layout_filter);
        assertTrue("no tabs", tabs.getTabCount() > 0);
    }

    @Test
    public void egaErrorCodeReachesThePluginCallback() throws Exception {
        CordovaHost host = CordovaHost.create();
        String callbackId = "CordovaCentralEgaPlugin1";
        // The arguments are a JSON array ordered code, JWT, environment, the same three values
        // createIntent takes in the other tests.
        host.exec("CordovaCentralEgaPlugin", "startEgaCentral", callbackId, "[\"auth-code-4711\",\"jwt.payload.sig\",\"DEV\"]");
        shadowOf(Looper.getMainLooper()).idle();
        // The plugin must start CentralEgaMainActivity for a result, so the host records it
        // together with its intent.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("the plugin started nothing", started);
        assertEquals(CentralEgaMainActivity.class.getName(), started.intent.getComponent().getClassName());

        // eGA comes back to CentralEgaMainActivity with the connection error code (1001), as
        // AppResultActivity finishes with a logout reason.
        ActivityController<CentralEgaMainActivity> main =
                Robolectric.buildActivity(CentralEgaMainActivity.class, started.intent).setup();
        Intent appResult = AndroidHost.awaitStartedActivity(main.get(), 20000);
        ActivityController<AppResultActivity> result =
                Robolectric.buildActivity(AppResultActivity.class, appResult).setup();
        // The logout reason arrives through onNewIntent on a copy of the start intent, and the
        // activity finishes with that reason as its result code.
        result.newIntent(new Intent(appResult).putExtra(AppResultActivity.EXTRA_LOGOUT_REASON, 1001));
        assertTrue(result.get().isFinishing());
        int reason = shadowOf(result.get()).getResultCode();
        assertEquals(1001, reason);

        main.pause();
        // AppResultActivity's result code goes back to the main activity, which then shows the
        // error dialog.
        shadowOf(main.get()).receiveResult(appResult, reason, null);
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no error dialog", dialog);
        // Confirming the dialog finishes the activity and keeps 1001 as its result code.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().isFinishing());
        assertEquals(1001, shadowOf(main.get()).getResultCode());

        // The plugin host receives the main activity's result code and data as the answer to the
        // activity it started.
        shadowOf(host).receiveResult(started.intent, shadowOf(main.get()).getResultCode(),
                shadowOf(main.get()).getResultIntent());
        // Waits up to 10000 ms for the callback, which must carry status ERROR and the code as a
        // string message.
        PluginResult answer = host.await(callbackId, 10000);
        assertEquals(PluginResult.Status.ERROR.ordinal(), answer.getStatus());
        assertEquals("1001", answer.getMessage());
    }
}
