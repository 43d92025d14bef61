/*
 * Injection provider that builds a ConfigProvider from seven injected providers. The providers are
 * stored when the factory is built and read only in get(). Each get() call reads all seven again
 * and returns a new ConfigProvider, so whether the dependencies are shared depends on those
 * providers.
 */
package app.core;

import javax.inject.Provider;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ClientModuleFactory implements Provider<Object> {
    public final Provider<ClientConfig> clientConfigProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<OnItemActionListener> listenerProvider;
    public final Provider<ChatNotifier> notifierProvider;
    public final Provider<SessionStore> sessionStoreProvider;
    public final Provider<ChatSettings> settingsProvider;

    /**
     * The parameter order here differs from the field order; callers must pass the providers in
     * this order.
     */
    public ClientModuleFactory(Provider<Context> contextProvider, Provider<ClientConfig> clientConfigProvider, Provider<ChatSettings> settingsProvider, Provider<OnItemActionListener> listenerProvider, Provider<Executor> executorProvider, Provider<ChatNotifier> notifierProvider, Provider<SessionStore> sessionStoreProvider) {
        this.contextProvider = contextProvider;
        this.clientConfigProvider = clientConfigProvider;
        this.settingsProvider = settingsProvider;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.notifierProvider = notifierProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public Object get() {
        // Arguments go in the order context, config, settings, listener, executor, notifier,
        // session store; keep this in step with the constructor when adding a dependency.
        return new ConfigProvider(this.contextProvider.get(), this.clientConfigProvider.get(), this.settingsProvider.get(), this.listenerProvider.get(), this.executorProvider.get(), this.notifierProvider.get(), this.sessionStoreProvider.get());
    }
}
