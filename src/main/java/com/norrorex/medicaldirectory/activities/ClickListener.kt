/*
 * Routes clicks from the professional search screen to actions chosen by an integer index: 0 opens
 * the location picker, 1 the category picker, 2 the speciality picker for the chosen category, and
 * 3 the results search. Any other index throws.
 */
package com.norrorex.medicaldirectory.activities

import android.content.Intent
import android.view.View
import app.core.AnimIds
import app.core.BaseNavigationActivity

internal class ClickListener(val index: Int, val target: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> BaseNavigationActivity.openLocationPicker(target as ProfessionalSearchActivity)
            1 -> BaseNavigationActivity.openCategoryPicker(target as ProfessionalSearchActivity)
            2 -> {
                val act = target as ProfessionalSearchActivity
                // Without a chosen category the click does nothing. Request code 5002 is what
                // onActivityResult matches to read back the specialityId.
                val categoryId: Long = act.selectedCategory?.id ?: return
                val intent = Intent(act, SpecialitiesPickerActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra("categoryId", categoryId)
                act.startActivityForResult(intent, 5002)
                act.overridePendingTransition(AnimIds.mediquomd_right_side_in, AnimIds.mediquomd_hold)
            }
            3 -> (target as ProfessionalSearchActivity).openProfessionals()
            else -> throw NullPointerException()
        }
    }

}
