/*
 * Defines and opens the single SQLite database file behind the SDK's tables, through one lazily
 * created SQLiteOpenHelper. Android calls onCreate when the file does not exist yet; it builds
 * every table directly at the current schema. Android calls onUpgrade when the stored version is
 * lower than DATABASE_VERSION; it migrates a version 1 file by adding columns and tables, and it
 * rebuilds the provider tables when no registration rows exist. Both paths must end with the same
 * schema, so a column added to a CREATE statement in onCreate also needs a matching step in the
 * upgrade path. deleteDatabase removes the file by name.
 */
package ish.de.ibm.com.bluepostboxsdk.database.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ish.de.ibm.com.bluepostboxsdk.AppContext;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

/**
 * This class represents the whole database. All tables are created during the database creation specified in the onCreate method.
 */
public class Database extends SQLiteOpenHelper {
    private static final String TAG = Database.class.getName();

    /**
     * Changing this name makes the helper create a new, empty file and leaves the old file in
     * place.
     */
    private static final String DATABASE_NAME = "BluePostBoxDB.db";
    public int dbOpenCount=0;

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, with the stored
     * version as oldVersion. At 2, only a version 1 file is migrated.
     */
    private static final int DATABASE_VERSION = 2;

    private static Database instance;

    /*
     * The constructor (Context context) is private, because we need to use
     * a singleton pattern here
     */
    private Database(Context context) {
        // A null CursorFactory means queries return the default cursor type.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        LoggingUtil.debug(TAG, "Database constructor");
    }

