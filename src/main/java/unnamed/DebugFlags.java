/*
 * Exposes a debug switch computed once when the class loads; it is always false.
 */
package unnamed;

public class DebugFlags {

	public static final boolean enabled = computeEnabled();
	
	private static final boolean computeEnabled() {
		return false;
    }
}
