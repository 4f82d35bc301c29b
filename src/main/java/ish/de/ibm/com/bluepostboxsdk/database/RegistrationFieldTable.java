/*
 * Maps RegistrationField objects to and from rows of the RegistrationField table through one
 * lazily created shared instance. getContentValues turns a field into column values for
 * insertRegistrationField and updateRegistrationField. getRegistrationFieldFromCursor rebuilds a
 * field from a cursor row that the caller has already positioned. Each write calls the inherited
 * open() before it touches the inherited database handle.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationField;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

public class RegistrationFieldTable extends DatabaseController implements DatabaseContract.ITableRegistrationField {

    private static final String TAG = RegistrationFieldTable.class.getName();

    private static RegistrationFieldTable instance;

    private RegistrationFieldTable() {
    }

    /**
     * The instance is created on the first call, and later calls return the same object, so every
     * table operation goes through it.
     */
    public static RegistrationFieldTable getInstance() {
        if (instance == null)
            instance = new RegistrationFieldTable();
        return instance;
    }

    /**
     * Both writes are synchronized on the shared instance, so an insert and an update never run at
     * the same time through it.
     */
    public synchronized void insertRegistrationField(RegistrationField registrationField) {
        ContentValues contentValues = this.getContentValues(registrationField);
        open();
        try {
            database.insertOrThrow(getTableName(), null, contentValues);
            LoggingUtil.debug(TAG, "Insert new registration field with name " + registrationField.getDisplayName());
        } catch (SQLException e) {
            LoggingUtil.error(TAG, "Exception while inserting new registration field with name " + registrationField.getDisplayName());
        }
    }

    public synchronized void updateRegistrationField(RegistrationField registrationField) {

        ContentValues contentValues = this.getContentValues(registrationField);

        open();
        // A row is matched on both providerInfoID and key, so a field with the same key under
        // another provider is left alone. For providerInfoID 7 and key "email", only rows of
        // provider 7 with key "email" change. Zero matching rows is not an error; it is only
        // logged as a count of 0.
        int affectedRows = database.update(getTableName(), contentValues, StrUtils.getString("providerInfoID", "=", registrationField.getProviderInfoID(), " AND ", "key", "=?"), new String[]{String.valueOf(registrationField.getKey())});
        LoggingUtil.debug(TAG, ".updateRegistrationField() with key " + registrationField.getKey() + " affected rows:" + affectedRows);
    }

    /**
     * Reads the row at the cursor's current position, so the caller must move the cursor there
     * first. A missing column throws IllegalArgumentException from getColumnIndexOrThrow.
     */
    public RegistrationField getRegistrationFieldFromCursor(Cursor c) {

        RegistrationField pt = new RegistrationField();
        int id = c.getInt(c.getColumnIndexOrThrow("_id"));
        int index = c.getInt(c.getColumnIndexOrThrow("registrationFieldIndex"));
        String format = c.getString(c.getColumnIndexOrThrow("format"));
        // mandatory is stored as an integer, so any non-zero value reads as true.
        boolean mandatory = c.getInt(c.getColumnIndexOrThrow("mandatory")) != 0;
        int type = c.getInt(c.getColumnIndexOrThrow("type"));
        String displayName = c.getString(c.getColumnIndexOrThrow("displayName"));
        String key = c.getString(c.getColumnIndexOrThrow("key"));
        int providerInfoID = c.getInt(c.getColumnIndexOrThrow("providerInfoID"));

        pt.setId(id);
        pt.setIndex(index);
        pt.setFormat(format);
        pt.setMandatory(mandatory);
        pt.setType(type);
        pt.setDisplayName(displayName);
        pt.setKey(key);
        pt.setProviderInfoID(providerInfoID);
        return pt;
    }

    public ContentValues getContentValues(RegistrationField registrationField) {

        // _id is never put, so an insert leaves it to the table and an update leaves the existing
        // id unchanged.
        ContentValues contentValues = new ContentValues();
        contentValues.put("registrationFieldIndex", registrationField.getIndex());
        contentValues.put("format", registrationField.getFormat());
        contentValues.put("mandatory", registrationField.getMandatory());
        contentValues.put("type", registrationField.getType());
        contentValues.put("displayName", registrationField.getDisplayName());
        contentValues.put("key", registrationField.getKey());
        contentValues.put("providerInfoID", registrationField.getProviderInfoID());
        return contentValues;
    }

    @Override
    protected String getTableName() {
        return "RegistrationField";
    }
}
