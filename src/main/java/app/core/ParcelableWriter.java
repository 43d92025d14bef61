/*
 * Writes a Parcelable with a leading int 1 before its own fields, using zero flags.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public final class ParcelableWriter {
    static {
        ParcelableWriter.class.getClassLoader();
    }

    public static void writeParcelable(Parcel out, Parcelable p) {
        out.writeInt(1);
        p.writeToParcel(out, 0);
    }
}
