/*
 * Builds the first registration screen from the default provider's field list, lets the user
 * optionally protect the app with a password, and sends the entered data to register with that
 * provider. onCreateView looks up the views; onActivityCreated then loads saved form data from
 * shared preferences, requests provider info and wires the checkbox, password inputs and send
 * button. The input rows are built only when the provider info callback arrives. Each field key
 * maps to a RegisterFieldHolder in registrationTemplateMap, and text changes rerun validateFields
 * to enable or disable the send button. Sending may set the SDK password first, then saves the
 * form and registers, moving to step two on a response with a body.
 */
package com.ibm.de.ish.photo.gui.core.fragments.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import com.ibm.de.ish.photo.gui.core.R;
import com.ibm.de.ish.photo.gui.core.activities.register.RegisterActv;
import com.ibm.de.ish.photo.gui.core.base.BaseCompactActivity;
import com.ibm.de.ish.photo.gui.core.base.BaseFragment;
import com.ibm.de.ish.photo.gui.core.config.AppConfig;
import com.ibm.de.ish.photo.gui.core.fragments.register.model.SavedRegistrationData;
import com.ibm.de.ish.photo.gui.core.fragments.register.util.RegisterFieldHolder;
import com.ibm.de.ish.photo.gui.core.mananger.error.AppErrorManager;
import com.ibm.de.ish.photo.gui.core.mananger.sharepref.SharePrefManager;
import com.ibm.de.ish.photo.gui.core.os.AppOSCompatibility;
import com.ibm.de.ish.photo.gui.core.password.AppPasswordManager;
import com.ibm.de.ish.photo.gui.core.utils.AppDateUtils;
import com.ibm.de.ish.photo.gui.core.utils.AppKeyboard;
import com.ibm.de.ish.photo.gui.core.utils.CustomSpinnerAdapter;
import com.ibm.de.ish.photo.gui.core.views.ToastUtils;
import com.ibm.de.ish.photo.gui.core.views.switchsilent.AppSilentCheckbox;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

import ish.de.ibm.com.bluepostboxsdk.client.PasswordCallback;
import ish.de.ibm.com.bluepostboxsdk.client.ProviderInfoCallback;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.client.RegistrationRequestCallback;
import ish.de.ibm.com.bluepostboxsdk.client.Response;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.ProviderInfo;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationField;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Register_Step_One
 */
public class RegisterStepOneFragment extends BaseFragment {

