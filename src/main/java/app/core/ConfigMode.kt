/*
 * Config modes, each carrying a Long value; allModes holds all three.
 */
package app.core

import java.util.EnumSet

enum class ConfigMode (val value: Long) {
    None(0),
    Enabled(1),
    RequireConfirm(2);

    companion object {
        @JvmField val allModes = EnumSet.allOf(ConfigMode::class.java)
    }
}
