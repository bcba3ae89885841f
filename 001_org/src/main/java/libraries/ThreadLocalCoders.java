package libraries;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * Pooled charset decoders and encoders for heavy-use conversions
 */
public class ThreadLocalCoders {
    
    /* All methods in this class are static because all of the data in this
       class are thread-local; hence everything is thread-safe with respect
       to one another. */

    // Number of entries in each thread-local cache
    private final static int CACHE_SIZE = 3;

    // Base class of the two per-thread cache classes

    private abstract static class CoderCache {
       
        /**
         * Each thread gets its own array, so a coder is never handed to two threads at once;
         * CharsetDecoder and CharsetEncoder instances are not safe for concurrent use.
         */
        private ThreadLocal<Object[]> slots = new ThreadLocal<Object[]>();
        private final int capacity;

        CoderCache(int capacity) {
            this.capacity = capacity;
        }

        // Creates a coder from a value of unspecified type
        abstract Object create(Object key);

        // Does the given coder match the given value?
        abstract boolean matches(Object coder, Object value);

        /**
         * Shifts a[0..i-1] up one slot and puts a[i] at index 0, so the array stays ordered from
         * most to least recently used.
         */
        private static void moveToFront(Object[] a, int i) {
            Object x = a[i];
            for (int j = i; j > 0; j--)
                a[j] = a[j-1];
            a[0] = x;
        }

        /**
         * On a hit the coder moves to the front. On a miss the last slot, the least recently used,
         * is overwritten and moved to the front. For example, with capacity 3, [A,B,C] and a miss
         * for D gives [D,A,B]. Null slots are skipped.
         */
        final Object acquire(Object val) {

            Object[] a = slots.get();

            if (a == null) {
                a = new Object[capacity];
                slots.set(a);
            } else {
                for (int i = 0; i < a.length; i++) {
                    Object x = a[i];
                    if (x != null) {
                        if (matches(x, val)) {
                            if (i > 0) moveToFront(a, i);
                            return x;
                        }
                    }
                }
            }

            Object y = create(val);
            a[a.length - 1] = y;
            moveToFront(a, a.length - 1);
            return y;

        }

    }

    private static CoderCache decoderCache
        = new CoderCache(CACHE_SIZE) {

                // A String key matches only the charset's canonical name, so an alias spelling
                // never hits and creates another coder each time.
                final boolean matches(Object x, Object y) {
                    if (y instanceof String) {
                        return ((CharsetDecoder)x).charset().name().equals(y);
                    }
                    if (y instanceof Charset) {
                        return ((CharsetDecoder)x).charset().equals(y);
                    }
                    return false;
                }

                // Charset.forName throws for illegal or unsupported names. Any key that is neither
                // String nor Charset yields null.
                final Object create(Object y) {
                    if (y instanceof String) {
                        return Charset.forName((String)y).newDecoder();
                    }
                    if (y instanceof Charset) {
                        return ((Charset)y).newDecoder();
                    }
                    assert false;
                    return null;
                }

            };

    /**
     * Returns a reset CharsetDecoder for the requested charset.  The given
     * object may be either a canonical charset name or a Charset object.
     */
    public static CharsetDecoder decoderFor(Object charset) {

        CharsetDecoder cd = (CharsetDecoder)decoderCache.acquire(charset);
        // The same instance is handed out again on this thread, so reset clears state left by the
        // previous use.
        cd.reset();
        return cd;

    }

    // -- Encoders --

    private static CoderCache encoderCache
        = new CoderCache(CACHE_SIZE) {

                final boolean matches(Object x, Object y) {
                    if (y instanceof String) {
                        return ((CharsetEncoder)x).charset().name().equals(y);
                    }
                    if (y instanceof Charset) {
                        return ((CharsetEncoder)x).charset().equals(y);
                    }
                    return false;
                }

                final Object create(Object y) {
                    if (y instanceof String) {
                        return Charset.forName((String)y).newEncoder();
                    }
                    if (y instanceof Charset) {
                        return ((Charset)y).newEncoder();
                    }
                    assert false;
                    return null;
                }

            };

    /**
     * Returns a reset CharsetEncoder for the requested charset.  The given
     * object may be either a canonical charset name or a Charset object.
     */
    public static CharsetEncoder encoderFor(Object charset) {

        CharsetEncoder ce = (CharsetEncoder)encoderCache.acquire(charset);
        ce.reset();
        return ce;

    }

}
