/*
 * Supplier wrappers. ofInstance always returns one fixed value, while memoize calls its delegate
 * on the first get and caches the result. Memoizing uses double-checked locking on a volatile
 * initialized flag, so later calls to get read the cached value without locking. memoize returns
 * an already memoizing supplier unchanged, and picks the serializable variant when the delegate is
 * Serializable.
 */
package common.base;

import java.io.Serializable;
import java.util.Objects;

public abstract class Suppliers {

    public static <T> Supplier<T> ofInstance(T t) {
        return new ConstantSupplier(t);
    }

    private static class ConstantSupplier<T> implements Supplier<T>, Serializable {
        final T t;

        ConstantSupplier(T t) {
            this.t = t;
        }

        @Override
        public T get() {
            return this.t;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ConstantSupplier) {
                ConstantSupplier constantSupplier = (ConstantSupplier) obj;
                return ObjectUtils.equal(this.t, constantSupplier.t);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ObjectUtils.hash(this.t);
        }

        @Override
        public String toString() {
            String valueText = String.valueOf(this.t);
            // 22 is the length of the fixed prefix plus the closing parenthesis.
            return new StringBuilder(valueText.length() + 22)
                    .append("Suppliers.ofInstance(")
                    .append(valueText)
                    .append(")")
                    .toString();
        }
    }

    public static <T> Supplier<T> memoize(Supplier<T> supplier) {
        // These checks make memoize(memoize(s)) return the same object as memoize(s), instead of
        // adding a second cache layer.
        if (supplier instanceof MemoizingSupplier)
            return supplier;
        if (supplier instanceof SerializableMemoizingSupplier)
            return supplier;
        if (supplier instanceof Serializable)
            return new SerializableMemoizingSupplier(supplier);
        return new MemoizingSupplier(supplier);
    }

    static class MemoizingSupplier<T> implements Supplier<T> {
        /**
         * Cleared after the first successful get so the delegate can be garbage collected;
         * toString reads null here as meaning the value is cached.
         */
        volatile Supplier<T> delegate;
        T value;
        volatile boolean initialized;

        MemoizingSupplier(Supplier<T> supplier) {
            this.delegate = (Supplier) Preconditions.checkNotNull(supplier);
        }

        @Override
        public T get() {
            // value is not volatile, but it is written before the volatile initialized flag, so a
            // thread that reads initialized as true also sees value.
            if (!this.initialized)
                synchronized (this) {
                    // This second check inside the lock stops a thread that waited on the lock
                    // from calling the delegate again.
                    if (!this.initialized) {
                        // If the delegate throws, initialized stays false and the next get tries
                        // again.
                        T t = Objects.requireNonNull(this.delegate).get();
                        this.value = t;
                        this.initialized = true;
                        this.delegate = null;
                        return t;
                    }
                } 
            return (T)Casts.cast(this.value);
        }

        @Override
        public String toString() {
            // Shows the delegate before the first get and the cached value after it, for example
            // Suppliers.memoize(<supplier that returned 5>).
            Object shown = this.delegate;
            if (shown == null) {
                String valueText = String.valueOf(this.value);
                shown = new StringBuilder(valueText.length() + 25)
                        .append("<supplier that returned ")
                        .append(valueText)
                        .append(">")
                        .toString();
            }
            String shownText = String.valueOf(shown);
            return new StringBuilder(shownText.length() + 19)
                    .append("Suppliers.memoize(")
                    .append(shownText)
                    .append(")")
                    .toString();
        }
    }

    static class SerializableMemoizingSupplier<T>
    implements Supplier<T>, Serializable {
        /**
         * Kept after the first get because it is the part that gets serialized.
         */
        final Supplier<T> delegate;
        /**
         * Transient, so a deserialized copy starts uninitialized and calls the delegate again on
         * its first get.
         */
        transient volatile boolean initialized;
        transient T value;

        SerializableMemoizingSupplier(Supplier<T> supplier) {
            this.delegate = (Supplier) Preconditions.checkNotNull(supplier);
        }

        @Override
        public T get() {
            if (!this.initialized)
                synchronized (this) {
                    if (!this.initialized) {
                        T t = this.delegate.get();
                        this.value = t;
                        this.initialized = true;
                        return t;
                    }
                }
            return (T)Casts.cast(this.value);
        }

        @Override
        public String toString() {
            Object shown;
            // Checks initialized rather than delegate, because delegate is never cleared here.
            if (this.initialized) {
                String valueText = String.valueOf(this.value);
                StringBuilder sb = new StringBuilder(25 + valueText.length());
                sb.append("<supplier that returned ");
                sb.append(valueText);
                sb.append(">");
                shown = sb.toString();
            } else {
                shown = this.delegate;
            }
            String shownText = String.valueOf(shown);
            StringBuilder sb = new StringBuilder(19 + shownText.length());
            sb.append("Suppliers.memoize(");
            sb.append(shownText);
            sb.append(")");
            return sb.toString();
        }
    }
}
