/*
 * Builds a ProviderBundle on request from five injected providers: each get() asks every provider
 * for an instance, in constructor order, and passes the instances on in that order.
 */
package app.core;

public final class ProviderBundleFactory implements InstanceFactory {
    public final InstanceProvider<SessionStore> sessionStoreProvider;

    /**
     * A second, separate provider of the same type; the two are passed to ProviderBundle as its
     * first and second arguments, so swapping them at construction swaps them in the bundle.
     */
    public final InstanceProvider<SessionStore> secondSessionStoreProvider;

    public final InstanceProvider<RequestHandler> requestHandlerProvider;

    public final InstanceProvider<ConfigProvider> configProvider;

    public final InstanceProvider<SessionProvider> sessionProvider;

    public ProviderBundleFactory(InstanceProvider<SessionStore> sessionStoreProvider, InstanceProvider<SessionStore> secondSessionStoreProvider, InstanceProvider<RequestHandler> requestHandlerProvider, InstanceProvider<ConfigProvider> configProvider, InstanceProvider<SessionProvider> sessionProvider) {
        this.sessionStoreProvider = sessionStoreProvider;
        this.secondSessionStoreProvider = secondSessionStoreProvider;
        this.requestHandlerProvider = requestHandlerProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Object get() {
        // Each call produces a new bundle; whether its parts are shared between calls depends on
        // the providers.
        SessionStore sessionStore = this.sessionStoreProvider.get();
        SessionStore secondSessionStore = this.secondSessionStoreProvider.get();
        RequestHandler requestHandler = this.requestHandlerProvider.get();
        ConfigProvider config = this.configProvider.get();
        SessionProvider session = this.sessionProvider.get();
        return new ProviderBundle(sessionStore, secondSessionStore, requestHandler, config, session);
    }
}
