/*
 * Carries an IntentSender, an optional fill-in Intent and two flag ints as one Parcelable value,
 * so the request can be written to a Parcel and rebuilt from it. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class IntentSenderRequest implements Parcelable {

    public final IntentSender intentSender;

    public final Intent fillInIntent;

    public final int flagsMask;

    public final int flagsValues;

    public IntentSenderRequest(IntentSender intentSender,
                                Intent fillInIntent,
                                int flagsMask,
                                int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads back in exactly this sequence, so the order here must not
        // change.
        parcel.writeParcelable(intentSender, i);
        parcel.writeParcelable(fillInIntent, i);
        parcel.writeInt(flagsMask);
        parcel.writeInt(flagsValues);
    }

    /**
     * Static field Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<IntentSenderRequest> CREATOR =
        new Creator<IntentSenderRequest>() {
            @Override
            public IntentSenderRequest createFromParcel(Parcel parcel) {
                return new IntentSenderRequest(parcel);
            }

            @Override
            public IntentSenderRequest[] newArray(int size) {
                return new IntentSenderRequest[size];
            }
        };

    public IntentSenderRequest(Parcel parcel) {
        // Each parcelable is read with its own class's loader.
        intentSender = (IntentSender) parcel.readParcelable(IntentSender.class.getClassLoader());
        fillInIntent = parcel.readParcelable(Intent.class.getClassLoader());
        flagsMask = parcel.readInt();
        flagsValues = parcel.readInt();
    }
}
