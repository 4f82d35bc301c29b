/*
 * Runs end-to-end tests of the document, medical case, medical ID and anamnesis screens under
 * Robolectric. Each test signs in through HealthFlow, acts on real views, fragments, bottom sheets
 * and dialogs, and checks both the screen and what HealthFlow.backend keeps. The private helpers
 * act as a small driver. idle runs the main looper until a condition holds or 20 seconds pass.
 * find and shows search the visible view tree breadth-first for an exact text, and tap and field
 * climb from that text to a clickable or typed ancestor. fragment and await search the fragment
 * tree breadth-first. Documents needed in advance are created through the SDK's interactor,
 * resolved from Koin, rather than through the screens.
 */
package com.ibm.health.ega.ui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.tabs.TabLayout;
import com.ibm.ega.central.HealthFlow;

import com.ibm.ega.android.common.file.FileType;
import com.ibm.ega.android.common.rx.SchedulerProvider;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.EgaDocumentInteractor;
import com.ibm.ega.document.models.document.Document;
import com.ibm.ega.document.models.document.DocumentType;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.common.persistence.MasterStore;
import com.ibm.health.ega.ui.document.detail.DocumentDetailActivity;
import com.ibm.health.ega.ui.document.edit.DocumentEditBottomSheet;
import com.ibm.health.ega.ui.document.viewer.image.ImageViewerActivity;
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity;
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity;
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseEntriesAdapter;
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseEntriesPresentation;
import com.ibm.health.ega.ui.medicalcase.edit.MedicalCaseEditBottomSheet;
import com.ibm.health.ega.ui.medicalcase.entryflow.MedicalCaseSummaryFragment;
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet;
import com.ibm.health.ega.ui.medicalcase.list.MedicalCaseFragment;
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodTypeListFragment;
import com.ibm.health.ega.ui.medicalId.entryflow.emergencyContact.EmergencyContactFragment;
import com.ibm.health.ega.ui.medicalId.entryflow.summary.MedicalIdSummaryFragment;
import com.ibm.health.ega.ui.medicalId.view.MedicalIdDetailFragment;
import com.ibm.health.ega.ui.timeline.TimelineFragment;
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailActivity;
import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemFragment;
import com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker.AnamnesisDatePickerFragment;
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.AnamnesisSelectionListFragment;
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment;
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListFragment;
import com.ibm.health.ega.ui.anamnesis.entryflow.questionslist.AnamnesisQuestionsListFragment;
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment;
import com.ibm.health.ega.ui.anamnesis.hints.AnamnesisHintBottomSheet;
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfFragment;
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfDrawer;
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentation;
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper;
import com.ibm.ega.android.anamnesis.models.item.AnswerValue;
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument;
import com.ibm.health.ega.ui.common.pdf.PdfDrawer;
import com.ibm.health.ega.ui.document.entryflow.DocumentTypeSelectionFragment;
import com.ibm.health.ega.ui.document.entryflow.cameracapture.CameraCaptureFragment;
import com.ibm.health.ega.ui.document.entryflow.cameracapture.crop.ImageCropFragment;
import com.ibm.health.ega.ui.document.entryflow.cameracapture.result.ImageResultFragment;
import com.ibm.health.ega.ui.document.entryflow.multiupload.MultiUploadFragment;
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment;
import com.ibm.health.ega.ui.document.entryflow.typepicker.DocumentTypePickerFragment;
import com.ibm.health.ega.ui.document.entryflow.datepicker.DocumentDateFragment;
import com.ibm.health.ega.ui.document.entryflow.sourcepicker.DocumentSourcePickerFragment;
import com.ibm.health.ui.EgaCalendar;
import com.ibm.health.ui.EgaFsHeader;
import com.ibm.health.ui.EgaFsInputField;
import com.ibm.health.ui.EgaFsPickerField;
import com.ibm.health.ui.util.LocalDateExtKt;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment;
import com.ibm.health.ui.bottomsheet.BottomSheet;
import com.ibm.health.ui.popupmenu.EgaPopupMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.result.BitmapPhoto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import arrow.core.Either;
import kotlin.jvm.JvmClassMappingKt;
import standin.AndroidHost;
import standin.AndroidKeyStore;

