/*
 * A click handler that passes the bound professional's id, hash, speciality and accessibility flag
 * to a selection callback.
 */
package app.core;

import android.view.View;

import com.seldano.chat.viewentities.ProfessionalViewEntity;

public final class ProfessionalClickListener implements View.OnClickListener {
    public final ProfessionalSelectionListener callback;
    public final ProfessionalViewEntity entity;

    @Override
    public final void onClick(View it) {
        // The values are read from the entity when the click happens, not when the listener is
        // built.
        this.callback.onProfessionalSelected(this.entity.getId(), this.entity.getHash(), this.entity.getSpeciality(), this.entity.isAccesible());
    }

    public ProfessionalClickListener(ProfessionalsHolder holder, ProfessionalSelectionListener callback, ProfessionalViewEntity entity, int position) {
        this.callback = callback;
        this.entity = entity;
    }
}