    /**
     * Synchronized so that only one helper is ever built. It keeps the application-level context,
     * so this process-long singleton holds no shorter-lived context.
     */
    public static synchronized Database getInstance() {
        if(instance == null) {
            instance = new Database(AppContext.getContext().getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        LoggingUtil.debug(TAG, "onCreate()");

        // Runs only when no database file exists. These statements give the version 2 schema
        // directly, so a fresh install never runs upgradeFromV1toV2.
        database.execSQL("CREATE TABLE settings(_id INTEGER PRIMARY KEY AUTOINCREMENT, settingKey TEXT, settingValue TEXT);");
        database.execSQL("CREATE TABLE AppRSAKeys(_id INTEGER PRIMARY KEY AUTOINCREMENT, providerId TEXT, clientId TEXT, correlationId TEXT, publicKey TEXT, privateKey TEXT)");
        database.execSQL("CREATE TABLE Providers(_id INTEGER PRIMARY KEY AUTOINCREMENT, providerID TEXT, isDefaultProvider INTEGER NOT NULL  DEFAULT 0, displayName TEXT, fullName TEXT, icon TEXT, encryptedMasterKey boolean, requiresTwoStep INTEGER NOT NULL  DEFAULT 0, type INTEGER, supportedLanguages TEXT, supportedCountries TEXT ,isDeleted boolean DEFAULT 0,requiresPassword boolean DEFAULT 0)");
        database.execSQL("CREATE TABLE ProviderInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, providerID TEXT,publicKey TEXT,publicKeyUrl TEXT,defaultExpirationPeriod INTEGER,templateLanguage TEXT, checkSum TEXT, maxRetriesTwoStep INTEGER ,updateTime TEXT,description TEXT, longDescription TEXT, twoStepMessage TEXT, tosUrl TEXT)");
        // Each RegistrationField row points at a ProviderInfo row through providerInfoID.
        database.execSQL("CREATE TABLE RegistrationField(_id INTEGER PRIMARY KEY AUTOINCREMENT, registrationFieldIndex INTEGER,format TEXT,mandatory INTEGER, type INTEGER,displayName TEXT,key TEXT, providerInfoID INTEGER, FOREIGN KEY(providerInfoID) REFERENCES ProviderInfo(_id) ON DELETE CASCADE)");
        database.execSQL("CREATE TABLE ProviderRegistrationStatus(_id INTEGER PRIMARY KEY AUTOINCREMENT, providerID TEXT, clientId TEXT,clientKey TEXT,registrationCorelationID TEXT,deregistrationCorrelationID TEXT,registrationData TEXT,registrationDataHashForApp TEXT,registrationStep TEXT,requiresTwoStepRegistration boolean,returnCode INTEGER,returnMessage TEXT,startedDate TEXT,availableRetries INTEGER,date TEXT, verificationCode TEXT)");
        database.execSQL("CREATE TABLE UnprocessedMessages(_id INTEGER PRIMARY KEY AUTOINCREMENT, topic TEXT,message TEXT)");
        // These four columns (_id, topic, message, qos) are exactly the ones
        // UnpublishedMessagesTable reads and writes.
        database.execSQL("CREATE TABLE UnpublishedMessages(_id INTEGER PRIMARY KEY AUTOINCREMENT, topic TEXT,message TEXT,qos INTEGER)");
        database.execSQL("CREATE TABLE ReceivedData(_id INTEGER PRIMARY KEY AUTOINCREMENT, clientID TEXT, providerID TEXT, sentDate TEXT, sessionKey TEXT)");
        database.execSQL("CREATE TABLE Node(_id INTEGER PRIMARY KEY AUTOINCREMENT, receivedDataID INTEGER, nodeID TEXT, nodeType INTEGER, parentNodeID TEXT, parentNodeType INTEGER, rootNodeID TEXT, rootNodeType INTEGER, nodeIndex INTEGER, nodeName TEXT, referenceNodeID TEXT, referenceNodeType INTEGER, FOREIGN KEY(receivedDataID) REFERENCES ReceivedData(_id) ON DELETE CASCADE)");
        // Caption references AdditionalInfo before that table is created on the next line. SQLite
        // does not require the parent table to exist when the child table is declared, so this
        // order is accepted.
        database.execSQL("CREATE TABLE Caption(_id INTEGER PRIMARY KEY AUTOINCREMENT, additionalInfoID INTEGER, language TEXT, caption TEXT, FOREIGN KEY(additionalInfoID) REFERENCES AdditionalInfo(_id) ON DELETE CASCADE)");
        database.execSQL("CREATE TABLE AdditionalInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, receivedDataID INTEGER, key TEXT, value TEXT, providerID TEXT, clientID TEXT, contextID TEXT, contextType INTEGER, contextRootID TEXT, contextRootType INTEGER, additionalInfoIndex INTEGER, formatType INTEGER, importance INTEGER, extraValue TEXT, updateTime TEXT, FOREIGN KEY(receivedDataID) REFERENCES ReceivedData(_id) ON DELETE CASCADE)");
        database.execSQL("CREATE TABLE Message(_id INTEGER PRIMARY KEY AUTOINCREMENT, receivedDataID INTEGER, clientID TEXT, providerID TEXT, sentDate TEXT, messageID TEXT, subject TEXT, shortDescription TEXT, longDescription TEXT, messageType INTEGER, icon TEXT, iconType INTEGER, importance INTEGER, expiryDate TEXT, contextID TEXT, contextType INTEGER, contextRootID TEXT, contextRootType INTEGER, isRead boolean DEFAULT 0, readDate TEXT, archivedDate TEXT, receivedDate TEXT, isArchived boolean DEFAULT 0, isRestoringFromArchive boolean DEFAULT 0, FOREIGN KEY(receivedDataID) REFERENCES ReceivedData(_id) ON DELETE CASCADE)");
        database.execSQL("CREATE TABLE Attachment (_id INTEGER PRIMARY KEY AUTOINCREMENT, messageID INTEGER, attachmentID TEXT, title TEXT, attachmentType INTEGER, contentPath TEXT, contentType TEXT, zip boolean, expiryDate TEXT, isRead boolean DEFAULT 0, readDate TEXT, archivedDate TEXT, isArchived boolean DEFAULT 0, receivedDate TEXT, FOREIGN KEY(messageID) REFERENCES Message(_id) ON DELETE CASCADE)");
        // segmentData is a BLOB, unlike the text payload columns in the other tables.
        database.execSQL("CREATE TABLE Segment (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupID TEXT, segmentSequence INTEGER, lastSegment boolean, segmentData BLOB, topic TEXT)");
        database.execSQL("CREATE TABLE RecoverPasswordStatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, correlationId TEXT, providerID TEXT, clientId TEXT,startedDate TEXT, recoverStep TEXT,returnCode INTEGER,returnMessage TEXT,returnDate TEXT,availableRetries INTEGER,verificationCode TEXT)");
        database.execSQL("CREATE TABLE History(_id INTEGER PRIMARY KEY AUTOINCREMENT, providerID TEXT, clientId TEXT,corelationID TEXT,step TEXT,returnCode INTEGER,returnMessage TEXT,type TEXT,returnDate TEXT, extraData TEXT)");
        database.execSQL("CREATE TABLE Language(_id INTEGER PRIMARY KEY AUTOINCREMENT, languageName TEXT, localizationFileChecksum TEXT, languageFilePath TEXT, languageISO TEXT)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LoggingUtil.debug(TAG, ".onUpgrade() Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will alter the DB but trying to conserve the data");

        // Only oldVersion 1 does anything. Case 1 falls through to default, whose break ends the
        // switch. For example, 1 to 2 runs the migration, while any other pair leaves the file
        // unchanged here.
        switch (oldVersion) {
            case 1:
                if (newVersion == 2) {
                    upgradeFromV1toV2(db);
                }
            default:
                break;
        }
    }

    /**
     * Database upgrade based on {@link #DATABASE_VERSION}
     *
     */
    private void upgradeFromV1toV2(SQLiteDatabase db) {
        /*
         * In case of database version change:
         * Check if data exist, drop the tables and re-create them
         * OR
         * alter the tables to the new schema
         */
         //ALTER ProviderRegistrationStatus
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderRegistrationStatus", " ADD COLUMN ", "returnMessage", " TEXT"));
         // Each ADD COLUMN assumes the column is missing in version 1, because SQLite rejects a
         // duplicate column name. These statements are outside the try block below, so such an
         // error leaves onUpgrade by exception.
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderRegistrationStatus", " ADD COLUMN ", "returnCode", " INTEGER"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderRegistrationStatus", " ADD COLUMN ", "startedDate", " TEXT"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderRegistrationStatus", " ADD COLUMN ", "availableRetries", " INTEGER"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderRegistrationStatus", " ADD COLUMN ", "date", " TEXT"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderRegistrationStatus", " ADD COLUMN ", "verificationCode", " TEXT"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderRegistrationStatus", " ADD COLUMN ", "deregistrationCorrelationID", " TEXT"));
        
        //ALTER ProviderInfo
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderInfo", " ADD COLUMN ", "templateLanguage", " TEXT"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderInfo", " ADD COLUMN ", "checkSum", " TEXT"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderInfo", " ADD COLUMN ", "maxRetriesTwoStep", " INTEGER"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderInfo", " ADD COLUMN ", "updateTime", " TEXT"));

