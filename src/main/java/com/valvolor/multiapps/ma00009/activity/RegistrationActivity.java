package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.UploadListener;
import com.valvolor.multiapps.ma00009.dialog.MessageDialog;
import com.valvolor.multiapps.ma00009.config.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Activity for the registration
 */
public class RegistrationActivity extends BaseActivity implements UploadListener {

    /* user input fields */
    private EditText nameField;
    private EditText surnameField;
    private EditText emailField;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    /**
     * Package-private so the radio button listeners can set it directly; call refreshSexRadios
     * after every change so the buttons match.
     */
    boolean male;

    private TextView termsText;
    private TextView presentationText;
    private DatePicker birthDatePicker;
    private EditText telephoneField;
    private Spinner provinceSpinner;

    /**
     * Index into province_array. validateForm treats index 0 as "no province chosen".
     */
    private int provinceIndex;

    /* user input data */
    private String name;
    private String surname;
    private String email;
    private String telephone;
    private String provinceName;

    private int birthDay;
    private int birthMonth;
    private int birthYear;

    private Button submitButton;
    private Button laterButton;

    /**
     * Takes all relevant form fields from the form and stores it in class fields
     */
    private void readFormFields() {

        // Copies the widget values into fields. validateForm and submitRegistration read only
        // these fields, so this must run before either of them.
        name = nameField.getText().toString();
        surname = surnameField.getText().toString();
        email = emailField.getText().toString();
        telephone = telephoneField.getText().toString();

        birthYear = birthDatePicker.getYear();
        // DatePicker months are zero-based (0 = January); one is added whenever the date is
        // formatted.
        birthMonth = birthDatePicker.getMonth();
        birthDay = birthDatePicker.getDayOfMonth();
    }

    /**
     * Gets called when the user selects another province from the drop down -
     * updates the province field with the selected value
     *
     * @param position The selected row
     */
    protected final void selectProvince(final int position) {

        // Remember selected province name
        provinceIndex = position;
        // The position must be a valid index into province_array, or the lookup throws; index and
        // name are kept together here.
        provinceName = getResources().getStringArray(R.array.province_array)[position];

    }

    /**
     * Validates the contents of the form
     *
     * @return true if the form may be submitted
     */
    private boolean validateForm() {

        // The checks stop at the first failing field, so the user sees at most one dialog per
        // submit.
        boolean formCorrect = true;

        // Texts for the error dialog
        String title = getResources().getString(R.string.dialog_message_title);
        String message = getResources()
                .getString(R.string.dialog_message_field_not_found);

        AppSettings settings = AppSettings.getInstance();

        // Name is required but not filled?
        if (settings.contentSettings.isNameRequired()
                && ((name == null) || name.equals(""))) {

            // Notify user
            formCorrect = false;
            final MessageDialog dialog = MessageDialog.newInstance(title, message
                    + "nome");
            dialog.show(getSupportFragmentManager(), "CURRENT_MESSAGE_FRAGMENT");

        } else if (settings.contentSettings.isSurnameRequired()
                && ((surname == null) || surname.equals(""))) {

            // Notify user
            formCorrect = false;
            final MessageDialog dialog = MessageDialog.newInstance(title, message
                    + "cognome");
            dialog.show(getSupportFragmentManager(), "CURRENT_MESSAGE_FRAGMENT");

        } else if (settings.contentSettings.isEmailRequired()
                && ((email == null) || email.equals(""))) {

            // Notify user
            formCorrect = false;
            final MessageDialog dialog = MessageDialog.newInstance(title, message
                    + "e-mail");
            dialog.show(getSupportFragmentManager(), "CURRENT_MESSAGE_FRAGMENT");

        } else {

            // The birth date is checked only when the settings require it; the date picker always
            // holds some date, so the check is on its value rather than on whether it is present.
            if (settings.contentSettings.isBirthdayRequired()) {

                // Birth date as entered by the user
                final String birthday = this.birthDay + "-" + (this.birthMonth + 1) + "-"
                        + this.birthYear;
                // Defaults to now, so a date that fails to parse gives an age of 0 and is rejected
                // below.
                long msBirthdate = new Date().getTime();
                try {
                    // The pattern matches the string built above; for example, 5 March 1990
                    // becomes "5-3-1990", with the month already one-based.
                    msBirthdate = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault())
                            .parse(birthday).getTime();
                } catch (final ParseException e) {
                    e.printStackTrace();
                }

                // Current time
                long msNow = new Date().getTime();

                // Minimum interval between birth date and now, in milliseconds
                long minimumAgeMs = 365L * 24 * 60 * 60 * 1000;

                // Elapsed time from the birth date to now, in milliseconds; a future date gives a
                // negative value and is rejected.
                final long ageMS = msNow - msBirthdate;

                // Birth date too recent?
                if (ageMS <= minimumAgeMs) {

                    // Notify user
                    formCorrect = false;
                    final MessageDialog dialog = MessageDialog.newInstance(title, message
                            + "data di nascita");
                    dialog.show(getSupportFragmentManager(), "CURRENT_MESSAGE_FRAGMENT");
                    // Returns early, so the province and telephone checks are skipped while the
                    // date is rejected.
                    return formCorrect;
                }
            }

            // Province is required but not selected?
            if (settings.contentSettings.isProvinceRequired() && provinceIndex == 0) {

                // Notify user
                formCorrect = false;
                final MessageDialog dialog = MessageDialog.newInstance(title, message
                        + "provincia");
                dialog.show(getSupportFragmentManager(), "CURRENT_MESSAGE_FRAGMENT");

            } else if (settings.contentSettings.isTelephoneRequired()
                    && ((telephone == null) || telephone.equals(""))) {

                // Notify user
                formCorrect = false;
                final MessageDialog dialog = MessageDialog.newInstance(title, message
                        + "telefono");
                dialog.show(getSupportFragmentManager(), "CURRENT_MESSAGE_FRAGMENT");
            }
        }

