/*
 * Holds a doctor's name, speciality, avatar and hash as nullable strings, and lets them pass
 * through an Android Parcel. writeToParcel writes the four fields in a fixed order, and CREATOR
 * reads them back in that same order, so the two must change together.
 */
package com.seldano.videocall.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Doctor(
    val name: String?,
    val speciality: String?,
    val avatar: String?,
    val hash: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(speciality)
        dest.writeString(avatar)
        dest.writeString(hash)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Doctor> {
            // The reads must match writeToParcel's order exactly, or values land in the wrong
            // fields; nulls written by writeString come back as null.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                Doctor(
                    name = readString(),
                    speciality = readString(),
                    avatar = readString(),
                    hash = readString()
                )
            }

            override fun newArray(size: Int): Array<Doctor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
