/*
 * Drives the whole scan-and-submit path of the app through its real screens under Robolectric and
 * checks what the web service receives. The test moves from the main screen to the submission
 * screen and builds the list there with two photographs and a pair of barcodes, one of them first
 * rejected for its length. It adds a note through the note screen, removes the second document
 * with a long press, and sends. Each step polls through JobsFlow.await until the screen shows the
 * next state. The closing checks decode the uploaded PNG and test its orientation and two of its
 * pixels.
 */
package com.ibm.de.ish.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.SubmissionScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.notes.NoteScreenActv;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.CameraDevice;
import standin.PhotoWebService;

/**
 * P5: scan and submit. From the main screen into the submission screen: two documents
 * photographed through the scan SDK's camera screens, the eA/eP barcode pair, a note, the second
 * document deleted, then the submission sent to the web service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SubmissionTest {

    /**
     * The eA code is sent as it stands and must come back unchanged in the submitted barcode item.
     */
    static final String EA = "eA1-4711-0815";
    /**
     * Three plus seventy-seven plus three characters, so 83 in all. The 40-character prefix used
     * below is expected to raise the length error.
     */
    static final String EP = "eP2" + "01234567890123456789012345678901234567890123456789012345678901234567890123456" + "001";

    /**
     * Runs after each test so that CameraDevice state left by the photographs does not carry into
     * the next test.
     */
    @After
    public void lensCap() {
        CameraDevice.reset();
    }

    @Test
    public void scanAndSubmit() throws Exception {
        // The camera permission is granted before any screen starts, so the scan SDK's camera
        // screens can open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainScreenActv main = JobsFlow.registeredStart().get();
        main.findViewById(R.id.einreichung_btn).performClick();
        // JobsFlow.next yields the controller of the activity started by the click, and the
        // controller is kept so the screen can be paused and resumed later.
        ActivityController<SubmissionScreenActv> screen = JobsFlow.next(main, SubmissionScreenActv.class);
        SubmissionScreenActv submission = screen.get();

        // Each call photographs one document, which gives two document groups before the barcodes
        // are scanned.
        JobsFlow.photographDocument(screen, JobsFlow.documentScene());
        JobsFlow.photographDocument(screen, JobsFlow.documentScene());
        JobsFlow.scanBarcode(screen, EA);
        // a too-short eP code gets the length error
        JobsFlow.scanBarcode(screen, EP.substring(0, 40));
        // The test waits until the latest dialog is an AlertDialog whose message equals the
        // barcode_eP_length_incorrect string, then confirms it so the full code can be scanned
        // next.
        JobsFlow.await("the length error", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && submission.getString(R.string.barcode_eP_length_incorrect)
                .equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobsFlow.scanBarcode(screen, EP);
        // The container view wraps the ExpandableListView, and every list check below reads the
        // inner list.
        ExpandableListView list = ((com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.expandableList.customViews.EmptyCompoundExpandableList) submission.findViewById(R.id.container)).getListView();
        // Four groups are expected, with the note row at index 3 as the last one.
        JobsFlow.await("two documents, the barcode pair and the note row", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 4);

        // the note
        ExpandableListAdapter items = list.getExpandableListAdapter();
        // The group view is built fresh from the adapter so its title can be clicked without
        // scrolling the real list.
        View noteRow = items.getGroupView(3, false, null, list);
        noteRow.findViewById(R.id.text_submission_note_title).performClick();
        NoteScreenActv note = JobsFlow.next(submission, NoteScreenActv.class).get();
        ((EditText) note.findViewById(R.id.edit_note)).setText("Bitte an die Zahnarztrechnung denken.");
        note.findViewById(R.id.toolbar_right_action_btn).performClick();
        // Saving on the note screen finishes it, and the test waits for isFinishing before going
        // back.
        JobsFlow.await("the note saved", note::isFinishing);
        // Pausing and resuming the submission screen runs its resume path after the note screen
        // has finished, which the next wait relies on to see the note in the list.
        screen.pause().resume();
        JobsFlow.await("the note in the list", () -> {
            ExpandableListAdapter a = list.getExpandableListAdapter();
            // The note is looked up on the last group, which is index 3 while four groups are
            // shown.
            BoSupportingDocument last = (BoSupportingDocument) a.getGroup(a.getGroupCount() - 1);
            return last.getNote() != null && "Bitte an die Zahnarztrechnung denken.".equals(last.getNote().getMemo());
        });

        // the second document is deleted: long press, "remove"
        BoSupportingDocument second = (BoSupportingDocument) items.getGroup(1);
        // The group at index 1 is the second photographed document, holding the single photo taken
        // for it.
        assertTrue(second.getPhotos().size() == 1);
        // The long-click listener is called directly with the packed position of group 1, and the
        // positive button of the dialog it opens confirms the removal.
        list.getOnItemLongClickListener().onItemLongClick(list, items.getGroupView(1, false, null, list), 1,
                ExpandableListView.getPackedPositionForGroup(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three groups remain: the first document, the barcode pair and the note.
        JobsFlow.await("the document deleted", () -> list.getExpandableListAdapter().getGroupCount() == 3);

        // send
        submission.findViewById(R.id.submit_btn).performClick();
        PhotoWebService web = PhotoWebService.start();
        // The test waits until the web service has recorded at least one submission and then reads
        // the first one.
        JobsFlow.await("the submission at the web service", () -> !web.submissions().isEmpty());
        PhotoWebService.Submission sent = web.submissions().get(0);
        // The items come in list order: the remaining photo document, then the barcode pair, then
        // the memo. Types 1, 0 and 2 are expected for them in that order.
        assertEquals(3, sent.items.size());
        PhotoWebService.Item photos = sent.items.get(0), barcode = sent.items.get(1), memo = sent.items.get(2);
        assertEquals(1, photos.type);
        // Only one part id remains, because the second document's photo was deleted before
        // sending.
        assertEquals(1, photos.partIds.size());
        assertEquals(0, barcode.type);
        assertEquals(EA, barcode.eA);
        assertEquals(EP, barcode.eP);
        assertEquals(2, memo.type);
        assertEquals("Bitte an die Zahnarztrechnung denken.", memo.keyValues.get("note"));
        // the photo follows in the upload: the scanned page as a PNG
        JobsFlow.await("the photo uploaded", () -> photos.uploads.size() == 1);
        // Uploads are keyed by part id, so the page is looked up with the photo item's only part
        // id.
        byte[] page = photos.uploads.get(photos.partIds.get(0));
        // A PNG file begins with one byte followed by the ASCII letters P, N, G, so bytes 1 to 3
        // decode to "PNG".
        assertEquals("PNG", new String(page, 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        // upright as the sheet stood before the lens: taller than wide, the letterhead on top, the foot blank
        android.graphics.Bitmap upright = android.graphics.BitmapFactory.decodeByteArray(page, 0, page.length);
        // The dimensions go into the failure message so that a sideways page shows its size.
        assertTrue(upright.getWidth() + "x" + upright.getHeight(), upright.getHeight() > upright.getWidth());
        // The pixel sampled is at mid width and 5.5% of the height; for a height of 1000 that is
        // row 55. A red value under 100 there stands for dark letterhead.
        assertTrue(android.graphics.Color.red(upright.getPixel(upright.getWidth() / 2, upright.getHeight() * 55 / 1000)) < 100);
        // At 95% of the height (row 950 of 1000) the red value must be above 150, which stands for
        // the blank foot of the sheet.
        assertTrue(android.graphics.Color.red(upright.getPixel(upright.getWidth() / 2, upright.getHeight() * 95 / 100)) > 150);
    }
}
