/*
 * Creates ReferenceEntry objects registered on this queue, and poll returns the next enqueued one,
 * cast, or null.
 */
package com.tapjoy.internal;

import java.lang.ref.ReferenceQueue;

public class KeyedReferenceQueue<N, T> extends ReferenceQueue<T> {
    public ReferenceEntry<N, T> createReference(N n, T t) {
        return new ReferenceEntry<>(n, t, this);
    }

    @Override
    public ReferenceEntry<N, T> poll() {
        return (ReferenceEntry) super.poll();
    }
}
