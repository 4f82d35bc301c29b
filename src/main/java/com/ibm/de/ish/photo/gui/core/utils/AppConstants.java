/*
 * Holds constant codes and string keys that are shared across the app. These include numeric
 * info-type codes, field names for address, bank-account and phone-call data, keys for menu or
 * settings entries, a charset name, and limits for notes and photo groups. The string keys are
 * matched exactly, case included, so changing a value breaks lookups of data that was stored under
 * the old value.
 */
package com.ibm.de.ish.photo.gui.core.utils;

/**
 * This file is used to store all kind of constants
 */
public class AppConstants {
    /**
     * The three info-type codes are 10 apart, so each one is distinct from the others and from
     * INT_NEUTRAL_VAL.
     */
    public final static int ADDRESS_CHANGE_INFO_TYPE = 200;
    public final static int ACCOUNT_CHANGE_INFO_TYPE = 210;
    public final static int PHONECALL_INFO_TYPE = 220;
    /**
     * Has the same value, -1, as ADD_PHOTO_FROM_PHOTO_GROUP_ID, so a comparison against -1 cannot
     * tell the two apart.
     */
    public final static int INT_NEUTRAL_VAL = -1;
    public final static String TEST_OAUTH_TOKEN = "TEST_OAUTH_TOKEN";
    public final static String TEST_EMAIL = "TEST_EMAIL";
    /**
     * The field keys mix styles ("IBAN" and "BIC" in upper case, the rest in camelCase), and each
     * must match its counterpart exactly.
     */
    public final static String NAME = "name";
    public final static String ROLE_KEY = "role";
    public final static String ADDRESS_KEY = "address";
    public final static String CITY_KEY = "city";
    public final static String ZIP_CODE_KEY = "zipCode";
    public final static String IBAN_KEY = "IBAN";
    public final static String BIC_KEY = "BIC";
    public final static String OWNER_KEY = "owner";
    public final static String VALIDSINCE_KEY = "validSince";
    public final static String SUBJECT_KEY = "subject";
    public final static String START_TS_KEY = "startTS";
    public final static String END_TS_KEY = "endTS";
    public final static String FREE_TEXT_KEY = "freeText";
    public final static String PHONE_NUMBER_KEY = "phoneNumber";

    /**
     * Each of these keys has a value equal to its own name, which keeps them unique within this
     * group.
     */
    public final static String ABOUT_APP_KEY = "ABOUT_APP_KEY";
    public final static String TERMS_OF_USE_KEY = "TERMS_OF_USE_KEY";
    public final static String IMPRESSION_KEY = "IMPRESSION_KEY";
    public final static String MY_VSNR_KEY = "MY_VSNR_KEY";
    public final static String SUBMISSIONS_KEY = "SUBMISSIONS_KEY";
    public final static String CHANGE_BANK_ACCOUNT_KEY = "CHANGE_BANK_ACCOUNT_KEY";
    public final static String PHONE_CALL_REQUEST_KEY = "PHONE_CALL_REQUEST_KEY";
    public final static String CHANGE_ADDRESS_KEY = "CHANGE_ADDRESS_KEY";
    public final static String CONTACT_AND_SUPPORT = "CONTACT_AND_SUPPORT";
    public final static String DATA_PROTECTION_KEY = "DATA_PROTECTION_KEY";
    public final static String ABOUT_IBM_KEY = "ABOUT_IBM_KEY";
    public final static String FAQ_KEY = "FAQ_KEY";
    public final static String TUTORIAL_KEY = "TUTORIAL_KEY";
    public final static String PASSWORD_PROTECTION_KEY = "PASSWORD_PROTECTION_KEY";
    public final static String NEWSLETTER_KEY = "NEWSLETTER_KEY";
    public final static String NEWSLETTER_SUBSCRIBE_KEY = "NEWSLETTER_SUBSCRIBE_KEY";
    public final static String RATE_APP_KEY = "RATE_APP_KEY";
    public final static String SUBMIT_INVOICES_KEY = "SUBMIT_INVOICES_KEY";

    /**
     * A charset name given as a plain string; its effect depends on the code that passes it to an
     * encoding call.
     */
    public final static String INPUT_FIELD_CHAR_ENCODING = "ISO_8859_1";
    //maximum user note chars related to submission
    public final static int EDIT_NOTE_MAX_CHARACTERS = 400;
    //id of group that contains all group-photo's
    public final static int ADD_PHOTO_FROM_PHOTO_GROUP_ID = -1;
}
