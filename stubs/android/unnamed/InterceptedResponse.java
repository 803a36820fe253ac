/*
 * Replaces an HTTP library internal that cannot be had: what an interceptor hands back for a call.
 */
package unnamed;

public class InterceptedResponse {
}
