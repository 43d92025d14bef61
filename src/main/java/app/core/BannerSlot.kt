package app.core

/** The EMMA in-app message slots that Home requests. */
enum class BannerSlot {
    BANNER,
    STARTVIEW,
    ADBALL,
    STRIP
}
