/*
 * Holds the SQLite schema as string constants: each nested interface carries one table's name, its
 * column names and a CREATE TABLE statement concatenated from them, and inherits _ID from
 * BaseColumns, which every statement declares as INTEGER PRIMARY KEY AUTOINCREMENT. Several
 * constant names differ from the column text they hold, so queries should go through the
 * constants. Six tables point at a parent row's _ID with ON DELETE CASCADE, giving two trees:
 * ReceivedData above Node, AdditionalInfo (above Caption) and Message (above Attachment), and
 * ProviderInfo above RegistrationField. The cascades act only on connections with foreign keys
 * switched on, as DatabaseController.open does for writable ones, and no statement declares
 * UNIQUE, so duplicate rows for the same ids are possible.
 */
package ish.de.ibm.com.bluepostboxsdk.database.base;

import android.provider.BaseColumns;

/**
 * This class defines all the tables and their columns
 */
public final class DatabaseContract {
	
	/**
	 * Each row records a provider, client and correlation id with a step, type, return code and
	 * message, date and extra data; apart from _ID, returnCode is the only INTEGER column, so
	 * dates and every other value are kept as TEXT.
	 */
	public interface ITableHistory extends BaseColumns {
		
		public static final String TABLE_HISTORY_NAME = "History";
		public static final String COL_PROVIDER_ID = "providerID";
		public static final String COL_CLIENT_ID = "clientId";
		public static final String COL_CORELATION_ID = "corelationID";
		public static final String COL_STEP ="step";
		public static final String COL_RETURN_CODE = "returnCode";
		public static final String COL_RETURN_MESSAGE = "returnMessage";
		public static final String COL_TYPE = "type";
		/**
		 * The constant is COL_DATE, but the column it names is returnDate, the same text as
		 * COL_RETURN_DATE in ITableRecoverStatus.
		 */
		public static final String COL_DATE = "returnDate";
		public static final String COL_EXTRA_DATA = "extraData";

		public static final String CREATE_TABLE_QUERY = "CREATE TABLE " + TABLE_HISTORY_NAME + "("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_PROVIDER_ID+" TEXT, " + COL_CLIENT_ID+" TEXT,"+
				COL_CORELATION_ID+" TEXT,"+COL_STEP+" TEXT,"+COL_RETURN_CODE+" INTEGER,"+COL_RETURN_MESSAGE+" TEXT,"+COL_TYPE+" TEXT,"+COL_DATE+" TEXT, "+COL_EXTRA_DATA+" TEXT)";
	}

	/**
	 * Recovery status rows hold a correlation id, provider, client, start date, step, return code,
	 * message and date, a retry counter and a verification code; returnCode and availableRetries
	 * are INTEGER, the rest TEXT.
	 */
	public interface ITableRecoverStatus extends BaseColumns {
		
		public static final String TABLE_RECOVER_STATUS_NAME = "RecoverPasswordStatus";
		/**
		 * Spelled correlationId here, while ITableHistory and ITableProviderRegistrationStatus use
		 * corelationID and registrationCorelationID.
		 */
		public static final String COL_CORRELATION_ID = "correlationId";
		public static final String COL_PROVIDER_ID = "providerID";
		public static final String COL_CLIENT_ID = "clientId";
		public static final String COL_STARTED_DATE = "startedDate";
		public static final String COL_RECOVER_STEP = "recoverStep";
		public static final String COL_RETURN_CODE = "returnCode";
		public static final String COL_RETURN_MESSAGE = "returnMessage";
		public static final String COL_RETURN_DATE = "returnDate";
		public static final String COL_AVAILABLE_RETRIES = "availableRetries";
		public static final String COL_VERIFICATION_CODE = "verificationCode";

