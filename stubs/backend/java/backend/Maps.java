// Replacement of the maps web API paths the app calls (directions, place text search) for runs and
// tests, part of the backend replacement server: routes are straight legs between the given points,
// places are the seeded places and task addresses.
package backend;

import static backend.BackendServer.arr;
import static backend.BackendServer.obj;
import static backend.BackendServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the directions service, each route here is made of straight great-circle legs between the
 * given points, kept in the order given and timed at a fixed town speed, and an optimize: waypoint
 * entry is skipped rather than reordering the stops; text search gives at most one result, named
 * after the query and found only among seeded places and task addresses by exact name (case
 * ignored), with a fixed viewport 0.001 degrees each side.
 */
class Maps {
    /** Assumed average speed in town, metres per second (30 km/h). */
    static final double SPEED = 30 / 3.6;
    private final BackendServer server;

    Maps(BackendServer server) {
        this.server = server;
    }

    void routes() {
        server.route("GET api/directions/json", r -> {
            List<double[]> points = new ArrayList<>();
            points.add(point(r.s("origin")));
            for (String w : r.p.getOrDefault("waypoints", "").split("\\|"))
                if (!w.isEmpty() && !w.startsWith("optimize:")) points.add(point(w));
            points.add(point(r.s("destination")));
            if (points.contains(null)) return obj("status", "NOT_FOUND", "routes", new JsonArray());
            JsonArray legs = new JsonArray();
            double[] min = points.get(0).clone(), max = points.get(0).clone();
            for (int i = 1; i < points.size(); i++) {
                double[] a = points.get(i - 1), b = points.get(i);
                long m = Math.round(metres(a, b)), sec = Math.round(m / SPEED);
                legs.add(obj("distance", obj("text", String.format(java.util.Locale.US, "%.1f km", m / 1000.0), "value", m),
                        "duration", obj("text", Math.max(1, Math.round(sec / 60.0)) + " mins", "value", sec),
                        "start_location", latLng(a), "end_location", latLng(b)));
                for (int k = 0; k < 2; k++) {
                    min[k] = Math.min(min[k], b[k]);
                    max[k] = Math.max(max[k], b[k]);
                }
            }
            JsonObject route = obj("summary", "Direct", "bounds", obj("northeast", latLng(max), "southwest", latLng(min)),
                    "legs", legs, "overview_polyline", obj("points", encode(points)));
            JsonArray routes = new JsonArray();
            routes.add(route);
            return obj("status", "OK", "routes", routes);
        });
        server.route("GET api/place/textsearch/json", r -> {
            double[] p = place(r.s("query"));
            if (p == null) return obj("status", "ZERO_RESULTS", "results", new JsonArray());
            JsonObject box = obj("northeast", latLng(new double[]{p[0] + 0.001, p[1] + 0.001}), "southwest", latLng(new double[]{p[0] - 0.001, p[1] - 0.001}));
            return obj("status", "OK", "results", arr(List.of(obj("name", r.s("query"), "formatted_address", r.s("query"),
                    "geometry", obj("location", latLng(p), "viewport", box)))));
        });
    }

    /** "lat,lng", else a place name; null when neither. */
    double[] point(String s) {
        String[] ll = s.split(",");
        try {
            return new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())};
        } catch (RuntimeException e) {
            return place(s);
        }
    }

    /** Seeded place, else task address with coordinates, of that name (case ignored). */
    double[] place(String name) {
        for (JsonObject o : server.all("places"))
            if (s(o, "name").equalsIgnoreCase(name.trim())) return new double[]{o.get("lat").getAsDouble(), o.get("lng").getAsDouble()};
        for (JsonObject t : server.all("tasks")) {
            JsonObject a = t.getAsJsonObject("addr");
            if (s(a, "name").equalsIgnoreCase(name.trim()) && !s(a, "lat").isEmpty()) return new double[]{a.get("lat").getAsDouble(), a.get("lng").getAsDouble()};
        }
        return null;
    }

    static JsonObject latLng(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    /** Great-circle distance (haversine). */
    static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Encoded polyline: 1e-5 degree deltas, zig-zag signed, 5-bit chunks + 63. */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long[] prev = new long[2];
        for (double[] p : points)
            for (int k = 0; k < 2; k++) {
                long v = Math.round(p[k] * 1e5), d = v - prev[k];
                prev[k] = v;
                d = d < 0 ? ~(d << 1) : d << 1;
                for (; d >= 0x20; d >>= 5) sb.append((char) ((0x20 | (d & 0x1f)) + 63));
                sb.append((char) (d + 63));
            }
        return sb.toString();
    }
}
