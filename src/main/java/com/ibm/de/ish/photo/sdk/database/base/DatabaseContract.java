package com.ibm.de.ish.photo.sdk.database.base;

import android.provider.BaseColumns;

/**
 * This class is the central point for all columns and tables.
 * This central place allows faster lookup of the respective tables/columns as the names are not defined elsewhere.
 * 
 */
public class DatabaseContract {

    /**
     * definition of the user table entity
     * 
     */
    public interface IUserTable extends BaseColumns {

        /**
         * No foreign key points to or from User, so deleting submissions or messages never touches
         * user rows.
         */
        String TABLE_USER_NAME = "User";
        String COL_FIRST_NAME = "firstName";
        String COL_LAST_NAME = "lastName";
        String COL_BIRTH_DATE = "bithDate";
        String COL_VSNR = "vsnr";
        String COL_PHONE_NUMBER = "phoneNr";

        /**
         * All five user columns are declared TEXT, so a value such as a birth date is stored as a
         * string in whatever format the writer supplies.
         */
        String CREATE_TABLE_USER = "CREATE TABLE " + TABLE_USER_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_FIRST_NAME + " TEXT, " + COL_LAST_NAME + " TEXT, "
                + COL_BIRTH_DATE + " TEXT, " + COL_VSNR + " TEXT, " + COL_PHONE_NUMBER + " TEXT " + ")";
    }

    /**
     * definition of the page table entity
     * 
     */
    public interface IPageTable extends BaseColumns {
        /**
         * Page and Item both reference SupportingDocument._ID, so deleting one supporting document
         * removes all of its pages and items together.
         */
        String TABLE_PAGE_NAME = "Page";
        String COL_SUPPORTING_DOCUMENT_ID = "supportingDocumentID";
        /**
         * Named pageServerID, unlike Folder's serverID and SupportingDocument's spServerID, so all
         * three can appear in one join result without a column name clash.
         */
        String COL_SERVER_ID = "pageServerID";
        String COL_PART_ID = "partID";
        String COL_SEQUENCE_NO = "sequenceNo";

        /**
         * sequenceNo carries no UNIQUE constraint, so two pages of one document may hold the same
         * number; any ordering depends only on the values written.
         */
        String CREATE_TABLE_PAGE = "CREATE TABLE " + TABLE_PAGE_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_SUPPORTING_DOCUMENT_ID + " INTEGER, "
                + COL_SERVER_ID + " TEXT, "
                + COL_PART_ID + " TEXT, " + COL_SEQUENCE_NO + " INTEGER, "
                + "FOREIGN KEY(" + COL_SUPPORTING_DOCUMENT_ID + ") REFERENCES " + ISupportingDocumentTable.TABLE_SUPPORTING_DOCUMENT_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the item table entity
     * 
     */
    public interface IItemTable extends BaseColumns {
        String TABLE_ITEM_NAME = "Item";
        String COL_SUPPORTING_DOCUMENT_ID = "supportingDocumentID";
        /**
         * A TEXT value of its own, separate from the row key _ID that other rows would reference.
         */
        String COL_ITEM_ID = "itemID";
        String COL_SEQUENCE_NO = "sequenceNo";

        String CREATE_TABLE_ITEM = "CREATE TABLE " + TABLE_ITEM_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_SUPPORTING_DOCUMENT_ID + " INTEGER, "
                + COL_ITEM_ID + " TEXT, "
                + COL_SEQUENCE_NO + " INTEGER, "
                + "FOREIGN KEY(" + COL_SUPPORTING_DOCUMENT_ID + ") REFERENCES " + ISupportingDocumentTable.TABLE_SUPPORTING_DOCUMENT_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the supporting document table entity
     * 
     */
    public interface ISupportingDocumentTable extends BaseColumns {
        /**
         * Sits between Folder and Item/Page: folderID holds the _ID of the parent Folder row.
         */
        String TABLE_SUPPORTING_DOCUMENT_NAME = "SupportingDocument";
        String COL_FOLDER_ID = "folderID";
        String COL_SERVER_ID = "spServerID";
        String COL_NAME = "spName";
        String COL_SEQUENCE_NO = "sequenceNo";

