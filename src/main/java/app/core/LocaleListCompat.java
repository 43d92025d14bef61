/*
 * Wraps a list of locales behind LocaleListInterface. On API 24 and later the wrapper is backed by
 * the platform LocaleList; below that it uses a base implementation. equals, hashCode and toString
 * delegate to the wrapped implementation, so two wrappers are equal when their implementations
 * are. forLanguageTag parses single locale strings separately from the list.
 */
package app.core;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public final LocaleListInterface impl;

    static {
        forLocales();
    }

    public static LocaleListCompat forLocales(Locale... localeArr) {
        // Api24Impl keeps the LocaleList calls in their own class, so they are reached only when
        // SDK_INT is 24 or higher.
        if (Build.VERSION.SDK_INT >= 24) {
            return new LocaleListCompat(new LocaleListPlatformImpl(Api24Impl.forLocales(localeArr)));
        }
        return new LocaleListCompat(new LocaleListBaseImpl(localeArr));
    }

    public LocaleListCompat(LocaleListInterface localeListInterface) {
        this.impl = localeListInterface;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof LocaleListCompat) && this.impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    // Accepts tags separated by '-' or '_' with up to language, country and variant.
    public static Locale forLanguageTag(String tag) {
        // A tag containing any '-' is split only on '-', so "en-US_x" gives language "en" and
        // country "US_x".
        if (tag.contains("-")) {
            // Limit -1 keeps trailing empty strings, so "en-" becomes Locale("en", ""). Parts
            // after the third are dropped: "a-b-c-d" keeps a, b and c.
            String[] parts = tag.split("-", -1);
            if (parts.length > 2) {
                return new Locale(parts[0], parts[1], parts[2]);
            }
            if (parts.length > 1) {
                return new Locale(parts[0], parts[1]);
            }
            if (parts.length == 1) {
                return new Locale(parts[0]);
            }
        } else {
            // With neither separator the whole tag becomes the language, so "fr" gives
            // Locale("fr").
            if (!tag.contains("_")) {
                return new Locale(tag);
            }
            String[] parts = tag.split("_", -1);
            if (parts.length > 2) {
                return new Locale(parts[0], parts[1], parts[2]);
            }
            if (parts.length > 1) {
                return new Locale(parts[0], parts[1]);
            }
            if (parts.length == 1) {
                return new Locale(parts[0]);
            }
        }
        throw new IllegalArgumentException(Strings.concat("Can not parse language tag: [", tag, "]"));
    }

    /**
     * Thin static wrappers over android.os.LocaleList, which exists only from API 24.
     */
    public static class Api24Impl {
        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }

        public static LocaleList forLocales(Locale... localeArr) {
            return new LocaleList(localeArr);
        }
    }
}
