/*
 * Collects a replacement bank account (owner name, IBAN, BIC, account type from a spinner and a
 * start date) and submits it through PhotoSDK.sendKeyValues when the toolbar's right button is
 * pressed. validateFields gates each send: it checks the IBAN by country length, pattern and
 * mod-97 checksum, checks the BIC against that IBAN, and marks bad fields through wrongEditText.
 * On success the screen opens HistoryScreenActv and finishes. If the inherited appIsInFront flag
 * is false when the callback arrives, successfullySubmitted stays set and onResume does the
 * navigation later. onKeyboardShow and onKeyboardHide reweight the header and body while the soft
 * keyboard is open.
 */
package com.ibm.de.ish.photo.gui.core.activities.service;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv;
import com.ibm.de.ish.photo.gui.core.activities.service.adapter.AccountTypeSpinnerAdapter;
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
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the soft keyboard listener in onCreate, so onKeyboardShow and onKeyboardHide
 * are called on this activity.
 */
public class ChangeBankAccountActv extends BaseCompactActivity implements ISoftKeyboardListener
{

    private Spinner              spinner;

    /**
     * Holds exactly three labels added in initItems; the selected label's text is sent as the
     * "role" value, so changing a string resource changes what the server receives.
     */
    private ArrayList<String>    spinnerItems;

    private Toolbar              toolbar;

    private ActionBar            actionBar;

    private EditText             ownerName;

    private EditText             iban;

    private EditText             bic;

    private EditText             dateEditText;

    private AccountTypeSpinnerAdapter adapter;

    /**
     * Stays null until the user confirms a date in the picker, so showCalendar opens on today
     * until then.
     */
    private Calendar             calendarSelected;

    /**
     * Set by the send callback and read in onResume, so a success that arrives while appIsInFront
     * is false still leads to the history screen once the activity resumes.
     */
    private boolean              successfullySubmitted = false;

    private View                 parentView;

    private FrameLayout          header;

    private ScrollView               body;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentForActivity(R.layout.change_bank_account_actv);

        // The keyboard starts hidden, and ADJUST_RESIZE makes the window shrink instead of being
        // covered when the keyboard opens, which lets the header and body reweighting take effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setupActionBar();

        // Must run before every later step, because they all use the views and spinnerItems that
        // initItems looks up and builds.
        initItems();

        // initItems already gave the spinner focus before this focus listener is attached, so the
        // dropdown does not pop open when the screen first appears.
        getSpinnerFocus();

        AppKeyboard.getKeyboardInstance().registerSoftKeyboardListener(this, parentView);

        // The listener is attached while adapter is still null. This works because populateSpinner
        // assigns adapter before setAdapter, and selection events only follow setAdapter.
        spinnerItemClick();

        populateSpinner();

        setCurrentDate();

