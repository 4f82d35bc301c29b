/*
 * Runs a screen where the user asks for a phone callback by choosing a day, a time slot and a
 * subject and entering a phone number. On creation it fetches the callback configuration from
 * PhotoSDK. setUpBusinessDays turns the server's business-day ranges into one BusinessDayVO per
 * day name, and the day spinner and businessDayVOs share the same position order. Picking a day
 * refills the shared timeSlots list behind the time spinner, and getStartEndpair later maps the
 * selected day and slot back to start and end timestamps for sending. A connectivity receiver
 * registered in onResume and unregistered in onPause enables the send button and retries a failed
 * download. After a successful send the screen moves to the history screen, either from a short
 * delayed runnable or on the next onResume.
 */
package com.ibm.de.ish.photo.gui.core.activities.service;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.adapter.PhoneCallRequestSpinnerAdapter;
import com.ibm.de.ish.photo.gui.core.activities.service.utils.BusinessDayVO;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.gui.core.utils.ISoftKeyboardListener;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.PhonecallDataCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SendInvoiceCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.BusinessDay;
import com.ibm.de.ish.photo.sdk.model.KeyValue;
import com.ibm.de.ish.photo.sdk.model.User;
import com.ibm.de.ish.photo.sdk.network.bo.BoPhoneCallbackConfigResponse;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;
import com.ibm.ish.permissions.callback.OnRequestPermissionsCallBack;
import com.ibm.ish.permissions.compact.PermissionCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements ISoftKeyboardListener so that onKeyboardShow and onKeyboardHide can re-weight the
 * header and body when the keyboard opens or closes.
 */
public class PhoneCallRequestActv extends BaseCompactActivity implements ISoftKeyboardListener {

        private ScrollView body;
        private EditText freeSubjectEditText;
        private FrameLayout header;

        /**
         * True only while the last subject entry (free text) is selected; validateFields,
         * getFreeText and getPairsToSend all read this flag.
         */
        private boolean isfreeSubjectEditTextVisible;
        /**
         * Holds the server subjects followed by one local free-text entry. The subject adapter
         * keeps this same list object, so it is cleared and refilled in place rather than
         * replaced.
         */
        private ArrayList<String> subjectSpinnerItems;

        /**
         * Created once in onCreate, registered in every onResume and unregistered in every
         * onPause.
         */
        private BroadcastReceiver connReceiver;
        private ActionBar actionBar;
        private Toolbar toolbar;
        private ImageButton contacts;
        private EditText phoneNumberEditText;
        private Spinner daySpinner, timeSpinner, subjectSpinner;
        /**
         * After setUpBusinessDays this has one entry per run of equal day names, in the same order
         * as daySpinnerItems, so a day spinner position indexes straight into it.
         */
        private ArrayList<BusinessDayVO> businessDayVOs;
        /**
         * Raw business-day ranges copied from the last successful configuration response.
         */
        private ArrayList<BusinessDay> businessDays;
        /**
         * daySpinnerItems backs the day adapter. timeSlots backs the time adapter and is refilled
         * from the selected day's BusinessDayVO.
         */
        private ArrayList<String> daySpinnerItems, timeSlots;
        private PhoneCallRequestSpinnerAdapter daySpinnerAdapter, timeSpinnerAdapter, subjectSpinnerAdapter;
        /**
         * Localized day names from resources, passed into each BusinessDayVO to label its day.
         */
        String[] dayNames;

