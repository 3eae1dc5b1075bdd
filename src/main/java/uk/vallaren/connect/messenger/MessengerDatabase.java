/*
 * Stores messenger data in one SQLite file: messages with their parts and contacts, GPS track
 * points, race positions, and one race-update row per control or data message. Each save method
 * inserts when the object's id is 0 and copies the generated row id back, and otherwise updates
 * the row with that id. The load methods read columns by position and turn stored ordinals back
 * into enums through copyValues arrays. loadMessages fills the inbox, outbox and sent lists of the
 * TigerMessenger singleton, and loadGpsTrack fills its GPS list. Enum values are stored as
 * ordinals, so reordering enum constants changes what saved rows mean.
 */
package uk.vallaren.connect.messenger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.connect.messenger.enums.MessageType;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.BaseMessage;
import uk.vallaren.connect.messenger.model.ControlMessage;
import uk.vallaren.connect.messenger.model.DataMessage;
import uk.vallaren.connect.messenger.model.MessageContact;
import uk.vallaren.connect.messenger.model.MessagePacket;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.PositionFix;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.types.MessageStatus;

public class MessengerDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "CONNECT-DB.DB";


    public MessengerDatabase(final Context context, final int version) {
        // The version passed here decides whether the helper runs onCreate for a new file or
        // onUpgrade for an older one.
        super(context, DB_NAME, null, version);
    }


    /**
     * Returns the distinct TIME values of one tag in ascending order, as Long values. Grouping by
     * TIME removes duplicates: rows with times 100, 100 and 200 give [100, 200].
     */
    public List getRaceTimes(final int tag) {

        final ArrayList<Long> results = new ArrayList();

        final SQLiteDatabase db = getReadableDatabase();

        final Cursor cursor = db.query("RACE_POSITION", new String[]{"TIME"}, "TAG=" + tag, null, "TIME", null, "TIME",
                null);

        while (cursor.moveToNext()) {
            results.add(cursor.getLong(0));
        }

        cursor.close();
        return results;
    }


    /**
     * Columns are read by position: RACE_POSITION_ID goes into id, TAG into tag, TIME into
     * time, AGE into age and MARKER into team id. saveRacePosition
     * writes with the same mapping, so the two must change together. Grouping by MARKER and TIME
     * keeps one row per marker.
     */
    public List getRacePositions(final int tag, final long time) {

        final ArrayList<PositionFix> results = new ArrayList();

        final SQLiteDatabase db = getReadableDatabase();

        // Both tag and time must match exactly, so a time that no row holds gives an empty list. A
        // time taken from getRaceTimes for the same tag matched at least one row when that list
        // was read.
        final Cursor cursor = db.query("RACE_POSITION", new String[]{"RACE_POSITION_ID", "TAG", "TIME", "AGE",
                "MARKER", "LAT", "LNG"}, "TAG=" + tag + " AND TIME =" + time, null, "MARKER,TIME", null, "TIME", null);

        while (cursor.moveToNext()) {

            final PositionFix fix = new PositionFix();

            fix.setId(cursor.getLong(0));
            fix.setTag(cursor.getInt(1));
            fix.setTime(cursor.getLong(2));
            fix.setAge(cursor.getInt(3));
            fix.setTeamId(cursor.getInt(4));
            fix.setLatitude(cursor.getDouble(5));
            fix.setLongitude(cursor.getDouble(6));

            results.add(fix);
        }

        cursor.close();
        return results;
    }


    /**
     * Rebuilds every stored message and appends it to a folder list of TigerMessenger, then loads
     * its parts, contacts and race-update values. The lists are not cleared first, so each call
     * adds to whatever they already hold.
     */
    public void loadMessages() {

        final SQLiteDatabase db = getReadableDatabase();

        // The indexes used below follow this column order. CONVERSATION is index 7, FOLDER is
        // index 8 and ACT_ID is index 10, and ACT_ID ends up as the message text. With MESSAGE_ID
        // DESC, the newest ids reach the lists first.
        final Cursor cursor = db.query("MESSAGE", new String[]{
                        "MESSAGE_ID",
                        "TYPE",
                        "DIRECTION",
                        "STATUS",
                        "READ_STATUS",
                        "COMPLETENESS",
                        "RECEIVED",
                        "CONVERSATION",
                        "FOLDER",
                        "ENCODING",
                        "ACT_ID"
                }, null, null, null, null,
                "MESSAGE_ID DESC", null);

        while (cursor.moveToNext()) {

            // The encoding is read first because createMessage needs it together with the type.
            // Each stored ordinal indexes a copyValues array, so a value outside that enum's range
            // throws ArrayIndexOutOfBoundsException.
            final MessageEncoding encoding = MessageEncoding.copyValues()[cursor.getInt(9)];

            final BaseMessage message = MessageTypes.createMessage(MessageType.copyValues()[cursor.getInt(1)],
                    encoding);

            message.setId(cursor.getLong(0));
            message.setDirection(MessageDirection.copyValues()[cursor.getInt(2)]);
            message.setStatus(MessageStatus.copyValues()[cursor.getInt(3)]);
            message.setReadStatus(MessageReadStatus.copyValues()[cursor.getInt(4)]);
            message.setCompleteness(MessageCompleteness.copyValues()[cursor.getInt(5)]);
            message.setDate(new Date(cursor.getLong(6)));
            message.setIndex(cursor.getShort(7));
            message.setChannel(encoding);
            message.setText(cursor.getString(10));

            // The FOLDER ordinal chooses the list. A value that matches none of the three folders
            // leaves the message out of every list, but its parts and contacts are still read
            // below.
            if (cursor.getInt(8) == MessengerFolder.MessengerFolderInbox.ordinal()) {
                TigerMessenger.getInstance().getInboxMessages().add(message);
            } else if (cursor.getInt(8) == MessengerFolder.MessengerFolderOutbox.ordinal()) {
                TigerMessenger.getInstance().getOutboxMessages().add(message);
            } else if (cursor.getInt(8) == MessengerFolder.MessengerFolderSent.ordinal()) {
                TigerMessenger.getInstance().getSentMessages().add(message);
            }

            // try to load part
            final Cursor part = db.query("MESSAGE_PART", new String[]{
                            "MESSAGE_PART_ID",
                            "PARENT",
                            "CREATED",
                            "MESSAGE_ID",
                            "DATA",
                            "SEQUENECE",
                            "STATUS",
                    }, "PARENT=" + message.getId(), null, null, null,
                    "SEQUENECE", null);

            while (part.moveToNext()) {

                MessagePart messagePart;

                // Text messages get MessagePacket parts and every other type gets plain
                // MessagePart. In both cases the object is built from the DATA blob at index 4.
                if (message instanceof TextMessage) {
                    messagePart = new MessagePacket(part.getBlob(4));
                } else {
                    messagePart = new MessagePart(part.getBlob(4));
                }

                messagePart.setId(part.getLong(0));
                messagePart.setMessage(message);
                messagePart.setTimestamp(new Date(part.getLong(2)));
                messagePart.setMessageRef(part.getShort(3));
                messagePart.setIndex(part.getShort(5));
                messagePart.setStatus(MessageStatus.copyValues()[part.getInt(6)]);

                message.putPart(messagePart, messagePart.getIndex());
            }

            part.close();

            // Only text messages have contacts. Ordering by the autoincrement id returns them in
            // the order they were first inserted.
            if (message instanceof TextMessage) {
                final Cursor contact = db.query("TEXT_MESSAGE_CONTACT", new String[]{
                                "TEXT_MESSAGE_CONTACT_ID",
                                "NAME",
                                "ADDRESS",
                                "TYPE",
                                "LOOKUP"
                        }, "MESSAGE=" + message.getId(), null, null, null,
                        "TEXT_MESSAGE_CONTACT_ID", null);

                while (contact.moveToNext()) {

                    final MessageContact messageContact = new MessageContact();

                    messageContact.setId(contact.getLong(0));
                    messageContact.setName(contact.getString(1));
                    messageContact.setAddress(contact.getString(2));
                    messageContact.setType(TextMessageContactType.copyValues()[contact.getInt(3)]);
                    messageContact.setLookupStatus(TextMessageContactLookup.copyValues()[contact.getInt(4)]);

                    ((TextMessage) message).getContacts().add(messageContact);
                }

                contact.close();
            }

            // If this query fails, the exception is printed and loading goes on, so the message
            // stays in its list without a value.
            try {
                if (message instanceof ControlMessage) {
                    final Cursor control = db.query("MESSAGE_RACE_UPDATE", new String[]{
                                    "MESSAGE_ID",
                                    "TAG",
                                    "TIME"
                            }, "MESSAGE_ID=" + message.getId(), null, null, null,
                            null, null);

                    // MESSAGE_ID is the primary key of MESSAGE_RACE_UPDATE, so there is at most
                    // one row. For a control message TAG holds value and TIME is written as 0 by
                    // saveMessage.
                    while (control.moveToNext()) {
                        ((ControlMessage) message).value = control.getInt(1);
                    }

                    control.close();
                }
            } catch (final Exception ex) {
                ex.printStackTrace();

            }

            try {
                if (message instanceof DataMessage) {
                    final Cursor control = db.query("MESSAGE_RACE_UPDATE", new String[]{
                                    "MESSAGE_ID",
                                    "TAG",
                                    "TIME"
                            }, "MESSAGE_ID=" + message.getId(), null, null, null,
                            null, null);

                    // For data messages, TAG holds tag and TIME holds startTime. deleteMessage
                    // uses this same pair to find the related RACE_POSITION rows.
                    while (control.moveToNext()) {
                        ((DataMessage) message).tag = control.getInt(1);
                        ((DataMessage) message).startTime = control.getLong(2);
                    }

                    control.close();
                }
            } catch (final Exception ex) {
                ex.printStackTrace();

            }

        }

        cursor.close();
    }


    /**
     * A null location is ignored. Accuracy goes into both VAC and HAC, and loadGpsTrack reads
     * neither of them back.
     */
    public void saveLocation(final Location location) {
        if (location != null) {
            final SQLiteDatabase db = getWritableDatabase();

            final ContentValues values = new ContentValues();

            values.put("LAT", location.getLatitude());
            values.put("LNG", location.getLongitude());
            values.put("ALT", location.getAltitude());
            values.put("VAC", location.getAccuracy());
            values.put("HAC", location.getAccuracy());
            values.put("TIME", location.getTime());
            values.put("SPEED", location.getSpeed());
            values.put("COURSE", location.getBearing());

            // GPS_ID is assigned by autoincrement, and the new id is not kept on the Location.
            db.insert("GPS", null, values);
        }


    }


    /**
     * Removes the message row and its parts and contacts by id. For data messages it also removes
     * race positions whose TAG and TIME equal tag and startTime.
     */
    public void deleteMessage(final BaseMessage message) {
        if (message != null) {
            final SQLiteDatabase db = getReadableDatabase();
            db.delete("MESSAGE", "MESSAGE_ID=" + message.getId(), null);
            db.delete("MESSAGE_PART", "PARENT=" + message.getId(), null);
            db.delete("TEXT_MESSAGE_CONTACT", "MESSAGE=" + message.getId(), null);

            if (message instanceof DataMessage) {
                DataMessage data = (DataMessage) message;
                db.delete("RACE_POSITION", "`TAG` = " + data.tag + " AND `TIME` = " + data.startTime, null);
            }
        }
    }


    /**
     * Writes the message row first because its id is the link that parts (PARENT), contacts
     * (MESSAGE) and the race-update row (MESSAGE_ID) refer to. For example, a new message with id
     * 0 is inserted, receives id 12 and sets it on itself, and then every part is written with
     * PARENT=12. The folder argument alone decides the FOLDER column.
     */
    public void saveMessage(final BaseMessage message, final MessengerFolder folder) {

        if (message != null) {
            Log.i("TigerDatabase", "updateTextMessage " + message);

            final SQLiteDatabase db = getReadableDatabase();

            final ContentValues values = new ContentValues();

            // The type ordinal comes from MessageTypes.getMessageType, and loadMessages passes it
            // back into MessageTypes.createMessage, so both must agree on the MessageType order.
            values.put("TYPE", MessageTypes.getMessageType(message).ordinal());
            values.put("DIRECTION", message.getDirection().ordinal());
            values.put("STATUS", message.getStatus().ordinal());
            values.put("READ_STATUS", message.getReadStatus().ordinal());
            values.put("COMPLETENESS", message.getCompleteness().ordinal());
            values.put("RECEIVED", message.getDate().getTime());
            values.put("CONVERSATION", message.getIndex());
            values.put("FOLDER", folder.ordinal());
            values.put("ENCODING", message.getChannel().ordinal());
            values.put("ACT_ID", message.getText());


            // An id of 0 means the message has not been stored yet. After the insert the object
            // holds its row id, so saving it again updates that row instead of adding another.
            if (message.getId() == 0) {
                final long id = db.insert("MESSAGE", null, values);
                message.setId(id);

            } else {
                db.update("MESSAGE", values, "MESSAGE_ID=" + message.getId(), null);
            }

            // Each part follows the same rule by its own id: id 0 inserts and takes the new
            // MESSAGE_PART_ID, and any other id updates that row.
            for (final MessagePart part : (ArrayList<MessagePart>) message.getParts()) {
                final ContentValues packet = new ContentValues();

                packet.put("PARENT", message.getId());
                packet.put("CREATED", part.getTimestamp().getTime());
                packet.put("MESSAGE_ID", part.getMessageRef());
                packet.put("DATA", part.getData());
                packet.put("SEQUENECE", part.getIndex());
                packet.put("STATUS", part.getStatus().ordinal());

                if (part.getId() == 0) {
                    final long id = db.insert("MESSAGE_PART", null, packet);
                    part.setId(id);
                } else {
                    db.update("MESSAGE_PART", packet, "MESSAGE_PART_ID=" + part.getId(), null);
                }
            }

            if (message instanceof TextMessage) {
                // Contacts follow the same insert-or-update rule, keyed by TEXT_MESSAGE_CONTACT_ID
                // and linked to the message through the MESSAGE column.
                for (final MessageContact contact : (ArrayList<MessageContact>) ((TextMessage) message).getContacts()) {

                    final ContentValues address = new ContentValues();
                    address.put("MESSAGE", message.getId());
                    address.put("NAME", contact.getName());
                    address.put("ADDRESS", contact.getAddress());
                    address.put("TYPE", contact.getType().ordinal());
                    address.put("LOOKUP", contact.getLookupStatus().ordinal());

                    if (contact.getId() == 0) {
                        final long id = db.insert("TEXT_MESSAGE_CONTACT", null, address);
                        contact.setId(id);
                    } else {
                        db.update("TEXT_MESSAGE_CONTACT", address, "TEXT_MESSAGE_CONTACT_ID=" + contact.getId(), null);
                    }

                }
            }

            if (message instanceof ControlMessage) {
                ControlMessage control = (ControlMessage) message;

                final ContentValues raceUpdate = new ContentValues();
                raceUpdate.put("MESSAGE_ID", control.getId());
                raceUpdate.put("TAG", control.value);
                raceUpdate.put("TIME", 0);


                // CONFLICT_REPLACE on the MESSAGE_ID primary key means that saving the same
                // message again replaces its single race-update row rather than adding one.
                db.insertWithOnConflict("MESSAGE_RACE_UPDATE", null, raceUpdate, SQLiteDatabase.CONFLICT_REPLACE);
            }

            if (message instanceof DataMessage) {
                DataMessage data = (DataMessage) message;

                final ContentValues raceUpdate = new ContentValues();
                raceUpdate.put("MESSAGE_ID", data.getId());
                raceUpdate.put("TAG", data.tag);
                // TAG and TIME hold tag and startTime. loadMessages reads them back, and
                // deleteMessage uses them to find race positions.
                raceUpdate.put("TIME", data.startTime);

                db.insertWithOnConflict("MESSAGE_RACE_UPDATE", null, raceUpdate, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }


    /**
     * Mirrors getRacePositions: tag goes to TAG, time to TIME, age to AGE and team id to
     * MARKER. The id field carries the row id: 0 inserts and receives the new
     * id, and any other value updates that row.
     */
    public void saveRacePosition(final PositionFix position) {
        final SQLiteDatabase db = getWritableDatabase();

        final ContentValues values = new ContentValues();

        values.put("TAG", position.getTag());
        values.put("TIME", position.getTime());
        values.put("AGE", position.getAge());
        values.put("MARKER", position.getTeamId());
        values.put("LAT", position.getLatitude());
        values.put("LNG", position.getLongitude());

        if (position.getId() == 0) {
            final long id = db.insert("RACE_POSITION", null, values);
            position.setId(id);

        } else {
            db.update("RACE_POSITION", values, "RACE_POSITION_ID=" + position.getId(), null);
        }

    }


    /**
     * Empties the in-memory GPS list and refills it from the table, newest TIME first. Accuracy is
     * set to 0 because VAC and HAC are not read, and every Location gets the provider name
     * "CONNECT".
     */
    public void loadGpsTrack() {

        final SQLiteDatabase db = getReadableDatabase();

        TigerMessenger.getInstance().getGpsLocations().clear();

        final Cursor cursor = db.query("GPS", new String[]{
                        "LAT",
                        "LNG",
                        "ALT",
                        "VAC",
                        "HAC",
                        "TIME",
                        "SPEED",
                        "COURSE"
                }, null, null, null, null,
                "TIME DESC", null);

        while (cursor.moveToNext()) {
            final Location location = new Location("CONNECT");
            location.setAccuracy(0F);
            location.setLatitude(cursor.getDouble(0));
            location.setLongitude(cursor.getDouble(1));
            location.setAltitude(cursor.getDouble(2));
            location.setTime(cursor.getLong(5));
            location.setSpeed(cursor.getFloat(6));
            location.setBearing(cursor.getFloat(7));

            TigerMessenger.getInstance().getGpsLocations().add(location);
        }
        cursor.close();
    }


    /**
     * The in-memory list is cleared as well as the table, so both stay empty until new points
     * arrive.
     */
    public void clearGpsTrack() {
        TigerMessenger.getInstance().getGpsLocations().clear();
        final SQLiteDatabase db = getWritableDatabase();
        db.delete("GPS", null, null);
    }


    /**
     * GPS_ID is not loaded, so the point is found by its TIME.
     */
    public void deleteLocation(final Location location) {
        final SQLiteDatabase db = getWritableDatabase();
        // Every row with that exact TIME is removed, so two points stored with the same time are
        // both deleted. The time is passed as a bound argument, not joined into the SQL text.
        db.delete("GPS", "TIME=?", new String[]{String.valueOf(location.getTime())});
    }


    /**
     * Only message rows, parts and contacts are removed. MESSAGE_RACE_UPDATE and RACE_POSITION
     * rows stay.
     */
    public void clearMessages() {
        final SQLiteDatabase db = getWritableDatabase();
        db.delete("MESSAGE", null, null);
        db.delete("MESSAGE_PART", null, null);
        db.delete("TEXT_MESSAGE_CONTACT", null, null);
    }


    public void clearRacePositions() {
        final SQLiteDatabase db = getWritableDatabase();
        db.delete("RACE_POSITION", null, null);
    }


    /**
     * Runs when the database file does not yet exist and creates all six tables. All statements
     * share one try block, so an SQLException in one statement is logged and the later statements
     * are skipped.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {

        Log.e("TigerDatabase", "DB OC");

        try {

            // MESSAGE holds the MESSAGE_ID of the owning message, and deleteMessage and
            // loadMessages select contacts by it.
            db.execSQL("CREATE TABLE IF NOT EXISTS `TEXT_MESSAGE_CONTACT` (" +
                    " `TEXT_MESSAGE_CONTACT_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `MESSAGE`\tINTEGER, " +
                    "`NAME`\tTEXT, `ADDRESS`\tTEXT, `TYPE`\tINTEGER, `LOOKUP`\tINTEGER );" +
                    " ");

            db.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE_PART` (" +
                    " `MESSAGE_PART_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    " `PARENT`\tINTEGER NOT NULL, `CREATED`\tINTEGER, `MESSAGE_ID`\tINTEGER, `DATA`\tBLOB," +
                    " `SEQUENECE`\tINTEGER, `STATUS`\tINTEGER );");

            db.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE` (" +
                    " `MESSAGE_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    " `TYPE`\tINTEGER NOT NULL, `DIRECTION`\tINTEGER," +
                    " `STATUS`\tINTEGER, `READ_STATUS`\tINTEGER, `COMPLETENESS`\tINTEGER," +
                    " `CONVERSATION`\tINTEGER, `DATA`\tBLOB, `RECEIVED`\tINTEGER, `FOLDER`\tINTEGER NOT NULL," +
                    " `ENCODING`\tINTEGER DEFAULT 0, " +
                    "`ACT_ID`\tTEXT DEFAULT NULL " +
                    "); ");

            db.execSQL("CREATE TABLE IF NOT EXISTS `GPS` (" +
                    " `GPS_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    " `LAT`       REAL," +
                    " `LNG`       REAL," +
                    " `ALT`       REAL," +
                    " `VAC`       REAL," +
                    " `HAC`       REAL," +
                    " `TIME`      INTEGER," +
                    " `SPEED`     REAL," +
                    " `COURSE`    REAL " +
                    ");" +
                    " ");

            db.execSQL("CREATE TABLE IF NOT EXISTS `RACE_POSITION` (" +
                    "`RACE_POSITION_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "`TAG`               INTEGER," +
                    " `TIME`              INTEGER, " +
                    "`AGE`               INTEGER," +
                    " `MARKER`            INTEGER, " +
                    "`LAT`               REAL," +
                    " `LNG`               REAL" +
                    " );");

            // MESSAGE_ID here is a plain primary key without autoincrement. It holds the owning
            // message's id and allows one row per message, which is what makes CONFLICT_REPLACE in
            // saveMessage replace the row.
            db.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE_RACE_UPDATE` (" +
                    "`MESSAGE_ID`        INTEGER NOT NULL PRIMARY KEY," +
                    "`TAG`               INTEGER," +
                    "`TIME`              INTEGER)");

        } catch (final SQLException e) {
            Log.e("TigerDatabase", e.toString());
        }
    }


    /**
     * IF NOT EXISTS lets the two race tables be created safely on every upgrade. Each ALTER has
     * its own try block, so a failure in one does not stop the other.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

        Log.e("TigerDatabase", "DB UP [" + oldVersion + " to " + newVersion + "]");

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS `RACE_POSITION` (" +
                    "`RACE_POSITION_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                    "`TAG`               INTEGER," +
                    " `TIME`              INTEGER, " +
                    "`AGE`               INTEGER," +
                    " `MARKER`            INTEGER, " +
                    "`LAT`               REAL," +
                    " `LNG`               REAL" +
                    " );");

            db.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE_RACE_UPDATE` (" +
                    "`MESSAGE_ID`        INTEGER NOT NULL PRIMARY KEY," +
                    "`TAG`               INTEGER," +
                    "`TIME`              INTEGER)");
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        // Only newVersion is checked. For example, going from version 4 to 5 runs both ALTERs: the
        // ENCODING one throws because the column already exists, that exception is printed, and
        // ACT_ID is still added.
        if (newVersion >= 4) {
            try {
                db.execSQL("ALTER TABLE `MESSAGE` ADD COLUMN `ENCODING` INTEGER DEFAULT 0;");
            } catch (final SQLException e) {
                e.printStackTrace();
            }
        }

        if (newVersion >= 5) {
            try {
                db.execSQL("ALTER TABLE `MESSAGE` ADD COLUMN `ACT_ID` TEXT DEFAULT NULL;");
            } catch (final SQLException e) {
                e.printStackTrace();
            }
        }

    }
}
