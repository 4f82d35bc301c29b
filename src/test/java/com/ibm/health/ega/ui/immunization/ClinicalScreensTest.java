/*
 * Robolectric tests that sign a user in and walk the app's clinical screens the way a user reaches
 * them: main tabs, the "+" service entry, bottom-sheet entry flows and detail activities. Before
 * each test the backend and key store are emptied. Data is seeded in one of two ways: through the
 * app's own interactors, looked up in the Koin standalone context, or as encrypted JSON written
 * straight into `HealthFlow.backend` with `putEncrypted`. Each test signs in before any seeding,
 * because the encryption path takes the key pair from the session. All waiting goes through
 * `await`, which repeatedly idles the paused main looper until a condition holds.
 */
package com.ibm.health.ega.ui.immunization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.encryption.EgaKeyPair;
import com.ibm.ega.android.communication.models.ServerFlag;
import com.ibm.ega.android.communication.models.dto.ConditionDTO;
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO;
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.health.ega.ui.condition.detail.ConditionDetailActivity;
import com.ibm.health.ega.ui.encounter.hospital.EncounterHospitalDetailActivity;
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailActivity;
import com.ibm.health.ega.ui.encounter.ambulant.costs.EncounterAmbulantCostsDetailActivity;
import com.ibm.health.ega.ui.encounter.ambulant.diagnoses.EncounterAmbulantDiagnosesDetailActivity;
import com.ibm.health.ega.ui.encounter.dental.EncounterDentalDetailActivity;
import com.ibm.health.ega.ui.encounter.dental.costs.EncounterDentalCostsDetailActivity;
import com.ibm.ega.android.claim.models.dto.AmbulantClaimDTO;
import com.ibm.ega.android.claim.models.dto.DentalClaimDTO;
import com.ibm.ega.android.claim.models.dto.HospitalClaimDTO;
import com.ibm.ega.encounter.models.encounter.dto.EncounterDTO;
import arrow.core.Either;
import com.ibm.ega.android.communication.models.items.Coding;
import com.ibm.ega.android.common.model.Gender;
import com.ibm.ega.android.communication.models.items.ConsentStatus;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.model.item.userprofile.ExtendedCoreData;
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile;
import com.ibm.ega.central.HealthFlow;
import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.immunization.models.immunization.Immunization;
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode;
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailActivity;
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupActivity;
import com.ibm.health.ega.ui.immunization.hints.ImmunizationConsentFragment;
import com.ibm.health.ega.ui.immunization.hints.ImmunizationConsentPrerequisitesFragment;
import com.ibm.health.ega.ui.immunization.list.ImmunizationsFragment;
import com.ibm.health.engine.MainTabActivity;
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailActivity;
import com.ibm.health.ega.ui.appointment.entryflow.datepicker.AppointmentDateFragment;
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyListFragment;
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryFragment;
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryView;
import com.ibm.health.ega.ui.appointment.entryflow.timepicker.AppointmentTimeFragment;
import com.ibm.health.ega.ui.appointment.entryflow.typeslist.AppointmentTypesFragment;
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailActivity;
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputFragment;
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputView;
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDatePickerFragment;
import com.ibm.health.ega.ui.checkup.entryflow.description.CheckupDescriptionFragment;
import com.ibm.health.ega.ui.checkup.entryflow.timepicker.CheckupTimeFragment;
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypesListFragment;
import com.ibm.health.ega.ui.checkup.group.CheckupGroupActivity;
import com.ibm.health.ega.ui.checkup.hints.CheckupConsentFragment;
import com.ibm.health.ega.ui.checkup.hints.CheckupConsentPrerequisitesFragment;
import com.ibm.health.ega.ui.checkup.list.CheckupsFragment;
import com.ibm.health.ega.ui.timeline.TimelineFragment;
import com.ibm.health.engine.serviceentry.ServiceEntriesFragment;
import com.ibm.health.ega.ui.immunization.entryflow.datepicker.ImmunizationDateFragment;
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsFragment;
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity;
import com.ibm.health.ega.ui.common.persistence.EntityStore;
import com.ibm.health.ega.ui.common.persistence.MasterStore;
import com.ibm.ega.android.common.rx.SchedulerProvider;
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectFragment;
import com.ibm.health.ui.EgaCalendar;
import com.ibm.health.ui.EgaFsHeader;
import com.ibm.health.ui.popupmenu.EgaPopupMenu;
import androidx.appcompat.widget.ListPopupWindow;
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment;
import com.ibm.health.ui.bottomsheet.BottomSheet;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import java.util.Collections;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import kotlin.jvm.JvmClassMappingKt;
import standin.AndroidHost;
import standin.AndroidKeyStore;
import standin.HealthBackend;

