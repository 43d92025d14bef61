/*
 * Keeps a Runnable in a ReferenceHolder; the text form reports disposed=true once the held value
 * reads back as null, followed by that value.
 */
package app.core;

public final class RunnableDisposable extends ReferenceHolder<Runnable> {

    public static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public String toString() {
        return Strings.builder("RunnableDisposable(disposed=").append(get() == null)
                .append(", ").append(get())
                .append(")").toString();
    }
}