        //RECOVER PASSWORD
         db.execSQL("CREATE TABLE RecoverPasswordStatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, correlationId TEXT, providerID TEXT, clientId TEXT,startedDate TEXT, recoverStep TEXT,returnCode INTEGER,returnMessage TEXT,returnDate TEXT,availableRetries INTEGER,verificationCode TEXT)");

        //ALTER AppRSAKeys
         db.execSQL(StrUtils.getString("ALTER TABLE ", "AppRSAKeys", " ADD COLUMN ", "clientId", " TEXT"));
         // With the clientId column above, this brings AppRSAKeys up to the onCreate definition.
         db.execSQL(StrUtils.getString("ALTER TABLE ", "AppRSAKeys", " ADD COLUMN ", "correlationId", " TEXT"));

        //ALTER Providers
         db.execSQL(StrUtils.getString("ALTER TABLE ", "Providers", " ADD COLUMN ", "isDeleted", " boolean DEFAULT 0"));
         // DEFAULT 0 fills existing Providers rows with 0 for both new flags.
         db.execSQL(StrUtils.getString("ALTER TABLE ", "Providers", " ADD COLUMN ", "requiresPassword", " boolean DEFAULT 0"));

        //ALTER ProviderInfo
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderInfo", " ADD COLUMN ", "description", " TEXT"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderInfo", " ADD COLUMN ", "longDescription", " TEXT"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderInfo", " ADD COLUMN ", "twoStepMessage", " TEXT"));
         db.execSQL(StrUtils.getString("ALTER TABLE ", "ProviderInfo", " ADD COLUMN ", "tosUrl", " TEXT"));