		public static final String CREATE_TABLE_QUERY = "CREATE TABLE " + TABLE_RECOVER_STATUS_NAME+ " ("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
				+COL_CORRELATION_ID+" TEXT, " + COL_PROVIDER_ID+" TEXT, " + COL_CLIENT_ID+" TEXT,"+COL_STARTED_DATE+" TEXT, " + COL_RECOVER_STEP+" TEXT,"+COL_RETURN_CODE+" INTEGER,"+COL_RETURN_MESSAGE+
				" TEXT,"+COL_RETURN_DATE+" TEXT,"+COL_AVAILABLE_RETRIES+" INTEGER,"+COL_VERIFICATION_CODE+" TEXT)";
	}

	/**
	 * Besides a step, return code, message, dates and retry counter, each row keeps separate
	 * correlation ids for registration and deregistration, the registration data with a hash, and
	 * the client key for one provider and client.
	 */
	public interface ITableProviderRegistrationStatus extends BaseColumns {
		
		public static final String TABLE_PROVIDER_REGISTRATION_STATUS_NAME = "ProviderRegistrationStatus";
		public static final String COL_PROVIDER_ID = "providerID";

		public static final String COL_CLIENT_ID = "clientId";
		public static final String COL_CLIENT_KEY = "clientKey";
		public static final String COL_REGISTRATION_CORELATION_ID = "registrationCorelationID";
		public static final String COL_DEREGISTRATION_CORRELATION_ID = "deregistrationCorrelationID";
		public static final String COL_REGISTRATION_DATA = "registrationData";
		public static final String COL_REGISTRATION_DATA_HASH_FOR_APP = "registrationDataHashForApp";
		public static final String COL_REGISTRATION_STEP = "registrationStep";
		/**
		 * SQLite has no boolean type; the declared type boolean gives this column NUMERIC
		 * affinity, so true and false end up stored as numbers, typically 1 and 0.
		 */
		public static final String COL_REQUIRES_TWO_STEP_REGISTRATION = "requiresTwoStepRegistration";
		public static final String COL_RETURN_CODE = "returnCode";
		public static final String COL_RETURN_MESSAGE = "returnMessage";
		public static final String COL_STARTED_DATE = "startedDate";
		public static final String COL_AVAILABLE_RETRIES = "availableRetries";
		/**
		 * COL_DATE here names a column called date, unlike ITableHistory where COL_DATE names
		 * returnDate.
		 */
		public static final String COL_DATE = "date";

		public static final String COL_VERIFICATION_CODE = "verificationCode";

		/**
		 * Nothing stops two rows from sharing a providerID and clientId, so readers must decide
		 * which row applies.
		 */
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE " +TABLE_PROVIDER_REGISTRATION_STATUS_NAME+
				"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_PROVIDER_ID+" TEXT, " + COL_CLIENT_ID+" TEXT,"+COL_CLIENT_KEY+
				" TEXT,"+COL_REGISTRATION_CORELATION_ID+" TEXT,"+COL_DEREGISTRATION_CORRELATION_ID+" TEXT,"+COL_REGISTRATION_DATA+" TEXT,"+COL_REGISTRATION_DATA_HASH_FOR_APP+" TEXT,"+COL_REGISTRATION_STEP+
				" TEXT,"+COL_REQUIRES_TWO_STEP_REGISTRATION+" boolean,"+COL_RETURN_CODE+" INTEGER,"+COL_RETURN_MESSAGE+" TEXT,"+COL_STARTED_DATE+" TEXT,"+COL_AVAILABLE_RETRIES+" INTEGER,"+COL_DATE+
				" TEXT, " + COL_VERIFICATION_CODE + " TEXT)";		
	}
	
	/**
	 * publicKey and privateKey are TEXT columns stored next to provider, client and correlation
	 * ids.
	 */
	public interface ITableAppRsaKeys extends BaseColumns {
		public static final String TABLE_APP_RSA_KEYS_NAME = "AppRSAKeys";
		