        return formCorrect;
    }

    /**
     * Opens the main screen
     *
     * @return Nothing
     */
    final void openMainScreen() {

        // Open main screen
        final Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with finish() keeps the registration screen off the back stack once
        // the main screen opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Takes care of displaying the right radio button based on the users
     * selection
     *
     * @return Nothing
     */
    final void refreshSexRadios() {

        // Check the current sex
        maleRadio.setChecked(this.male);
        femaleRadio.setChecked(!this.male);
    }

    /**
     * Escapes a value so that it can be placed inside a JSON string literal
     */
    private static String escapeJson(final String value) {

        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first; otherwise the backslashes added by the later
        // replacements would be doubled too. For example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * Submits the registration form
     *
     * @return Nothing
     */
    protected final void submitRegistration() {

        // Read all relevant form fields
        readFormFields();

        // Validate the contents of the form
        boolean formCorrect = validateForm();

        // Nothing is sent if validation failed, because validateForm has already shown a dialog
        // for the first bad field.
        if (formCorrect == true) {

            // Format birthdate for subtmitting to server
            String birthdate = String.format("%d-%02d-%02d", birthYear,
                    birthMonth + 1, birthDay);

            // Format sex for submitting to server
            String sex = (male) ? "M" : "W";

            // Build the json to submit
            String json = String
                    .format("{\"multiapp\": { \"registration\" : {\"name\":     \"%s\",\"surname\":  \"%s\",\"mail\":     \"%s\",\"tel\":      \"%s\",\"birthday\": \"%s\",\"sex\":      \"%s\",\"province\":      \"%s\"  } } }",
                            escapeJson(name), escapeJson(surname), escapeJson(email),
                            escapeJson(telephone), birthdate, sex,
                            provinceName);

            // Submit the registration data
            MainApp.getInstance().setListener(this);
            // The listener is set before the upload starts, so the success or failure callback
            // reaches this activity.
            MainApp.getInstance().upload(json);
        }
    }

    /**
     * Gets called after the upload of the registration failed
     *
     * @return Nothing
     */
    @Override
    public final void onUploadFailed() {

        // Save registration state
        MainApp.getInstance().preferences.setUserRegistered(false);
        // A failed upload still opens the main screen, with the registered flag left false.
        MainApp.getInstance().preferences.save(this);

        openMainScreen();
    }

    /**
     * Gets called after the upload of the registration succeeded
     *
     * @return Nothing
     */
    @Override
    public final void onUploadSucceeded() {

        // Save registration state
        MainApp.getInstance().preferences.setUserRegistered(true);
        // The flag is saved right away, so it is already stored before the main screen opens.
        MainApp.getInstance().preferences.save(this);

        openMainScreen();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        final String strInterval = "intervallo : " + new Date(1471228928L).toString();

        // On recreation, the saved values go into the fields first; the widgets are filled from
        // them further down.
        if (savedInstanceState != null) {

            // In case the activity gets destroyed and recreated, fill
            // the variables with the last user input
            name = savedInstanceState.getString("USER_NAME");
            surname = savedInstanceState.getString("USER_SURNAME");
            email = savedInstanceState.getString("USER_EMAIL1");
            telephone = savedInstanceState
                    .getString("USER_TELEPHONE");
            male = savedInstanceState
                    .getBoolean("USER_SEX_MALE");
            birthYear = savedInstanceState
                    .getInt("USER_YEAR");
            birthMonth = savedInstanceState
                    .getInt("USER_MONTH");
            birthDay = savedInstanceState
                    .getInt("USER_DAY");
            final int provinceIndex = savedInstanceState
                    .getInt("USER_PROVINCE");
            // Restores both the province index and its name from the array.
            selectProvince(provinceIndex);

        } else {
            // Normally, the first radio button is selected -> male
            male = true;
        }

        // Set the action bar background
        Drawable actionBg = getResources().getDrawable(
                R.drawable.background_actionbar);
        getSupportActionBar().setBackgroundDrawable(actionBg);

        // prefetchViews
        presentationText = (TextView) findViewById(R.id.txt_presentation);
        presentationText.setText(AppSettings.getInstance().contentSettings.getWelcomeText());

        nameField = (EditText) findViewById(R.id.edt_name);
        nameField.setText(name);
        surnameField = (EditText) findViewById(R.id.edt_surname);
        surnameField.setText(surname);
        emailField = (EditText) findViewById(R.id.edt_email);
        emailField.setText(email);
        telephoneField = (EditText) findViewById(R.id.edt_telephone);
        telephoneField.setText(telephone);

        // Fill the province dropdown from the resource array
        provinceSpinner = (Spinner) findViewById(R.id.spn_province);
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.province_array,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(adapter);
        // Applies the restored index; on a first start it is 0, the first entry.
        provinceSpinner.setSelection(provinceIndex);
        provinceSpinner.setOnItemSelectedListener(new RegistrationProvinceListener(
                this));

        birthDatePicker = (DatePicker) findViewById(R.id.datePicker);
        if (savedInstanceState != null)
            birthDatePicker.updateDate(birthYear, birthMonth, birthDay);

        maleRadio = (RadioButton) findViewById(R.id.radbtn_man);
        maleRadio.setOnClickListener(new RegistrationMaleListener(this));

        femaleRadio = (RadioButton) findViewById(R.id.radbtn_woman);
        femaleRadio.setOnClickListener(new RegistrationFemaleListener(this));

        termsText = (TextView) findViewById(R.id.txt_terms_of_use);

        termsText.setText(AppSettings.getInstance().contentSettings.getTermsText());

        submitButton = (Button) findViewById(R.id.btn_do);
        submitButton
                .setOnClickListener(new RegistrationSubmitListener(this));

        laterButton = (Button) findViewById(R.id.btn_later);
        laterButton
                .setOnClickListener(new RegistrationLaterListener(this));

        // Brings the radios in line with male, which defaults to true on a first start.
        refreshSexRadios();

    }

    @Override
    protected void onPause() {

        // Preferences are saved on every pause, not only after an upload.
        MainApp.getInstance().preferences.save(this);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {

        // Fetch all relevant data from the form fields
        readFormFields();

        // Remember the user input
        outState.putString("USER_NAME", name);
        outState.putString("USER_SURNAME", surname);
        outState.putString("USER_EMAIL1", email);
        outState.putString("USER_TELEPHONE", telephone);
        outState.putBoolean("USER_SEX_MALE", male);
        outState.putInt("USER_YEAR", birthYear);
        outState.putInt("USER_MONTH", birthMonth);
        outState.putInt("USER_DAY", birthDay);
        outState.putInt("USER_PROVINCE", provinceIndex);

        super.onSaveInstanceState(outState);
    }

}