        /**
         * Example: deleting the Folder row with _ID 3 deletes each SupportingDocument whose
         * folderID is 3, and those deletions in turn delete their Item and Page rows.
         */
        String CREATE_TABLE_SUPPORTING_DOCUMENT = "CREATE TABLE " + TABLE_SUPPORTING_DOCUMENT_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_FOLDER_ID + " INTEGER, " + COL_SERVER_ID + " TEXT, "
                + COL_NAME + " TEXT, " + COL_SEQUENCE_NO + " INTEGER, "
                + "FOREIGN KEY(" + COL_FOLDER_ID + ") REFERENCES " + IFolderTable.TABLE_FOLDER_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the folder table entity
     * 
     */
    public interface IFolderTable extends BaseColumns {
        String TABLE_FOLDER_NAME = "Folder";
        /**
         * Holds Submission._ID, the integer row key, not the TEXT submissionID column that the
         * Submission table declares for itself.
         */
        String COL_SUBMISSION_ID = "submissionID";
        String COL_SERVER_ID = "serverID";
        String COL_NAME = "folderName";
        String COL_SEQUENCE_NO = "sequenceNo";
        String COL_TIMESTAMP = "timestamp";

        /**
         * The longest cascade chain starts here. With foreign keys on, removing one Submission row
         * removes its folders, then their supporting documents, then those documents' items and
         * pages.
         */
        String CREATE_TABLE_FOLDER = "CREATE TABLE " + TABLE_FOLDER_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_SUBMISSION_ID + " INTEGER, "
                + COL_SERVER_ID + " TEXT, "
                + COL_NAME + " TEXT, "
                + COL_SEQUENCE_NO + " INTEGER, " + COL_TIMESTAMP + " TEXT,"
                + "FOREIGN KEY(" + COL_SUBMISSION_ID + ") REFERENCES " + ISubmissionTable.TABLE_SUBMISSION_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the meta info table entity
     * 
     */
    public interface IMetaInfoTable extends BaseColumns {
        /**
         * Each row belongs to one submission and holds a key/value pair together with integer
         * type, importance and referenceType fields and a text description.
         */
        String TABLE_META_INFO_NAME = "MetaInfo";
        String COL_SUBMISSION_ID = "submissionID";
        String COL_REFERENCE_TYPE = "referenceType";
        String COL_REFERENCE = "reference";
        String COL_SEQUENCE_NO = "sequenceNo";
        String COL_TYPE = "type";
        String COL_IMPORTANCE = "importance";
        String COL_KEY = "key";
        String COL_VALUE = "value";
        String COL_DESCRIPTION = "description";
        /**
         * SQLite has no boolean type, so this declared type gives the column NUMERIC affinity.
         * ContentValues stores Java booleans as 1 and 0.
         */
        String COL_HIDDEN = "hidden";

        String CREATE_TABLE_META_INFO = "CREATE TABLE " + TABLE_META_INFO_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_SUBMISSION_ID + " INTEGER, " + COL_REFERENCE_TYPE
                + " INTEGER, " + COL_REFERENCE + " TEXT, "
                + COL_SEQUENCE_NO + " INTEGER, " + COL_TYPE + " INTEGER, "
                + COL_IMPORTANCE + " INTEGER, " + COL_KEY + " TEXT, "
                + COL_VALUE + " TEXT, " + COL_DESCRIPTION + " TEXT, " + COL_HIDDEN + " boolean,"
                + "FOREIGN KEY(" + COL_SUBMISSION_ID + ") REFERENCES " + ISubmissionTable.TABLE_SUBMISSION_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the photo group table entity
     * 
     */
    public interface IPhotoGroupTable extends BaseColumns {
        /**
         * Parent of Photo and child of Submission, so it is the middle step of Submission,
         * PhotoGroup, Photo.
         */
        String TABLE_PHOTO_GROUP_NAME = "PhotoGroup";
        String COL_ITEM_ID = "itemID";
        /**
         * Declared TEXT, unlike the INTEGER submissionID of Folder, MetaInfo, KeyValueGroup and
         * Barcode, so values stored here take TEXT affinity.
         */
        String COL_SUBMISSION_ID = "submissionID";
        /**
         * TEXT here, while Photo and Barcode declare their creationIndex as INTEGER.
         */
        String COL_CREATION_INDEX = "creationIndex";
        String COL_CREATION_TIME = "creationTime";

