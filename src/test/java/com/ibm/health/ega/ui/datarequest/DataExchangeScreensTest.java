package com.ibm.health.ega.ui.datarequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.models.items.Address;
import com.ibm.ega.android.communication.models.items.EgaFeature;
import com.ibm.ega.android.communication.models.items.HumanName;
import com.ibm.ega.android.communication.models.items.Practitioner;
import com.ibm.ega.android.communication.models.items.QualificationCode;
import com.ibm.ega.android.communication.models.items.ToggleConfig;
import com.ibm.ega.android.communication.models.ServerFlag;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.datatransfer.models.dto.CareProviderResponseDTO;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.central.HealthFlow;
import com.ibm.health.ega.ui.EgaModule;
import com.ibm.health.ega.ui.authentication.cache.ClearCacheUseCase;
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider;
import com.ibm.health.ega.ui.datarequest.careprovider.consent.CareProviderConsentFragment;
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProvidersFragment;
import com.ibm.health.ega.ui.datarequest.careprovider.summary.CareProviderSummaryFragment;
import com.ibm.health.ega.ui.common.barcodescan.BarcodeScannerFragment;
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourceSelectionFragment;
import com.ibm.health.ega.ui.datarequest.practitioner.consent.PractitionerServiceConsentBottomSheet;
import com.ibm.health.ega.ui.datarequest.practitioner.consent.PractitionerServiceConsentFragment;
import com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode.GDTBarcodeFragment;
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingBottomSheet;
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingFragment;
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix.KvConnectDataMatrixFragment;
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionBottomSheet;
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionFragment;
import com.ibm.health.ega.ui.datarequest.insurance.consent.DataPoolConsentFragment;
import com.ibm.health.contract.HealthEngineActivity;
import com.ibm.health.engine.IbmHealthEngineActions;
import com.ibm.health.engine.MainTabActivity;
import com.ibm.health.engine.serviceentry.ServiceEntriesFragment;
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment;
import com.ibm.health.ui.bottomsheet.BottomSheetLayout;
import com.ibm.health.ui.imageview.ImageViewActivity;
import com.ibm.health.ui.popupmenu.EgaPopupMenu;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.practitioner.detail.PractitionerDetailActivity;
import com.ibm.health.ega.ui.practitioner.detail.hidden.HiddenPractitionerDetailActivity;
import com.ibm.health.ega.ui.practitioner.list.PractitionersFragment;
import com.ibm.health.ega.ui.kvconnect.KvConnectWrapperDetailActivity;
import com.ibm.health.ega.ui.timeline.TimelineFragment;

import arrow.core.Either;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import kotlin.jvm.JvmClassMappingKt;

import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.mail.smime.SMIMEEnvelopedGenerator;
import org.bouncycastle.mail.smime.SMIMESignedGenerator;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import standin.AndroidHost;
import standin.AndroidKeyStore;
import standin.HealthBackend;

