package app.core;

import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Build a dialog uri from the configured host, a prefix and dialog name.
 */
public class DialogUriBuilder {

    @NotNull
    public Uri uri;

    public DialogUriBuilder(@NotNull String name, @Nullable Bundle data) {
        // A null bundle becomes an empty one here. The static method passes its data argument on
        // as given.
        uri = buildUri(name, data != null ? data : new Bundle());
    }

    /**
     * Build a uri from dialog {@code name} and {@code data} arguments object.
     */
    @JvmStatic
    @NotNull
    public static Uri buildUri(@NotNull String name, @Nullable Bundle data) {
        // The path is the base URL followed by "/dialog/" and the name. For example, name "rate"
        // ends the path with "/dialog/rate".
        return UriFactory.buildUri(ApiConfig.getEnvironment(),
                AppContext.getBaseUrl() + "/dialog/" + name,
                data);
    }
}