        String CREATE_TABLE_PHOTO_GROUP = "CREATE TABLE " + TABLE_PHOTO_GROUP_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_ITEM_ID + " TEXT, " + COL_SUBMISSION_ID + " TEXT, "
                + COL_CREATION_INDEX + " TEXT, " + COL_CREATION_TIME + " TEXT, "
                + "FOREIGN KEY(" + COL_SUBMISSION_ID + ") REFERENCES " + ISubmissionTable.TABLE_SUBMISSION_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the attachment table entity
     * 
     */
    public interface IAttachmentTable extends BaseColumns {
        /**
         * Deleting a Message row removes every attachment that references it.
         */
        String TABLE_ATTACHMENT_NAME = "Attachment";
        /**
         * Holds the referenced Message._ID, not the value of Message's own messageID column. It is
         * declared TEXT.
         */
        String COL_MESSAGE_ID = "messageID";
        String COL_FILE_NAME = "fileName";
        String COL_CONTENT_TYPE = "contentType";
        /**
         * Only the path string is kept; deleting a row leaves any file at that path untouched.
         */
        String COL_CONTENT_PATH = "contentPath";

        String CREATE_TABLE_ATTACHMENT = "CREATE TABLE " + TABLE_ATTACHMENT_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_MESSAGE_ID + " TEXT, " + COL_FILE_NAME + " TEXT, "
                + COL_CONTENT_TYPE + " TEXT, " + COL_CONTENT_PATH + " TEXT, "
                + "FOREIGN KEY(" + COL_MESSAGE_ID + ") REFERENCES " + IMessageTable.TABLE_MESSAGE_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the key value group table entity
     * 
     */
    public interface IKeyValueGroupTable extends BaseColumns {
        /**
         * Groups key/value pairs per submission; KeyValue rows point back here through
         * keyValueGroupID.
         */
        String TABLE_KEY_VALUE_GROUP_NAME = "KeyValueGroup";
        String COL_SUBMISSION_ID = "submissionID";
        /**
         * Plain TEXT with no foreign key to the Item table, so deleting items does not remove
         * groups.
         */
        String COL_ITEM_ID = "itemID";
        String COL_CREATION_TIME = "creationTime";
        String COL_TYPE = "type";

        String CREATE_TABLE_KEY_VALUE_GROUP = "CREATE TABLE " + TABLE_KEY_VALUE_GROUP_NAME + "( " + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_SUBMISSION_ID + " INTEGER, " + COL_ITEM_ID + " TEXT, "
                + COL_CREATION_TIME + " TEXT, " + COL_TYPE + " INTEGER, "
                + "FOREIGN KEY(" + COL_SUBMISSION_ID + ") REFERENCES " + ISubmissionTable.TABLE_SUBMISSION_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the key value table entity
     * 
     */
    public interface IKeyValueTable extends BaseColumns {
        String TABLE_KEY_VALUE_NAME = "KeyValue";
        String COL_KEY_VALUE_GROUP_ID = "keyValueGroupID";
        String COL_KEY = "key";
        String COL_VALUE = "value";

