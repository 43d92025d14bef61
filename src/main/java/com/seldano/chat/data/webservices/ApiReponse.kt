package com.seldano.chat.data.webservices

import androidx.annotation.Keep

/** The backend's envelope: the payload sits under "data". */
@Keep
class ApiReponse<T>(val data: T?)