/**
 * The data exchange screens of the health record, each reached the way the app reaches it after a
 * real sign-in against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataExchangeScreensTest {

    /** The main tabs of the test's sign-in. */
    private ActivityController<MainTabActivity> mainTabs;

    /**
     * The user leaves the main tabs: their open sheet and the loads their screens still wait for go
     * with them (left open, a late answer laid out their window while Robolectric set up the next
     * test, which has no Application then). Then what the logout clears (the SDKs' caches live as
     * long as the process, here the test JVM).
     */
    @After
    public void closeAndClearCaches() {
        if (mainTabs != null) {
            mainTabs.close();
        }
        koin(ClearCacheUseCase.class).execute().blockingAwait();
    }

    /** H29: the doctors tab lists the practitioner kept at the backend; its detail; the hidden ones. */
    @Test
    public void practitionersTabOpensDetailAndHiddenPractitioners() throws Exception {
        FragmentActivity main = signIn();
        EgaPractitionerInteractor practitioners = koin(EgaPractitionerInteractor.class);
        practitioners.upload(practitioner("Dr. Erika Muster", true)).blockingGet();
        practitioners.upload(practitioner("Dr. Hans Verborgen", false)).blockingGet();
        selectTab(main, main.getString(R.string.ega_tab_doctors_title));
        PractitionersFragment tab = awaitFragment(main, PractitionersFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.ega_practitioners_fragment_recycler);
        await(() -> texts(main, "practitioners").contains("Dr. Erika Muster"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Dr. Erika Muster")) {
                ((SwipeLayout) list.getChildAt(i)).getSurfaceView().performClick();
            }
        }
        Activity detail = AndroidHost.start(AndroidHost.awaitStartedActivity(main, 5000));
        await(() -> texts(detail, "practitioner-detail").contains("Dr. Erika Muster"));

        // The tab's menu: its entry for them lists the hidden practitioners, where one is shown again.
        EgaPopupMenu popup = tab.requireView().findViewById(R.id.ega_practitioners_popup_menu);
        popup.performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < popup.getItems().size(); i++) {
            if (popup.getItems().get(i).getIconRes() == R.drawable.ega_hide) {
                menu.performItemClick(null, i, i);
            }
        }
        Intent hidden = AndroidHost.awaitStartedActivity(main, 5000);
        assertEquals(HiddenPractitionerDetailActivity.class.getName(), hidden.getComponent().getClassName());
        Activity hiddenList = AndroidHost.start(hidden);
        await(() -> texts(hiddenList, "hidden-practitioners").contains("Dr. Hans Verborgen"));
        hiddenList.findViewById(R.id.ega_practitioner_unhide).performClick();
        await(() -> kept(practitioners, "Dr. Hans Verborgen").getActive());

        // The header's connect button: the service consent first; once kvconnect and gdt are consented, the coupling options.
        View connect = tab.requireView().findViewById(R.id.ega_practitioners_header_connect_button);
        assertTrue(connect.isShown());
        connect.performClick();
        awaitFragment(main, PractitionerServiceConsentBottomSheet.class);
        await(() -> texts(main, "connect-consent").contains(main.getString(R.string.ega_datarequest_doctor_agreement_header_title)));
        main.getSupportFragmentManager().popBackStackImmediate();
        HealthFlow.backend.put("user-profile-backend", "userprofile/services/gdt/consent", "{\"status\":\"GRANTED\"}");
        HealthFlow.backend.put("user-profile-backend", "userprofile/services/kvconnect/consent", "{\"status\":\"GRANTED\"}");
        connect.performClick();
        awaitFragment(main, KVConnectCouplingBottomSheet.class);
        item(awaitFragment(main, KVConnectCouplingFragment.class).requireView(), R.id.ega_list_recyclerview, 1);
    }

    /** H29: back on the service consent, the first screen of the connect button's sheet, closes the sheet. */
    @Test
    public void backOnTheConnectConsentClosesItsSheet() throws Exception {
        FragmentActivity main = signIn();
        selectTab(main, main.getString(R.string.ega_tab_doctors_title));
        awaitFragment(main, PractitionersFragment.class).requireView().findViewById(R.id.ega_practitioners_header_connect_button).performClick();
        awaitFragment(main, PractitionerServiceConsentFragment.class);
        main.onBackPressed();
        await(() -> find(main, PractitionerServiceConsentBottomSheet.class) == null);
    }

    /** H30: the "+" menu's data request entry shows the sources the insurer offers. */
    @Test
    public void plusMenuDataRequestOffersTheDataSources() throws Exception {
        FragmentActivity main = signIn();
        openDataRequest(main);
        await(() -> texts(main, "data-sources").contains(main.getString(R.string.ega_datarequest_subscription_source_hospital_label)));
        assertTrue(texts(main, "data-sources").contains(main.getString(R.string.ega_datarequest_subscription_source_doctor_label)));
    }

    /**
     * H31 with E2: insurer data pools chosen, consent given, authorised at the insurer's page in
     * AuthorizeActivity; the subscription is kept at the backend. An unchecked pool reopens the choice.
     */
    @Test
    public void insurerDataPoolsAreAuthorisedAndSubscribed() throws Exception {
        FragmentActivity main = signIn();
        item(openDataRequest(main).requireView(), R.id.ega_list_recyclerview, 0).performClick();
        DataPoolSelectionFragment pools = awaitFragment(main, DataPoolSelectionFragment.class);
        item(pools.requireView(), R.id.ega_datapool_selection_recycler, 0).findViewById(R.id.ega_component_fs_switch_switch).performClick();
        sheetFab(main);
        DataPoolConsentFragment consent = awaitFragment(main, DataPoolConsentFragment.class);
        assertTrue(texts(main, "data-pool-consent").contains(main.getString(R.string.ega_datarequest_ambulant_claim)));
        giveConsent(main, consent);
        Intent authorize = null;
        for (ShadowActivity.IntentForResult started; authorize == null && (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            authorize = started.intent.getComponent().getClassName().equals("com.ibm.ega.central.AuthorizeActivity") ? started.intent : null;
        }
        Activity insurer = AndroidHost.start(authorize);
        WebView page = insurer.findViewById(com.ibm.ega.central.R.id.central_http_webview);
        String redirect = HealthFlow.backend.redirectOf(shadowOf(page).getLastLoadedUrl(), Collections.emptyList(), shadowOf(page).getLastAdditionalHttpHeaders());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        assertTrue(insurer.isFinishing());
        shadowOf(main).receiveResult(authorize, shadowOf(insurer).getResultCode(), shadowOf(insurer).getResultIntent());
        await(() -> String.valueOf(HealthFlow.backend.stored("data-exchange-backend", "exportContainerRequest/subscription"))
                .contains("{\"dataPool\":\"AMBULANT_CLAIM\",\"status\":\"GRANTED\"}"));

        await(() -> find(main, BaseBottomSheetFragment.class) == null);
        Intent unchecked = new Intent().putExtra(MainTabActivity.DATA_POOL_UNCHECK, "AMBULANT_CLAIM");
        IbmHealthEngineActions.INSTANCE.triggerActivityResult((HealthEngineActivity) main, EgaModule.RESULT_OPEN_SELECT_DATA_POOL, Activity.RESULT_OK, unchecked);
        awaitFragment(main, DataPoolSelectionBottomSheet.class);
        awaitFragment(main, DataPoolSelectionFragment.class);
    }

    /** H32: a hospital from the care provider list, its consent, the summary of what it sent. */
    @Test
    public void careProviderIsChosenConsentedAndSummarised() throws Exception {
        FragmentActivity main = signIn();
        consentToKlinikumMitte(main);
        awaitFragment(main, CareProviderSummaryFragment.class);
        await(() -> texts(main, "care-provider-summary").contains("Klinikum Mitte")
                && texts(main, "care-provider-summary").stream().anyMatch(text -> text.startsWith("Entlassbrief ")));
    }

    /** H32: the app sent to the background and brought back shows the hospital's documents once, not twice. */
    @Test
    public void careProviderSummaryShowsItsDocumentsOnceAfterAStop() throws Exception {
        FragmentActivity main = signIn();
        consentToKlinikumMitte(main);
        View summary = awaitFragment(main, CareProviderSummaryFragment.class).requireView();
        ViewGroup bullets = summary.findViewById(R.id.ega_care_provider_summary_container);
        await(() -> bullets.getChildCount() == 1);
        com.ibm.health.ui.EgaFsParagraph documents = summary.findViewById(R.id.ega_care_provider_summary_documents);
        documents.setText(null); // shown again once the summary comes back after the restart
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        await(() -> documents.getText() != null);
        assertEquals(1, bullets.getChildCount());
    }

    /**
     * H33: without the practitioner service consent the doctor source asks for it, registers at
     * KV-Connect, offers the coupling options and shows the user's KV-Connect address as a DataMatrix.
     */
    @Test
    public void kvConnectCouplingShowsTheAddressAsDataMatrix() throws Exception {
        FragmentActivity main = signIn();
        giveConsent(main, openCouplingConsent(main));
        item(awaitFragment(main, KVConnectCouplingFragment.class).requireView(), R.id.ega_list_recyclerview, 1).performClick();
        KvConnectDataMatrixFragment matrix = awaitFragment(main, KvConnectDataMatrixFragment.class);
        TextView address = matrix.requireView().findViewById(R.id.ega_text_mail);
        await(() -> address.getText().toString().endsWith("@kv-connect.sandbox-health.example"));
    }

    /** H33: when the insurer offers the doctor source alone, the data request goes straight on to its consent. */
    @Test
    public void doctorSourceAloneOpensTheServiceConsent() throws Exception {
        FragmentActivity main = signIn();
        // The insurer's configuration without claims and hospitals, applied as the sign-in applies it (the SDK keeps
        // the one it read first for the whole process, so one kept at the backend now would not be read).
        ToggleConfig config = koin(CommunicationProvider.class).provideFeatureToggleInteractor().getFeatureConfig().blockingGet();
        List<EgaFeature> features = new ArrayList<>(config.getActiveFeatures());
        features.removeAll(Arrays.asList(EgaFeature.CLAIMS, EgaFeature.CAREPROVIDERS));
        EgaFeatureConfigProvider.INSTANCE.useServerConfig$central_app(config.copy(config.getInsuranceProvider(), features,
                config.getDataPoolConfigurations(), config.getPkv(), config.getDataPoolSubscription()));
        main.findViewById(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick();
        View request = awaitFragment(main, ServiceEntriesFragment.class).requireView()
                .findViewById(com.ibm.health.engine.R.id.ega_fragment_service_types_button_datarequest);
        await(request::isShown);
        request.performClick();
        awaitFragment(main, PractitionerServiceConsentFragment.class);
    }

    /** H34: the GDT option scans the practice's barcode; the practice is registered as a practitioner. */
    @Test
    public void gdtBarcodeRegistersThePractice() throws Exception {
        FragmentActivity main = signIn();
        HealthFlow.backend.put("user-profile-backend", "userprofile/services/gdt/consent", "{\"status\":\"GRANTED\"}");
        HealthFlow.backend.put("user-profile-backend", "userprofile/services/kvconnect/consent", "{\"status\":\"GRANTED\"}");
        item(openDataRequest(main).requireView(), R.id.ega_list_recyclerview, 2).performClick();
        item(awaitFragment(main, KVConnectCouplingFragment.class).requireView(), R.id.ega_list_recyclerview, 0).performClick();
        awaitFragment(main, GDTBarcodeFragment.class);
        BarcodeScannerFragment scanner = awaitFragment(main, BarcodeScannerFragment.class);
        scanner.getCallback().barcodeResult(new BarcodeResult(new Result(
                "GDT;1;Praxis Dr. Gdt;Hauptstr.;5;10115;Berlin;Allgemeinmedizin;123456789;987654321;client-7", null, null, BarcodeFormat.QR_CODE), null));
        await(() -> main.getString(R.string.ega_gdt_success_message).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(kept(koin(EgaPractitionerInteractor.class), "Praxis Dr. Gdt").getActive());
    }

    /**
     * H35: a KV-Connect mail that reached the inbox comes onto the timeline when the main screen
     * starts; tapped, its detail names the sending practice and lists the letter's attachments; its
     * PDF opens in a PDF viewer, its picture in the image viewer. The practice's detail lists the
     * message too and opens it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void kvConnectMailOpensItsDetailFromTheTimeline() throws Exception {
        FragmentActivity main = signIn();
        RSAPublicKey userKey = RSAPublicKey.getInstance(Base64.getDecoder().decode(new JSONObject(HealthFlow.backend.stored(
                "user-profile-backend", "userprofile/encryptionKeyPair")).getJSONObject("publicKey").getString("key")));
        KeyPair ca = rsa();
        X509Certificate chain = certificate(ca, "CN=KV-Connect Test CA", ca.getPublic());
        X509Certificate user = certificate(ca, "CN=Versicherte", KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(userKey.getModulus(), userKey.getPublicExponent())));
        HealthFlow.backend.put("user-profile-backend", "userprofile/services/kvconnect", new JSONObject()
                .put("certificate", pem(user)).put("certificateChain", new JSONArray().put(pem(chain))).toString());
        HealthFlow.backend.put("inbox-backend", "inbox/mail-1", new JSONObject().put("id", "mail-1").put("email", kvConnectMail(ca, user)).toString());
        // The main screen made anew, as at the next start of the app, fetches the new mail.
        FragmentActivity again = (FragmentActivity) AndroidHost.start(main.getIntent());
        await(() -> HealthFlow.backend.stored("inbox-backend", "inbox/mail-1") == null);
        selectTab(again, again.getString(R.string.ega_tab_timeline_title));
        TimelineFragment timeline = awaitFragment(again, TimelineFragment.class);
        RecyclerView list = timeline.requireView().findViewById(R.id.ega_timeline_fragment_recycler);
        String label = again.getString(R.string.ega_entry_source_KV_message_label);
        // Pulled to refresh until the row has come in, then tapped.
        await(() -> {
            if (texts(again, "kv-timeline").contains(label) && clickRow(list, label)) {
                return true;
            }
            timeline.doRefresh();
            return false;
        });
        Intent opened = AndroidHost.awaitStartedActivity(again, 5000);
        assertEquals(KvConnectWrapperDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = AndroidHost.start(opened);
        await(() -> texts(detail, "kv-detail").containsAll(Arrays.asList("Dr. Kai Sender", "Befund.pdf")));
        // One attachment per MIME part: the letter's PDF is listed once.
        assertEquals(1, java.util.Collections.frequency(texts(detail, "kv-detail"), "Befund.pdf"));
        shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pdf = openAttachment(detail, "Befund.pdf");
        assertEquals("application/pdf", ((Intent) pdf.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Activity viewer = AndroidHost.start(openAttachment(detail, "Bild.png"));
        assertEquals(ImageViewActivity.class, viewer.getClass());
        SubsamplingScaleImageView image = viewer.findViewById(com.ibm.health.ui.R.id.ega_image_view);
        await(() -> image.hasImage() && image.getSWidth() == 24 && image.getSHeight() == 16);

        // The practice the mail came from is now a practitioner; its detail lists the message, which opens it too.
        selectTab(again, again.getString(R.string.ega_tab_doctors_title));
        RecyclerView practitioners = awaitFragment(again, PractitionersFragment.class).requireView().findViewById(R.id.ega_practitioners_fragment_recycler);
        await(() -> texts(again, "kv-practitioners").contains("Dr. Kai Sender") && clickRow(practitioners, "Dr. Kai Sender"));
        Activity practice = AndroidHost.start(AndroidHost.awaitStartedActivity(again, 5000));
        ViewGroup messages = practice.findViewById(R.id.ega_practitioner_preview_kv).findViewById(R.id.ega_kv_documents_list);
        await(() -> messages.getChildCount() > 0);
        messages.getChildAt(0).performClick();
        assertEquals(KvConnectWrapperDetailActivity.class.getName(), AndroidHost.awaitStartedActivity(practice, 5000).getComponent().getClassName());
    }

    /** Taps the letter's attachment of that name: what it starts. */
    private static Intent openAttachment(Activity detail, String name) throws Exception {
        ViewGroup attachments = detail.findViewById(R.id.ega_attachments_container);
        for (int i = 0; i < attachments.getChildCount(); i++) {
            if (shows(attachments.getChildAt(i), name)) {
                attachments.getChildAt(i).findViewById(R.id.ega_attachment_file_container).performClick();
            }
        }
        return AndroidHost.awaitStartedActivity(detail, 20000);
    }

    /** The doctor source without the service consent: the consent screen. */
    private static PractitionerServiceConsentFragment openCouplingConsent(FragmentActivity main) throws Exception {
        item(openDataRequest(main).requireView(), R.id.ega_list_recyclerview, 2).performClick();
        return awaitFragment(main, PractitionerServiceConsentFragment.class);
    }

    /** The main tabs after the sign-in on a fresh install, the backend holding only its own content. */
    private FragmentActivity signIn() throws Exception {
        AndroidKeyStore.clearKeys();
        HealthBackend.start().clear();
        Intent main = HealthFlow.authenticateUntil(true);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        mainTabs = Robolectric.buildActivity(MainTabActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mainTabs.get();
    }

    /** The "+" button, then the sheet's data request button: the data source choice. */
    /** The hospital holds a discharge letter for her (sealed for her key as results reach the user); she picks it from the care providers and consents. */
    private static void consentToKlinikumMitte(FragmentActivity main) throws Exception {
        HealthFlow.backend.put("careprovider-communication-backend", "careproviders/klinikum-1/results/1",
                sealed(CareProviderResponseDTO.class, "{\"type\":\"DOCUMENT\",\"title\":\"" + Base64.getEncoder().encodeToString(
                        "Entlassbrief".getBytes(StandardCharsets.UTF_8)) + "\",\"hospitalChain\":\"Kliniken Nord\"}"));
        item(openDataRequest(main).requireView(), R.id.ega_list_recyclerview, 1).performClick();
        CareProvidersFragment providers = awaitFragment(main, CareProvidersFragment.class);
        await(() -> texts(main, "care-providers").contains("Klinikum Mitte"));
        item(providers.requireView(), R.id.ega_list_recyclerview, 0).performClick();
        giveConsent(main, awaitFragment(main, CareProviderConsentFragment.class));
    }

    private static Fragment openDataRequest(FragmentActivity main) throws Exception {
        main.findViewById(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick();
        View request = awaitFragment(main, ServiceEntriesFragment.class).requireView()
                .findViewById(com.ibm.health.engine.R.id.ega_fragment_service_types_button_datarequest);
        await(request::isShown);
        request.performClick();
        return awaitFragment(main, DataSourceSelectionFragment.class);
    }

    /** The bottom sheet's floating button (OK / consent), as the user taps it. */
    private static void sheetFab(FragmentActivity main) throws Exception {
        BaseBottomSheetFragment sheet = awaitFragment(main, BaseBottomSheetFragment.class);
        ((BottomSheetLayout) sheet.requireView()).getFab().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The user reads the consent to its end, ticks it and confirms it with the sheet's button. */
    private static void giveConsent(FragmentActivity main, Fragment consent) throws Exception {
        NestedScrollView text = consent.requireView().findViewById(R.id.ega_consent_nested_scroll_view);
        text.scrollTo(0, text.getChildAt(0).getHeight());
        consent.requireView().findViewById(R.id.ega_fs_checkbox).performClick();
        sheetFab(main);
    }

    /**
     * A KV-Connect mail as the inbox keeps it: the practice's signed letter with a PDF and a PNG,
     * encrypted for the user; that signed by the KV-Connect service and encrypted for the user again.
     * Every certificate is issued by the test CA.
     */
    private static String kvConnectMail(KeyPair ca, X509Certificate user) throws Exception {
        KeyPair practice = rsa();
        KeyPair service = rsa();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String letter = "Content-Type: multipart/mixed; boundary=letter\r\n\r\n--letter\r\nContent-Type: text/plain\r\n\r\nBefund anbei.\r\n"
                + "--letter\r\nContent-Type: application/pdf\r\nContent-Disposition: attachment; filename=Befund.pdf\r\nContent-Transfer-Encoding: base64\r\n\r\n"
                + Base64.getEncoder().encodeToString("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII))
                + "\r\n--letter\r\nContent-Type: image/png\r\nContent-Disposition: attachment; filename=Bild.png\r\nContent-Transfer-Encoding: base64\r\n\r\n"
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "\r\n--letter--\r\n";
        String inner = "From: praxis@kv-connect.example\r\nTo: versicherte@kv-connect.example\r\nSubject: Befund\r\n" + enveloped(user,
                signed(practice, certificate(ca, "E=praxis@kv-connect.example,CN=Dr. Kai Sender", practice.getPublic()), letter));
        // The service passes the practice's mail on as a part of the same type, its headers kept.
        String forwarded = signed(service, certificate(ca, "CN=KV-Connect", service.getPublic()),
                "Content-Type: application/pkcs7-mime; smime-type=enveloped-data\r\n\r\n" + inner);
        return "From: dienst@kv-connect.example\r\nTo: versicherte@kv-connect.example\r\nDate: Tue, 15 Dec 2026 09:00:00 +0000 (GMT)\r\n"
                + enveloped(user, forwarded);
    }

    /** The MIME entity signed by the key and its certificate: multipart/signed. */
    private static String signed(KeyPair keys, X509Certificate certificate, String entity) throws Exception {
        SMIMESignedGenerator generator = new SMIMESignedGenerator();
        generator.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", keys.getPrivate(), certificate));
        generator.addCertificates(new JcaCertStore(Collections.singletonList(certificate)));
        MimeMultipart signed = generator.generate(new MimeBodyPart(new ByteArrayInputStream(entity.getBytes(StandardCharsets.UTF_8))));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        signed.writeTo(body);
        return "Content-Type: " + signed.getContentType().replaceAll("\\s+", " ") + "\r\n\r\n" + body.toString("UTF-8");
    }

    /** The MIME entity encrypted for the certificate's owner: application/pkcs7-mime. */
    private static String enveloped(X509Certificate recipient, String entity) throws Exception {
        SMIMEEnvelopedGenerator generator = new SMIMEEnvelopedGenerator();
        generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipient));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        generator.generate(new MimeBodyPart(new ByteArrayInputStream(entity.getBytes(StandardCharsets.UTF_8))),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build()).writeTo(out);
        return out.toString("UTF-8");
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** A certificate for the subject's key, issued by the test CA (the CA's own when the key is the CA's). */
    private static X509Certificate certificate(KeyPair ca, String subject, PublicKey key) throws Exception {
        long now = System.currentTimeMillis();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(new X500Name("CN=KV-Connect Test CA"),
                BigInteger.valueOf(now + subject.hashCode()), new Date(now - 86_400_000L), new Date(now + 86_400_000L), new X500Name(subject), key)
                .addExtension(Extension.basicConstraints, true, new BasicConstraints(key.equals(ca.getPublic())))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())));
    }

    private static String pem(X509Certificate certificate) throws Exception {
        StringWriter pem = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
            writer.writeObject(certificate);
        }
        return pem.toString();
    }

    /** Taps the list's row that shows the text (on its surface, where a row can be swiped); whether there was one. */
    private static boolean clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                return (row instanceof SwipeLayout ? ((SwipeLayout) row).getSurfaceView() : row).performClick();
            }
        }
        return false;
    }

    private static View item(View root, int recyclerId, int index) throws Exception {
        RecyclerView list = root.findViewById(recyclerId);
        await(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    private static Practitioner practitioner(String name, boolean active) {
        return new Practitioner("NONE", "NONE", null, new HumanName(null, null, null, name),
                new QualificationCode(null), new Address(Collections.singletonList("Hauptstr. 1"), "Berlin", "10115", "DE"),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), active, ServerFlag.Preparing.INSTANCE);
    }

    /** The practitioner of that name as the backend keeps it. */
    private static Practitioner kept(EgaPractitionerInteractor practitioners, String name) {
        return practitioners.refresh().blockingGet().stream().filter(Either::isRight).map(it -> (Practitioner) ((Either.Right<?>) it).getB())
                .filter(it -> name.equals(it.getName().getText())).findFirst().orElseThrow(AssertionError::new);
    }

    /** An item (JSON with its Base64Value fields in plain) sealed for the signed-in user, as the SDK's facade seals it. */
    private static String sealed(Class<?> type, String plain) throws Exception {
        CommunicationProvider communication = koin(CommunicationProvider.class);
        Gson gson = communication.provideDefaultGson();
        MetaDTO[] meta = new MetaDTO[1];
        Either<?, ?> sealed = communication.provideEncryptionFascade().encrypt(gson.fromJson(plain, type), null,
                communication.provideSessionInteractor().connect().blockingFirst().keyPair(), communication.provideMetaDtoFactory(), (dto, m) -> {
                    meta[0] = m;
                    return dto;
                });
        JsonObject json = gson.toJsonTree(((Either.Right<?>) sealed).getB()).getAsJsonObject();
        json.add("metaInformation", gson.toJsonTree(meta[0]));
        return json.toString();
    }

    private static <T> T koin(Class<T> type) {
        return StandAloneContext.INSTANCE.getKoin().getKoinContext().getInstanceRegistry().resolve(
                new InstanceRequest<>("", JvmClassMappingKt.getKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    private static void selectTab(FragmentActivity main, String title) {
        TabLayout tabs = main.findViewById(com.ibm.health.engine.R.id.ega_tab_layout_filter);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T awaitFragment(FragmentActivity activity, Class<T> type) throws Exception {
        await(() -> find(activity, type) != null);
        return find(activity, type);
    }

    /** The last added fragment of the type, searched through the child fragments too. */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        T found = null;
        for (int i = 0; i < all.size(); i++) {
            Fragment fragment = all.get(i);
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                found = type.cast(fragment);
            }
            if (fragment.isAdded()) {
                all.addAll(fragment.getChildFragmentManager().getFragments());
            }
        }
        return found;
    }

    /** Runs the main looper (and the app's background replies) until the condition holds. */
    private static void await(Supplier<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.get()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(Activity activity, String name) {
        try {
            return AndroidHost.show(activity, new File("target/screens/exchange/" + name));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