        /**
         * Two-level cascade: deleting a submission removes its KeyValueGroup rows, and each of
         * those deletions removes that group's KeyValue rows.
         */
        String CREATE_TABLE_KEY_VALUE = "CREATE TABLE " + TABLE_KEY_VALUE_NAME + "( " + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_KEY_VALUE_GROUP_ID + " INTEGER, " + COL_KEY + " TEXT, "
                + COL_VALUE + " TEXT, "
                + "FOREIGN KEY(" + COL_KEY_VALUE_GROUP_ID + ") REFERENCES " + IKeyValueGroupTable.TABLE_KEY_VALUE_GROUP_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the message table entity
     * 
     */
    public interface IMessageTable extends BaseColumns {
        /**
         * Message references no other table, so deleting a submission never removes messages or
         * their attachments.
         */
        String TABLE_MESSAGE_NAME = "Message";
        /**
         * An INTEGER column separate from _ID. Attachment links to _ID rather than to this value.
         */
        String COL_MESSAGE_ID = "messageID";
        String COL_SENT_TS = "sentTS";
        String COL_SUBJECT = "subject";
        String COL_SHORT_MESSAGE = "shortMessage";
        String COL_DETAILED_MESSAGE = "detailedMessage";
        /**
         * Declared boolean like isRead, so both get NUMERIC affinity and hold 1 or 0 when written
         * from Java booleans.
         */
        String COL_HIGH_IMPORTANCE = "highImportance";
        String COL_TYPE = "type";
        String COL_IS_READ = "isRead";
        String COL_ADDRESS = "address";
        String COL_ADDRESS_TYPE = "addressType";
        String COL_CONTEXT_IDENTIFIER_TYPE = "contextIdentifierType";
        String COL_CONTEXT_IDENTIFIER = "contextIdentifier";

        String CREATE_TABLE_MESSAGE = "CREATE TABLE " + TABLE_MESSAGE_NAME + "( " + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_MESSAGE_ID + " INTEGER, "
                + COL_SENT_TS + " TEXT, " + COL_SUBJECT + " TEXT, " + COL_SHORT_MESSAGE + " TEXT, "
                + COL_DETAILED_MESSAGE + " TEXT, " + COL_HIGH_IMPORTANCE + " boolean, "
                + COL_TYPE + " INTEGER, " + COL_IS_READ + " boolean, " + COL_ADDRESS + " TEXT, "
                + COL_ADDRESS_TYPE + " INTEGER, " + COL_CONTEXT_IDENTIFIER_TYPE + " INTEGER, "
                + COL_CONTEXT_IDENTIFIER + " TEXT " + " )";
    }

    /**
     * definition of the photo table entity
     * 
     */
    public interface IPhotoTable extends BaseColumns {
        /**
         * Leaf of the Submission, PhotoGroup, Photo chain, so a photo reaches its submission only
         * through photoGroupID.
         */
        String TABLE_PHOTO_NAME = "Photo";
        String COL_PHOTO_GROUP_ID = "photoGroupID";
        /**
         * No foreign key to the Item table, so deleting Item rows leaves photos in place.
         */
        String COL_ITEM_ID = "itemID";
        String COL_PART_ID = "partID";
        String COL_INSURANCE_PHOTO_ID = "insurancePhotoID";
        String COL_CREATION_TIME = "creationTime";
        String COL_IS_RESTRUCTURED = "isRestructured";
        String COL_RESCAN_REQUESTED = "rescanRequested";
        /**
         * Both path columns hold only strings; removing a Photo row, directly or through a
         * cascade, does not delete the image files.
         */
        String COL_THUMBNAIL_PATH = "thumbnailPath";
        String COL_CREATION_INDEX = "creationIndex";
        String COL_CONTENT_PATH = "contentPath";
        /**
         * Same column name as in Barcode, so one constant value covers the sent state in both
         * tables.
         */
        String COL_SENT_STATUS = "sent_status";