    private View rootView;
    /**
     * Host activity cast in onAttach; package-private because DateClickListener and
     * DateFocusListener read it to hide the keyboard.
     */
    BaseCompactActivity activity;
    private AlertDialog serviceDialog;
    /**
     * Field definitions from the provider info response; null until the callback delivers a body.
     * Its order fixes both the row order and the positions used for saved data.
     */
    private List<RegistrationField> registrationFields;
    /**
     * Maps each field key to the holder of its input, filled while rows are built; validateFields
     * and prepareData look inputs up here by key.
     */
    private HashMap<String, RegisterFieldHolder> registrationTemplateMap;
    private LinearLayout containerInputs, containerLoad, containerPassword, parent;
    private AppSilentCheckbox checkBox;
    private Provider provider;
    private TextView passwordStrength;
    private EditText passwordEdtx, confirmPassEdtx;
    private Button sentBtn;
    private ProgressBar progressBar;
    /**
     * Last date picked in the dialog, used as the dialog's starting date when it opens again; null
     * means it starts at today.
     */
    private Calendar calendarSelected;
    /**
     * Form contents restored from shared preferences in initTemporaryData and replaced in
     * prepareData before each registration attempt.
     */
    private SavedRegistrationData savedRegistrationData;
    /**
     * Field type codes compared with RegistrationField.getType: type 2 makes the input numeric,
     * type 3 builds a date row with day, month and year spinners, and anything else is a plain
     * text row.
     */
    private final int TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3;
    private String className = getClass().getSimpleName();
    /**
     * Date parts picked in the spinners, with 0 meaning not chosen yet. These are fragment-wide,
     * so every date row writes into the same three values.
     */
    private int day = 0, month = 0, year = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a BaseCompactActivity.
        this.activity = (BaseCompactActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_step_one, container, false);
        setUpItems();
        // Needs the checkbox and password container, so it runs only after setUpItems has looked
        // them up.
        checkForPasswordProtectionFeature();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved data is loaded first so it is present when the provider callback builds the rows
        // and when setCheckBoxAction restores the checkbox state.
        if (activity != null && isAdded()) {
            initTemporaryData();
            initCurrentProvider();
            setCheckBoxAction();
            passwordInputsListeners();
            sentButtonAction();
        }
    }

    private void setUpItems() {
        // Obtaining the IDs for the views used in the fragment
        parent = rootView.findViewById(R.id.parent);
        containerInputs = rootView.findViewById(R.id.container_inputs);
        containerLoad = rootView.findViewById(R.id.load_container);
        containerPassword = rootView.findViewById(R.id.container_password);
        checkBox = rootView.findViewById(R.id.checkbox);
        registrationTemplateMap = new HashMap<>();
        passwordEdtx = rootView.findViewById(R.id.password);
        confirmPassEdtx = rootView.findViewById(R.id.confirm_password);
        sentBtn = rootView.findViewById(R.id.send_btn);
        progressBar = rootView.findViewById(R.id.password_progress_bar);
        passwordStrength = rootView.findViewById(R.id.password_strength_text);
    }

    private void initTemporaryData() {
        // Obtaining the saved registration data from shared preferences
        savedRegistrationData = SharePrefManager.getManagerInstance().getTemRegData();
    }

    private void initCurrentProvider() {
        // Setting and initializing the current provider
        showLoadContainer();
        provider = PhotoSDK.getInstance().getDefaultProvider();
        getProviderInfo();
    }

    private void getProviderInfo() {
        // Getting the information of our current provider
        PhotoSDK.getInstance().getProviderInfo(provider.getProviderID(), "Deutsch", new ProviderInfoCallback() {
            @Override
            public void onSuccess(Response<ProviderInfo> response) {
                // Setting up the registration fields of our provider and populating the registration views
                if (response != null) {
                    if (response.getBody() != null) {
                        registrationFields = response.getBody().getRegistrationFields();
                    }
                }
                // Runs even for a null response or body; registrationFields then keeps whatever it
                // held, and if that is null only the loader is hidden.
                populateView();
            }

            @Override
            public void onFailure(BluePostBoxError error) {
                // Getting and handling the Error
                hideLoadContainer();
                AppErrorManager.getInstance().processErrorCode(activity, error);
            }
        });
    }

    private void populateView() {
        // The callback may arrive after the fragment has left its activity; isAdded keeps rows
        // from being inflated and resources read then.
        if (isAdded()) {
            // Populating the registration views
            if (registrationFields != null) {
                addRegistrationTemplate();
            }
            hideLoadContainer();
        }
    }


    /**
     * Records one date part from a spinner and, once day, month and year are all above 0, writes
     * them into the hidden date input as dd.MM.yyyy. A curValue equal to any of the three
     * placeholder texts is only logged. Example: day "5", month "3" and year "1990" give
     * "05.03.1990". Setting the text fires that input's text watchers, so the send button state is
     * rechecked.
     */
    private void updateDateOfBirthField(String valueSet, String curValue, EditText editText) {
        if (curValue.equalsIgnoreCase(getString(R.string.register_dateofbirth_day)) || curValue.equalsIgnoreCase(getString(R.string.register_dateofbirth_month)) || curValue.equalsIgnoreCase(getString(R.string.register_dateofbirth_year))) {
            Log.d(className, "Initialized Datepicker");
        } else {
            switch (valueSet) {
                case "day":
                    day = Integer.parseInt(curValue);
                    break;
                case "month":
                    month = Integer.parseInt(curValue);
                    break;
                case "year":
                    year = Integer.parseInt(curValue);
                    break;
            }
        }
        // Choosing the day or year placeholder leaves the stored part unchanged, while the month
        // placeholder arrives as "0" and resets month; text written earlier stays in the input
        // either way.
        if (day > 0 && month > 0 && year > 0) {
            String str = (String.format("%02d", day)) + '.' + (String.format("%02d", month)) + '.' + year;
            editText.setText(str);
        }
    }

    /**
     * Returns the 1-based position of a month name in the months array as a string, compared
     * ignoring case, or "0" when nothing matches; e.g. the third name gives "3".
     */
    private String monthToNumerical(String month) {
        String month_nr = Integer.toString(0);
        String[] monthArray = getResources().getStringArray(R.array.register_dateofbirth_months);
        for (int i = 0; i < monthArray.length; i++) {
            if (month.equalsIgnoreCase(monthArray[i])) {
                month_nr = Integer.toString((i + 1));
                break;
            } else {
                month_nr = Integer.toString(0);
            }
        }
        return month_nr;
    }

    /**
     * Inverse of monthToNumerical: "3" returns the third name in the months array. The argument
     * must parse to a number from 1 to the array length.
     */
    private String numericalToMonth(String month_nr) {
        String[] monthArray = getResources().getStringArray(R.array.register_dateofbirth_months);
        return monthArray[Integer.parseInt(month_nr) - 1];
    }

    /**
     * Presets the three spinners from the hidden input's text. For example "05.03.1990" splits
     * into "05", "03" and "1990": the day loses its leading zeros to match the items "1" to "31",
     * and the month number becomes its name. Text that does not split into exactly three parts
     * leaves the spinners as they are.
     */
    private void updateDateOfBirthSpinners(View child) {
        String age[] = ((AppCompatEditText) child.findViewById(R.id.register_dateofbirth_input)).getText().toString().split("\\.");
        if (age.length == 3) {
            AppCompatSpinner spinnerDay = child.findViewById(R.id.register_dateofbirth_spinner_day);
            AppCompatSpinner spinnerMonth = child.findViewById(R.id.register_dateofbirth_spinner_month);
            AppCompatSpinner spinnerYear = child.findViewById(R.id.register_dateofbirth_spinner_year);
            // The pattern strips leading zeros but keeps the last digit, so "05" becomes "5" and
            // "0" stays "0".
            setSpinner(age[0].replaceFirst("^0+(?!$)", ""), spinnerDay);
            setSpinner(numericalToMonth(age[1]), spinnerMonth);
            setSpinner(age[2], spinnerYear);
        }
    }

    /**
     * Selects the first adapter item whose text equals value, ignoring case; when none matches the
     * selection is left unchanged. A changed selection can fire the spinner's item listener, which
     * feeds updateDateOfBirthField.
     */
    private void setSpinner(String value, AppCompatSpinner spinner) {
        spinner.getAdapter();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equalsIgnoreCase(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Fills a spinner with values followed by the placeholder def as the last item, then selects
     * the position equal to the adapter count. Touching the spinner closes the keyboard, and the
     * touch listener returns false so the spinner still handles the touch and opens.
     */
    private AppCompatSpinner setSpinner(AppCompatSpinner spinner, ArrayList values, String def) {
        CustomSpinnerAdapter dataAdapter = new CustomSpinnerAdapter(activity, R.layout.register_spinner_item);
        dataAdapter.addAll(values);
        dataAdapter.add(def);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(dataAdapter.getCount());
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(activity);
                return false;
            }
        });
        return spinner;
    }

    /**
     * Rebuilds every input row from registrationFields in order after clearing the old rows. Each
     * row's input is wrapped in a RegisterFieldHolder, stored under the field key, configured by
     * setRegistrationFieldData and followed by a spacer. At the end the send button state is
     * computed once for the prefilled form.
     */
    private void addRegistrationTemplate() {
        containerInputs.removeAllViews();
        View child = null;
        for (int i = 0; i < registrationFields.size(); i++) {
            AppCompatEditText input = null;
            if (registrationFields.get(i).getType() == TYPE_3) {
                // Date rows keep a hidden text input that holds the dd.MM.yyyy value, while the
                // user works with the spinners.
                child = activity.getLayoutInflater().inflate(R.layout.register_data_entry_date_row, null);
                input = (AppCompatEditText) child.findViewById(R.id.register_dateofbirth_input);
                input.setVisibility(View.GONE);

                ArrayList dayNumbers = new ArrayList();
                for (int j = 1; j <= 31; j++) {
                    dayNumbers.add(Integer.toString(j));
                }

                final AppCompatSpinner spinnerDay = setSpinner((AppCompatSpinner) child.findViewById(R.id.register_dateofbirth_spinner_day), dayNumbers, getString(R.string.register_dateofbirth_day));
                final AppCompatEditText finalInput = input;
                spinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        updateDateOfBirthField("day", spinnerDay.getSelectedItem().toString(), finalInput);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                spinnerDay.setFocusable(true);
                spinnerDay.setFocusableInTouchMode(true);

                final AppCompatSpinner spinnerMonth = setSpinner((AppCompatSpinner) child.findViewById(R.id.register_dateofbirth_spinner_month), new ArrayList(Arrays.asList(getResources().getStringArray(R.array.register_dateofbirth_months))), getString(R.string.register_dateofbirth_month));
                final AppCompatEditText finalInput1 = input;
                spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The month name is converted first, so the placeholder or any unmatched
                        // name arrives as "0", which the placeholder check in
                        // updateDateOfBirthField does not catch.
                        updateDateOfBirthField("month", monthToNumerical(spinnerMonth.getSelectedItem().toString()), finalInput1);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                ArrayList years = new ArrayList();
                // Years run from 1900 up to the current year, read when the row is built.
                for (int n = 1900; n <= Calendar.getInstance().get(Calendar.YEAR); n++) {
                    years.add(Integer.toString(n));
                }
                final AppCompatSpinner spinnerYear = setSpinner((AppCompatSpinner) child.findViewById(R.id.register_dateofbirth_spinner_year), years, getString(R.string.register_dateofbirth_year));
                final AppCompatEditText finalInput2 = input;
                spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        updateDateOfBirthField("year", spinnerYear.getSelectedItem().toString(), finalInput2);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // The saved value must be in the hidden input before updateDateOfBirthSpinners
                // reads it back to preselect the spinners.
                addDataIfExist(input, i);
                updateDateOfBirthSpinners(child);

                // Pressing Next on the previous row's input moves focus to this row's day spinner,
                // hides the keyboard and opens the day list. The previous row's holder is already
                // in the map because holders are stored in loop order.
                if (i > 0) {
                    registrationTemplateMap.get(registrationFields.get(i - 1).getKey()).getValue().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                v.clearFocus();
                                spinnerDay.requestFocus();
                                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(activity);
                                spinnerDay.performClick();
                            }
                            return false;
                        }
                    });
                }
            } else {
                child = activity.getLayoutInflater().inflate(R.layout.register_data_entry_row, null);
                input = child.findViewById(R.id.input);
                addDataIfExist(input, i);
            }

            RegisterFieldHolder holder = new RegisterFieldHolder(input);
            registrationTemplateMap.put(registrationFields.get(i).getKey(), holder);
            // Passes the holder just stored, so the watcher added there works on the same input
            // that validateFields finds under this key.
            setRegistrationFieldData(registrationFields.get(i), registrationTemplateMap.get(registrationFields.get(i).getKey()));
            containerInputs.addView(child);
            addSpaceBetweenData();
        }
        sentBtn.setEnabled(validateFields());
    }

    /**
     * Adds a transparent spacer after each row that is 10 density-independent pixels high. In
     * pixels this is density times 10, truncated to int; a density of 2.0 gives 20.
     */
    private void addSpaceBetweenData() {
        View myView = new View(activity);
        LinearLayout.LayoutParams _Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
        );
        _Params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The height of 1 given to the constructor is replaced here.
        _Params.height = (int) (activity.getResources().getDisplayMetrics().density * 10);
        myView.setLayoutParams(_Params);
        myView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        // Adding the View
        containerInputs.addView(myView);
    }

    /**
     * Copies the saved value at the same position into the input. Saved data is matched by index,
     * not by key, so values line up with the fields only while the provider returns them in the
     * order prepareData stored them. Any null along the chain leaves the input as it is.
     */
    private void addDataIfExist(AppCompatEditText input, int pos) {
        // Setting up any existing data in every register field
        if (savedRegistrationData != null) {
            RegistrationData data = savedRegistrationData.getRegistrationData();
            if (data != null) {
                if (data.getData() != null) {
                    if (data.getData().get(pos) != null) {
                        if (data.getData().get(pos).second != null) {
                            input.setText(data.getData().get(pos).second);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the input, uses the field's display name as hint and, for type 2, switches to numeric
     * entry. The watcher added here marks text outside ISO-8859-1 with an error and rechecks the
     * send button on every change.
     */
    private void setRegistrationFieldData(RegistrationField data, RegisterFieldHolder viewsHolder) {
        // Applying the data of the field to its input
        viewsHolder.getValue().setVisibility(View.VISIBLE);
        viewsHolder.getValue().setHint(data.getDisplayName());

        switch (data.getType()) {
            case TYPE_1:
                break;
            case TYPE_2:
                viewsHolder.getValue().setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }

        viewsHolder.getValue().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!isValidISOLatin(viewsHolder.getValue().getText().toString())) {
                    viewsHolder.getValue().setError(getString(R.string.register_step_one_special_characters_error));
                }
                sentBtn.setEnabled(validateFields());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Returns true only when each field's trimmed text encodes in ISO-8859-1, no mandatory field
     * is empty and, with the checkbox checked, the password part passes. Fields without a holder
     * or input are skipped.
     */
    private boolean validateFields() {
        boolean fieldsValidOverall = true;
        boolean fieldsValidPassword = true;
        // checking if any mandatory field is empty
        if (registrationFields != null) {
            for (RegistrationField data : registrationFields) {
                if (data != null) {
                    RegisterFieldHolder viewsHolder = registrationTemplateMap.get(data.getKey());
                    if (viewsHolder != null) {
                        if (viewsHolder.getValue() != null) {
                            String content = viewsHolder.getValue().getText().toString().trim();
                            if (!isValidISOLatin(content)) {
                                fieldsValidOverall = false;
                            }
                            // An empty mandatory field ends the loop at once, while an encoding
                            // failure keeps checking; either way the overall result is false.
                            if (data.getMandatory() && TextUtils.isEmpty(content)) {
                                fieldsValidOverall = false;
                                break;
                            }
                        }
                    }
                }
            }
        }


        if (checkBox != null && checkBox.isChecked()) {
            // Getting the password and confirm password as string
            String passStr = passwordEdtx.getText().toString().trim();
            String confPassStr = confirmPassEdtx.getText().toString().trim();

            // Both inputs must match and AppPasswordManager must report 9 for the confirmation
            // text. If password protection is disabled in AppConfig, the password part is accepted
            // regardless.
            if (validSetPassword(passStr, confPassStr)) {
                AppPasswordManager.getInstance().setCheckPassValidation(confPassStr);
                fieldsValidPassword = AppPasswordManager.getInstance().getCheckPassValidation() == 9;
            } else {
                fieldsValidPassword = false;
            }
            if (!AppConfig.isEnablePasswordProtection()) {
                fieldsValidPassword = true;
            }
        }

        return fieldsValidOverall && fieldsValidPassword;
    }

    /**
     * Null or empty input counts as valid, so blank optional fields pass. Otherwise the text must
     * be encodable in ISO-8859-1: "Müller" passes, while text containing "Ł" fails.
     */
    public boolean isValidISOLatin(String name) {
        if (name == null || name.length() == 0) {
            return true;
        }

        CharsetEncoder asciiEncoder = Charset.forName("ISO-8859-1").newEncoder();
        return (asciiEncoder.canEncode(name));
    }

    /**
     * Opens a date picker for the given input, starting at the last picked date or today, with
     * dates after AppDateUtils' current maximum blocked. A null input does nothing.
     */
    final void showCalendar(final EditText dateTime) {
        if (dateTime != null) {
            int day_t;
            int month_t;
            int year_t;
            if (calendarSelected != null) {
                day_t = calendarSelected.get(Calendar.DAY_OF_MONTH);
                // Calendar months are 0-based, which is also what DatePickerDialog expects, so no
                // offset is applied.
                month_t = calendarSelected.get(Calendar.MONTH);
                year_t = calendarSelected.get(Calendar.YEAR);
            } else {
                Calendar calendar = Calendar.getInstance();
                day_t = calendar.get(Calendar.DAY_OF_MONTH);
                month_t = calendar.get(Calendar.MONTH);
                year_t = calendar.get(Calendar.YEAR);
            }

            final DatePickerDialog datePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendarSelected = Calendar.getInstance();
                    calendarSelected.set(year, month, dayOfMonth);
                    // A picked date at or past the maximum is replaced by today's date and a
                    // toast; otherwise it is written as dd.MM.yyyy, e.g. 1 March 1990 becomes
                    // "01.03.1990". calendarSelected is updated before this check, so the dialog
                    // next opens at this pick either way.
                    if (calendarSelected.getTimeInMillis() < AppDateUtils.getInstance().getCurrentMaxDate()) {
                        dateTime.setText(AppDateUtils.getInstance().millisecondsToDate(calendarSelected.getTimeInMillis(), "dd.MM.yyyy"));
                    } else {
                        dateTime.setText(AppDateUtils.getInstance().millisecondsToDate(System.currentTimeMillis(), "dd.MM.yyyy"));
                        ToastUtils.getInstance().showToast(getString(R.string.register_invalid_date));
                    }
                }
            }, year_t, month_t, day_t);
            // The dialog itself is passed as the positive listener, so that button runs
            // DatePickerDialog's own date-set handling and reaches onDateSet above.
            datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.registration_calendar_positive_btn), datePicker);
            datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.registration_calendar_negative_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    datePicker.dismiss();
                }
            });
            // The same maximum used in onDateSet also limits the selectable dates in the picker.
            datePicker.getDatePicker().setMaxDate(AppDateUtils.getInstance().getCurrentMaxDate());
            datePicker.show();
        }
    }


    /**
     * showLoadContainer and hideLoadContainer swap visibility between the form and the loading
     * container, each view guarded against null.
     */
    private void showLoadContainer() {
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }
        if (containerLoad != null) {
            containerLoad.setVisibility(View.VISIBLE);
        }

    }

    private void hideLoadContainer() {
        if (containerLoad != null) {
            containerLoad.setVisibility(View.GONE);
        }
        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the checkbox and password container from saved data, then listens for changes. The
     * saved state is applied before the listener is set, so restoring it does not open the dialog.
     * Unchecking, or checking while password protection is disabled, hides and clears the password
     * inputs and asks through passwordInfoDialog whether to keep protection.
     */
    private void setCheckBoxAction() {
        if (savedRegistrationData != null) {
            checkBox.setChecked(savedRegistrationData.isCheckBoxState());
            if (checkBox.isChecked()) {
                containerPassword.setVisibility(View.VISIBLE);
            } else {
                containerPassword.setVisibility(View.GONE);
            }
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(activity);
                if (isChecked && AppConfig.isEnablePasswordProtection()) {
                    containerPassword.setVisibility(View.VISIBLE);
                    sentBtn.setEnabled(validateFields());
                } else {
                    parent.requestFocus();
                    passwordInfoDialog();
                    containerPassword.setVisibility(View.GONE);
                    // Clearing both inputs fires their text watchers, which recompute the send
                    // button.
                    clearPasswordFields();
                }
            }
        });
    }

    private void enableDisableCheckBx(boolean status) {
        if (checkBox != null) {
            checkBox.setCheckedProgrammatically(status);
        }
    }

    /**
     * Asks whether to keep password protection. The positive button checks the box again, shows
     * the password inputs and rechecks the send button; the negative button leaves it unchecked
     * with the inputs hidden. Cancelling by back press or outside touch keeps the unchecked,
     * cleared state. Nothing is shown while the activity is finishing.
     */
    private void passwordInfoDialog() {
        if (activity != null && !activity.isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.achtung));

            builder.setMessage(activity.getString(R.string.register_step_one_alertdialog_message));

            builder.setPositiveButton(activity.getString(R.string.register_step_one_alertdialog_button1), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    enableDisableCheckBx(true);
                    sentBtn.setEnabled(validateFields());
                    containerPassword.setVisibility(View.VISIBLE);
                }
            });
            builder.setNegativeButton(activity.getString(R.string.register_step_one_alertdialog_button2), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    enableDisableCheckBx(false);
                    containerPassword.setVisibility(View.GONE);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();

            AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog, activity);
        }
    }

    /**
     * Wires the password inputs. Editor actions on either input can trigger a send or a strength
     * check, and focus on the confirmation triggers a strength check. Text changes update the send
     * button, the strength indicator and the mismatch error.
     */
    private void passwordInputsListeners() {

        // Setting an editor action listener on the first password input
        passwordEdtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView exampleView, int keyCode, KeyEvent event) {
                // The keyCode parameter carries the editor action id; a Done action counts here
                // only when a key event came with it.
                if ((event != null) && (keyCode == EditorInfo.IME_ACTION_DONE)) {
                    sentBtn.callOnClick();
                }

                // Because && binds tighter than ||, this reads as an Enter key event or a Next
                // action, and the Next case needs no event.
                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (keyCode == EditorInfo.IME_ACTION_NEXT)) {
                    validatePassStrength();
                }

                return false;
            }
        });

        // Validating the password strength when the second password input gets the focus
        confirmPassEdtx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty first password skips the check, so moving into the confirmation without
                // a password opens no dialog.
                if (StrUtils.isNullOrEmpty(passwordEdtx.getText().toString())) {
                    return;
                }
                if (hasFocus) {
                    validatePassStrength();
                }
            }
        });

        confirmPassEdtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    sentBtn.callOnClick();
                }

                return false;
            }
        });

        // Setting a listener for when the first password input changes
        passwordEdtx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sentBtn.setEnabled(validateFields());
                // The progress bar and strength text are shown on the first change and updated
                // from the current text through AppPasswordManager.
                progressBar.setVisibility(View.VISIBLE);
                passwordStrength.setVisibility(View.VISIBLE);
                AppPasswordManager.getInstance().passwordStrengthInterfaceControl(activity, s, progressBar);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting a listener for when the second password input changes
        confirmPassEdtx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sentBtn.setEnabled(validateFields());
                // The mismatch error appears only once the confirmation is at least as long as the
                // password. With password "abc1", typing "abc" shows nothing, while "abc2" shows
                // the error.
                if (s.length() >= passwordEdtx.getText().length()) {
                    if (!validSetPassword(passwordEdtx.getText().toString(), confirmPassEdtx.getText().toString())) {
                        confirmPassEdtx.setError(getString(R.string.register_step_one_mismatch_pass));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }

    /**
     * Runs the strength check on the first password. Any value other than 9 shows the
     * weak-password dialog and clears both inputs, so the user must type them again.
     */
    private void validatePassStrength() {
        AppPasswordManager.getInstance().setCheckPassValidation(passwordEdtx.getText().toString());
        if (AppPasswordManager.getInstance().getCheckPassValidation() != 9) {
            // If the password is not valid the error dialog is showed
            String message = getString(R.string.register_step_one_wrong_pass);
            passwordValidateInfoDialog(message);
            clearPasswordFields();
        }
    }

    private void sentButtonAction() {
        sentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Disabled first so repeated taps cannot start a second request. It is enabled
               // again through validateFields by later text changes, including the ones fired when
               // password fields are cleared, or by the registration callbacks.
               sentBtn.setEnabled(false);
                String passStr, confPassStr;

                AppKeyboard.getKeyboardInstance().hideSoftKeyboard(activity);
                // The checkbox is hidden only when password protection is disabled in AppConfig,
                // so registration then starts without a password.
                if (checkBox.getVisibility() == View.VISIBLE) {
                    if (checkBox.isChecked()) {
                        // Getting the password and confirm password as string
                        passStr = passwordEdtx.getText().toString().trim();
                        confPassStr = confirmPassEdtx.getText().toString().trim();
                        // The strength check uses the confirmation text, which must equal the
                        // password for this branch to continue anyway.
                        AppPasswordManager.getInstance().setCheckPassValidation(confPassStr);
                        if (validSetPassword(passStr, confPassStr)) {
                            if (AppPasswordManager.getInstance().getCheckPassValidation() == 9) {
                                // Verifies if all the required data of the register is complete and correct
                                if (validateFields()) {
                                    // If the password is valid and the all the required data is
                                    // complete and correct the process of setting a password inside
                                    // the SDK is started, and during completion it moves forward to
                                    // the registering process of the application.
                                    setPasswordProcess(activity, passStr);
                                }

                            } else {
                                // If the password is not valid the error dialog is showed
                                String message = getString(R.string.register_step_one_wrong_pass);
                                passwordValidateInfoDialog(message);
                                clearPasswordFields();
                            }
                        } else {
                            // If the password mismatches it process an error dialog
                            String message = getString(R.string.register_step_one_mismatch_pass);
                            passwordValidateInfoDialog(message);
                            clearPasswordFields();
                        }
                    } else {
                        // If the checkbox that controls the password protection is not checked
                        // it proceeds to the registering process
                        registerProcess();
                    }
                } else {
                    // If the checkbox that controls the password protection is not shown
                    // it proceeds to the registering process
                    registerProcess();
                }
            }
        });
    }

    /**
     * Exact, case-sensitive comparison; two empty strings count as matching.
     */
    private boolean validSetPassword(String pass1, String pass2) {
        return pass1.equals(pass2);
    }

    /**
     * The password input is cleared first, so when the confirmation watcher fires both inputs are
     * empty and equal and no mismatch error is set. setError(null) then removes any error left
     * from before.
     */
    private void clearPasswordFields() {
        passwordEdtx.setText("");
        confirmPassEdtx.setText("");
        confirmPassEdtx.setError(null);
    }

    /**
     * Shows a message that must be acknowledged with OK, which returns focus to the first password
     * input. The dialog cannot be dismissed by back press or outside touch.
     */
    private void passwordValidateInfoDialog(String message) {
        if (activity != null && !activity.isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.achtung));

            builder.setMessage(message);

            builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    passwordEdtx.requestFocus();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            AppOSCompatibility.getInstance().compatibilityAlertDialog(dialog, activity);
        }
    }

    /**
     * Replaces any password already set in the SDK, then sets the new one; registerProcess runs
     * only on success. On failure the progress dialog is hidden and the error goes to
     * AppErrorManager, and the send button stays disabled until the next text change.
     */
    private void setPasswordProcess(final Activity activity, String passStr) {
        // showing the loading screen while doing the following
        ((BaseCompactActivity) activity).showProgressDialog(getString(R.string.loading));

        AppKeyboard.getKeyboardInstance().hideSoftKeyboard(activity);

        // Setting the password
        if (PhotoSDK.getInstance().frameworkHasASetPassword()) {
            PhotoSDK.getInstance().resetUserPassword();
        }

        PhotoSDK.getInstance().setPassword(passStr, new PasswordCallback() {


            @Override
            public void onSuccess(Response<String> response) {
                // The progress dialog stays up; registerProcess shows it again and hides it in its
                // own callbacks.
                registerProcess();
            }


            @Override
            public void onFailure(BluePostBoxError error) {
                // Getting the error and processing its message
                ((BaseCompactActivity) activity).hideProgressDialog();
                AppErrorManager.getInstance().processErrorCode(activity, error);
            }
        });
    }

    /**
     * Builds RegistrationData from each field's current text in provider field order, keyed by
     * field key, and saves it with the checkbox state to shared preferences. addDataIfExist relies
     * on this order when restoring by position. Every field must have a holder in
     * registrationTemplateMap.
     */
    private void prepareData() {
        savedRegistrationData = new SavedRegistrationData();
        RegistrationData mRegistrationData = new RegistrationData();

        for (RegistrationField data : registrationFields) {
            String str = String.valueOf(registrationTemplateMap.get(data.getKey()).getValue().getText());
            mRegistrationData.addItem(data.getKey(), str);
        }

        savedRegistrationData.setRegistrationData(mRegistrationData);
        savedRegistrationData.setCheckBoxState(checkBox.isChecked());
        SharePrefManager.getManagerInstance().setTemRegData(savedRegistrationData);
    }

    /**
     * Saves the form, then registers with the default provider. A response with a body moves to
     * step two; any other outcome hides the progress dialog and recomputes the send button.
     * Because prepareData runs first, the data is stored even if registration fails.
     */
    private void registerProcess() {
        activity.showProgressDialog(getString(R.string.loading));
        prepareData();
        if (savedRegistrationData.getRegistrationData() != null) {
            PhotoSDK.getInstance().registerWithProviderId(provider.getProviderID(), false, savedRegistrationData.getRegistrationData(), new RegistrationRequestCallback() {
                        @Override
                        public void onSuccess(Response<RegistrationStatus> response) {
                            activity.hideProgressDialog();
                            if (response != null && response.getBody() != null) {
                                goStepTwo();
                            } else {
                                sentBtn.setEnabled(validateFields());
                            }
                        }

                        @Override
                        public void onFailure(BluePostBoxError error) {
                            activity.hideProgressDialog();
                            AppErrorManager.getInstance().processErrorCode(activity, error);
                            sentBtn.setEnabled(validateFields());
                        }
                    }
            );
        } else {
            activity.hideProgressDialog();
        }
    }

    /**
     * When password protection is off, the checkbox and password inputs are hidden. The send
     * button then skips the password branch because it checks the checkbox's visibility.
     */
    private void checkForPasswordProtectionFeature() {
        // Verifies if the feature of Password protection is enabled and takes action on it
        if (AppConfig.isEnablePasswordProtection()) {
            return;
        }
        checkBox.setVisibility(View.GONE);
        containerPassword.setVisibility(View.GONE);
    }

    /**
     * Moves on only while the activity is in front; otherwise nothing happens. REORDER_TO_FRONT
     * brings an existing RegisterActv forward with tab 1 requested instead of stacking a new one,
     * and the slide animation plays on the way out.
     */
    private void goStepTwo() {
        if (activity.appIsInFront) {
            Intent moveToStepTwo = new Intent(activity, RegisterActv.class);
            moveToStepTwo.putExtra("EXTRA_REGISTER_TAB", 1);
            moveToStepTwo.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(moveToStepTwo);

            activity.overridePendingTransition(0, R.anim.activity_slide_left);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
