/*
 * Runs the screen where the user enters a new invoice address (name, street and number, postal
 * code, city) and a validity date, then sends them with the toolbar's right button. onCreate binds
 * the views, wires the submit button and the date picker, and prefills the date with today. On
 * submit, validateFields checks the inputs, getPairsToSend builds five key-value pairs, and
 * PhotoSDK.sendKeyValues sends them. On success the user goes to HistoryScreenActv, either at once
 * or, if appIsInFront is false, on the next onResume through the successfullySubmitted flag. The
 * keyboard callbacks change the header and body weights so the form gets more room while typing.
 */
package com.ibm.de.ish.photo.gui.core.activities.service;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.utils.GeneralTextWatcher;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseCustomToolbar;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.gui.core.utils.AppUtils;
import com.ibm.de.ish.photo.gui.core.utils.ISoftKeyboardListener;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.callbacks.SendInvoiceCallback;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Change address activity, user can fill the fields, then submit.
 * In case of successful submition, user is being send to {@link HistoryScreenActv} screen.
 */
public class ChangeAddressActv extends BaseCompactActivity implements ISoftKeyboardListener
{
    /**
     * The four text inputs are bound in initItems and only read when the submit button is clicked,
     * so the submit listener can be wired before they are bound.
     */
    private EditText        name;
    private EditText        streetNumber;
    private EditText        plz;
    private EditText        dateEditText;
    private EditText        ort;
    private FrameLayout     header;
    private ScrollView      body;
    private Toolbar         toolbar;
    private ActionBar       actionBar;
    private View            parentView;
    /**
     * Stays null until the user confirms a date in the picker; after that the picker reopens on
     * that date instead of today.
     */
    private Calendar        calendarSelected;
    /**
     * Set in onSuccess and read in onResume, so a success that arrives while appIsInFront is false
     * still leads to the history screen once the activity comes back.
     */
    private boolean         successfullySubmitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call in setupActionBar and initItems.
        setContentForActivity(R.layout.change_address_actv);

