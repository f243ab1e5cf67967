// In-memory state of the backend stand-in (see BackendStandIn), seeded from seed.json and gazetteer.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class User {
        public String UserName, PassWord, UserType, Country, DriverId, Email, Radius;
    }

    public static class Driver {
        public String DriverId, DriverName, ADPIDNum, Country;
    }

    public static class Place {
        public String formatted_address;
        public double lat, lng;
    }

    public static class Load {
        public String AssignmentId, AssignId, LoadNumber, Country, DriverId, StatusId, StartTimeStatmp, HomePickupVerificationURL;
        public String GeoFenceStatus = "";
        public boolean Completed;
        public Map<String, String> Customer, PickupDetail, Pickup, Delivery;
        public List<Map<String, String>> Items, Comments, Documents;
        public List<JsonObject> Images = new ArrayList<>(), Exceptions = new ArrayList<>(), VehicleDetails = new ArrayList<>(),
                Expenses = new ArrayList<>(), Locations = new ArrayList<>(), Track = new ArrayList<>(), GeoFenceEvents = new ArrayList<>();
    }

    public Map<String, String> Statuses;
    public List<User> Users;
    public List<Driver> Drivers;
    public List<Load> Loads;
    private Map<String, String> Blobs;

    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, byte[]> blobs = new LinkedHashMap<>();
    public final Map<String, String> blobTypes = new HashMap<>();
    public final List<Place> places = new ArrayList<>();
    public final List<JsonObject> logs = new ArrayList<>();
    public final List<JsonObject> checks = new ArrayList<>();
    public final List<Map<String, String>> activities = new ArrayList<>();
    public final List<String> passwordResets = new ArrayList<>();

    static Store load(Path dir) {
        try {
            Gson gson = new Gson();
            Store s = gson.fromJson(Files.readString(dir.resolve("seed.json"), StandardCharsets.UTF_8), Store.class);
            s.Blobs.forEach((path, b64) -> s.blobs.put(path, Base64.getDecoder().decode(b64)));
            s.places.addAll(gson.fromJson(Files.readString(dir.resolve("gazetteer.json"), StandardCharsets.UTF_8),
                    new TypeToken<List<Place>>() { }.getType()));
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in data not readable in " + dir.toAbsolutePath(), e);
        }
    }

    public Load load(String assignmentId) {
        for (Load l : Loads) if (l.AssignmentId.equals(assignmentId)) return l;
        return null;
    }

    /** The load a request names: AssignmentId (any spelling) first, then OrderId, AssignId, LoadNumber. */
    Load find(String country, JsonObject in) {
        String[][] keys = {{"AssignmentId", "AssignmentId"}, {"AsssignmentId", "AssignmentId"}, {"OrderId", "AssignmentId"},
                {"OrderId", "LoadNumber"}, {"OrderId", "AssignId"}, {"AssignId", "AssignId"}, {"LoadNumber", "LoadNumber"}};
        for (String[] k : keys) {
            String v = BackendStandIn.s(in, k[0]);
            if (v.isEmpty()) continue;
            for (Load l : Loads) {
                String have = k[1].equals("AssignmentId") ? l.AssignmentId : k[1].equals("LoadNumber") ? l.LoadNumber : l.AssignId;
                if (l.Country.equalsIgnoreCase(country) && have.equalsIgnoreCase(v)) return l;
            }
        }
        return null;
    }

    Driver driver(String driverId) {
        for (Driver d : Drivers) if (d.DriverId.equals(driverId)) return d;
        return null;
    }
}
