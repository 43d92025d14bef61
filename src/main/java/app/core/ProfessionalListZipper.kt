/*
 * Zip function that pairs each fetched professional list with the type of the setup entry at the
 * same index. Results must therefore arrive in setup.professionalList order.
 */
package app.core

import com.seldano.chat.domain.entities.Professional

import com.seldano.chat.domain.entities.Setup
import io.reactivex.functions.Function

class ProfessionalListZipper(private val setup: Setup?) : Function<Array<Any>, List<ProfessionalDisplayInfo>> {

    override fun apply(results: Array<Any>): List<ProfessionalDisplayInfo> {
        val professionalDisplayInfo = mutableListOf<ProfessionalDisplayInfo>()
        results.forEachIndexed { index, professionals ->
            val list = professionals as List<Professional>
            professionalDisplayInfo.add(ProfessionalDisplayInfo(setup?.professionalList!![index].type, list))
        }
        return professionalDisplayInfo
    }
}
