// Stands in for the product-recommendation service: recommendations per placement from the products it was given.
package stubs.recs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.http.Exchanges;

import static stubs.http.Exchanges.send;

/**
 * Listens on 127.0.0.1 on a free port; the base URL is the host root. GET recsForPlacements with
 * apiKey, apiClientKey and placements ("a|b" asks for several) answers one placement per name
 * asked for, each with the products given for it (addProduct) in the order given.
 */
public class RecsServer {
    private final HttpServer server;
    private final Map<String, List<JsonObject>> products = new ConcurrentHashMap<>();

    public RecsServer() throws IOException {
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
     * Recommends a product on the placement (e.g. "home_page.recs").
     */
    public void addProduct(String placement, String id, String name, String subtitle, int priceCents, int rating,
                           int numReviews, String imageUrl, String clickUrl) {
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.addProperty("name", name);
        product.addProperty("priceCents", priceCents);
        product.addProperty("rating", rating);
        product.addProperty("numReviews", numReviews);
        product.addProperty("imageURL", imageUrl);
        product.addProperty("clickURL", clickUrl);
        if (subtitle != null) {
            JsonArray subtitles = new JsonArray();
            subtitles.add(subtitle);
            JsonObject attributes = new JsonObject();
            attributes.add("productSubtitle", subtitles);
            product.add("attributes", attributes);
        }
        products.computeIfAbsent(placement, k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(product);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = Exchanges.path(exchange);
        if (!exchange.getRequestMethod().equals("GET") || !path.equals("recsForPlacements")) {
            send(exchange, 404, error(exchange.getRequestMethod() + " " + path + " is not supported"));
            return;
        }
        Map<String, String> query = Exchanges.query(exchange);
        String placements = query.get("placements");
        if (isEmpty(query.get("apiKey")) || isEmpty(query.get("apiClientKey")) || isEmpty(placements)) {
            send(exchange, 400, error("apiKey, apiClientKey and placements are required"));
            return;
        }
        JsonArray answered = new JsonArray();
        for (String name : placements.split("\\|")) {
            JsonArray recommended = new JsonArray();
            List<JsonObject> given = products.get(name);
            if (given != null) {
                for (JsonObject product : new ArrayList<>(given)) {
                    recommended.add(product);
                }
            }
            JsonObject placement = new JsonObject();
            placement.addProperty("placement", name);
            placement.add("recommendedProducts", recommended);
            answered.add(placement);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("viewGuid", UUID.randomUUID().toString());
        answer.add("placements", answered);
        send(exchange, 200, answer);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ERROR");
        answer.addProperty("message", message);
        return answer;
    }
}
