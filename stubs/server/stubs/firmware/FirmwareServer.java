// Stands in for the device firmware service: the client-credentials token, the firmware manifest, firmware file URLs and the files.
package stubs.firmware;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.http.Exchanges;

import static stubs.http.Exchanges.message;
import static stubs.http.Exchanges.send;

/**
 * Listens on 127.0.0.1 on a free port; the base URL is the host root. POST /auth/oauth/v2/token
 * with Basic client credentials and grant_type=client_credentials gives the bearer token that the
 * manifest and firmware URL calls need. The manifest lists, per device code, every firmware the
 * server was given (addFirmware); a firmware's file is served at files/{deviceCode}/{version}.
 */
public class FirmwareServer {
    private static final Pattern FILE = Pattern.compile("files/([^/]+)/([^/]+)");

    private final HttpServer server;
    private final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Firmware files by version, by device code, in the order given. */
    private final Map<String, Map<String, byte[]>> firmware = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, byte[]>>());

    public FirmwareServer() throws IOException {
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
     * Publishes a firmware version for a device code (e.g. "60002") with its file.
     */
    public void addFirmware(String deviceCode, String version, byte[] file) {
        synchronized (firmware) {
            Map<String, byte[]> versions = firmware.get(deviceCode);
            if (versions == null) {
                versions = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
                firmware.put(deviceCode, versions);
            }
            versions.put(version, file.clone());
        }
    }

    /**
     * Publishes a firmware version whose file is the text "{deviceCode} {version}".
     */
    public void addFirmware(String deviceCode, String version) {
        addFirmware(deviceCode, version, (deviceCode + " " + version).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Withdraws every firmware version of a device code.
     */
    public void removeFirmware(String deviceCode) {
        firmware.remove(deviceCode);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = Exchanges.path(exchange);
        String method = exchange.getRequestMethod();
        Matcher file = FILE.matcher(path);
        if (method.equals("POST") && path.equals("auth/oauth/v2/token")) {
            token(exchange);
        } else if (method.equals("GET") && file.matches()) {
            byte[] bytes = file(URLDecoder.decode(file.group(1), "UTF-8"), URLDecoder.decode(file.group(2), "UTF-8"));
            if (bytes == null) {
                send(exchange, 404, message("No firmware file " + path));
                return;
            }
            send(exchange, 200, "application/octet-stream", bytes);
        } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            send(exchange, 401, message("A valid bearer token is required"));
        } else if (method.equals("GET") && path.equals("cbmia/v1/devices/manifest")) {
            send(exchange, 200, manifest());
        } else if (method.equals("GET") && path.equals("cbmia/v1/devices/firmware")) {
            Map<String, String> query = Exchanges.query(exchange);
            String deviceCode = query.get("deviceCode");
            String version = query.get("version");
            if (deviceCode == null || version == null || file(deviceCode, version) == null) {
                send(exchange, 404, message("No firmware " + version + " for device " + deviceCode));
                return;
            }
            send(exchange, 200, new JsonPrimitive(fileUrl(deviceCode, version)));
        } else {
            send(exchange, 404, message(method + " " + path + " is not supported"));
        }
    }

    private void token(HttpExchange exchange) throws IOException {
        String client = Exchanges.basicUser(exchange.getRequestHeaders().getFirst("Authorization"));
        String grantType = Exchanges.form(exchange).get("grant_type");
        JsonObject answer = new JsonObject();
        if (client == null) {
            answer.addProperty("error", "invalid_client");
            send(exchange, 401, answer);
            return;
        }
        if (!"client_credentials".equals(grantType)) {
            answer.addProperty("error", "unsupported_grant_type");
            send(exchange, 400, answer);
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add("Bearer " + token);
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", 3600);
        answer.addProperty("scope", "firmware");
        send(exchange, 200, answer);
    }

    /**
     * {"<device code>": [{"firmware_version": ..., "firmware_url": ...}, ...], ...}
     */
    private JsonObject manifest() {
        JsonObject manifest = new JsonObject();
        synchronized (firmware) {
            for (Map.Entry<String, Map<String, byte[]>> device : firmware.entrySet()) {
                JsonArray versions = new JsonArray();
                synchronized (device.getValue()) {
                    for (String version : device.getValue().keySet()) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("firmware_version", version);
                        entry.addProperty("firmware_url", fileUrl(device.getKey(), version));
                        versions.add(entry);
                    }
                }
                manifest.add(device.getKey(), versions);
            }
        }
        return manifest;
    }

    private byte[] file(String deviceCode, String version) {
        Map<String, byte[]> versions = firmware.get(deviceCode);
        return versions != null ? versions.get(version) : null;
    }

    private String fileUrl(String deviceCode, String version) {
        try {
            return getHost() + "files/" + URLEncoder.encode(deviceCode, "UTF-8") + "/" + URLEncoder.encode(version, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
