/*
 * Stores the pieces of segmented messages in the Segment table and reassembles them. Each row
 * holds a groupID, a segmentSequence number, a lastSegment flag, Base64 segmentData and a topic.
 * insertSegment skips a piece whose group and sequence are already stored, and isSegmentComplete
 * decides from the stored sequence numbers whether a group is whole. unifySegmentsByGroupID joins
 * the decoded pieces into one UnprocessedMessage, and the delete methods drop a group's pieces.
 * Every method calls the inherited open() before using the inherited database handle.
 */
package ish.de.ibm.com.bluepostboxsdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseContract;
import ish.de.ibm.com.bluepostboxsdk.database.base.DatabaseController;
import ish.de.ibm.com.bluepostboxsdk.model.Segment;
import ish.de.ibm.com.bluepostboxsdk.network.bo.UnprocessedMessage;
import ish.de.ibm.com.bluepostboxsdk.security.utils.SecurityUtils;
import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;
import ish.de.ibm.com.bluepostboxsdk.utils.StrUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SegmentTable extends DatabaseController implements DatabaseContract.ITableSegment {

    private static final String TAG = SegmentTable.class.getName();

    private static SegmentTable instance;

    private SegmentTable() {
    }

    /**
     * Lazily creates the one shared instance that all callers receive.
     */
    public static SegmentTable getInstance() {
        if (instance == null)
            instance = new SegmentTable();
        return instance;
    }

    public synchronized void insertSegment(Segment segment) {

        // A repeat of an already stored piece (same group and sequence) is logged and dropped
        // rather than stored twice. This keeps the row count per group equal to the number of
        // distinct sequences, which isSegmentComplete relies on.
        if (segmentAlreadyExists(segment)) {
            LoggingUtil.error(TAG, " segment not inserted, it already exists");
            return;
        }
        ContentValues contentValues = this.getSegmentValues(segment);
        open();
        // Unlike the insert in RegistrationFieldTable, an SQLException from insertOrThrow here
        // reaches the caller.
        database.insertOrThrow(getTableName(), null, contentValues);
        LoggingUtil.debug(TAG, "Insert new segment from topic: " + segment.getTopic() + "with group Id: " + segment.getGroupID());
    }

    /**
     * Returns true when at least one row has the same groupID and segmentSequence as the given
     * segment; the group id is bound as a query argument.
     */
    public boolean segmentAlreadyExists(Segment segment) {
        open();
        String whereClause = StrUtils.getString("groupID", "=? AND ", "segmentSequence", "='", segment.getSegmentSequence(), "'");
        boolean bResult = false;
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), null, whereClause, new String[]{String.valueOf(segment.getGroupID())}, null, null, null);
            if (cursor != null && cursor.moveToFirst())
                bResult = true;
        } catch (Exception e) {
            // The catch only rethrows, and the finally block closes the cursor whether or not the
            // query succeeded.
            throw e;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return bResult;
    }

    /**
     * The argument is compared with groupID, and only that group's row with the largest _id, the
     * one inserted most recently, is deleted. A group with no rows deletes nothing, and SQL errors
     * are logged, not thrown.
     */
    public void deleteLastInsertedSegmentFromGroup(String segmentID) {
        String sql = StrUtils.getString("DELETE FROM ", "Segment", " WHERE ",
                "_id", " in (SELECT ", "_id", " FROM ", "Segment", " WHERE ", "groupID",
                " = ? ORDER BY ",
                "_id", " DESC LIMIT 1)");

        open();
        try {
            database.execSQL(sql, new Object[]{String.valueOf(segmentID)});
            LoggingUtil.debug(TAG, ".deleteLastInsertedSegmentFromGroup() successfully executed");
        } catch (SQLException e) {
            LoggingUtil.error(TAG, ".deleteLastInsertedSegmentFromGroup() err" + e.getMessage());
        }
    }

    public void deleteAllSegmentsWithGroupID(String groupIdentifier) {
        open();
        // The delete runs in a transaction, and setTransactionSuccessful is reached only if the
        // delete returns. If it throws, endTransaction rolls the delete back.
        database.beginTransaction();

        try {
            int nrRemovedSegments = database.delete(getTableName(), StrUtils.getString("groupID", "=?"), new String[]{String.valueOf(groupIdentifier)});
            LoggingUtil.debug(TAG, ".deleteAllSegmentsWithGroupID() successfully removed " + nrRemovedSegments + " segments");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every stored segment with all columns mapped, or an empty list when the table is
     * empty.
     */
    public List<Segment> getAllSegments() {
        List<Segment> segmentsList = new ArrayList<>();
        open();
        Cursor cursor = null;
        try {
            cursor = fetchAll();

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    segmentsList.add(getSegmentFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return segmentsList;
    }

    /**
     * Joins a group's pieces in ascending segmentSequence order, whatever order they were inserted
     * in, decoding each from Base64 and reading the result as UTF-8. A group with no rows yields a
     * message whose text and topic are both empty strings. Any exception is logged, and null is
     * returned instead.
     */
    public UnprocessedMessage unifySegmentsByGroupID(String groupIdentifier) {
        String query = "select * from " + getTableName() + " where " + "groupID" + "=? order by " + "segmentSequence" + " ASC ";
        Cursor cursor = null;
        open();
        UnprocessedMessage unprocessedMessage = null;
        try {
            cursor = database.rawQuery(query, new String[]{String.valueOf(groupIdentifier)});
            LoggingUtil.debug(TAG, " unifySegmentsByGroupID for group:" + groupIdentifier + " query result nr segments:" + cursor.getCount());

            // concatenate the Base64-decoded segment payloads in sequence order
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            String topic = "";
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String base64SegmentData = cursor.getString(cursor.getColumnIndexOrThrow("segmentData"));
                    byte[] decodedSegmentBuffer = SecurityUtils.fromBase64(base64SegmentData);
                    // Bytes are joined before text decoding, so a multi-byte UTF-8 character split
                    // across two pieces still comes out whole.
                    outputStream.write(decodedSegmentBuffer);

                    // The topic comes from the first row whose topic is non-empty; topics in later
                    // rows are ignored.
                    if (StrUtils.isNullOrEmpty(topic)) {
                        topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"));
                    }
                } while (cursor.moveToNext());
            }
            String unifiedMessage = new String(outputStream.toByteArray(), "UTF-8");
            unprocessedMessage = new UnprocessedMessage();
            unprocessedMessage.setMessage(unifiedMessage);
            unprocessedMessage.setTopic(topic);
            LoggingUtil.debug(TAG, " unifySegmentsByGroupID for group:" + groupIdentifier + " completed;size " + outputStream.size());
        } catch (Exception e) {
            LoggingUtil.error(TAG, ".unifySegmentsByGroupID() error" + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return unprocessedMessage;
    }

    /**
     * With rows ordered by segmentSequence, the last row holds the highest sequence. The group
     * counts as complete when that sequence equals the number of rows and the row is flagged last.
     * Sequences 1, 2, 3 with 3 flagged give 3 == 3 and true, while 1 and 3 with 3 flagged give 2
     * != 3 and false. This assumes sequences start at 1 with no duplicates.
     */
    public synchronized boolean isSegmentComplete(String groupIdentifier) {
        open();
        boolean isSegmentComplete = false;
        Cursor cursor = null;
        try {
            cursor = database.query("Segment", new String[]{"_id", "segmentSequence", "lastSegment"}, StrUtils.getString("groupID", "=?"), new String[]{String.valueOf(groupIdentifier)}, null, null, StrUtils.getString("segmentSequence", " ASC"));
            if (cursor != null && cursor.moveToLast()) {
                Segment s = getMetaSegmentFromCursor(cursor);
                if ((s.getSegmentSequence() == cursor.getCount()) && s.isLastSegment())
                    isSegmentComplete = true;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LoggingUtil.debug(TAG, ".isSegmentComplete() for groupId " + groupIdentifier + " " + isSegmentComplete);
        return isSegmentComplete;
    }

    /**
     * Builds a Segment from only the _id, segmentSequence and lastSegment columns that
     * isSegmentComplete queries; groupID, data and topic stay null.
     */
    private synchronized Segment getMetaSegmentFromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int segmentSequence = cursor.getInt(cursor.getColumnIndexOrThrow("segmentSequence"));
        boolean lastSegment = cursor.getInt(cursor.getColumnIndexOrThrow("lastSegment")) != 0;
        return new Segment(id, null, segmentSequence, lastSegment, null, null);
    }

    private Segment getSegmentFromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        String groupID = cursor.getString(cursor.getColumnIndexOrThrow("groupID"));
        int segmentSequence = cursor.getInt(cursor.getColumnIndexOrThrow("segmentSequence"));
        boolean lastSegment = cursor.getInt(cursor.getColumnIndexOrThrow("lastSegment")) != 0;
        String segmentData = cursor.getString(cursor.getColumnIndexOrThrow("segmentData"));
        String topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"));

        return new Segment(id, groupID, segmentSequence, lastSegment, segmentData, topic);
    }

    private ContentValues getSegmentValues(Segment segment) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("groupID", segment.getGroupID());
        contentValues.put("segmentSequence", segment.getSegmentSequence());
        // The boolean is stored as an integer, and both readers turn it back into a boolean with
        // != 0.
        contentValues.put("lastSegment", segment.isLastSegment());
        contentValues.put("segmentData", segment.getSegmentData());
        contentValues.put("topic", segment.getTopic());
        return contentValues;
    }

    @Override
    protected String getTableName() {
        return "Segment";
    }
}
