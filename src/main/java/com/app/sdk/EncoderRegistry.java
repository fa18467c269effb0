/*
 * Keeps an ordered list of pairs, each a data class and a Glide ResourceEncoder. A lookup returns
 * the encoder of the first pair whose class is the requested class or one of its supertypes.
 * append adds to the end and prepend adds to the front, so prepended pairs win lookups. Every
 * public method synchronizes on the registry.
 */
package com.app.sdk;

import com.bumptech.glide.load.ResourceEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    /**
     * Order matters: getEncoder scans from index 0 and stops at the first pair that handles the
     * class.
     */
    private final List<Entry2<?>> entries = new ArrayList();

    public static final class Entry2<T> {

        private final Class<T> dataClass;

        public final ResourceEncoder<T> encoder;

        public Entry2(@NonNull Class<T> dataClass2, @NonNull ResourceEncoder<T> encoder2) {
            this.dataClass = dataClass2;
            this.encoder = encoder2;
        }

        public boolean handles(@NonNull Class<?> dataClass2) {
            // True when the stored class is the queried class or a superclass or interface of it.
            // Example: a pair registered for Object handles every class.
            return this.dataClass.isAssignableFrom(dataClass2);
        }
    }

    public synchronized <Z> void append(@NonNull Class<Z> cls, @NonNull ResourceEncoder<Z> resourceEncoder) {
        this.entries.add(new Entry2<>(cls, resourceEncoder));
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            Entry2 entry = this.entries.get(i);
            if (entry.handles(cls)) {
                return entry.encoder;
            }
        }
        // Null means no registered pair handles the requested class or any of its supertypes.
        return null;
    }

    public synchronized <Z> void prepend(@NonNull Class<Z> cls, @NonNull ResourceEncoder<Z> resourceEncoder) {
        this.entries.add(0, new Entry2<>(cls, resourceEncoder));
    }
}