		public static final String COL_CLIENT_ID = "clientId";
		public static final String COL_CORRELATION_ID = "correlationId";
		public static final String COL_PRIVATE_KEY = "privateKey";
		/**
		 * Spelled providerId here against providerID in the other tables; SQLite matches column
		 * names without regard to case.
		 */
		public static final String COL_PROVIDER_ID = "providerId";
		public static final String COL_PUBLIC_KEY = "publicKey";
		
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE " +TABLE_APP_RSA_KEYS_NAME+
				"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_PROVIDER_ID+" TEXT, " + COL_CLIENT_ID+" TEXT, "+COL_CORRELATION_ID+
				" TEXT, "+COL_PUBLIC_KEY+" TEXT, "+COL_PRIVATE_KEY+" TEXT)";	
	}


	/**
	 * Pairs of topic and message text. AUTOINCREMENT never reuses or lowers an _ID, so ordering by
	 * _ID returns rows in insertion order: with rows 1, 2 and 3, deleting 3 and inserting again
	 * gives 4, not 3.
	 */
	public interface ITableUnprocessedMessages extends BaseColumns {
		
		public static final String TABLE_UNPROCESSED_MESSAGES_NAME = "UnprocessedMessages";
		public static final String COL_TOPIC = "topic";
		public static final String COL_MESSAGE= "message";

		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_UNPROCESSED_MESSAGES_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+COL_TOPIC+" TEXT,"+ COL_MESSAGE+" TEXT)";		
	}

	/**
	 * Same topic and message columns as ITableUnprocessedMessages plus an INTEGER qos; the
	 * table-name constant here is TABLE_UNPUBLISHED_MESSAGES_TABLE.
	 */
	public interface ITableUnpublishedMessages extends BaseColumns {
		
		public static final String TABLE_UNPUBLISHED_MESSAGES_TABLE = "UnpublishedMessages";
		public static final String COL_TOPIC = "topic";
		public static final String COL_MESSAGE= "message";
		public static final String COL_Qos = "qos";

		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_UNPUBLISHED_MESSAGES_TABLE+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+COL_TOPIC+" TEXT,"+ COL_MESSAGE+" TEXT,"+ COL_Qos+" INTEGER)";		
	}
	
	/**
	 * Parent of Node, AdditionalInfo and Message through their receivedDataID columns. Deleting
	 * the ReceivedData row with _ID 5 removes every Node, AdditionalInfo and Message row whose
	 * receivedDataID is 5, then the Caption rows of those AdditionalInfo rows and the Attachment
	 * rows of those Message rows.
	 */
	public interface ITableReceivedData extends BaseColumns {
		
		public static final String TABLE_RECEIVED_DATA_NAME = "ReceivedData";
		public static final String COL_CLIENT_ID = "clientID";
		public static final String COL_PROVIDER_ID = "providerID";
		public static final String COL_SENT_DATE= "sentDate";
		public static final String COL_SESSION_KEY = "sessionKey";

		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_RECEIVED_DATA_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+COL_CLIENT_ID+" TEXT, " +COL_PROVIDER_ID+" TEXT, "+ COL_SENT_DATE+" TEXT, "+ COL_SESSION_KEY+" TEXT)";		
	}


	/**
	 * Each row carries its own id and type plus parent, root and reference links, each link stored
	 * as a TEXT id with an INTEGER type, and an INTEGER position in nodeIndex.
	 */
	public interface ITableNode extends BaseColumns {
		
		public static final String TABLE_NODE_NAME = "Node";
		public static final String COL_RECEIVED_DATA_ID = "receivedDataID";
		public static final String COL_NODE_ID = "nodeID";
		public static final String COL_NODE_TYPE = "nodeType";
		public static final String COL_PARENT_NODE_ID = "parentNodeID";
		/**
		 * The constant is named COL_PARENT_NOTE_TYPE; the column it names is parentNodeType.
		 */
		public static final String COL_PARENT_NOTE_TYPE = "parentNodeType";
		public static final String COL_ROOT_NODE_ID = "rootNodeID";
		public static final String COL_ROOT_NODE_TYPE = "rootNodeType";
		/**
		 * Stored as nodeIndex; a bare index column name would clash with the SQL keyword INDEX.
		 */
		public static final String COL_INDEX = "nodeIndex";
		public static final String COL_NODE_NAME = "nodeName";
		public static final String COL_REFERENCE_NODE_ID = "referenceNodeID";
		public static final String COL_REFERENCE_NODE_TYPE = "referenceNodeType";

