/*
 * Gson type token that captures the generic type List<? extends Professional> for deserialization.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.seldano.chat.domain.entities.Professional;

import java.util.List;

public final class ProfessionalListType extends TypeToken<List<? extends Professional>> {
}
