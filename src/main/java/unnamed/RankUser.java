package unnamed;

/**
 * An element of the server's list; the app reads none of its fields yet.
 */
public class RankUser {
}
