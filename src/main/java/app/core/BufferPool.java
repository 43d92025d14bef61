/*
 * Keeps a per-thread-hashed cache of reusable segments. take() pops the head of the calling
 * thread's bucket or makes a new segment, and recycle() pushes an unlinked, unshared segment back.
 * Each bucket is a lock-free linked stack in an AtomicReference. While a thread pops,
 * EMPTY_SEGMENT sits in the bucket as a marker, and other callers that see it allocate or drop
 * instead.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class BufferPool {
   public static final EmptySegment EMPTY_SEGMENT;
   private static final int MAX_BUFFER_CACHE_BYTES = 65536;
   private static final int BUFFER_SIZE = 8192;
   public static final int BUCKET_COUNT;
   @NotNull
   public static final AtomicReference<EmptySegment>[] hashBuckets;
   public static final BufferPool INSTANCE;

   /** Takes a cached segment for the current thread's bucket, or creates a new one. */
   @JvmStatic
   @NotNull
   public static final EmptySegment take() {
      AtomicReference<EmptySegment> bucket = INSTANCE.bucketForCurrentThread();
      EmptySegment first = bucket.getAndSet(EMPTY_SEGMENT);
      EmptySegment segment;
      if (first == EMPTY_SEGMENT) {
         segment = new EmptySegment();
      } else if (first == null) {
         bucket.set(null);
         segment = new EmptySegment();
      } else {
         // Restores the bucket to the rest of the stack, then clears the popped segment's link and
         // its running byte total.
         bucket.set(first.next);
         first.next = null;
         first.byteCount = 0;
         segment = first;
      }

      return segment;
   }

   /** Returns an unlinked segment to the current thread's bucket unless it is shared or the bucket is full. */
   @JvmStatic
   public static final void recycle(@NotNull EmptySegment segment) {
      if (!(segment.next == null && segment.prev == null)) {
         throw new IllegalArgumentException("Failed requirement.");
      }

      if (!segment.shared) {
         AtomicReference<EmptySegment> bucket = INSTANCE.bucketForCurrentThread();
         EmptySegment next = bucket.get();
         if (next != EMPTY_SEGMENT) {
            // The head's byteCount holds the bucket's cached total, 8192 per segment: pushing onto
            // 57344 gives 65536, and the next push is refused, so a bucket holds at most eight.
            int byteCount = next != null ? next.byteCount : 0;
            if (byteCount < MAX_BUFFER_CACHE_BYTES) {
               segment.next = next;
               segment.pos = 0;
               segment.byteCount = byteCount + BUFFER_SIZE;
               // If another thread changed the bucket in the meantime, the segment is dropped
               // rather than retried.
               if (!bucket.compareAndSet(next, segment)) {
                  segment.next = null;
               }

            }
         }
      }
   }

   static {
      BufferPool pool = new BufferPool();
      INSTANCE = pool;
      EMPTY_SEGMENT = new EmptySegment(new byte[0], 0, 0, false, false);
      // Rounded down to a power of two so that masking can pick a bucket; 4 processors give 7,
      // then 4 buckets.
      BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
      int count = BUCKET_COUNT;
      AtomicReference<EmptySegment>[] references = new AtomicReference[count];

      for (int i = 0; i < count; ++i) {
         AtomicReference<EmptySegment> reference = new AtomicReference<>();
         references[i] = reference;
      }

      hashBuckets = references;
   }

   public final AtomicReference<EmptySegment> bucketForCurrentThread() {
      // Thread id 13 with 4 buckets gives 13 & 3 = 1.
      int index = (int)(Thread.currentThread().getId() & (long)(BUCKET_COUNT - 1));
      return hashBuckets[index];
   }
}
