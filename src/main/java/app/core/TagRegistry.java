package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide set shared by every caller; adding an existing string again leaves it unchanged.
 */
public class TagRegistry implements Marker5 {
    public static final Set<String> tags = new HashSet();
}
