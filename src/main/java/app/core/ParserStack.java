/*
 * Holds a double-ended queue of weakly referenced XML pull parsers, starting empty.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;

public class ParserStack {
    /**
     * Weak references let parsers be collected, so an entry's get() can return null.
     */
    public final Deque<WeakReference<XmlPullParser>> stack = new ArrayDeque();

    public ParserStack() {
    }
}
