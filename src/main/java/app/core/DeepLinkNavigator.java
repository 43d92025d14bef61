/*
 * Declares one navigation entry point taking a deep-link option plus an optional message and
 * value.
 */
package app.core;

import com.allavik.doctorgo.helpers.DeepLinkHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeepLinkNavigator {

    void navigateToProperScreen(@NotNull DeepLinkHelper.DeepLinkOption option,
                                @Nullable String message, @Nullable String value);

}
