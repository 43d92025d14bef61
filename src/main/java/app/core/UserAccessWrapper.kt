package app.core

import com.allavik.doctorgo.data.UserAccess

/** The stored form of the portal's user access ("userAccess" JSON, read by AppConfig.getUserAccess). */
class UserAccessWrapper(@JvmField var userAccess: UserAccess?)
