/*
 * Holds one professional's display fields, reports PROFESSIONAL_TYPE through AdTypeProvider, and
 * implements Parcelable by hand. writeToParcel writes every field in constructor order, and
 * createFromParcel reads them back in that same order, so the two must always change together. The
 * companion CREATOR field is how Parcel reading finds the creator.
 */
package com.seldano.chat.viewentities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.core.AdType
import app.core.AdTypeProvider
@Keep
data class ProfessionalViewEntity(
    val id: String,
    val hash: String,
    val name: String?,
    val title: String?,
    val avatar: String?,
    val pendingMessages: Int,
    val schedule: String?,
    val overview: String?,
    val schedulings: String?,
    val lastMessage: String,
    val isAccesible: Boolean,
    val speciality: String,
    val idSpeciality: Int,
    val onlineResource: Int,
    val specialityIcon: Int
) : Parcelable, AdTypeProvider {

    override val type: AdType
        get() = AdType.PROFESSIONAL_TYPE

    /**
     * Returns 0 because no special contents, such as file descriptors, are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int){
        parcel.writeString(this.id)
        parcel.writeString(this.hash)
        parcel.writeString(this.name)
        parcel.writeString(this.title)
        parcel.writeString(this.avatar)
        parcel.writeInt(this.pendingMessages)
        parcel.writeString(this.schedule)
        parcel.writeString(this.overview)
        parcel.writeString(this.schedulings)
        parcel.writeString(this.lastMessage)
        // The Boolean travels as an Int, 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if(this.isAccesible == true) 1 else 0)
        parcel.writeString(this.speciality)
        parcel.writeInt(this.idSpeciality)
        parcel.writeInt(this.onlineResource)
        parcel.writeInt(this.specialityIcon)
    }

    class ProfessionalViewEntityParcelCreator: Parcelable.Creator<ProfessionalViewEntity> {
        /**
         * The four non-null strings (id, hash, lastMessage, speciality) are read with !!, so a
         * null written there throws on read.
         */
        override fun createFromParcel(parcel: Parcel) = ProfessionalViewEntity(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )
        override fun newArray(size: Int): Array<ProfessionalViewEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfessionalViewEntity> = ProfessionalViewEntityParcelCreator()
    }

}
