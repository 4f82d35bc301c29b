/*
 * Drives the photo app under Robolectric from a submission whose photo upload fails, through a
 * retry from the history, the insurer's reply and document metadata in the details screens, to
 * deleting the history entry; a second test checks that the document view rebuilds its metadata
 * page when recreated. The long test leans on JobsFlow to register, photograph and move from each
 * started activity to the next, and on PhotoWebService to receive the submission and queue the
 * insurer's replies. Network loss and return are simulated through the shadowed
 * ConnectivityManager. The private find helpers walk a view tree to reach views the screens do not
 * expose directly.
 */
package com.ibm.de.ish.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.HistoryTabsDetailsActv;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.documents.DocumentViewActv;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.SubmissionScreenActv;
import com.ibm.de.ish.photo.gui.core.common.adapter.GeneralViewPagerAdapter;
import com.ibm.de.ish.photo.gui.core.fragments.submission.documents.SubmissionDocumentsFragment;
import com.ibm.de.ish.photo.gui.core.utils.AppPersistanceData;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews.EmptyCompoundList;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;
import com.ibm.de.ish.photo.sdk.network.bo.BoMetaInfo;
import com.ibm.de.ish.photo.sdk.network.bo.BoSupportingDocument;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;

import standin.CameraDevice;
import standin.PhotoWebService;

