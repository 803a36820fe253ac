/*
 * Declares a reset step and an I/O-throwing check for more input.
 */
package unnamed;

import java.io.IOException;

public interface Processor {
	void reset();

	boolean hasMore() throws IOException;
}
