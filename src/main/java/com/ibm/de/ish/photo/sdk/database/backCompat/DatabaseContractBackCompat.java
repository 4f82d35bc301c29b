/*
 * Names the tables and columns of the legacy message, invoice, document, bill, page, attachment
 * and settings data as string constants, one nested interface per table. Nothing here creates
 * these tables, so each value has to match the column exactly as it already exists in the stored
 * file.
 */
package com.ibm.de.ish.photo.sdk.database.backCompat;

import android.provider.BaseColumns;

/**
 * Extended by DatabaseControllerBackCompat, which lets its subclasses refer to IBillsTable and the
 * other nested interfaces without qualifying them.
 */
public class DatabaseContractBackCompat {

    /**
     * Each interface that extends BaseColumns inherits the _id and _count constants, so this
     * table's own ID column is separate from the _id row key that deleteRowById matches on.
     */
    public interface IMessages2Table extends BaseColumns {
        static final String TABLE_MESSAGES2_NAME = "messages2";
        static final String COL_TYPE = "type";
        static final String COL_ID = "ID";
        static final String COL_BATCH_TS = "batchTS";
        static final String COL_SENT_TS = "sentTS";
        static final String COL_ADDRESS = "address";
        static final String COL_ADDRESS_TYPE = "addressType";
        static final String COL_CONTEXT_IDENTIFIER = "contextIdentifier";
        static final String COL_CONTEXT_IDENTIFIER_TYPE = "contextIdentifierType";
        static final String COL_SUBJECT = "subject";
        static final String COL_DETAIL_MSG = "detailMsg";
        static final String COL_SHORT_MSG = "shortMsg";
        static final String COL_HIGH_IMPORTANCE = "highImportance";
        static final String COL_READ = "read";
        static final String COL_ENCRYPTED = "encrypted";
        static final String COL_ENCRYPTED_KEY = "encryptedKey";
        static final String COL_INITIALIZATION_VECTOR = "initializationVector";
    }

    /**
     * The explicit public modifiers here change nothing, because fields in all these interfaces
     * are public static final either way.
     */
    public interface IMobileInvoiceResponseTable extends BaseColumns {
        public static final String TABLE_MOBILE_INVOICE_RESPONSE_NAME = "inv_response";
        public static final String COL_RESPONSE_FROM_SERVER = "responseFromServer";
    }

    /**
     * The column name batchCorrelationID is the same string in ISubmissionInfoTable,
     * IInitialItemTable and IMetainfoTable.
     */
    public interface IFolderTable extends BaseColumns {
        static final String TABLE_FOLDER_NAME = "folder";
        static final String COL_ID = "ID";
        static final String COL_BATCH_CORRELATION_ID = "batchCorrelationID";
        static final String COL_NAME = "name";
        /**
         * The sequenceNo column name recurs in ISupportingDocumentTable, IItemTable,
         * IPageResponseTable and IMetainfoTable.
         */
        static final String COL_SEQUENCE_NO = "sequenceNo";
        static final String COL_ENCRYPTED = "encrypted";
    }

    public interface ISupportingDocumentTable extends BaseColumns {
        static final String TABLE_SUPPORTING_DOCUMENT_NAME = "supportingDocument";
        static final String COL_ID = "ID";
        static final String COL_PARENT_FOLDER_ID = "parentFolderId";
        static final String COL_NAME = "name";
        static final String COL_SEQUENCE_NO = "sequenceNo";
    }

    public interface IItemTable extends BaseColumns {
        static final String TABLE_ITEM_NAME = "item";
        static final String COL_PARENT_SUPPORTING_DOCUMENT_ID = "parentSupportingDocumentId";
        static final String COL_ITEM_ID = "itemID";
        static final String COL_SEQUENCE_NO = "sequenceNo";
    }

    public interface IPageResponseTable extends BaseColumns {
        static final String TABLE_PAGE_RESPONSE_NAME = "page_response";
        static final String COL_ID = "ID";
        static final String COL_PARENT_SUPPORTING_DOCUMENT_ID = "parentSupportingDocumentId";
        static final String COL_PART_ID = "partID";
        static final String COL_SEQUENCE_NO = "sequenceNo";
    }

    public interface ISubmissionInfoTable extends BaseColumns {
        static final String TABLE_SUBMISSION_INFO_NAME = "submissionInfo";
        static final String COL_BATCH_CORRELATION_ID = "batchCorrelationID";
        /**
         * The stored column is timestamp_field, not timestamp, so queries have to go through this
         * constant rather than the plain word.
         */
        static final String COL_TIMESTAMP = "timestamp_field";
        static final String COL_BATCH_TS = "batchTS";
    }

    public interface IInitialItemTable extends BaseColumns {
        static final String TABLE_INITIAL_ITEM_NAME = "initialItem";
        static final String COL_BATCH_CORRELATION_ID = "batchCorrelationID";
        /**
         * Although the constant is called COL_RESPONSE_TYPE, the stored column is type, the same
         * string as COL_TYPE in IMessages2Table and IMetainfoTable.
         */
        static final String COL_RESPONSE_TYPE = "type";
        static final String COL_DOC_NO_OF_STREAMS = "docNoOfStreams";
        static final String COL_ITEM_ID = "itemID";
        static final String COL_SEND_DATE = "sendDate";
        static final String COL_DOC_NO_OF_PARTS = "docNoOfParts";
        static final String COL_DOC_INFO_TYPE = "docInfoType";
    }