        String CREATE_TABLE_PHOTO = "CREATE TABLE " + TABLE_PHOTO_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_PHOTO_GROUP_ID + " INTEGER, " + COL_ITEM_ID + " TEXT, " + COL_PART_ID + " TEXT, "
                + COL_INSURANCE_PHOTO_ID + " TEXT, " + COL_CREATION_TIME + " TEXT, "
                + COL_IS_RESTRUCTURED + " boolean, " + COL_RESCAN_REQUESTED + " boolean, "
                + COL_THUMBNAIL_PATH + " TEXT,"
                + COL_CREATION_INDEX + " INTEGER, "
                + COL_CONTENT_PATH + " TEXT,"
                + COL_SENT_STATUS + " TEXT, "
                + "FOREIGN KEY(" + COL_PHOTO_GROUP_ID + ") REFERENCES " + IPhotoGroupTable.TABLE_PHOTO_GROUP_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the barcode table entity
     * 
     */
    public interface IBarcodeTable extends BaseColumns {
        /**
         * Direct child of Submission, beside PhotoGroup, with its own creationIndex and
         * sent_status.
         */
        String TABLE_BARCODE_NAME = "Barcode";
        String COL_SUBMISSION_ID = "submissionID";
        String COL_ITEM_ID = "itemID";
        String COL_SCANNED_TIME = "scannedTime";
        String COL_EA_CODE = "eaCode";
        String COL_EP_CODE = "epCode";
        /**
         * Declared boolean, so this column has NUMERIC affinity, like the other boolean columns.
         */
        String COL_IS_RESTRUCTURED = "isRestructured";
        String COL_RETURN_CODE = "returnCode";
        String COL_RETURN_MESSAGE = "returnMessage";
        String COL_INVOICE_AMOUNT = "invoiceAmount";
        String COL_INVOICE_TIME = "invoiceTime";
        String COL_CREATION_INDEX = "creationIndex";
        String COL_SENT_STATUS = "sent_status";

        String CREATE_TABLE_BARCODE = "CREATE TABLE " + TABLE_BARCODE_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_SUBMISSION_ID + " INTEGER, " + COL_ITEM_ID + " TEXT, "
                + COL_SCANNED_TIME + " TEXT, " + COL_EA_CODE + " TEXT, " + COL_EP_CODE + " TEXT, "
                + COL_IS_RESTRUCTURED + " boolean, " + COL_RETURN_CODE + " TEXT, "
                + COL_RETURN_MESSAGE + " TEXT, " + COL_INVOICE_AMOUNT + " INTEGER, "
                + COL_INVOICE_TIME + " TEXT, " + COL_CREATION_INDEX + " INTEGER,"
                + COL_SENT_STATUS + " TEXT, "
                + "FOREIGN KEY(" + COL_SUBMISSION_ID + ") REFERENCES " + ISubmissionTable.TABLE_SUBMISSION_NAME
                + "(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ")";
    }

    /**
     * definition of the submission table entity
     * 
     */
    public interface ISubmissionTable extends BaseColumns {
        /**
         * Root table: it references nothing, and Folder, MetaInfo, PhotoGroup, KeyValueGroup and
         * Barcode all cascade from its _ID.
         */
        String TABLE_SUBMISSION_NAME = "Submission";
        /**
         * Declared BLOB, so the byte array is stored exactly as written, with no text conversion.
         */
        String COL_ENCRYPTED_KEY = "colEncryptedKey";
        /**
         * A TEXT identifier held by the submission itself. Child tables' submissionID columns
         * store this table's _ID instead.
         */
        String COL_SUBMISSION_ID = "submissionID";
        String COL_PROCESS_ID = "processID";
        String COL_RESTRUCTURED = "restructured";
        String COL_CREATION_TIME = "creationTime";
        String COL_SUBMISSION_TIME = "submissionTime";
        String COL_SUBMISSION_NO = "submissionNo";
        String COL_TYPE = "type";
        String COL_INFO_TYPE = "infoType";
        String COL_STATUS = "status";
        String COL_CORRELATION_ID = "correlationID";

        /**
         * Executed first in Database.onCreate. It names correlationID and encryptedKey before the
         * other columns, so the column order in the table differs from the order of the constants
         * above.
         */
        String CREATE_TABLE_SUBMISSION = "CREATE TABLE " + TABLE_SUBMISSION_NAME + "(" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_CORRELATION_ID + " TEXT, " + COL_ENCRYPTED_KEY + " BLOB, "
                + COL_SUBMISSION_ID + " TEXT, " + COL_RESTRUCTURED + " boolean, " + COL_PROCESS_ID + " TEXT, "
                + COL_CREATION_TIME + " TEXT, " + COL_SUBMISSION_TIME + " TEXT, "
                + COL_SUBMISSION_NO + " INTEGER, " + COL_TYPE + " TEXT, "
                + COL_INFO_TYPE + " INTEGER, " + COL_STATUS + " TEXT " + ")";
    }

}
