package app.core;

import java.io.IOException;

import okhttp3.Request;

/**
 * One request with a T result, run synchronously or asynchronously by callback.
 */
public interface CancellableJob<T> extends Cloneable {

    /**
     * Returns true if this call has been {@linkplain #cancel() canceled}.
     */
	boolean isCanceled();

	CancellableJob<T> clone();

	Request request();

	ApiCallResult<T> execute() throws IOException;

	void cancel();

	void enqueue(HttpCallback<T> responseCallback);


}
