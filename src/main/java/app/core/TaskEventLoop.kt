/*
 * Abstract event-loop base that counts its users and runs tasks from a circular array queue. In
 * useCount, each unconfined use adds 2^32 and each other use adds 1; shutdown runs once the count
 * falls to zero after a non-unconfined use has been registered. scheduleTask appends at the tail
 * and doubles the array when it fills; processNextTask takes one task from the head and runs it.
 */
package app.core

abstract class TaskEventLoop : f12() {
    var taskQueue: TaskQueue<Task2<*>>? = null

    var useCount: Long = 0L

    var shutdownRequested = false

    open fun shutdown() {}

    /**
     * Example: one unconfined use plus three others gives 4294967299, which is at least 2^32, so
     * the result is true.
     */
    val isUnconfinedLoopActive: Boolean
        get() = useCount >= delta(true)

    fun delta(unconfined: Boolean) = if (unconfined) (1L shl 32) else 1L

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        if (shutdownRequested) shutdown()
    }

    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        var task: Task2<*>? = null
        // head equals tail only when the queue is empty; the index masks need a power-of-two array
        // size, which doubling preserves.
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as Task2<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    fun scheduleTask(task: Task2<*>) {
        val queue = taskQueue ?: TaskQueue<Task2<*>>().also { taskQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        val newTail = (elements.size - 1) and (tail + 1)
        queue.tail = newTail
        val head = queue.head
        // Example: size 4 with head 2 moves slots 2 and 3 to 0 and 1, and slots 0 and 1 to 2 and
        // 3, leaving head 0 and tail 4 in an 8-slot array.
        if (newTail == head) {
            // Queue is full: double the capacity and unwrap it so the oldest task sits at index 0
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, 0, head)
            val oldElements = queue.elements
            oldElements.copyInto(newElements, oldElements.size - queue.head, 0, queue.head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    final override fun SjijlWyQTFqerdGmit0f(parallelism: Int): f12 {
        AppUtils.checkParallelism(parallelism)
        return this
    }
}
