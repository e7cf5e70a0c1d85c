// Stands in for the app's customer records service (cbmia): session authorization, customers, devices, attributes, activities, routines, accessories and the selfie storage.
package stubs.iris;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.http.Exchanges;

import static stubs.http.Exchanges.message;
import static stubs.http.Exchanges.send;
import static stubs.http.Exchanges.string;

/**
 * Listens on 127.0.0.1 on a free port; the base URL is the host root. GET cbmia/v1/authorization
 * trades the headers clientid and sessionToken (the commerce session token) for a bearer token that
 * every other cbmia call needs; a customer created with that token gets the session's customer id
 * (the token's "sub") as externalCustomerId unless the body names one. Records are kept in memory
 * per customer, numbered from one sequence, and answered as sent plus their ids, customerId and
 * createdOn. An activity's imageUrl that is a bare file name is answered as the storage URL of
 * that file; selfie files are PUT to and fetched from storage/selfies/{name}. Devices and the
 * devices registered to a customer are given to the server (addDevice, addRegisteredDevice).
 */
public class IrisServer {
    private static final Pattern CUSTOMER = Pattern.compile("cbmia/(v[12])/customers/([^/]+)/([a-z]+)(?:/([^/]+))?/?");
    private static final Pattern STORAGE = Pattern.compile("storage/selfies/([^/]+)");

    private final HttpServer server;
    private final AtomicLong sequence = new AtomicLong(1000);
    /** The external customer id (null when the session token names none) by bearer header. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> customers = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Per kind ("devices", "attributes", "activities", "routines", "accessories"), by customer id, by record id. */
    private final Map<String, Map<String, Map<String, JsonObject>>> records = new ConcurrentHashMap<>();
    private final Map<String, byte[]> selfies = new ConcurrentHashMap<>();

    public IrisServer() throws IOException {
        server = Exchanges.start(this::handle);
    }

