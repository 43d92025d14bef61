/*
 * Holds two values of one type and compares them by content. equals checks each field with
 * Objects.equals, hashCode XORs the two hashes with null counted as 0, and toString prints both
 * values inside braces.
 */
package app.core;

import java.util.Objects;

public class Pair2<T> {
    public T first;
    public T second;

    // Equal only to a Pair2 holding equal values.
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2<?> objectPair = (Pair2<?>) obj;
        if (Objects.equals(objectPair.first, this.first) && Objects.equals(objectPair.second, this.second)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int i = 0;
        T t = this.first;
        int hashCode = t == null ? 0 : t.hashCode();
        T t2 = this.second;
        if (t2 != null) {
            i = t2.hashCode();
        }
        // Because XOR is symmetric, (a, b) and (b, a) hash the same, and two equal values hash to
        // 0.
        return hashCode ^ i;
    }

    public String toString() {
        return Strings.builder("Pair{").append(String.valueOf(this.first)).append(" ").append(String.valueOf(this.second)).append("}").toString();
    }
}
