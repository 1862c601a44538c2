/*
 * Value type pairing a string with an int. Two pairs are equal only when both parts match. The
 * hash is key.hashCode()*31 plus IntHash of the code, so equal pairs hash alike; a null key makes
 * equals and hashCode throw.
 */
package app.key;

import util.IntHash;

public final class KeyPair {
    public String key;
    public int code;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean retVal = false;

        if (obj instanceof KeyPair) {
            final KeyPair ref = (KeyPair) obj;
            if (this.code == ref.code) {
                retVal = this.key.equals(ref.key);
            }
        }

        return retVal;
    }

    @Override
    public final int hashCode() {
        int result = key.hashCode() * 31;
        return IntHash.hash(this.code) + result;
    }
}
