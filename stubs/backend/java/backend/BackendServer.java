// Replacement of the app's REST backend (and of the maps web API paths, see Maps) for runs and
// tests: one in-memory state seeded from a JSON file (stubs/backend/seed.json), served on
// 127.0.0.1 with the JDK's HTTP server. Every reply is HTTP 200 {statusCode, status, message, data},
// but for the HTTP errors that a test asks for with answerWith.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** Status of a successful reply (the app's Constant.STATUS). */
    public static final String STATUS = "success";
    static final String DATE = "dd-MM-yyyy hh:mm a";

    private final String seedPath;
    private final HttpServer http;
    private final Map<String, Api> api = new HashMap<>();
    private JsonObject store;
    /** Stored images by key "dir/fileName", served at url() + "files/" + key. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** HTTP error codes to answer, with no body, by "METHOD path" (see answerWith). */
    private final Map<String, Integer> errors = new HashMap<>();

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A reply: thrown by fail(), returned by ok(). */
    static class Reply extends RuntimeException {
        final String status;
        final JsonElement data;

        Reply(String status, String message, JsonElement data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }

    /** A request: query and form parameters, headers and body. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final HttpExchange ex;
        final byte[] body;

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.body = body;
            parse(ex.getRequestURI().getRawQuery());
            if (header("Content-Type").startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
        }

        private void parse(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String s(String name) {
            String v = p.get(name);
            if (v == null) throw fail("Missing parameter " + name);
            return v;
        }

        int i(String name) {
            try {
                return Integer.parseInt(s(name));
            } catch (NumberFormatException e) {
                throw fail("Invalid parameter " + name);
            }
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private BackendServer(String seedPath, HttpServer http) {
        this.seedPath = seedPath;
        this.http = http;
    }

    public static BackendServer start(String seedPath, int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer s = new BackendServer(seedPath, http);
            s.reset();
            s.routes();
            new Maps(s).routes();
            http.createContext("/", s::serve);
            http.start();
            System.out.println("Backend replacement listening on " + s.url() + " (seed " + seedPath + ")");
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? args[0] : "stubs/backend/seed.json", args.length > 1 ? Integer.parseInt(args[1]) : 8080);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The state: the seed's arrays (companies, drivers, tasks, reasons, notifications, places, ...). */
    public JsonObject store() {
        return store;
    }

    /** Reloads the seed file. */
    public synchronized void reset() {
        try {
            store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.clear();
        errors.clear();
        JsonElement seeded = store.remove("files");
        if (seeded != null) seeded.getAsJsonObject().entrySet().forEach(e -> files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString())));
    }

    /** From now until reset(), answers "METHOD path" (e.g. "GET api/x") with this HTTP code and no body. */
    public synchronized void answerWith(String methodAndPath, int httpCode) {
        errors.put(methodAndPath, httpCode);
    }

    // ---- state helpers ----

    public List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        store.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    List<JsonObject> all(String key, Predicate<JsonObject> filter) {
        List<JsonObject> out = all(key);
        out.removeIf(filter.negate());
        return out;
    }

    JsonObject find(String key, String field, String value, String unknown) {
        for (JsonObject o : all(key)) if (o.get(field).getAsString().equals(value)) return o;
        throw fail(unknown);
    }

    public JsonObject driver(int delSysId) {
        return find("drivers", "delSysId", String.valueOf(delSysId), "Unknown driver");
    }

    public JsonObject company(String comId) {
        return find("companies", "comId", comId, "Unknown company");
    }

    public JsonObject task(int id) {
        return find("tasks", "id", String.valueOf(id), "Unknown task");
    }

    /** Full URL of a stored image key ("" stays ""). */
    public String fileUrl(String key) {
        return key.isEmpty() ? "" : url() + "files/" + key;
    }

    static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    static Reply ok(String message, JsonElement data) {
        return new Reply(STATUS, message, data);
    }

    static Reply fail(String message) {
        return new Reply("fail", message, null);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** One page ("page" from 1, "row" per page) of the list under key, with rowCounts and totalPages. */
    static JsonObject page(Req r, List<JsonObject> list, String key, Function<List<JsonObject>, JsonElement> shape) {
        int row = Math.max(1, r.i("row")), from = Math.min(list.size(), (Math.max(1, r.i("page")) - 1) * row);
        return obj("rowCounts", list.size(), "totalPages", (list.size() + row - 1) / row,
                key, shape.apply(list.subList(from, Math.min(list.size(), from + row))));
    }

    static long time(JsonObject o, String k) {
        try {
            return new SimpleDateFormat(DATE, Locale.US).parse(s(o, k)).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            byte[] file = files.get(URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8));
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
            return;
        }
        Integer error = errors.get(ex.getRequestMethod() + " " + path);
        if (error != null) {
            send(ex, error, new byte[0], "application/json; charset=utf-8");
            return;
        }
        Object out;
        try {
            Api h = api.get(ex.getRequestMethod() + " " + path);
            out = h == null ? fail("Unknown request " + ex.getRequestMethod() + " " + path) : h.call(new Req(ex, body));
        } catch (Reply e) {
            out = e;
        } catch (Exception e) {
            out = fail("Bad request: " + e.getMessage());
        }
        if (out instanceof Reply) {
            Reply reply = (Reply) out;
            out = obj("statusCode", 200, "status", reply.status, "message", reply.getMessage());
            if (reply.data != null) ((JsonObject) out).add("data", reply.data);
        }
        send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // One request a connection: the JDK server drops idle connections that a client may reuse.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    void route(String methodAndPath, Api handler) {
        api.put(methodAndPath, handler);
    }

    // ---- the app's backend ----

    private void routes() {
        route("GET api/company", r -> {
            List<JsonObject> list = all("companies", c -> s(c, "clientId").equals(r.s("cliId")));
            if (list.isEmpty()) throw fail("No company for client id " + r.s("cliId"));
            return ok("Success", arr(list.stream().map(c -> obj("comId", s(c, "comId"), "comName", s(c, "comName"), "clientId", s(c, "clientId"))).toList()));
        });
        route("GET api/lang", r -> ok("Success", store.get("languages")));
        route("POST api/del/login", r -> {
            JsonObject d;
            try {
                d = find("drivers", "delTel", r.s("identifier"), "");
            } catch (Reply e) {
                d = null;
            }
            if (d == null || !s(d, "password").equals(r.s("password"))) throw fail("Wrong phone number or password");
            if (!s(d, "comId").equals(r.header("companyId"))) throw fail("This account does not belong to the selected company");
            return ok("Login successful", obj("delId", s(d, "delId"), "delSysId", d.get("delSysId").getAsInt(), "delName", s(d, "delName"),
                    "delImg", fileUrl(s(d, "delImg")), "delTel", s(d, "delTel"), "comId", s(d, "comId")));
        });
        route("GET api/del/find", r -> ok("Success", profile(byDelId(r.s("delId")))));
        route("PUT api/del/passwd/change", r -> {
            JsonObject d = byDelId(r.s("delId"));
            if (!s(d, "password").equals(r.s("oldPasswd"))) throw fail("Old password is incorrect");
            if (r.s("newPasswd").isEmpty()) throw fail("New password is empty");
            d.addProperty("password", r.s("newPasswd"));
            return ok("Password changed successfully", obj("affectedRows", 1));
        });
        route("PUT api/del/license", r -> document(r, "driverLicense", "Driver license updated"));
        route("PUT api/del/platenum", r -> document(r, "delPlateNumImg", "Plate number updated"));
        route("GET api/del/check/tel", r -> {
            int count = all("drivers", d -> s(d, "delTel").equals(r.s("tel"))).size();
            return count == 0 ? new Reply("not_exist", "This number is free", obj("count", 0))
                    : ok("This number already exist", obj("count", count));
        });
        route("PUT api/del/update", r -> {
            JsonObject b = r.json(), d = byDelId(s(b, "delId"));
            if (!all("drivers", o -> o != d && s(o, "delTel").equals(s(b, "tel"))).isEmpty()) throw fail("This number already exist");
            if (!s(b, "img").isEmpty()) d.addProperty("delImg", stored(s(b, "pathFile"), s(b, "img")));
            d.addProperty("delName", s(b, "delName"));
            d.addProperty("delTel", s(b, "tel"));
            d.addProperty("vehicle", s(b, "vehicle"));
            d.addProperty("vehicleColor", s(b, "vehicleColor"));
            d.addProperty("delAddr", s(b, "addr"));
            return ok("Profile updated successfully", obj("affectedRows", 1));
        });
        route("PUT api/del/online", r -> {
            byDelId(r.s("delId")).addProperty("isOnline", r.i("isOnline") == 1);
            return ok(r.i("isOnline") == 1 ? "You are online" : "You are offline", obj("affectedRows", 1, "isActive", r.i("isOnline")));
        });
        route("PUT api/del/available", r -> {
            byDelId(r.s("delId")).addProperty("isAvailable", r.i("isAvailable") == 1);
            return ok("Availability updated", obj("affectedRows", 1, "isAvailable", r.i("isAvailable")));
        });
        route("POST api/del/token", r -> {
            JsonArray tokens = driver(r.i("delSysId")).getAsJsonArray("tokens");
            tokens.remove(device(tokens, r.s("deviceId")));
            tokens.add(obj("device", r.s("device"), "deviceId", r.s("deviceId"), "token", r.s("token")));
            return ok("Token saved", obj("present", true));
        });
        route("DELETE api/del/token/delete", r -> {
            JsonArray tokens = driver(r.i("delSysId")).getAsJsonArray("tokens");
            return ok("Token deleted", obj("present", tokens.remove(device(tokens, r.s("deviceId")))));
        });
        route("GET api/deliver/task/find", r -> {
            JsonObject d = driver(r.i("delSysId"));
            List<JsonObject> open = all("tasks", t -> t.get("delSysId").getAsInt() == d.get("delSysId").getAsInt() && s(t, "status").equals("NEW"));
            return ok("Success", page(r, open, "deliverTasks", l -> arr(l.stream().map(t -> {
                JsonObject o = listed(t);
                o.add("shopLatLng", company(s(d, "comId")).get("shop"));
                return o;
            }).toList())));
        });
        route("GET api/del/reason/active", r -> ok("Success", arr(all("reasons", o -> o.get("active").getAsBoolean()).stream()
                .map(o -> obj("id", o.get("id").getAsInt(), "desc", s(o, "desc"))).toList())));
        route("PUT api/deliver/task/reject", r -> {
            JsonObject reason = find("reasons", "id", String.valueOf(r.i("reasonId")), "Unknown reason"), t = task(r.i("tsId"));
            if (!reason.get("active").getAsBoolean() || !s(t, "status").equals("NEW")) throw fail("This task cannot be rejected");
            t.addProperty("status", "REJECTED");
            t.addProperty("reasonId", r.i("reasonId"));
            return ok("Task rejected", obj("affectedRow", 1));
        });
        route("PUT api/deliver/task/accept", r -> {
            List<JsonObject> accepted = new ArrayList<>();
            JsonArray items = r.json().getAsJsonArray("deliverTasks");
            for (JsonElement e : items) {
                JsonObject t = task(e.getAsJsonObject().get("id").getAsInt());
                if (!s(t, "status").equals("NEW") || t.get("delSysId").getAsInt() != e.getAsJsonObject().get("delSysId").getAsInt())
                    throw fail("Order " + s(t, "orderId") + " cannot be accepted");
            }
            for (JsonElement e : items) {
                JsonObject in = e.getAsJsonObject(), t = task(in.get("id").getAsInt());
                t.addProperty("status", s(in, "status"));
                t.addProperty("line", in.get("line").getAsInt());
                t.addProperty("sortOrder", in.get("line").getAsInt());
                t.addProperty("dateDropOff", s(in, "dateDropOff"));
                t.addProperty("isAccept", true);
                accepted.add(listed(t));
            }
            return ok("Tasks accepted", obj("acceptTasks", arr(accepted)));
        });
        route("GET api/order/info", r -> ok("Success", find("tasks", "orderId", r.s("orderId"), "Unknown order").get("package")));
        route("PUT api/deliver/task/arrived", r -> {
            List<JsonObject> l = all("tasks", t -> t.get("delSysId").getAsInt() == r.i("delSysId") && s(t, "orderId").equals(r.s("orderId")) && s(t, "status").equals("ENROUTE"));
            if (l.isEmpty()) throw fail("No order " + r.s("orderId") + " on the way for this driver");
            l.get(0).addProperty("status", "DELIVERED");
            l.get(0).addProperty("dateDropOff", new SimpleDateFormat(DATE, Locale.US).format(new Date()));
            return ok("Order delivered", obj("present", true));
        });
        route("GET api/deliver/task/history", r -> {
            JsonObject d = driver(r.i("delSysId"));
            List<JsonObject> done = all("tasks", t -> t.get("delSysId").getAsInt() == r.i("delSysId") && s(t, "status").equals("DELIVERED"));
            done.sort(Comparator.comparingLong((JsonObject t) -> time(t, "dateDropOff")).reversed());
            JsonObject del = obj("img", fileUrl(s(d, "delImg")), "delId", s(d, "delId"), "name", s(d, "delName"), "delSysId", r.i("delSysId"));
            return ok("Success", page(r, done, "tasks", l -> arr(l.stream().map(t -> {
                JsonObject o = listed(t);
                o.add("deliver", del);
                o.add("del", del);
                return o;
            }).toList())));
        });
        route("DELETE api/deliver/task/delete", r -> {
            JsonObject t = task(r.i("id"));
            if (!s(t, "status").equals("DELIVERED")) throw fail("Only delivered orders can be deleted");
            store.getAsJsonArray("tasks").remove(t);
            return ok("Deleted", obj("present", true));
        });
        route("GET api/noti/list", r -> {
            List<JsonObject> list = all("notifications", n -> n.get("delSysId").getAsInt() == r.i("delSysId"));
            list.sort(Comparator.comparingLong((JsonObject n) -> time(n, "dateCreated")).reversed());
            return ok("Success", page(r, list, "notifications", l -> {
                Map<String, JsonArray> days = new LinkedHashMap<>();
                l.forEach(n -> days.computeIfAbsent(s(n, "dateCreated").substring(0, 10), k -> new JsonArray()).add(n));
                JsonArray groups = new JsonArray();
                days.forEach((k, v) -> groups.add(obj("key", k, "value", v)));
                return groups;
            }));
        });
        route("DELETE api/noti/delete", r -> {
            store.getAsJsonArray("notifications").remove(find("notifications", "id", String.valueOf(r.i("id")), "Unknown notification"));
            return ok("Deleted", obj("present", true));
        });
        route("POST api/file/upload/single", this::upload);
    }

    private JsonObject byDelId(String delId) {
        return find("drivers", "delId", delId, "Unknown driver");
    }

    /** A copy of the task as the lists show it, without its package. */
    private static JsonObject listed(JsonObject task) {
        JsonObject o = task.deepCopy();
        o.remove("package");
        return o;
    }

    private static JsonElement device(JsonArray tokens, String deviceId) {
        for (JsonElement t : tokens) if (s(t.getAsJsonObject(), "deviceId").equals(deviceId)) return t;
        return null;
    }

    private JsonObject profile(JsonObject d) {
        JsonObject c = company(s(d, "comId"));
        return obj("delId", s(d, "delId"), "delName", s(d, "delName"), "delTel", s(d, "delTel"), "vehicle", s(d, "vehicle"),
                "vehicleColor", s(d, "vehicleColor"), "delAddr", s(d, "delAddr"), "plateNum", s(d, "plateNum"),
                "delImg", fileUrl(s(d, "delImg")), "driverLicense", fileUrl(s(d, "driverLicense")), "delPlateNumImg", fileUrl(s(d, "delPlateNumImg")),
                "imgPath", url() + "files/Delivery/" + s(d, "delId"), "isOnline", d.get("isOnline").getAsBoolean(),
                "isAvailable", d.get("isAvailable").getAsBoolean(), "emp", obj("comId", s(c, "comId"), "comName", s(c, "comName")));
    }

    /** Key of an uploaded file pathFile/fileName; refused when nothing was uploaded there. */
    private String stored(String pathFile, String fileName) {
        String key = pathFile.replaceAll("^/+|/+$", "") + "/" + fileName;
        if (!files.containsKey(key)) throw fail("No uploaded file " + fileName);
        return key;
    }

    private Reply document(Req r, String field, String message) {
        byDelId(r.s("delId")).addProperty(field, stored(r.s("pathFile"), r.s("newImg")));
        return ok(message, obj("affectedRows", 1));
    }

    /** Multipart upload: part "file" is stored under query pathFile. */
    private Reply upload(Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.header("Content-Type"));
        if (!b.find()) throw fail("Not a multipart request");
        String dir = r.s("pathFile").replaceAll("^/+|/+$", "");
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String name = (f.find() ? f.group(1) : "upload").replaceAll("[^A-Za-z0-9._-]", "_");
            for (int n = 1; files.containsKey(dir + "/" + name); n++) name = n + "_" + name.replaceFirst("^\\d+_", "");
            files.put(dir + "/" + name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return ok("File uploaded", obj("path", url() + "files/" + dir, "fileName", name));
        }
        throw fail("No file part");
    }
}
