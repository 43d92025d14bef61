/*
 * Forwards tracking events either to the EMMA SDK or to TrackingRouter. Login and Register pass
 * the user id and mail from a TrackingLoginRegisterInfo to EMMA. UserExtra turns a UserExtraInfo
 * into a name-to-value map by reflection. A fixed set of other events goes to the router with its
 * info unchanged.
 */
package app.core

import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingInfo
import com.seldano.mdtrackinglib.data.TrackingLoginRegisterInfo
import com.seldano.mdtrackinglib.data.UserExtraInfo

import io.emma.android.EMMA

import kotlin.reflect.KProperty1

object EmmaTracker {

    fun track(
        event: TrackingEvent,
        trackingInfo: TrackingInfo?
    ) {
        // An event that no branch matches falls to the empty else and is dropped. A null
        // trackingInfo makes the three EMMA branches do nothing.
        when (event) {
            TrackingEvent.Login -> {
                trackingInfo?.let {
                    // For Login and Register the info must be a TrackingLoginRegisterInfo,
                    // otherwise the cast throws ClassCastException.
                    val trackingInfo = (it as TrackingLoginRegisterInfo)
                    EMMA.getInstance().loginUser(trackingInfo.userInfoId, trackingInfo.mail)
                }

            }
            TrackingEvent.Register -> {
                trackingInfo?.let {
                    val trackingInfo = (it as TrackingLoginRegisterInfo)
                    // Unlike Login, a user with a null id is not sent to EMMA at all.
                    trackingInfo.userInfoId?.let {
                        EMMA.getInstance().registerUser(trackingInfo.userInfoId, trackingInfo.mail)
                    }

                }

            }
            TrackingEvent.UserExtra -> {
                trackingInfo?.let {
                    val trackingInfo = (it as UserExtraInfo)
                    val params = LinkedHashMap<String, String>()
                    // Each declared Java field must have a Kotlin member of the same name holding
                    // a String or null. Null values are left out of the map.
                    UserExtraInfo::class.java.declaredFields.forEach { field ->
                        val property = (UserExtraInfo::class.members.first { it.name == field.name } as KProperty1<Any, *>).get(trackingInfo)
                        property?.let { params[field.name] = it as String }
                    }
                    EMMA.getInstance().trackExtraUserInfo(params)
                }
            }
            // The other events go to TrackingRouter.
            TrackingEvent.AccessToProfessional -> {
                TrackingRouter.track(event, trackingInfo)
            }
            TrackingEvent.DividerButtonTap -> {
                TrackingRouter.track(event, trackingInfo)
            }
            TrackingEvent.UnavailableDoctorsTap -> {
                TrackingRouter.track(event, trackingInfo)
            }
            TrackingEvent.MenuOption -> {
                TrackingRouter.track(event, trackingInfo)
            }
            TrackingEvent.Specialty, TrackingEvent.AccessToFreeTest -> {
                TrackingRouter.track(event, trackingInfo)
            }
            else -> {}
        }
    }
}