		/**
		 * receivedDataID is an INTEGER holding a ReceivedData _ID, not any of the TEXT ids; the
		 * trailing FOREIGN KEY clause deletes the row together with its ReceivedData parent.
		 */
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_NODE_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_RECEIVED_DATA_ID+" INTEGER, "
				+COL_NODE_ID+" TEXT, " +COL_NODE_TYPE+" INTEGER, "
				+ COL_PARENT_NODE_ID+" TEXT, "+ COL_PARENT_NOTE_TYPE+" INTEGER, "
				+ COL_ROOT_NODE_ID+" TEXT, " +COL_ROOT_NODE_TYPE+" INTEGER, "
				+COL_INDEX+" INTEGER, "
				+COL_NODE_NAME+" TEXT, "
				+COL_REFERENCE_NODE_ID+" TEXT, " +COL_REFERENCE_NODE_TYPE+" INTEGER"
				+ ", FOREIGN KEY(" + COL_RECEIVED_DATA_ID + ") REFERENCES "+ ITableReceivedData.TABLE_RECEIVED_DATA_NAME+"("+_ID+") ON DELETE CASCADE)";		
	}

	/**
	 * Captions keyed by language for one AdditionalInfo row; this interface comes before
	 * ITableAdditionalInfo, and Java resolves the referenced constant regardless of that order.
	 */
	public interface ITableCaption extends BaseColumns {
		
		public static final String TABLE_CAPTION_NAME = "Caption";
		public static final String COL_ADDITIONAL_INFO_ID = "additionalInfoID";
		public static final String COL_LANGUAGE = "language";
		public static final String COL_CAPTION = "caption";

		/**
		 * additionalInfoID must hold an existing AdditionalInfo _ID or null; with foreign keys on,
		 * an insert naming a missing parent is rejected.
		 */
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_CAPTION_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_ADDITIONAL_INFO_ID+" INTEGER, "
				+COL_LANGUAGE+" TEXT, " +COL_CAPTION+" TEXT"
				+ ", FOREIGN KEY(" + COL_ADDITIONAL_INFO_ID + ") REFERENCES "+ ITableAdditionalInfo.TABLE_ADDITIONAL_INFO_NAME+"("+_ID+") ON DELETE CASCADE)";		
	}

	/**
	 * Key and value entries tied to a ReceivedData row, with provider and client ids, context and
	 * context-root id/type pairs, a position, format type, importance, extra text and update time.
	 */
	public interface ITableAdditionalInfo extends BaseColumns {
		
		public static final String TABLE_ADDITIONAL_INFO_NAME = "AdditionalInfo";
		public static final String COL_RECEIVED_DATA_ID = "receivedDataID";
		public static final String COL_PROVIDER_ID = "providerID";
		public static final String COL_CLIENT_ID = "clientID";
		public static final String COL_CONTEXT_ID = "contextID";
		public static final String COL_CONTEXT_TYPE= "contextType";
		public static final String COL_CONTEXT_ROOT_ID = "contextRootID";
		public static final String COL_CONTEXT_ROOT_TYPE = "contextRootType";
		public static final String COL_INDEX = "additionalInfoIndex";
		public static final String COL_KEY = "key";
		public static final String COL_VALUE = "value";
		public static final String COL_FORMAT_TYPE = "formatType";
		public static final String COL_IMPORTANCE = "importance";
		/**
		 * The constant is COL_EXTRA_DATA; the column it names is extraValue, unlike ITableHistory
		 * whose COL_EXTRA_DATA names extraData.
		 */
		public static final String COL_EXTRA_DATA = "extraValue";
		public static final String COL_UPDATE_TIME = "updateTime";

