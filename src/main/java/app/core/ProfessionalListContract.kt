package app.core

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/** The saved state of a professional list (what survives a configuration change). */
interface ProfessionalViewState : Parcelable

/** The list's presenter as its view saves and restores it. */
interface ProfessionalListContract<V : ProfessionalViewState> {
    fun setState(state: V)
    fun getState(): V
}

/** The list's state is the list of professional entities it shows. */
typealias ProfessionalListViewState = ProfessionalCustomViewState

/** A signed-in view of the chat SDK with its presenter. */
interface AuthView<V : ProfessionalViewState, T : ProfessionalListContract<V>> {
    val viewModel: T
    fun bindHost(host: AuthHost)
}

/** What hosts a signed-in view: an activity. */
typealias AuthHost = Activity

/** A signed-in view was attached outside an activity. */
class MissingHostException : IllegalStateException("A chat SDK view must be hosted by an activity")

/** The view's own saved state plus its presenter's state. */
class AuthSavedState : View.BaseSavedState {
    val viewState: ProfessionalViewState?

    constructor(superState: Parcelable?, viewState: ProfessionalViewState?) : super(superState) {
        this.viewState = viewState
    }

    /** Read back in the order writeToParcel wrote it, as after the process was killed. */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        viewState = source.readParcelable(loader ?: AuthSavedState::class.java.classLoader)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(viewState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSavedState> = object : Parcelable.ClassLoaderCreator<AuthSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader?) = AuthSavedState(source, loader)
            override fun createFromParcel(source: Parcel) = AuthSavedState(source, null)
            override fun newArray(size: Int) = arrayOfNulls<AuthSavedState>(size)
        }
    }
}

/** The rows of the professional list that are not professionals. */
enum class AdType { BANNER_TYPE, PROFESSIONAL_TYPE, INVITATION_TYPE, SEPARATOR_TYPE }

interface AdTypeProvider {
    val type: AdType
}

/** An item of the professional list: a professional, a banner or a marker row. */
typealias ViewEntity = Any

/** The invitation-code row. */
object InvitationTypeProvider : AdTypeProvider {
    override val type = AdType.INVITATION_TYPE
}

/** The row between available and unavailable professionals. */
object InactiveSeparatorTypeProvider : AdTypeProvider {
    override val type = AdType.SEPARATOR_TYPE
}

/** Told which professional was tapped. */
interface ProfessionalSelectionListener {
    fun onProfessionalSelected(id: String, hash: String, speciality: String, isAccesible: Boolean)
}
