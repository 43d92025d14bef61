/*
 * Configures dynamic-link Android parameters by setting their minimum version to 70.
 */
package app.core

import com.google.firebase.dynamiclinks.DynamicLink

object MinimumVersionSetter : (DynamicLink.AndroidParameters.Builder) -> Unit {

    override fun invoke(parameters: DynamicLink.AndroidParameters.Builder) {
        parameters.setMinimumVersion(70)
    }

}