/**
 * The health record's documents, medical cases, anamnesis and medical ID, each reached from the
 * main tabs after a real sign-in, with the data kept at the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentAndRecordScreensTest {

    /** Each test starts as a fresh install of a newly registered person. */
    @After
    public void forgetTheRecord() {
        // Emptying the backend after every test lets the next sign-in start with no documents,
        // cases, medical ID or answers. Checks such as exactly one listed document rely on that
        // empty start.
        HealthFlow.backend.clear();
        // Dropping the stored keys means keys made in one test are not seen by the next sign-in.
        AndroidKeyStore.clearKeys();
    }

    /** H22: timeline item → detail → the image viewer shows the stored picture → edit sheet → new title shown → delete at the backend. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void documentOpensFromTheTimelineAndIsEditedAndDeleted() throws Exception {
        // signIn hands back the main activity as a Context. The cast is what lets the helpers walk
        // its fragment manager.
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // The 24×16 solid blue bitmap is encoded as PNG, which is lossless, so the viewer's
        // decoded source size can later be compared with these exact numbers.
        Bitmap picture = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The upload goes through the SDK with the document type "Arztbrief", which the detail
        // screen must show next to the title.
        Document document = upload(main, "Befund Dr. Muster", "scan.png", FileType.PNG, png.toByteArray());
        // upload waits for the SDK call with blockingGet, so exactly one entry is already listed
        // here.
        assertEquals(1, HealthFlow.backend.listed("document-backend", "documents").size());

        // Opens the detail by the identifier the backend assigned, the same call a timeline item
        // uses.
        fragment(main, TimelineFragment.class).openDocumentDetail(document.getIdentifier());
        // awaitStartedActivity waits up to 20000 ms for the intent that main started, and
        // AndroidHost.start builds the activity from it.
        Activity detail = AndroidHost.start(AndroidHost.awaitStartedActivity(main, 20000));
        assertEquals(DocumentDetailActivity.class, detail.getClass());
        // The title and the type text both come from the Document built in upload.
        idle(detail, () -> shows(detail, "Befund Dr. Muster") && shows(detail, "Arztbrief"));

        // Permissions granted on the application's shadow hold for every activity of the app,
        // including the detail opened here.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ((ViewGroup) detail.findViewById(R.id.ega_attachments_container)).getChildAt(0).performClick();
        Activity viewer = AndroidHost.start(AndroidHost.awaitStartedActivity(detail, 20000));
        assertEquals(ImageViewerActivity.class, viewer.getClass());
        SubsamplingScaleImageView image = viewer.findViewById(R.id.ega_image_view);
        // A loaded image alone could be any picture. Source width 24 and height 16 tie it to the
        // bitmap made above.
        idle(viewer, () -> image.hasImage() && image.getSWidth() == 24 && image.getSHeight() == 16);

        // Menu position 0 is the item that brings up the DocumentSummaryFragment awaited next.
        menu(detail, 0);
        DocumentSummaryFragment edit = await((FragmentActivity) detail, DocumentSummaryFragment.class);
        // The wait needs the view, the old title on screen and the optional fields shown, so the
        // title field exists and holds its value before it is overwritten.
        idle(detail, () -> edit.getView() != null && shows(detail, "Befund Dr. Muster") && edit.areOptionalsVisible());
        ((EgaFsInputField) edit.requireView().findViewById(R.id.ega_document_entry_title)).setFieldValue("Befund Dr. Beispiel");
        // OK saves the edit. The next wait needs the edit sheet detached and the new title on the
        // detail.
        sheetFab((FragmentActivity) detail);
        idle(detail, () -> fragment((FragmentActivity) detail, DocumentEditBottomSheet.class) == null && shows(detail, "Befund Dr. Beispiel"));

        // Position 1 raises a dialog, and confirm presses its positive button.
        menu(detail, 1);
        confirm();
        // The backend is checked only after the detail starts finishing, which follows the
        // confirmed delete.
        idle(detail, () -> detail.isFinishing());
        assertTrue(HealthFlow.backend.listed("document-backend", "documents").isEmpty());
    }

    /** A document deleted from its detail leaves no entry in the medical case it was linked to. */
    @Test
    public void deletedDocumentLeavesItsMedicalCase() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // These are the smallest bytes that carry a PDF header and end marker, written as ASCII.
        Document document = upload(main, "Befund Knie", "knie.pdf", FileType.PDF, "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        fragment(main, TimelineFragment.class).openDocumentDetail(document.getIdentifier());
        Activity detail = AndroidHost.start(AndroidHost.awaitStartedActivity(main, 20000));
        idle(detail, () -> shows(detail, "Befund Knie"));
        // The case is written straight into the backend once the detail is open. It has one
        // DOCUMENT entry whose objectId is this document's identifier.
        HealthFlow.backend.put("medical-case-backend", "medical-cases/case-1", "{\"id\":\"case-1\",\"medicalCaseEntries\":[{\"id\":\"entry-1\","
                + "\"objectType\":\"DOCUMENT\",\"objectId\":\"" + document.getIdentifier() + "\"}]}");
        menu(detail, 1);
        confirm();
        idle(detail, () -> detail.isFinishing());
        // The stored case must still parse, with its medicalCaseEntries serialised as an empty
        // array "[]".
        assertEquals("[]", new org.json.JSONObject(HealthFlow.backend.stored("medical-case-backend", "medical-cases/case-1")).getJSONArray("medicalCaseEntries").toString());
    }

    /**
     * H26: "+" → new case (summary) → kept at the backend → cases tab → its row → detail → edit sheet; a document's
     * detail → link sheet offering the case → linked: the case's detail lists the document, the document's names the case.
     */
    @Test
    public void medicalCaseIsCreatedAndOfferedForLinking() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // service opens the "+" menu and taps the cases entry, which starts a new case in a
        // summary sheet.
        service(main, R.string.ega_icon_cases_title);
        MedicalCaseSummaryFragment summary = await(main, MedicalCaseSummaryFragment.class);
        // The sheet's header is set once the new case is in the app's store (the tab bar shows the same word).
        idle(main, () -> find(summary.requireView(), main.getString(R.string.ega_cases_title)) != null);
        ((EgaFsInputField) summary.requireView().findViewById(R.id.ega_medical_case_title_field)).setFieldValue("Knie rechts");
        // The title reaches the store (which "save" uploads) on a background thread.
        idle(main, () -> {
            // Loads the MedicalCaseEntity held in the temporary MasterStore on the default
            // scheduler. blockingGet waits for the load, and the condition stays false until the
            // typed name has arrived.
            MedicalCaseEntity kept = MasterStore.Companion.temporary().getEntityStore(MedicalCaseEntity.class, SchedulerProvider.Companion.getDefault()).load().blockingGet();
            return kept != null && "Knie rechts".equals(kept.getName());
        });
        // OK uploads the case, and the wait needs the backend to list exactly one.
        sheetFab(main);
        idle(main, () -> HealthFlow.backend.listed("medical-case-backend", "medical-cases").size() == 1);
        // Switches to the tab whose text matches ega_cases_label, where MedicalCaseFragment lists
        // the cases.
        tab(main, R.string.ega_cases_label);
        View cases = await(main, MedicalCaseFragment.class).requireView();
        idle(main, () -> find(cases, "Knie rechts") != null);
        // tap climbs from the row's text to its clickable ancestor, which starts the case detail.
        tap(cases, "Knie rechts");
        FragmentActivity caseDetail = (FragmentActivity) AndroidHost.start(AndroidHost.awaitStartedActivity(main, 20000));
        assertEquals(MedicalCaseDetailActivity.class, caseDetail.getClass());
        idle(caseDetail, () -> shows(caseDetail, "Knie rechts"));
        // The entries list builds and binds a row for its empty-state item.
        RecyclerView entries = caseDetail.findViewById(R.id.ega_medical_case_entries);
        // The adapter is given a single EmptyView item. A holder for its view type is then created
        // and bound at position 0 by hand, without waiting for a layout pass.
        MedicalCaseEntriesAdapter entriesAdapter = (MedicalCaseEntriesAdapter) entries.getAdapter();
        entriesAdapter.displayMedicalEntries(Collections.singletonList(MedicalCaseEntriesPresentation.EmptyView.INSTANCE));
        entriesAdapter.onBindViewHolder(entriesAdapter.createViewHolder(entries, entriesAdapter.getItemViewType(0)), 0);
        // Only the edit sheet's attachment is checked. The flow then returns to main to make a
        // document.
        menu(caseDetail, 0);
        await(caseDetail, MedicalCaseEditBottomSheet.class);

        // The upload is made through main's cache and Koin while the case detail activity still
        // exists; its intent is reused at the end.
        Document document = upload(main, "Befund Knie", "knie.pdf", FileType.PDF, "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        fragment(main, TimelineFragment.class).openDocumentDetail(document.getIdentifier());
        FragmentActivity documentDetail = (FragmentActivity) AndroidHost.start(AndroidHost.awaitStartedActivity(main, 20000));
        idle(documentDetail, () -> shows(documentDetail, "Befund Knie"));
        // The button gets its action once the document is loaded a second time; until then a tap does nothing.
        idle(documentDetail, () -> {
            // Each pass clicks and then runs the looper once, so clicking repeats until the link
            // sheet is attached.
            documentDetail.findViewById(R.id.ega_medical_case_add_entry_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return fragment(documentDetail, MedicalCaseLinkBottomSheet.class) != null;
        });
        // Taps the case by its name inside the link sheet, which marks it for linking.
        tap(documentDetail, "Knie rechts");
        assertTrue(documentDetail.findViewById(R.id.ega_bottomsheet_fab).getGlobalVisibleRect(new Rect())); // the sheet's OK is on the screen
        sheetFab(documentDetail);
        // The link sheet detaching marks the end of the linking.
        idle(documentDetail, () -> fragment(documentDetail, MedicalCaseLinkBottomSheet.class) == null);
        // A fresh activity built from the case detail's own intent loads again, so it must now
        // list the document.
        Activity linkedCase = AndroidHost.start(caseDetail.getIntent());
        idle(linkedCase, () -> shows(linkedCase, "Befund Knie"));
        // Likewise a fresh document detail must name the linked case.
        Activity linkedDocument = AndroidHost.start(documentDetail.getIntent());
        idle(linkedDocument, () -> shows(linkedDocument, "Knie rechts"));
    }

    /** H28: medical ID tab → edit sheet (summary, blood type list, emergency contact) → kept at the backend → shown → shared as PDF. */
    @Test
    public void medicalIdIsEditedShownAndSharedAsPdf() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // Selects the tab whose text matches ega_medical_id_header_title, which holds
        // MedicalIdDetailFragment.
        tab(main, R.string.ega_medical_id_header_title);
        MedicalIdDetailFragment tab = await(main, MedicalIdDetailFragment.class);
        // The tab fills in asynchronously, so the create button is waited for until it is VISIBLE
        // and only then clicked.
        idle(main, () -> tab.requireView().findViewById(R.id.ega_create_medical_id_btn).getVisibility() == View.VISIBLE);
        tab.requireView().findViewById(R.id.ega_create_medical_id_btn).performClick();
        MedicalIdSummaryFragment summary = await(main, MedicalIdSummaryFragment.class);
        // Either header is accepted, the add or the edit variant, so the check does not depend on
        // which one the summary chooses.
        idle(main, () -> shows(main, main.getString(R.string.ega_medical_id_add_header_title)) || shows(main, main.getString(R.string.ega_medical_id_add_header_edit_title)));
        ((EgaFsInputField) summary.requireView().findViewById(R.id.ega_medical_id_name_field)).setFieldValue("Erika Muster");
        // The contacts button puts EmergencyContactFragment on the bottom sheet.
        summary.requireView().findViewById(R.id.ega_medical_id_contacts_button).performClick();
        await(main, EmergencyContactFragment.class);
        // The sheet found by tag "BottomSheet" shows its screens through its child fragment
        // manager. Popping that back stack at once returns to the summary.
        main.getSupportFragmentManager().findFragmentByTag("BottomSheet").getChildFragmentManager().popBackStackImmediate();
        // A contact's screen made again by the system after a turn (a new instance given the arguments it kept) still edits it.
        Fragment again = main.getSupportFragmentManager().getFragmentFactory().instantiate(main.getClassLoader(), EmergencyContactFragment.class.getName());
        again.setArguments(EmergencyContactFragment.Companion.createInstance(0).getArguments());
        ((BaseBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("BottomSheet")).presentOnBottomSheet(again);
        // The edit header proves the recreated instance read index 0 from its arguments and treats
        // the contact as one being edited.
        idle(main, () -> shows(main, main.getString(R.string.ega_medical_id_contacts_edit_header_title)));
        main.getSupportFragmentManager().findFragmentByTag("BottomSheet").getChildFragmentManager().popBackStackImmediate();
        // The blood type field opens BloodTypeListFragment on the same sheet.
        summary.requireView().findViewById(R.id.ega_blood_type_field).performClick();
        await(main, BloodTypeListFragment.class);
        // Tapping "A+" picks it and returns to the summary, where the entered name is visible
        // again.
        tap(main, "A+");
        idle(main, () -> shows(main, "Erika Muster"));
        sheetFab(main);
        // Saving is done once anything is stored under the "medical-id" key.
        idle(main, () -> HealthFlow.backend.stored("medical-id-backend", "medical-id") != null);

        // The tab itself must show both saved values before sharing.
        idle(main, () -> find(tab.requireView(), "Erika Muster") != null && find(tab.requireView(), "A+") != null);
        // The PDF goes to the cache of the app Koin was loaded with (this JVM's first test); the file provider takes its
        // roots from the first app that shares a file here, so that must be the same app even if no test shared before.
        Context koinApp = koin(Context.class);
        // The returned URI is discarded. The call is made only for its effect on the provider's
        // roots.
        FileProvider.getUriForFile(koinApp, koinApp.getString(R.string.ega_fileprovider_authority), new File(koinApp.getCacheDir(), "medical-id.pdf"));
        // Option 0 of the medical ID menu starts sharing.
        pick(tab.requireView().findViewById(R.id.ega_medical_id_option), 0);
        // Sharing starts a chooser whose wrapped intent must carry the PDF MIME type.
        Intent share = AndroidHost.awaitStartedActivity(main, 20000);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("application/pdf", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /** H23: "+" → document → a picked PDF → summary with its title, type, date and source (their pickers) → uploaded → kept at the backend. */
    @Test
    public void documentIsAddedFromAPickedPdf() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // choosePdf goes through "+", document and PDF, and returns the picker start the app
        // recorded.
        ShadowActivity.IntentForResult pick = choosePdf(main);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The file is written to the activity's cache and handed back as a file URI, as a picker
        // would.
        File pdf = new File(main.getCacheDir(), "arztbrief.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        // receiveResult delivers RESULT_OK to the activity for the recorded request, which leads
        // to the summary.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        DocumentSummaryFragment summary = await(main, DocumentSummaryFragment.class);
        // The type field opens DocumentTypePickerFragment.
        summary.requireView().findViewById(R.id.ega_document_picker_type).performClick();
        await(main, DocumentTypePickerFragment.class);
        // The type list fills in asynchronously, so "Arztbrief" is waited for before it is tapped.
        idle(main, () -> shows(main, "Arztbrief"));
        tap(main, "Arztbrief");
        // The summary is looked up afresh after each picker instead of reusing the reference
        // above.
        idle(main, () -> fragment(main, DocumentSummaryFragment.class) != null && fragment(main, DocumentSummaryFragment.class).getView() != null);
        fragment(main, DocumentSummaryFragment.class).requireView().findViewById(R.id.ega_document_entry_date).performClick();
        // pickDate selects the day on DocumentDateFragment's calendar.
        pickDate(main, await(main, DocumentDateFragment.class), LocalDate.of(2021, 5, 6));
        // OK confirms the date, which then shows on the summary in toStandardDateString's format.
        sheetFab(main);
        idle(main, () -> shows(main, LocalDateExtKt.toStandardDateString(LocalDate.of(2021, 5, 6))));
        fragment(main, DocumentSummaryFragment.class).requireView().findViewById(R.id.ega_document_picker_source).performClick();
        await(main, DocumentSourcePickerFragment.class);
        // Picking "Arzt" must close the source picker and set the source field's value to exactly
        // "Arzt".
        tap(main, "Arzt");
        idle(main, () -> fragment(main, DocumentSourcePickerFragment.class) == null
                && "Arzt".equals(((EgaFsPickerField) fragment(main, DocumentSummaryFragment.class).requireView().findViewById(R.id.ega_document_picker_source)).getFieldValue()));
        DocumentSummaryFragment titled = fragment(main, DocumentSummaryFragment.class);
        ((EgaFsInputField) titled.requireView().findViewById(R.id.ega_document_entry_title)).setFieldValue("Arztbrief Knie");
        // While the optional fields are hidden, OK only reveals them and does not upload. The
        // second OK further down starts the upload.
        if (!titled.areOptionalsVisible()) {
            sheetFab(main);
            idle(main, titled::areOptionalsVisible);
        }
        View note = titled.requireView().findViewById(R.id.ega_document_picker_note);
        note.requestRectangleOnScreen(new Rect(0, 0, note.getWidth(), note.getHeight()), true); // the sheet scrolls to them
        assertTrue(note.getGlobalVisibleRect(new Rect())); // the optional fields are on the screen
        assertTrue(main.findViewById(R.id.ega_bottomsheet_fab).getGlobalVisibleRect(new Rect())); // the sheet's OK is on the screen
        // With the optionals shown, this OK uploads.
        sheetFab(main);
        idle(main, () -> HealthFlow.backend.listed("document-backend", "documents").size() == 1);
        // Besides the metadata, the file bytes must be kept at "documents/<id>/content" for the id
        // listed first.
        assertTrue(HealthFlow.backend.stored("document-backend", "documents/" + HealthFlow.backend.listed("document-backend", "documents").get(0).getString("id") + "/content") != null);
        // The summary detaches once the upload is done.
        idle(main, () -> fragment(main, DocumentSummaryFragment.class) == null);
    }

    /** H23: a PDF picked from a provider that reports no display name still reaches the summary. */
    @Test
    public void documentIsPickedFromAProviderWithoutADisplayName() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        ShadowActivity.IntentForResult pick = choosePdf(main);
        Files.write(new File(main.getCacheDir(), "befund.pdf").toPath(), "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        // Registers the provider under the authority "picker.nameless" so that the content URI
        // resolves to it.
        Robolectric.buildContentProvider(NamelessProvider.class).create("picker.nameless");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.nameless/befund.pdf")));
        // Reaching the summary is the whole check. A DISPLAY_NAME of null must not stop the flow.
        await(main, DocumentSummaryFragment.class);
    }

    /** H23: "+" → document → camera → two photographed pages (photo → crop → result) → summary → multi-upload → a two-page PDF kept at the backend. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void documentIsPhotographedAndUploaded() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // Granting CAMERA on the application lets the capture screen use the camera without a
        // permission prompt.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // A 1200×1600 dark page with a white 800×1000 area from (200,300) to (1000,1300) gives the
        // crop step a light sheet against a darker background.
        Bitmap page = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.rgb(60, 50, 40));
        Canvas paper = new Canvas(page);
        paper.clipRect(200, 300, 1000, 1300);
        paper.drawColor(Color.WHITE);
        // Each capture gets its own immutable copy with rotation 0, so the page bitmap itself
        // stays unchanged across both shots.
        Fotoapparat.setPictureSource(() -> new BitmapPhoto(page.copy(Bitmap.Config.ARGB_8888, false), 0));
        service(main, R.string.ega_icon_document_title);
        await(main, DocumentTypeSelectionFragment.class);
        tap(main, main.getString(R.string.ega_document_typecamera_label));
        // Two passes: the positive answer asks for a further page, the negative one ends capture,
        // so two photos are taken.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) { // a further page, then none
            // The shutter is pressed only once the capture fragment is resumed.
            idle(main, () -> fragment(main, CameraCaptureFragment.class) != null && fragment(main, CameraCaptureFragment.class).isResumed());
            // In the PhotoCapture bar state the sheet's button takes the photo, rather than the Ok
            // state the other calls wait for.
            sheetFab(main, BottomSheet.BottomBarState.PhotoCapture.INSTANCE);
            await(main, ImageCropFragment.class);
            // A visible polygonView means the crop screen is ready for OK.
            idle(main, () -> main.findViewById(R.id.polygonView) != null && main.findViewById(R.id.polygonView).getVisibility() == View.VISIBLE);
            sheetFab(main);
            ImageResultFragment result = await(main, ImageResultFragment.class);
            // The result screen is waited on until its image view has an image loaded.
            idle(main, () -> result.getView() != null && ((SubsamplingScaleImageView) result.requireView().findViewById(R.id.ega_document_image_view)).hasImage());
            // Keeping the previous dialog makes the wait look for a new one, not the one answered
            // in the earlier pass.
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            sheetFab(main);
            idle(main, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        }
        // Resetting the picture source keeps this page from reaching later tests in the same JVM.
        Fotoapparat.setPictureSource(null);
        DocumentSummaryFragment summary = await(main, DocumentSummaryFragment.class);
        // "2 " plus the photo title proves both pages were kept, and the optional fields start
        // hidden.
        idle(main, () -> shows(main, "2 " + main.getString(R.string.ega_document_fotos_title)) && !summary.areOptionalsVisible());
        // As in the picked-PDF flow, the first OK reveals the optionals and the second starts
        // MultiUploadFragment.
        sheetFab(main);
        idle(main, summary::areOptionalsVisible);
        sheetFab(main);
        await(main, MultiUploadFragment.class);
        idle(main, () -> HealthFlow.backend.listed("document-backend", "documents").size() == 1);
        // Reads the kept document back with its file content. A Left result fails the cast and so
        // fails the test.
        Document kept = ((Either.Right<Document>) koin(DocumentProvider.class).provideDocumentInteractor()
                .documentWithFileContent(HealthFlow.backend.listed("document-backend", "documents").get(0).getString("id")).blockingGet()).getB();
        // ISO-8859-1 turns each byte into exactly one char, so binary streams in the PDF cannot
        // break the text search.
        String pdf = new String(Files.readAllBytes(kept.getFile().toPath()), StandardCharsets.ISO_8859_1);
        // The \b keeps "/Type /Pages" out, since the "s" after "Page" leaves no word boundary. Two
        // page objects give three pieces, and 3 − 1 = 2.
        assertEquals(2, pdf.split("/Type\\s*/Page\\b").length - 1);
    }

    /**
     * H27: the hint sheet (from the timeline) → detail → a section's question list with its date and single choice screens; another
     * section's yes/no, free-text item and overview; a third's multiple choice → answers uploaded → "send to the doctor" → the PDF opens.
     */
    @Test
    public void anamnesisOpensFromItsHintAndOffersThePdf() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        // openQuestionnaire(0f) shows the hint sheet, and its OK starts AnamnesisDetailActivity.
        fragment(main, TimelineFragment.class).openQuestionnaire(0f);
        await(main, AnamnesisHintBottomSheet.class);
        sheetFab(main);
        FragmentActivity detail = (FragmentActivity) AndroidHost.start(AndroidHost.awaitStartedActivity(main, 20000));
        assertEquals(AnamnesisDetailActivity.class, detail.getClass());
        // "Allergien" is the first section's title, shown once the questionnaire is loaded.
        idle(detail, () -> shows(detail, "Allergien"));
        ExpandableListView sections = detail.findViewById(R.id.ega_anamnesis_detail_expand_list);
        // Group 0 is the first section. Its add button opens AnamnesisQuestionsListFragment.
        addToSection(detail, sections, 0);
        await(detail, AnamnesisQuestionsListFragment.class);
        // field climbs from the question's title to the input field that holds it.
        field(detail, "Welche Allergien?", EgaFsInputField.class).setFieldValue("Pollen");
        field(detail, "Seit wann?", EgaFsInputField.class).performClick();
        // Tapping "Seit wann?" opens AnamnesisDatePickerFragment, where the day is picked and OK
        // confirms it.
        pickDate(detail, await(detail, AnamnesisDatePickerFragment.class), LocalDate.of(2021, 5, 6));
        sheetFab(detail);
        // The date is formatted as the app shows it, so the text search can match it exactly.
        String since = LocalDateExtKt.toStandardDateString(LocalDate.of(2021, 5, 6));
        idle(detail, () -> fragment(detail, AnamnesisDatePickerFragment.class) == null && shows(detail, since));
        ((RecyclerView) detail.findViewById(R.id.ega_anamnesis_questions_recyclerview)).scrollToPosition(2);
        field(detail, "Wie stark?", EgaFsPickerField.class).performClick();
        await(detail, SingleChoiceListFragment.class);
        // Picking "schwer" closes the single choice screen and fills the "Wie stark?" field.
        tap(detail, "schwer");
        // The choice confirms the section: its three answers are uploaded.
        idle(detail, () -> answers() == 3);
        idle(detail, () -> fragment(detail, SingleChoiceListFragment.class) == null && shows(detail, "schwer"));

        // Section B: its yes/no question, "yes" → the next form's free-text item → the overview → uploaded.
        addToSection(detail, sections, 1);
        await(detail, YesNoQuestionFragment.class);
        idle(detail, () -> shows(detail, "Nehmen Sie Medikamente?"));
        // "yes" is chosen and OK goes on to the free-text item form.
        tap(detail, detail.getString(R.string.ega_yes));
        sheetFab(detail);
        await(detail, AnamnesisAddItemFragment.class);
        idle(detail, () -> shows(detail, "Welches Medikament?"));
        ((EgaFsInputField) detail.findViewById(R.id.ega_anamnesis_add_item_input)).setFieldValue("Ibuprofen");
        sheetFab(detail);
        // OK on the item form leads to the overview of the section's answers.
        AnamnesisOverviewListFragment overview = await(detail, AnamnesisOverviewListFragment.class);
        RecyclerView answers = overview.requireView().findViewById(R.id.ega_anamnesis_overview_recyclerview);
        idle(detail, () -> {
            answers.scrollToPosition(answers.getAdapter().getItemCount() - 1); // the last answer may lie below the sheet's fold
            // Edit mode and the entered medication on screen show the overview is complete before
            // it is sent.
            return overview.isInEditMode() && shows(detail, "Ibuprofen");
        });
        // The whole backend listing is taken as a snapshot, so any later difference counts as the
        // upload.
        String answered = HealthFlow.backend.listed("anamnesis-backend", "anamnesis").toString();
        sheetFab(detail);
        idle(detail, () -> !HealthFlow.backend.listed("anamnesis-backend", "anamnesis").toString().equals(answered));
        idle(detail, () -> fragment(detail, AnamnesisOverviewListFragment.class) == null);

        // Section C: its first form's multiple choice → uploaded.
        addToSection(detail, sections, 2);
        await(detail, AnamnesisSelectionListFragment.class);
        tap(detail, "Asthma");
        String answeredB = HealthFlow.backend.listed("anamnesis-backend", "anamnesis").toString();
        sheetFab(detail);
        // As for B: the app's store clear after a sheet closes may race its refresh, so the upload is seen at the backend.
        idle(detail, () -> !HealthFlow.backend.listed("anamnesis-backend", "anamnesis").toString().equals(answeredB));
        idle(detail, () -> fragment(detail, AnamnesisSelectionListFragment.class) == null);

        // The stage view leads to AnamnesisPdfFragment, whose attachment opens the PDF.
        detail.findViewById(R.id.ega_anamnesis_stage_view).performClick();
        await(detail, AnamnesisPdfFragment.class);
        // The attachment's file container exists only once the PDF is ready.
        idle(detail, () -> detail.findViewById(R.id.ega_anamnese_pdf_attachment).findViewById(R.id.ega_attachment_file_container) != null);
        detail.findViewById(R.id.ega_anamnese_pdf_attachment).findViewById(R.id.ega_attachment_file_container).performClick();
        // Opening the attachment starts an activity for a PDF.
        Intent pdf = AndroidHost.awaitStartedActivity(detail, 20000);
        assertEquals("application/pdf", pdf.getType());
    }

    /** H27: a section's questions that are open when the detail is recreated (a turn) are still open after it. */
    @Test
    public void anamnesisQuestionsStayOpenWhenTheDetailIsRecreated() throws Exception {
        FragmentActivity main = (FragmentActivity) HealthFlow.signIn();
        fragment(main, TimelineFragment.class).openQuestionnaire(0f);
        await(main, AnamnesisHintBottomSheet.class);
        sheetFab(main);
        // Building the detail through an ActivityController from main's intent allows recreate.
        // setup runs create, start and resume.
        ActivityController<AnamnesisDetailActivity> detail = Robolectric.buildActivity(AnamnesisDetailActivity.class,
                AndroidHost.awaitStartedActivity(main, 20000)).setup();
        idle(detail.get(), () -> shows(detail.get(), "Allergien"));
        addToSection(detail.get(), detail.get().findViewById(R.id.ega_anamnesis_detail_expand_list), 0);
        await(detail.get(), AnamnesisQuestionsListFragment.class);
        // recreate destroys the activity and builds a new one, and detail.get() now returns that
        // instance.
        detail.recreate();
        await(detail.get(), AnamnesisQuestionsListFragment.class);
    }

    /** H27: a section with more answers than one page holds (here 30 medications) still gives the PDF. */
    @Test
    public void anamnesisPdfTakesASectionLongerThanAPage() throws Exception {
        // The drawer only needs a Context. The signed-in app supplies it and its resources.
        Context context = HealthFlow.signIn();
        java.util.List<AnamnesisPdfPresentationMapper.AnamnesisProperty> medications = new java.util.ArrayList<>();
        // Thirty answers, where only the first carries the question's title and the rest continue
        // it with null titles. Each answer's other AnswerValue fields and the pair are null.
        for (int i = 1; i <= 30; i++) {
            medications.add(new AnamnesisPdfPresentationMapper.AnamnesisProperty(i == 1 ? "Welches Medikament?" : null,
                    new AnswerValue("Medikament " + i, null, null, null), new kotlin.Pair<>(null, null)));
        }
        // The PDF is drawn directly, without any screen, from one section titled "Medikamente".
        A4PdfDocument pdf = new AnamnesisPdfDrawer(context, new PdfDrawer(context))
                .drawPresentationPdf(Collections.singletonList(new AnamnesisPdfPresentation("Medikamente", medications)));
        // The check is that drawing 30 answers completes and yields at least one page.
        assertTrue(pdf.getPages().size() >= 1);
    }

    // ------------------------------------------------------------------ helpers

    /** A document provider that serves files of the cache folder and reports a null display name. */
    public static class NamelessProvider extends ContentProvider {
        /**
         * Nothing needs setting up, so the provider reports itself ready.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and order are ignored. One row is returned with a null display
         * name and the file's length as size.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {null, file(uri).length()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        /**
         * Opens the cache file read-only. ParcelFileDescriptor.open throws FileNotFoundException
         * for a missing file.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Maps a URI to the file under the provider's own cache folder named by the last path
         * segment.
         */
        private File file(Uri uri) { return new File(getContext().getCacheDir(), uri.getLastPathSegment()); }
        /**
         * Writes are not supported: insert gives null, and delete and update report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** "+" → document → PDF, with the storage permission granted: the picker the app asks for. */
    private static ShadowActivity.IntentForResult choosePdf(FragmentActivity main) throws Exception {
        service(main, R.string.ega_icon_document_title);
        await(main, DocumentTypeSelectionFragment.class);
        // The storage permission is granted before the PDF entry is tapped, so the picker starts
        // at once.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main, main.getString(R.string.ega_document_typepdf_label));
        // Returns and consumes the recorded start for a result. It is null if nothing was started.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Taps the "+" button of the main tabs and the service entry with the title. */
    private static void service(FragmentActivity main, int title) throws Exception {
        // The home "+" button opens the list of services, whose entries are found by their titles.
        main.findViewById(R.id.ega_activity_home_fab).performClick();
        idle(main, () -> shows(main, main.getString(title)));
        tap(main, main.getString(title));
    }

    /** Selects the main tab with the title. */
    private static void tab(FragmentActivity main, int title) {
        TabLayout tabs = main.findViewById(R.id.ega_tab_layout_filter);
        // Every tab whose text equals the title is selected. The looper then runs once so the
        // tab's listeners and fragment change take effect.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows the text (its nearest ancestor that takes clicks). */
    private static void tap(Activity activity, String text) throws Exception {
        // Waits until the text is visible in the activity's window, then taps in its decor view.
        idle(activity, () -> shows(activity, text));
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        // Climbs from the matching text view up to the first ancestor with click listeners, since
        // rows are often clickable only at their container.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the action button of the bottom sheet shown last once it offers "OK" (or the state). */
    private static void sheetFab(FragmentActivity activity) throws Exception {
        // Most sheets are confirmed in the Ok bar state. The camera passes PhotoCapture instead.
        sheetFab(activity, BottomSheet.BottomBarState.Ok.INSTANCE);
    }

    private static void sheetFab(FragmentActivity activity, BottomSheet.BottomBarState state) throws Exception {
        // A one-element array lets the lambda below store the sheet it finds.
        BaseBottomSheetFragment[] sheet = new BaseBottomSheetFragment[1];
        idle(activity, () -> {
            // All fragments are scanned, and the last bottom sheet in the manager's list is kept.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                sheet[0] = fragment instanceof BaseBottomSheetFragment ? (BaseBottomSheetFragment) fragment : sheet[0];
            }
            // Bar states are compared by reference to their singleton INSTANCE objects.
            return sheet[0].getBottomBarState() == state;
        });
        // The button is looked up inside the chosen sheet's own view, not the activity's.
        sheet[0].requireView().findViewById(R.id.ega_bottomsheet_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many answers the anamnesis response kept at the backend holds. */
    private static int answers() throws Exception {
        // Each kept response counts its answers, or 0 without an "answers" key. The highest count
        // is taken, and an empty listing gives 0.
        return HealthFlow.backend.listed("anamnesis-backend", "anamnesis").stream().mapToInt(kept -> kept.has("answers") ? kept.optJSONArray("answers").length() : 0).max().orElse(0);
    }

    /** Expands the detail's section (group) and taps its "add" button, which it has while nothing is answered. */
    private static void addToSection(Activity detail, ExpandableListView sections, int group) throws Exception {
        // Converts the group index into its flat row position among the list's rows.
        int flat = sections.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // Selecting the row scrolls it into the laid-out range.
        sections.setSelection(flat);
        // getChildAt counts only laid-out rows, so the index is the flat position minus the first
        // visible position.
        idle(detail, () -> sections.getChildAt(flat - sections.getFirstVisiblePosition()) != null);
        // Clicking the group header expands the section, with the group index passed as the row
        // id.
        sections.performItemClick(sections.getChildAt(flat - sections.getFirstVisiblePosition()), flat, group);
        java.util.function.Supplier<View> add = () -> {
            // The add button lives in the row just after the header. The supplier gives null until
            // that row is laid out.
            View child = sections.getChildAt(flat + 1 - sections.getFirstVisiblePosition());
            return child == null ? null : child.findViewById(R.id.ega_anamnesis_question_group_empty_add_button);
        };
        idle(detail, () -> add.get() != null);
        add.get().performClick();
    }

    /** The form field of the type around the shown title. */
    private static <T extends View> T field(Activity activity, String title, Class<T> type) throws Exception {
        idle(activity, () -> shows(activity, title));
        View view = find(activity.getWindow().getDecorView(), title);
        // Climbs from the title's text view to the nearest ancestor of the requested type.
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }

    /** Picks the day on the calendar of the date screen once its header is loaded, as a tap would. */
    private static void pickDate(Activity activity, Fragment content, LocalDate day) throws Exception {
        EgaFsHeader header = content.requireView().findViewById(R.id.ega_fs_header);
        // The header's heading is set once the date screen has loaded, so the date is picked only
        // after that.
        idle(activity, () -> header.getHeading() != null && !header.getHeading().isEmpty());
        EgaCalendar calendar = content.requireView().findViewById(R.id.ega_calendar_view);
        calendar.setSelectedDate(CalendarDay.from(day));
        // Passing the selected day to dispatchOnDateSelected with true hands it to the listener as
        // a tap would.
        calendar.dispatchOnDateSelected(calendar.getSelectedDate(), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a fragment of the type to be attached and returns it. */
    private static <T> T await(FragmentActivity activity, Class<T> type) throws Exception {
        // Waits for the fragment, then looks it up again to return it.
        idle(activity, () -> fragment(activity, type) != null);
        return fragment(activity, type);
    }

    /** Keeps a document with a file at the backend through the SDK, as an upload from the app does. */
    private static Document upload(Activity main, String title, String name, FileType type, byte[] bytes) throws Exception {
        // The bytes go to a file named after name in the activity's cache, replacing any earlier
        // one.
        File file = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Resolves the interactor from the same Koin context the app uses.
        EgaDocumentInteractor documents = koin(DocumentProvider.class).provideDocumentInteractor();
        // create supplies the local and server identifiers, server flag and meta that the uploaded
        // Document reuses.
        Document created = documents.create().blockingGet();
        // The uploaded Document gets type "Arztbrief" with no codes, source "nach Termin", the
        // current time and the Initial edit state. blockingGet returns the document as kept.
        return documents.upload(new Document(created.getLocalIdentifier(), created.getIdentifier(), title,
                new DocumentType(Collections.emptyList(), "Arztbrief"), null, file.length(), ZonedDateTime.now(), name, type,
                "nach Termin", false, file, Document.EditState.Initial.INSTANCE, created.getServerFlag(), created.getMeta())).blockingGet();
    }

    private static <T> T koin(Class<T> type) {
        // Resolves by Kotlin class with an empty name and no parameters, straight from Koin's
        // instance registry.
        return StandAloneContext.INSTANCE.getKoin().getKoinContext().getInstanceRegistry().resolve(
                new InstanceRequest<>("", JvmClassMappingKt.getKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    /** The first attached fragment of the type, in the activity or below its fragments, or null. */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // Breadth-first: fragments are taken from the front and their children appended at the
        // back.
        java.util.Deque<Fragment> open = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!open.isEmpty()) {
            Fragment next = open.pop();
            if (type.isInstance(next)) {
                return type.cast(next);
            }
            // Only added fragments are descended into, as getChildFragmentManager throws for a
            // fragment that is not attached.
            if (next.isAdded()) {
                open.addAll(next.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** Opens the detail header's menu and picks the item at position, as a tap would. */
    private static void menu(Activity detail, int position) throws Exception {
        // ega_dvh_popup is the detail header's menu button, shared by document and case details.
        pick(detail.findViewById(R.id.ega_dvh_popup), position);
    }

    /** Opens the popup menu and picks the item at position, as a tap would. */
    private static void pick(EgaPopupMenu button, int position) throws Exception {
        // Clicking the button shows the popup first, so that its list exists.
        button.performClick();
        // The popup window is a private field of EgaPopupMenu, reached by reflection.
        Field popup = EgaPopupMenu.class.getDeclaredField("popup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(button)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown text view of the activity (or of a dialog fragment's window) shows the text. */
    private static boolean shows(Activity activity, String text) {
        // Searches the activity's decor view, which holds the content and any sheet shown in the
        // same window.
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown text view below root with the text, or null. */
    private static View find(View root, String text) {
        // Breadth-first from root. Views that are not VISIBLE are skipped along with their whole
        // subtree.
        java.util.Deque<View> open = new java.util.ArrayDeque<>(Collections.singleton(root));
        while (!open.isEmpty()) {
            View next = open.pop();
            // contentEquals needs the whole text to match, so a part of a longer label is not
            // found.
            if (next.getVisibility() == View.VISIBLE && next instanceof TextView && text.contentEquals(((TextView) next).getText())) {
                return next;
            }
            for (int i = 0; next.getVisibility() == View.VISIBLE && next instanceof ViewGroup && i < ((ViewGroup) next).getChildCount(); i++) {
                open.add(((ViewGroup) next).getChildAt(i));
            }
        }
        return null;
    }

    /** Taps the positive button of the dialog shown last. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper runs so the dialog's button handler and whatever it posts take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and the app's background replies) until the condition holds. */
    private static void idle(Activity activity, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // A 20-second deadline measured in wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // On timeout AndroidHost.show records the screen under target/screens/ named after
                // the activity. The message also carries the text of the last dialog, if any.
                throw new AssertionError("timed out on " + activity.getClass().getSimpleName() + " showing "
                        + AndroidHost.show(activity, new File("target/screens/" + activity.getClass().getSimpleName()))
                        + (ShadowDialog.getLatestDialog() == null ? "" : " dialog " + ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
            }
            // idleFor moves the main looper's clock on by 100 ms and runs what fell due. The short
            // sleep gives background threads real time to post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
