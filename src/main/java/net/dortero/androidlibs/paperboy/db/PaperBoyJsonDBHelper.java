/*
 * Keeps queued JSON messages in a single SQLite table, one row each, holding a URL, body, send
 * time, retry count and aggregation flag. Every public operation opens the database through one of
 * the two with helpers, and that helper closes it in a finally block. Query results are read fully
 * into Message lists before the cursor is closed. Due messages are those with send_at at or before
 * a given time, and they can be grouped by URL. The next future message gives the earliest later
 * send time. Message ids are filled in on insert, and remove and reschedule rely on them.
 */
package net.dortero.androidlibs.paperboy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Database helper for storing JSON paperboy messages
 */
public class PaperBoyJsonDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number needs a matching case in onUpgrade, or existing databases keep the old
     * schema.
     */
    private final static int DATABASE_VERSION = 2;
    public final static String DATABASE_NAME = "paperboy.db";

    public PaperBoyJsonDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // New databases get the version 2 schema directly, so the case 2 upgrade runs only for
        // databases created at version 1.
        db.execSQL(Message.TABLE_CREATE_V2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Run through all the upgrades from oldVersion to newVersion
        for(int version = oldVersion + 1; version <= newVersion; ++version) {
            // Each intermediate version is applied in turn. For example, going from 1 to 2 runs
            // only case 2, and a version with no case changes nothing.
            switch(version) {
                case 2:
                    db.execSQL(Message.V2_ADD_SUPPORTS_AGGREGATION_COLUMN);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ordering by _ID returns messages in the order they were inserted.
     */
    public List<Message> retrieveAllMessages() {
        return with(
                getReadableDatabase(),
                new Query() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {
                        return db.query(
                                Message.TABLE_NAME,
                                Message.COLUMN_PROJECTION,
                                null,
                                null,
                                null,
                                null,
                                BaseColumns._ID + " ASC");
                    }
                }
        );
    }

    /**
     * The comparison is inclusive, so with time 1000 a row with send_at 1000 is due.
     */
    private List<Message> retrieveMessagesByTime(final long time) {
        return with(
                getReadableDatabase(),
                new Query() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {
                        return db.query(
                                Message.TABLE_NAME,
                                Message.COLUMN_PROJECTION,
                                Message.COLUMN_SEND_AT + " <= ?",
                                new String[]{
                                    Long.toString(time)
                                },
                                null,
                                null,
                                BaseColumns._ID + " ASC"
                        );
                    }
                }
        );
    }

    /**
     * Insertion order is kept inside each URL's list, but the order of keys in the HashMap is
     * unspecified. A null URL becomes a key of its own, and an empty result gives an empty map.
     */
    public Map<String, List<Message>> retrieveMessagesByTimeGroupByUrl(final long time) {
        final Map<String, List<Message>> messagesMap = new HashMap<String, List<Message>>();

        final List<Message> all = retrieveMessagesByTime(time);

        for (Message msg : all) {
            final String key = msg.getUrl();
            final List<Message> value = messagesMap.get(key);
            if (value != null) {
                    value.add(msg);
            }
            else {
                final List<Message> newValue = new ArrayList<Message>();
                newValue.add(msg);
                messagesMap.put(key, newValue);
            }

        }

        return messagesMap;
    }

    public void insertMessage(final Message message) {
        with(
                getWritableDatabase(),
                new Transaction() {
                    @Override
                    public void execute(SQLiteDatabase db) {
                            // The generated row id is written back into the caller's Message.
                            // db.insert returns -1 on failure, which matches the id of a message
                            // that was never inserted.
                            message.mId = db.insert(
                                    Message.TABLE_NAME,
                                    null,
                                    message.toContentValues());
                    }
                }
        );
    }

    public void removeMessage(final Message message) {
        with(
                getWritableDatabase(),
                new Transaction() {
                    @Override
                    public void execute(SQLiteDatabase db) {
                        // Rows are matched by id only. A message with id -1 matches no row, so
                        // nothing is deleted.
                        db.delete(
                                Message.TABLE_NAME,
                                BaseColumns._ID + "= ?",
                                new String[]{
                                    Long.toString(message.getId())
                                });
                    }
                }
        );
    }

    /**
     * Uses a strict "greater than", which is the complement of the "<=" filter for due messages.
     * Rows are sorted by send_at with LIMIT 1 to pick the earliest future message. Returns null
     * when no later message exists.
     */
    public Message retrieveNextMessageByTime(final long time) {
        List<Message> messages = with(
                getReadableDatabase(),
                new Query() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {
                        return db.query(
                                Message.TABLE_NAME,
                                Message.COLUMN_PROJECTION,
                                Message.COLUMN_SEND_AT + " > ?",
                                new String[]{
                                    Long.toString(time)
                                },
                                null,
                                null,
                                Message.COLUMN_SEND_AT + " ASC",
                                "1"
                        );
                    }
                }
        );
        return messages.size() == 0 ? null : messages.get(0);
    }

    public void rescheduleMessage(final Message message, final long when) {
        with(
                getWritableDatabase(),
                new Transaction() {
                    @Override
                    public void execute(SQLiteDatabase db) {
                        // The caller's object is changed before the update runs, so it shows the
                        // new retry count and time even if no row matches.
                        message.mRetries++;
                        message.mSendAt = when;
                        db.update(
                                Message.TABLE_NAME,
                                message.toContentValues(),
                                BaseColumns._ID + "= ?",
                                new String[]{
                                        Long.toString(message.getId())
                                });
                    }
                }
        );
    }

    private static interface Query {
        public Cursor query(SQLiteDatabase db);
    }

    private static interface Transaction {
        public void execute(SQLiteDatabase db);
    }

    private static List<Message> consumeCursor(Cursor cursor) {
        List<Message> messages = new ArrayList<Message>();
        // A new cursor sits before its first row, so moveToNext has to be called before each read.
        while (cursor.moveToNext()) {
            messages.add(Message.fromCursor(cursor));
        }

        return messages;
    }

    /**
     * The cursor is closed before the database. Both are closed even if reading a row throws.
     */
    private static List<Message> with(SQLiteDatabase database, Query query) {
        Cursor cursor = query.query(database);
        try {
            return consumeCursor(cursor);
        }
        finally {
            cursor.close();
            database.close();
        }
    }

    /**
     * The database is closed after the transaction body runs or throws.
     */
    private static void with(SQLiteDatabase database, Transaction transaction) {

        try {
            transaction.execute(database);
        }
        finally {
            database.close();
        }
    }

    /**
     * A single table row. The id, send time and retry count can change through insert and
     * reschedule, and the other fields are fixed.
     */
    public static class Message implements BaseColumns{
        private static final String TABLE_NAME = "message";
        private static final String COLUMN_URL = "url";
        private static final String COLUMN_MESSAGE = "message";
        private static final String COLUMN_SEND_AT = "send_at";
        private static final String COLUMN_RETRIES = "retries";
        private static final String COLUMN_SUPPORTS_AGGREGATION = "supports_aggregation";

        private static final String TABLE_CREATE_V1 =
                "CREATE TABLE " + TABLE_NAME + " ("
                        + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                        + COLUMN_URL + " TEXT,"
                        + COLUMN_MESSAGE + " TEXT,"
                        + COLUMN_SEND_AT + " INTEGER,"
                        + COLUMN_RETRIES + " INTEGER"+
                        ");";
        private static final String TABLE_CREATE_V2 =
                "CREATE TABLE " + TABLE_NAME + " ("
                        + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                        + COLUMN_URL + " TEXT,"
                        + COLUMN_MESSAGE + " TEXT,"
                        + COLUMN_SEND_AT + " INTEGER,"
                        + COLUMN_RETRIES + " INTEGER,"
                        + COLUMN_SUPPORTS_AGGREGATION + " INTEGER"
                        + ");";

        /**
         * DEFAULT 0 makes rows that existed before the upgrade read as not supporting aggregation.
         */
        private static final String V2_ADD_SUPPORTS_AGGREGATION_COLUMN =
                "ALTER TABLE " + TABLE_NAME + " "
                        + "ADD COLUMN " + COLUMN_SUPPORTS_AGGREGATION + " INTEGER DEFAULT 0"
                        + ";";

        /**
         * fromCursor looks columns up by name, so the order here does not have to match its
         * argument order.
         */
        private static final String[] COLUMN_PROJECTION =
                new String[]{
                        BaseColumns._ID,
                        COLUMN_URL,
                        COLUMN_MESSAGE,
                        COLUMN_SEND_AT,
                        COLUMN_RETRIES,
                        COLUMN_SUPPORTS_AGGREGATION
                };

        private long mId;
        private final String mUrl;
        private final String mMessage;
        private long mSendAt;
        private int mRetries;
        private final boolean mSupportsAggregation;

        private Message(long id, String url, String message, long sendAt, int retries, boolean supportsAggregation) {
            mId = id;
            mUrl = url;
            mMessage = message;
            mSendAt = sendAt;
            mRetries = retries;
            mSupportsAggregation = supportsAggregation;
        }

        /**
         * New messages start with id -1 and zero retries until insertMessage assigns the real row
         * id.
         */
        public Message(String url, String message, long sendAt, boolean supportsAggregation) {
            this(-1, url, message, sendAt, 0, supportsAggregation);
        }

        private long getId() {
            return mId;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getMessage() {
            return mMessage;
        }

        public long getSendAt() {
            return mSendAt;
        }

        public int getRetries() {
            return mRetries;
        }

        public boolean supportsAggregation() {
            return mSupportsAggregation;
        }

        private ContentValues toContentValues() {
            ContentValues assignments = new ContentValues();
            assignments.put(Message.COLUMN_URL, mUrl);
            assignments.put(Message.COLUMN_MESSAGE, mMessage);
            assignments.put(Message.COLUMN_SEND_AT, mSendAt);
            assignments.put(Message.COLUMN_RETRIES, mRetries);
            // SQLite has no boolean type, so the flag is stored as 1 or 0, and fromCursor reads
            // any nonzero value as true.
            assignments.put(Message.COLUMN_SUPPORTS_AGGREGATION, mSupportsAggregation ? 1 : 0);

            return assignments;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof Message))
                return false;
            Message other = (Message) obj;
            // The id and retry count are part of equality, so a message is not equal to the same
            // message after it has been inserted or rescheduled.
            if (this.mId != other.mId)
                return false;
            if (this.mUrl == null) {
                if (other.mUrl != null)
                    return false;
            } else if (!this.mUrl.equals(other.mUrl))
                return false;
            if (this.mMessage == null) {
                if (other.mMessage != null)
                    return false;
            } else if (!this.mMessage.equals(other.mMessage))
                return false;
            if (this.mSendAt != other.mSendAt)
                return false;
            if (this.mRetries != other.mRetries)
                return false;
            if (this.mSupportsAggregation != other.mSupportsAggregation)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 13;
            int result = 91;
            // The casts keep only the low 32 bits of the long values. Equal objects still hash
            // equally, because equals compares the full values.
            result = prime * result + (int) mId;
            result = prime * result + ((mUrl == null) ? 0 : mUrl.hashCode());
            result = prime * result + ((mMessage == null) ? 0 : mMessage.hashCode());
            result = prime * result + (int) mSendAt;
            result = prime * result + mRetries;
            result = prime * result + (mSupportsAggregation ? 1 : 0);
            return result;
        }

        private static Message fromCursor(Cursor cursor) {
            return new Message(
                    cursor.getLong(cursor.getColumnIndexOrThrow(Message._ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(Message.COLUMN_URL)),
                    cursor.getString(cursor.getColumnIndexOrThrow(Message.COLUMN_MESSAGE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(Message.COLUMN_SEND_AT)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(Message.COLUMN_RETRIES)),
                    (cursor.getInt(cursor.getColumnIndexOrThrow(Message.COLUMN_SUPPORTS_AGGREGATION)) != 0));
        }
    }
}
