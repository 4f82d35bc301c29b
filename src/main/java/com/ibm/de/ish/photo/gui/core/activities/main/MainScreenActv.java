/*
 * Home screen. It loads the image-processing model, wires four buttons that open the submission,
 * history, help and service screens, and shows unread-message counts as badges. The counts are
 * fetched in onCreate and again on every onResume, which also checks for a pending back-compat
 * import and requests new messages. SDK callbacks update the badges through screenViews, so
 * setupItems must run before any listener or count method.
 */
package com.ibm.de.ish.photo.gui.core.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ibm.de.ish.imageprocessingsdk.ImageProcessing;
import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.helpscreen.HelpActv;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.main.views.MainScreenActvViews;
import com.ibm.de.ish.photo.gui.core.activities.service.ServiceActv;
import com.ibm.de.ish.photo.gui.core.activities.submission.SubmissionScreenActv;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.BackCompatCompletionCallback;
import com.ibm.de.ish.photo.sdk.callbacks.CountCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;

public class MainScreenActv extends BaseCompactActivity {

    /**
     * Created in setupItems; every button and badge method dereferences it.
     */
    private MainScreenActvViews screenViews;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentForActivity(R.layout.main_screen_actv);

        //load model
        try {
            // A model-loading failure is only printed, and the screen continues setting up.
            ImageProcessing.loadModel(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must come first, since the button and count methods below all read screenViews.
        setupItems();
        einreichnungBtnAction();
        // onResume runs after onCreate, so on first display each count is requested twice.
        getHistoryCount();
        getServiceCount();
        uebersichtBtnAction();
        hilfeBtnAction();
        mehrBtnAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getHistoryCount();
        getServiceCount();
        checkForUpgrade();
        getNewMessagesFromServer();
    }

    private void getNewMessagesFromServer() {
    // New messages are fetched only when the inherited passwordIsRequired flag is false.
    if(!passwordIsRequired) {
        PhotoSDK.getInstance().getNewMessagesFromServer();
    }

    }

    private void checkForUpgrade() {
        // The progress dialog appears only when an import is required, and either callback outcome
        // hides it.
        if (PhotoSDK.getInstance().isBackCompatImportRequired()) {
            showProgressDialog(getString(R.string.main_screen_upgrade_app));
            PhotoSDK.getInstance().registerBackCompatCallBack(new BackCompatCompletionCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    hideProgressDialog();
                }

                @Override
                public void onFailure(PhotoSdkException exception) {
                    hideProgressDialog();
                }
            });
        }
    }

    private void setupItems() {
        screenViews = new MainScreenActvViews(this);
        screenViews.initItems();
    }

    private void einreichnungBtnAction() {
        screenViews.getEinreichnungBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons follow this pattern: pass the clicked view to
                // disableViewWithTime, start the target activity, then apply only an exit slide
                // animation.
                AppUtils.getInstance().disableViewWithTime(screenViews.getEinreichnungBtn());
                Intent sbmIntent = new Intent(MainScreenActv.this, SubmissionScreenActv.class);
                startActivity(sbmIntent);
                // An enter animation of 0 means only the outgoing screen animates.
                overridePendingTransition(0, R.anim.activity_slide_left);
            }
        });
    }

    public void getHistoryCount() {

        // This count excludes info messages; those are counted separately for the service badge.
        PhotoSDK.getInstance().getUnreadMessagesCountExceptInfoMessages(new CountCallback() {
            @Override
            public void onSuccess(Response<Integer> response) {
                setHistoryCount(response.getBody());
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                // Failures are handed to AppErrorManager with this activity as context, and the
                // badge keeps its previous state.
                AppErrorManager.getInstance().processErrorCode(MainScreenActv.this, exception);
            }
        });
    }

    private void setHistoryCount(Integer success) {
        // The badge shows only for a positive count: 3 shows "3", while 0 hides it with GONE so it
        // takes no layout space.
        if (success > 0) {
            screenViews.getHistoryCount().setVisibility(View.VISIBLE);
            screenViews.getHistoryCount().setText("" + success);
        } else {
            screenViews.getHistoryCount().setVisibility(View.GONE);
        }
    }

    public void getServiceCount() {
        PhotoSDK.getInstance().getUnreadInfoMessagesCount(new CountCallback() {
            @Override
            public void onSuccess(Response<Integer> response) {
                // A null response or body leaves the service badge unchanged.
                if (response != null && response.getBody() != null) {
                    setServiceCount(response.getBody());
                }
            }

            @Override
            public void onFailure(PhotoSdkException exception) {
                AppErrorManager.getInstance().processErrorCode(MainScreenActv.this, exception);
            }
        });
    }

    private void setServiceCount(Integer success) {
        // Same rule as the history badge: positive counts are shown as text, anything else hides
        // the badge.
        if (success > 0) {
            screenViews.getServiceCount().setVisibility(View.VISIBLE);
            screenViews.getServiceCount().setText("" + success);
        } else {
            screenViews.getServiceCount().setVisibility(View.GONE);
        }
    }

    private void uebersichtBtnAction() {
        screenViews.getUebersichtBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getInstance().disableViewWithTime(screenViews.getUebersichtBtn());
                Intent uebrsichtInsetnt = new Intent(MainScreenActv.this, HistoryScreenActv.class);
                startActivity(uebrsichtInsetnt);
                overridePendingTransition(0, R.anim.activity_slide_left);
            }
        });
    }

    private void hilfeBtnAction() {
        screenViews.getHilfeBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getInstance().disableViewWithTime(screenViews.getHilfeBtn());
                Intent hilfeInsetnt = new Intent(MainScreenActv.this, HelpActv.class);
                startActivity(hilfeInsetnt);
                overridePendingTransition(0, R.anim.activity_slide_left);
            }
        });
    }

    private void mehrBtnAction() {
        screenViews.getMehrBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getInstance().disableViewWithTime(screenViews.getMehrBtn());
                Intent mehrInsetnt = new Intent(MainScreenActv.this, ServiceActv.class);
                startActivity(mehrInsetnt);
                overridePendingTransition(0, R.anim.activity_slide_left);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finishAll();
    }

    private void finishAll() {

    }
}
