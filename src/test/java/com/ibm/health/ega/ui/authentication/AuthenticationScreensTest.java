package com.ibm.health.ega.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ibm.ega.android.common.rx.SchedulerProvider;
import com.ibm.ega.android.common.util.StringExtKt;
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig;
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction;
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation;
import com.ibm.ega.central.CentralEgaMainActivity;
import com.ibm.ega.central.HealthFlow;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.authentication.login.LoginActivity;
import com.ibm.health.ega.ui.authentication.recovery.RegistrationRecoveryActivity;
import com.ibm.health.ega.ui.authentication.recovery.newkey.RegistrationRecoveryNewKeyActivity;
import com.ibm.health.ega.ui.authentication.recovery.options.HuiRecoveryBottomSheet;
import com.ibm.health.ega.ui.authentication.recovery.options.manual.ManualSecurityKeyHuiBottomSheet;
import com.ibm.health.ega.ui.authentication.recovery.options.scan.SecurityKeyScanBottomSheet;
import com.ibm.health.ega.ui.authentication.recovery.options.scan.SecurityKeyScanFragment;
import com.ibm.health.ega.ui.authentication.recovery.options.scan.SecurityKeyScanPresenter;
import com.ibm.health.ega.ui.authentication.registration.contract.RegistrationContractActivity;
import com.ibm.health.ega.ui.authentication.registration.prerequisites.RegistrationPrerequisitesActivity;
import com.ibm.health.ega.ui.authentication.requiredactions.ImmediatelyReturningActivity;
import com.ibm.health.ega.ui.authentication.requiredactions.key.error.RegistrationKeyErrorActivity;
import com.ibm.health.ega.ui.authentication.requiredactions.key.generate.RegistrationKeyGenerateActivity;
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.RegistrationKeySaveActivity;
import com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet.BottomSheetSaveKeyFragment;
import com.ibm.health.ega.ui.authentication.ui.AccessDeniedFragment;
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity;
import com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewActivity;
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase;
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper;
import com.ibm.health.ega.ui.common.persistence.MasterStore;
import com.ibm.health.ega.ui.config.AuthenticationConfig;
import com.ibm.health.ega.ui.config.EgaEnvironment;
import com.ibm.health.ega.ui.di.InitProvider;
import com.ibm.health.ega.ui.settings.contract.cancellation.information.CancellationInformationActivity;
import com.ibm.health.engine.MainTabActivity;
import com.ibm.health.ui.EgaFsInputField;
import com.ibm.health.ui.InternalHuiConfigKt;
import com.ibm.health.ui.bottomsheet.BottomSheet;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.standalone.StandAloneContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.AndroidHost;
import standin.AndroidKeyStore;
import standin.HealthBackend;

