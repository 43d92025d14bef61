/*
 * Parcelable view state holding a list of professionals. It is written as a count followed by each
 * entity's own parcel data. The nested creator reads the count, then that many entities through
 * ProfessionalViewEntity.CREATOR, so its read order must mirror writeToParcel.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import com.seldano.chat.viewentities.ProfessionalViewEntity

data class ProfessionalCustomViewState(val professionalList: List<ProfessionalViewEntity>): ProfessionalViewState {
    val professionals: List<ProfessionalViewEntity>
        get() = professionalList

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the size first tells the reader how many entities follow.
        dest.writeInt(professionalList.size)
        professionalList.forEach {
            it.writeToParcel(dest, 0)
        }
    }


    class ProfessionalCustomViewStateCreator : Parcelable.Creator<ProfessionalCustomViewState> {
        override fun createFromParcel(source: Parcel): ProfessionalCustomViewState {
            val professionalList: MutableList<ProfessionalViewEntity> = source.readInt().let {
                val list = ArrayList<ProfessionalViewEntity>(it)
                var listSize = it
                // Counts down from the stored size, so a size of 3 reads three entities and a size
                // of 0 gives an empty list.
                while (listSize != 0) {
                    list.add(ProfessionalViewEntity.CREATOR.createFromParcel(source))
                    listSize--
                }
                return@let list
            }
            return ProfessionalCustomViewState(professionalList)
        }

        override fun newArray(size: Int): Array<ProfessionalCustomViewState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfessionalCustomViewState> = ProfessionalCustomViewStateCreator()
    }
}
