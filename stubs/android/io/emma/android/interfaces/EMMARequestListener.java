// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.interfaces;

public interface EMMARequestListener {
    void onStarted(String id);

    void onSuccess(String id, boolean containsData);

    void onFailed(String id);
}