		/**
		 * key and value come directly after receivedDataID here, so SELECT * column order differs
		 * from the declaration order above.
		 */
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_ADDITIONAL_INFO_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_RECEIVED_DATA_ID+" INTEGER, "
				+COL_KEY+" TEXT, " +COL_VALUE+" TEXT, "
				+COL_PROVIDER_ID+" TEXT, " +COL_CLIENT_ID+" TEXT, "
				+COL_CONTEXT_ID+" TEXT, " +COL_CONTEXT_TYPE+" INTEGER, "
				+COL_CONTEXT_ROOT_ID+" TEXT, " +COL_CONTEXT_ROOT_TYPE+" INTEGER, "
				+COL_INDEX+" INTEGER, "
				+COL_FORMAT_TYPE+" INTEGER, "
				+COL_IMPORTANCE+" INTEGER, "
				+COL_EXTRA_DATA+" TEXT, "
				+COL_UPDATE_TIME+" TEXT"
				+ ", FOREIGN KEY(" + COL_RECEIVED_DATA_ID + ") REFERENCES "+ ITableReceivedData.TABLE_RECEIVED_DATA_NAME+"("+_ID+") ON DELETE CASCADE)";		
	}
	
	/**
	 * Messages with subject, descriptions, icon, importance, expiry and context links, plus read,
	 * archive and restore flags; all dates are TEXT.
	 */
	public interface ITableMessage extends BaseColumns {
		
		public static final String TABLE_MESSAGE_NAME = "Message";
		public static final String COL_RECEIVED_DATA_ID = "receivedDataID";
		public static final String COL_PROVIDER_ID = "providerID";
		public static final String COL_CLIENT_ID = "clientID";
		public static final String COL_SENT_DATE = "sentDate";
		/**
		 * messageID is a TEXT column separate from _ID; ITableAttachment links to _ID, not to this
		 * value.
		 */
		public static final String COL_MESSAGE_ID = "messageID";
		public static final String COL_SUBJECT = "subject";
		public static final String COL_SHORT_DESCRIPTION = "shortDescription";
		public static final String COL_LONG_DESCRIPTION = "longDescription";
		public static final String COL_MESSAGE_TYPE = "messageType";
		public static final String COL_ICON = "icon";
		public static final String COL_ICON_TYPE = "iconType";
		public static final String COL_IMPORTANCE = "importance";
		public static final String COL_EXPIRY_DATE = "expiryDate";
		public static final String COL_CONTEXT_ID = "contextID";
		public static final String COL_CONTEXT_TYPE= "contextType";
		public static final String COL_CONTEXT_ROOT_ID = "contextRootID";
		public static final String COL_CONTEXT_ROOT_TYPE = "contextRootType";
		public static final String COL_IS_READ = "isRead";
		public static final String COL_READ_DATE = "readDate";
		public static final String COL_ARCHIVED_DATE= "archivedDate";
		public static final String COL_RECEIVED_DATE= "receivedDate";
		public static final String COL_IS_ARCHIVED = "isArchived";
		public static final String COL_IS_RESTORING_FROM_ARCHIVE = "isRestoringFromArchive";	
		
