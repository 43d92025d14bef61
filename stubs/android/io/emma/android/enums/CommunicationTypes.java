// Stand-in for the EMMA marketing SDK (io.emma.android), which is not served: only the members the app calls.
package io.emma.android.enums;

/** The kind of communication an impression or click is counted for. */
public enum CommunicationTypes {
    NATIVE_AD
}
