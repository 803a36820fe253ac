/*
 * Exposes one shared default instance, an EmptyImpl, as the constant DEFAULT.
 */
package unnamed;

public interface Defaults {

	Defaults DEFAULT = new EmptyImpl();

}
