/*
 * Lets a Kotlin no-argument function run as an RxJava Action. run invokes the function and
 * discards anything it returns.
 */
package app.core;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;

public final class Function0Adapter implements Action {
    public final Function0 function;

    public Function0Adapter(Function0 function0) {
        this.function = function0;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }
}
