/*
 * Immutable holder of a name, version and label, all set once by the constructor.
 */
package unnamed;

public class AppVersionInfo {

	public final String name, version, label;

	public AppVersionInfo(String name, String version, String label) {
		this.name = name;
		this.version = version;
		this.label = label;
	}

	public String getVersion() {
		return version;
	}
}
