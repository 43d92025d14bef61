/*
 * Parses comma-separated ids to Longs: "1,,2" gives [1, 2], null gives [].
 */
package app.core

fun parse(idList: String?): List<Long> =
        buildList {
            idList?.split(",")?.forEach { id -> if (id.isNotEmpty()) add(id.toLong()) }
        }
