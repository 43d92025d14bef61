/*
 * Pairs each portal page with a numeric id and its web address.
 */
package app.core

enum class DoctorGoUrl(val id: Int, val url: String) {
    PreLogin(0, "https://www.portal.example/app/es/home"),
    Login(1, "https://www.portal.example/app/es/login");

    companion object
}
