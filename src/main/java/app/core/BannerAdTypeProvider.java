/*
 * Singleton AdTypeProvider that always reports the banner ad type.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Defines the banner ad type provider.
 */
public final class BannerAdTypeProvider implements AdTypeProvider {

    /**
     * Shared instance; the class holds no state, so one is enough.
     */
    @NotNull
    public static final BannerAdTypeProvider INSTANCE = new BannerAdTypeProvider();

    @NotNull
    @Override
    public AdType getType() {
        return AdType.BANNER_TYPE;
    }
}
