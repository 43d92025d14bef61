package app.core

import android.content.Context

/** The application context as AppConfig hands it on (AppConfig.appContext). */
class AppContext2(val context: Context)
