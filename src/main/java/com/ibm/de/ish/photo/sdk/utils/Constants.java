/*
 * Holds the fixed values shared across the SDK: barcode layout positions and version numbers read
 * by BarCodeUtils, action keys, numeric type codes for meta info, contexts, references, messages
 * and items, and the directory names and prefixes FileUtils joins into storage paths. Every member
 * is a public static final field; the only ones with code behind them are the two version lists,
 * built once when the class initialises.
 */
package com.ibm.de.ish.photo.sdk.utils;

import java.util.ArrayList;

public class Constants {

//BARCODE CONST
    public final static String EA_BARCODE_START_VALUE = "eA";
    /**
     * Barcodes are told apart by these two case-sensitive prefixes via startsWith; every index
     * below counts from the first prefix character as 0.
     */
    public final static String EP_BARCODE_START_VALUE = "eP";
    /**
     * Index pairs are substring bounds, start inclusive and end exclusive: 6 to 12 gives the
     * six-character eA v3 invoice number.
     */
    public final static int EAV3_INVOICE_NUMBER_INDEX_START = 6;
    public final static int EAV3_INVOICE_NUMBER_INDEX_END = 12;
    /**
     * Ends at 97, the full eP v3 length, so the ten-character invoice number is the tail of the
     * barcode.
     */
    public final static int EPV3_INVOICE_NUMBER_INDEX_START = 87;
    public final static int EPV3_INVOICE_NUMBER_INDEX_END = 97;
    /**
     * The eA v2 and eP v3 reference slices are both four characters wide (6–10 and 3–7), which
     * lets BarCodeUtils compare them with equals.
     */
    public final static int EAV2_REF_NUMBER_INDEX_START = 6;
    public final static int EAV2_REF_NUMBER_INDEX_END = 10;
    public final static int EPV3_REF_NUMBER_INDEX_START = 3;
    public final static int EPV3_REF_NUMBER_INDEX_END = 7;
    /**
     * Version numbers are compared with the digit at BARCODE_VERSION_INDEX; each eP version has
     * its own exact length and page-number slice.
     */
    public static final int ePv4 = 4;
    public static final int epV4Length = 89;
    /**
     * Three characters at 80–83 for v4 and at 84–87 for v3, compared with acceptedEpPageNo.
     */
    public static final int BARCODEV4_PAGE_NUMBER_INDEX_START = 80;
    public static final int BARCODEV4_PAGE_NUMBER_INDEX_END = 83;
    public static final int ePv3 = 3;
    public static final int epV3Length = 97;
    public static final int BARCODEV3_PAGE_NUMBER_INDEX_START = 84;
    public static final int BARCODEV3_PAGE_NUMBER_INDEX_END = 87;
    public static final int ePv2 = 2;
    /**
     * Version 2 takes its page number from the last three characters, so it needs no index pair.
     */
    public static final int epV2Length = 83;
    /**
     * Compared as text, so "1" or "01" does not match; the slice must be exactly these three
     * characters.
     */
    public static final String acceptedEpPageNo = "001";
    /**
     * The eA and eP numbers overlap (eAv2 equals ePv2, eAv3 equals ePv3), so a version digit alone
     * does not identify the family, and one switch cannot carry both labels of such a pair.
     */
    public static final int eAv3 = 3;
    /**
     * Ends at 89, epV4Length, so the six-character v4 invoice number is the last part of the
     * barcode.
     */
    public static final int EPV4_INVOICE_NUMBER_INDEX_START = 83;
    public static final int EPV4_INVOICE_NUMBER_INDEX_END = 89;
    public static final int eAv2 = 2;
    public static final int eAv1 = 1;
    /**
     * Index 2 is the character right after the two-letter prefix, e.g. '4' in "eP4…".
     */
    public static final int BARCODE_VERSION_INDEX = 2;

