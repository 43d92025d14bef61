/*
 * Provider that builds a new ContextStringIntValue on each get call. It pulls a context, a string
 * and an integer from its three injected providers at that moment.
 */
package app.core;

import javax.inject.Provider;

import android.content.Context;

public final class ContextStringIntFactory implements Provider<Object> {
    public final Provider<Context> contextProvider;
    public final Provider<Integer> intProvider;
    public final Provider<String> stringProvider;

    public ContextStringIntFactory(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<Integer> intProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }

    @Override
    public Object get() {
        // intValue unboxes, so a null Integer from intProvider throws NullPointerException.
        return new ContextStringIntValue(this.contextProvider.get(), this.stringProvider.get(), this.intProvider.get().intValue());
    }
}
