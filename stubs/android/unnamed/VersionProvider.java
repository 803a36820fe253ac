/*
 * Part of the Fabric stand-in (Fabric is not served here): where a kit's version comes from.
 */
package unnamed;

public interface VersionProvider {
    String getVersion();
}