    /**
     * Filled by a double-brace initializer, which creates an anonymous ArrayList subclass;
     * isKnownEpVersion tests the parsed version with contains, so 2, 3 and 4 are accepted.
     */
    public static final ArrayList<Integer> knownEpVersions = new ArrayList<Integer>() {{
        add(ePv2);
        add(ePv3);
        add(ePv4);
    }};

    /**
     * Same pattern for eA, accepting 1, 2 and 3.
     */
    public static final ArrayList<Integer> knownEaVersions = new ArrayList<Integer>() {{
        add(eAv1);
        add(eAv2);
        add(eAv3);
    }};

//BARCODE CONST end


    /**
     * Intent actions to process results
     */
    public static final String UNIQUE_ACTION_KEY = "unique_action_key";
    public static final String UNIQUE_ACTION_GET_HISTORY = "unique_action_get_history";
    public static final String UNIQUE_ACTION_GET_SENT_SUBMISSIONS = "unique_action_get_sent_submissions";
    public static final String UNIQUE_ACTION_GET_SENT_SUBMISSION = "unique_action_get_sent_submission_";
    public static final String UNIQUE_ACTION_GET_LETTER_MESSAGES = "unique_action_get_letter_messages_";
    public static final String UNIQUE_ACTION_GET_ALL_MESSAGES = "unique_action_get_all_messages";
    public static final String UNIQUE_ACTION_GET_INFO_MESSAGES = "unique_action_get_info_messages";
    public static final String UNIQUE_ACTION_GET_MESSAGES_FOR_DOCUMENT = "unique_action_get_messages_for_document_";
    public static final String UNIQUE_ACTION_GET_MESSAGES_FROM_SERVER = "unique_action_get_messages_from_server";
    public static final String UNIQUE_ACTION_GET_UNREAD_MESSAGES_COUNT = "unique_action_get_unread_messages_count";
    public static final String UNIQUE_ACTION_GET_UNREAD_MESSAGES_COUNT_WITHOUT_INFO_MESSAGES = "unique_action_get_unread_messages_count_without_infos";
    public static final String UNIQUE_ACTION_GET_UNREAD_INFO_MESSAGES_COUNT = "unique_action_get_unread_info_messages_count";
    public static final String UNIQUE_ACTION_GET_UNSENT_SUBMISSION = "unique_action_get_unsent_submission";
    public static final String UNIQUE_ACTION_SAVE_NOTE_TO_SUBMISSION = "unique_action_save_note_to_submission";
    public static final String UNIQUE_ACTION_SAVE_BARCODE = "unique_action_save_barcode";
    public static final String UNIQUE_ACTION_SAVE_PHOTO = "unique_action_save_photo";
    public static final String UNIQUE_ACTION_BACK_COMPAT_IMPORT = "unique_action_back_compat_import";
    public static final String UNIQUE_ACTION_CHECK_INTERNET_CONNECTION = "unique_action_check_internet_connection";

    /**
     * Json tags to fill payload
     */
    public final static String NOTE_KEY = "note";

    /**
     * META INFO TYPE of the document. Define is this a textfield, number, date, amount
     */
    public static final int META_INFO_TYPE_string = 0;
    /**
     * Type codes run 0 to 4; DELETE uses -1, outside that range.
     */
    public static final int META_INFO_TYPE_number = 1;
    public static final int META_INFO_TYPE_date = 2;
    public static final int META_INFO_TYPE_amount = 3;
    public static final int META_INFO_TYPE_bool = 4;
    public static final int META_INFO_TYPE_DELETE = -1;

    /**
     * META INFO Importance of the document. Define is this to a field as a "Mandatory"
     */

    public static final int META_INFO_IMPORTANCE_null = 0;
    /**
     * Importance codes run 0 to 3.
     */
    public static final int META_INFO_IMPORTANCE_yes = 1;
    public static final int META_INFO_IMPORTANCE_no = 2;
    public static final int META_INFO_IMPORTANCE_hidden = 3;