		/**
		 * isRead, isArchived and isRestoringFromArchive default to 0, so a row inserted without
		 * them reads as unread, not archived and not restoring. Since dates are TEXT, comparisons
		 * on expiryDate or receivedDate are string comparisons and sort correctly only if every
		 * stored value uses the same fixed-width format.
		 */
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_MESSAGE_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_RECEIVED_DATA_ID+" INTEGER, "
				+COL_CLIENT_ID+" TEXT, " +COL_PROVIDER_ID+" TEXT, "
				+COL_SENT_DATE+" TEXT, "+ COL_MESSAGE_ID+" TEXT, "
				+ COL_SUBJECT+" TEXT, "+ COL_SHORT_DESCRIPTION+" TEXT, "
				+ COL_LONG_DESCRIPTION+" TEXT, " +COL_MESSAGE_TYPE+" INTEGER, "
				+COL_ICON+" TEXT, " +COL_ICON_TYPE+" INTEGER, " +COL_IMPORTANCE+" INTEGER, "
				+COL_EXPIRY_DATE+" TEXT, " +COL_CONTEXT_ID+" TEXT, " +COL_CONTEXT_TYPE+" INTEGER, "
				+COL_CONTEXT_ROOT_ID+" TEXT, " +COL_CONTEXT_ROOT_TYPE+" INTEGER, " +COL_IS_READ+" boolean DEFAULT 0, "
				+COL_READ_DATE+" TEXT, " +COL_ARCHIVED_DATE+" TEXT, " +COL_RECEIVED_DATE+" TEXT, "
				+COL_IS_ARCHIVED+" boolean DEFAULT 0, " +COL_IS_RESTORING_FROM_ARCHIVE+" boolean DEFAULT 0"
				+ ", FOREIGN KEY(" + COL_RECEIVED_DATA_ID + ") REFERENCES "+ ITableReceivedData.TABLE_RECEIVED_DATA_NAME+"("+_ID+") ON DELETE CASCADE)";		
	}
	
	/**
	 * Attachments of one Message row, with title, type, content path and content type, a zip flag,
	 * expiry, and read and archive state.
	 */
	public interface ITableAttachment extends BaseColumns {
		
		public static final String TABLE_ATTACHMENT_NAME = "Attachment";
		/**
		 * Holds the parent Message row's _ID as an INTEGER, not Message's TEXT messageID, even
		 * though the column names match; deleting that Message row deletes this attachment.
		 */
		public static final String COL_MESSAGE_ID = "messageID";
		public static final String COL_ATTACHMENT_ID = "attachmentID";
		public static final String COL_TITLE = "title";
		public static final String COL_ATTACHMENT_TYPE = "attachmentType";
		public static final String COL_CONTENT_PATH = "contentPath";
		public static final String COL_CONTENT_TYPE = "contentType";
		public static final String COL_ZIP = "zip";
		public static final String COL_EXPIRY_DATE = "expiryDate";
		public static final String COL_IS_READ = "isRead";
		public static final String COL_READ_DATE = "readDate";
		public static final String COL_ARCHIVED_DATE= "archivedDate";
		public static final String COL_IS_ARCHIVED = "isArchived";
		public static final String COL_RECEIVED_DATE= "receivedDate";
		
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_ATTACHMENT_NAME+" ("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_MESSAGE_ID+" INTEGER, "
				+COL_ATTACHMENT_ID+" TEXT, " +COL_TITLE+" TEXT, "
				+COL_ATTACHMENT_TYPE+" INTEGER, " +COL_CONTENT_PATH+" TEXT, "
				+COL_CONTENT_TYPE+" TEXT, " +COL_ZIP+" boolean, "
				+COL_EXPIRY_DATE+" TEXT, " +COL_IS_READ+" boolean DEFAULT 0, "
				+COL_READ_DATE+" TEXT, " +COL_ARCHIVED_DATE+" TEXT, " +COL_IS_ARCHIVED+" boolean DEFAULT 0, "
				+COL_RECEIVED_DATE+" TEXT"				
				+ ", FOREIGN KEY(" + COL_MESSAGE_ID + ") REFERENCES "+ ITableMessage.TABLE_MESSAGE_NAME+"("+_ID+") ON DELETE CASCADE)";	
			
	}


	/**
	 * BLOB pieces grouped by groupID, numbered by segmentSequence, flagged by lastSegment and
	 * tagged with a topic; nothing makes a groupID and segmentSequence pair unique, and no foreign
	 * key links these rows elsewhere.
	 */
	public interface ITableSegment extends BaseColumns {
		
		public static final String TABLE_SEGMENT_NAME = "Segment";
		public static final String COL_GROUP_ID = "groupID";
		public static final String COL_SEGMENT_SEQUENCE = "segmentSequence";
		public static final String COL_LAST_SEGMENT_FLAG = "lastSegment";
		public static final String COL_SEGMENT_DATA = "segmentData";
		