        dateListener();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Covers a success callback that arrived while appIsInFront was false: the callback only
        // set the flag, so the navigation it skipped is done here.
        if (appIsInFront && successfullySubmitted)
        {
            final Intent sendProfileIntent = new Intent(ChangeBankAccountActv.this, HistoryScreenActv.class);

            sendProfileIntent.putExtra("EXTRA_CHANGE_BANK_ACCOUNT", true);

            ChangeBankAccountActv.this.startActivity(sendProfileIntent);

            this.finish();

            // Cleared after finish so a later resume of the same instance does not start
            // HistoryScreenActv a second time.
            successfullySubmitted = false;
        }

    }

    private void setupActionBar()
    {
        toolbar = findViewById(R.id.toolbar);

        this.setSupportActionBar(toolbar);

        actionBar = this.getSupportActionBar();

        // Set toolbar title
        if (actionBar != null)
        {
            // The custom toolbar is configured only when setSupportActionBar produced an action
            // bar; otherwise the send button gets no click listener.
            BaseCustomToolbar.getInstance().setToolbar(this, toolbar, false);

            BaseCustomToolbar.getInstance().setToolbarTitle(toolbar, getString(R.string.change_bank_account_toolbar_title));

            BaseCustomToolbar.getInstance().leftToolbarActionVisibility(toolbar, View.VISIBLE);

            // Making right button visible
            BaseCustomToolbar.getInstance().rightToolbarButtonVisibility(toolbar, View.VISIBLE);

            // Setting button string
            BaseCustomToolbar.getInstance().setRightActionString(toolbar, getResources().getString(R.string.change_bank_account_send_btn));

            // Must come after the right button is made visible and labelled, because it attaches
            // the send handler to that same button.
            toolbarRightAction();
        }
    }

    private void toolbarRightAction()
    {
        if (BaseCustomToolbar.getInstance().getRightActionButton(toolbar) != null)
        {
            BaseCustomToolbar.getInstance().getRightActionButton(toolbar).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // Hides the keyboard before validating, so the error dialog or the progress
                    // dialog is not partly covered.
                    AppKeyboard.getKeyboardInstance().hideSoftKeyboard(ChangeBankAccountActv.this);

                    // Sends nothing on invalid input; validateFields has already shown the dialog
                    // and marked the fields.
                    if (validateFields())
                    {
                        showProgressDialog(getString(R.string.loading));

                        // Sends the five pairs from getPairsToSend with the fixed code 210. The
                        // progress dialog shown just before is hidden in both callbacks.
                        PhotoSDK.getInstance().sendKeyValues(getPairsToSend(), 210, new SendInvoiceCallback()
                        {
                            @Override
                            public void onSuccess(Response<String> response)
                            {
                                hideProgressDialog();

                                // navigate to history
                                successfullySubmitted = true;

                                // The flag is set before this check. When appIsInFront is false,
                                // onResume completes the switch to HistoryScreenActv later.
                                if (appIsInFront)
                                {
                                    final Intent sendProfileIntent = new Intent(ChangeBankAccountActv.this, HistoryScreenActv.class);

                                    sendProfileIntent.putExtra("EXTRA_CHANGE_BANK_ACCOUNT", true);

                                    ChangeBankAccountActv.this.startActivity(sendProfileIntent);

                                    ChangeBankAccountActv.this.finish();
                                }
                            }

                            @Override
                            public void onFailure(PhotoSdkException error)
                            {
                                hideProgressDialog();

                                // On failure the form stays filled in and the error is handed to
                                // AppErrorManager, so the user can press send again.
                                AppErrorManager.getInstance().processErrorCode(ChangeBankAccountActv.this, error);
                            }
                        });

                    }
                }
            });
        }
    }

    private void initItems()
    {
        dateEditText = (EditText) findViewById(R.id.change_bank_account_date);

        ownerName = (EditText) findViewById(R.id.change_bank_account_owner_name);

        iban = (EditText) findViewById(R.id.change_bank_account_iban);

        bic = (EditText) findViewById(R.id.change_bank_account_bic);

        spinner = (Spinner) findViewById(R.id.change_bank_account_spinner);

        // Making the spinner focusable in touch mode lets it take focus from the BIC field's Next
        // action and from touch. That focus triggers the dropdown through getSpinnerFocus.
        spinner.setFocusable(true);

        spinner.setFocusableInTouchMode(true);

        spinner.requestFocus();

        spinnerItems = new ArrayList<>();

        // The order of these three adds fixes the spinner positions 0 to 2 that the adapter's
        // updateSelectedPos receives.
        spinnerItems.add(getString(R.string.change_bank_account_current));

        spinnerItems.add(getString(R.string.change_bank_account_services));

        spinnerItems.add(getString(R.string.change_bank_account_mixt));

        //watchers
        ownerName.addTextChangedListener(new GeneralTextWatcher(ownerName, this));

        // Each text field gets its own GeneralTextWatcher bound to that field and this activity.
        iban.addTextChangedListener(new GeneralTextWatcher(iban, this));

        bic.addTextChangedListener(new GeneralTextWatcher(bic, this));

        // parentView is the view on which the keyboard listener is registered; header and body are
        // the views that onKeyboardShow and onKeyboardHide resize.
        parentView = findViewById(R.id.change_bank_account_actv_parent);

        header = (FrameLayout) findViewById(R.id.change_bank_account_actv_header);

        body = (ScrollView) findViewById(R.id.change_bank_account_actv_body);

    }

    private void getSpinnerFocus()
    {
        bic.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Next on the BIC field moves focus to the spinner, and the spinner's focus
                // listener then opens its dropdown.
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    v.clearFocus();
                    spinner.requestFocus();
                }

                // Returns true for every editor action, not only Next, so the default IME handling
                // for actions such as Done is consumed as well.
                return true;
            }
        });

        spinner.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    AppKeyboard.getKeyboardInstance().hideSoftKeyboard(ChangeBankAccountActv.this);
                    // performClick opens the dropdown as soon as the spinner gains focus, so no
                    // second tap is needed.
                    spinner.performClick();
                }
            }
        });

    }

    private void populateSpinner()
    {
        // The adapter is created and attached once; later calls only refresh it, which keeps the
        // current selection.
        if (adapter == null)
        {
            adapter = new AccountTypeSpinnerAdapter(this, spinnerItems);

            // Apply the adapter to the spinner
            spinner.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }

    private void spinnerItemClick()
    {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Passes the new position to the adapter so it can track the selection.
                adapter.updateSelectedPos(position);

                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(ChangeBankAccountActv.this);

                // view can be null when no item view is attached. Otherwise the check mark is
                // removed from the collapsed spinner's view, so only the dropdown rows show one.
                if (view != null)
                {
                    CheckedTextView checkedTextView = view.findViewById(R.id.radioBtn);

                    checkedTextView.setCheckMarkDrawable(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });
    }

    private void setCurrentDate()
    {
        // Fills in today's date in dd.MM.yyyy form, so the date is never empty even if the picker
        // is never opened. calendarSelected stays null here.
        String selectedDateString = AppDateUtils.getInstance().millisecondsToDate(System.currentTimeMillis(), "dd.MM.yyyy");

        dateEditText.setText(selectedDateString);
    }

    private void dateListener()
    {
        dateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Both focus and click open the picker: the first tap on the unfocused field
                // arrives as a focus change, and taps after that arrive as clicks.
                if (hasFocus)
                {
                    AppUtils.getInstance().disableViewWithTime(dateEditText);

                    AppKeyboard.getKeyboardInstance().hideSoftKeyboard(ChangeBankAccountActv.this);

                    showCalendar(dateEditText);
                }
            }
        });

        // Uses the same steps as the focus handler for taps while the field already has focus.
        dateEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.getInstance().disableViewWithTime(dateEditText);

                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(ChangeBankAccountActv.this);

                showCalendar(dateEditText);
            }
        });

    }

    private void showCalendar(EditText dateEditText)
    {
        Calendar instance = Calendar.getInstance();

        int year, month, day;

        // Reopens the picker on the last confirmed date, or on today when none was picked; today's
        // Calendar is also used below for the allowed range.
        if (calendarSelected != null)
        {
            year = calendarSelected.get(Calendar.YEAR);
            month = calendarSelected.get(Calendar.MONTH);
            day = calendarSelected.get(Calendar.DAY_OF_MONTH);
        }
        else
        {
            year = instance.get(Calendar.YEAR);
            month = instance.get(Calendar.MONTH);
            day = instance.get(Calendar.DAY_OF_MONTH);
        }

        final DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day)
            {
                calendarSelected = Calendar.getInstance();

                // DatePicker gives a zero-based month, matching Calendar.set. The time of day
                // stays at the moment of picking, which the dd.MM.yyyy text drops.
                calendarSelected.set(year, month, day);

                dateEditText.setText(AppDateUtils.getInstance().millisecondsToDate(calendarSelected.getTimeInMillis(), "dd.MM.yyyy"));
            }
        }, year, month, day);

        // Passing the dialog itself as the positive listener keeps DatePickerDialog's own confirm
        // handling, which calls onDateSet above with the chosen values.
        datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.registration_calendar_positive_btn), datePicker);

        // Cancel just dismisses, leaving calendarSelected and the field text unchanged.
        datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.registration_calendar_negative_btn), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                datePicker.dismiss();
            }
        });

        // The latest allowed date is now plus 15556000000 ms, about 180 days (15556000000 /
        // 86400000 ms per day ≈ 180.05).
        datePicker.getDatePicker().setMaxDate(instance.getTimeInMillis() + 15556000000L);

        // The minimum is the current moment, so past dates cannot be picked; the prefilled today
        // stays allowed.
        datePicker.getDatePicker().setMinDate(instance.getTimeInMillis());

        datePicker.show();
    }

    /**
     * Maps a two-letter country code to an inner map with "length" and "pattern". isIBANValid
     * rebuilds it on each call.
     */
    private static HashMap<String, HashMap<String, String>> ibanPatterns = new HashMap<String, HashMap<String, String>>();

    /**
     * Method to check if an IBAN is valid. must start with 2 letters, 2 digits, rest alphanumeric.  E.g.: "LI21 0881 0000 2324 013A A".
     *
     * @param iban
     *
     * @return true if IBAN is valid, false otherwise.
     */
    public static boolean isIBANValid(String iban)
    {
        // Checks run from cheapest to most expensive: null and length, country lookup and exact
        // length, structure pattern, then the mod-97 checksum.
        if (iban == null)
        {
            return false;
        }
        /*
         * Minimum length is 15 (for NO). Out of range lengths should fail on
         * the pattern check if they are not caught here. 15 is minimum to
         * prevent getting array index outside of tiny strings.
         */
        if (iban.length() < 15)
        {
            // This first length check runs before whitespace is removed, so very short input never
            // reaches the later work.
            return false;
        }

        // remove whitespace
        iban = iban.replaceAll("\\s", "");

        // Checked again because removing spaces can bring a long enough string below 15, which
        // would break the substring calls below.
        if (iban.length() < 15)
        {
            return false;
        }

        // The whole map is rebuilt on each call and stored in the static field.
        ibanPatterns = getIbanPatterns();

        String countryCode = iban.substring(0, 2);

        // The lookup is case-sensitive, so an IBAN starting with lowercase letters fails here.
        if (!ibanPatterns.containsKey(countryCode))
        {
            return false;
        }

        // country code length match
        int expectedLength = Integer.valueOf(ibanPatterns.get(countryCode).get("length"));

        // The length in the map counts all characters without spaces, country code and check
        // digits included; for example DE needs exactly 22.
        if (iban.length() != expectedLength)
        {
            return false;
        }

        // match pattern
        String pattern = ibanPatterns.get(countryCode).get("pattern");

        // Turns the compact code into a regex for the characters after position 4. The check
        // digits at positions 2 and 3 must be two digits.
        pattern = regExpBuilder(pattern);

        if (!iban.substring(2, 4).matches("[0-9]{2}") || !iban.substring(4).matches(pattern))
        {
            return false;
        }

        // ** now check the validation code ** /
        String countryCodeAndCheckCode = iban.substring(0, 4);

        // Moves the first four characters to the end, so "DE" plus check digits is appended after
        // the account part before converting to numbers.
        String newIban = iban.substring(4) + countryCodeAndCheckCode;

        String str = newIban;

        // Loops over an unchanged copy (str) because newIban grows as letters become two digits.
        // Each found letter is replaced at every position at once, which is why repeats do no
        // harm.
        for (int i = 0; i < str.length(); ++i)
        {
            if (Character.isLetter(str.charAt(i)))
            {
                char letter = str.charAt(i);

                // For Latin letters Character.getNumericValue gives A=10 through Z=35, so each
                // letter becomes two digits.
                String letterDigits = String.valueOf(Character.getNumericValue(letter));

                newIban = newIban.replace(String.valueOf(letter), letterDigits);
            }
        }

        int rest = 0;

        // Takes the remainder mod 97 seven digits at a time, keeping every step within int. With
        // the digits 1234567890: 1234567 % 97 = 48, then "48"+"890" = 48890 % 97 = 2.
        while (newIban.length() >= 7)
        {
            rest = Integer.valueOf(String.format("%s%s", String.valueOf(rest), newIban.substring(0, 7))) % 97;

            newIban = newIban.substring(7);
        }

        // Folds in the last fewer-than-seven digits; with no digits left this parses just the
        // previous remainder.
        rest = Integer.valueOf(String.format("%s%s", String.valueOf(rest), newIban)) % 97;

        // A valid IBAN leaves a remainder of exactly 1 after the rearrangement.
        return rest == 1;
    }

    /**
     * Map of all valid IBAN Country mappings.
     *
     * @return IBAN map.
     */
    private static HashMap<String, HashMap<String, String>> getIbanPatterns()
    {
        // Each pattern is groups of one letter plus a two-digit count: F = digits, U = uppercase
        // letters, A = digits or uppercase letters. The counts add up to the length minus 4, for
        // example NO: 4+6+1 = 11 = 15-4.
        final HashMap<String, HashMap<String, String>> ibanPatterns = new HashMap<>();

        ibanPatterns.put("AD", getCountryPattern("24", "F04F04A12"));

        ibanPatterns.put("AE", getCountryPattern("23", "F03F16"));

        ibanPatterns.put("AL", getCountryPattern("28", "F08A16"));

        ibanPatterns.put("AT", getCountryPattern("20", "F05F11"));

        ibanPatterns.put("AZ", getCountryPattern("28", "U04A20"));

        ibanPatterns.put("BA", getCountryPattern("20", "F03F03F08F02"));

        ibanPatterns.put("BE", getCountryPattern("16", "F03F07F02"));

        ibanPatterns.put("BG", getCountryPattern("22", "U04F04F02A08"));

        ibanPatterns.put("BH", getCountryPattern("22", "U04A14"));

        ibanPatterns.put("CH", getCountryPattern("21", "F05A12"));

        ibanPatterns.put("CR", getCountryPattern("21", "F03F14"));

        ibanPatterns.put("CY", getCountryPattern("28", "F03F05A16"));

        ibanPatterns.put("CZ", getCountryPattern("24", "F04F06F10"));

        ibanPatterns.put("DE", getCountryPattern("22", "F08F10"));

        ibanPatterns.put("DK", getCountryPattern("18", "F04F09F01"));

        ibanPatterns.put("DO", getCountryPattern("28", "U04F20"));

        ibanPatterns.put("EE", getCountryPattern("20", "F02F02F11F01"));

        ibanPatterns.put("ES", getCountryPattern("24", "F04F04F01F01F10"));

        ibanPatterns.put("FI", getCountryPattern("18", "F06F07F01"));

        ibanPatterns.put("FO", getCountryPattern("18", "F04F09F01"));

        ibanPatterns.put("FR", getCountryPattern("27", "F05F05A11F02"));

        ibanPatterns.put("GB", getCountryPattern("22", "U04F06F08"));

        ibanPatterns.put("GE", getCountryPattern("22", "U02F16"));

        ibanPatterns.put("GI", getCountryPattern("23", "U04A15"));

        ibanPatterns.put("GL", getCountryPattern("18", "F04F09F01"));

        ibanPatterns.put("GR", getCountryPattern("27", "F03F04A16"));

        ibanPatterns.put("HR", getCountryPattern("21", "F07F10"));

        ibanPatterns.put("HU", getCountryPattern("28", "F03F04F01F15F01"));

        ibanPatterns.put("IE", getCountryPattern("22", "U04F06F08"));

        ibanPatterns.put("IL", getCountryPattern("23", "F03F03F13"));

        ibanPatterns.put("IS", getCountryPattern("26", "F04F02F06F10"));

        ibanPatterns.put("IT", getCountryPattern("27", "U01F05F05A12"));

        ibanPatterns.put("KW", getCountryPattern("30", "U04A22"));

        ibanPatterns.put("KZ", getCountryPattern("20", "F03A13"));

        ibanPatterns.put("LB", getCountryPattern("28", "F04A20"));

        ibanPatterns.put("LI", getCountryPattern("21", "F05A12"));

        ibanPatterns.put("LT", getCountryPattern("20", "F05F11"));

        ibanPatterns.put("LU", getCountryPattern("20", "F03A13"));

        ibanPatterns.put("LV", getCountryPattern("21", "U04A13"));

        ibanPatterns.put("MC", getCountryPattern("27", "F05F05A11F02"));

        ibanPatterns.put("MD", getCountryPattern("24", "U02F18"));

        ibanPatterns.put("ME", getCountryPattern("22", "F03F13F02"));

        ibanPatterns.put("MK", getCountryPattern("19", "F03A10F02"));

        ibanPatterns.put("MR", getCountryPattern("27", "F05F05F11F02"));

        ibanPatterns.put("MT", getCountryPattern("31", "U04F05A18"));

        ibanPatterns.put("MU", getCountryPattern("30", "U04F02F02F12F03U03"));

        ibanPatterns.put("NL", getCountryPattern("18", "U04F10"));

        ibanPatterns.put("NO", getCountryPattern("15", "F04F06F01"));

        ibanPatterns.put("PL", getCountryPattern("28", "F08F16"));

        ibanPatterns.put("PT", getCountryPattern("25", "F04F04F11F02"));

        ibanPatterns.put("RO", getCountryPattern("24", "U04A16"));

        ibanPatterns.put("RS", getCountryPattern("22", "F03F13F02"));

        ibanPatterns.put("SA", getCountryPattern("24", "F02A18"));

        ibanPatterns.put("SE", getCountryPattern("24", "F03F16F01"));

        ibanPatterns.put("SI", getCountryPattern("19", "F05F08F02"));

        ibanPatterns.put("SK", getCountryPattern("24", "F04F06F10"));

        ibanPatterns.put("SM", getCountryPattern("27", "U01F05F05A12"));

        ibanPatterns.put("TN", getCountryPattern("24", "F02F03F13F02"));

        ibanPatterns.put("TR", getCountryPattern("26", "F05A01A16"));

        ibanPatterns.put("VG", getCountryPattern("24", "U04F16"));

        return ibanPatterns;
    }

    /**
     * Builds the inner map with the "length" and "pattern" keys that isIBANValid reads.
     */
    private static HashMap<String, String> getCountryPattern(String len, String pattern)
    {
        HashMap<String, String> value = new HashMap<String, String>();

        value.put("length", len);

        value.put("pattern", pattern);

        return value;
    }

    private static String regExpBuilder(String iban)
    {
        String regexpString = "";

        // Reads the code in three-character groups, so any characters after the last full group
        // are ignored. For example, "F08F10" gives "[0-9]{8}[0-9]{10}".
        for (int i = 0; i < iban.length() / 3; i++)
        {
            String replace = "";

            String substring = iban.substring(i * 3, i * 3 + 3);

            // Letters other than F, U and A add nothing to the regex.
            if (String.valueOf(substring.charAt(0)).contentEquals("F"))
            {
                replace = String.format("[0-9]{%d}", Integer.valueOf(substring.substring(1)));

                regexpString += replace;
            }

            if (substring.substring(0, 1).contentEquals("U"))
            {
                replace = String.format("[A-Z]{%d}", Integer.valueOf(substring.substring(1)));

                regexpString += replace;
            }

            if (substring.substring(0, 1).contentEquals("A"))
            {
                // "A" allows only digits and uppercase letters, so lowercase in the account part
                // fails the match.
                replace = String.format("[0-9A-Z]{%d}", Integer.valueOf(substring.substring(1)));

                regexpString += replace;
            }
        }

        return regexpString;
    }

    private boolean validateFields()
    {
        // The checks run in order: non-empty owner name, then the IBAN, then the BIC, which is
        // checked against the IBAN field.
        if (ownerName.getText().length() > 0 && isIBANValid(iban.getText().toString()) && isBICValid(bic.getText().toString()))
        {
            return true;
        }
        else
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.change_bank_account_title));
            alertDialogBuilder.setMessage(getString(R.string.change_address_dialog_message));

            alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    dialogInterface.dismiss();
                }
            });

            // The dialog cannot be cancelled by touching outside or by Back, so only the OK button
            // closes it.
            final AlertDialog dialog = alertDialogBuilder.create();

            dialog.setCanceledOnTouchOutside(false);

            dialog.setCancelable(false);

            dialog.show();

            //Force compatibility
            AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog, this);

            // Marks the failing fields after the dialog is shown, so the focus request goes to the
            // first bad field behind the dialog.
            wrongEditText();

            return false;
        }
    }

    /**
     * Chooses which fields get the error background. When the IBAN is invalid the BIC is marked
     * too, and focus goes to the first bad field in the order owner, IBAN, BIC.
     */
    private void wrongEditText()
    {
        //set background and request focus for all edittexts
        if (ownerName.getText().length() == 0 && !isIBANValid(iban.getText().toString()))
        {
            // Empty name and invalid IBAN: all three fields are marked, because a BIC cannot be
            // checked without a valid IBAN.
            ownerName.requestFocus();

            ownerName.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));

            iban.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));

            bic.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));
        }

        else if (ownerName.getText().length() == 0 && !isBICValid(bic.getText().toString()))
        {
            // This branch is reached only with a valid IBAN (isBICValid returns true for an
            // invalid one), so only the name and the BIC are marked.
            ownerName.requestFocus();

            ownerName.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));

            bic.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));
        }
        else
        {
            //set background and request focus for edittext
            if (ownerName.getText().length() == 0)
            {
                ownerName.requestFocus();

                ownerName.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));
            }
            else
            {
                // Name is filled in here; an invalid IBAN marks the IBAN and the BIC, as in the
                // first branch.
                if (!isIBANValid(iban.getText().toString()))
                {
                    iban.requestFocus();

                    iban.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));

                    bic.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));
                }
                else if (!isBICValid(bic.getText().toString()))
                {
                    bic.requestFocus();

                    bic.setBackground(getResources().getDrawable(R.drawable.general_edittext_error));
                }
            }
        }
    }

    /**
     * The parameter is checked against the IBAN currently in the field, not one passed in. With an
     * invalid IBAN it returns true, so the error is reported on the IBAN alone.
     */
    private boolean isBICValid(String bic)
    {
        if (isIBANValid(iban.getText().toString()))
        {
            // Non-DE IBANs need a BIC of 8 or 11 characters: 4 letters, 2 letters, 2 letters or
            // digits, then an optional 3 letters or digits.
            if (!iban.getText().toString().trim().toUpperCase().startsWith("DE"))
            {
                // An empty BIC fails for non-German IBANs.
                if (StrUtils.isNullOrEmpty(bic))
                {
                    return false;
                }
                else if (bic.matches("^([a-zA-Z]){4}([a-zA-Z]){2}([0-9a-zA-Z]){2}([0-9a-zA-Z]{3})?$"))
                {
                    return true;
                }
                else
                {
                    return false;
                }

            }
            else
            {
                // BIC is optional for German IBANs, but must be well-formed if given
                if (bic.length() > 0)
                {
                    // For German IBANs an entered BIC must match the same 8- or 11-character form
                    // as above.
                    if ((!bic.matches("^([a-zA-Z]){4}([a-zA-Z]){2}([0-9a-zA-Z]){2}([0-9a-zA-Z]{3})?$")))
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
            }

            // Reached only for a German IBAN with an empty BIC, which is accepted.
            return true;
        }

        return true;

    }

    /**
     * Builds the five request pairs in a fixed order: owner, IBAN, BIC, role and validSince.
     * Values are the field text as typed, so the IBAN keeps any spaces the user entered.
     */
    public List<KeyValue> getPairsToSend()
    {

        List<KeyValue> keyValue = new ArrayList<>();

        KeyValue owner = new KeyValue();
        owner.setKey("owner");
        owner.setValue(ownerName.getText().toString());

        keyValue.add(owner);

        KeyValue ibanKey = new KeyValue();
        ibanKey.setKey("IBAN");
        ibanKey.setValue(iban.getText().toString());

        keyValue.add(ibanKey);

        KeyValue bicKey = new KeyValue();
        bicKey.setKey("BIC");
        bicKey.setValue(bic.getText().toString());

        keyValue.add(bicKey);

        KeyValue roleKey = new KeyValue();
        roleKey.setKey("role");
        // Sends the visible label of the chosen item, not its position.
        roleKey.setValue(spinner.getSelectedItem().toString());

        keyValue.add(roleKey);

        KeyValue dateKey = new KeyValue();
        dateKey.setKey("validSince");
        // Sends the date text in dd.MM.yyyy form, either today's prefilled value or the one picked
        // in showCalendar.
        dateKey.setValue(dateEditText.getText().toString());

        keyValue.add(dateKey);

        return keyValue;
    }

    @Override
    public void onKeyboardShow()
    {
        // While the keyboard is open the header is hidden and its weight set to 0, so the form
        // body gets the full height.
        if (header != null)
        {
            header.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

        header.setLayoutParams(headerParams);

        // The body gets height 0 and weight 100, so it fills whatever space the resized window
        // leaves; setMargins takes pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 100f);

        params.setMargins(35, 35, 35, 35);

        body.setLayoutParams(params);
    }

    @Override
    public void onKeyboardHide()
    {
        if (header != null)
        {
            header.setVisibility(View.VISIBLE);
        }

        // Restores the split used when the keyboard is hidden: the header weighted 25 and the body
        // 75, with the same 35-pixel margins.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 25f);

        header.setLayoutParams(headerParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 75f);

        params.setMargins(35, 35, 35, 35);

        body.setLayoutParams(params);
    }

}
