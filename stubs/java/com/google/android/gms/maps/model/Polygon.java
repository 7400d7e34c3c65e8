// Plain stand-in for a Google Maps SDK polygon; the app only names the type.
package com.google.android.gms.maps.model;

public final class Polygon {
}
