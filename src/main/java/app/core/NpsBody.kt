package app.core

import `$`.mm0

data class NpsBody(
        @field:mm0("value") var value: String,
        @field:mm0("description") var description: String?
)