        //CREATE RegistrationField
         db.execSQL("CREATE TABLE RegistrationField(_id INTEGER PRIMARY KEY AUTOINCREMENT, registrationFieldIndex INTEGER,format TEXT,mandatory INTEGER, type INTEGER,displayName TEXT,key TEXT, providerInfoID INTEGER, FOREIGN KEY(providerInfoID) REFERENCES ProviderInfo(_id) ON DELETE CASCADE)");

        // Whether any ProviderRegistrationStatus row exists decides if the provider tables keep
        // their data or are rebuilt.
        Cursor cursor = null;
        try {
            // Every row is loaded here, but only the row count is used.
            cursor = db.rawQuery("SELECT  * FROM ProviderRegistrationStatus", null);
            // An empty table, or a null cursor, counts as no registrations. For example, a version
            // 1 user with zero registration rows gets fresh provider tables, while a user with one
            // row keeps the altered tables and their data.
            if (cursor == null || cursor.getCount() == 0) {
                /*
                 * No registration data exists, so the provider tables
                 * are dropped and re-created with the new schema
                 */
                LoggingUtil.debug(TAG, ".onUpgrade() remove and recreate Providers and ProvidersInfo tables");
                // Dropping Providers and ProviderInfo also discards any rows they held, even
                // though only the registration table was checked for data.
                db.execSQL(StrUtils.getString("drop table ", "Providers"));
                db.execSQL(StrUtils.getString("drop table ", "ProviderInfo"));
                db.execSQL(StrUtils.getString("drop table ", "ProviderRegistrationStatus"));

                // These three statements repeat the onCreate definitions, so a schema change to
                // any of them must be made in both places.
                db.execSQL("CREATE TABLE Providers(_id INTEGER PRIMARY KEY AUTOINCREMENT, providerID TEXT, isDefaultProvider INTEGER NOT NULL  DEFAULT 0, displayName TEXT, fullName TEXT, icon TEXT, encryptedMasterKey boolean, requiresTwoStep INTEGER NOT NULL  DEFAULT 0, type INTEGER, supportedLanguages TEXT, supportedCountries TEXT ,isDeleted boolean DEFAULT 0,requiresPassword boolean DEFAULT 0)");
                db.execSQL("CREATE TABLE ProviderInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, providerID TEXT,publicKey TEXT,publicKeyUrl TEXT,defaultExpirationPeriod INTEGER,templateLanguage TEXT, checkSum TEXT, maxRetriesTwoStep INTEGER ,updateTime TEXT,description TEXT, longDescription TEXT, twoStepMessage TEXT, tosUrl TEXT)");
                db.execSQL("CREATE TABLE ProviderRegistrationStatus(_id INTEGER PRIMARY KEY AUTOINCREMENT, providerID TEXT, clientId TEXT,clientKey TEXT,registrationCorelationID TEXT,deregistrationCorrelationID TEXT,registrationData TEXT,registrationDataHashForApp TEXT,registrationStep TEXT,requiresTwoStepRegistration boolean,returnCode INTEGER,returnMessage TEXT,startedDate TEXT,availableRetries INTEGER,date TEXT, verificationCode TEXT)");
            }
        } catch (Exception e) {
            LoggingUtil.debug(TAG, ".onUpgrade() exception occured");
            e.printStackTrace();
        } finally {
            // Closed in every path, including after a swallowed exception.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Deletes the file named by DATABASE_NAME through the given context. The cached singleton
     * instance is not reset.
     */
    public void deleteDatabase(Context context){
        context.deleteDatabase(DATABASE_NAME);
    }

}
