package app.core

import com.seldano.chat.viewentities.ProfessionalViewEntity

sealed class ProfessionalListState(
) {
    object Idle : ProfessionalListState()
    object Error : ProfessionalListState()
    data class Success(
        val professionalList: List<ProfessionalViewEntity>
    ) : ProfessionalListState()

    /**
     * Carries raw HTML for a banner ad instead of a professional list.
     */
    data class SuccessBannerAd(val htmlAd: String) : ProfessionalListState()
}
