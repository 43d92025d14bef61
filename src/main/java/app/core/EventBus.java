/*
 * Keeps a concurrent queue of listeners for each event name, and emit calls every listener queued
 * for that event in registration order with the given arguments. once wraps a listener in an
 * OnceListener that unregisters itself before forwarding, so it fires a single time.
 * removeListener matches either the listener itself or a once-wrapper around it, so a listener
 * added with once can be removed by passing the plain listener.
 */
package app.core;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

/**
 * Lightweight event bus implementation.
 * Support call-once option for listeners.
 */
public class EventBus {

    public ConcurrentMap<String, ConcurrentLinkedQueue<Listener>> listeners = new ConcurrentHashMap<>();

    public EventBus addListener(String event, Listener listener) {
        ConcurrentLinkedQueue<Listener> callbacks = listeners.get(event);
        if (callbacks == null) {
            callbacks = new ConcurrentLinkedQueue<>();
            // putIfAbsent settles a race where two threads create a queue for the same event at
            // once: the loser adopts the winner's queue, so no listener is lost.
            ConcurrentLinkedQueue<Listener> found = listeners.putIfAbsent(event, callbacks);
            if (found != null) {
                callbacks = found;
            }
        }
        callbacks.add(listener);
        return this;
    }


    public EventBus removeListener(String event, Listener listener) {
        ConcurrentLinkedQueue<Listener> callbacks = listeners.get(event);
        if (callbacks != null) {
            Iterator<Listener> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                Listener callback = iterator.next();
                if (listener.equals(callback) || callback instanceof OnceListener && listener.equals(((OnceListener) callback).listener)) {
                    // only the first matching registration is removed
                    iterator.remove();
                    break;
                }
            }
        }
        return this;
    }


    public EventBus once(String event, Listener listener) {
        addListener(event, new OnceListener(event, listener));
        return this;
    }

    public EventBus emit(String event, Object...args) {
        ConcurrentLinkedQueue<Listener> callbacks = listeners.get(event);
        if (callbacks != null) {
            // The queue's iterator is weakly consistent, so a once listener that removes itself
            // during this loop throws nothing and the loop carries on.
            for (Listener callback : callbacks) {
                callback.call(args);
            }
        }
        return this;
    }

    public interface Listener {
        void call(Object...args);
    }


    public class OnceListener implements Listener {
        public final Listener listener;
        public final String event;

        public OnceListener(String event, Listener listener) {
            this.event = event;
            this.listener = listener;
        }

        @Override
        public void call(Object... args) {
            // Removing before forwarding means an emit made from inside the wrapped listener no
            // longer reaches this wrapper.
            EventBus.this.removeListener(this.event, this);
            this.listener.call(args);
        }
    }
}
