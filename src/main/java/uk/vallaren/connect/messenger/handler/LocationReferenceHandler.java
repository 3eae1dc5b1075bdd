/*
 * Decodes a race update response payload into position fixes for many teams and stores them, then
 * puts an inbound data message with the tag and reference time at the front of the inbox. A
 * 15-byte header gives a tag, a reference day and hour in UTC, a reference latitude and longitude,
 * and a scale. Each following 6-byte record holds a team id, an age and two 16-bit offsets from
 * that reference. The handler also sets credits for the caller to read.
 */
package uk.vallaren.connect.messenger.handler;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessageEncoding;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.model.DataMessage;
import uk.vallaren.connect.messenger.model.PositionFix;

public class LocationReferenceHandler extends MessageHandler {
    /**
     * Builds a UTC date in the current year from a day of the year and an hour; the time fields
     * are zeroed first so that the current clock's minutes and seconds do not carry into the
     * result.
     */
    private Date buildDate(int referenceDay, int referenceHour) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.set(Calendar.DAY_OF_YEAR, referenceDay);
        calendar.set(Calendar.HOUR_OF_DAY, referenceHour);

        return calendar.getTime();
    }

    @Override
    public Boolean handle(short messageRef, byte[] payload) {
        // Anything shorter than the 15-byte header is rejected before any state changes.
        if (payload == null || payload.length < 15) {
            return false;
        }

        TigerMessenger messenger = TigerMessenger.getInstance();

        DataMessage dataMessage = new DataMessage(MessageEncoding.MessageEncodingLatin1);
        dataMessage.setReadStatus(MessageReadStatus.MessageReadStatusUnRead);
        dataMessage.setDirection(MessageDirection.MessageDirectionInbound);
        dataMessage.setDate(new Date());
        dataMessage.setCompleteness(MessageCompleteness.MessageCompletenessFull);
        dataMessage.setIndex((short) 0);

        // Bytes 2 to 4 form a 24-bit big-endian tag. Bytes 0 and 1 are not read here.
        int tag = ((payload[2] & 0xFF) << 16) + ((payload[3] & 0xFF) << 8) + (payload[4] & 0xFF);

        // The day is 9 bits, byte 5 shifted left by one plus the top bit of byte 6; the hour is
        // the low 5 bits of byte 6.
        int referenceDay = ((payload[5] & 0xFF) << 1) + ((payload[6] & 0xFF) >> 7);
        int referenceHour = (payload[6] & 0x1F);
        // Latitude is 25 bits across bytes 7 to 10 (the top bit of byte 10), in units of 1/100000
        // degree, offset by 90; for example, a raw value of 9000000 gives 0 degrees.
        double referenceLat = ((((payload[7] & 0xFF) << 17) + ((payload[8] & 0xFF) << 9) + ((payload[9] & 0xFF) << 1) + ((payload[10] & 0x80) >> 7)) / 100000D) - 90D;
        // Longitude is the next 26 bits: the low 7 bits of byte 10, bytes 11 and 12, and the top 3
        // bits of byte 13, offset by 180.
        double referenceLon = ((((payload[10] & 0x7F) << 19) + ((payload[11] & 0xFF) << 11) + ((payload[12] & 0xFF) << 3) + ((payload[13] & 0xE0) >> 5)) / 100000D) - 180D;
        Date referenceDate = buildDate(referenceDay, referenceHour);
        Log.i("ZZZ", "REFERENCE " + referenceDate + "  " + tag + " " + referenceDay + " " + referenceHour + " " + referenceLat + " " + referenceLon);
        // Byte 14 divided by 6 is the span in degrees that a full 16-bit offset covers; for
        // example, 30 gives 5 degrees.
        double maxMinDiff = (payload[14] & 0xFF) / 6F;

        // Credits are 2 when no race positions are stored for this tag and time, and 0 otherwise.
        if (messenger.getRacePositions(tag, referenceDate.getTime()).size() == 0) {
            credits = 2;
        }
        else {
            credits = 0;
        }

        // Records start right after the 15-byte header.
        int offset = 15;

        // Each 6-byte record holds a position relative to the reference point
        while (offset < payload.length - 2 && offset + 6 <= payload.length) {
            // The team id is 9 bits: the record's first byte shifted left by one, plus the top
            // bit of its second byte.
            int identifier = (payload[offset] & 0xFF) << 1;
            int teamId = ((payload[offset+1] & 0x80) >> 7) + identifier;
            // Bit 6 of the record's second byte selects the age unit. When the bit is clear, the
            // low 6 bits are multiplied by 60; when it is set, they are used as they are. For
            // example, 5 gives 300 when the bit is clear.
            int first = payload[offset+1] & 0x40;
            int second = payload[offset+1] & 0x3F;
            int age = (first == 0) ? second * 60 : second;
            double xco = (((payload[offset + 2] & 0xFF) << 8) + (payload[offset + 3] & 0xFF));
            double yco = (((payload[offset + 4] & 0xFF) << 8) + (payload[offset + 5] & 0xFF));

            // Each offset is its share of 65535 times the span, added to the reference; for
            // example, an offset of 65535 with a span of 5 lands 5 degrees above the reference
            // latitude.
            double realLat = (xco / 65535D) * maxMinDiff + referenceLat;
            double realLon = (yco / 65535D) * maxMinDiff + referenceLon;

            PositionFix positionFix = new PositionFix();
            positionFix.setLatitude(realLat);
            positionFix.setLongitude(realLon);
            // Every fix in a payload gets the same reference time, and each fix keeps its own age.
            positionFix.setTime(referenceDate.getTime());
            positionFix.setAge(age);
            positionFix.setTeamId(teamId);
            positionFix.setTag(tag);
            messenger.saveRacePosition(positionFix);

            offset += 6;
        }

        dataMessage.tag = tag;
        dataMessage.startTime = referenceDate.getTime();

        // The data message goes to the front of the in-memory inbox and is also saved to the inbox
        // folder.
        messenger.getInboxMessages().add(0, dataMessage);
        messenger.saveMessage(dataMessage, MessengerFolder.MessengerFolderInbox);

        return true;
    }
}
