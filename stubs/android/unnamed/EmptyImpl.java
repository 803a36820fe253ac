/*
 * Replaces a library internal that cannot be had: the defaults that set nothing.
 */
package unnamed;

public class EmptyImpl implements Defaults {
}
