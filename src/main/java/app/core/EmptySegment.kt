/*
 * Models a fixed 8192-byte buffer chunk that links into a circular doubly linked list and can
 * share its array with copies. Readable bytes lie between pos and limit. writeTo moves bytes from
 * this chunk's read position into another chunk's free tail, and compacts that target first when
 * needed.
 */
package app.core

import kotlin.collections.copyInto

internal class EmptySegment {

    @JvmField
    val data: ByteArray
    @JvmField
    var pos: Int = 0
    @JvmField
    var limit: Int = 0
    /**
     * Set when another segment uses the same array; writeTo then refuses to compact this segment
     * as a target.
     */
    @JvmField
    var shared: Boolean = false
    /**
     * Only an owner may be the target of writeTo.
     */
    @JvmField
    var owner: Boolean = false
    @JvmField
    var next: EmptySegment? = null
    @JvmField
    var prev: EmptySegment? = null

    constructor() {
        this.data = ByteArray(8192)
        this.owner = true
        this.shared = false
    }


    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean, owner: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    /**
     * Marks this segment shared and returns a non-owning segment over the same array and range.
     */
    fun sharedCopy(): EmptySegment {
        shared = true
        return EmptySegment(data, pos, limit, shared, false)
    }

    fun pop(): EmptySegment? {
        // A segment whose next is itself is the only member of the list, so the result is null in
        // that case.
        val result = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /**
     * Inserts segment right after this one and returns it; next must already be set, as in a
     * circular list.
     */
    fun push(segment: EmptySegment): EmptySegment {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }

    fun writeTo(sink: EmptySegment, byteCount: Int) {
        if (!sink.owner) error("only owner can write")
        // Example: with pos 100, limit 8000 and 200 bytes, the sum is 8200, which exceeds 8192.
        // Dropping the 100 read bytes leaves 8100, which fits, so the 7900 unread bytes move to
        // index 0 and the copy lands at 7900 to 8100.
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) throw IllegalArgumentException()
            if (sink.limit + byteCount - sink.pos > 8192) throw IllegalArgumentException()
            // move the sink's unread bytes to the front to make room
            sink.data.copyInto(sink.data, 0, sink.pos, sink.limit)
            sink.limit -= sink.pos
            sink.pos = 0
        }
        data.copyInto(
            destination = sink.data,
            destinationOffset = sink.limit,
            startIndex = pos,
            endIndex = pos + byteCount
        )
        sink.limit += byteCount
        pos += byteCount
    }
}
