/*
 * Records message tags into TagRegistry's shared seen-set after checking the registry field; check
 * performs only that test.
 */
package app.core;

public class ErrorTracker {
    public static MessageLogger registry = new TagRegistry();

    // Each message is recorded only once.
    public static void tag(String str) {
        // registry must be a TagRegistry: any other implementation fails the cast, and a null
        // value throws NullPointerException.
        if ((TagRegistry) registry == null) {
            throw null;
        }
        if (!TagRegistry.seenTags.contains(str)) {
            TagRegistry.seenTags.add(str);
        }
    }

    public static void check(String str) {
        if ((TagRegistry) registry == null) {
            throw null;
        }
    }

    public static void tag(String str, Throwable th) {
        if ((TagRegistry) registry == null) {
            throw null;
        }
        if (!TagRegistry.seenTags.contains(str)) {
            TagRegistry.seenTags.add(str);
        }
    }
}