        private View parentView;
        /**
         * Request code passed to the contact picker in onGrant.
         */
        private final int GET_PHONENO_REQUESTCODE = 1;
        /**
         * Set when the send succeeds. If the delayed jump in onSuccess was skipped because the
         * screen was not in front, onResume uses this flag to open the history screen instead.
         */
        private boolean successfullySubmitted = false;
        /**
         * Set when the configuration download fails and cleared after a successful one. While set,
         * every connectivity broadcast triggers another download.
         */
        private boolean infoDownloadFail = false;
        /**
         * Stored user data, loaded by setLastPhoneNr and updated with the submitted number after a
         * successful send.
         */
        private User currentUser;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentForActivity(R.layout.phone_call_request_actv);
                // Keeps the keyboard hidden when the screen opens and resizes the window when it
                // appears, which lets the keyboard listener react to the change in size.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The receiver must exist before onResume registers it.
                createBroadcastReceiver();
                setupActionBar();
                // initItems must run before the calls below, because each of them reads views or
                // lists that it assigns.
                initItems();
                phoneContactsAction();
                // The download is asynchronous, so the selection listeners below are attached
                // before any spinner data arrives.
                setUpSpinnerItems();
                // Uses parentView found in initItems to detect when the keyboard is shown or
                // hidden.
                AppKeyboard.getKeyboardInstance().registerSoftKeyboardListener(this, parentView);
                daySpinnerItemClick();
                timeSpinnerItemClick();
                subjectSpinnerItemClick();
                // Also fills currentUser, which the send callback later updates and saves.
                setLastPhoneNr();
        }

        @Override
        protected void onResume() {
                super.onResume();
                if (appIsInFront) {
                        // Covers the case where the 50 ms runnable in onSuccess ran while the
                        // screen was not in front and so did not navigate.
                        if (successfullySubmitted) {
                                Intent history = new Intent(this, HistoryScreenActv.class);
                                history.putExtra("EXTRA_PHONE_CALL_REQUEST", true);
                                startActivity(history);
                                finish();
                                // Reset after finishing so that a later resume does not navigate
                                // again.
                                successfullySubmitted = false;
                        }
                }
                // Paired with unregisterReceiver in onPause, so the receiver is registered only
                // while the screen is resumed.
                registerReceiver(connReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        private void createBroadcastReceiver() {
                connReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                                // Reads the network state carried by the connectivity broadcast.
                                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                                // Retries the configuration download only when the previous
                                // attempt failed.
                                if (infoDownloadFail)
                                        setUpSpinnerItems();
                                // The send button is enabled only while the broadcast reports a
                                // connected network and disabled otherwise.
                                if (networkInfo.isConnected())
                                        AppUtils.getInstance().enableView(PhoneCallRequestActv.this, BaseCustomToolbar.getInstance().getRightActionButton(toolbar));
                                else
                                        AppUtils.getInstance().disableView(PhoneCallRequestActv.this, BaseCustomToolbar.getInstance().getRightActionButton(toolbar));
                        }
                };
        }

        /**
         * Method to set the Action Bar
         */
        private void setupActionBar() {
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                actionBar = getSupportActionBar();
                // Configures the toolbar only when the support action bar exists. Without it the
                // send button gets no click listener.
                if (actionBar != null) {
                        BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
                        BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.phone_call_request_actv_toolbar_title));
                        BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
                        BaseCustomToolbar.getInstance().rightToolbarActionVisibility(toolbar, View.VISIBLE);
                        BaseCustomToolbar.getInstance().rightToolbarButtonVisibility(toolbar, View.VISIBLE);
                        BaseCustomToolbar.getInstance().setRightActionString(toolbar, getResources().getString(R.string.phone_call_request_actv_send_btn));
                        toolbarRightAction();
                }
        }

        /**
         * Method used to initialize toolbars right action /Button/
         */
        private void toolbarRightAction() {
                // Attaches the send handler only if the toolbar actually provides a right action
                // button.
                if (BaseCustomToolbar.getInstance().getRightActionButton(toolbar) != null) {
                        BaseCustomToolbar.getInstance().getRightActionButton(toolbar).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                        // Hides the keyboard first, then validates. An invalid
                                        // form shows the dialog from validateFields and nothing is
                                        // sent.
                                        AppKeyboard.getKeyboardInstance().hideSoftKeyboard(PhoneCallRequestActv.this);
                                        if (validateFields()) {
                                                showProgressDialog(getString(R.string.loading));
                                                // Sends the pairs built by getPairsToSend. The
                                                // progress dialog stays up until one of the two
                                                // callbacks hides it.
                                                PhotoSDK.getInstance().sendKeyValues(getPairsToSend(), 220, new SendInvoiceCallback() {

                                                        @Override
                                                        public void onSuccess(Response<String> response) {
                                                                hideProgressDialog();
                                                                // Set before the delayed navigation so that onResume
                                                                // can still move on to history if the runnable finds
                                                                // the screen in the background.
                                                                successfullySubmitted = true;
                                                                // Creates an empty User when none was stored, then
                                                                // saves the submitted number so setLastPhoneNr
                                                                // prefills it on the next visit.
                                                                if (currentUser == null)
                                                                        currentUser = new User();
                                                                currentUser.setPhoneNumber(phoneNumberEditText.getText().toString());
                                                                PhotoSDK.getInstance().saveUserData(currentUser);
                                                                // Navigates after 50 ms and only while the screen is
                                                                // in front. Otherwise the successfullySubmitted flag
                                                                // leaves the navigation to onResume.
                                                                new Handler().postDelayed(new Runnable() {

                                                                        @Override
                                                                        public void run() {
                                                                                if (appIsInFront) {
                                                                                        Intent showHistory = new Intent(PhoneCallRequestActv.this, HistoryScreenActv.class);
                                                                                        showHistory.putExtra("EXTRA_PHONE_CALL_REQUEST", true);
                                                                                        startActivity(showHistory);
                                                                                        finish();
                                                                                }
                                                                        }
                                                                }, 50);

                                                        }

                                                        @Override
                                                        public void onFailure(PhotoSdkException photoSdkException) {
                                                                hideProgressDialog();
                                                                // Hides the progress dialog and passes the failure
                                                                // to the shared error handler. The form stays as it
                                                                // was, so the user can retry.
                                                                AppErrorManager.getInstance().processErrorCode(PhoneCallRequestActv.this, photoSdkException);

                                                        }
                                                });

                                        }
                                }
                        });
                }

        }

        /**
         * Looks up all views and creates the working lists once. The spinner adapters later hold
         * these same list objects.
         */
        private void initItems() {
                contacts = (ImageButton) findViewById(R.id.phone_call_request_actv_phone_book);
                phoneNumberEditText = (EditText) findViewById(R.id.phone_call_request_actv_phone_edtxt);
                freeSubjectEditText = (EditText) findViewById(R.id.phone_call_request_actv_subject_edtxt);
                daySpinner = (Spinner) findViewById(R.id.phone_call_request_actv_date_spinner);
                timeSpinner = (Spinner) findViewById(R.id.phone_call_request_actv_time_spinner);
                subjectSpinner = (Spinner) findViewById(R.id.phone_call_request_actv_subject_spinner);
                subjectSpinner = (Spinner) findViewById(R.id.phone_call_request_actv_subject_spinner);
                businessDays = new ArrayList<>();
                businessDayVOs = new ArrayList<>();
                daySpinnerItems = new ArrayList<>();
                subjectSpinnerItems = new ArrayList<>();
                timeSlots = new ArrayList<>();
                // Loaded before any BusinessDayVO is built, because setUpBusinessDays passes the
                // array to each one.
                dayNames = getResources().getStringArray(R.array.phone_call_request_actv_day_names);
                parentView = (View) findViewById(R.id.phone_call_request_parent);
                header = (FrameLayout) findViewById(R.id.phone_call_request_actv_header);
                body = (ScrollView) findViewById(R.id.phone_call_request_actv_body_container);

        }

        // Prefill the phone number field with the user's last saved phone number
        private void setLastPhoneNr() {
                // Kept in a field so that the send success callback can update this same user.
                currentUser = PhotoSDK.getInstance().getUserData();
                if (currentUser != null && currentUser.getPhoneNumber() != null) {
                        phoneNumberEditText.setText(currentUser.getPhoneNumber());
                }
        }


        /**
         * The phone book button requests READ_CONTACTS through PermissionCompat. Once access is
         * granted, it opens a picker limited to phone-number entries.
         */
        private void phoneContactsAction() {
                contacts.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(PhoneCallRequestActv.this);
                                AppUtils.getInstance().disableViewWithTime(contacts);
                                PermissionCompat permissionCompat = new PermissionCompat.Builder(PhoneCallRequestActv.this)
                                        .addPermissions(new String[]{Manifest.permission.READ_CONTACTS})
                                        .addPermissionsGoSettings(true, getString(R.string.read_contacts_dialog_message))
                                        .addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
                                                @Override
                                                public void onShowPermission(boolean isGoSettings) {

                                                }

                                                @Override
                                                public void onGrant() {
                                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                                        // Limiting the picker to phone data rows means the
                                                        // returned URI points at a row that has a NUMBER
                                                        // column, which onActivityResult queries.
                                                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        // The picked entry comes back in onActivityResult.
                                                        startActivityForResult(intent, GET_PHONENO_REQUESTCODE);
                                                }

                                                @Override
                                                public void onDenied(String permission) {

                                                }
                                        }).build();
                                permissionCompat.request();
                        }
                });
        }


        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
                // The request and result codes are not checked. The number is read only when an
                // intent with a data URI comes back, and a cancelled pick usually delivers a null
                // intent.
                if (intent != null) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                                // The projection holds only NUMBER, so column index 0 below is
                                // that number.
                                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};

                                Cursor cursor = null;
                                try {
                                        cursor = getContentResolver().query(uri, projection, null, null, null);
                                        // Only the first row is used; an empty cursor leaves the
                                        // field unchanged.
                                        if (cursor != null && cursor.moveToFirst()) {
                                                int phoneIndex = 0;
                                                String number = cursor.getString(phoneIndex);
                                                phoneNumberEditText.setText(number);
                                        }
                                } finally {
                                        if (cursor != null) {
                                                cursor.close();
                                        }
                                }
                        }
                }
        }

        /**
         * Shows a progress dialog and fetches the configuration asynchronously. It is called from
         * onCreate and again from the connectivity receiver after a failure.
         */
        private void setUpSpinnerItems() {
                showProgressDialog(getString(R.string.loading));
                PhotoSDK.getInstance().getPhonecallData(new PhonecallDataCallback() {

                        @Override
                        public void onSuccess(Response<BoPhoneCallbackConfigResponse> response) {
                                hideProgressDialog();
                                if (response != null) {
                                        // The lists are cleared in place because the adapters hold
                                        // them; clearing prevents duplicate entries on a retry.
                                        // timeSlots is refilled later by the day selection.
                                        subjectSpinnerItems.clear();
                                        businessDays.clear();
                                        businessDayVOs.clear();
                                        daySpinnerItems.clear();
                                        for (String subject : response.getBody().getSubjectList())
                                                subjectSpinnerItems.add(subject);
                                        // The free-text entry is always appended last, and the
                                        // subject listener relies on it being at the final
                                        // position.
                                        subjectSpinnerItems.add(getString(R.string.phone_call_request_actv_free_text));
                                        populateSubjectSpinner();
                                        for (BusinessDay days : response.getBody().getBusinessDay())
                                                businessDays.add(days);
                                        // Must run before populateDaySpinner, because it fills
                                        // daySpinnerItems and merges businessDayVOs.
                                        setUpBusinessDays();
                                        populateDaySpinner();
                                        // Builds the time adapter over the current timeSlots; the
                                        // day selection listener refills that list for the chosen
                                        // day.
                                        populateTimeSpinner();
                                        infoDownloadFail = false;
                                }
                        }

                        @Override
                        public void onFailure(PhotoSdkException exception) {
                                hideProgressDialog();
                                AppErrorManager.getInstance().processErrorCode(PhoneCallRequestActv.this, exception);
                                // The flag lets the next connectivity broadcast retry the
                                // download.
                                infoDownloadFail = true;
                        }
                });
        }


        /**
         * Add day names, date and time slots for every business day.
         * Only add one entry per day and combine the time slots for the same day.
         */
        private void setUpBusinessDays() {
                // The first loop turns each server range into start/end pairs, builds one
                // BusinessDayVO per pair and drops those without time slots. The second loop
                // merges neighbours with the same day name. For example, [Mon 9-10, Mon 14-15, Tue
                // 9-10] becomes daySpinnerItems [Mon, Tue] and businessDayVOs [Mon 9-10 and 14-15,
                // Tue 9-10]. Only adjacent entries merge, so Mon, Tue, Mon stays three entries.
                try {
                        for (BusinessDay businessDay : businessDays) {
                                Pair<String, String>[] businessDayStartEndPairsArray = BusinessDayVO.getStartEndInSameDayForDefaultTZ(businessDay.getStartTS(), businessDay.getEndTS());
                                for (int i = 0; i < businessDayStartEndPairsArray.length; i++) {
                                        Pair<String, String> businessDayStartEndPair = businessDayStartEndPairsArray[i];
                                        BusinessDayVO businessDayVO = new BusinessDayVO(businessDayStartEndPair.first, businessDayStartEndPair.second, dayNames);
                                        // A VO with an empty slot list is skipped, so every day
                                        // offered in the spinner has at least one slot.
                                        if (businessDayVO.getTimeSlots().size() > 0)
                                                businessDayVOs.add(businessDayVO);
                                }
                        }
                        BusinessDayVO lastBusinessDayVO = null;
                        String lastDayName = null;
                        BusinessDayVO currentBusinessDayVO;
                        String currentDayName;
                        ArrayList<String> currentTimeSlots;

                        // An explicit iterator is needed, because removing merged entries from the
                        // list during a for-each loop would throw ConcurrentModificationException.
                        for (Iterator<BusinessDayVO> iterator = businessDayVOs.iterator(); iterator.hasNext(); ) {
                                if (lastBusinessDayVO == null) {
                                        lastBusinessDayVO = iterator.next();
                                        lastDayName = lastBusinessDayVO.getDayName();
                                        daySpinnerItems.add(lastDayName);
                                } else {
                                        currentBusinessDayVO = iterator.next();
                                        currentDayName = currentBusinessDayVO.getDayName();
                                        currentTimeSlots = currentBusinessDayVO.getTimeSlots();
                                        if (lastDayName.equals(currentDayName)) {
                                                // Moves the duplicate day's slots onto the kept
                                                // entry, then removes the duplicate so that the list
                                                // positions stay aligned with daySpinnerItems.
                                                lastBusinessDayVO.addTimeSlots(currentTimeSlots);
                                                iterator.remove();
                                        } else {
                                                daySpinnerItems.add(currentDayName);
                                                lastBusinessDayVO = currentBusinessDayVO;
                                                lastDayName = currentDayName;
                                        }
                                }
                        }

                } catch (Exception e) {
                        Toast.makeText(this, getResources().getString(R.string.phone_call_request_actv_error), Toast.LENGTH_LONG).show();
                }
        }


        /**
         * The adapter is created once over the shared list. Later refills only need
         * notifyDataSetChanged because the list object does not change.
         */
        private void populateDaySpinner() {
                if (daySpinnerAdapter == null) {
                        daySpinnerAdapter = new PhoneCallRequestSpinnerAdapter(this, daySpinnerItems);
                        daySpinner.setAdapter(daySpinnerAdapter);
                } else
                        daySpinnerAdapter.notifyDataSetChanged();
        }

        private void daySpinnerItemClick() {
                daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(PhoneCallRequestActv.this);
                                // The time slots are refilled only when a row view is supplied.
                                // The position is valid for businessDayVOs because that list
                                // follows daySpinnerItems in order.
                                if (view != null) {
                                        final CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.radioBtn);
                                        // Removes the check-mark drawable from the selected row's
                                        // CheckedTextView.
                                        textView.setCheckMarkDrawable(null);
                                        timeSlots.clear();
                                        timeSlots.addAll(businessDayVOs.get(position).getTimeSlots());
                                        // Builds a fresh time adapter over the refilled list, so
                                        // the time spinner shows only this day's slots.
                                        populateTimeSpinner();
                                }
                                // Passes the chosen position to the day adapter.
                                daySpinnerAdapter.updateSelectedPos(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                });
        }


        /**
         * Unlike the day and subject spinners, this creates a new adapter on every call, each over
         * the same shared timeSlots list.
         */
        private void populateTimeSpinner() {
                timeSpinnerAdapter = new PhoneCallRequestSpinnerAdapter(this, timeSlots);
                timeSpinner.setAdapter(timeSpinnerAdapter);
        }

        private void timeSpinnerItemClick() {
                timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(PhoneCallRequestActv.this);
                                if (view != null) {
                                        final CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.radioBtn);
                                        textView.setCheckMarkDrawable(null);
                                }
                                timeSpinnerAdapter.updateSelectedPos(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                });
        }

        private void populateSubjectSpinner() {
                if (subjectSpinnerAdapter == null) {
                        subjectSpinnerAdapter = new PhoneCallRequestSpinnerAdapter(this, subjectSpinnerItems);
                        subjectSpinner.setAdapter(subjectSpinnerAdapter);
                } else
                        subjectSpinnerAdapter.notifyDataSetChanged();
        }

        private void subjectSpinnerItemClick() {
                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(PhoneCallRequestActv.this);
                                if (view != null) {
                                        final CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.radioBtn);
                                        textView.setCheckMarkDrawable(null);
                                }
                                // The last entry is the free text subject
                                if (position == subjectSpinnerAdapter.getCount() - 1) {
                                        freeSubjectEditText.setVisibility(View.VISIBLE);
                                        // Focusing the field lets the user type straight away;
                                        // this can bring up the keyboard and trigger
                                        // onKeyboardShow.
                                        freeSubjectEditText.requestFocus();
                                        isfreeSubjectEditTextVisible = true;
                                } else {
                                        freeSubjectEditText.setVisibility(View.GONE);
                                        isfreeSubjectEditTextVisible = false;
                                }
                                subjectSpinnerAdapter.updateSelectedPos(position);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                });

        }

        /**
         * Method for validating all fields
         *
         * @return true if all mandatory fields are valid
         */
        private boolean validateFields() {
                // Checks the phone format, the free text (only when its field is shown) and that
                // all three spinners have a selection. On any failure it shows one non-cancelable
                // dialog with an OK button and returns false.
                String phone = phoneNumberEditText.getText().toString();
                // The whole input must match: an optional "+digits" prefix, then an optional
                // parenthesized number, then a body that starts and ends with a digit with digits,
                // hyphens, spaces or dots between. For example, "+49 (0)30 123-456" matches, while
                // "12" fails because the body needs at least three characters.
                String pattern = "(\\+[0-9]+[\\- \\.]*)?" + "(\\([0-9]+\\)[\\- \\.]*)?" + "([0-9][0-9\\- \\.]+[0-9])";
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(phone);

                boolean isPhoneValid = m.matches();
                // Free text is required only while its field is visible.
                boolean isfreeTextValid = !isfreeSubjectEditTextVisible || !StrUtils.isNullOrEmpty(getFreeText());
                // getSelectedItem returns null for an empty spinner, for example when the download
                // failed or no day had slots.
                boolean isSpinnersValid = daySpinner.getSelectedItem() != null && timeSpinner.getSelectedItem() != null && subjectSpinner.getSelectedItem() != null;
                if (!isPhoneValid || !isfreeTextValid || !isSpinnersValid) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PhoneCallRequestActv.this);
                        alertDialogBuilder.setTitle(getString(R.string.phone_call_request_dialog_title));
                        alertDialogBuilder.setMessage(getString(R.string.change_address_dialog_message));
                        alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        // Applied after show so that the compatibility call works on the displayed
                        // dialog.
                        AppOSCompatibility.getInstance().compatibilityAlertDialog(alertDialog, this);
                        return false;
                } else {

                        return true;

                }
        }

        /**
         * @return the key/value pairs of the phone call request
         */
        public List<KeyValue> getPairsToSend() {
                final List<KeyValue> keyValuePairs = new ArrayList<>();
                KeyValue phoneNumberPair = new KeyValue();
                phoneNumberPair.setKey("phoneNumber");
                phoneNumberPair.setValue(phoneNumberEditText.getText().toString());
                keyValuePairs.add(phoneNumberPair);

                KeyValue startTSPair = new KeyValue();
                startTSPair.setKey("startTS");
                // getStartEndpair is called once for each timestamp, and each value is formatted
                // with the pattern "yyyy-MM-dd'T'HH:mmZ".
                startTSPair.setValue(AppDateUtils.getInstance().convertToLocalTime(getStartEndpair().first, "yyyy-MM-dd'T'HH:mmZ"));
                keyValuePairs.add(startTSPair);

                KeyValue endTSPair = new KeyValue();
                endTSPair.setKey("endTS");
                endTSPair.setValue(AppDateUtils.getInstance().convertToLocalTime(getStartEndpair().second, "yyyy-MM-dd'T'HH:mmZ"));
                keyValuePairs.add(endTSPair);

                KeyValue subjectPair = new KeyValue();
                subjectPair.setKey("subject");
                // The subject is the spinner's displayed text. When free text is chosen this is
                // the local free-text label, and the typed text goes into the separate freeText
                // pair.
                subjectPair.setValue(subjectSpinner.getSelectedItem().toString());
                keyValuePairs.add(subjectPair);

                // validateFields runs again here. It already passed on the send click, so with
                // unchanged input this adds the pair.
                if (isfreeSubjectEditTextVisible && validateFields()) {
                        KeyValue freeText = new KeyValue();
                        freeText.setKey("freeText");
                        freeText.setValue(getFreeText());
                        keyValuePairs.add(freeText);
                }
                return keyValuePairs;
        }

        /**
         * @return the start and end time stamps of the selected time slot, or null if they can't be resolved
         */
        private Pair<String, String> getStartEndpair() {
                Pair<String, String> pairDate = null;
                try {
                        pairDate = businessDayVOs.get(daySpinner.getSelectedItemPosition()).getStartEndTimeStamps((String) timeSpinner.getSelectedItem());
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return pairDate;
        }

        /**
         * @return the trimmed free text subject, or null if it isn't shown or is empty
         */
        private String getFreeText() {
                // Returns text only when the field is visible and non-empty. Input of spaces only
                // trims to an empty string rather than null.
                return (isfreeSubjectEditTextVisible && freeSubjectEditText.length() > 0) ? freeSubjectEditText.getText().toString().trim() : null;
        }


        /**
         * Hides the header and gives it weight 0 and the body weight 100 with zero height, so the
         * body fills the vertical space while the keyboard is up. The 35 margins are in pixels.
         */
        @Override
        public void onKeyboardShow() {
                if (header != null) {
                        header.setVisibility(View.GONE);
                }

                LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                header.setLayoutParams(headerParams);

                LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, 100);
                bodyParams.setMargins(35, 35, 35, 35);
                body.setLayoutParams(bodyParams);
        }

        @Override
        public void onKeyboardHide() {
                if (header != null) {
                        header.setVisibility(View.VISIBLE);
                }

                // Restores the 25/75 split, giving the header a quarter and the body three
                // quarters of the vertical space.
                LinearLayout.LayoutParams headerParamsToreset = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, 25);
                header.setLayoutParams(headerParamsToreset);

                LinearLayout.LayoutParams bodyParamsToreset = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        0, 75);
                // Uses the same 35-pixel margins as onKeyboardShow, so only the weights change
                // between the two states.
                bodyParamsToreset.setMargins(35, 35, 35, 35);
                body.setLayoutParams(bodyParamsToreset);

        }

        @Override
        protected void onPause() {
                super.onPause();
                // Undoes the registration made in onResume, keeping registrations and
                // unregistrations paired across pauses.
                if (connReceiver != null)
                        unregisterReceiver(connReceiver);
        }
}