/**
 * The health record's access screens (jobs H2-H5): the developer login, a new user's registration
 * (terms, core-data consent, contract, key), an account in cancellation and the key recovery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationScreensTest {

    private static final String PROFILE = "user-profile-backend";
    /** CentralEgaMainActivity's extra for the host's auth code. */
    private static final String AUTH_CODE_EXTRA = "EXTRA_AUTH_CODE";

    /** Each test runs as a new process would: Koin and the developer login's key choice are process-wide. */
    @Before
    public void newProcess() throws Exception {
        for (Object[] field : new Object[][]{{InitProvider.class, "isKoinStarted", false}, {StandAloneContext.class, "koin", null}}) {
            Field declared = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            declared.setAccessible(true);
            declared.set(null, field[2]);
        }
        FixedGetOrGenerateKeyUseCase.INSTANCE.setAuthConfig(null);
    }

    /**
     * H3 and H4: a new user accepts the terms, consents to the core data and agrees to the contract;
     * then the key is generated, shown and saved. The realm keeps the deposited key pair and the main tabs open.
     */
    @Test
    public void newUserSavesTheKey() throws Exception {
        assertEquals(MainTabActivity.class.getName(), generateAndSaveTheKey(untilKeyGeneration()).getComponent().getClassName());
        assertTrue(HealthFlow.backend.stored(PROFILE, "userprofile/encryptionKeyPair").contains("PKCS1"));
    }

    /** The key generated, shown and saved; returns what the sign-in starts next. */
    private static Intent generateAndSaveTheKey(Intent generateIntent) throws Exception {
        ActivityController<RegistrationKeyGenerateActivity> generate =
                Robolectric.buildActivity(RegistrationKeyGenerateActivity.class, generateIntent).setup();
        Intent saveIntent = AndroidHost.awaitStartedActivity(generate.get(), 20000);
        assertEquals(RegistrationKeySaveActivity.class.getName(), saveIntent.getComponent().getClassName());
        Activity save = AndroidHost.start(saveIntent);
        awaitFingerprint(save, R.id.ega_registration_key_save_fingerprint);
        // The sheet offers the key as a PDF or a photo, to save or to share.
        saveTheKey(save, R.id.ega_registration_key_save_btn, "BottomSheet", R.id.ega_registration_key_save_check, R.id.ega_registration_key_save_confirm);

        returnResult(generate, saveIntent, save);
        awaitFinishing(generate.get());
        assertEquals(Activity.RESULT_OK, shadowOf(generate.get()).getResultCode());
        return deliver(generateIntent, generate.get());
    }

    /**
     * H4 in the new design (as a host sets it): when the device keystore refuses the new key, the error
     * screen offers to try again; the second try goes on to the save screen, whose sheet offers the
     * save options, and the confirmed key hands on to the main tabs.
     */
    @Test
    public void newDesignKeyGenerationFailureOffersTryAgainThenSavesTheKey() throws Exception {
        Intent generateIntent = untilKeyGeneration();
        InternalHuiConfigKt.initInternalHuiConfig(() -> true);
        AndroidKeyStore.refuseNextKey(true);
        try {
            ActivityController<RegistrationKeyGenerateActivity> generate =
                    Robolectric.buildActivity(RegistrationKeyGenerateActivity.class, generateIntent).setup();
            Intent errorIntent = AndroidHost.awaitStartedActivity(generate.get(), 40000);
            assertEquals(RegistrationKeyErrorActivity.class.getName(), errorIntent.getComponent().getClassName());
            Activity error = AndroidHost.start(errorIntent);
            assertNotNull(first(error.getWindow().getDecorView(), TextView.class, error.getString(R.string.ega_registration_key_error_title)));
            error.findViewById(R.id.ega_registration_key_error_button).performClick();
            assertTrue(error.isFinishing());
            assertEquals(RegistrationKeyErrorActivity.RESULT_TRY_AGAIN, shadowOf(error).getResultCode());

            returnResult(generate, errorIntent, error);
            Intent saveIntent = AndroidHost.awaitStartedActivity(generate.get(), 40000);
            assertEquals(RegistrationKeySaveActivity.class.getName(), saveIntent.getComponent().getClassName());
            assertFalse(generate.get().isFinishing());

            Activity save = AndroidHost.start(saveIntent);
            awaitFingerprint(save, R.id.ega_hui_registration_key_save_fingerprint);
            saveTheKey(save, R.id.ega_hui_registration_key_save_btn, "HuiBottomSheet", R.id.ega_hui_registration_key_save_check, R.id.ega_hui_registration_key_save_confirm);
            returnResult(generate, saveIntent, save);
            awaitFinishing(generate.get());
            assertEquals(MainTabActivity.class.getName(), deliver(generateIntent, generate.get()).getComponent().getClassName());
        } finally {
            AndroidKeyStore.refuseNextKey(false);
            InternalHuiConfigKt.initInternalHuiConfig(() -> false);
        }
    }

    /** H3: an excluded device gets the access-denied screen instead of the sign-in. */
    @Test
    public void excludedDeviceIsDenied() throws Exception {
        ShadowBuild.setManufacturer("Samsung");
        ShadowBuild.setProduct("serranoltexx");
        Activity authentication = AndroidHost.start(fromHost("auth-code-4711", AuthenticationActivity.class));
        assertNotNull(awaitFragment(authentication, AccessDeniedFragment.class));
        assertNull(shadowOf(authentication).getNextStartedActivity());
    }

    /** H3: an account in cancellation goes to the cancellation information instead of the main tabs. */
    @Test
    public void accountInCancellationShowsTheCancellationInformation() throws Exception {
        HealthBackend backend = HealthBackend.start();
        backend.put(PROFILE, "userprofile", new JSONObject().put("accountStatus", "CANCELLATION").toString());
        try {
            Intent next = HealthFlow.authenticateUntil(true);
            assertEquals(CancellationInformationActivity.class.getName(), next.getComponent().getClassName());
            Activity information = AndroidHost.start(next);
            assertNotNull(information.findViewById(R.id.ega_cancellation_info_cancel_btn));
        } finally {
            backend.remove(PROFILE, "userprofile");
        }
    }

    /**
     * H3: a required action the realm keeps for the user and the app has no screen for goes through
     * ImmediatelyReturningActivity, which hands it back at once; the sign-in then reopens the WebView
     * at the action's URI, marked unknown.
     */
    @Test
    public void requiredActionWithoutScreenReturnsAtOnce() throws Exception {
        HealthBackend backend = HealthBackend.start();
        backend.put(PROFILE, "userprofile", new JSONObject().put("requiredActions", new JSONArray().put("VERIFY_EMAIL")).toString());
        try {
            Intent started = HealthFlow.authenticateUntil(true);
            assertEquals(ImmediatelyReturningActivity.class.getName(), started.getComponent().getClassName());
            Activity returning = AndroidHost.start(started);
            assertTrue(returning.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(returning).getResultCode());
            Intent result = shadowOf(returning).getResultIntent();
            RequiredAction.Unknown action = (RequiredAction.Unknown) result.getSerializableExtra("connectRequiredAction");
            shadowOf(HealthFlow.authentication).receiveResult(started, Activity.RESULT_OK, result);
            Intent next = AndroidHost.awaitStartedActivity(HealthFlow.authentication, 20000);
            assertEquals(KeycloakWebviewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(action.getActionUri() + "&unknown=true",
                    ((OidcFlowConfig) next.getSerializableExtra(KeycloakWebviewActivity.OIDC_FLOW_CONFIG)).getUrl());
        } finally {
            backend.remove(PROFILE, "userprofile");
        }
    }

    /**
     * H2: without an auth code from the host the developer login comes up: environment and client
     * picks, the local feature config sheet, wiping the selected user, and the sign-in with a typed code,
     * by which a new user registers at the picked environment with the picked client and reaches the main tabs.
     */
    @Test
    public void developerLogin() throws Exception {
        Activity login = AndroidHost.start(fromHost(null, LoginActivity.class));
        RecyclerView environments = first(login.findViewById(R.id.ega_environment_picker), RecyclerView.class);
        row(environments, EgaEnvironment.TEST.ordinal()).performClick();
        login.findViewById(R.id.ega_local_config).performClick();
        assertNotNull(awaitFragment(login, "BottomSheet").getView().findViewById(R.id.ega_use_local_config_switch));
        login.onBackPressed();
        idle();

        ((EditText) login.findViewById(R.id.ega_auth_code)).setText("auth-code-4711");
        login.findViewById(R.id.ega_auth_sign_in_button).performClick();
        Intent authentication = AndroidHost.awaitStartedActivity(login, 20000);
        assertEquals(AuthenticationActivity.class.getName(), authentication.getComponent().getClassName());
        assertEquals("auth-code-4711", authentication.getStringExtra(AuthenticationActivity.EXTRA_AUTH_CODE));
        AuthenticationConfig config = (AuthenticationConfig) authentication.getSerializableExtra(AuthenticationActivity.EXTRA_AUTHENTICATION_CONFIG);
        assertEquals(EgaEnvironment.TEST, config.getEnvironment());
        assertEquals(CentralEgaMainActivity.Companion.getCENTRAL_OAUTH_CONFIG().getOAuthClientId(), config.getEgaOAuthClientConfig().getOAuthClientId());

        // Wiping the selected user forgets its registration on this device.
        PrerequisitesFulfilledUseCase prerequisites = new PrerequisitesFulfilledUseCase(MasterStore.Companion.persistent(login),
                config.getEgaOAuthClientConfig(), new LocalUserMapper(), SchedulerProvider.Companion.getDefault());
        prerequisites.setPrerequisitesFulfilled().blockingAwait();
        login.findViewById(R.id.ega_clear_user).performClick();
        for (int i = 0; i < 100 && prerequisites.hasPrerequisitesFulfilled().blockingGet(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertFalse(prerequisites.hasPrerequisitesFulfilled().blockingGet());

        HealthFlow.backend = HealthBackend.start();
        HealthFlow.backend.remove(PROFILE, "userprofile");
        HealthFlow.authentication = AndroidHost.start(authentication);
        Intent next = generateAndSaveTheKey(untilKeyGeneration(HealthFlow.followSignIn(HealthFlow.authentication)));
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    /** H2: the clear icon of the developer login's filled user field empties the field. */
    @Test
    public void developerLoginClearsTheUserField() throws Exception {
        Activity login = AndroidHost.start(fromHost(null, LoginActivity.class));
        EgaFsInputField user = login.findViewById(R.id.ega_child_user_input);
        user.setFieldValue("child-user-1");
        user.findViewById(R.id.ega_fs_input_field_clear).performClick();
        assertEquals("", user.getFieldValue());
    }

    /**
     * H5: on a new device the user who lost the key may ask for a new one (warning, then the key
     * generation in recovery mode); with the key at hand the options offer the QR scan or typing it.
     * The key shown at registration, typed in, opens the main tabs.
     */
    @Test
    public void newDeviceRecoversTheKey() throws Exception {
        Intent recoveryIntent = untilRecovery();
        Activity recovery = AndroidHost.start(recoveryIntent);
        recovery.findViewById(R.id.ega_registration_recovery_forgot_key).performClick();
        positive(recovery);
        Intent newKey = AndroidHost.awaitStartedActivity(recovery, 20000);
        assertEquals(RegistrationRecoveryNewKeyActivity.class.getName(), newKey.getComponent().getClassName());
        Activity screen = AndroidHost.start(newKey);
        screen.findViewById(R.id.ega_registration_recovery_enter_key).performClick();
        positive(screen);
        Intent generate = AndroidHost.awaitStartedActivity(screen, 20000);
        assertEquals(RegistrationKeyGenerateActivity.class.getName(), generate.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        recovery.findViewById(R.id.ega_registration_recovery_enter_key).performClick();
        Fragment sheet = awaitFragment(recovery, "SECURITY_KEY_OPTIONS_BOTTOMSHEET");
        row(awaitList(sheet.getView(), 2), 0).performClick();
        assertNotNull(awaitFragment(sheet, SecurityKeyScanFragment.class).getView().findViewById(R.id.barcode_scanner));
        recovery.onBackPressed();
        row(awaitList(sheet.getView(), 2), 1).performClick();
        awaitView(recovery, EditText.class).setText(recoveryKey);
        first(recovery.getWindow().getDecorView(), Button.class, recovery.getString(R.string.ega_continue)).performClick();
        awaitFinishing(recovery);
        Intent next = deliver(recoveryIntent, recovery);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    /** H5: a barcode that is no QR code is passed over, and the key's QR code read after it still opens the main tabs. */
    @Test
    public void keyScanPassesOverABarcodeThatIsNoQrCode() throws Exception {
        Intent recoveryIntent = untilRecovery();
        Activity recovery = AndroidHost.start(recoveryIntent);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        recovery.findViewById(R.id.ega_registration_recovery_enter_key).performClick();
        Fragment sheet = awaitFragment(recovery, "SECURITY_KEY_OPTIONS_BOTTOMSHEET");
        row(awaitList(sheet.getView(), 2), 0).performClick();
        java.lang.reflect.Field presenter = SecurityKeyScanFragment.class.getDeclaredField("presenter$delegate");
        presenter.setAccessible(true);
        SecurityKeyScanPresenter scan = (SecurityKeyScanPresenter) ((kotlin.Lazy<?>) presenter.get(awaitFragment(sheet, SecurityKeyScanFragment.class))).getValue();
        scan.onQRCodeScanned(new BarcodeResult(new Result("4006381333931", null, null, BarcodeFormat.EAN_13), null));
        scan.onQRCodeScanned(new BarcodeResult(new Result(recoveryKey, null, null, BarcodeFormat.QR_CODE), null));
        awaitFinishing(recovery);
        assertEquals(MainTabActivity.class.getName(), deliver(recoveryIntent, recovery).getComponent().getClassName());
    }

    /**
     * H5 in the new design (as a host sets it): the forgotten key leads through the new-key screen
     * to the key generation; the options come as stacked sheets (scan, back, manual entry).
     */
    @Test
    public void newDeviceRecoversTheKeyInTheNewDesign() throws Exception {
        Intent recoveryIntent = untilRecovery();
        InternalHuiConfigKt.initInternalHuiConfig(() -> true);
        try {
            Activity recovery = AndroidHost.start(recoveryIntent);
            recovery.findViewById(R.id.ega_hui_registration_recovery_forgot_key).performClick();
            positive(recovery);
            Activity screen = AndroidHost.start(AndroidHost.awaitStartedActivity(recovery, 20000));
            assertTrue(screen instanceof RegistrationRecoveryNewKeyActivity);
            screen.findViewById(R.id.ega_registration_recovery_enter_key_new).performClick();
            positive(screen);
            Intent generate = AndroidHost.awaitStartedActivity(screen, 20000);
            assertEquals(RegistrationKeyGenerateActivity.class.getName(), generate.getComponent().getClassName());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            recovery.findViewById(R.id.ega_hui_registration_recovery_enter_key).performClick();
            View options = awaitFragment(recovery, HuiRecoveryBottomSheet.class).getView();
            row(awaitList(options, 2), 0).performClick();
            Fragment scan = awaitFragment(recovery, SecurityKeyScanBottomSheet.class);
            assertNotNull(awaitFragment(scan, SecurityKeyScanFragment.class).getView().findViewById(R.id.barcode_scanner));
            recovery.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(scan.isAdded());
            Thread.sleep(500); // the options take one click per half second
            row(awaitList(options, 2), 1).performClick();
            View manual = awaitFragment(recovery, ManualSecurityKeyHuiBottomSheet.class).getView();
            awaitView(recovery, EditText.class).setText(recoveryKey);
            assertTrue(first(manual, Button.class, recovery.getString(R.string.ega_continue)).getGlobalVisibleRect(new Rect())); // the sheet's button is on the screen
            first(manual, Button.class, recovery.getString(R.string.ega_continue)).performClick();
            awaitFinishing(recovery);
            assertEquals(MainTabActivity.class.getName(), deliver(recoveryIntent, recovery).getComponent().getClassName());
        } finally {
            InternalHuiConfigKt.initInternalHuiConfig(() -> false);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Follows the start chain from the host's CentralEgaMainActivity (with or without an auth code) to the target screen. */
    private static Intent fromHost(String authCode, Class<? extends Activity> target) throws Exception {
        HealthBackend.start();
        AndroidKeyStore.install();
        Intent next = CentralEgaMainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), String.valueOf(authCode), "jwt.payload.sig", "DEV");
        if (authCode == null) {
            next.removeExtra(AUTH_CODE_EXTRA);
        }
        for (int hop = 0; hop < 4 && !next.getComponent().getClassName().equals(target.getName()); hop++) {
            next = AndroidHost.awaitStartedActivity(AndroidHost.start(next), 20000);
        }
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A new user on a new device: through the prerequisites and the contract up to the key generation. */
    private static Intent untilKeyGeneration() throws Exception {
        HealthBackend.start().remove(PROFILE, "userprofile");
        return untilKeyGeneration(HealthFlow.authenticateUntil(false));
    }

    /** From a new user's sign-in through the prerequisites and the contract up to the key generation. */
    private static Intent untilKeyGeneration(Intent next) throws Exception {
        next = passPrerequisites(next);
        assertEquals(RegistrationContractActivity.class.getName(), next.getComponent().getClassName());
        Activity contract = AndroidHost.start(next);
        check(contract, R.id.ega_registration_checkbox_data_privacy);
        contract.findViewById(R.id.ega_registration_accept2).performClick();
        idle();
        positive(contract);
        awaitFinishing(contract);
        return deliver(next, contract);
    }

    private static String recoveryKey;

    /**
     * A user registered on another device (key pair kept in the profile) signs in on a new one:
     * through the prerequisites and the WebView up to the recovery screen.
     */
    private static Intent untilRecovery() throws Exception {
        HealthBackend.start().remove(PROFILE, "userprofile");
        Intent next = HealthFlow.authenticateUntil(false);
        KeyInformation key = HealthFlow.depositKeyPair(config());
        recoveryKey = StringExtKt.toHex(key.getRecoveryKey().getKey().getEncoded());
        // The key was made on the other device: this one forgets it.
        HealthFlow.forgetKeys(config());
        next = passPrerequisites(next);
        assertEquals(RegistrationRecoveryActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static AuthenticationConfig config() {
        return (AuthenticationConfig) HealthFlow.authentication.getIntent()
                .getSerializableExtra(AuthenticationActivity.EXTRA_AUTHENTICATION_CONFIG);
    }

    /** The terms screen and the core-data consent sheet; returns what AuthenticationActivity starts next. */
    private static Intent passPrerequisites(Intent intent) throws Exception {
        assertEquals(RegistrationPrerequisitesActivity.class.getName(), intent.getComponent().getClassName());
        Activity prerequisites = AndroidHost.start(intent);
        check(prerequisites, R.id.ega_fs_checkbox_terms);
        check(prerequisites, R.id.ega_fs_checkbox_data_privacy);
        prerequisites.findViewById(R.id.ega_registration_accept).performClick();
        idle();
        // The core-data consent sheet: tick the consent and confirm with the sheet's button.
        Fragment sheet = awaitFragment(prerequisites, "BottomSheet");
        check(sheet.getView(), R.id.ega_consent_checkbox);
        // The sheet's button (an arrow until the text is read, then the confirmation).
        View fab = sheet.getView().findViewById(R.id.ega_bottomsheet_fab);
        for (int i = 0; i < 40 && !prerequisites.isFinishing(); i++) {
            fab.performClick();
            idle();
            Thread.sleep(100);
        }
        assertTrue("consent not given: " + ((BottomSheet) sheet).getBottomBarState(), prerequisites.isFinishing());
        return deliver(intent, prerequisites);
    }

    /** Hands a finished screen's result back to AuthenticationActivity and follows the sign-in on. */
    private static Intent deliver(Intent started, Activity finished) throws Exception {
        shadowOf(HealthFlow.authentication).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return HealthFlow.followSignIn(HealthFlow.authentication);
    }

    private static void check(Activity activity, int checkbox) {
        check(activity.getWindow().getDecorView(), checkbox);
    }

    private static void check(View root, int checkbox) {
        root.findViewById(checkbox).findViewById(R.id.ega_fs_checkbox).performClick();
        idle();
    }

    /** Waits for a shown fragment: a dialog (null), one with the tag (String) or of the class. */
    private static Fragment awaitFragment(Object host, Object which) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            FragmentManager manager = host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                    : ((FragmentActivity) host).getSupportFragmentManager();
            for (Fragment fragment : manager.getFragments()) {
                if (which == null ? fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        : (which.equals(fragment.getTag()) || which.equals(fragment.getClass())) && fragment.getView() != null) {
                    return fragment;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no fragment " + which + " on " + host);
    }

    private static void positive(Activity activity) throws InterruptedException {
        Dialog dialog = ((DialogFragment) awaitFragment(activity, null)).getDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }

    private static RecyclerView awaitList(View root, int items) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            RecyclerView list = first(root, RecyclerView.class);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= items) {
                return list;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no list of " + items);
    }

    /** The list's row at the position, laid out on a screen large enough for every row. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> T awaitView(Activity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            T view = first(activity.getWindow().getDecorView(), type);
            if (view != null) {
                return view;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T extends View> T first(View root, Class<T> type) {
        return first(root, type, null);
    }

    /** The first visible view of the type (with the text, if given) below root. */
    private static <T extends View> T first(View root, Class<T> type, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the presenter's key load to show the fingerprint (hex, spaced) in the text view. */
    /** The save screen's button opens the sheet with the four save options; the confirmed check finishes the screen with OK. */
    private static void saveTheKey(Activity save, int button, String sheetTag, int checkbox, int confirm) throws InterruptedException {
        save.findViewById(button).performClick();
        awaitList(awaitFragment(awaitFragment(save, sheetTag), BottomSheetSaveKeyFragment.class).getView(), 4);
        check(save, checkbox);
        save.findViewById(confirm).performClick();
        awaitFinishing(save);
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
    }

    /** Hands a finished screen's result back to the key generation, as Android does when it returns to it. */
    private static void returnResult(ActivityController<RegistrationKeyGenerateActivity> generate, Intent started, Activity finished) {
        generate.pause().stop();
        shadowOf(generate.get()).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        generate.restart().start().resume();
    }

    private static void awaitFingerprint(Activity activity, int id) throws InterruptedException {
        TextView view = activity.findViewById(id);
        for (int i = 0; i < 400 && view.getText().length() == 0; i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(view.getText().toString().replace(" ", "").matches("[0-9a-fA-F]{32,}"));
    }

    private static void awaitFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(activity + " did not finish", activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
