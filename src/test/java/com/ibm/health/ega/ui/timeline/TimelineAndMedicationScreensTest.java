/*
 * Exercises the timeline and medication screens under Robolectric. Most tests sign in and then
 * fill the backend with records they encrypt themselves, through the app's own encryption facade
 * and session key pair, so the screens read them as real data. An author written into a record's
 * security model marks it as an insurer's item, which leads to the imported detail screens.
 * Navigation helpers select a tab and refresh it, find rows by the text they show, drive
 * bottom-sheet flows by their FAB and detail screens by their popup menu, and poll with await
 * until a check becomes non-null. Backend contents persist across the tests of the class, so some
 * tests remove what later ones must not see.
 */
package com.ibm.health.ega.ui.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code39Writer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.encryption.EgaKeyPair;
import com.ibm.ega.android.communication.factory.GsonFactory;
import com.ibm.ega.android.communication.factory.MetaDTOFactory;
import com.ibm.ega.android.communication.models.dto.ConditionDTO;
import com.ibm.ega.android.communication.models.dto.MedicationClaimDTO;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.medication.models.medication.dto.MedicationDispenseDTO;
import com.ibm.ega.appointment.models.dto.AppointmentDTO;
import com.ibm.ega.android.timeline.models.dto.TimelineEncounterDTO;
import com.ibm.ega.central.HealthFlow;
import com.ibm.health.contract.EmbeddedTab;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.appointment.createSuggestion.CreateSuggestionBottomSheet;
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailActivity;
import com.ibm.health.ega.ui.condition.detail.ConditionDetailActivity;
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailActivity;
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity;
import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationDetailActivity;
import com.ibm.health.ega.ui.medication.edit.MedicationEditBottomSheet;
import com.ibm.health.ega.ui.medication.entryflow.manual.datepicker.MedicationDateFragment;
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryFragment;
import com.ibm.health.ega.ui.medication.entryflow.scan.MedicationScanFragment;
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputFragment;
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDateFragment;
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionFragment;
import com.ibm.health.ega.ui.medication.entryflow.search.MedicationSearchFragment;
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailActivity;
import com.ibm.health.ega.ui.medication.plan.share.fragments.MedicationPlanShareFragment;
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailFragment;
import com.ibm.health.ega.ui.medication.entryflow.manual.medicationform.MedicationFormFragment;
import com.ibm.health.ega.ui.medication.hints.EpaMedicationPlanConsentFragment;
import com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentBottomSheet;
import com.ibm.health.contract.HealthEngine;
import com.ibm.health.contract.provider.DataType;
import com.ibm.health.contract.provider.ModuleDataProvider;
import io.reactivex.Single;
import com.ibm.health.ega.ui.medication.reminder.MedicationReminderBottomSheet;
import com.ibm.health.ega.ui.medication.protocol.MedicationProtocolFragment;
import com.ibm.health.ega.ui.medication.reminder.MedicationReminderFragment;
import com.ibm.health.ega.ui.medication.reminder.timepicker.MedicationReminderTimeFragment;
import com.ibm.health.ega.ui.medication.reminder.tracking.MedicationTrackingDialog;
import com.ibm.health.ega.ui.common.persistence.MasterStore;
import com.ibm.health.ega.ui.medication.list.MedicationPresenter;
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking;
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO;
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter;
import com.ibm.ega.android.medication.models.medication.dto.MedicationForMedicationPlanDTO;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;
import com.ibm.ega.android.medication.converter.ContentConverter;
import com.ibm.ega.android.medication.converter.IngredientConverter;
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter;
import com.ibm.ega.android.medication.converter.PackageConverter;
import com.ibm.ega.android.medication.converter.RatioConverter;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.SecurityModelConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.health.ui.EgaFsSwitch;
import com.ibm.ega.android.medication.models.medication.dto.CompositionDTO;
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingDTO;
import com.ibm.health.ega.ui.timeline.viewholder.SuggestionItemHolder;
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanFragment;
import com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentFragment;
import com.ibm.health.ega.ui.medication.plan.select.MedicationPlanLoadBottomSheet;
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment;
import com.ibm.health.ui.bottomsheet.BottomSheet;
import com.ibm.ppsdk.core.Mat;
import com.ibm.ppsdk.ish.Ish;
import com.ibm.ppsdk.ish.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Collections;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

import arrow.core.Either;
import io.fotoapparat.Fotoapparat;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.preview.Frame;
import kotlin.jvm.JvmClassMappingKt;
import standin.AndroidHost;
import standin.AndroidKeyStore;