    /**
     * The base URL the client takes, e.g. "http://127.0.0.1:4711/".
     */
    public String getHost() {
        return Exchanges.host(server);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A device record as production made it, looked up by its "bleUID".
     */
    public void addDevice(JsonObject device) {
        devices.put(string(device, "bleUID"), device.deepCopy());
    }

    /**
     * Registers a device to the customer; the record gets a "deviceId" and is returned.
     */
    public JsonObject addRegisteredDevice(String customerId, JsonObject device) {
        return create("devices", "deviceId", customerId, device);
    }

    public JsonObject getCustomer(String customerId) {
        return customers.get(customerId);
    }

    public List<JsonObject> getActivities(String customerId) {
        return new ArrayList<>(records("activities", customerId).values());
    }

    /**
     * The customer's records of a kind ("accessories", "routines", ...).
     */
    public List<JsonObject> getRecords(String kind, String customerId) {
        return new ArrayList<>(records(kind, customerId).values());
    }

    public byte[] getSelfie(String fileName) {
        return selfies.get(fileName);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = Exchanges.path(exchange);
        String method = exchange.getRequestMethod();
        Matcher storage = STORAGE.matcher(path);
        if (storage.matches()) {
            storage(exchange, URLDecoder.decode(storage.group(1), "UTF-8"));
            return;
        }
        if (method.equals("GET") && path.equals("cbmia/v1/authorization")) {
            authorize(exchange);
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !tokens.containsKey(auth)) {
            send(exchange, 401, message("A valid bearer token is required"));
            return;
        }
        Map<String, String> query = Exchanges.query(exchange);
        Matcher customer = CUSTOMER.matcher(path);
        if (method.equals("GET") && path.equals("cbmia/v1/devices")) {
            JsonObject device = query.get("bleUID") != null ? devices.get(query.get("bleUID")) : null;
            send(exchange, device != null ? 200 : 404, device != null ? device : message("No device " + query.get("bleUID")));
        } else if (method.equals("GET") && path.equals("cbmia/v1/customers")) {
            JsonObject found = findCustomer(query.get("externalCustomerId"));
            if (found == null) {
                send(exchange, 404, message("No customer " + query.get("externalCustomerId")));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("customer", found);
            send(exchange, 200, answer);
        } else if (method.equals("POST") && path.equals("cbmia/v1/customers")) {
            createCustomer(exchange, tokens.get(auth));
        } else if (method.equals("GET") && path.equals("cbmia/v1/customers/selfies/url")) {
            String fileName = query.get("imageFileName");
            if (fileName == null || fileName.isEmpty()) {
                send(exchange, 400, message("imageFileName is required"));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", storageUrl(fileName));
            answer.addProperty("s3AccessType", query.get("s3AccessType"));
            send(exchange, 200, answer);
        } else if (customer.matches()) {
            if (!customers.containsKey(customer.group(2))) {
                send(exchange, 404, message("No customer " + customer.group(2)));
            } else if (customer.group(1).equals("v2") && !(method.equals("POST") && customer.group(3).equals("activities") && customer.group(4) == null)) {
                send(exchange, 404, message(method + " " + path + " is not supported"));
            } else {
                customerRecords(exchange, method, customer.group(2), customer.group(3), customer.group(4), query);
            }
        } else {
            send(exchange, 404, message(method + " " + path + " is not supported"));
        }
    }

    private void authorize(HttpExchange exchange) throws IOException {
        String clientId = exchange.getRequestHeaders().getFirst("clientid");
        String sessionToken = exchange.getRequestHeaders().getFirst("sessionToken");
        if (clientId == null || clientId.isEmpty() || sessionToken == null || sessionToken.isEmpty()) {
            send(exchange, 401, message("clientid and sessionToken are required"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String subject = Exchanges.subject(sessionToken);
        tokens.put("Bearer " + token, subject != null ? subject : "");
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", 3600);
        answer.addProperty("scope", "cbmia");
        send(exchange, 200, answer);
    }

    private void createCustomer(HttpExchange exchange, String sessionCustomerId) throws IOException {
        JsonObject customer = Exchanges.object(exchange);
        if (string(customer, "externalCustomerId") == null && !sessionCustomerId.isEmpty()) {
            customer.addProperty("externalCustomerId", sessionCustomerId);
        }
        String external = string(customer, "externalCustomerId");
        if (external != null && findCustomer(external) != null) {
            send(exchange, 409, message("A customer with externalCustomerId " + external + " exists"));
            return;
        }
        long id = sequence.incrementAndGet();
        customer.addProperty("customerId", id);
        if (string(customer, "createdOn") == null) {
            customer.addProperty("createdOn", Exchanges.date(new Date()));
        }
        customers.put(String.valueOf(id), customer);
        send(exchange, 200, customer);
    }

    private JsonObject findCustomer(String externalCustomerId) {
        if (externalCustomerId != null) {
            for (JsonObject customer : customers.values()) {
                if (externalCustomerId.equals(string(customer, "externalCustomerId"))) {
                    return customer;
                }
            }
        }
        return null;
    }

    private void customerRecords(HttpExchange exchange, String method, String customerId, String kind, String recordId,
                                 Map<String, String> query) throws IOException {
        String idField = kind.equals("routines") ? "routineId" : kind.equals("attributes") ? "customerAttributeId" : "id";
        if (kind.equals("profile") && recordId == null && method.equals("PUT")) {
            JsonObject customer = customers.get(customerId);
            merge(customer, Exchanges.object(exchange), "customerId");
            send(exchange, 200, customer);
        } else if (kind.equals("devices") && recordId == null && method.equals("GET")) {
            send(exchange, 200, list("devices", customerId, null, null));
        } else if (kind.equals("attributes") && recordId == null && method.equals("GET")) {
            send(exchange, 200, list(kind, customerId, "customerAttributeType", query.get("attributeType")));
        } else if (kind.equals("attributes") && recordId == null && (method.equals("POST") || method.equals("PUT"))) {
            JsonObject body = Exchanges.object(exchange);
            if (string(body, "customerAttributeName") == null) {
                send(exchange, 400, message("customerAttributeName is required"));
            } else if (method.equals("POST")) {
                send(exchange, 200, create(kind, idField, customerId, body));
            } else {
                JsonObject attribute = findAttribute(customerId, string(body, "customerAttributeType"), string(body, "customerAttributeName"));
                if (attribute == null) {
                    send(exchange, 404, message("No attribute " + string(body, "customerAttributeName")));
                    return;
                }
                send(exchange, 200, update(attribute, body, idField));
            }
        } else if (kind.equals("activities") && recordId == null && method.equals("GET")) {
            send(exchange, 200, list(kind, customerId, "activityType", query.get("activityType")));
        } else if ((kind.equals("activities") || kind.equals("routines") || kind.equals("accessories")) && recordId == null
                && method.equals("POST")) {
            JsonObject body = Exchanges.object(exchange);
            if (kind.equals("activities")) {
                activity(body);
            }
            send(exchange, 200, create(kind, idField, customerId, body));
        } else if (kind.equals("routines") && recordId == null && method.equals("GET")) {
            send(exchange, 200, list(kind, customerId, null, null));
        } else if (kind.equals("accessories") && recordId == null && method.equals("GET")) {
            send(exchange, 200, list(kind, customerId, null, null));
        } else if ((kind.equals("activities") || kind.equals("routines") || kind.equals("accessories")) && recordId != null
                && method.equals("DELETE")) {
            JsonObject removed = records(kind, customerId).remove(recordId);
            send(exchange, removed != null ? 200 : 404, removed != null ? removed : message("No record " + recordId));
        } else if ((kind.equals("routines") || kind.equals("accessories")) && recordId != null && method.equals("PUT")) {
            JsonObject record = records(kind, customerId).get(recordId);
            if (record == null) {
                send(exchange, 404, message("No record " + recordId));
                return;
            }
            send(exchange, 200, update(record, Exchanges.object(exchange), idField));
        } else {
            send(exchange, 404, message(method + " " + kind + " is not supported"));
        }
    }

    /**
     * Object-valued customData and customAttribute (the v2 body) are kept as their JSON text, the
     * form the v1 records carry; a bare file name as imageUrl becomes that file's storage URL.
     */
    private void activity(JsonObject body) {
        for (String field : new String[]{"customData", "customAttribute"}) {
            JsonElement value = body.get(field);
            if (value != null && (value.isJsonObject() || value.isJsonArray())) {
                body.addProperty(field, value.toString());
            }
        }
        String imageUrl = string(body, "imageUrl");
        if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.contains("://")) {
            body.addProperty("imageUrl", storageUrl(imageUrl));
        }
    }

    private JsonObject create(String kind, String idField, String customerId, JsonObject body) {
        JsonObject record = body.deepCopy();
        long id = sequence.incrementAndGet();
        record.addProperty(idField, id);
        record.addProperty("customerId", Long.parseLong(customerId));
        if (string(record, "createdOn") == null) {
            record.addProperty("createdOn", Exchanges.date(new Date()));
        }
        records(kind, customerId).put(String.valueOf(id), record);
        return record;
    }

    private JsonObject update(JsonObject record, JsonObject body, String idField) {
        synchronized (record) {
            merge(record, body, idField, "customerId");
            if (string(body, "updatedOn") == null) {
                record.addProperty("updatedOn", Exchanges.date(new Date()));
            }
            return record.deepCopy();
        }
    }

    /**
     * Copies the sent fields that are not null, leaving the kept ones alone.
     */
    private static void merge(JsonObject target, JsonObject changes, String... kept) {
        List<String> keep = java.util.Arrays.asList(kept);
        for (Map.Entry<String, JsonElement> field : changes.entrySet()) {
            if (!keep.contains(field.getKey()) && !field.getValue().isJsonNull()) {
                target.add(field.getKey(), field.getValue());
            }
        }
    }

    private JsonObject findAttribute(String customerId, String type, String name) {
        for (JsonObject attribute : records("attributes", customerId).values()) {
            if (name.equals(string(attribute, "customerAttributeName"))
                    && (type == null || type.equals(string(attribute, "customerAttributeType")))) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * The customer's records of a kind in the order made; a non-null value keeps those whose field
     * has it.
     */
    private JsonArray list(String kind, String customerId, String field, String value) {
        JsonArray answer = new JsonArray();
        Map<String, JsonObject> all = records(kind, customerId);
        synchronized (all) {
            for (JsonObject record : all.values()) {
                if (value == null || value.equals(string(record, field))) {
                    answer.add(record);
                }
            }
        }
        return answer;
    }

    private Map<String, JsonObject> records(String kind, String customerId) {
        return records.computeIfAbsent(kind, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(customerId, k -> Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>()));
    }

    /**
     * PUT keeps the body as the file, GET answers it.
     */
    private void storage(HttpExchange exchange, String fileName) throws IOException {
        String method = exchange.getRequestMethod();
        if (method.equals("PUT")) {
            selfies.put(fileName, Exchanges.bytes(exchange));
            send(exchange, 200, "application/json", new byte[0]);
        } else if (method.equals("GET") && selfies.containsKey(fileName)) {
            send(exchange, 200, "image/jpeg", selfies.get(fileName));
        } else {
            send(exchange, 404, message("No file " + fileName));
        }
    }

    private String storageUrl(String fileName) {
        try {
            return getHost() + "storage/selfies/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
