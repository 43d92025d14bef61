/*
 * Immutable two-value holder with value equality, hashing and a "Pair{first second}" string form.
 */
package app.core;

public class ObjectPair<F, S> {
    public final F first;
    public final S second;

    public ObjectPair(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public boolean equals(Object obj) {
        // Any ObjectPair can match, whatever its type arguments; both fields are compared through
        // ObjectUtils.equal.
        if (!(obj instanceof ObjectPair)) {
            return false;
        }
        ObjectPair objectPair = (ObjectPair) obj;
        if (!ObjectUtils.equal(objectPair.first, this.first) || !ObjectUtils.equal(objectPair.second, this.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = this.first == null ? 0 : this.first.hashCode();
        S s = this.second;
        if (s != null) {
            i = s.hashCode();
        }
        // Null fields hash as 0 and the two hashes are XORed. So (a, b) and (b, a) collide, and a
        // pair of two equal values hashes to 0.
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        return Strings.builder("Pair{").append(String.valueOf(this.first)).append(" ").append(String.valueOf(this.second)).append("}").toString();
    }
}