		public static final String COL_TOPIC = "topic";
					
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_SEGMENT_NAME+" ("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_GROUP_ID+" TEXT, "
				+COL_SEGMENT_SEQUENCE+" INTEGER, " +COL_LAST_SEGMENT_FLAG+" boolean, "
				+COL_SEGMENT_DATA+" BLOB, "				
	  		+COL_TOPIC+" TEXT)";	

	}
	
	/**
	 * Providers with display and full names, icon, type, supported languages and countries, and
	 * several flag columns.
	 */
	public interface ITableProviders extends BaseColumns {
		
		public static final String TABLE_PROVIDERS_NAME = "Providers";
		public static final String COL_PROVIDER_ID = "providerID";
		/**
		 * isDefaultProvider and requiresTwoStep are INTEGER NOT NULL DEFAULT 0: an insert that
		 * omits them stores 0, while an insert that passes null for them fails with a constraint
		 * error.
		 */
		public static final String COL_IS_DEFAULT = "isDefaultProvider";
		public static final String COL_DISPLAY_NAME = "displayName";
		public static final String COL_FULL_NAME = "fullName";
		public static final String COL_ICON = "icon";
		public static final String COL_ENCRYPTED_MASTER_KEY = "encryptedMasterKey";
		public static final String COL_REQUIRES_TWO_STEP = "requiresTwoStep";
		public static final String COL_TYPE = "type";
		public static final String COL_SUPPORTED_LANGUAGES = "supportedLanguages";
		public static final String COL_SUPPORTED_COUNTRIES = "supportedCountries";
		public static final String COL_IS_DELETED = "isDeleted";
		public static final String COL_REQUIRES_PASSWORD = "requiresPassword";
		
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_PROVIDERS_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_PROVIDER_ID+" TEXT, "
				+COL_IS_DEFAULT+" INTEGER NOT NULL  DEFAULT 0, " +COL_DISPLAY_NAME+" TEXT, "
				+COL_FULL_NAME+" TEXT, " +COL_ICON+" TEXT, "
				+COL_ENCRYPTED_MASTER_KEY+" boolean, "				
				+COL_REQUIRES_TWO_STEP+" INTEGER NOT NULL  DEFAULT 0, "
				+COL_TYPE+" INTEGER, "
				+COL_SUPPORTED_LANGUAGES+" TEXT, "
				+COL_SUPPORTED_COUNTRIES+" TEXT"
				+" ,"+COL_IS_DELETED+" boolean DEFAULT 0"
				+","+COL_REQUIRES_PASSWORD+" boolean DEFAULT 0)";				
	}
	

	/**
	 * Per-provider details: public key and its URL, default expiration period, template language,
	 * checksum, two-step retry limit, update time, descriptions, two-step message and tosUrl;
	 * parent of RegistrationField.
	 */
	public interface ITableProviderInfo extends BaseColumns {
		
		public static final String TABLE_PROVIDER_INFO_NAME = "ProviderInfo";
		
		public static final String COL_PROVIDER_ID = "providerID";
		public static final String COL_PUBLIC_KEY = "publicKey";		
		public static final String COL_PUBLIC_KEY_URL = "publicKeyUrl";
		public static final String COL_DEFAULT_EXPIRATION_PERIOD = "defaultExpirationPeriod";
		public static final String COL_TEMPLATE_LANGUAGE = "templateLanguage";
		public static final String COL_CHECK_SUM = "checkSum";
		public static final String COL_MAX_RETRIES_TWO_STEP = "maxRetriesTwoStep";
		/**
		 * The constant is COL_LAST_UPDATE_TIME; the column it names is updateTime.
		 */
		public static final String COL_LAST_UPDATE_TIME = "updateTime";
		public static final String COL_DESCRIPTION = "description";
		public static final String COL_LONG_DESCRIPTION = "longDescription";
		public static final String COL_TWO_STEP_MESSAGE = "twoStepMessage";
		public static final String COL_TOS_URL = "tosUrl";

		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_PROVIDER_INFO_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_PROVIDER_ID+" TEXT,"
				+COL_PUBLIC_KEY+" TEXT," +COL_PUBLIC_KEY_URL+" TEXT,"
				+COL_DEFAULT_EXPIRATION_PERIOD+" INTEGER,"
				+COL_TEMPLATE_LANGUAGE+" TEXT, " +COL_CHECK_SUM+" TEXT, "
				+COL_MAX_RETRIES_TWO_STEP+" INTEGER ,"+COL_LAST_UPDATE_TIME+" TEXT,"
				+COL_DESCRIPTION+" TEXT, "
				+COL_LONG_DESCRIPTION+" TEXT, "
				+COL_TWO_STEP_MESSAGE+" TEXT, "
				+COL_TOS_URL+" TEXT)";		
	}

