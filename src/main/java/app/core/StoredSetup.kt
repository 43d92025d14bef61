package app.core

import com.allavik.doctorgo.data.Setup

/** The last setup received, stored as JSON under "setup" for when the setup request fails. */
class StoredSetup(@JvmField var setup: Setup?)
