package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Defines the type dispatcher.
 *
 * @param <C> context type parameter
 */
public abstract class TypeDispatcher<C> {


    /**
     * Dispatches each remaining element one by one.
     */
    public <T> void dispatch(TypeKey<T> forType, Iterator<T> tees, C context) {
        // Default behavior consumes the iterator, sending each element through single dispatch in
        // order.
        while (tees.hasNext()) {
            this.dispatch(forType, tees.next(), context);
        }
    }

    /**
     * Defines the dispatch utility for a single entity.
     *
     * @param forType       the type
     * @param teeToDispatch the item to dispatch
     * @param context       the context
     * @param <T>           the entity
     */
    public abstract <T> void dispatch(TypeKey<T> forType, T teeToDispatch, C context);

    /**
     * Defines the handler for the dispatcher.
     *
     * @param <T> the entity
     * @param <C> context type parameter
     */
    public interface Handler2<T, C> {
        void dispatch(TypeKey<T> forType, T teeToDispatch, C context);
    }

    /**
     * Defines the iterable handler.
     *
     * @param <T> the entity
     * @param <C> context type parameter
     */
    public interface IterableHandler<T, C> {
        void dispatch(TypeKey<T> forType, Iterator<T> teeToDispatch, C context);
    }

    /**
     * Defines the Builder for the TypeDispatcher object.
     *
     * @param <C> context type parameter
     */
    public static final class Builder<C> {
        public final Map<TypeKey<?>, Handler2<?, ? super C>> typeHandlers = new HashMap<>();
        public final Map<TypeKey<?>, IterableHandler<?, ? super C>> iterableHandlers = new HashMap<>();
        public final Handler2<Object, ? super C> defaultHandler;
        /**
         * Left null, iterator dispatch falls back to per-element dispatch.
         */
        public IterableHandler<Object, ? super C> defaultIterableHandler = null;

        /**
         * Creates a Builder instance.
         *
         * @param defaultHandler the default dispatching handler
         */
        public Builder(Handler2 defaultHandler) {
            // A non-null default guarantees single dispatch always has a fallback.
            CoreUtils.checkNotNull(defaultHandler, "default handler");
            this.defaultHandler = defaultHandler;
        }

        /**
         * Fallback that silently discards the element.
         */
        public static final Handler2<Object, Object> NOOP_HANDLER = new Handler2<Object, Object>() {
            @Override
            public void dispatch(TypeKey<Object> forType, Object teeToDispatch, Object context) {
            }
        };

        public static final IterableHandler<Object, Object> NOOP_ITERABLE_HANDLER = new IterableHandler<Object, Object>() {
            @Override
            public void dispatch(TypeKey<Object> forType, Iterator<Object> teeToDispatch, Object context) {
            }
        };
    }

    /**
     * Defines the TypeDispatcher object.
     *
     * @param <C> context type parameter
     */

    public static final class BuiltTypeDispatcher<C> extends TypeDispatcher<C> {
        public final Map<TypeKey<?>, Handler2<?, ? super C>> typeHandlers;

        public final Map<TypeKey<?>, IterableHandler<?, ? super C>> iterableHandlers;

        public final Handler2<Object, ? super C> defaultHandler;

        public final IterableHandler<Object, ? super C> defaultIterableHandler;

        /**
         * Creates a TypeDispatcher object from a builder.
         *
         * @param builder the builder
         */
        public BuiltTypeDispatcher(Builder<C> builder) {
            // Copies the builder maps, so later builder changes don't reach this dispatcher.
            this.typeHandlers = new HashMap<>();
            this.iterableHandlers = new HashMap<>();

            this.typeHandlers.putAll(builder.typeHandlers);
            this.iterableHandlers.putAll(builder.iterableHandlers);

            this.defaultHandler = builder.defaultHandler;
            this.defaultIterableHandler = builder.defaultIterableHandler;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void dispatch(TypeKey<T> forType, T teeToDispatch, C context) {
            // Lookup uses exact TypeKey equality with no supertype matching. Unmatched keys go to
            // the default handler.
            Handler2<T, ? super C> handler =
                    (Handler2<T, ? super C>) this.typeHandlers
                            .get(forType);
            if (handler != null) {
                handler.dispatch(forType, teeToDispatch, context);
            } else {
                this.defaultHandler.dispatch((TypeKey<Object>) forType, teeToDispatch, context);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void dispatch(TypeKey<T> forType, Iterator<T> teeToDispatch, C context) {
            // Order: the key's iterable handler, then the default iterable handler, then
            // per-element dispatch.
            IterableHandler<T, ? super C> handler =
                    (IterableHandler<T, ? super C>) this.iterableHandlers
                            .get(forType);
            if (handler != null) {
                handler.dispatch(forType, teeToDispatch, context);
            } else {
                // A single handler registered for the key takes precedence over the default
                // iterable handler, so those elements go one at a time.
                if (this.defaultIterableHandler != null
                        && !this.typeHandlers.containsKey(forType)) {
                    this.defaultIterableHandler
                            .dispatch(
                                    (TypeKey<Object>) forType,
                                    (Iterator<Object>) teeToDispatch,
                                    context);
                } else {
                    // Each element then reaches its key's handler or the default handler.
                    super.dispatch(forType, teeToDispatch, context);
                }
            }
        }
    }


}
