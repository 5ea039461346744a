/*
 * Marks a LifecycleDelegate subtype for map fragments; it adds no methods.
 */
package unnamed;

import com.google.android.gms.dynamic.LifecycleDelegate;

public interface MapFragmentLifecycleDelegate extends LifecycleDelegate {
}
