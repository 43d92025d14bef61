/*
 * Callback that appends each delivered byte array, null included, to a list the caller supplies
 * and keeps holding, without copying it.
 */
package app.core;

import java.util.ArrayList;

public final class ByteArrayCollector implements ResultListener.Callback<byte[]> {
    public final ArrayList<byte[]> list;

    public ByteArrayCollector(ArrayList<byte[]> list) {
        this.list = list;
    }

    @Override
    public void onResult(byte[] bytes) {
        list.add(bytes);
    }
}
