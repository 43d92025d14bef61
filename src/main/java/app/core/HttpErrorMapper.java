/*
 * Turns an error into a Single. HTTP 404 becomes NotFoundError.INSTANCE, and any other throwable
 * is emitted as an ordinary value rather than as an error signal.
 */
package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import retrofit2.HttpException;

public final class HttpErrorMapper<T, R> implements Function {
    public static final HttpErrorMapper INSTANCE = new HttpErrorMapper();

    @Override
    public final Object apply(Object it) {
        Throwable e = (Throwable) it;
        if (e instanceof HttpException && ((HttpException) e).code() == 404) {
            return Single.just(NotFoundError.INSTANCE);
        }
        return Single.just(e);
    }
}