    public interface IInitialItemPageTable extends BaseColumns {
        static final String TABLE_INITIAL_ITEM_PAGE_NAME = "initialItemPage";
        static final String COL_PART_ID = "partID";
        /**
         * Despite its constant name, this holds parentInitialItemId. Lookups through it therefore
         * read that column, unlike COL_BATCH_CORRELATION_ID in the other interfaces, which all
         * hold batchCorrelationID.
         */
        static final String COL_BATCH_CORRELATION_ID = "parentInitialItemId";
    }

    public interface IMetainfoTable extends BaseColumns {
        static final String TABLE_METAINFO_NAME = "metainfo";
        static final String COL_BATCH_CORRELATION_ID = "batchCorrelationID";
        static final String COL_SEQUENCE_NO = "sequenceNo";
        static final String COL_TYPE = "type";
        static final String COL_REFERENCE_TYPE = "referenceType";
        static final String COL_REFERENCE = "reference";
        static final String COL_DESCRIPTION = "description";
        static final String COL_IMPORTANCE = "importance";
        static final String COL_HIDDEN = "hidden";
        static final String COL_KEY = "key";
        /**
         * Metainfo rows pair a key column with a value column and carry their own encrypted flag
         * beside them.
         */
        static final String COL_VALUE = "value";
        static final String COL_ENCRYPTED = "encrypted";

    }

    public interface IBillsTable extends BaseColumns {

        static final String TABLE_BILLS_NAME = "bills";

        /* Sent data */
        static final String COL_TITLE = "billTitle";
        /**
         * The column name billPhotoPaths is plural, unlike the single photoPath column in
         * IPagesTable.
         */
        static final String COL_PHOTO_PATHS = "billPhotoPaths";
        static final String COL_BARCODE_NUMBER = "billBarcodeNumber";
        static final String COL_BARCODE_NUMBER_TYPE = "billBarcodeNumberType";
        static final String COL_EA_VALUE = "billBarcodeEaValue";
        static final String COL_EP_VALUE = "billBarcodeEpValue";
        /**
         * Unlike the other bill columns, this one has no bill prefix. The stored name is
         * encryptedKey, the same string as in IMessages2Table.
         */
        static final String COL_ENCRYPTED_KEY = "encryptedKey";

        /* State changes */
        static final String COL_SENT_TS = "billSentTs";
        static final String COL_PHOTO_TAKEN = "billPhotoTaken";
        static final String COL_PHOTO_TAKEN_SENT = "billPhotoTakenSent";
        static final String COL_PHOTO_TAKEN_NOT_CONFIRMED = "billPhotoTakenNotConfirmed";
        static final String COL_BARCODE_SENT = "billBarcodeSent";
        static final String COL_BARCODE_NOT_CONFIRMED = "billBarcodeNotConfirmed";
        static final String COL_EA_BARCODE_TAKEN = "billEaBarcodeTaken";
        static final String COL_EP_BARCODE_TAKEN = "billEpBarcodeTaken";

        /* Parent identifiers */
        static final String COL_BATCH_ID = "billBatchId";
        static final String COL_ITEM_ID = "billItemId";
    }

    /* Class for photo table */
    public interface IPagesTable extends BaseColumns {

        /**
         * Page rows carry a sent date and also a separate sent flag whose stored name is
         * pageSentToServer, next to the readyForUpload and sendRequested flags.
         */
        static final String TABLE_PAGES_NAME = "pages";

        /* Columns */
        static final String COL_RECEIVE_DATE = "receiveDate";
        static final String COL_SENT_DATE = "sentDate";
        static final String COL_PHOTO_PATH = "photoPath";
        static final String COL_READY_FOR_UPLOAD = "readyForUpload";
        static final String COL_SEND_REQUESTED = "sendRequested";
        static final String COL_SENT_TO_SERVER = "pageSentToServer";
        /* Foreign key to bill */
        static final String COL_PARENT_BILL_ID = "parentBillID";
        static final String COL_ITEM_ID = "itemID";

        /**
         * Stored as corrID, a shorter name than the batchCorrelationID columns in other tables.
         */
        static final String COL_CORRELATION_ID = "corrID";

    }

    public interface IAttachmentTable extends BaseColumns {
        static final String TABLE_ATTACHMENT_NAME = "attachment";
        static final String COL_CONTENT_ID = "contentId";
        static final String COL_FILE_NAME = "fileName";
        static final String COL_CONTENT_TYPE = "contentType";
        static final String COL_CONTENT = "content";
        static final String COL_ADDRESS = "address";
    }

    /**
     * Does not extend BaseColumns, so it has no _id constant, and settingID is its own ID column
     * name. DatabaseControllerBackCompat reads settingKey and settingValue through
     * getColumnIndexOrThrow, which throws IllegalArgumentException if a stored file lacks either
     * column.
     */
    public interface ISettingsTable {
        static final String TABLE_SETTINGS_NAME = "settings";
        static final String KEY_SETTING_ID = "settingID";
        static final String KEY_SETTING = "settingKey";
        static final String KEY_SETTING_VALUE = "settingValue";
        static final String KEY_SETTING_BYTE_VALUE = "settingByteValue";
    }
}
