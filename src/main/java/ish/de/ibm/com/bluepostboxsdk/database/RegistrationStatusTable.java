/*
 * Stores registration status records for providers in the ProviderRegistrationStatus SQLite table,
 * through one shared instance. Writes go through getContentValues, which turns a
 * RegistrationStatusDetailed into columns and encrypts the registration data (as JSON) and the
 * verification code with SecurityCore. Reads go through getProviderRegistrationStatusFromCursor,
 * which reverses that. Rows are found by provider id, client id, registration or deregistration
 * correlation id and step, and the newest or oldest row per provider is picked by ordering on _id.
 * Deregistration first tags rows with updateStatusForDeregister, then reads or deletes them by
 * that deregistration correlation id.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.google.gson.Gson;

import ish.de.ibm.com.bluepostboxsdk.client.RegistrationData;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.error.BluePostBoxError;
import ish.de.ibm.com.bluepostboxsdk.model.Provider;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatus;
import ish.de.ibm.com.bluepostboxsdk.model.RegistrationStatusDetailed;
import ish.de.ibm.com.bluepostboxsdk.security.SecurityCore;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.NumberUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class RegistrationStatusTable extends DatabaseController implements DatabaseContract.ITableProviderRegistrationStatus {

    private final static String TAG = RegistrationStatusTable.class.getName();

    /**
     * The single shared instance, created lazily on the first getInstance call; the private
     * constructor below leaves getInstance as the only way to obtain one.
     */
    private static RegistrationStatusTable instance;

    private RegistrationStatusTable() {

    }

    /**
     * Synchronized on the class so that two threads calling this at once cannot both see null and
     * each create an instance.
     */
    public static synchronized RegistrationStatusTable getInstance() {
        if (instance == null) {
            instance = new RegistrationStatusTable();
        }
        return instance;
    }

    /**
     * Synchronized on the instance so the existence check and the write that follows are not
     * interleaved with another updateOrInsert call; the other methods here are not synchronized
     * and can still run between the two steps.
     */
    public synchronized void updateOrInsert(RegistrationStatusDetailed registrationStatusDetailed) {
        //check if registration with correlationId exists
        RegistrationStatusDetailed existingRegistrationStatus = getRegistrationStatusByCorrelationId(registrationStatusDetailed.getCorrelationId());
        // The check matches on correlation id alone, while updateRegistrationStatus matches on
        // both provider id and correlation id, so the update changes only a stored row whose
        // provider id also equals the given one.
        if (existingRegistrationStatus != null) {
            //update
            updateRegistrationStatus(registrationStatusDetailed);
        } else {
            //insert
            insertRegistrationStatus(registrationStatusDetailed);
        }
    }

    /**
     * Builds all column values, including the encrypted registration data and verification code,
     * before calling open() and inserting one new row.
     */
    public void insertRegistrationStatus(RegistrationStatusDetailed registrationStatusDetailed) {
        ContentValues initialValues = getContentValues(registrationStatusDetailed);
        open();
        try {
            // insertOrThrow raises SQLException when the insert fails, for example on a constraint
            // violation; the catch below logs it and returns normally, so the caller gets no sign
            // that no row was written.
            database.insertOrThrow(getTableName(), null, initialValues);
            LoggingUtil.debug(TAG, "Insert new registration status. Step: " + registrationStatusDetailed.getRegistrationStep());
        } catch (SQLException e) {
            LoggingUtil.error(TAG, "Exception while inserting new registration status: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Updates provider registration
     */
    public void updateRegistrationStatus(RegistrationStatusDetailed registrationStatusDetailed) {
        // Every column, including the two used in the WHERE clause, is rewritten from the given
        // object, so a field that is null in it overwrites the stored value with NULL.
        ContentValues updateValues = getContentValues(registrationStatusDetailed);
        open();
        // The affected row count is only logged, so an update that matches no row passes without
        // error.
        int affectedRows = database.update(getTableName(), updateValues, StrUtils.getString("providerID", "=?",
                " AND ", "registrationCorelationID", "=?"),
                new String[]{String.valueOf(registrationStatusDetailed.getProviderId()), String.valueOf(registrationStatusDetailed.getCorrelationId())});
        LoggingUtil.debug(TAG, ".updateRegistrationStatus() for provider " + registrationStatusDetailed.getProviderId() + " ,affected rows:" + affectedRows);
    }

    /**
     * Get registration status for provider
     */
    public List<RegistrationStatus> getRegistrationStatusesByProviderId(String providerID) {
        List<RegistrationStatus> registrationStatuses = new ArrayList<>();
        Cursor cursor = null;
        open();
        try {
            String sel = StrUtils.getString("providerID", "=?");
            // String.valueOf turns a null provider id into the text "null", so a null argument
            // matches only rows whose provider id is literally that text, not rows where the
            // column is NULL.
            cursor = database.query(getTableName(), null, sel, new String[]{String.valueOf(providerID)}, null, null, null);

            // Each row is decoded into a RegistrationStatusDetailed, held in the list as its
            // RegistrationStatus supertype; no matching rows gives an empty list, never null.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        RegistrationStatusDetailed registrationStatusDetailed = getProviderRegistrationStatusFromCursor(cursor);
                        registrationStatuses.add(registrationStatusDetailed);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Rethrows the exception unchanged; the finally block still closes the cursor on both
            // the normal and the exception path.
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return registrationStatuses;
    }


    /**
     * True only when a Completed row exists with this provider id and this registration data hash;
     * rows in any other step, DeregisterStarted included, do not count, and no match gives false.
     */
    public boolean registrationAlreadyExists(String providerId, String registrationDataHashForApp) {
        Cursor cursor = null;
        open();
        try {
            // The Completed step name is written into the SQL as a quoted literal, so only the two
            // ? placeholders take values from the array, in order: provider id, then hash.
            cursor = database.query(getTableName(), null, StrUtils.getString("providerID", "=?", " AND ", "registrationDataHashForApp", "=?", " AND ", "registrationStep", "='", RegistrationStatus.REGISTRATION_STATUS_STEP.Completed.toString(), "'"),
                    new String[]{String.valueOf(providerId), String.valueOf(registrationDataHashForApp)}, null, null, null);
            return (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst());
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * check if a registration in completed mode exists
     */
    public boolean existsRegistrationCompleted() {
        Cursor cursor = null;
        open();
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString("registrationStep", " =? "), new String[]{RegistrationStatus.REGISTRATION_STATUS_STEP.Completed.toString()}, null, null, null);
            return (cursor != null && cursor.moveToFirst());
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * check if a registration in completed mode exists for the provider
     */
    public boolean existsRegistrationCompletedForProvider(final String providerId) {
        // The provider id goes into the argument array directly, not through String.valueOf, and
        // the Completed step name is bound as the second value.
        String whereClause = StrUtils.getString("providerID", "=?", " and ", "registrationStep", "=?");
        String[] args = new String[]{providerId, RegistrationStatus.REGISTRATION_STATUS_STEP.Completed.toString()};
        Cursor cursor = null;
        open();
        try {
            cursor = database.query(getTableName(), null, whereClause, args, null, null, null);
            return (cursor != null && cursor.moveToFirst());
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Get the registration status with the given registration correlation id
     */
    public RegistrationStatusDetailed getRegistrationStatusByCorrelationId(String correlationId) {
        RegistrationStatusDetailed registrationStatusDetailed = null;
        open();
        Cursor cursor = null;
        try {
            // The trailing null is the limit argument of the eight-parameter query overload, so no
            // row limit applies here.
            cursor = database.query(getTableName(), null, StrUtils.getString("registrationCorelationID", "=?"), new String[]{correlationId}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                registrationStatusDetailed = getProviderRegistrationStatusFromCursor(cursor);
            }
            return registrationStatusDetailed;
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Finds a row tagged by updateStatusForDeregister with this deregistration correlation id, or
     * returns null when none matches.
     */
    public RegistrationStatus getRegistrationStatusByDeregistrationCorrelationId(String correlationId) {
        RegistrationStatusDetailed registrationStatusDetailed = null;
        open();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString("deregistrationCorrelationID", "=?"), new String[]{correlationId}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                registrationStatusDetailed = getProviderRegistrationStatusFromCursor(cursor);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return registrationStatusDetailed;
    }

    public void deleteRegistrationByDeregistrationCorrelationId(String correlationId) {
        open();
        // The transaction is marked successful only after delete returns, so an exception from
        // delete lets endTransaction in the finally block roll it back.
        database.beginTransaction();
        try {
            // Removes every row tagged with this deregistration correlation id by
            // updateStatusForDeregister; zero matches is not an error and just logs a count of 0.
            int affectedRows = database.delete(getTableName(), "deregistrationCorrelationID" + "=?", new String[]{String.valueOf(correlationId)});
            LoggingUtil.debug(TAG, " successfully removed " + affectedRows + " registration status");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same transactional delete as the method above, but keyed on the registration correlation id.
     */
    public void deleteRegistrationByRegistrationCorrelationId(String correlationId) {
        open();
        database.beginTransaction();
        try {
            int affectedRows = database.delete(getTableName(), "registrationCorelationID" + "=?", new String[]{String.valueOf(correlationId)});
            LoggingUtil.debug(TAG, " successfully removed " + affectedRows + " registration status");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Marks the registration of the given provider and client as deregistration started
     */
    public void updateStatusForDeregister(String providerId, String clientId, String correlationId) {
        ContentValues updateValues = new ContentValues();
        open();
        updateValues.put("deregistrationCorrelationID", correlationId);
        updateValues.put("registrationStep", RegistrationStatus.REGISTRATION_STATUS_STEP.DeregisterStarted.toString());
        database.update(getTableName(), updateValues, "providerID" + "=?" + " AND " + "clientId" + "=?",
                new String[]{String.valueOf(providerId), String.valueOf(clientId)});
        LoggingUtil.debug(TAG, " successfully updated registration status");
    }

    /**
     * Table name used by every query, update and delete in this class.
     */
    @Override
    protected String getTableName() {
        return "ProviderRegistrationStatus";
    }

    /**
     * Returns every row, whatever its provider or step, read through the inherited fetchAll and
     * decoded one by one; an empty table gives an empty list.
     */
    public List<RegistrationStatus> getExistingRegistrations() {

        List<RegistrationStatus> list = new ArrayList<>();

        Cursor cursor = null;

        open();

        try {
            cursor = fetchAll();

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RegistrationStatus registrationStatus = getProviderRegistrationStatusFromCursor(cursor);
                    list.add(registrationStatus);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;

    }

    /**
     * The limit "1" returns at most one row, and with no ORDER BY it is not fixed which of several
     * rows for the same provider and client comes back; no match returns null.
     */
    public RegistrationStatus getRegistrationStatusByProviderIdAndClientId(String providerId, String clientId) {
        RegistrationStatusDetailed registrationStatusDetailed = null;
        open();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString("providerID", "=?", " AND ", "clientId", "=?"),
                    new String[]{String.valueOf(providerId), String.valueOf(clientId)}, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                registrationStatusDetailed = getProviderRegistrationStatusFromCursor(cursor);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return registrationStatusDetailed;
    }

    /**
     * True only when providerId is the default provider from ProvidersTable and correlationId
     * equals that of its newest Completed row. Example: provider P has rows _id 3 (Completed, A),
     * _id 7 (Completed, B) and _id 9 (WaitingForKeys, C); if P is the default, (P, "B") gives true
     * and (P, "A") gives false.
     */
    public boolean isDefaultRegistration(String providerId, String correlationId) {
        Provider defaultProvider = ProvidersTable.getInstance().getDefaultProvider();
        if (defaultProvider != null && defaultProvider.getProviderID().equals(providerId)) {
            RegistrationStatus lastCompletedRegistration = getLastCompletedRegistration(providerId);
            if (lastCompletedRegistration != null)
                return correlationId.equals(lastCompletedRegistration.getCorrelationId());
        }
        return false;
    }

    /**
     * Newest row for the provider in any step, taken as the highest _id; in the example above it
     * is C. Returns null when the provider has no rows.
     */
    public RegistrationStatus getLastRegistration(String providerId) {
        RegistrationStatusDetailed registrationStatusDetailed = null;
        open();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString("providerID", "=?"), new String[]{String.valueOf(providerId)}, null, null, StrUtils.getString("_id", " DESC"), "1");
            if (cursor != null && cursor.moveToFirst()) {
                registrationStatusDetailed = getProviderRegistrationStatusFromCursor(cursor);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return registrationStatusDetailed;
    }

    /**
     * Retrieve the very last completed registration for a provider id
     */
    public RegistrationStatus getLastCompletedRegistration(String providerId) {
        RegistrationStatusDetailed registrationStatusDetailed = null;
        open();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), null, StrUtils.getString("providerID", "=?", " AND ", "registrationStep", "='",
                    RegistrationStatus.REGISTRATION_STATUS_STEP.Completed.toString(), "'"), new String[]{String.valueOf(providerId)}, null, null, StrUtils.getString("_id", " DESC"), "1");
            if (cursor != null && cursor.moveToFirst()) {
                registrationStatusDetailed = getProviderRegistrationStatusFromCursor(cursor);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return registrationStatusDetailed;
    }

    /**
     * Retrieve all client ids for completed registrations
     */
    public ArrayList<String> getClientIdsForCompletedRegistrations() {
        // Collects the clientId column of every Completed row across all providers; a client id
        // shared by several such rows appears once per row, and a NULL column is added as null.
        ArrayList<String> clientIds = new ArrayList<>();
        Cursor cursor = null;
        open();

        try {
            String selectionClause = StrUtils.getString("registrationStep", "=", "'", RegistrationStatus.REGISTRATION_STATUS_STEP.Completed, "'");
            cursor = database.query(getTableName(), new String[]{"clientId"}, selectionClause, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String clientId = cursor.getString(cursor.getColumnIndexOrThrow("clientId"));
                    clientIds.add(clientId);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return clientIds;
    }

    /**
     * Retrieve the very first registration for a provider id
     *
     * @return the client id
     */
    public String getClientIdForDefaultRegistration(final String providerId) {
        String defaultRegistrationClientId = null;
        open();
        Cursor cursor = null;

        try {
            // Ordering by _id ascending with limit 1 picks the oldest row for the provider in any
            // step, not only Completed ones, and reads just clientId; in the example above that is
            // row 3's client. Returns null when the provider has no rows.
            cursor = database.query(getTableName(),
                    new String[]{"clientId"}, StrUtils.getString("providerID", "=?"), new String[]{String.valueOf(providerId)}, null, null,
                    StrUtils.getString("_id", " ASC"), "1");

            if (cursor != null && cursor.moveToFirst()) {
                defaultRegistrationClientId = cursor.getString(cursor.getColumnIndexOrThrow("clientId"));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return defaultRegistrationClientId;
    }

    /**
     * Like getExistingRegistrations but only rows in the Completed step, across all providers,
     * each fully decoded.
     */
    public ArrayList<RegistrationStatus> getCompletedRegistrations() {

        ArrayList<RegistrationStatus> list = new ArrayList<>();
        Cursor cursor = null;
        open();
        try {

            cursor = database.query(getTableName(), null, StrUtils.getString("registrationStep", "=", "'", RegistrationStatus.REGISTRATION_STATUS_STEP.Completed.toString(), "'"), null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RegistrationStatus status = getProviderRegistrationStatusFromCursor(cursor);
                    list.add(status);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;

    }

    public RegistrationStatus getAValidatedRegistration() {
        RegistrationStatusDetailed registrationStatusDetailed = null;
        open();
        Cursor cursor = null;
        try {

            // Matches a row in any of six steps, Completed and the five verification and key steps
            // listed; other steps such as DeregisterStarted are excluded. With limit 1 and no
            // ORDER BY, which of several matching rows is returned is not fixed; no match returns
            // null.
            cursor = database.query(getTableName(), null,
                    StrUtils.getString("registrationStep",
                            "=", "'", RegistrationStatus.REGISTRATION_STATUS_STEP.Completed.toString(), "'",
                            " OR ", "registrationStep",
                            "=", "'", RegistrationStatus.REGISTRATION_STATUS_STEP.WaitingForVerificationCode.toString(), "'",
                            " OR ", "registrationStep",
                            "=", "'", RegistrationStatus.REGISTRATION_STATUS_STEP.WaitingForVerificationCodeResponse.toString(), "'",
                            " OR ", "registrationStep",
                            "=", "'", RegistrationStatus.REGISTRATION_STATUS_STEP.WaitingForKeys.toString(), "'",
                            " OR ", "registrationStep",
                            "=", "'", RegistrationStatus.REGISTRATION_STATUS_STEP.BadVerificationCode.toString(), "'",
                            " OR ", "registrationStep",
                            "=", "'", RegistrationStatus.REGISTRATION_STATUS_STEP.VerificationCodeExpired.toString(), "'")
                    , null, null, null, null, "1");

            if (cursor != null && cursor.moveToFirst()) {
                registrationStatusDetailed = getProviderRegistrationStatusFromCursor(cursor);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return registrationStatusDetailed;
    }

    /**
     * Reconstructs a registration status from cursor
     */
    private RegistrationStatusDetailed getProviderRegistrationStatusFromCursor(final Cursor cursor) {
        RegistrationStatusDetailed registrationStatusDetailed = new RegistrationStatusDetailed();

        String providerId = cursor.getString(cursor.getColumnIndexOrThrow("providerID"));
        String clientId = cursor.getString(cursor.getColumnIndexOrThrow("clientId"));
        // Enum.valueOf throws IllegalArgumentException when the stored text names no step
        // constant, and NullPointerException when the column is NULL, so such a row makes the
        // whole calling read fail.
        RegistrationStatus.REGISTRATION_STATUS_STEP registrationStatusStep = RegistrationStatus.REGISTRATION_STATUS_STEP.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("registrationStep")));
        String requiresTwoStepRegistration = cursor.getString(cursor.getColumnIndexOrThrow("requiresTwoStepRegistration"));
        // The flag is stored as integer 1 or 0 and read back as text, so "1" or the text "true" in
        // any letter case gives true. A null column or any other text reads back as false.
        boolean isTwoStepRegistration = "1".equals(requiresTwoStepRegistration) || Boolean.parseBoolean(requiresTwoStepRegistration);
        String clientKey = cursor.getString(cursor.getColumnIndexOrThrow("clientKey"));
        String correlationId = cursor.getString(cursor.getColumnIndexOrThrow("registrationCorelationID"));
        String registrationDataHashForApp = cursor.getString(cursor.getColumnIndexOrThrow("registrationDataHashForApp"));
        String registrationDataEncryptedString = cursor.getString(cursor.getColumnIndexOrThrow("registrationData"));
        String returnMessage = cursor.getString(cursor.getColumnIndexOrThrow("returnMessage"));
        int returnCode = cursor.getInt(cursor.getColumnIndexOrThrow("returnCode"));
        // Both dates are read as text and turned into longs by NumberUtils, matching the long
        // values getContentValues writes.
        long date = NumberUtils.getLongFromString(cursor.getString(cursor.getColumnIndexOrThrow("date")));
        long startedDate = NumberUtils.getLongFromString(cursor.getString(cursor.getColumnIndexOrThrow("startedDate")));
        int availableRetries = cursor.getInt(cursor.getColumnIndexOrThrow("availableRetries"));

        String verificationCodeEncrypted = cursor.getString(cursor.getColumnIndexOrThrow("verificationCode"));

        registrationStatusDetailed.setProviderId(providerId);
        registrationStatusDetailed.setClientId(clientId);
        registrationStatusDetailed.setRegistrationStep(registrationStatusStep);
        registrationStatusDetailed.seIsTwoStepRegistration(isTwoStepRegistration);
        registrationStatusDetailed.setClientKey(clientKey);
        registrationStatusDetailed.setCorrelationId(correlationId);
        registrationStatusDetailed.setRegistrationDataHashForApp(registrationDataHashForApp);
        registrationStatusDetailed.setReturnMessage(returnMessage);
        registrationStatusDetailed.setReturnCode(returnCode);
        registrationStatusDetailed.setDate(date);
        registrationStatusDetailed.setStartedDate(startedDate);
        registrationStatusDetailed.setNrAvailableRetries(availableRetries);

        // If decrypting the registration data throws BluePostBoxError, the verification code is
        // not decrypted either; the error is logged and the object is still returned with every
        // plain column set but those two fields unset.
        try {
            String registrationDataDecryptedStringJSON = SecurityCore.getInstance().stringDecrypt(registrationDataEncryptedString);
            registrationStatusDetailed.setRegistrationData(new Gson().fromJson(registrationDataDecryptedStringJSON, RegistrationData.class));
            String verificationCode = SecurityCore.getInstance().stringDecrypt(verificationCodeEncrypted);
            registrationStatusDetailed.setVerificationCode(verificationCode);
        } catch (BluePostBoxError bluePostBoxError) {
            LoggingUtil.error(TAG, ".getProviderRegistrationStatusFromCursor() error when decrypting registration data " + bluePostBoxError.toString());
        }

        return registrationStatusDetailed;
    }

    /**
     * Generates content values for database operations
     */
    private ContentValues getContentValues(RegistrationStatusDetailed registrationStatusDetailed) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("providerID", registrationStatusDetailed.getProviderId());
        initialValues.put("clientId", registrationStatusDetailed.getClientId());
        // The registration step must be non-null, since toString is called on it directly.
        initialValues.put("registrationStep", registrationStatusDetailed.getRegistrationStep().toString());
        initialValues.put("requiresTwoStepRegistration", registrationStatusDetailed.isTwoStepRegistration());
        initialValues.put("clientKey", registrationStatusDetailed.getClientKey());
        initialValues.put("registrationCorelationID", registrationStatusDetailed.getCorrelationId());
        initialValues.put("registrationDataHashForApp", registrationStatusDetailed.getRegistrationDataHashForApp());
        initialValues.put("returnCode", registrationStatusDetailed.getReturnCode());
        initialValues.put("returnMessage", registrationStatusDetailed.getReturnMessage());
        initialValues.put("date", registrationStatusDetailed.getDate());
        initialValues.put("startedDate", registrationStatusDetailed.getStartedDate());
        initialValues.put("availableRetries", registrationStatusDetailed.getNrAvailableRetries());

        // Serialized to JSON with Gson and then encrypted; getProviderRegistrationStatusFromCursor
        // decrypts and parses it back into RegistrationData, so both sides must keep using the
        // matching SecurityCore string methods.
        String jsonRegistrationData = (new Gson()).toJson(registrationStatusDetailed.getRegistrationData());
        String jsonEncryptedRegistrationData = SecurityCore.getInstance().stringEncrypt(jsonRegistrationData);
        initialValues.put("registrationData", jsonEncryptedRegistrationData);

        // The verification code is encrypted on its own and stored in its own column, decrypted
        // separately on read.
        String verificationCodeEncrypted = SecurityCore.getInstance().stringEncrypt(registrationStatusDetailed.getVerificationCode());
        initialValues.put("verificationCode", verificationCodeEncrypted);

        return initialValues;
    }


}
