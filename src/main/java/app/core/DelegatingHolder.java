/*
 * Its toString casts the instance to DelegatingHolders.Delegate and prints that delegate's value.
 */
package app.core;

public abstract class DelegatingHolder {
    @Override // java.lang.Object
    public String toString() {
        return ((DelegatingHolders.Delegate) this).value.toString();
    }
}
