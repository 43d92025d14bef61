/*
 * Marker interface over Android's binder IInterface that adds no methods.
 */
package app.core;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
