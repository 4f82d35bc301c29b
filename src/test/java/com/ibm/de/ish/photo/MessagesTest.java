package com.ibm.de.ish.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.FullMessageActv;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.NewsMessagesActv;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.ServiceActv;
import com.ibm.de.ish.photo.gui.core.activities.service.adapter.ServiceListAdapter;
import com.ibm.de.ish.photo.gui.core.utils.emptyViewUtil.listView.customViews.EmptyCompoundList;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.core.PhotoSdkTasksManager;
import com.ibm.de.ish.photo.sdk.model.BriefsGroup;
import com.ibm.de.ish.photo.sdk.network.manager.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import ish.de.ibm.com.bluepostboxsdk.client.PasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.core.BluePostBoxTask;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.utils.SharedPreferencesUtil;

import standin.AndroidHost;
import standin.MqttBackend;
import standin.PhotoWebService;

/**
 * P7: the insurer's news with an attachment arrives from the web service; the main screen counts
 * it, the news list shows it, the full message marks it read, opens its attachment and exports it;
 * then it is deleted. Then a group of the insurer's letters in the history, opened (P6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", application = JobsFlow.Device.class)
public class MessagesTest {

    static final String SUBJECT = "Neue Beitragssätze", TEXT = "Ab Januar gelten neue Beitragssätze. Details im Anhang.";
    static final byte[] PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void readMarkExportAndDeleteANewsLetter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainScreenActv> mainScreen = JobsFlow.registeredStart();
        MainScreenActv main = mainScreen.get();
        PhotoWebService web = PhotoWebService.start();
        List<MqttBackend.Registration> registrations = MqttBackend.start().registrations();
        String device = registrations.get(registrations.size() - 1).deviceToken;
        // the app skips a fetch while one runs: the start's own fetch ends before the news is sent
        JobsFlow.await("the start's fetch", () -> !PhotoSdkTasksManager.isTaskInProgress("unique_action_get_messages_from_server"));
        int id = web.queueMessage(device, null, SUBJECT, TEXT, "beitraege.pdf", "application/pdf", PDF);

        // back on the main screen the app asks the web service for new messages; the news is counted
        mainScreen.pause().resume();
        TextView count = main.findViewById(R.id.service_count);
        JobsFlow.await("the news counted", () -> {
            mainScreen.get().getServiceCount();
            shadowOf(Looper.getMainLooper()).idle();
            return count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString());
        });
        JobsFlow.await("the news acknowledged", () -> web.message(String.valueOf(id)).acknowledged);

        // more → news
        main.findViewById(R.id.mehr_btn).performClick();
        ServiceActv service = JobsFlow.next(main, ServiceActv.class).get();
        ListView entries = service.findViewById(R.id.lv_service);
        ServiceListAdapter adapter = (ServiceListAdapter) entries.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("NEWSLETTER_KEY".equals(adapter.getKey(i))) {
                entries.performItemClick(adapter.getView(i, null, entries), i, adapter.getItemId(i));
            }
        }
        ActivityController<NewsMessagesActv> newsScreen = JobsFlow.next(service, NewsMessagesActv.class);
        NewsMessagesActv news = newsScreen.get();
        ListView list = ((EmptyCompoundList) news.findViewById(R.id.container)).getListView();
        JobsFlow.await("the news listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // the full message: subject, text, the attachment's link (it came in the getMessages zip)
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ActivityController<FullMessageActv> fullScreen = JobsFlow.next(news, FullMessageActv.class);
        FullMessageActv full = fullScreen.get();
        assertEquals(SUBJECT, ((TextView) full.findViewById(R.id.subject_label)).getText().toString());
        assertEquals(TEXT, ((TextView) full.findViewById(R.id.long_msg_label)).getText().toString());
        // exporting hands subject and text to another app
        full.findViewById(R.id.toolbar_right_action_image_btn).performClick();
        Intent chooser = AndroidHost.awaitStartedActivity(full, 30000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SUBJECT, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));

        LinearLayout attachments = full.findViewById(R.id.attachmentContainer);
        JobsFlow.await("the attachment link", () -> attachments.getChildCount() > 0
                && attachments.getChildAt(0) instanceof TextView
                && "beitraege.pdf".equals(((TextView) attachments.getChildAt(0)).getText().toString()));

        // opening the attachment writes it to a file and hands it to a viewer for its type
        attachments.getChildAt(0).performClick();
        Intent view = AndroidHost.awaitStartedActivity(full, 30000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // as a content Uri the viewer is granted to read (Android refuses a file:// one)
        Uri file = view.getData();
        assertEquals("content", file.getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(PDF, com.google.common.io.ByteStreams.toByteArray(full.getContentResolver().openInputStream(file)));

        // read: the main screen no longer counts it
        fullScreen.pause().stop();
        JobsFlow.await("the news read", () -> {
            mainScreen.get().getServiceCount();
            shadowOf(Looper.getMainLooper()).idle();
            return count.getVisibility() == View.GONE;
        });

        // delete: long press, "remove"
        newsScreen.resume();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobsFlow.await("the news deleted", () -> list.getAdapter().getCount() == 0);

        // two of the insurer's letters of one group: in the history as that group, which opens to its letters
        web.queueMessage(device, null, 2, "B-4711", "Ihr Bescheid", "Anbei Ihr Bescheid.", null, null, null);
        web.queueMessage(device, null, 2, "B-4711", "Ihr Bescheid, Anlage", "Anbei Ihr Bescheid.", null, null, null);
        main.findViewById(R.id.uebersicht_btn).performClick();
        HistoryScreenActv history = JobsFlow.next(main, HistoryScreenActv.class).get();
        ListView historyList = history.findViewById(R.id.expandable_list);
        JobsFlow.await("the letter group listed", () -> historyList.getAdapter() != null && historyList.getAdapter().getCount() == 1
                && ((BriefsGroup) historyList.getAdapter().getItem(0)).getBriefMessages().size() == 2);
        historyList.performItemClick(historyList.getAdapter().getView(0, null, historyList), 0, 0);
        NewsMessagesActv letters = JobsFlow.next(history, NewsMessagesActv.class).get();
        ListView group = ((EmptyCompoundList) letters.findViewById(R.id.container)).getListView();
        JobsFlow.await("the letters listed", () -> group.getAdapter() != null && group.getAdapter().getCount() == 2);
        group.performItemClick(group.getAdapter().getView(0, null, group), 0, 0);
        FullMessageActv letter = JobsFlow.next(letters, FullMessageActv.class).get();
        assertEquals("Anbei Ihr Bescheid.", ((TextView) letter.findViewById(R.id.long_msg_label)).getText().toString());
    }

    /** The base parameters of the fetch and acknowledge requests: one not set yet (the APNs token on Android) is left out, not sent as "null". */
    @Test
    public void anUnsetBaseParameterIsLeftOut() throws Exception {
        Bundle params = new Bundle();
        params.putString("deviceToken", "5f3c2a1b9d8e7f60");
        params.putString("APNSToken", null);
        assertEquals("deviceToken=5f3c2a1b9d8e7f60", NetworkUtils.bundleToString(params));
    }

    /** While the mailbox asks for an upgrade (as its upgrade-required reply leaves it), setting a password is refused and sets none. */
    @Test
    public void noPasswordIsSetWhileAnUpgradeIsRequired() throws Exception {
        List<Object> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        SharedPreferencesUtil.getInstance().setUpgradeRequired(true);
        try {
            PhotoSDK.getInstance().setPassword("Secret-1", new PasswordCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    answers.add(response.getBody());
                }

                @Override
                public void onFailure(BluePostBoxError error) {
                    answers.add(error);
                }
            });
            JobsFlow.await("the answer", () -> !answers.isEmpty() && !BluePostBoxTask.containsTask("action_set_user_password"));
        } finally {
            SharedPreferencesUtil.getInstance().setUpgradeRequired(false);
        }
        assertEquals(1, answers.size());
        assertEquals(BluePostBoxError.upgradeRequiredError().getErrorCode(), ((BluePostBoxError) answers.get(0)).getErrorCode());
        assertFalse(PhotoSDK.getInstance().frameworkHasASetPassword());
    }
}