/**
 * P6: the history after a submission whose photo upload failed (the network went away right after
 * the web service took it): the failed upload retried from the history screen, the insurer's
 * answer in the submission's details, the document with the insurer's metadata and its photo, then
 * the entry deleted, and gone still after the next fetch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", application = JobsFlow.Device.class)
public class HistoryTest {

    /**
     * Runs after every test, because photographDocument configures CameraDevice through static
     * setters whose sizes and scene would otherwise outlive the test.
     */
    @After
    public void lensCap() {
        CameraDevice.reset();
    }

    @Test
    public void historyRetryDetailsDocumentAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Kept so the active network can be removed and restored later through its shadow.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        MainScreenActv main = JobsFlow.registeredStart().get();
        main.findViewById(R.id.einreichung_btn).performClick();
        ActivityController<SubmissionScreenActv> screen = JobsFlow.next(main, SubmissionScreenActv.class);
        SubmissionScreenActv submission = screen.get();
        JobsFlow.photographDocument(screen, JobsFlow.documentScene());

        submission.findViewById(R.id.submit_btn).performClick();
        // Called again only to get a handle on the web service, whose received submissions and
        // photo uploads are inspected below.
        PhotoWebService web = PhotoWebService.start();
        // Real-time polling for up to 30 seconds, without idling the looper; if nothing arrives,
        // get(0) below fails with an index error instead of a clear message.
        long end = System.currentTimeMillis() + 30000;
        while (web.submissions().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        PhotoWebService.Submission sent = web.submissions().get(0);
        PhotoWebService.Item photos = sent.items.get(0);
        // The network goes away right after the service took the submission, so the photo upload
        // that follows fails; the assertion further down checks that no upload reached the
        // service.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // the history opens after sending; the photo could not go out
        ActivityController<HistoryScreenActv> historyScreen = JobsFlow.next(submission, HistoryScreenActv.class);
        HistoryScreenActv history = historyScreen.get();
        ListView entries = history.findViewById(R.id.expandable_list);
        // Exactly one entry is expected, since this is the only submission made in the test.
        JobsFlow.await("the submission listed", () -> entries.getAdapter() != null && entries.getAdapter().getCount() == 1);
        JobsFlow.await("the upload error shown", () -> history.findViewById(R.id.container_error_status).getVisibility() == View.VISIBLE);
        assertEquals(0, photos.uploads.size());

        // with the network back, "upload again"
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The retry runs only after the network is restored above; it must produce exactly one
        // upload and switch the entry back to its normal status view.
        history.findViewById(R.id.reupload_btn).performClick();
        JobsFlow.await("the photo uploaded", () -> photos.uploads.size() == 1);
        JobsFlow.await("the upload done", () -> history.findViewById(R.id.container_normal_status).getVisibility() == View.VISIBLE);

        // the insurer answers and notes its processing state on the document; back on the history the app fetches both
        web.replyToSubmission(sent.correlationId, "Ihre Einreichung", "Wir haben Ihre Rechnung erhalten.", null, null, null);
        // The value set here is what the document view's metadata page must show later.
        web.addMetaInfo(sent.correlationId, 1, photos.itemId, 0, "status", "Bearbeitungsstand", "erstattet");
        // Pausing and resuming the history makes it fetch from the server, which picks up both the
        // reply and the metadata.
        historyScreen.pause().resume();
        JobsFlow.await("the answer fetched", () -> web.acknowledgements().size() == 1);
        // Waiting for the fetch task to end ensures the fetched data has reached the list before
        // the entry is opened.
        JobsFlow.await("the fetch done", () -> !PhotoSdkTasksManager.isTaskInProgress("unique_action_get_messages_from_server"));

        // details: the news tab with the answer, the documents tab with the photographed document
        Submission item = (Submission) entries.getAdapter().getItem(0);
        assertEquals(sent.correlationId, item.getCorrelationID());
        // The row view passed in is freshly built from the adapter; only the position matters to
        // the click.
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        HistoryTabsDetailsActv details = JobsFlow.next(history, HistoryTabsDetailsActv.class).get();
        // The news tab's list is reached as the first EmptyCompoundList in the window's view tree.
        ListView news = ((EmptyCompoundList) find(details.getWindow().getDecorView(), EmptyCompoundList.class)).getListView();
        // the answer, next to the app's own note that the submission was received
        JobsFlow.await("the answer in the news tab", () -> news.getAdapter() != null && news.getAdapter().getCount() == 2);
        BoMessage2 answer = null;
        // Both messages are scanned because the test does not rely on their order; if neither has
        // the subject, answer stays null and the next assertion fails.
        for (int i = 0; i < 2; i++) {
            BoMessage2 message = (BoMessage2) news.getAdapter().getItem(i);
            if ("Ihre Einreichung".equals(message.getSubject())) {
                answer = message;
            }
        }
        assertNotNull(answer);
        assertEquals("Wir haben Ihre Rechnung erhalten.", answer.getDetailedMsg());

        // the tab labelled "Belege" shows the documents
        RadioGroup tabs = details.findViewById(R.id.tab_group);
        // The tab is chosen by its visible label, and every tab with that label is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("Belege".contentEquals(((RadioButton) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        ViewPager pager = details.findViewById(R.id.viewpager);
        // Confirms the click moved the pager to the page holding the documents fragment.
        assertTrue(((GeneralViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof SubmissionDocumentsFragment);

        // The first ExpandableListView found in the window is taken as the documents list.
        ExpandableListView documents = (ExpandableListView) find(details.getWindow().getDecorView(), ExpandableListView.class);
        JobsFlow.await("the document in the documents tab", () -> documents.getExpandableListAdapter() != null
                && documents.getExpandableListAdapter().getGroupCount() > 0
                && documents.getExpandableListAdapter().getChildrenCount(0) > 0);
        // A child row built by the adapter for group 0, child 0; clicking its parent view opens
        // the document view.
        View document = documents.getExpandableListAdapter().getChildView(0, 0, false, null, documents);
        document.findViewById(R.id.parent).performClick();

        // the document view: its metadata page, then its photo
        DocumentViewActv view = JobsFlow.next(details, DocumentViewActv.class).get();
        JobsFlow.await("the metadata page", () -> {
            TextView value = (TextView) find(view.getWindow().getDecorView(), TextView.class, R.id.value);
            return value != null && "erstattet".equals(value.getText().toString());
        });
        // A BitmapDrawable with a width above 0 shows the photo was actually decoded and set, not
        // just a placeholder.
        JobsFlow.await("the photo shown", () -> {
            ImageView image = (ImageView) find(view.getWindow().getDecorView(), ImageView.class, R.id.imageView);
            return image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0;
        });

        // delete the entry: long press, "remove"
        entries.getOnItemLongClickListener().onItemLongClick(entries, entries.getAdapter().getView(0, null, entries), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The history's list is still live underneath, so the deletion is checked on the same
        // adapter.
        JobsFlow.await("the entry deleted", () -> entries.getAdapter().getCount() == 0);

        // the next fetch leaves it gone: the screen fetches on resume, and shows the history anew on the next
        historyScreen.pause().resume();
        // Both the message fetch and the history load must finish before the next resume.
        JobsFlow.await("the fetch done", () -> !PhotoSdkTasksManager.isTaskInProgress("unique_action_get_messages_from_server")
                && !PhotoSdkTasksManager.isTaskInProgress("unique_action_get_history"));
        // A second resume rebuilds the history from what the fetch left, proving the deleted entry
        // does not return.
        historyScreen.pause().resume();
        JobsFlow.await("the history shown", () -> !PhotoSdkTasksManager.isTaskInProgress("unique_action_get_history"));
        assertEquals(0, entries.getAdapter().getCount());
    }

    @Test
    public void theDocumentViewIsRecreatedAfterRotation() {
        // a document with the insurer's processing state, handed to its view as the documents tab does
        BoMetaInfo state = new BoMetaInfo();
        state.setDescription("Bearbeitungsstand");
        state.setValue("erstattet");
        BoSupportingDocument document = new BoSupportingDocument();
        document.setMetainfosList(new ArrayList<>(Collections.singletonList(state)));
        // The document is placed in the AppPersistanceData singleton, where the document view
        // reads it instead of from the intent.
        AppPersistanceData.getInstance().setSupportingDocument(document);
        ActivityController<DocumentViewActv> view = Robolectric.buildActivity(DocumentViewActv.class,
                new Intent(RuntimeEnvironment.getApplication(), DocumentViewActv.class).putExtra("EXTRA_SUBMISSION_ID", 1)).setup();

        // the phone is turned: the screen is built anew with its metadata page
        view.recreate();
        // After recreate the controller holds the new activity instance, so the view tree is
        // searched afresh.
        TextView value = (TextView) find(view.get().getWindow().getDecorView(), TextView.class, R.id.value);
        assertEquals("erstattet", value.getText().toString());
    }

    private static View find(View root, Class<?> type) {
        // View.NO_ID makes the search match on type alone.
        return find(root, type, View.NO_ID);
    }

    /**
     * Searches depth-first, checking the root before its children and returning the first view of
     * the type whose id matches; for example, with id R.id.value it returns the first TextView
     * carrying that id, or null when none does.
     */
    private static View find(View root, Class<?> type, int id) {
        if (type.isInstance(root) && (id == View.NO_ID || root.getId() == id)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
