/*
 * Holds the settings for loading one image into a target object, which it keeps only through a
 * weak reference so the target can still be garbage collected. That reference is registered on the
 * request's referenceQueue and records this ImageTarget as its owner, so code that polls the queue
 * can tell which load lost its target. Subclasses supply complete(); isDone and isCancelled are
 * plain mutable flags.
 */
package com.obvevex.volumebooster.library;

import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class ImageTarget<T> {

    static class TargetReference<M> extends WeakReference<M> {
        final ImageTarget owner;

        public TargetReference(ImageTarget owner, M target, ReferenceQueue<? super M> referenceQueue) {
            super(target, referenceQueue);
            this.owner = owner;
        }
    }
    final boolean isMemoryCache;
    final ImageRequest request;
    final ImageSource source;
    final WeakReference<T> targetRef;
    boolean isDone;
    final int width;
    final int height;
    final int errorResId;
    final Drawable errorDrawable;
    final String tag;
    final Object key;
    boolean isCancelled;

    ImageTarget(ImageRequest request, T target, ImageSource source, int width, int height, int errorResId, Drawable errorDrawable, String tag, Object key, boolean isMemoryCache) {
        this.request = request;
        this.source = source;
        // A null target leaves targetRef null, and getTarget then returns null, just as it does
        // after the target is collected.
        this.targetRef = target == null ? null : new TargetReference<T>(this, target, request.referenceQueue);
        this.width = width;
        this.height = height;
        this.isMemoryCache = isMemoryCache;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.tag = tag;
        this.key = key;
    }

    abstract void complete();

    void markDone() {
        isDone = true;
    }

    final Object getTarget() {
        return targetRef == null ? null : targetRef.get();
    }
}
