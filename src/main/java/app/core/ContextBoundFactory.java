/*
 * Builds a new ChatService on each call to get(), from a Context, ChatSettings and ChatRepository,
 * each taken from its own provider. The SessionStore provider is also called on every call, but
 * its result is dropped.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextBoundFactory implements Provider<Object> {
    public final Provider<Context> contextProvider;

    public final Provider<ChatSettings> settingsProvider;

    public final Provider<ChatRepository> repositoryProvider;

    public final Provider<SessionStore> sessionStoreProvider;

    public ContextBoundFactory(Provider<Context> contextProvider, Provider<ChatSettings> settingsProvider, Provider<ChatRepository> repositoryProvider, Provider<SessionStore> sessionStoreProvider) {

        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public Object get() {
        // The providers are called in this fixed order each time. Nothing is cached here, so
        // whether instances are reused depends on each provider.
        Context context = contextProvider.get();
        ChatSettings settings = settingsProvider.get();
        ChatRepository repository = repositoryProvider.get();
        // The session store is still resolved, but the service is built without it.
        sessionStoreProvider.get();
        ChatService instance = new ChatService(context, settings, repository);
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