/** The clinical screens (immunisations, check-ups, appointments, encounters, conditions) opened as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClinicalScreensTest {

    /**
     * Coding system for the vaccine code of the Tetanol dose that `tetanol` uploads.
     */
    private static final String CVX = "http://hl7.org/fhir/sid/cvx";

    /** A new user at an insurer whose backend holds its catalogues (vaccines, groups, specialties, appointment types, check-ups). */
    @Before
    public void newUser() throws Exception {
        // Runs before every test, so each one starts with an empty backend and no keys left from
        // an earlier test.
        HealthBackend backend = HealthBackend.start();
        // Drops whatever an earlier test left in the backend's collections, so checks such as
        // `listed(...) == 1` count only this test's uploads.
        backend.clear();
        // Without this, keys from an earlier test's user would remain in the key store when the
        // next test signs in.
        AndroidKeyStore.clearKeys();
    }

    /**
     * Opens a seeded dose from the immunization tab, through its group, to its detail screen, then
     * checks the detail menu, the edit sheet's arguments and the consent hint.
     */
    @Test
    public void h15ImmunizationTabGroupAndDetail() throws Exception {
        Activity main = HealthFlow.signIn();
        // Dated a month ahead. The lot "LOT-77" is the text the detail screen is later awaited
        // for.
        tetanol(LocalDate.now().plusMonths(1), "LOT-77");

        // The tab's group row is matched by the coding's display text "Tetanus", while the dose
        // inside the group is matched by the vaccine code's text "Tetanol".
        ImmunizationsFragment tab = openTab(main, R.string.ega_tab_immunization_title, ImmunizationsFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.ega_immunizations_fragment_recycler);
        View group = awaitItem(list, "Tetanus");
        group.performClick();
        Activity groupScreen = next(main, ImmunizationGroupActivity.class);
        // Group rows are `SwipeLayout`s, and a click reaches the row's action only through the
        // surface view, the visible front of the swipe.
        View item = ((SwipeLayout) awaitItem(groupScreen.findViewById(R.id.ega_immunization_list), "Tetanol")).getSurfaceView();
        // Without consent there is no status, so the stage and its "+" stay hidden.
        assertFalse(groupScreen.findViewById(R.id.ega_detail_stage_image_add).isShown());
        item.performClick();
        Activity detail = next(groupScreen, ImmunizationDetailActivity.class);
        awaitText(detail, "LOT-77");
        menu(detail, R.string.ega_export_to_calendar_label);
        // Calendar export is checked only by the action of the next started intent, waited for up
        // to 5 seconds.
        assertEquals(Intent.ACTION_INSERT, AndroidHost.awaitStartedActivity(detail, 5000).getAction());
        menu(detail, R.string.ega_entry_edit_label);
        // Edit opens the optional-fields screen in a bottom sheet on the detail activity, not a
        // new activity.
        ImmunizationOptionalsFragment optionals = sheetContent(detail, ImmunizationOptionalsFragment.class);
        // Made again by the system after a turn (a new instance given the arguments it kept), it still edits this entry.
        ImmunizationOptionalsFragment again = (ImmunizationOptionalsFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .getFragmentFactory().instantiate(detail.getClassLoader(), ImmunizationOptionalsFragment.class.getName());
        // The only thing the new instance receives from the first is this argument bundle.
        again.setArguments(optionals.getArguments());
        assertEquals(optionals.getEntryId(), again.getEntryId());
        assertFalse(again.isInCreateMode());

        // Without consent the tab offers the recommendations; the profile lacks birth date and gender.
        tab.requireView().findViewById(R.id.ega_show_hint_btn).performClick();
        // The prerequisites sheet, not the consent sheet, opens, because birth date and gender are
        // still missing.
        sheetContent(main, ImmunizationConsentPrerequisitesFragment.class);
    }

    /**
     * Adds birth date and gender to the profile, then gives immunization consent and check-up
     * consent from each tab's hint. It then follows both groups' "+" to the start of a new entry.
     */
    @Test
    public void h15h17ConsentFromTheHintOnceTheProfileHasAgeAndGender() throws Exception {
        Activity main = HealthFlow.signIn();
        // The profile's birth date and gender, kept (encrypted) at the user-profile service as the app's profile edit keeps them.
        EgaUserProfileInteractor profiles = koin(ProfileProvider.class).provideUserProfileInteractor();
        // `refresh` yields a list of `Either`; the first element is cast to `Right`, so a failed
        // load ends the test with a `ClassCastException`.
        UserProfile profile = ((Either.Right<UserProfile>) profiles.refresh().blockingGet().get(0)).getB();
        // Every other field is copied from the fetched profile; only the extended core data
        // changes, to a birth date and `Gender.FEMALE`.
        profiles.updateExtendedCoreData(new UserProfile(profile.getId(), profile.getCoreData(), new ExtendedCoreData(
                LocalDate.of(1980, 5, 17), Gender.FEMALE, null), profile.getKeyPair(), profile.getCellPhoneNumber(),
                profile.getRegistrationDate(), profile.getInsurance(), profile.getPartnerId())).blockingGet();

        // An empty lot here; the lot is never looked for in this test.
        tetanol(LocalDate.of(2020, 3, 2), "");

        View immunizations = openTab(main, R.string.ega_tab_immunization_title, ImmunizationsFragment.class).requireView();
        acceptConsent(main, immunizations, ImmunizationConsentFragment.class, R.string.ega_immunization_service_agreement_title);
        // The consent kept at the immunization service (activitydefinitions/consent), as the service answers it.
        assertEquals(ConsentStatus.GRANTED, koin(ImmunizationProvider.class).provideConsentInteractor().getConsent().blockingGet());
        TextView header = immunizations.findViewById(R.id.ega_practitioners_header_text);
        // The header switches to the disclaimer text only once the tab has taken in the granted
        // consent, so it serves as the signal for that state.
        await("the granted mode", () -> header.getText().toString().equals(main.getString(R.string.ega_immunization_service_agreement_disclaimer)));
        assertEquals(View.GONE, immunizations.findViewById(R.id.ega_show_hint_btn).getVisibility());
        // Her vaccinations' group, with the status the immunization service answers for the vaccines given;
        // the stage's "+" adds another dose: she picks one of the group's two vaccines, then the date.
        awaitItem(immunizations.findViewById(R.id.ega_immunizations_fragment_recycler), "Tetanus").performClick();
        Activity groupScreen = next(main, ImmunizationGroupActivity.class);
        // The stage headline must read the "status unknown" text before its "+" is tapped; see
        // `addFromStage`.
        addFromStage(groupScreen, R.string.ega_immunization_status_unknown_title);
        Fragment vaccines = sheetContent(groupScreen, VaccineSelectFragment.class);
        // Picking "Td-pur" moves the sheet on to the date screen, which is the last step this test
        // checks.
        awaitItem(vaccines.requireView().findViewById(R.id.ega_vaccine_select_recyclerview), "Td-pur").performClick();
        sheetContent(groupScreen, ImmunizationDateFragment.class);

        // A check-up a year in the past, seeded through the service entry before the procedure tab
        // is opened.
        addCheckup(main, LocalDate.now().minusYears(1));
        View checkups = openTab(main, R.string.ega_tab_procedure_title, CheckupsFragment.class).requireView();
        acceptConsent(main, checkups, CheckupConsentFragment.class, R.string.ega_procedure_service_agreement_headline);
        assertEquals(ConsentStatus.GRANTED, koin(ProcedureProvider.class).provideConsentInteractor().getConsent().blockingGet());
        // The recommended check-ups for her age and gender, under the header of the granted hints.
        RecyclerView list = checkups.findViewById(R.id.ega_checkups_fragment_recycler);
        // The hints section title appearing in the list is what shows the granted mode here.
        awaitItem(list, main.getString(R.string.ega_procedure_list_hints_section_title_1));
        View skin = awaitItem(list, "Skin screening");
        assertEquals(View.GONE, checkups.findViewById(R.id.ega_show_hint_btn).getVisibility());
        // Its group with her past check-up, of the status the procedure service answers for it; the stage's "+" adds one from the date on.
        skin.performClick();
        Activity group = next(main, CheckupGroupActivity.class);
        awaitItem(group.findViewById(R.id.ega_checkup_list), "Skin screening");
        addFromStage(group, R.string.ega_procedure_service_status_unknown_title);
        Fragment date = sheetContent(group, CheckupDatePickerFragment.class);
        // A date a week ahead. The header check below relies on `pickDate` having already waited
        // for the stored entry's name.
        pickDate(date, LocalDate.now().plusDays(7));
        assertEquals("Skin screening", ((EgaFsHeader) date.requireView().findViewById(R.id.ega_fs_header)).getHeading());
        // `fab` waits for the sheet's Ok state before pressing, so the time screen follows only
        // after the date is accepted.
        fab(date);
        sheetContent(group, CheckupTimeFragment.class);
    }

    /** Consent kept at the immunization service while the profile lacks birth date and gender: the tab and the group list her vaccination, without status. */
    @Test
    public void h15GrantedConsentWithoutAgeAndGenderStillListsTheGroup() throws Exception {
        Activity main = HealthFlow.signIn();
        tetanol(LocalDate.of(2020, 3, 2), "");
        // `blockingAwait` holds the test until the grant has completed, before the tab is opened.
        koin(ImmunizationProvider.class).provideConsentInteractor().grantConsent().blockingAwait();

        ImmunizationsFragment tab = openTab(main, R.string.ega_tab_immunization_title, ImmunizationsFragment.class);
        awaitItem(tab.requireView().findViewById(R.id.ega_immunizations_fragment_recycler), "Tetanus").performClick();
        Activity groupScreen = next(main, ImmunizationGroupActivity.class);
        awaitItem(groupScreen.findViewById(R.id.ega_immunization_list), "Tetanol");
    }

    /** Waits for the group's stage to show the status, then taps its "+", which shows only then. */
    private static void addFromStage(Activity group, int status) throws Exception {
        // The stage headline is polled by text, because the status arrives after the screen is
        // shown.
        TextView stage = group.findViewById(R.id.ega_detail_stage_headline);
        await("the status", () -> stage.getText().toString().equals(group.getString(status)));
        View add = group.findViewById(R.id.ega_detail_stage_image_add);
        // Asserted only after the status text matches, since the "+" is shown only together with a
        // status.
        assertTrue(add.isShown());
        add.performClick();
    }

    /** A Tetanol dose on the day, given through the app's immunization interactor as the entry flow saves one. */
    private static void tetanol(LocalDate day, String lot) {
        // The entity is built as the entry flow builds one, with `ServerFlag.Preparing`, and
        // `blockingGet` waits for the upload to finish.
        koin(ImmunizationProvider.class).provideImmunizationInteractor().upload(new Immunization("local-1", "NONE", new ImmunizationVaccineCode(
                Collections.singletonList(new Coding(CVX, "35", null, "Tetanus toxoid")), "Tetanol"), null, day, lot,
                null, null, "", ImmunizationReasonCode.Companion.getEmpty(), ServerFlag.Preparing.INSTANCE, null)).blockingGet();
    }

    /** Taps the tab's hint once its consent load landed, checks the consent sheet's heading, ticks the consent and gives it. */
    private static void acceptConsent(Activity main, View tab, Class<? extends Fragment> type, int heading) throws InterruptedException {
        // The same hint button id is used on both the immunization and the procedure tabs, so one
        // helper serves both.
        View hint = tab.findViewById(R.id.ega_show_hint_btn);
        // Also waits until no fragment tagged "BottomSheet" is attached, so the tap is not made
        // while an earlier sheet, such as an entry's, is still on screen.
        await("the hint", () -> hint.isShown() && ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("BottomSheet") == null);
        hint.performClick();
        View consent = sheetContent(main, type).requireView();
        assertEquals(main.getString(heading), ((EgaFsHeader) consent.findViewById(R.id.ega_consent_header)).getHeading());
        // The tappable checkbox is the `ega_fs_checkbox` nested inside the consent checkbox view,
        // hence the two lookups.
        consent.findViewById(R.id.ega_consent_checkbox).findViewById(R.id.ega_fs_checkbox).performClick();
        // The content is looked up again after the tick, and its parent fragment is the bottom
        // sheet whose bar state and FAB are driven below.
        BaseBottomSheetFragment sheet = (BaseBottomSheetFragment) sheetContent(main, type).getParentFragment();
        // The sheet's button scrolls the text down (an arrow) until its end is in view, then gives the ticked consent.
        View fab = sheet.requireView().findViewById(R.id.ega_bottomsheet_fab);
        // Each poll presses the FAB while it still shows the down arrow, and the loop ends once
        // the bar shows text. A sheet that starts in the Text state needs no scrolling press at
        // all.
        await("the consent button", () -> {
            if (sheet.getBottomBarState() instanceof BottomSheet.BottomBarState.DownArrow) {
                fab.performClick();
            }
            return sheet.getBottomBarState() instanceof BottomSheet.BottomBarState.Text;
        });
        // This press, made in the Text state, is what gives the consent.
        fab.performClick();
        // The sheet's removal marks the end of the consent step, so later taps on the tab are not
        // taken by the closing sheet.
        await("the sheet gone", () -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("BottomSheet") == null);
    }

    /**
     * Saves an immunization through the whole "+" flow: vaccine, date, then type. It checks that
     * the type reaches both the draft and the backend copy.
     */
    @Test
    public void h16AddImmunizationFromTheServiceEntry() throws Exception {
        Activity main = HealthFlow.signIn();
        // Returns the vaccine selection screen once it is resumed inside the service-entry sheet.
        Fragment vaccines = serviceEntry(main, R.string.ega_icon_immunization_title, VaccineSelectFragment.class);
        awaitItem(vaccines.requireView().findViewById(R.id.ega_vaccine_select_recyclerview), "Tetanol").performClick();
        Fragment date = sheetContent(main, ImmunizationDateFragment.class);
        pickDate(date, LocalDate.of(2021, 5, 6));
        fab(date);
        Fragment optionals = sheetContent(main, ImmunizationOptionalsFragment.class);
        // The type goes to the entry's draft in the background; the FAB saves the draft.
        awaitItem(optionals.requireView().findViewById(R.id.ega_fs_option_list), "Travel vaccination").performClick();
        // The draft is read from the `MasterStore` bound under the name "temporary", the same
        // store the entry flow writes its draft to.
        EntityStore<ImmunizationDataEntity> draft = koin("temporary", MasterStore.class).getEntityStore(ImmunizationDataEntity.class, koin(SchedulerProvider.class));
        // The click on the type row writes the draft asynchronously, so the FAB is pressed only
        // after the reason code's text is seen there.
        await("the type in the draft", () -> "Travel vaccination".equals(draft.load().blockingGet().getReasonCode().getText()));
        fab(optionals);
        // Exactly one stored immunization; a second upload would also fail this wait.
        await("the immunization at the backend", () -> listed("immunization-backend", "immunizations") == 1);
        // Read back through the app's interactor, which decrypts what the backend holds, so the
        // check covers the round trip.
        Immunization kept = ((Either.Right<Immunization>) koin(ImmunizationProvider.class).provideImmunizationInteractor().refresh().blockingGet().get(0)).getB();
        assertEquals("Travel vaccination", kept.getReasonCode().getText());
    }

    /**
     * Seeds a check-up a week ahead, opens it from the tab, through its group, to its detail
     * screen, then checks the detail menu, the edit sheet and the consent hint.
     */
    @Test
    public void h17CheckupTabGroupAndDetail() throws Exception {
        Activity main = HealthFlow.signIn();
        // Seeded through the service entry, so it is also at the backend before the tab is opened.
        addCheckup(main, LocalDate.now().plusDays(7));
        CheckupsFragment tab = openTab(main, R.string.ega_tab_procedure_title, CheckupsFragment.class);
        awaitItem(tab.requireView().findViewById(R.id.ega_checkups_fragment_recycler), "Skin screening").performClick();
        Activity group = next(main, CheckupGroupActivity.class);
        ((SwipeLayout) awaitItem(group.findViewById(R.id.ega_checkup_list), "Skin screening")).getSurfaceView().performClick();
        Activity detail = next(group, CheckupDetailActivity.class);
        // The check-up type's description text, shown on the detail screen.
        awaitText(detail, "Examination of the skin");
        menu(detail, R.string.ega_export_to_calendar_label);
        assertEquals(Intent.ACTION_INSERT, AndroidHost.awaitStartedActivity(detail, 5000).getAction());
        menu(detail, R.string.ega_entry_edit_label);
        // Edit opens the all-input summary of the check-up flow in a bottom sheet on the detail
        // activity.
        sheetContent(detail, CheckupAllInputFragment.class);

        // Without consent (none kept at the backend) the tab offers the recommendations once its consent load
        // landed and the entry's sheet is gone; the profile lacks birth date and gender.
        View hint = tab.requireView().findViewById(R.id.ega_show_hint_btn);
        await("the hint", () -> hint.isShown() && ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("BottomSheet") == null);
        hint.performClick();
        // The prerequisites sheet's header carries the procedure service's header title, which is
        // what distinguishes it from the consent sheet.
        EgaFsHeader header = sheetContent(main, CheckupConsentPrerequisitesFragment.class).requireView().findViewById(R.id.ega_consent_patient_header);
        assertEquals(main.getString(R.string.ega_procedure_service_header_title), header.getHeading());
    }

    /**
     * The whole check is inside `addCheckup`, which waits for exactly one stored check-up and for
     * its sheet to close.
     */
    @Test
    public void h18AddCheckupFromTheServiceEntry() throws Exception {
        Activity main = HealthFlow.signIn();
        addCheckup(main, LocalDate.now().plusDays(7));
    }

    @Test
    public void h19AppointmentDetailFromTheTimeline() throws Exception {
        Activity main = HealthFlow.signIn();
        // The appointment is first saved through the "+" flow, and its backend id is then passed
        // to the timeline's detail opener.
        String id = addAppointment(main);
        // What the appointments tab does for a tapped item.
        openTab(main, R.string.ega_tab_appointment_title, TimelineFragment.class).openAppointmentDetail(id);
        Activity detail = next(main, AppointmentDetailActivity.class);
        // The specialty picked in `addAppointment` is the text the detail screen is awaited for.
        awaitText(detail, "Dermatology");
        menu(detail, R.string.ega_export_to_calendar_label);
        assertEquals(Intent.ACTION_INSERT, AndroidHost.awaitStartedActivity(detail, 5000).getAction());
        menu(detail, R.string.ega_entry_edit_label);
        // Edit opens the summary screen of the appointment flow in a bottom sheet.
        sheetContent(detail, AppointmentSummaryFragment.class);
    }

    /**
     * Passes once `addAppointment` sees exactly one stored appointment.
     */
    @Test
    public void h20AddAppointmentFromTheServiceEntry() throws Exception {
        Activity main = HealthFlow.signIn();
        addAppointment(main);
    }

    /**
     * Checks that a time chosen on the time screen survives going forward to the summary and back
     * again.
     */
    @Test
    public void h20AppointmentTimeKeptWhenGoingBackToIt() throws Exception {
        Activity main = HealthFlow.signIn();
        Fragment specialties = serviceEntry(main, R.string.ega_icon_appointment_title, MedicalSpecialtyListFragment.class);
        awaitItem(specialties.requireView().findViewById(R.id.ega_speciality_select_recyclerview), "Dermatology").performClick();
        Fragment date = sheetContent(main, AppointmentDateFragment.class);
        pickDate(date, LocalDate.now().plusDays(3));
        fab(date);
        AppointmentTimeFragment time = sheetContent(main, AppointmentTimeFragment.class);
        // The minute picker's displayed values are set only once the time screen has built its
        // picker, so a time is not set before that.
        await("the time picker", () -> minutePicker(time).getDisplayedValues() != null);
        // Three hours on from now, so never the slot the screen offers by default.
        LocalTime picked = LocalTime.of((LocalTime.now().getHour() + 3) % 24, 30);
        // For example, at 22:10 the picked time is 01:30, because `(22 + 3) % 24` is 1.
        time.setSelectedTime(picked);
        fab(time);
        Fragment summary = sheetContent(main, AppointmentSummaryFragment.class);
        // The sheet's back arrow returns to the time screen, which loads the stored entry again.
        summary.getParentFragment().requireView().findViewById(R.id.ega_bottomsheet_left_action).performClick();
        AppointmentTimeFragment back = sheetContent(main, AppointmentTimeFragment.class);
        await("the time picker", () -> minutePicker(back).getDisplayedValues() != null);
        // `LocalTime` equality covers both hour and minute as set above.
        assertEquals(picked, back.getSelectedTime());
    }

    private static NumberPicker minutePicker(Fragment time) {
        // The minute spinner is the platform's own view inside the clock view, found through the
        // `android` package's "minute" id.
        return time.requireView().findViewById(R.id.ega_clock_view).findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
    }

    /** Adds an appointment through the "+" service entry and returns its id at the backend. */
    private static String addAppointment(Activity main) throws Exception {
        // Specialty, date three days ahead, the preset time, then the summary where a type is
        // chosen before saving.
        Fragment specialties = serviceEntry(main, R.string.ega_icon_appointment_title, MedicalSpecialtyListFragment.class);
        awaitItem(specialties.requireView().findViewById(R.id.ega_speciality_select_recyclerview), "Dermatology").performClick();
        Fragment date = sheetContent(main, AppointmentDateFragment.class);
        pickDate(date, LocalDate.now().plusDays(3));
        fab(date);
        // The time screen is accepted with whatever time it offers by default.
        fab(sheetContent(main, AppointmentTimeFragment.class));
        Fragment summary = sheetContent(main, AppointmentSummaryFragment.class);
        summary.requireView().findViewById(R.id.ega_appointment_type_field).performClick();
        // `firstList` is used because the types screen's list is reached by a depth-first search
        // rather than by id.
        View type = awaitItem(firstList(sheetContent(main, AppointmentTypesFragment.class).requireView()), "Check-up");
        // The presenter subscribes to the list's clicks on a background thread, so a tap before that goes unheard: tap until the
        // summary is back and shows the type; its own load saves the stored entry back, which would undo a FAB's save before it.
        await("Check-up on the summary", () -> summary.isResumed()
                ? ((AppointmentSummaryView) summary).getAppointmentType().equals("Check-up") : !type.performClick());
        // The first press reveals the optional fields, as the wait below shows; only the second
        // press saves.
        fab(summary);
        await("the optional fields", () -> ((AppointmentSummaryView) summary).areOptionalsVisible());
        fab(summary);
        // Exactly one stored appointment, so the id read below is the one just added.
        await("the appointment at the backend", () -> listed("appointment-backend", "appointments") == 1);
        // `HealthFlow.backend.listed` is called directly here because checked exceptions may
        // escape this method, unlike inside the `listed` lambda.
        return HealthFlow.backend.listed("appointment-backend", "appointments").get(0).getString("id");
    }

    /** Adds a check-up on the day through the "+" service entry, up to its upload. */
    private static void addCheckup(Activity main, LocalDate day) throws Exception {
        // Check-up type, its description, date, preset time, then the all-input summary.
        Fragment types = serviceEntry(main, R.string.ega_icon_procedure_title, CheckupTypesListFragment.class);
        awaitItem(types.requireView().findViewById(R.id.ega_prevention_types_list_recyclerview), "Skin screening").performClick();
        // The description screen is accepted unchanged.
        fab(sheetContent(main, CheckupDescriptionFragment.class));
        Fragment date = sheetContent(main, CheckupDatePickerFragment.class);
        pickDate(date, day);
        fab(date);
        // The time screen is accepted with its default time.
        fab(sheetContent(main, CheckupTimeFragment.class));
        Fragment all = sheetContent(main, CheckupAllInputFragment.class);
        // As on the appointment summary, the first press reveals the optional fields and the
        // second saves.
        fab(all);
        await("the optional fields", () -> ((CheckupAllInputView) all).areOptionalsVisible());
        fab(all);
        // Uploaded, then its sheet closes (clearing the entry it kept).
        await("the check-up at the backend", () -> listed("procedure-backend", "procedures") == 1
                && ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("BottomSheet") == null);
    }

    /**
     * Writes encrypted encounters and claims straight to the backend, then opens the hospital,
     * ambulant and dental detail screens the way the timeline does. The ambulant and dental
     * screens' cost and diagnosis screens are opened too.
     */
    @Test
    public void h24EncountersFromTheTimeline() throws Exception {
        Activity main = HealthFlow.signIn();
        // The timeline tab is opened before seeding, and its detail openers are called with ids
        // afterwards.
        TimelineFragment timeline = openTab(main, R.string.ega_tab_timeline_title, TimelineFragment.class);
        // A plain hospital encounter whose only field is the service provider's name.
        String id = putEncrypted("encounter-backend", "encounters", EncounterDTO.class,
                "{\"serviceProvider\":{\"name\":\"" + b64("St. Mary Hospital") + "\"}}");
        // The hospital claim is tied to the encounter only by the plain `encounterId` that
        // `putEncrypted` copies beside the encrypted body.
        putEncrypted("claim-backend", "claims/hospital", HospitalClaimDTO.class,
                "{\"encounterId\":\"" + id + "\",\"organization\":{\"name\":\"" + b64("St. Anne Clinic") + "\"}}");
        // What the timeline does for a tapped hospital stay, ambulant visit and dental visit.
        timeline.openHospitalDetail(id);
        Activity hospital = next(main, EncounterHospitalDetailActivity.class);
        // The claim's organization name is what the hospital detail shows first.
        awaitText(hospital, "St. Anne Clinic");
        // The billing hospital without an address reads its name alone.
        assertEquals("St. Anne Clinic", ((TextView) hospital.findViewById(R.id.ega_encounter_hospital_address)
                .findViewById(R.id.ega_detail_subtitle)).getText().toString());
        // The encounter's own service provider appears on the same screen as well.
        awaitText(hospital, "St. Mary Hospital");
        // The ambulant claim adds one diagnosis through the `more` argument, which starts with a
        // comma so it joins the claim's other members.
        timeline.openEncounterAmulantDetail(encounterWithClaim("ambulant", "01410", "Consultation",
                ",\"diagnosis\":[{\"sequence\":1,\"diagnosisCodeableConcept\":{\"text\":\"" + b64("Lumbago") + "\"}}]"));
        Activity ambulant = next(main, EncounterAmbulantDetailActivity.class);
        // Fee code and service text are shown joined by an en dash, as in "01410 – Consultation".
        awaitText(ambulant, "01410 – Consultation");
        ambulant.findViewById(R.id.ega_encounter_ambulant_navigation_costs).performClick();
        awaitText(next(ambulant, EncounterAmbulantCostsDetailActivity.class), "Consultation");
        ambulant.findViewById(R.id.ega_encounter_ambulant_navigation_diagnoses).performClick();
        // The diagnosis text from the `more` members is what the diagnoses screen is awaited for.
        awaitText(next(ambulant, EncounterAmbulantDiagnosesDetailActivity.class), "Lumbago");
        // An empty `more`, so the dental claim has no diagnosis members.
        timeline.openEncounterDentalDetail(encounterWithClaim("dental", "13a", "Filling", ""));
        Activity dental = next(main, EncounterDentalDetailActivity.class);
        awaitText(dental, "13a – Filling");
        dental.findViewById(R.id.ega_encounter_dental_navigation_costs).performClick();
        awaitText(next(dental, EncounterDentalCostsDetailActivity.class), "Filling");
    }

    /** Keeps an encounter and its claim of the given kind (one treatment, plus the JSON members given), returning the encounter's id. */
    private static String encounterWithClaim(String kind, String code, String service, String more) throws Exception {
        // Each call stores a fresh encounter with one named participant, so two calls yield two
        // separate encounters.
        String id = putEncrypted("encounter-backend", "encounters", EncounterDTO.class, "{\"participant\":[{\"individual\":"
                + "{\"name\":[{\"text\":\"" + b64("Dr. Weiss") + "\"}]}}]}");
        // Amount and currency are both Base64 text. For example, "EUR" goes in as "RVVS".
        String money = "{\"value\":\"" + b64("25.50") + "\",\"code\":\"" + b64("EUR") + "\"}";
        // Only "dental" picks the dental DTO; any other kind, such as "ambulant", picks the
        // ambulant one. The collection is "claims/" plus the kind, so "ambulant" goes to
        // "claims/ambulant".
        Class<?> claim = kind.equals("dental") ? DentalClaimDTO.class : AmbulantClaimDTO.class;
        // One item whose net equals the claim's total, over a one-day billable period. The `more`
        // text is inserted just before the closing brace, so it must be empty or begin with a
        // comma.
        putEncrypted("claim-backend", "claims/" + kind, claim,
                "{\"encounterId\":\"" + id + "\",\"billablePeriod\":{\"start\":\"" + b64("2021-01-04") + "\",\"end\":\""
                + b64("2021-01-04") + "\"},\"total\":" + money + ",\"item\":[{\"sequence\":1,\"net\":" + money + ",\"service\":"
                + "{\"text\":\"" + b64(service) + "\",\"coding\":[{\"system\":\"urn:fee\",\"code\":\"" + b64(code) + "\"}]}}]" + more + "}");
        // The encounter's id is returned, not the claim's, since the timeline openers take
        // encounter ids.
        return id;
    }

    /**
     * Opens a stored condition as a sick leave from the timeline and checks its code text on the
     * detail screen.
     */
    @Test
    public void h25ConditionDetailFromTheTimeline() throws Exception {
        Activity main = HealthFlow.signIn();
        // A condition with code text, one coding and an onset period, each text value
        // Base64-encoded before encryption.
        String id = putEncrypted("condition-backend", "conditions", ConditionDTO.class, "{\"code\":{\"text\":\"" + b64("Lumbago")
                + "\",\"coding\":[{\"system\":\"http://www.nlm.nih.gov/research/umls\",\"code\":\"" + b64("C0242807") + "\",\"display\":\""
                + b64("Sick leave") + "\"}]},\"onsetPeriod\":{\"start\":\"" + b64("2021-02-01") + "\",\"end\":\"" + b64("2021-02-14") + "\"}}");
        // What the timeline does for a tapped sick leave.
        openTab(main, R.string.ega_tab_timeline_title, TimelineFragment.class).openSickLeaveDetail(id);
        awaitText(next(main, ConditionDetailActivity.class), "Lumbago");
    }

    /**
     * The body site lives in a contained Condition with id "c1", which the evidence references as
     * "#c1". The contained resource can only be parsed because `putEncrypted` registers the
     * `FhirResourceDTO` adapter.
     */
    @Test
    public void h25SickLeaveWithAPlainConditionAsEvidence() throws Exception {
        Activity main = HealthFlow.signIn();
        String id = putEncrypted("condition-backend", "conditions", ConditionDTO.class, "{\"code\":{\"text\":\"" + b64("Lumbago")
                + "\",\"coding\":[{\"system\":\"http://www.nlm.nih.gov/research/umls\",\"code\":\"" + b64("C0242807") + "\"}]},"
                + "\"contained\":[{\"resourceType\":\"Condition\",\"id\":\"c1\",\"bodySite\":[{\"coding\":[{\"display\":\""
                + b64("lower back") + "\"}]}]}],\"evidence\":[{\"detail\":[{\"reference\":\"#c1\"}]}]}");
        openTab(main, R.string.ega_tab_timeline_title, TimelineFragment.class).openSickLeaveDetail(id);
        // The stored text is "lower back" but the awaited text is "Lower back". Because `holds`
        // compares case-sensitively, the screen must show the body site with its first letter
        // capitalized.
        awaitText(next(main, ConditionDetailActivity.class), "Lower back");
    }

    // ------------------------------------------------------------------ helpers

    private static String b64(String text) {
        // Standard Base64 with padding over the UTF-8 bytes; for example, "EUR" yields "RVVS".
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Keeps an item as the insurer's side sends it: encrypted for the signed-in user, as the SDK's facade encrypts. */
    private static <T> String putEncrypted(String service, String collection, Class<T> type, String plainJson) throws Exception {
        // Only usable after sign-in, because the key pair below comes from the current session.
        CommunicationProvider communication = koin(CommunicationProvider.class);
        // With the contained resources' adapter, as the record modules' own Gson has it.
        Gson gson = communication.provideDefaultGson().newBuilder()
                .registerTypeAdapter(FhirResourceDTO.class, FhirResourceDTOAdapter.INSTANCE).create();
        // `blockingFirst` waits for the first session emission and takes the signed-in user's key
        // pair from it.
        EgaKeyPair keys = communication.provideSessionInteractor().connect().blockingFirst().keyPair();
        // A one-element array, so the callback lambda can hand out the meta it receives.
        MetaDTO[] meta = new MetaDTO[1];
        // The plain JSON is first parsed into the DTO type and then encrypted for the user. The
        // callback keeps the meta and returns the DTO unchanged.
        Either<?, T> encrypted = communication.provideEncryptionFascade().encrypt(gson.fromJson(plainJson, type), null, keys,
                communication.provideMetaDtoFactory(), (dto, m) -> {
                    meta[0] = m;
                    return dto;
                });
        // The result is cast to `Right`, so a failed encryption ends the test with a
        // `ClassCastException` at this line.
        JsonObject json = gson.toJsonTree(((Either.Right<T>) encrypted).getB()).getAsJsonObject();
        // A random id per call, so repeated calls never overwrite one another's items.
        String id = java.util.UUID.randomUUID().toString();
        json.addProperty("id", id);
        // The backend's own link of a claim to its encounter, kept in plain beside the encrypted claim.
        Optional.ofNullable(gson.fromJson(plainJson, JsonObject.class).get("encounterId")).ifPresent(link -> json.add("encounterId", link));
        // The meta captured in the callback is stored beside the encrypted body under
        // `metaInformation`.
        json.add("metaInformation", gson.toJsonTree(meta[0]));
        // Stored under the collection path plus the id, as in "encounters/<id>", in the given
        // service.
        HealthFlow.backend.put(service, collection + "/" + id, json.toString());
        return id;
    }

    /**
     * Passes an empty name to the named lookup below.
     */
    private static <T> T koin(Class<T> type) {
        return koin("", type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T koin(String name, Class<T> type) {
        // Resolves through the Koin standalone context's instance registry by name and Kotlin
        // class, with no parameters. The unchecked cast is the caller's promise that the
        // registered type matches.
        return (T) StandAloneContext.INSTANCE.getKoin().getKoinContext().getInstanceRegistry().resolve(
                new InstanceRequest<>(name, JvmClassMappingKt.getKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    private static int listed(String service, String collection) {
        try {
            // Wraps checked exceptions in an `AssertionError`, so this count can be used inside
            // `await`'s `BooleanSupplier`, which cannot throw checked exceptions.
            return HealthFlow.backend.listed(service, collection).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment of the given type shown in the activity's bottom sheet, once it is started. */
    private static <T extends Fragment> T sheetContent(Activity host, Class<T> type) throws InterruptedException {
        // A one-element array, so the polling lambda can hand its result out.
        Object[] found = new Object[1];
        await(type.getSimpleName() + " in a bottom sheet", () -> {
            // Scans every fragment of the activity for an attached bottom sheet whose content slot
            // holds the wanted type and is resumed. If several match, the last one scanned wins.
            for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseBottomSheetFragment && f.isAdded()) {
                    Fragment content = f.getChildFragmentManager().findFragmentById(R.id.ega_roundedsheet_content);
                    // Requiring `isResumed` skips content that has been added but not yet started,
                    // and content being replaced.
                    if (type.isInstance(content) && content.isResumed()) {
                        found[0] = content;
                    }
                }
            }
            // Once set, the array keeps the match, so a later poll cannot lose it.
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The bottom sheet's FAB pressed once it shows "ok" under the fragment. */
    private static void fab(Fragment content) throws InterruptedException {
        // The bottom sheet is taken to be the content's parent fragment; other parents fail the
        // cast.
        BaseBottomSheetFragment sheet = (BaseBottomSheetFragment) content.getParentFragment();
        // Also requires the fragment to still be the sheet's current content, so a press meant for
        // one screen never lands on the screen after it.
        await("ok on " + content.getClass().getSimpleName(), () -> sheet.getBottomBarState() == BottomSheet.BottomBarState.Ok.INSTANCE
                && sheet.getChildFragmentManager().findFragmentById(R.id.ega_roundedsheet_content) == content);
        sheet.requireView().findViewById(R.id.ega_bottomsheet_fab).performClick();
        // Idles the main looper so tasks posted by the press run before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the "+" service menu and picks the entry, returning the first screen of its flow. */
    private static <T extends Fragment> T serviceEntry(Activity main, int title, Class<T> first) throws InterruptedException {
        // The home FAB opens the service menu, which is itself a bottom-sheet screen.
        main.findViewById(R.id.ega_activity_home_fab).performClick();
        Fragment entries = sheetContent(main, ServiceEntriesFragment.class);
        // The entry row is found by the title's string in the current locale, then the flow's
        // first screen is awaited in the same sheet.
        awaitItem(entries.requireView().findViewById(R.id.ega_fragment_service_types_recyclerview), main.getString(title)).performClick();
        return sheetContent(main, first);
    }

    /** Picks the item with the given text from the detail header's menu. */
    private static void menu(Activity screen, int text) throws Exception {
        // The detail header's popup button; clicking it sets up the popup that is then read by
        // reflection.
        EgaPopupMenu button = screen.findViewById(R.id.ega_dvh_popup);
        button.performClick();
        // The popup list is a private field of `EgaPopupMenu`, so it is read by reflection to
        // click an item by position.
        java.lang.reflect.Field popup = EgaPopupMenu.class.getDeclaredField("popup");
        popup.setAccessible(true);
        int position = 0;
        // Finds the item by its text resource id. If no item matches, `get` runs past the end and
        // throws `IndexOutOfBoundsException`.
        while (button.getItems().get(position).getTextRes() != text) {
            position++;
        }
        // Asserts that the popup accepted the click at that position.
        assertTrue(((ListPopupWindow) popup.get(button)).performItemClick(position));
        // Runs the work the menu item posts, such as starting an activity or showing a sheet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first `RecyclerView` at or under the view, or null when
     * there is none.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // Non-group views fail the loop condition at once and fall through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Taps a day in the fragment's calendar, once the stored entry (named in the header) has loaded. */
    private static void pickDate(Fragment content, LocalDate day) throws InterruptedException {
        // The header's heading is empty until the flow's stored entry has loaded, so a non-empty
        // heading marks the screen as ready.
        EgaFsHeader header = content.requireView().findViewById(R.id.ega_fs_header);
        await("the stored entry", () -> header.getHeading() != null && !header.getHeading().isEmpty());
        EgaCalendar calendar = content.requireView().findViewById(R.id.ega_calendar_view);
        // Selecting the day alone only marks it; the dispatch below passes it to the date-selected
        // path, as a tap does.
        calendar.setSelectedDate(CalendarDay.from(day));
        calendar.dispatchOnDateSelected(calendar.getSelectedDate(), true);
        // Runs what the selection posted, so the sheet's bar state can update before `fab` is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 seconds of real time, whatever the looper's clock has done.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round advances the paused main looper by 100 ms, running due tasks and delayed
            // posts. A 20 ms real sleep then lets background threads deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Selects the main tab with the given title and returns its fragment once shown. */
    private static <T extends Fragment> T openTab(Activity main, int title, Class<T> type) throws InterruptedException {
        ((MainTabActivity) main).navigateToTab(main.getString(title));
        // Tabs found by type alone may include ones created but not shown. Requiring both
        // `isResumed` and the user-visible hint picks the tab actually on screen.
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed() && f.getUserVisibleHint()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Waits until the list shows a row holding the text, laid out, and returns the row. */
    private static View awaitItem(RecyclerView list, String text) throws InterruptedException {
        // A one-element array holding the last matching row found.
        View[] row = new View[1];
        await("row " + text, () -> {
            // Robolectric does not lay views out on its own, so each poll measures the list at
            // 1080 px wide and up to 4000 px tall. Only then are rows created and bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            // Only rows that fit within these 4000 px are laid out, so a row further down the list
            // is never found.
            list.layout(0, 0, 1080, 4000);
            // Checks every laid-out row, and the last row holding the text wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds(list.getChildAt(i), text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static boolean holds(View view, String text) {
        // A substring match that is case-sensitive, so "Tetanus" also matches a row reading
        // "Tetanus, Diphtheria".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Searches depth-first through every descendant of a group and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void awaitText(Activity screen, String text) throws InterruptedException {
        // Searches the whole window's view tree, which includes views outside the activity's
        // content area.
        await(text + " on " + screen.getClass().getSimpleName(), () -> holds(screen.getWindow().getDecorView(), text));
    }

    /** The activity that {@code from} starts next, checked by type and brought up. */
    private static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        // Waits up to 20 seconds for the next activity that `from` starts.
        Intent intent = AndroidHost.awaitStartedActivity(from, 20000);
        // Fails when the intent names another activity class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent is brought up through `AndroidHost`, which returns the new activity for the
        // next steps.
        return AndroidHost.start(intent);
    }
}
