package com.ibm.ega.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.webkit.WebView;

import com.ibm.ega.android.common.rx.SchedulerProvider;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaUserAgentKtKt;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig;
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation;
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity;
import com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewActivity;
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase;
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper;
import com.ibm.health.ega.ui.common.persistence.MasterStore;
import com.ibm.health.ega.ui.config.AuthenticationConfig;
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig;

import org.json.JSONObject;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import standin.AndroidHost;
import standin.AndroidKeyStore;
import standin.HealthBackend;

/**
 * Test helper: the health record opened from CentralEgaMainActivity as the Cordova plugin opens it,
 * signed in at the WebView by a returning user (terms accepted, key pair made at an earlier
 * registration, its public key kept in the profile at the backend), up to MainTabActivity.
 */
public final class HealthFlow {

    public static HealthBackend backend;
    /** The AuthenticationActivity of the last sign-in. */
    public static Activity authentication;

    private HealthFlow() {
    }

    /** Runs the sign-in and returns the started, resumed MainTabActivity. */
    public static Activity signIn() throws Exception {
        Intent main = authenticateUntil(true);
        assertEquals(com.ibm.health.engine.MainTabActivity.class.getName(), main.getComponent().getClassName());
        return AndroidHost.start(main);
    }

    /**
     * Opens the chain up to AuthenticationActivity's sign-in and follows it; with {@code returningUser}
     * the device and profile hold an earlier registration. Returns the first activity started after
     * the WebView sign-in.
     */
    public static Intent authenticateUntil(boolean returningUser) throws Exception {
        backend = HealthBackend.start();
        // Each test's app starts with fresh storage, so the device keystore starts empty too.
        AndroidKeyStore.clearKeys();
        AndroidKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = CentralEgaStartTest.followToLogin(
                CentralEgaMainActivity.Companion.createIntent(app, "auth-code-4711", "jwt.payload.sig", "DEV"));
        Intent next = AndroidHost.awaitStartedActivity(AndroidHost.start(started.get(started.size() - 1)), 20000);
        AuthenticationConfig auth = (AuthenticationConfig) next.getSerializableExtra(AuthenticationActivity.EXTRA_AUTHENTICATION_CONFIG);
        try {
            // The app's own profile provider, which Koin makes once per JVM with the first test's app data, outlives the
            // test (in use it goes with the app data): once a logout cleared its key (a cancellation), it makes a new one
            // here while the key store is empty, as at a registration; after the sign-in it would find this test's key
            // pair in the key store but not its encrypted parts in its own (the first test's) app data.
            ((ProfileProvider) StandAloneContext.INSTANCE.getKoin().getKoinContext().getInstanceRegistry().resolve(new InstanceRequest<>("",
                    JvmClassMappingKt.getKotlinClass(ProfileProvider.class), null, ParameterListKt.emptyParameterDefinition())))
                    .provideGetOrGenerateKeyUseCase().getOrGenerateKey().blockingGet();
        } catch (IllegalStateException firstSignIn) {
            // Not made before the first sign-in in this JVM, which makes it with this test's app data.
        }
        // A fresh install: nothing of an earlier sign-in in this process stays on the device.
        forgetKeys(auth);
        MasterStore.Companion.persistent(app).wipe().blockingAwait();
        if (returningUser) {
            EgaOAuthClientConfig client = auth.getEgaOAuthClientConfig();
            new PrerequisitesFulfilledUseCase(MasterStore.Companion.persistent(app), client,
                    new LocalUserMapper(), SchedulerProvider.Companion.getDefault()).setPrerequisitesFulfilled().blockingAwait();
            depositKeyPair(auth);
        }
        authentication = AndroidHost.start(next);
        return followSignIn(authentication);
    }

    /**
     * Makes the user's key pair on this device, as a registration does, and keeps it in the profile
     * at the backend (the private key encrypted with the recovery key); returns it.
     */
    public static KeyInformation depositKeyPair(AuthenticationConfig auth) throws Exception {
        KeyInformation key = profile(auth).provideGetOrGenerateKeyUseCase().getOrGenerateKey().blockingGet();
        String publicKey = CommunicationProvider.Factory.INSTANCE.get(communication(auth)).provideEncryptionKeyFactory().getPublicKeyInPKCS1(key.getPublicKey());
        backend.put("user-profile-backend", "userprofile/encryptionKeyPair", new JSONObject()
                .put("publicKey", new JSONObject().put("key", publicKey).put("format", "PKCS1"))
                .put("privateKey", new JSONObject().put("key", Base64.getEncoder().encodeToString(key.getEncryptedPrivateKey()))
                        .put("format", "PKCS8")).toString());
        return key;
    }

    /** The device forgets the user's key pair (the SDK's key data and the Android key store). */
    public static void forgetKeys(AuthenticationConfig auth) {
        profile(auth).provideClearKeystoreUseCase().clearAllUsers().blockingAwait();
        AndroidKeyStore.clearKeys();
    }

    private static CommunicationProvider.Configuration communication(AuthenticationConfig auth) {
        return new CommunicationProvider.Configuration(auth.getEnvironment().getEnvironment(), EgaUserAgentKtKt.getEgaUserAgent(),
                null, auth.getEgaOAuthClientConfig().getLocalUser());
    }

    private static ProfileProvider profile(AuthenticationConfig auth) {
        EgaOAuthClientConfig client = auth.getEgaOAuthClientConfig();
        return ProfileProvider.Factory.INSTANCE.get(new ProfileProvider.Configuration(communication(auth), RuntimeEnvironment.getApplication(),
                client.getOAuthClientId(), client.getIdentityProviderTag()));
    }

    /** Follows AuthenticationActivity through the WebView sign-in; returns the first other activity it starts. */
    public static Intent followSignIn(Activity authentication) throws Exception {
        Intent next;
        for (int hop = 0; hop < 6; hop++) {
            next = AndroidHost.awaitStartedActivity(authentication, 20000);
            if (!next.getComponent().getClassName().equals(KeycloakWebviewActivity.class.getName())) {
                return next;
            }
            // The WebView's part: the sign-in page redirects to ega://login#..., which the activity's client catches.
            OidcFlowConfig config = (OidcFlowConfig) next.getSerializableExtra(KeycloakWebviewActivity.OIDC_FLOW_CONFIG);
            Activity keycloak = AndroidHost.start(next);
            WebView webView = keycloak.findViewById(com.ibm.health.ega.ui.R.id.wv_keycloak);
            assertFalse(keycloak.findViewById(com.ibm.health.ega.ui.R.id.ega_keycloak_maintenance).getGlobalVisibleRect(new Rect())); // nothing takes the sign-in page's place
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, backend.redirectOf(config.getUrl(), config.getCookies())));
            assertTrue(keycloak.isFinishing());
            shadowOf(authentication).receiveResult(next, shadowOf(keycloak).getResultCode(), shadowOf(keycloak).getResultIntent());
        }
        throw new AssertionError("sign-in did not end");
    }
}
