/*
 * Typed keyed lookup of extras. EmptyStore answers null for every key, and each instance also
 * holds a mutable map.
 */
package app.core

abstract class CreationExtras {

    abstract operator fun <T> get(key: Key<T>): T?

        interface Key<T>

        object EmptyStore : CreationExtras() {

        override fun <T> get(key: Key<T>) = null
    }

    val map = mutableMapOf<Key<*>, Any?>()
}
