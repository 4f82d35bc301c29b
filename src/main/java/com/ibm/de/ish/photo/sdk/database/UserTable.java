/*
 * Keeps a single user row in the User table, reached through one shared instance. Writes go
 * through getContentValues, which encrypts first name, last name, birth date and vsnr with
 * Security.encrypt and stores the phone number as given. Reads through getItemFromCursor decrypt
 * the same four columns. insertOrUpdateUser inserts when the table is empty and otherwise updates
 * by _id, and encryptSensitiveData reads the columns without decryption and writes them back
 * through that path, so values stored unencrypted end up encrypted.
 */
package com.ibm.de.ish.photo.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.ibm.de.ish.photo.sdk.database.base.DatabaseContract;
import com.ibm.de.ish.photo.sdk.database.base.DatabaseController;
import com.ibm.de.ish.photo.sdk.model.User;
import com.ibm.de.ish.photo.sdk.utils.LoggingUtil;
import com.ibm.de.ish.photo.sdk.utils.Security;
import com.ibm.de.ish.photo.sdk.utils.StrUtils;

public class UserTable extends DatabaseController implements DatabaseContract.IUserTable {

    private static final String TAG = UserTable.class.getCanonicalName();

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static UserTable instance = null;

    private UserTable() {}

    public static UserTable getInstance(){
        if (instance == null) {
            instance = new UserTable();
        }
        return instance;
    }

    @Override
    protected String getTableName() {
        return "User";
    }

    /**
     * insert (or update if present) the user in database (returns the rowID of the inserted row)
     *
     * @param user to be inserted or updated
     * @return
     */
    public int insertOrUpdateUser(User user) {

        ContentValues contentValues = getContentValues(user);

        // insert a new row if there is no user in the database
        int insertedRowID = -1;

        open();

        // getEntriesCount, which is inherited, is read on the connection just opened. With no row,
        // the user is inserted. Otherwise the row whose _id equals user.getId() is updated and the
        // method returns -1, because only an insert sets insertedRowID.
        if (getEntriesCount() == 0) {
            try {
                insertedRowID = (int) database.insertOrThrow(getTableName(), null, contentValues);
                LoggingUtil.debug(TAG, "Insert new user: " + user.getId());
            } catch (SQLException se) {
                LoggingUtil.error(TAG, "Exception while inserting new user: " + user.getId());
                LoggingUtil.error(TAG, "Exception: " + se.getMessage());
                // The connection is closed here before rethrowing because this catch has no
                // finally block, and the close after the if/else is not reached on this path.
                close();
                throw se;
            }
        } else { // ensure we update the user in database
            // An update whose id matches no row changes nothing (affectedRows is 0) and inserts
            // nothing, because the table is not empty.
            String where = StrUtils.getString("_id", "=", user.getId());
            int affectedRows = database.update(getTableName(), contentValues, where, null);
            LoggingUtil.debug(TAG, "updateUser() with id " + user.getId() + " affected rows:" + affectedRows);
        }
        close();
        return insertedRowID;
    }

    /**
     * get the unique user stored in database
     *
     * @return
     */
    public User getUser() {
        User user = null;
        open();
        // Only the first row is read; with an empty table the result is null.
        Cursor c = fetchAll();

        if (c != null && c.moveToFirst()) {
            user = getItemFromCursor(c);
        }
        if (c != null) {
            c.close();
        }
        close();
        return user;
    }

    public void encryptSensitiveData() {
        LoggingUtil.debug(TAG, ".encryptSensitiveData entered");
        // select the decrypted data
        User user = null;

        open();
        Cursor c = fetchAll();

        if (c != null && c.moveToFirst()) {

            // Values are read raw, without Security.decrypt, so they are passed on exactly as
            // stored.
            int userID = c.getInt(c.getColumnIndexOrThrow("_id"));
            String firstName = c.getString(c.getColumnIndexOrThrow("firstName"));
            String lastName = c.getString(c.getColumnIndexOrThrow("lastName"));
            String dateOfBirth = c.getString(c.getColumnIndexOrThrow("bithDate"));
            String vsnr = c.getString(c.getColumnIndexOrThrow("vsnr"));
            String phoneNr = c.getString(c.getColumnIndexOrThrow("phoneNr"));

            user = new User();
            user.setId(userID);
            user.setFirstName(firstName);
            user.setLastName(lastName);
            user.setDateOfBirth(dateOfBirth);
            user.setVsnr(vsnr);
            user.setPhoneNumber(phoneNr);
        }
        if (c != null) {
            c.close();
        }
        close();

        // encrypt the sensitive user data
        if (user != null) {
            // Writing through insertOrUpdateUser runs getContentValues, which encrypts the four
            // sensitive fields; since the table holds a row, this takes the update path keyed by
            // the same _id.
            insertOrUpdateUser(user);
        }
    }

    public User getItemFromCursor(Cursor c) {
        User user = new User();
        int userID = c.getInt(c.getColumnIndexOrThrow("_id"));

        String firstName = c.getString(c.getColumnIndexOrThrow("firstName"));
        String lastName = c.getString(c.getColumnIndexOrThrow("lastName"));
        String dateOfBirth = c.getString(c.getColumnIndexOrThrow("bithDate"));
        String vsnr = c.getString(c.getColumnIndexOrThrow("vsnr"));
        String phoneNr = c.getString(c.getColumnIndexOrThrow("phoneNr"));

        user.setId(userID);
        user.setFirstName(Security.decrypt(firstName));
        user.setLastName(Security.decrypt(lastName));
        user.setDateOfBirth(Security.decrypt(dateOfBirth));
        user.setVsnr(Security.decrypt(vsnr));
        // The phone number is neither encrypted on write nor decrypted on read.
        user.setPhoneNumber(phoneNr);
        return user;
    }

    public ContentValues getContentValues(User user) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("firstName", Security.encrypt(user.getFirstName()));
        contentValues.put("lastName", Security.encrypt(user.getLastName()));
        contentValues.put("bithDate", Security.encrypt(user.getDateOfBirth()));
        contentValues.put("vsnr", Security.encrypt(user.getVsnr()));
        contentValues.put("phoneNr", user.getPhoneNumber());

        return contentValues;
    }
}
