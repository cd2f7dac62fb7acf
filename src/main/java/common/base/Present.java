/*
 * Optional case that holds a value: isPresent is always true and get returns the reference.
 * Equality and hashing defer to that reference, with the hash offset by a fixed constant.
 */
package common.base;

final class Present extends Optional {
    private final Object reference;

    Present(Object reference) {
        this.reference = reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public Object get() {
        return reference;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Present) {
            Present other = (Present) object;
            return reference.equals(other.reference);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1502476572 + reference.hashCode();
    }

    @Override
    public String toString() {
        String refString = String.valueOf(reference);
        int prefixLen = "Optional.of(".length();
        int suffixLen = ")".length();
        // The capacity is exact: 12 prefix characters, the value text and one closing parenthesis.
        // For example, reference "x" gives Optional.of(x) in 14 characters.
        StringBuilder sb = new StringBuilder(prefixLen + refString.length() + suffixLen);
        sb.append("Optional.of(").append(refString).append(")");
        return sb.toString();
    }
}
