/*
 * Replaces a CardView library internal that cannot be had: the card host's settings, which the
 * round-rect renderer is given and does not read.
 */
package unnamed;

public class HostConfig {
}
