package com.ibm.de.ish.photo.gui.core.fragments.submission.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.details.messages.news.FullMessageActv;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseFragment;
import com.ibm.de.ish.photo.gui.core.fragments.submission.news.adapter.SubmissionNewsFragmentAdapter;
import com.ibm.de.ish.photo.gui.core.fragments.submission.views.SubmissionNewsFragmentViews;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.MessagesCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.UnreadMessagesCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;

import java.util.List;

/**
 * This class take care of content for messages and handle the actions go
 * listview taps.
 *
 */
public class SubmissionNewsFragment extends BaseFragment {

    private List<BoMessage2> items;

    private Activity activity;

    private View rootView;

    private SubmissionNewsFragmentViews views;

    private SubmissionNewsFragmentAdapter adapter;

    private int infoType;

    private String correlationId;

    private int submissionId;

    /**
     * The activity is kept for later use and cast to BaseCompactActivity when loading, so the host
     * must be a BaseCompactActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are read here so the ids are set before onResume starts the first load.
        // Without a bundle the fields keep their Java defaults (null and 0), not the "" and -1
        // fallbacks.
        getBundleExtra();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.submission_news_fragment, container, false);
        // Needs both the activity from onAttach and the inflated rootView, so it must run after
        // inflation.
        setupItems();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener is attached only while the fragment is added; the views already exist
        // from onCreateView.
        if (activity != null && isAdded()) {
            listViewClickAction();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages and the unread flag are fetched again each time the fragment returns to the
        // foreground.
        getDataContent(true);
    }

    private void getBundleExtra() {
        Bundle extras = getArguments();
        if (extras != null) {
            correlationId = extras.getString("EXTRA_CORRELATION_ID", "");
            submissionId = extras.getInt("EXTRA_SUBMISSION_ID", -1);
            infoType = extras.getInt("EXTRA_SUBMISSION_INFO_TYPE", -1);
        }
    }

    private void setupItems() {
        views = new SubmissionNewsFragmentViews(activity, rootView);
        views.initItems();
    }

    /**
     * Method for load messages or dummy message
     */
    public void getDataContent(boolean showProgress) {
        // While the host requires a password, nothing is loaded and no progress dialog is shown.
        if (!(((BaseCompactActivity) activity).passwordIsRequired)) {
            getMessages(showProgress);
            checkForUnreadMessages();
        }
    }

    private void getMessages(boolean showProgress) {
        if (showProgress) {
            ((BaseCompactActivity) activity).showProgressDialog(getString(R.string.loading));
        }

        PhotoSDK.getInstance().getMessagesForSubmission(correlationId, new MessagesCallback() {

            @Override
            public void onSuccess(Response<List<BoMessage2>> response) {
                if (response != null) {
                    List<BoMessage2> messages = response.getBody();
                    // A null or empty body keeps the previous items, so an earlier list stays on
                    // screen.
                    if (messages != null && messages.size() > 0)
                        items = response.getBody();
                }
                // Runs on every success; it does nothing when there are no items.
                populateListView();
                ((BaseCompactActivity) activity).hideProgressDialog();
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                ((BaseCompactActivity) activity).hideProgressDialog();
                // The dialog is hidden before the error is handled, so the error output is not
                // covered by it.
                AppErrorManager.getInstance().processErrorCode(activity, exception);
            }
        });
    }

    public void checkForUnreadMessages() {
        PhotoSDK.getInstance().areUnreadMessagesForSubmissionDocuments(submissionId, new UnreadMessagesCallback() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                // A null body counts as "no unread messages" and hides the marker.
                if (response != null && response.getBody() != null && response.getBody()) {
                    views.getUnreadMessagesView().setVisibility(View.VISIBLE);
                } else {
                    views.getUnreadMessagesView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                AppErrorManager.getInstance().processErrorCode(activity, exception);
            }
        });
    }

    private void populateListView() {
        // A new adapter is created on every non-empty load instead of updating the old one.
        if (items != null && items.size() > 0) {
            adapter = new SubmissionNewsFragmentAdapter(activity, items, infoType);
            views.getListView().setSelector(getListSelector());
            views.getListView().setAdapter(adapter);
        }
    }

    /**
     * Method for listview clicks
     */
    private void listViewClickAction() {
        views.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int pos, long id) {
                BoMessage2 item = items.get(pos);
                String title = item.getSubject();
                String message = item.getDetailedMsg();
                // A row opens the full message only when both its subject and detailed text are
                // non-empty. Otherwise the tap is ignored.
                if (item != null && (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title))) {
                    Intent intent = new Intent(activity, FullMessageActv.class);
                    // These extra keys must match the ones FullMessageActv reads.
                    intent.putExtra("EXTRA_SELECTED_POSITION_OBJECT", item);
                    intent.putExtra("EXTRA_LONG_MESSAGE", message);
                    intent.putExtra("EXTRA_SUBJECT", title);

                    startActivity(intent);
                    // No enter animation; the current screen leaves with activity_slide_left.
                    activity.overridePendingTransition(0, R.anim.activity_slide_left);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        finishAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        finishAll();
    }

    private void finishAll() {
    }
}