	/**
	 * Fields belonging to one ProviderInfo row, each with an index, format, mandatory value, type,
	 * display name and key.
	 */
	public interface ITableRegistrationField extends BaseColumns {
		
		public static final String TABLE_REGISTRATION_FIELD = "RegistrationField";
		
		public static final String COL_PROVIDER_INFO_ID = "providerInfoID";
		public static final String COL_INDEX = "registrationFieldIndex";

		public static final String COL_FORMAT = "format";
		public static final String COL_MANDATORY = "mandatory";
		public static final String COL_TYPE = "type";
		public static final String COL_DISPLAY_NAME = "displayName";
		public static final String COL_KEY = "key";

		
		/**
		 * providerInfoID is declared last here although its constant comes first; it holds a
		 * ProviderInfo _ID, not the TEXT providerID, and the cascade drops every field row when
		 * that ProviderInfo row is deleted.
		 */
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ ITableRegistrationField.TABLE_REGISTRATION_FIELD+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_INDEX+" INTEGER,"
				+COL_FORMAT+" TEXT,"		
				+COL_MANDATORY+" INTEGER, " 
				+COL_TYPE+" INTEGER,"
				+COL_DISPLAY_NAME+" TEXT," + COL_KEY+" TEXT, "
				+COL_PROVIDER_INFO_ID+" INTEGER"
				+ ", FOREIGN KEY(" + COL_PROVIDER_INFO_ID + ") REFERENCES "+ ITableProviderInfo.TABLE_PROVIDER_INFO_NAME+"("+_ID+") ON DELETE CASCADE)";				
	}
	

	/**
	 * Settings stored as key and value, both TEXT. settingKey has no UNIQUE constraint, so
	 * inserting a key that already exists adds a second row; changing a setting needs an update,
	 * or a delete before the insert.
	 */
	public interface ITableSettings extends BaseColumns {
		

		public static final String TABLE_SETTINGS_NAME = "settings";
		public static final String COL_SETTING_KEY = "settingKey";
		public static final String COL_SETTING_VALUE = "settingValue";
			
			
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_SETTINGS_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_SETTING_KEY+" TEXT, "
				+COL_SETTING_VALUE+" TEXT);";				
	}
	
	/**
	 * Languages by name and ISO code with a file path and a localization file checksum, all TEXT.
	 */
	public interface ITableLanguage extends BaseColumns {
		
		public static final String TABLE_LANGUAGE_NAME = "Language";
		
		public static final String COL_LANGUAGE_NAME = "languageName";
		public static final String COL_LANGUAGE_FILE_PATH = "languageFilePath";
		public static final String COL_LOCALIZATION_FILE_CHECKSUM = "localizationFileChecksum";	
		public static final String COL_LANGUAGE_ISO = "languageISO";	
		
		
		public static final String CREATE_TABLE_QUERY = "CREATE TABLE "+ TABLE_LANGUAGE_NAME+"("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ COL_LANGUAGE_NAME+" TEXT, "		
				+COL_LOCALIZATION_FILE_CHECKSUM+" TEXT, "
				+COL_LANGUAGE_FILE_PATH+" TEXT, "
				+COL_LANGUAGE_ISO+" TEXT)";
				
	}
}
