package app.core

import `$`.ai
import `$`.nh
import `$`.qh
import `$`.rh
import `$`.wh

class ViewModelFactory5(vararg val initializers: ai<*>) : qh.JqMglIEpHsoCvIqb5WoZ {

        override fun <T : nh> SjijlWyQTFqerdGmit0f(modelClass: Class<T>, extras: wh): T {
                var initializedViewModel: nh? = null
                for (initializer in initializers) {
                    if (initializer.SjijlWyQTFqerdGmit0f == modelClass) {
                        initializedViewModel = initializer.JqMglIEpHsoCvIqb5WoZ(extras) as? nh
                    }
                }
                @Suppress("UNCHECKED_CAST")
                return initializedViewModel as? T
                        ?: throw IllegalArgumentException("No initializer set for given class " + modelClass.name)

        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : nh> create(modelClass: Class<T>): T {
            return rh.SjijlWyQTFqerdGmit0f(this, modelClass) as T
        }
}
