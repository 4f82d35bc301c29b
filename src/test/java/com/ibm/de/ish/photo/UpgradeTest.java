/*
 * Sets up the old app version's databases on disk before the application starts, then checks that
 * the start-up import moved their contents into the SDK. writeOldVersionDatabases builds
 * ISHSettings with a key chain and fills ISHdata with a bill, its metadata, a message and an
 * attachment, encrypting text fields the same way the old reader decrypts them. After the import
 * flag clears, the history and messages are read through the SDK callbacks and the old tables must
 * be empty. Finally, a registered start must list the imported submission on the history screen.
 * awaitImportDone and await both poll while advancing the main looper, because SDK results are
 * delivered on it.
 */
package com.ibm.de.ish.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ibm.de.ish.photo.gui.core.PhotoApplication;
import com.ibm.de.ish.photo.sdk.PhotoSDK;
import com.ibm.de.ish.photo.sdk.callbacks.HistoryCallback;
import com.ibm.de.ish.photo.sdk.callbacks.MessagesCallback;
import com.ibm.de.ish.photo.sdk.callbacks.Response;
import com.ibm.de.ish.photo.sdk.error.PhotoSdkException;
import com.ibm.de.ish.photo.sdk.model.BaseHistory;
import com.ibm.de.ish.photo.sdk.model.Submission;
import com.ibm.de.ish.photo.sdk.network.bo.BoMessage2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import ish.de.ibm.com.bluepostboxsdk.security.SecurityAPI;

