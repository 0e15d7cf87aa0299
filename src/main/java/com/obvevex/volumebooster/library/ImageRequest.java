package com.obvevex.volumebooster.library;

import java.lang.ref.ReferenceQueue;

/**
 * A request's targets that were garbage-collected are queued on referenceQueue.
 */
class ImageRequest {
    final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<Object>();
}