/**
 * The timeline and medication screens, reached from the main tabs after the sign-in, with the
 * items kept at the stand-in backend encrypted for the signed-in user, as the SDK keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the backend keeps its store for the class: the plan tests run in the order plan, then reminder
public class TimelineAndMedicationScreensTest {

    /**
     * Passed as the author to sealed. Any non-null author is written into the security model, and
     * in these tests items carrying it open the imported views.
     */
    private static final String SAMPLE_INSURER = "EXTERNAL_SAMPLE";

    /** Each test is a fresh install: the keystore stand-in keeps its entries for the JVM, so they go as the app data does. */
    @Before
    public void freshKeyStore() throws Exception {
        // Installs the keystore provider before KeyStore.getInstance looks it up by name.
        AndroidKeyStore.install();
        KeyStore keys = KeyStore.getInstance(AndroidKeyStore.NAME);
        keys.load(null);
        // Collections.list copies the aliases first, so deleting entries does not disturb the
        // enumeration.
        for (String alias : Collections.list(keys.aliases())) {
            keys.deleteEntry(alias);
        }
        // wipe returns a completable, and blockingAwait holds the test until the store is empty.
        MasterStore.Companion.persistent(RuntimeEnvironment.getApplication()).wipe().blockingAwait(); // the app's store outlives the test too
    }

    /**
     * H8: the timeline lists her items kept at their services (medications, an appointment), its appointment tab only the
     * appointment; a click opens the item's detail, swipe edits or deletes.
     */
    @Test
    public void timelineListsItemsAndOpensTheirDetails() throws Exception {
        // Signing in comes first because sealed asks the session for the signed-in user's key
        // pair.
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // A null author makes this the user's own medication; the next one is an insurer's.
        String own = medication("Ibuprofen 400", null);
        String imported = medication("Metformin 500", SAMPLE_INSURER);
        String appointment = UUID.randomUUID().toString();
        // The record is sealed as AppointmentDTO. b encodes each text field that the DTO holds as
        // a Base64 value.
        HealthFlow.backend.put("appointment-backend", "appointments/" + appointment, sealed(AppointmentDTO.class, new JSONObject().put("id", appointment)
                .put("revision", "1").put("status", b("booked")).put("start", b("2026-11-20T09:30:00+01:00")).put("specialty", new JSONArray().put(new JSONObject().put("text", b("Dentistry"))))
                .put("participant", new JSONArray().put(new JSONObject().put("actor", new JSONObject()
                        .put("name", new JSONArray().put(new JSONObject().put("text", b("Dr. Weber"))))))), null).toString());
        // The appointment tab is checked before the timeline tab: it must show the appointment by
        // practitioner name but not the medication.
        RecyclerView appointments = tab(main, R.string.ega_tab_appointment_title, R.id.ega_timeline_fragment_recycler);
        row(appointments, "Dr. Weber");
        // row with a predicate returns null when no laid-out row matches. This proves the
        // medication is absent rather than waiting for it.
        assertNull(row(appointments, v -> texts(v).contains("Ibuprofen 400")));
        RecyclerView list = tab(main, R.string.ega_tab_timeline_title, R.id.ega_timeline_fragment_recycler);

        // Each row click must start the detail activity for its kind, with the record's id as
        // EntryId: own medication, imported medication, then appointment.
        open(main, row(list, "Ibuprofen 400"), MedicationDetailActivity.class, own);
        open(main, row(list, "Metformin 500"), ImportedMedicationDetailActivity.class, imported);
        open(main, row(list, "Dr. Weber"), AppointmentDetailActivity.class, appointment);

        // The edit and delete icons are clicked directly, with no swipe gesture first.
        row(list, "Ibuprofen 400").findViewById(R.id.image_view_edit).performClick();
        assertNotNull(await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MedicationEditBottomSheet).findFirst().orElse(null)));
        // Removes the edit sheet before the delete click.
        main.getSupportFragmentManager().popBackStackImmediate();

        row(list, "Ibuprofen 400").findViewById(R.id.image_view_delete).performClick();
        confirm(main);
        // Maps "record gone" to a non-null value, because await stops only on non-null. The same
        // "" or null idiom appears throughout.
        assertNotNull(await(() -> HealthFlow.backend.stored("medication-backend", "medications/" + own) == null ? "" : null));
    }

    /** An appointment kept without a specialty shows in the appointment tab under its practitioner. */
    @Test
    public void appointmentWithoutSpecialtyShowsInTheAppointmentTab() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        String appointment = UUID.randomUUID().toString();
        // The specialty is an empty array rather than absent, and the appointment must still
        // appear under its practitioner's name.
        HealthFlow.backend.put("appointment-backend", "appointments/" + appointment, sealed(AppointmentDTO.class, new JSONObject().put("id", appointment)
                .put("revision", "1").put("status", b("booked")).put("start", b("2026-11-24T14:00:00+01:00")).put("specialty", new JSONArray())
                .put("participant", new JSONArray().put(new JSONObject().put("actor", new JSONObject()
                        .put("name", new JSONArray().put(new JSONObject().put("text", b("Dr. Lange"))))))), null).toString());
        row(tab(main, R.string.ega_tab_appointment_title, R.id.ega_timeline_fragment_recycler), "Dr. Lange");
    }

    /** H10: the medication tab lists the medications; the detail shows one and offers edit and delete. */
    @Test
    public void medicationTabOpensDetailEditAndDelete() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        String id = medication("Aspirin 100", null);
        // The medication tab has its own list id, distinct from the timeline tab's.
        RecyclerView list = tab(main, R.string.ega_tab_medication_title, R.id.ega_medications_medication_fragment_recycler);
        // open checks the intent and returns it, and AndroidHost.start then runs the detail
        // screen.
        FragmentActivity detail = (FragmentActivity) AndroidHost.start(open(main, row(list, "Aspirin 100"), MedicationDetailActivity.class, id));
        // The record's note text appears once the detail has loaded the medication.
        await(() -> texts(detail.getWindow().getDecorView()).contains("after meals") ? "" : null);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Aspirin 100"));

        // On this detail header, menu position 0 is edit and position 1 is delete.
        menu(detail, 0);
        Fragment edit = await(() -> detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MedicationEditBottomSheet && f.getView() != null).findFirst().orElse(null));
        // The sheet's view fills asynchronously, so the test waits for the name to appear before
        // removing the sheet.
        await(() -> texts(edit.getView()).contains("Aspirin 100") ? "" : null);
        detail.getSupportFragmentManager().popBackStackImmediate();

        menu(detail, 1);
        confirm(detail);
        await(() -> HealthFlow.backend.stored("medication-backend", "medications/" + id) == null ? "" : null);
        // await returns Boolean true once the activity finishes, and assertTrue unboxes it. await
        // never returns false here; it times out instead.
        assertTrue(await(() -> detail.isFinishing() ? true : null));
    }

    /** H12: an insurer's medication opens ImportedMedicationDetailActivity with the medication and its claim. */
    @Test
    public void importedMedicationShowsItsDetail() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        String id = medication("Simvastatin 20", SAMPLE_INSURER);
        // The insurer's claim of it, which its import sends her as it does the medication; the claim service links it in plain.
        String claim = UUID.randomUUID().toString();
        // medicationDispenseId is added after sealed returns, so it stays outside the encrypted
        // part and carries the medication's id.
        HealthFlow.backend.put("claim-backend", "claims/medications/" + claim, sealed(MedicationClaimDTO.class,
                new JSONObject().put("id", claim).put("revision", "1"), SAMPLE_INSURER).put("medicationDispenseId", id).toString());
        RecyclerView list = tab(main, R.string.ega_tab_medication_title, R.id.ega_medications_medication_fragment_recycler);
        Activity detail = AndroidHost.start(open(main, row(list, "Simvastatin 20"), ImportedMedicationDetailActivity.class, id));
        await(() -> texts(detail.getWindow().getDecorView()).contains("Simvastatin 20") ? "" : null);
        // The imported detail must show the medication's note as well as its name.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("after meals"));
    }

    /** H21: a recent sick leave brings an appointment suggestion into the timeline; accepting it opens CreateSuggestionBottomSheet. */
    @Test
    public void suggestionOpensCreateSuggestionBottomSheet() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        String id = UUID.randomUUID().toString();
        // The onset runs from ten days ago to three days ago, relative to today, so the sick leave
        // counts as recent whenever the test runs.
        HealthFlow.backend.put("condition-backend", "conditions/" + id, sealed(ConditionDTO.class, new JSONObject().put("id", id)
                .put("code", new JSONObject().put("coding", new JSONArray().put(new JSONObject().put("code", b("C0242807")))))
                .put("onsetPeriod", new JSONObject().put("start", b(LocalDate.now().minusDays(10) + "T08:00:00+01:00"))
                        .put("end", b(LocalDate.now().minusDays(3) + "T08:00:00+01:00"))), SAMPLE_INSURER).toString());
        RecyclerView list = tab(main, R.string.ega_tab_timeline_title, R.id.ega_timeline_fragment_recycler);
        // The suggestion row is found by its view holder type rather than by a text, and its
        // accept icon opens the sheet.
        awaitRow(list, v -> list.getChildViewHolder(v) instanceof SuggestionItemHolder).findViewById(R.id.image_view_accept).performClick();
        assertNotNull(await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CreateSuggestionBottomSheet && f.getView() != null).findFirst().orElse(null)));
    }

    /**
     * H24/H25: an encounter that the insurer's side delivered to the timeline service shows on the timeline and in the appointment
     * tab and opens its detail; a sick leave shows its start and opens the condition's detail.
     */
    @Test
    public void deliveredEncounterAndSickLeaveShowOnTheTimeline() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        String encounter = UUID.randomUUID().toString();
        // The timeline record itself is plain JSON with a type and a reference. Only
        // timelineObject, the encounter, is sealed, and its id matches that reference.
        HealthFlow.backend.put("timeline-backend", "timelines/" + UUID.randomUUID(), new JSONObject().put("type", "ENCOUNTER").put("reference", encounter)
                .put("timelineObject", sealed(TimelineEncounterDTO.class, new JSONObject().put("id", encounter).put("revision", "1")
                        .put("specialistTitle", b("Orthopaedics")).put("serviceProvisionDate", b("2026-10-05T10:00:00+01:00"))
                        .put("practitionerName", b("Dr. Stein")), SAMPLE_INSURER)).toString());
        String sickLeave = UUID.randomUUID().toString();
        // This sick leave lies six months back and lasts seven days, so its row is found by the
        // start label rather than by being recent.
        HealthFlow.backend.put("condition-backend", "conditions/" + sickLeave, sealed(ConditionDTO.class, new JSONObject().put("id", sickLeave)
                .put("code", new JSONObject().put("coding", new JSONArray().put(new JSONObject().put("code", b("C0242807")))))
                .put("onsetPeriod", new JSONObject().put("start", b(LocalDate.now().minusMonths(6) + "T08:00:00+01:00"))
                        .put("end", b(LocalDate.now().minusMonths(6).plusDays(7) + "T08:00:00+01:00"))), SAMPLE_INSURER).toString());
        // The encounter must show in the appointment tab as well, found by its specialist title.
        row(tab(main, R.string.ega_tab_appointment_title, R.id.ega_timeline_fragment_recycler), "Orthopaedics");
        RecyclerView list = tab(main, R.string.ega_tab_timeline_title, R.id.ega_timeline_fragment_recycler);
        open(main, row(list, "Orthopaedics"), EncounterAmbulantDetailActivity.class, encounter);
        // The sick-leave row is matched by the localized start label text.
        open(main, row(list, main.getString(R.string.ega_sickleave_start_label)), ConditionDetailActivity.class, sickLeave);
    }

    /** A sick leave kept without its onset period shows on the timeline as ongoing and opens the condition's detail. */
    @Test
    public void sickLeaveWithoutOnsetShowsOnTheTimeline() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        String sickLeave = UUID.randomUUID().toString();
        // With no onsetPeriod at all, the row must carry the label for an undefined date range.
        HealthFlow.backend.put("condition-backend", "conditions/" + sickLeave, sealed(ConditionDTO.class, new JSONObject().put("id", sickLeave)
                .put("code", new JSONObject().put("coding", new JSONArray().put(new JSONObject().put("code", b("C0242807"))))), SAMPLE_INSURER).toString());
        RecyclerView list = tab(main, R.string.ega_tab_timeline_title, R.id.ega_timeline_fragment_recycler);
        open(main, row(list, main.getString(R.string.ega_sickleave_end_label_daterange_undefined)), ConditionDetailActivity.class, sickLeave);
    }

    /** H11: "+" → medication → manual entry → date → summary with a name and a dosage form picked; saving keeps the medication at the backend. */
    @Test
    public void addMedicationByHandIsSavedToTheBackend() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // Counting before the flow lets the end check prove a new record arrived, whatever earlier
        // tests left in the store.
        int before = medications();
        Fragment sheet = serviceEntry(main);
        // The sheet's left action leads to manual entry, which starts at the date step.
        sheet.getView().findViewById(com.ibm.health.ui.R.id.ega_bottomsheet_left_action).performClick();
        await(() -> content(sheet) instanceof MedicationDateFragment ? "" : null);
        fab(sheet);
        await(() -> content(sheet) instanceof ManualMedicationSummaryFragment ? "" : null);
        find(content(sheet).getView().findViewById(R.id.ega_medication_entry_name), EditText.class).setText("Vitamin D3 1000");
        // The bottom bar turns to Ok only once a name is set. The next FAB press then reveals the
        // optional fields instead of saving.
        await(() -> ((BottomSheet) sheet).getBottomBarState() == BottomSheet.BottomBarState.Ok.INSTANCE ? "" : null);
        fab(sheet); // shows the optional fields
        await(() -> content(sheet).getView().findViewById(R.id.ega_medication_optionals_container).getVisibility() == View.VISIBLE ? "" : null);
        content(sheet).getView().findViewById(R.id.ega_medication_dosage_form).performClick(); // the dosage forms the medication service offers
        await(() -> content(sheet) instanceof MedicationFormFragment ? "" : null);
        // Picks the dosage form by its text from the form list the service offered.
        row(await(() -> find(content(sheet).getView(), RecyclerView.class)), "Filmtablette").performClick();
        await(() -> content(sheet) instanceof ManualMedicationSummaryFragment && texts(content(sheet).getView()).contains("Filmtablette") ? "" : null);
        // This third FAB press, on the summary, saves the medication.
        fab(sheet); // saves
        await(() -> medications() > before ? "" : null);
    }

    /** H11, the other way in: searched in the drug database, the pick is described, dated and saved. */
    @Test
    public void addMedicationFromTheDrugDatabase() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        int before = medications();
        Fragment search = serviceEntry(main);
        // The right action opens the drug-database search.
        search.getView().findViewById(com.ibm.health.ui.R.id.ega_bottomsheet_right_action).performClick();
        await(() -> content(search) instanceof MedicationSearchFragment ? "" : null);
        // Setting the text starts the search. The results are the first RecyclerView found in the
        // fragment's view.
        find(content(search).getView().findViewById(R.id.ega_medication_search_field), EditText.class).setText("Ibuprofen");
        RecyclerView found = await(() -> find(content(search).getView(), RecyclerView.class));
        View drug = row(found, "Ibuprofen 400 akut");
        // Checked right after the wanted row appears, with no further wait.
        assertNull(row(found, v -> texts(v).contains("Paracetamol 500"))); // the drug database finds those of the name
        drug.performClick();
        await(() -> content(search) instanceof MedicationScanResultDescriptionFragment ? "" : null);
        // The description, date and all-input steps each advance with one FAB press, and the third
        // press saves.
        fab(search);
        await(() -> content(search) instanceof MedicationScanDateFragment ? "" : null);
        fab(search);
        await(() -> content(search) instanceof MedicationScanAllInputFragment ? "" : null);
        fab(search);
        await(() -> medications() > before ? "" : null);
        // The saved drug also shows in the medication tab under its database name.
        row(tab(main, R.string.ega_tab_medication_title, R.id.ega_medications_medication_fragment_recycler), "Ibuprofen 400 akut");
    }

    /** H11 by scan: with the medication tab open, the camera reads a pack's Code39 PZN; described, dated and saved, it shows in the tab. */
    @Test
    public void addMedicationByScanShowsInTheTab() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // Camera permission is granted before the sheet opens, so the scanner can start its
        // preview.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The tab is opened before the sheet, so its list is the one that later shows the saved
        // medication.
        RecyclerView list = tab(main, R.string.ega_tab_medication_title, R.id.ega_medications_medication_fragment_recycler);
        Fragment sheet = serviceEntry(main);
        // getGlobalVisibleRect returns true only if some part of the preview is on screen.
        assertTrue(main.findViewById(R.id.ega_barcode_view_camera_preview).getGlobalVisibleRect(new Rect())); // the camera's picture is on the screen
        // The writer returns a 400 × 120 module matrix of the given text.
        BitMatrix code = new Code39Writer().encode("-01016144", BarcodeFormat.CODE_39, 400, 120); // in the middle, where the scanner reads
        // The buffer holds 1.5 bytes per pixel, the size of a 640 × 480 frame in a 4:2:0 YUV
        // layout. Only the first 640 × 480 bytes, the luminance plane, are drawn; the rest stay
        // zero.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The code is centred in columns 120 to 519 and rows 180 to 299, since (640 − 400)
                // / 2 = 120 and (480 − 120) / 2 = 180. Bars become 0 (black) and everything else
                // 255 (white).
                frame[y * 640 + x] = (byte) (y >= 180 && y < 300 && x >= 120 && x < 520 && code.get(x - 120, y - 180) ? 0 : 255);
            }
        }
        await(() -> {
            // The same frame is delivered again on every poll until the scan result shows, so it
            // does not matter when the scanner starts listening.
            Fotoapparat.deliverFrame(new Frame(new Resolution(640, 480), frame, 0));
            return content(sheet) instanceof MedicationScanResultDescriptionFragment ? "" : null;
        });
        fab(sheet);
        await(() -> content(sheet) instanceof MedicationScanDateFragment ? "" : null);
        fab(sheet);
        await(() -> content(sheet) instanceof MedicationScanAllInputFragment ? "" : null);
        fab(sheet);
        // The saved medication appears under the name the scanned code resolves to in the drug
        // database.
        row(list, "Ibuprofen 400 akut");
    }

    /**
     * H13: without a plan, the medication tab's header opens MedicationPlanLoadBottomSheet, whose scan entry asks for
     * the plan consent (MedicationPlanConsentFragment) and, once given, shows the scanner; its ePA entry takes the host's
     * plan through EpaMedicationPlanConsentFragment to the backend; with a plan, the header opens its detail, the menu
     * shares it (its data-matrix pages) and removes it from the backend.
     */
    @Test
    public void medicationPlanLoadDetailShareAndRemove() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // Opening the tab makes the plan header present, and with no plan the header shows the
        // load button.
        tab(main, R.string.ega_tab_medication_title, R.id.ega_medications_medication_fragment_recycler);
        await(() -> {
            View button = main.findViewById(R.id.ega_medication_plan_header_button);
            return button != null && button.isShown() ? button : null;
        }).performClick();
        // The load sheet is taken from the activity's fragments once its view exists.
        Fragment sheet = await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MedicationPlanLoadBottomSheet && f.getView() != null).findFirst().orElse(null));
        // The scan entry is chosen by its title row.
        row(await(() -> find(sheet.getView(), RecyclerView.class)), main.getString(R.string.ega_medication_plan_loading_scan_title)).performClick();
        // Scanning needs the plan consent first. Giving it leads to the scanner and stores the
        // consent at the consent backend.
        giveConsent(sheet, MedicationPlanConsentFragment.class);
        await(() -> content(sheet) instanceof MedicationPlanScanFragment ? "" : null);
        assertNotNull(HealthFlow.backend.stored("consent-backend", "consent/MEDICATION_PLAN"));
        // Closes the load sheet before the ePA path.
        main.getSupportFragmentManager().popBackStackImmediate();

        // The host's ePA hands over its plan (the XML of the plan's barcode): its consent screen keeps it at the backend.
        String xml = "<MP v=\"026\" U=\"0123456789ABCDEF0123456789ABCDEF\" l=\"de-DE\">"
                + "<P g=\"Erika\" f=\"Mustermann\" b=\"19640812\"/><A n=\"Praxis Dr. Weber\" t=\"2026-11-01T10:00:00\"/>"
                + "<S><M a=\"Bisoprolol 5\" m=\"1\" v=\"1\"/></S></MP>";
        // The provider serves a plan list holding the one XML. Single lookups by id fail with
        // NoSuchElementException, so only the list path can succeed.
        HealthEngine.Companion.getInstance().setEpaModuleDataProvider(new ModuleDataProvider() {
            public Single<String> provideData(DataType type, String id) {
                return Single.error(new NoSuchElementException(id));
            }

            public Single<List<String>> provideDataList(DataType type) {
                return Single.just(Collections.singletonList(xml));
            }
        });
        // No activity is expected from the header here, so planHeader returns null without
        // waiting.
        planHeader(main, R.id.ega_medication_plan_header_button, null);
        Fragment epa = await(() -> shown(main.getSupportFragmentManager(), MedicationPlanLoadBottomSheet.class));
        // The ePA entry's title is formatted with "ePA" as its argument.
        row(await(() -> find(epa.getView(), RecyclerView.class)), main.getString(R.string.ega_medication_plan_loading_ePA_title, "ePA")).performClick();
        giveConsent(epa, EpaMedicationPlanConsentFragment.class);
        // The first composition the medication backend lists is taken as the plan's id, for the
        // removal check at the end.
        String plan = await(() -> listed("medications/plans/compositions").stream()
                .map(c -> c.optString("id")).findFirst().orElse(null));

        // With the plan kept at the backend, the header opens its detail, sharing and removal.
        FragmentActivity detail = (FragmentActivity) AndroidHost.start(planHeader(main, R.id.ega_medication_plan_title, MedicationPlanDetailActivity.class));
        await(() -> { // the plan page hands the plan to its web view
            MedicationPlanDetailFragment page = shown(detail.getSupportFragmentManager(), MedicationPlanDetailFragment.class);
            // requireArguments throws if the page has no arguments yet. json_data holds the plan's
            // JSON for the web view.
            return page != null && page.requireArguments().getString("json_data").contains("Bisoprolol 5") ? "" : null;
        });
        // On the plan's detail, menu position 0 shares and position 1 removes.
        menu(detail, 0);
        FragmentActivity share = (FragmentActivity) AndroidHost.start(AndroidHost.awaitStartedActivity(detail, 10000));
        Fragment page = await(() -> shown(share.getSupportFragmentManager(), MedicationPlanShareFragment.class)); // its data-matrix code
        // The code has the size the plan's page asks for and reads back, with the app's barcode reader, to the plan's XML.
        Bitmap code = ((BitmapDrawable) ((ImageView) page.requireView().findViewById(R.id.medplan_datamatrix_image)).getDrawable()).getBitmap();
        Mat pixels = new Mat();
        Utils.bitmapToMat(code, pixels);
        // Compares width, height and decoded text as one list, so a failure shows all three: 1024,
        // 1024 and the XML handed over.
        assertEquals(Arrays.asList(1024, 1024, xml), Arrays.asList(code.getWidth(), code.getHeight(), Ish.readBarcodes(pixels).get(0).get_text()));
        menu(detail, 1);
        confirm(detail);
        // The confirmed removal deletes the composition with the id read from the backend.
        await(() -> HealthFlow.backend.stored("medication-backend", "medications/plans/compositions/" + plan) == null ? "" : null);
    }

    /**
     * H14: with a plan, the header's reminder opens MedicationReminderBottomSheet, whose intake times open their time picker;
     * with morning and noon due from midnight and the reminder switched on, the medication tab asks for each whether the
     * plan's medication was taken (MedicationTrackingDialog), and the answers are kept at the tracking service; the plan's
     * missing consent is asked for and given in MedicationPlanConsentBottomSheet.
     */
    @Test
    public void medicationReminderAndIntakeTracking() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // plan() stores a plan with one medication due in the morning and at noon.
        String plan = plan();
        planHeader(main, R.id.ega_medication_plan_reminder, null);
        Fragment sheet = await(() -> shown(main.getSupportFragmentManager(), MedicationReminderBottomSheet.class));
        // Each pass switches the reminder on. Passes 0 and 1 also open the timing row at that
        // index and set its clock to 00:00, so both intakes are due from midnight. Each pass ends
        // with a FAB press.
        for (int row = 0; row < 3; row++) { // morning, noon, then the reminder itself
            await(() -> content(sheet) instanceof MedicationReminderFragment && content(sheet).isResumed() ? "" : null);
            ((EgaFsSwitch) content(sheet).getView().findViewById(R.id.ega_medication_reminder_switch)).setChecked(true);
            if (row < 2) {
                ((ViewGroup) content(sheet).getView().findViewById(R.id.ega_medication_reminder_timings_list)).getChildAt(row).performClick();
                TimePicker clock = await(() -> content(sheet) instanceof MedicationReminderTimeFragment ? content(sheet).getView().findViewById(R.id.ega_clock_view) : null);
                clock.setHour(0);
                clock.setMinute(0);
            }
            fab(sheet);
        }
        // With both intakes due, the tab shows a tracking dialog naming the plan's medication.
        MedicationTrackingDialog dialog = await(() -> shown(main.getSupportFragmentManager(), MedicationTrackingDialog.class));
        assertTrue(texts(dialog.getView()).contains("Ramipril 5"));
        dialog.getView().findViewById(R.id.ega_medication_tracking_dialog_button_confirm).performClick(); // morning: taken
        // The first answer creates the tracking record for today.
        JSONObject tracking = await(() -> tracking(plan));
        assertEquals(LocalDate.now().toString(), tracking.getString("effectiveDate"));
        // Waits until the tracking id held by the tab's presenter equals the stored record's id.
        await(() -> tracking.optString("id").equals(heldTracking(dialog.getTargetFragment())) ? "" : null); // the post's answer is back
        dialog.getView().findViewById(R.id.ega_medication_tracking_dialog_button_decline).performClick(); // noon: not taken
        // The second answer updates that same record to revision 2, and the dialog is no longer
        // added.
        await(() -> "2".equals(tracking(plan).optString("revision")) && !dialog.isAdded() ? "" : null);

        // The plan is kept while its consent is revoked: the tab asked for the consent when it bound; yes opens the consent sheet.
        String ask = main.getString(R.string.ega_medication_plan_consent_alert1_header);
        // The consent question is found among the shown dialogs by its header text and answered
        // with its positive button.
        await(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains(ask))
                .map(d -> ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).findFirst().orElse(null)).performClick();
        Fragment consent = await(() -> shown(main.getSupportFragmentManager(), MedicationPlanConsentBottomSheet.class));
        giveConsent(consent, MedicationPlanConsentFragment.class);
        // Waits for both the stored consent and the sheet's removal.
        await(() -> HealthFlow.backend.stored("consent-backend", "consent/MEDICATION_PLAN") != null && !consent.isAdded() ? "" : null);

        // Her intake history: the plan's detail shows the plan under its title; its menu's third entry lists her answers for the plan's medication; its menu there removes them.
        FragmentActivity detail = (FragmentActivity) AndroidHost.start(planHeader(main, R.id.ega_medication_plan_title, MedicationPlanDetailActivity.class));
        TextView title = detail.findViewById(R.id.ega_dvh_title);
        // Waits for the title to be laid out and to read "Medikationsplan", the title plan()
        // stored.
        await(() -> title.getHeight() > 0 && "Medikationsplan".contentEquals(title.getText()) ? "" : null);
        // Menu position 2 opens the intake history.
        menu(detail, 2);
        RecyclerView history = await(() -> shown(detail.getSupportFragmentManager(), MedicationProtocolFragment.class)).requireView().findViewById(R.id.ega_protocol_entry_rv);
        // Both answers must show: the medication name with the confirmed status and with the
        // skipped status.
        await(() -> history.getHeight() > 0 && texts(history).containsAll(Arrays.asList("Ramipril 5", detail.getString(R.string.ega_medication_plan_intake_status_sconfirmed),
                detail.getString(R.string.ega_medication_plan_intake_status_skipped))) ? "" : null);
        menu(detail, 0);
        confirm(detail);
        // The plan's tracking record must be gone from the tracking backend.
        await(() -> tracking(plan) == null ? "" : null);
    }

    /**
     * A plan's medication as the medication service keeps it: read, it is a Medication resource; written back, its
     * contained manufacturer keeps the id that the medication's manufacturer reference names.
     */
    @Test
    public void planMedicationKeepsItsResourceTypeAndContainedManufacturerId() throws Exception {
        // The converters are built by hand with their dependencies, so this test needs no sign-in
        // and no dependency container.
        CodingConverter coding = new CodingConverter();
        CodeableConceptConverter concept = new CodeableConceptConverter(coding);
        QuantityConverter quantity = new QuantityConverter();
        ReferenceConverter reference = new ReferenceConverter();
        MedicationForMedicationPlanConverter converter = new MedicationForMedicationPlanConverter(concept,
                new ContainedOrganizationConverter(concept, new AddressConverter(), new ContactPointConverter(), new IdentifierConverter(concept)),
                new ExtensionConverter(coding, new PeriodConverter(), reference, new TimingConverter(concept,
                        new RepeatConverter(new DayOfWeekConverter(), new PeriodUnitConverter(), new PeriodUnitPlainConverter()))),
                new IngredientConverter(concept, new RatioConverter(quantity)), new MetaConverter(new ContentProviderDetailsConverter(), new SecurityModelConverter()),
                new PackageConverter(concept, new ContentConverter(concept, quantity)), reference, new ServerFlagConverter());
        // The manufacturer reference "#o0" names the contained organization by its local id.
        JSONObject kept = new JSONObject().put("id", "m1").put("revision", "1")
                .put("code", new JSONObject().put("text", b("Ibuprofen 400")))
                .put("contained", new JSONArray().put(new JSONObject().put("resourceType", "Organization").put("id", "o0").put("name", b("Hexal"))))
                .put("manufacturer", new JSONObject().put("reference", "#o0"));
        // Parses the JSON with the app's default Gson into the DTO, then converts it to the domain
        // model.
        MedicationForMedicationPlan medication = converter.to(GsonFactory.INSTANCE.getDefault().fromJson(kept.toString(), MedicationForMedicationPlanDTO.class));
        assertEquals(MedicationForMedicationPlan.RESOURCE_TYPE, medication.getResourceType());
        // Converting back must keep the contained organization's id "o0".
        assertEquals("o0", converter.from(medication).getContained().get(0).getId());
    }

    /**
     * A plan's dosages show their amounts: in the tab, a dosage's text without a dose unit stands alone; in the intake
     * history, half a tablet shows as its dose, not cut to zero.
     */
    @Test
    public void medicationPlanDosagesShowTheirAmounts() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // The morning dosage gets the text "1/2" and a dose of 0.5 of its unit; the noon dosage
        // gets only the text "1".
        String plan = plan(new JSONObject().put("text", b("1/2")).put("doseQuantity", new JSONObject().put("value", b("0.5")).put("unit", b("Stück"))),
                new JSONObject().put("text", b("1")));
        String tracking = "composition/tracking/" + UUID.randomUUID();
        // An empty tracking record for today, linked to the plan's composition, gives the intake
        // history something to list.
        HealthFlow.backend.put("composition-tracking-backend", tracking, sealed(CompositionTrackingDTO.class,
                new JSONObject().put("effectiveDate", LocalDate.now().toString()).put("compositionTrackingEntries", new JSONArray())
                        .put("compositionReference", new JSONObject().put("reference", "Composition/" + plan)), null).toString());
        try {
            String dosage = main.getString(R.string.ega_active_medication_dosage) + ": ";
            RecyclerView list = tab(main, R.string.ega_tab_medication_title, R.id.ega_medications_medication_fragment_active_medication_rv);
            // The morning row shows the text followed by the unit, and the noon row shows the bare
            // text.
            row(list, dosage + "1/2 Stück");
            row(list, dosage + "1");

            FragmentActivity detail = (FragmentActivity) AndroidHost.start(planHeader(main, R.id.ega_medication_plan_title, MedicationPlanDetailActivity.class));
            menu(detail, 2);
            RecyclerView history = await(() -> shown(detail.getSupportFragmentManager(), MedicationProtocolFragment.class)).requireView().findViewById(R.id.ega_protocol_entry_rv);
            // String.format uses the JVM's default locale, so the decimal separator follows the
            // locale in force; in an English locale the text reads "0.5 Stück".
            await(() -> history.getHeight() > 0 && texts(history).contains(String.format("%.1f Stück", 0.5)) ? "" : null);
        } finally { // the later plan tests start without a plan
            // Removing both records in finally takes effect even when an assertion above failed.
            HealthFlow.backend.remove("medication-backend", "medications/plans/compositions/" + plan);
            HealthFlow.backend.remove("composition-tracking-backend", tracking);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The tracking kept at the tracking service for the plan, once it is there. */
    private static JSONObject tracking(String plan) {
        try {
            // Lists every tracking record and matches the reference suffix "/" + plan, so
            // "Composition/" plus the id matches. Returns null when nothing matches, which await
            // reads as not yet.
            return HealthFlow.backend.listed("composition-tracking-backend", "composition/tracking").stream()
                    .filter(t -> t.optJSONObject("compositionReference") != null
                            && t.optJSONObject("compositionReference").optString("reference").endsWith("/" + plan)).findFirst().orElse(null);
        } catch (Exception e) {
            // Wraps the checked exception so the method can be called inside a Supplier lambda.
            throw new IllegalStateException(e);
        }
    }

    /** The id of the day's tracking that the medication tab's presenter holds ("NONE" until one is kept). */
    private static String heldTracking(Fragment tab) {
        try {
            // getDeclaredMethod looks only at the fragment's own class, so the tab must declare
            // getMedicationPresenter itself.
            java.lang.reflect.Method presenter = tab.getClass().getDeclaredMethod("getMedicationPresenter");
            presenter.setAccessible(true);
            java.lang.reflect.Field tracking = MedicationPresenter.class.getDeclaredField("compositionTracking");
            tracking.setAccessible(true);
            // Reads the private field from the presenter the getter returns, and the field's value
            // must be a CompositionTracking.
            return ((CompositionTracking) tracking.get(presenter.invoke(tab))).getId();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment of {@code type} with a view, in the manager or the child managers of its fragments. */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Searches depth-first and returns the first match. It descends only into added
            // fragments, and a match needs a view, so fragments whose view is not created are
            // skipped.
            T found = type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment)
                    : fragment.isAdded() ? shown(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A medication plan (composition: its section's list holds the statement) with a medication to take in the morning and at noon, as the SDK keeps them at the medication service. */
    private static String plan() throws Exception {
        // Empty dosage objects leave each dosage with only its timing.
        return plan(new JSONObject(), new JSONObject());
    }

    /** The plan, its morning and noon dosages with the fields of {@code morning} and {@code noon} besides their timing. */
    private static String plan(JSONObject morning, JSONObject noon) throws Exception {
        // The morning and noon objects are changed in place, because timing is put into them.
        String id = UUID.randomUUID().toString();
        String drug = UUID.randomUUID().toString();
        // The medication is stored first, under plans/medications. The composition's statement
        // points to it by "Medication/" plus its id.
        HealthFlow.backend.put("medication-backend", "medications/plans/medications/" + drug, sealed(MedicationForMedicationPlanDTO.class,
                new JSONObject().put("id", drug).put("revision", "1").put("code", new JSONObject().put("text", b("Ramipril 5"))), null).toString());
        // The section's entry "#l1" points to the contained List, whose item "#s1" points to the
        // MedicationStatement. The leading # marks a resource contained in the composition, and
        // the plan's date is one day before now.
        HealthFlow.backend.put("medication-backend", "medications/plans/compositions/" + id, sealed(CompositionDTO.class, new JSONObject()
                .put("id", id).put("revision", "1").put("title", b("Medikationsplan")).put("status", b("final"))
                .put("date", b(OffsetDateTime.now().minusDays(1).toString()))
                .put("subject", new JSONObject().put("reference", "Patient/1").put("display", b("Erika Mustermann")))
                .put("section", new JSONArray().put(new JSONObject().put("title", b("Medikation")).put("entry", new JSONArray().put(new JSONObject().put("reference", "#l1")))))
                .put("contained", new JSONArray().put(new JSONObject().put("resourceType", "List").put("id", "l1")
                        .put("entry", new JSONArray().put(new JSONObject().put("item", new JSONObject().put("reference", "#s1")))))
                        .put(new JSONObject().put("resourceType", "MedicationStatement").put("id", "s1")
                        .put("status", b("active")).put("subject", new JSONObject().put("reference", "Patient/1"))
                        .put("medicationReference", new JSONObject().put("reference", "Medication/" + drug).put("display", b("Ramipril 5")))
                        .put("dosage", new JSONArray().put(morning.put("timing", new JSONObject()
                                .put("repeat", new JSONObject().put("timeOfDay", new JSONArray().put(b("08:00")))).put("code", new JSONObject()
                                .put("coding", new JSONArray().put(new JSONObject().put("code", b("CM"))))))).put(noon.put("timing", new JSONObject()
                                .put("repeat", new JSONObject().put("timeOfDay", new JSONArray().put(b("12:00")))).put("code", new JSONObject()
                                .put("coding", new JSONArray().put(new JSONObject().put("code", b("CD")))))))))), null).toString());
        return id;
    }

    /** Opens the medication tab and clicks the plan header's view {@code id}; returns the started activity's intent, if one is expected. */
    private static Intent planHeader(FragmentActivity main, int id, Class<?> started) throws Exception {
        // Opening the tab first makes sure the header's views exist.
        tab(main, R.string.ega_tab_medication_title, R.id.ega_medications_medication_fragment_recycler);
        await(() -> {
            View view = main.findViewById(id);
            return view != null && view.isShown() ? view : null;
        }).performClick();
        // Callers expecting no activity, such as those opening a sheet, pass null, and the method
        // returns at once.
        if (started == null) {
            return null;
        }
        Intent intent = AndroidHost.awaitStartedActivity(main, 10000);
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** "+" on the main tabs, then the medication service entry: the sheet with MedicationScanFragment. */
    private static Fragment serviceEntry(FragmentActivity main) throws Exception {
        // The FAB id comes from the engine's resources, not from this module's.
        main.findViewById(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick();
        // reduce keeps the last matching fragment, so the newest resumed sheet is used if several
        // exist.
        Fragment sheet = await(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseBottomSheetFragment && f.getView() != null && f.isResumed()).reduce((a, b) -> b).orElse(null));
        // Lets the sheet's service list settle before its rows are searched.
        idle(500);
        row(await(() -> find(sheet.getView(), RecyclerView.class)), main.getString(R.string.ega_icon_medication_title)).performClick();
        await(() -> content(sheet) instanceof MedicationScanFragment ? "" : null);
        return sheet;
    }

    private static int medications() {
        // Counts whatever the medication backend lists under "medications".
        return listed("medications").size();
    }

    /** What the medication service keeps below {@code collection}. */
    private static List<JSONObject> listed(String collection) {
        try {
            return HealthFlow.backend.listed("medication-backend", collection);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the consent (the sheet's content of {@code type}) to its end, ticks it and gives it. */
    private static void giveConsent(Fragment sheet, Class<? extends Fragment> type) throws Exception {
        // Waits for the consent fragment to be resumed, not merely present.
        Fragment consent = await(() -> type.isInstance(content(sheet)) && content(sheet).isResumed() ? content(sheet) : null);
        NestedScrollView text = consent.requireView().findViewById(R.id.ega_consent_nested_scroll_view);
        // Scrolls by the full height of the scroll view's child, which brings the view to its end.
        text.scrollTo(0, text.getChildAt(0).getHeight());
        consent.requireView().findViewById(R.id.ega_fs_checkbox).performClick();
        fab(sheet);
    }

    private static Fragment content(Fragment sheet) {
        // Bottom sheets host their current step in this container; the result is null when no step
        // is there.
        return sheet.getChildFragmentManager().findFragmentById(com.ibm.health.ui.R.id.ega_roundedsheet_content);
    }

    private static void fab(Fragment sheet) throws Exception {
        View fab = sheet.getView().findViewById(com.ibm.health.ui.R.id.ega_bottomsheet_fab);
        fab.performClick();
        // The 300 ms idle lets the next step's fragment transaction run.
        idle(300);
    }

    /** Opens the detail header's menu and picks the item at {@code position}. */
    private static void menu(Activity activity, int position) throws Exception {
        View button = activity.findViewById(com.ibm.health.ui.R.id.ega_dvh_popup);
        button.performClick();
        // Reads the button class's private field named popup, then calls that object's
        // performItemClick(int) with the position.
        java.lang.reflect.Field popup = button.getClass().getDeclaredField("popup");
        popup.setAccessible(true);
        Object window = popup.get(button);
        window.getClass().getMethod("performItemClick", int.class).invoke(window, position);
        idle(200);
    }

    /** A medication as the SDK keeps it at the medication service. */
    private static String medication(String name, String author) throws Exception {
        String id = UUID.randomUUID().toString();
        JSONObject code = new JSONObject().put("text", b(name))
                .put("coding", new JSONArray().put(new JSONObject().put("system", "http://fhir.de/CodeSystem/ifa/pzn").put("code", b("01016144"))));
        // Every record has revision 1 and the same handover time and note, so tests tell
        // medications apart by name.
        HealthFlow.backend.put("medication-backend", "medications/" + id, sealed(MedicationDispenseDTO.class, new JSONObject()
                .put("id", id).put("revision", "1").put("whenHandedOver", b("2026-11-02T10:00:00+01:00"))
                .put("medication", new JSONObject().put("code", code).put("form", new JSONObject().put("text", b("Tablet"))))
                .put("note", b("after meals")), author).toString());
        return id;
    }

    /** Encrypts a DTO (JSON with its Base64Value fields in plain) for the signed-in user; {@code author} marks an insurer's item. */
    private static JSONObject sealed(Class<?> dtoType, JSONObject plain, String author) throws Exception {
        CommunicationProvider communication = koin(CommunicationProvider.class);
        // connect emits the session, and blockingFirst waits for its first value to take the key
        // pair.
        EgaKeyPair keys = communication.provideSessionInteractor().connect().blockingFirst().keyPair();
        // Registers the adapter so that fields typed FhirResourceDTO go through it.
        Gson gson = GsonFactory.INSTANCE.getDefault().newBuilder().registerTypeAdapter(FhirResourceDTO.class, FhirResourceDTOAdapter.INSTANCE).create();
        // A one-element array is used because the lambda cannot assign a local variable; the
        // callback stores the meta the facade produces.
        MetaDTO[] meta = new MetaDTO[1];
        Either<?, ?> sealed = communication.provideEncryptionFascade().encrypt(gson.fromJson(plain.toString(), dtoType), null, keys,
                MetaDTOFactory.Companion.getDefault(), (dto, m) -> {
                    meta[0] = m;
                    return dto;
                });
        // Assumes encryption succeeded; a Left result would fail the cast with ClassCastException.
        JsonObject json = gson.toJsonTree(((Either.Right<?>) sealed).getB()).getAsJsonObject();
        // The meta is stored as metaInformation next to the encrypted fields.
        json.add("metaInformation", gson.toJsonTree(meta[0]));
        if (author != null) {
            // The meta must already contain a securityModel object, otherwise getAsJsonObject
            // returns null and this line throws.
            json.getAsJsonObject("metaInformation").getAsJsonObject("securityModel").addProperty("author", author);
        }
        return new JSONObject(json.toString());
    }

    private static String b(String plain) {
        // Record text fields are stored in this Base64 form of their UTF-8 bytes.
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static <T> T koin(Class<T> type) {
        // Resolves from the global Koin context by Kotlin class, with an empty name and no
        // parameters.
        return (T) StandAloneContext.INSTANCE.getKoin().getKoinContext().getInstanceRegistry().resolve(new InstanceRequest<>("",
                JvmClassMappingKt.getKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    /** Selects the main tab with {@code title}, has it reload (as the engine does) and returns its list. */
    private static RecyclerView tab(FragmentActivity main, int title, int listId) throws Exception {
        TabLayout tabs = main.findViewById(com.ibm.health.engine.R.id.ega_tab_layout_filter);
        // Every tab whose text equals the title is selected, since the loop has no break.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Gives the selection time to attach and show the tab's fragment.
        idle(500);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            RecyclerView list = fragment.getView() == null ? null : fragment.getView().findViewById(listId);
            // Takes the first visible EmbeddedTab that holds the list, refreshes it and returns
            // the list.
            if (fragment instanceof EmbeddedTab && list != null && fragment.getUserVisibleHint()) {
                ((EmbeddedTab) fragment).doRefresh();
                return list;
            }
        }
        throw new AssertionError("no list in tab " + title);
    }

    /** The row of the list that shows {@code text}, once it is there. */
    private static View row(RecyclerView list, String text) throws Exception {
        return awaitRow(list, v -> texts(v).contains(text));
    }

    /** Waits for a matching row; a tab's list is pulled to refresh now and then, as a user would while data comes in. */
    private static View awaitRow(RecyclerView list, Predicate<View> match) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                // Each attempt waits 4 s, with at most four attempts and a refresh between them,
                // about 16 s in all.
                return await(() -> row(list, match), 4000);
            } catch (AssertionError notYet) {
                Fragment tab = FragmentManager.findFragment(list);
                // Lists outside an EmbeddedTab, such as those in sheets, get a single 4 s attempt.
                if (attempt == 3 || !(tab instanceof EmbeddedTab)) {
                    throw notYet;
                }
                ((EmbeddedTab) tab).doRefresh();
            }
        }
    }

    private static View row(RecyclerView list, Predicate<View> match) {
        // Measures at 1080 px wide and up to 20000 px high, then lays out, so the adapter binds as
        // many rows as fit. Only the attached rows are checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (match.test(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the row and checks that the detail activity for {@code id} is started. */
    private static Intent open(Activity from, View row, Class<?> detail, String id) throws Exception {
        // A swipeable row is clicked on its surface view rather than on the whole layout.
        View surface = row instanceof SwipeLayout ? ((SwipeLayout) row).getSurfaceView() : row;
        surface.performClick();
        Intent intent = AndroidHost.awaitStartedActivity(from, 10000);
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        // The detail's record id is read from the EntryId string extra.
        assertEquals(id, intent.getStringExtra("EntryId"));
        return intent;
    }

    /** Presses the positive button of the dialog the activity shows. */
    private static void confirm(FragmentActivity activity) throws Exception {
        // Takes the first DialogFragment that has a dialog, not the last one, and that dialog must
        // be an androidx AlertDialog.
        Dialog dialog = await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                .map(f -> ((DialogFragment) f).getDialog()).findFirst().orElse(null));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
    }

    private static <T> T await(Supplier<T> check) throws Exception {
        // The default wait is 15 s of wall time.
        return await(check, 15000);
    }

    private static <T> T await(Supplier<T> check, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each poll advances the looper by 100 ms before checking, so posted work has run. A
            // check that keeps returning null leads to an AssertionError when time runs out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = check.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not reached in time");
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper's clock by 100 ms but sleeps about 20 ms, so looper time
            // runs ahead of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Searches depth-first, testing the view itself first, and returns the first match or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the non-empty texts of every TextView, EditText included, in depth-first order.
     * Callers test whole strings with contains, so a row matches only on an exact text.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
