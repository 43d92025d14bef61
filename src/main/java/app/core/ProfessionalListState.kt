/*
 * Screen states for a professional list: idle, error, a loaded list, or a banner ad given as HTML.
 */
package app.core

import com.seldano.chat.viewentities.ProfessionalViewEntity

sealed class ProfessionalListState(
) {
    object Idle : ProfessionalListState()
    object Error : ProfessionalListState()
    data class Success(
        val professionalList: List<ProfessionalViewEntity>
    ) : ProfessionalListState() {
        /**
         * Both professionals and items return the same professionalList reference.
         */
        val professionals: List<ProfessionalViewEntity> get() = professionalList
        val items: List<ProfessionalViewEntity> get() = professionalList
    }

    data class SuccessBannerAd(val htmlAd: String) : ProfessionalListState()
}
