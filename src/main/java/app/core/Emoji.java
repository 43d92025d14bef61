/*
 * Parcelable value holding one emoji's text plus a category number and a shortcut character.
 * Instances come from the no-arg constructor, from a string, from a single char or from a Unicode
 * code point, and travel through Android parcels via CREATOR. Equality and hashing look only at
 * the text.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public class Emoji implements Parcelable {
    public static final Parcelable.Creator<Emoji> CREATOR = new Parcelable.Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel parcel) {
            return new Emoji(parcel);
        }

        @Override
        public Emoji[] newArray(int i) {
            return new Emoji[i];
        }
    };
    public int category;
    public char shortcut;
    public String text;

    public Emoji() {
    }

    public Emoji(String str) {
        this.text = str;
    }

    /**
     * Reads fields in the same order writeToParcel writes them (int, int, string); changing either
     * order breaks round-tripping.
     */
    public Emoji(Parcel parcel) {
        this.category = parcel.readInt();
        // The shortcut was written widened to an int, so narrowing back to char restores it.
        this.shortcut = (char) parcel.readInt();
        this.text = parcel.readString();
    }

    public static Emoji fromChar(char c) {
        Emoji emoji = new Emoji();
        emoji.text = Character.toString(c);
        return emoji;
    }

    public static Emoji fromCode(int i) {
        Emoji emoji = new Emoji();
        // A code point in the Basic Multilingual Plane needs one char, otherwise a surrogate pair:
        // 0xFFFF gives a one-char string, 0x10000 gives two chars.
        emoji.text = Character.charCount(i) == 1 ? String.valueOf((char) i) : new String(Character.toChars(i));
        return emoji;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Category and shortcut are ignored, so two emojis with the same text but different categories
     * are equal; text must be non-null on this instance.
     */
    public boolean equals(Object obj) {
        return (obj instanceof Emoji) && this.text.equals(((Emoji) obj).text);
    }

    public int hashCode() {
        return this.text.hashCode();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.category);
        parcel.writeInt(this.shortcut);
        parcel.writeString(this.text);
    }
}
