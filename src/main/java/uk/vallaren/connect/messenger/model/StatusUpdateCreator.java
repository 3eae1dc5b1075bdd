/*
 * Rebuilds TigerMessageStatusUpdate objects for Android's Parcelable mechanism. createFromParcel
 * passes the parcel to the class's reading constructor, and newArray returns a typed array of the
 * requested size with every slot null.
 */
package uk.vallaren.connect.messenger.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusUpdateCreator implements Parcelable.Creator {

        public TigerMessageStatusUpdate parseParcel(Parcel source) {
            return new TigerMessageStatusUpdate(source);
        }

        public TigerMessageStatusUpdate[] createArray(int size) {
            return new TigerMessageStatusUpdate[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
}
