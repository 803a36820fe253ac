/*
 * Replaces a transition library internal that cannot be had: a small map, handed on to the
 * support library's ArrayMap.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

public class SmallArrayMap<K, V> extends ArrayMap<K, V> {
}
