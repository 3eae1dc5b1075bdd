/*
 * Carries a status change for the message with a given short id, optionally with an error code and
 * detail, and can travel as a Parcel. Writing and reading use the same order: status ordinal, id,
 * error code, error detail, each as an int.
 */
package uk.vallaren.connect.messenger.model;

import android.os.Parcel;
import android.os.Parcelable;

import uk.vallaren.connect.messenger.enums.MessengerStatus;

public class TigerMessageStatusUpdate implements Parcelable {

    private MessengerStatus status;
    private short id;
    private int errorCode;
    private int errorDetail;

    public static final Creator CREATOR = new StatusUpdateCreator();

    public TigerMessageStatusUpdate(Parcel in) {
        // Reads back the ordinal written by writeToParcel as an index into
        // MessengerStatus.copyValues(), so that array must keep the constants in ordinal order.
        status = MessengerStatus.copyValues()[in.readInt()];
        // The id is widened to int when written and cut back to short here, so -5 round-trips as
        // -5.
        id = (short) in.readInt();
        errorCode = in.readInt();
        errorDetail = in.readInt();
    }

    public TigerMessageStatusUpdate(short id, MessengerStatus status) {
        this.id = id;
        this.status = status;
        errorCode = 0;
        errorDetail = 0;
    }

    public TigerMessageStatusUpdate(short id, MessengerStatus status, int errorCode, int errorDetail) {
        this.id = id;
        this.status = status;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    public MessengerStatus getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorDetail() {
        return errorDetail;
    }

    public short getId() { return id; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status.ordinal());
        dest.writeInt(id);
        dest.writeInt(errorCode);
        dest.writeInt(errorDetail);
    }
}