        /** Keyboard is kept hidden when the screen gets focus.
         *
         * Set adjust resize will shrink the content, in order to prevent covering the content
         * by the keyboard layout. */
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setupActionBar();
        // initItems must run before the keyboard listener is registered, because it assigns
        // parentView; it must also run before setCurrentDate and dateListener, which use
        // dateEditText.
        initItems();
        AppKeyboard.getKeyboardInstance().registerSoftKeyboardListener(this, parentView);
        setCurrentDate();
        dateListener();
    }

    /**
     * If invoice address has been successfully changed, user is being send to {@link HistoryScreenActv} screen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Handles a submit that succeeded while the screen was in the background. The flag is
        // cleared so a later resume does not start the history screen a second time.
        if(appIsInFront && successfullySubmitted)
        {
            Intent intent = new Intent(ChangeAddressActv.this, HistoryScreenActv.class);
            intent.putExtra("EXTRA_CHANGE_ADDRESS", true);
            startActivity(intent);
            finish();
            successfullySubmitted = false;
        }
    }

    /**
     * Sets up toolbar.
     */
    private void setupActionBar()
    {
        /** Adds up the toolbar. */
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar is styled and the submit action is wired only when a support action bar
        // exists, so without one the screen has no send button.
        actionBar = getSupportActionBar();
        if (null != actionBar)
        {
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);
            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.change_address_toolbar_title));
            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);
            BaseCustomToolbar.getInstance().rightToolbarButtonVisibility(toolbar, View.VISIBLE);
            BaseCustomToolbar.getInstance().setRightActionString(toolbar, getResources().getString(R.string.change_address_send_btn));

            toolbarRightaction();
        }
    }

    /**
     * Toolbar right action - in current case it is submition of invoice address data.
     */
    private void toolbarRightaction()
    {
        // The right action button is looked up again for the listener; if it is absent, no submit
        // path exists.
        if(null != BaseCustomToolbar.getInstance().getRightActionButton(toolbar))
        {
            BaseCustomToolbar.getInstance().getRightActionButton(toolbar).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The keyboard is hidden before validation, so the error dialog and focus
                    // changes are not drawn over the keyboard.
                    AppKeyboard.getKeyboardInstance().hideSoftKeyboard(ChangeAddressActv.this);
                    if(validateFields())
                    {
                        showProgressDialog(getString(R.string.loading));
                        // The progress dialog shown before the request is hidden in both onSuccess
                        // and onFailure.
                        PhotoSDK.getInstance().sendKeyValues(getPairsToSend(), 200, new SendInvoiceCallback()
                        {
                            @Override
                            public void onSuccess(Response<String> successResponse)
                            {
                                hideProgressDialog();
                                // The flag is set even when navigation happens right here, so it
                                // only matters for the background case handled in onResume.
                                successfullySubmitted = true;
                                if(appIsInFront)
                                {
                                    Intent intent = new Intent(ChangeAddressActv.this, HistoryScreenActv.class);
                                    intent.putExtra("EXTRA_CHANGE_ADDRESS", true);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(PhotoSdkException exception)
                            {
                                hideProgressDialog();
                                // Shows nothing itself; the error display is left to
                                // AppErrorManager, and the entered values stay in place for a
                                // retry.
                                AppErrorManager.getInstance().processErrorCode(ChangeAddressActv.this, exception);
                            }
                        });
                    }
                }
            });
        }
    }

    private void initItems()
    {
        name = findViewById(R.id.change_address_name);
        streetNumber = findViewById(R.id.change_address_street_number);
        plz = findViewById(R.id.change_address_plz);
        dateEditText = findViewById(R.id.change_address_date);
        ort = findViewById(R.id.change_address_ort);

        // The watchers go on the four typed fields only; the date field changes only through the
        // picker.
        name.addTextChangedListener(new GeneralTextWatcher(name, this));
        streetNumber.addTextChangedListener(new GeneralTextWatcher(streetNumber, this));
        plz.addTextChangedListener(new GeneralTextWatcher(plz, this));
        ort.addTextChangedListener(new GeneralTextWatcher(ort, this));

        parentView = findViewById(R.id.change_address_parent);
        header = findViewById(R.id.change_address_actv_header);
        body = findViewById(R.id.change_address_body);
    }

    /**
     * PUT DATE FOR VALIDITY FIELD
     */
    private void setCurrentDate()
    {
        // Formats the current time as two-digit day, two-digit month and four-digit year separated
        // by dots, the same pattern onDateSet uses.
        String date = AppDateUtils.getInstance().millisecondsToDate(System.currentTimeMillis(), "dd.MM.yyyy");
        dateEditText.setText(date);
    }

    private void dateListener()
    {
        // A focus listener and a click listener are both needed: the first tap on an unfocused
        // field only gives it focus, while later taps on the focused field only fire onClick.
        dateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if(hasFocus)
                {
                    AppUtils.getInstance().disableViewWithTime(dateEditText);
                    AppKeyboard.getKeyboardInstance().hideSoftKeyboard(ChangeAddressActv.this);
                    showCalendar(dateEditText);
                }
            }
        });
        dateEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppUtils.getInstance().disableViewWithTime(dateEditText);
                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(ChangeAddressActv.this);
                showCalendar(dateEditText);
            }
        });
    }

    private void showCalendar(final EditText dateEditText)
    {
        // Get Current Date
        final Calendar calendar = Calendar.getInstance();
        // calendar holds the current moment and serves both as the default start date and as the
        // base for the min and max bounds below.
        int calendarYear = calendar.get(Calendar.YEAR);
        int calendarMonth = calendar.get(Calendar.MONTH);
        int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);

        int mYear = calendarYear;
        int mMonth = calendarMonth;
        int mDay = calendarDay;

        // A date the user picked earlier wins over today as the picker's starting date.
        if(null != calendarSelected)
        {
            mYear = calendarSelected.get(Calendar.YEAR);
            mMonth = calendarSelected.get(Calendar.MONTH); // month of jan is 0
            mDay = calendarSelected.get(Calendar.DAY_OF_MONTH);
        }

        final DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                // getInstance keeps the current time of day, and only year, month and day are
                // replaced. The zero-based month from the picker goes straight into Calendar.set.
                calendarSelected = Calendar.getInstance();
                calendarSelected.set(year, month, day);
                dateEditText.setText(AppDateUtils.getInstance().millisecondsToDate(calendarSelected.getTimeInMillis(), "dd.MM.yyyy"));
            }
        }, mYear, mMonth, mDay);
        // Passing the dialog itself as the positive listener lets DatePickerDialog apply the date
        // and call onDateSet.
        datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.registration_calendar_positive_btn), datePicker);
        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.registration_calendar_negative_btn), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                datePicker.dismiss();
            }
        });
        // The upper bound is now plus 15,556,000,000 ms, about 180.05 days at 86,400,000 ms a day.
        // The lower bound is now, so past dates cannot be chosen.
        datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis()+15556000000L);
        datePicker.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePicker.show();
    }

    private boolean validateFields()
    {
        // The postal code must be exactly five characters and the other fields merely non-empty;
        // spaces count as content. For example, a postal code "1234" fails even if every other
        // field is filled.
        if( name.getText().length() > 0 && streetNumber.getText().length() > 0 &&
                ort.getText().length() > 0 && plz.getText().length() == 5)
        {
            return true;
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.change_address_dialog_title));
            builder.setMessage(getString(R.string.change_address_dialog_message));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    dialogInterface.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // The dialog can be closed only with its OK button, not by a touch outside or by back.
            dialog.setCancelable(false);
            dialog.show();
            AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog, this);

            ArrayList<EditText> editTexts = new ArrayList<EditText>();
            // The list order (name, street, postal code, city) decides which invalid field gets
            // focus first.
            editTexts.addAll(Arrays.asList(name, streetNumber, plz, ort));
            wrongEditText(editTexts);
            return false;
        }
    }

    private void wrongEditText(ArrayList<EditText> editTexts)
    {
        boolean isFocused = false;

        // Marks every invalid field with the error background but focuses only the first one. For
        // example, with an empty name and postal code "123", name gets focus and both get the
        // error drawable. Nothing here restores the normal background.
        for( EditText edit : editTexts )
        {
            // The postal code is checked against its exact length of five, so a non-empty but
            // short code is still marked.
            if( edit.equals(plz) && edit.getText().length() != 5 )
            {
                if( !isFocused )
                {
                    edit.requestFocus();
                    isFocused = true;
                }
                edit.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));
            }

            // The other fields are checked only for emptiness.
            if( !edit.equals(plz) && edit.getText().length() == 0 )
            {
                if( !isFocused )
                {
                    edit.requestFocus();
                    isFocused = true;
                }
                edit.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));
            }
        }
    }

    /**
     * Returns the set of key-values for the address change request.
     *
     * @return Set of key values for the address change request.
     */
    public List<KeyValue> getPairsToSend()
    {
        // The key order is name, address, zipCode, city, validSince. validSince carries the
        // dd.MM.yyyy text of the date field, not milliseconds.
        List<KeyValue> keys = new ArrayList<>(0);
        KeyValue item;
        item = new KeyValue();
        item.setKey("name");
        item.setValue(name.getText().toString());
        keys.add(item);
        item = new KeyValue();
        item.setKey("address");
        item.setValue(streetNumber.getText().toString());
        keys.add(item);
        item = new KeyValue();
        item.setKey("zipCode");
        item.setValue(plz.getText().toString());
        keys.add(item);
        item = new KeyValue();
        item.setKey("city");
        item.setValue(ort.getText().toString());
        keys.add(item);
        item = new KeyValue();
        item.setKey("validSince");
        item.setValue(dateEditText.getText().toString());
        keys.add(item);
        return keys;
    }

    @Override
    public void onKeyboardShow()
    {
        if(null != header)
        {
            header.setVisibility(View.GONE);
        }
        // While the keyboard is shown, the header weight drops to 0 with wrap-content height, and
        // the body, with zero height and weight 100, takes all the remaining space.
        LinearLayout.LayoutParams paramsHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
        header.setLayoutParams(paramsHeader);

        LinearLayout.LayoutParams paramsBody = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 100.0f);
        // setMargins takes pixels, so the 35 margin changes size with screen density.
        paramsBody.setMargins(35, 35, 35, 35);
        body.setLayoutParams(paramsBody);
    }

    @Override
    public void onKeyboardHide()
    {
        if(null != header)
        {
            header.setVisibility(View.VISIBLE);
        }
        // When the keyboard hides, the 25 and 75 weights split the height between header and body,
        // restoring the header area.
        LinearLayout.LayoutParams paramsHeader = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 25.0f);
        header.setLayoutParams(paramsHeader);

        LinearLayout.LayoutParams paramsBody = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 75.0f);
        paramsBody.setMargins(35, 35, 35, 35);
        body.setLayoutParams(paramsBody);
    }
}
