/*
 * Each page pairs an image with a message and takes its pager position from its ordinal;
 * messageRes may be null, though all three pages set one.
 */
package app.core

import com.yoigo.doctorgo.R

/** The onboarding (help) pages, in the order the pager shows them. */
enum class HelpPage(@JvmField val imageRes: Int, @JvmField val messageRes: Int?) {
    CHAT(R.drawable.onboarding_1, R.string.onboarding_page_chat_message),
    NUTRITION(R.drawable.onboarding_2, R.string.onboarding_page_nutrition_message),
    PRESCRIPTION(R.drawable.onboarding_3, R.string.onboarding_page_prescription_message)
}
