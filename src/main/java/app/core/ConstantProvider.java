/*
 * Factory that returns, on every get(), the object given to its constructor, even when that object
 * is null.
 */
package app.core;

public final class ConstantProvider implements Factory {
    public final Object instance;

    static {
        new ConstantProvider(null);
    }

    public ConstantProvider(Object obj) {
        this.instance = obj;
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
