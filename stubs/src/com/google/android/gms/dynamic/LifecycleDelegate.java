// Stand-in for Play Services' LifecycleDelegate: the type through which a map fragment or map view
// hands its Android lifecycle to the map. No member of it is called in this project, so it
// declares none.
package com.google.android.gms.dynamic;

public interface LifecycleDelegate {
}