/**
 * P15: the app starts over the data of the old app version (the databases ISHdata at version 5 and
 * ISHSettings, written as the old-version reader expects them) and imports it at its start (SDK init;
 * MainScreenActv.checkForUpgrade asks again); after registration the history lists what was imported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UpgradeTest.OldVersionLeftovers.class)
public class UpgradeTest {

    /**
     * One batch id links the bill, its metadata and the message, so the imported submission and
     * the message can be matched to each other.
     */
    static final String CORRELATION_ID = "OLD-BATCH-7";

    /** The app as installed over the old version: the old version's databases are on disk before it starts. */
    public static class OldVersionLeftovers extends PhotoApplication {
        /**
         * The databases are written before super.onCreate, so the SDK initialisation started there
         * finds them and starts the import. Checked exceptions are wrapped because onCreate cannot
         * throw them.
         */
        @Override
        public void onCreate() {
            try {
                writeOldVersionDatabases(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void oldVersionDataIsImportedAtStart() throws Exception {
        // Confirms that the Config annotation put the leftover-writing application in place,
        // without which nothing would be imported.
        assertTrue(RuntimeEnvironment.getApplication() instanceof OldVersionLeftovers);

        // the import runs in the background from the SDK's init; MainScreenActv.checkForUpgrade asks for it again
        awaitImportDone();
        // Once the import has finished, the SDK must also report that no import is required any
        // more.
        assertFalse(PhotoSDK.getInstance().isBackCompatImportRequired());

        List<? extends BaseHistory> history = history();
        Submission imported = null;
        // If several entries carried the batch id, the last one would be kept. If none does, the
        // assertion below fails and prints the whole history.
        for (BaseHistory h : history) {
            if (h instanceof Submission && CORRELATION_ID.equals(((Submission) h).getCorrelationID())) {
                imported = (Submission) h;
            }
        }
        assertNotNull("history " + history, imported);
        // The bill was stored with both barcode flags set and one pair of values, so the imported
        // submission must count one barcode.
        assertEquals(1, imported.getBarcodesCount());

        List<BoMessage2> messages = messages();
        assertEquals(1, messages.size());
        // Subject and short message were stored encrypted, so these checks show the import
        // decrypted them with the app key.
        assertEquals("Ihr Rezept", messages.get(0).getSubject());
        assertEquals("Erstattung erfolgt", messages.get(0).getShortMsg());
        assertEquals(CORRELATION_ID, messages.get(0).getContextIdentifier());

        // the old rows are gone once imported
        SQLiteDatabase old = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("ISHdata").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Only these four tables are required to be empty after the import.
        for (String table : new String[]{"bills", "messages2", "metainfo", "attachment"}) {
            try (Cursor c = old.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
                c.moveToFirst();
                assertEquals(table, 0, c.getInt(0));
            }
        }
        old.close();

        // registered, the history screen shows the imported submission
        com.ibm.de.ish.photo.gui.core.activities.main.MainScreenActv main = JobsFlow.registeredStart().get();
        main.findViewById(com.ibm.de.ish.photo.gui.core.R.id.uebersicht_btn).performClick();
        com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv screen =
                JobsFlow.next(main, com.ibm.de.ish.photo.gui.core.activities.history.HistoryScreenActv.class).get();
        android.widget.ListView entries = screen.findViewById(com.ibm.de.ish.photo.gui.core.R.id.expandable_list);
        JobsFlow.await("the imported submission listed", () -> {
            // The null check sits in the loop condition, so an adapter not yet set counts as "not
            // listed yet" and the wait polls again.
            for (int i = 0; entries.getAdapter() != null && i < entries.getAdapter().getCount(); i++) {
                Object entry = entries.getAdapter().getItem(i);
                if (entry instanceof Submission && CORRELATION_ID.equals(((Submission) entry).getCorrelationID())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Polls the preference flag for up to 20 seconds. Each round moves the main looper 100 ms
     * ahead and sleeps 20 ms of real time, so the background import can progress and post back to
     * the main thread.
     */
    private static void awaitImportDone() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (com.ibm.de.ish.photo.sdk.utils.SharedPreferencesManager.getInstance().getIsBackCompatImportRequired()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("import did not finish");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One last idle runs whatever the import posted just before the flag cleared.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The callback stores either the body or the exception in one reference, and await tells the
     * two apart.
     */
    private static List<? extends BaseHistory> history() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        PhotoSDK.getInstance().getHistory(new HistoryCallback() {
            @Override
            public void onSuccess(Response<List<? extends BaseHistory>> response) {
                result.set(response.getBody());
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                result.set(e);
            }
        });
        // The inferred type of await is this method's return type, so the unchecked cast happens
        // there.
        return await(result);
    }

    private static List<BoMessage2> messages() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        PhotoSDK.getInstance().getAllMessages(new MessagesCallback() {
            @Override
            public void onSuccess(Response<List<BoMessage2>> response) {
                result.set(response.getBody());
            }

            @Override
            public void onFailure(PhotoSdkException e) {
                result.set(e);
            }
        });
        return await(result);
    }

    /**
     * Polls for up to 20 seconds until a callback has set the result. An exception becomes an
     * AssertionError. If nothing arrived in time, the result is still null and assertNotNull
     * fails.
     */
    @SuppressWarnings("unchecked")
    private static <T> T await(AtomicReference<Object> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A callback failure is rethrown as an assertion failure with the SDK exception as its
        // cause, so the test stops here.
        if (result.get() instanceof Exception) {
            throw new AssertionError((Exception) result.get());
        }
        assertNotNull(result.get());
        return (T) result.get();
    }

    // ---- the old version's data, as BackCompatManager and DatabaseControllerBackCompat read it ----

    static void writeOldVersionDatabases(Context context) throws Exception {
        // All key material is random on each run: a 32-byte pass, a 16-byte salt, a 16-byte IV and
        // a 32-byte app key. The master key is SecurityAPI.sha512Hash over the pass followed by
        // the salt.
        SecureRandom random = new SecureRandom();
        byte[] pass = bytes(random, 32), salt = bytes(random, 16), iv = bytes(random, 16), appKey = bytes(random, 32);
        byte[] masterKey = SecurityAPI.sha512Hash(concat(pass, salt));

        // The database directory may not exist yet this early in application start, so it is
        // created first.
        context.getDatabasePath("ISHSettings").getParentFile().mkdirs();
        SQLiteDatabase settings = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ISHSettings"), null);
        settings.execSQL("CREATE TABLE settings (settingID INTEGER PRIMARY KEY, settingKey TEXT, settingValue TEXT, settingByteValue BLOB)");
        // The key chain runs as follows: the app key is encrypted under the master key, and every
        // later encrypted field uses the app key with the same salt and IV.
        setting(settings, "appKey", SecurityAPI.toBase64(encrypt(masterKey, salt, iv, appKey)));
        setting(settings, "ivLocal", SecurityAPI.toBase64(iv));
        setting(settings, "pass", SecurityAPI.toBase64(pass));
        setting(settings, "salt", SecurityAPI.toBase64(salt));
        // The settings database is marked version 1, as the old reader expects.
        settings.setVersion(1);
        settings.close();

        SQLiteDatabase data = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ISHdata"), null);
        // Only the tables and columns that the old reader reads are created. Pages, folders and
        // documents stay empty.
        data.execSQL("CREATE TABLE bills (_id INTEGER PRIMARY KEY, billTitle TEXT, billBatchId TEXT, billItemId TEXT, encryptedKey BLOB, billSentTs INTEGER,"
                + " billPhotoTaken INTEGER, billEaBarcodeTaken INTEGER, billEpBarcodeTaken INTEGER, billBarcodeEaValue TEXT, billBarcodeEpValue TEXT)");
        data.execSQL("CREATE TABLE pages (_id INTEGER PRIMARY KEY, parentBillID INTEGER, itemID TEXT, sentDate INTEGER, photoPath TEXT, pageSentToServer INTEGER)");
        data.execSQL("CREATE TABLE folder (_id INTEGER PRIMARY KEY, ID TEXT, batchCorrelationID TEXT, name TEXT, sequenceNo TEXT, encrypted INTEGER)");
        data.execSQL("CREATE TABLE supportingDocument (_id INTEGER PRIMARY KEY, ID TEXT, parentFolderId INTEGER, name TEXT, sequenceNo TEXT)");
        data.execSQL("CREATE TABLE item (_id INTEGER PRIMARY KEY, parentSupportingDocumentId INTEGER, itemID TEXT, sequenceNo TEXT)");
        data.execSQL("CREATE TABLE page_response (_id INTEGER PRIMARY KEY, ID TEXT, parentSupportingDocumentId INTEGER, partID TEXT, sequenceNo TEXT)");
        data.execSQL("CREATE TABLE messages2 (_id INTEGER PRIMARY KEY, type INTEGER, ID INTEGER, batchTS TEXT, sentTS TEXT, address TEXT, addressType INTEGER,"
                + " contextIdentifier TEXT, contextIdentifierType INTEGER, subject TEXT, detailMsg TEXT, shortMsg TEXT, highImportance INTEGER, read INTEGER,"
                + " encrypted INTEGER, encryptedKey TEXT, initializationVector TEXT)");
        data.execSQL("CREATE TABLE attachment (_id INTEGER PRIMARY KEY, contentId TEXT, fileName TEXT, contentType TEXT, content BLOB, address TEXT)");
        data.execSQL("CREATE TABLE metainfo (_id INTEGER PRIMARY KEY, batchCorrelationID TEXT, sequenceNo INTEGER, type INTEGER, referenceType INTEGER,"
                + " reference TEXT, description TEXT, importance INTEGER, hidden INTEGER, key TEXT, value TEXT, encrypted INTEGER)");

        ContentValues bill = new ContentValues();
        bill.put("billTitle", "Rezept");
        bill.put("billBatchId", CORRELATION_ID);
        bill.put("billItemId", "item-1");
        // The bill's own key is 32 random bytes encrypted under the app key, stored as a blob
        // rather than base64 text.
        bill.put("encryptedKey", encrypt(appKey, salt, iv, bytes(random, 32)));
        bill.put("billSentTs", 1500000000000L);
        // No photo was taken for this bill, only the two barcodes, whose values are encrypted
        // text.
        bill.put("billPhotoTaken", 0);
        bill.put("billEaBarcodeTaken", 1);
        bill.put("billEpBarcodeTaken", 1);
        bill.put("billBarcodeEaValue", text(appKey, salt, iv, "EA-0815"));
        bill.put("billBarcodeEpValue", text(appKey, salt, iv, "EP-4711"));
        data.insert("bills", null, bill);

        ContentValues meta = new ContentValues();
        meta.put("batchCorrelationID", CORRELATION_ID);
        meta.put("sequenceNo", 1);
        meta.put("type", 1);
        meta.put("referenceType", 0);
        meta.put("reference", "item-1");
        meta.put("description", text(appKey, salt, iv, "Betrag"));
        meta.put("importance", 0);
        meta.put("hidden", 0);
        meta.put("key", "amount");
        meta.put("value", text(appKey, salt, iv, "12,50"));
        data.insert("metainfo", null, meta);

        ContentValues message = new ContentValues();
        message.put("type", 1);
        message.put("ID", 42);
        // The send timestamp is stored as text, matching the TEXT column of messages2.
        message.put("sentTS", "1500000100000");
        message.put("address", "");
        message.put("addressType", 0);
        message.put("contextIdentifier", CORRELATION_ID);
        message.put("contextIdentifierType", 8);
        message.put("subject", text(appKey, salt, iv, "Ihr Rezept"));
        message.put("shortMsg", text(appKey, salt, iv, "Erstattung erfolgt"));
        message.put("detailMsg", text(appKey, salt, iv, "Wir haben 12,50 EUR erstattet."));
        message.put("highImportance", 0);
        message.put("read", 0);
        data.insert("messages2", null, message);

        ContentValues attachment = new ContentValues();
        attachment.put("contentId", "c1");
        attachment.put("fileName", "bescheid.pdf");
        attachment.put("contentType", "application/pdf");
        // The attachment's address "42" is the message's ID, which ties the two rows together.
        attachment.put("address", "42");
        data.insert("attachment", null, attachment);

        // ISHdata is marked version 5, the version the old reader expects.
        data.setVersion(5);
        data.close();
    }

    /**
     * Only settingKey and settingValue are filled; settingByteValue stays null.
     */
    private static void setting(SQLiteDatabase db, String key, String value) {
        ContentValues v = new ContentValues();
        v.put("settingKey", key);
        v.put("settingValue", value);
        db.insert("settings", null, v);
    }

    /** The old version's cipher: AES/CBC keyed by PBKDF2 (1 round, 256 bits) over the base64 of the key. */
    private static byte[] encrypt(byte[] key, byte[] salt, byte[] iv, byte[] plain) throws Exception {
        // The password is the base64 text of the key, with one PBKDF2 round and a 256-bit output
        // used as the AES key.
        byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(SecurityAPI.toBase64(key).toCharArray(), salt, 1, 256)).getEncoded();
        // PKCS5 padding rounds the ciphertext up to a whole 16-byte block. For example, the
        // 32-byte app key encrypts to 48 bytes.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(derived, "AES"), new IvParameterSpec(iv));
        return c.doFinal(plain);
    }

    private static String text(byte[] key, byte[] salt, byte[] iv, String plain) throws Exception {
        // Text is encoded as UTF-8 before encryption and stored as base64, so the umlaut-free and
        // umlauted German strings alike survive the round trip.
        return SecurityAPI.toBase64(encrypt(key, salt, iv, plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] bytes(SecureRandom random, int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    /**
     * Returns a new array with the bytes of a followed by the bytes of b. For a 32-byte pass and a
     * 16-byte salt that is 48 bytes.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
