/*
 * Value object pairing a string key with a flag, for use as a map or cache key.
 */
package unnamed;

public class CacheKey {

    public final boolean flag;
    public final String key;

    public CacheKey(final String key, final boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public boolean equals(final Object o) {
        // Equal only for the exact same class, the same flag and equal keys, where two null keys
        // count as equal; hashCode mixes the same two fields, so equal objects hash alike.
        if (this != o) {
            if (o != null && CacheKey.class == o.getClass()) {
                final CacheKey obj = (CacheKey) o;
                if (flag == obj.flag) {
                    if (key != null) {
                        if (key.equals(obj.key)) {
                            return true;
                        }
                    } else if (obj.key == null) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = result * 31 + (flag ? 1 : 0);
        return result;
    }
}