    /**
     * ATTACHMENTS
     */
    public static final String LOCAL_DIRECTORY_ATTACHMENTS = "attachments";
    /**
     * FileUtils joins these with File.separator under the app files directory:
     * attachments/content/message_<messageID>/attachment_<id> for attachment content, and
     * photos/group_<photoGroupID>/photo_<id> or thumb_<id> for photos.
     */
    public static final String LOCAL_DIRECTORY_ATTACHMENTS_CONTENT = "content";
    public static final String LOCAL_DIRECTORY_PHOTOS = "photos";
    public static final String PHOTO_PREFIX = "photo_";
    public static final String PHOTO_GROUP_PREFIX = "group_";
    public static final String THUMBNAIL_PREFIX = "thumb_";
    public static final String ATTACHMENT_PREFIX = "attachment_";
    public static final String MESSAGE_PREFIX = "message_";
    /**
     * The four SP prefixes differ only in the count of # characters: one for barcode, two for
     * photo group, three for key-value group, four for key-value SP.
     */
    public static final String SP_PREFIX_PHOTO_GROUP_ID = "##_";
    public static final String SP_PREFIX_KEY_VALUE_GROUP_ID = "###_";
    public static final String SP_PREFIX_KEY_VALUE_SP_ID = "####_";
    public static final String SP_PREFIX_BARCODE_ID = "#_";

    /**
     * CONTEXT TYPE of attachments
     */
    public static final int CONTEXT_TYPE_submission = 0;
    /**
     * Context types run 0 to 7, one code per kind of owner.
     */
    public static final int CONTEXT_TYPE_itemID /*ItemBaseData etc.*/ = 1;
    public static final int CONTEXT_TYPE_PKVgenCorrelationID = 2;
    public static final int CONTEXT_TYPE_batchCorrelationID = 3;
    public static final int CONTEXT_TYPE_partID /*partial_id of a Document*/ = 4;
    public static final int CONTEXT_TYPE_folder = 5;
    public static final int CONTEXT_TYPE_supportingDocumentID = 6;
    public static final int CONTEXT_TYPE_pageID = 7;

    /**
     * REFERENCE TYPE of letters
     */
    public static final int REFERENCE_TYPE_itemID /*ItemBaseData etc.*/ = 1;
    /**
     * Reference types reuse the numbers of the matching context types (item 1, batch 3, part 4,
     * folder 5, supporting document 6, page 7); 0 and 2 have no reference type.
     */
    public static final int REFERENCE_TYPE_batchCorrelationID = 3;
    public static final int REFERENCE_TYPE_partID /*partial_id of a Document*/ = 4;
    public static final int REFERENCE_TYPE_supportingDocumentID = 6;
    public static final int REFERENCE_TYPE_pageID = 7;
    public static final int REFERENCE_TYPE_folderID = 5;

    /**
     * MESSAGE TYPES
     */
    public static final int MESSAGE_TYPE_DUMMY = -1;
    public static final int MESSAGE_TYPE_RESCAN = 45;

    /**
     * Note info type corresponds to
     * external Note's end Note. All Notes with a type smaller than 240 represent a edit Info meta info for an item's meta data.
     */
    public static final int NOTE_INFO_TYPE = 240;

    /**
     * Item
     */
    public static final int RETURN_CODE_OK = 0;
    /**
     * Initial item kinds run 0 to 2, while NEW_ITEM_ID sits at -1 outside that range.
     */
    public static final int INITIAL_ITEM_BARCODE = 0;
    public static final int INITIAL_ITEM_PHOTO = 1;
    public static final int INITIAL_ITEM_KEY_VALUE = 2;
    public static final int NEW_ITEM_ID = -1;


    public final static String BIRTHDAY_Key = "birthday";
    public final static String FIRST_NAME_Key = "firstName";
    public final static String LAST_NAME_Key = "lastName";
    public final static String VSNR_Key = "vsnr";
    public static final int PHONECALL_NR_BUSINESS_DAYS = 6;
    public static final int PING_TIMEOUT = 4000;

}
