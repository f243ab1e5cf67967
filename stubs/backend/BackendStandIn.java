// Stands in for the servers the app calls: the company's backend (every placeholder host; USA under <host>/, Canada
// under <host>/Canada/), the blob storage hosts for photos, Google's geocoding web API and the log-manager server.
// Plain http on 127.0.0.1:80 (also the http proxy for the log manager's fixed IP), https on 127.0.0.1:443.
// Host names reach it through stubs/backend/hosts; the https certificate is stubs/backend/standin.p12 (password "standin").
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStandIn {
    static final Path DIR = Paths.get("stubs", "backend");
    static final String PASSWORD = "standin";
    static final Set<String> BLOB_HOSTS = Set.of("blobstorage.example", "driverfiles.blob.example", "files.sample-host.example",
            "fleet-storage.blob.example", "imagestore.blob.example", "imagestore.example", "storage.blob.example", "storage.example",
            "uploads.storage.example");
    static final Set<String> INT_RESP = Set.of("unassignassignmentfromdriver", "changegeofencestatus", "geofencewithdistancespeed",
            "geofencewithdistance");
    static final String[] HOURS = {"TransitTotalHrs", "DrivingTotalHrs", "OnDutyTotalHrs", "InventoryTotalHrs", "TRTotalHrs"};
    private static final String OWNER = "backend-standin-owner";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Object LOCK = new Object();
    private static Store store;
    private static HttpServer http;
    private static HttpsServer https;

    private BackendStandIn() {
    }

    /** Starts once per JVM. A copy of this class in another class loader that serves is stopped and replaced. */
    public static synchronized void start() {
        state();
        if (http != null) return;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!t.getName().equals(OWNER)) continue;
            t.interrupt();
            try {
                t.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            http = serve(HttpServer.create(new InetSocketAddress(lo, 80), 50));
            https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            serve(https);
        } catch (BindException e) {
            stop(); // another process holds the ports
            return;
        } catch (Exception e) {
            stop();
            throw new IllegalStateException(e);
        }
        Thread owner = new Thread(() -> {
            Object forever = new Object();
            try {
                synchronized (forever) {
                    forever.wait();
                }
            } catch (InterruptedException e) {
                stop();
            }
        }, OWNER);
        owner.setDaemon(true);
        owner.start();
    }

    private static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = null;
        https = null;
    }

    /** Drops all stored state and reseeds from seed.json and gazetteer.json. */
    public static void reset() {
        synchronized (LOCK) {
            store = Store.load(DIR);
        }
    }

    public static Store state() {
        synchronized (LOCK) {
            if (store == null) store = Store.load(DIR);
            return store;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on 127.0.0.1:80 and :443" + (http == null ? " (ports held by another process)" : ""));
        Thread.currentThread().join();
    }

    private static <T extends HttpServer> T serve(T server) throws InterruptedException {
        server.createContext("/", BackendStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        }));
        Thread daemon = new Thread(server::start); // its dispatcher thread inherits daemon, so the JVM can end
        daemon.setDaemon(true);
        daemon.start();
        daemon.join();
        return server;
    }

    private static SSLContext tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("standin.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS"); // Conscrypt's under Robolectric: the JDK's fails beside it
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            URI uri = ex.getRequestURI(); // a path starting "//" parses as an authority: take it from the text
            String path = (uri.getScheme() != null ? uri.getRawPath() : uri.toString().split("\\?", 2)[0]).replaceAll("/{2,}", "/");
            JsonObject in = params(ex.getRequestURI().getRawQuery(), body);
            synchronized (LOCK) {
                Store st = state();
                if (path.endsWith("/Api-Manager/LogApi")) {
                    st.logs.add(in);
                    send(ex, 200, env("Success", "200", "Saved"));
                } else if (host.equals("maps.googleapis.com") && path.endsWith("/geocode/json")) {
                    send(ex, 200, geocode(st, in));
                } else if (BLOB_HOSTS.contains(host)) {
                    blob(st, ex, path, body);
                } else {
                    backend(ex, path, in);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static void backend(HttpExchange ex, String path, JsonObject in) throws IOException {
        String country = "USA";
        if (path.regionMatches(true, 0, "/Canada/", 0, 8)) {
            country = "Canada";
            path = path.substring(7);
        }
        String name = path.substring(1).toLowerCase(Locale.ROOT);
        JsonObject reply;
        try {
            reply = name.startsWith("api/") ? api(name.substring(4), in, country) : activity(name, in, country);
        } catch (RuntimeException e) {
            reply = env(e instanceof IllegalArgumentException ? e.getMessage() : e.toString(), "500", null);
        }
        if (reply == null) {
            byte[] b = "No HTTP resource was found that matches the request URI".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, b.length);
            ex.getResponseBody().write(b);
            return;
        }
        if (reply.has("Resp") && INT_RESP.contains(name.substring(4))) reply.addProperty("Resp", reply.get("Resp").getAsInt());
        send(ex, 200, reply);
    }

    private static JsonObject api(String name, JsonObject in, String country) {
        Store st = store;
        if (name.equals("authorize")) {
            for (Store.User u : st.Users) {
                if (!u.Country.equalsIgnoreCase(country) || !u.UserName.equalsIgnoreCase(s(in, "UserName"))
                        || !u.PassWord.equals(s(in, "PassWord"))) continue;
                String token = UUID.randomUUID().toString().replace("-", "");
                st.tokens.put(token, u);
                Store.Driver d = st.driver(u.DriverId);
                JsonObject data = new JsonObject();
                data.addProperty("Token", token);
                data.addProperty("UserType", u.UserType);
                data.addProperty("DriverId", u.DriverId);
                data.addProperty("ADPIDNum", d == null ? "" : d.ADPIDNum);
                data.addProperty("DriverName", d == null ? u.UserName : d.DriverName);
                data.addProperty("Radius", u.Radius);
                return ok(data);
            }
            return env("Invalid user name or password", "401", null);
        }
        if (name.equals("forgotpassword")) {
            String who = s(in, "Email");
            for (Store.User u : st.Users) {
                if (u.Country.equalsIgnoreCase(country) && (u.UserName.equalsIgnoreCase(who) || u.Email.equalsIgnoreCase(who))) {
                    st.passwordResets.add(u.UserName);
                    return ok("Password emailed to " + u.Email);
                }
            }
            return env("No user found for " + who, "500", null);
        }
        Store.User u = st.tokens.get(s(in, "Token"));
        if (u == null || !u.Country.equalsIgnoreCase(country)) return env("Session expired, please login again", "404", null);
        Store.Load l = st.find(country, in);
        JsonArray a = new JsonArray();
        switch (name) {
            case "logout":
                st.tokens.remove(s(in, "Token"));
                return ok("Logged out");
            case "changepassword":
                if (!u.PassWord.equals(s(in, "OldPassword"))) return env("Failure", "200", "Old password is incorrect");
                u.PassWord = s(in, "NewPassword");
                return ok("Password changed");
            case "getdriverassignments":
            case "getassignments":
                boolean all = name.equals("getassignments") && !"Driver".equals(u.UserType);
                for (Store.Load x : st.Loads) {
                    if (x.Country.equalsIgnoreCase(country) && !x.DriverId.isEmpty() && !x.Completed
                            && (all || x.DriverId.equals(u.DriverId))) a.add(row(x, false));
                }
                return ok(a);
            case "getopenassignments":
                for (Store.Load x : st.Loads) if (x.Country.equalsIgnoreCase(country) && x.DriverId.isEmpty()) a.add(row(x, true));
                return ok(a);
            case "getalldrivers":
                for (Store.Driver d : st.Drivers) {
                    if (d.Country.equalsIgnoreCase(country)) a.add(obj("DriverId", d.DriverId, "DriverName", d.DriverName));
                }
                return ok(a);
            case "checkifordervalid":
                l = st.find(country, obj("OrderId", s(in, "OrderId"))); // the order asked about, not the AssignId sent beside it
                JsonObject v = obj("IsValid", String.valueOf(l != null));
                if (l != null) v = obj("IsValid", "true", "AssignmentId", l.AssignmentId, "AssignId", l.AssignId, "LoadNumber", l.LoadNumber);
                return ok(v);
            case "tandrcheckrequestnew":
            case "tandrchequerequest":
                record(st.checks, in);
                return ok("T&R check saved");
            default:
                return load(st, name, in, need(l));
        }
    }

    private static JsonObject load(Store st, String name, JsonObject in, Store.Load l) {
        JsonArray a = new JsonArray();
        switch (name) {
            case "getstatusbyassignmentid":
                a.add(obj("StatusId", l.StatusId, "StatusDesc", st.Statuses.get(l.StatusId)));
                return ok(a);
            case "getcommentsbyassignment":
                for (Map<String, String> c : l.Comments) {
                    a.add(obj("UserId", c.get("UserId"), "UserName", c.get("UserName"), "Comment_Description", c.get("Comment_Description"),
                            "CommentTimeStamp", c.get("CommentTimeStamp")));
                }
                return ok(a);
            case "getassignmentpickupcomments":
                for (Map<String, String> c : l.Comments) {
                    JsonObject o = obj("Comments", c.get("Comment_Description"));
                    o.addProperty("IsStop", Boolean.parseBoolean(c.get("IsStop")));
                    a.add(o);
                }
                return ok(a);
            case "getlogobyassignmentid":
                return ok(GSON.toJsonTree(l.Customer));
            case "assignmentpickupdetails":
                a.add(GSON.toJsonTree(l.PickupDetail));
                return ok(a);
            case "getassignmentpickupitemdetails":
                return ok(GSON.toJsonTree(l.Items));
            case "getalldocuments":
                for (Map<String, String> d : l.Documents) {
                    JsonObject o = obj("DocumentId", d.get("DocumentId"), "Document", d.get("Document"));
                    o.addProperty("Check", false);
                    a.add(o);
                }
                return ok(a);
            case "acceptassignment":
                if (!l.StatusId.equals("8")) throw new IllegalArgumentException("Assignment " + l.AssignmentId + " is not new");
                l.StatusId = "9";
                return ok("Assignment accepted");
            case "completeassignment":
                if (l.Completed) throw new IllegalArgumentException("Assignment " + l.AssignmentId + " is already completed");
                l.Completed = true;
                return ok("Assignment completed");
            case "sentassignmentlocinfo":
            case "sendweburlresponse":
                String sid = s(in, "StatusId");
                if (!st.Statuses.containsKey(sid)) throw new IllegalArgumentException("Unknown status " + sid);
                record(l.Locations, in);
                if (!sid.equals("1") && name.equals("sentassignmentlocinfo")) l.StatusId = sid;
                return ok("Status updated");
            case "unassignassignmentfromdriver":
                l.DriverId = "";
                l.StatusId = "8";
                return ok("Assignment unassigned");
            case "assignopenassignmenttodriver":
                Store.Driver d = st.driver(s(in, "DriverId"));
                if (!l.DriverId.isEmpty()) throw new IllegalArgumentException("Assignment " + l.AssignmentId + " is not open");
                if (d == null) throw new IllegalArgumentException("Unknown driver " + s(in, "DriverId"));
                l.DriverId = d.DriverId;
                l.StatusId = "8";
                return ok("Assignment assigned to " + d.DriverName);
            case "changegeofencestatus":
                l.GeoFenceStatus = s(in, "GeoFenceStatus");
                record(l.GeoFenceEvents, in);
                return ok("Geofence " + l.GeoFenceStatus);
            case "geofencewithdistancespeed":
            case "geofencewithdistance":
                record(l.Track, in);
                return ok("Track saved");
            case "uploadimageurlbyassignmentid":
                l.Images.add(image(l, in, s(in, "PhotoURL")));
                if (s(in, "ImageTypeId").equals("1")) { // the customer's signature closes the stop
                    if (Set.of("2", "3", "12").contains(l.StatusId)) l.StatusId = "10";
                    else if (Set.of("4", "5", "13").contains(l.StatusId)) l.StatusId = "11";
                }
                return ok("Image uploaded");
            case "uploadmultipledamageimagebyassignmentid":
                for (JsonElement e : array(in, "DamageImages")) l.Images.add(image(l, in, s(e.getAsJsonObject(), "PhotoURL")));
                return ok("Images uploaded");
            case "deleteimagesbyassignmentid":
            case "deletedamageimagesbyurl":
                boolean byUrl = name.equals("deletedamageimagesbyurl");
                int before = l.Images.size();
                l.Images.removeIf(i -> byUrl ? s(i, "Photo").equals(s(in, "PhotoURL"))
                        : s(i, "ImageTypeId").equals(s(in, "ImageTypeId")) && s(i, "IsPickup").equals(yesNo(s(in, "IsPickup"))));
                return ok((before - l.Images.size()) + " images deleted");
            case "displayimagesbyassignmentid":
                for (JsonObject i : l.Images) if (s(i, "IsPickup").equals(yesNo(s(in, "IsPickup")))) a.add(i);
                return ok(a);
            case "insertvehdetail":
            case "insertvehdetail_carguru":
                record(l.VehicleDetails, in);
                return ok("Vehicle detail saved");
            case "addpickupdetailwithexception":
                Map<String, String> item = null;
                for (Map<String, String> i : l.Items) if (i.get("ItemId").equals(s(in, "ItemId"))) item = i;
                if (item == null) throw new IllegalArgumentException("Unknown item " + s(in, "ItemId"));
                item.put("ItemStatus", "Exception");
                item.put("ExceptionReason", s(in, "ExceptionReason"));
                record(l.Exceptions, in);
                return ok("Exception saved");
            case "uploadexpensebyassignmentid":
            case "uploadmultipleexpensebyassignmentid":
                JsonArray list = array(in, "ExpenseImages");
                if (list.size() > 0 && list.get(0).getAsJsonObject().has("ExpenseName")) {
                    for (JsonElement e : list) {
                        JsonObject x = e.getAsJsonObject();
                        l.Expenses.add(obj("ExpenseName", s(x, "ExpenseName"), "ExpenseType", s(x, "ExpenseType"), "Amount", s(x, "ExpenseAmount"),
                                "BillImage", s(x, "ExpenseImage"), "BillDate", s(x, "ExpenseDate")));
                    }
                } else {
                    l.Expenses.add(obj("ExpenseName", s(in, "ExpenseName"), "ExpenseType", s(in, "ExpenseType"), "Amount", s(in, "Amount"),
                            "BillImage", s(in, "BillImage"), "BillDate", s(in, "Date")));
                }
                return ok(l.Expenses.size() + " expenses on " + l.AssignmentId);
            case "listofexpenseswithassignmentid":
                for (JsonObject x : l.Expenses) {
                    JsonObject o = x.deepCopy();
                    byte[] bill = st.blobs.get(pathOf(s(x, "BillImage")));
                    if (bill != null) o.addProperty("BillImage", Base64.getEncoder().encodeToString(bill));
                    a.add(o);
                }
                return ok(a);
            default:
                return null;
        }
    }

    private static JsonObject activity(String name, JsonObject in, String country) {
        Store st = store;
        JsonObject r = new JsonObject();
        Map<String, String> found = null;
        for (Map<String, String> x : st.activities) {
            if (x.get("Driverid").equals(s(in, "Driverid")) && x.get("Orderid").equals(s(in, "Orderid"))) found = x;
        }
        switch (name) {
            case "logindriver":
                Store.Driver d = null;
                for (Store.Driver x : st.Drivers) if (x.Country.equalsIgnoreCase(country) && x.ADPIDNum.equalsIgnoreCase(s(in, "ADPIDNum"))) d = x;
                r.addProperty("IsSuccess", d != null);
                r.addProperty("Message", d != null ? "Success" : "No driver with ADP id " + s(in, "ADPIDNum"));
                r.add("Data", d == null ? JsonNull.INSTANCE : obj("Name", d.DriverName, "DriverId", d.DriverId));
                return r;
            case "saveactivity":
                Map<String, String> act = new LinkedHashMap<>();
                BigDecimal total = BigDecimal.ZERO;
                for (String k : new String[] {"Orderid", "Driverid", "Notes"}) act.put(k, s(in, k));
                for (String k : HOURS) {
                    act.put(k, s(in, k));
                    total = total.add(s(in, k).matches("\\d+(\\.\\d+)?") ? new BigDecimal(s(in, k)) : BigDecimal.ZERO);
                }
                act.put("TotalHours", total.stripTrailingZeros().toPlainString());
                act.put("Date", LocalDate.now().toString());
                st.activities.remove(found);
                st.activities.add(act);
                r.addProperty("IsSuccess", true);
                r.addProperty("Message", "Activity saved");
                return r;
            case "getactivity":
                r.addProperty("IsSuccess", found != null);
                r.addProperty("Message", found != null ? "Success" : "No activity for order " + s(in, "Orderid"));
                r.add("Data", GSON.toJsonTree(found));
                return r;
            case "getallactivities":
                JsonArray a = new JsonArray();
                for (Map<String, String> y : st.activities) {
                    if (y.get("Driverid").equals(s(in, "Driverid"))) a.add(obj("Date", y.get("Date"), "OrderId", y.get("Orderid")));
                }
                r.addProperty("IsSuccess", true);
                r.addProperty("Message", "Success");
                r.add("Data", a);
                return r;
            default:
                return null;
        }
    }

    private static void blob(Store st, HttpExchange ex, String path, byte[] body) throws IOException {
        if (ex.getRequestMethod().equals("PUT")) {
            st.blobs.put(path, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            st.blobTypes.put(path, type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(201, -1);
            return;
        }
        byte[] b = st.blobs.get(path);
        if (b == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", st.blobTypes.getOrDefault(path, "application/octet-stream"));
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private static JsonObject geocode(Store st, JsonObject in) {
        Store.Place best = null;
        if (in.has("latlng")) {
            String[] p = s(in, "latlng").split(",");
            try {
                double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
                double bestD = Double.MAX_VALUE;
                for (Store.Place x : st.places) {
                    double dx = (x.lng - lng) * Math.cos(Math.toRadians(lat)), dy = x.lat - lat, dd = dx * dx + dy * dy;
                    if (dd < bestD) {
                        bestD = dd;
                        best = x;
                    }
                }
            } catch (RuntimeException e) {
                return obj("status", "INVALID_REQUEST");
            }
        } else {
            Set<String> want = words(s(in, "address"));
            int bestScore = 0;
            for (Store.Place x : st.places) {
                Set<String> have = words(x.formatted_address);
                have.retainAll(want);
                if (have.size() > bestScore && have.size() * 2 >= want.size()) {
                    bestScore = have.size();
                    best = x;
                }
            }
        }
        JsonObject r = new JsonObject();
        JsonArray results = new JsonArray();
        if (best != null) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", best.lat);
            location.addProperty("lng", best.lng);
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject hit = obj("formatted_address", best.formatted_address);
            hit.add("geometry", geometry);
            results.add(hit);
        }
        r.add("results", results);
        r.addProperty("status", best == null ? "ZERO_RESULTS" : "OK");
        return r;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject params(String rawQuery, byte[] body) {
        JsonObject in = new JsonObject();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                in = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                in.addProperty("raw", text);
            }
        }
        if (rawQuery == null) return in;
        for (String kv : rawQuery.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            if (!in.has(k)) in.addProperty(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return in;
    }

    private static JsonObject row(Store.Load l, boolean open) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> i : l.Items) names.add(i.get("ItemName"));
        JsonObject r = obj("AssignmentId", l.AssignmentId, "AssignId", l.AssignId, "LoadNumber", l.LoadNumber, "StatusId", l.StatusId,
                "Status", store.Statuses.get(l.StatusId), "StartTimeStatmp", l.StartTimeStatmp,
                "HomePickupVerificationURL", l.HomePickupVerificationURL, "VehicleDetail", String.join(", ", names),
                "Comment", l.Comments.isEmpty() ? "" : l.Comments.get(0).get("Comment_Description"));
        l.Pickup.forEach((k, v) -> r.addProperty("Pickup" + k, v));
        l.Delivery.forEach((k, v) -> r.addProperty("Delivery" + k, v));
        if (open) {
            Store.Driver d = store.driver(l.DriverId);
            r.addProperty("NoOfStops", "2");
            r.addProperty("DriverId", l.DriverId);
            r.addProperty("DriverName", d == null ? "" : d.DriverName);
            r.addProperty("pickupLocationState", l.Pickup.get("LocationState"));
        }
        return r;
    }

    private static JsonObject image(Store.Load l, JsonObject in, String url) {
        String desc = !s(in, "ImageDescription").isEmpty() ? s(in, "ImageDescription") : !s(in, "ImageDesc").isEmpty() ? s(in, "ImageDesc") : s(in, "PhotoDescription");
        JsonObject i = obj("AssignmentId", l.AssignmentId, "Photo", url, "IsPickup", yesNo(s(in, "IsPickup")), "ImageTypeId", s(in, "ImageTypeId"),
                "ImageDescription", desc, "PhotoDescription", s(in, "PhotoDescription").isEmpty() ? desc : s(in, "PhotoDescription"));
        for (String k : new String[] {"DamagePartId", "DamageTypeId"}) if (in.has(k)) i.addProperty(k, s(in, k));
        return i;
    }

    private static void record(List<JsonObject> to, JsonObject in) {
        JsonObject c = in.deepCopy();
        c.remove("Token");
        to.add(c);
    }

    private static Store.Load need(Store.Load l) {
        if (l == null) throw new IllegalArgumentException("Assignment not found");
        return l;
    }

    private static JsonArray array(JsonObject in, String key) {
        return in.has(key) && in.get(key).isJsonArray() ? in.getAsJsonArray(key) : new JsonArray();
    }

    private static String yesNo(String v) {
        return Arrays.asList("yes", "true", "1").contains(v.toLowerCase(Locale.ROOT)) ? "Yes" : "No";
    }

    private static String pathOf(String url) {
        try {
            return URI.create(url).getPath();
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    private static Set<String> words(String text) {
        Set<String> w = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^a-z0-9]+")));
        w.remove("");
        return w;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject ok(Object data) {
        return env("Success", "200", data);
    }

    private static JsonObject env(String message, String resp, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("Message", message);
        r.addProperty("Resp", resp);
        r.add("Data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : new JsonPrimitive(data.toString()));
        return r;
    }

    private static void send(HttpExchange ex, int code, JsonObject reply) throws IOException {
        byte[] b = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }
}
