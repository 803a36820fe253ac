package unnamed;

/**
 * Holds three strings fixed at construction; only the version has a getter.
 */
public class AppVersionInfo {

	public final String name, version, label;

	public AppVersionInfo(String n, String v, String l) {
		name = n;
		version = v;
		label = l;
	}

	public String getVersion() {
		return version;
	}
}
