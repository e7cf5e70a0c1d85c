// Stand-in for the loyalty SDK's server (config, OAuth token, session, user, tags, SMS verification, events, receipts, campaigns, rewards, store offers, places, the geofence feed, loyalty cards, inbox, referrals, points history).
package stubs.loyaltysdk;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on 127.0.0.1 (a free port) and keeps everything it is sent in memory: users (one per
 * token of the token provider), OAuth tokens, sessions and their devices, user tags, SMS
 * verifications, posted events with the behaviour progress they make (shown in a promotion next to
 * one feed message), uploaded receipts, a small
 * reward catalogue with the orders placed from it and the offers bought from its points store, one skill question with the answers given, places with check-ins, retailers with the
 * loyalty cards linked to them and their purchases, inbox messages, referrals, and the history of every points change.
 * Paths and JSON shapes are those the SDK sends and reads; answers carry "status": "ok".
 */
public class LoyaltySdkServer {

    /** Points a user earns when a behaviour is achieved; each event name is a count behaviour. */
    public static final int BEHAVIOR_POINTS = 10;
    /** How many posts of an event achieve its behaviour. */
    public static final int BEHAVIOR_TOTAL = 3;
    public static final String CLIENT_ID = "vellalia-app";
    /** Seconds an access token stays valid. */
    public static final long TOKEN_LIFETIME = 7200;

    private static final Pattern API = Pattern.compile("/api/v1/apps/([^/]+)/(.*)");
    private static final Pattern CONFIG = Pattern.compile("/v2/apps/([^/]+)/configuration\\.json");

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** Users by id. */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** User id by the token of the token provider. */
    private final Map<String, String> usersByProviderToken = new ConcurrentHashMap<>();
    /** User id by access token, and by refresh token. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Devices by session user id, as last sent to session.json. */
    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tags = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> verifications = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Posted events by user id: each entry is {name, items, location}. */
    private final Map<String, List<Map<String, Object>>> events = new ConcurrentHashMap<>();
    /** Count of each event name by user id. */
    private final Map<String, Map<String, Integer>> counts = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> receipts = new ConcurrentHashMap<>();
    /** The reward catalogue, and the orders placed by user id. */
    private final Map<String, Map<String, Object>> offers = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    /** Places, and the check-ins by user id. */
    private final Map<String, Map<String, Object>> places = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> checkIns = new ConcurrentHashMap<>();
    /** Retailers whose cards can be linked, the linked cards and their purchases by user id. */
    private final Map<String, Map<String, Object>> retailers = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> cardPurchases = new ConcurrentHashMap<>();
    /** Offers bought from the points store by user id. */
    private final Map<String, List<Map<String, Object>>> userOffers = new ConcurrentHashMap<>();
    /** Referrals sent by user id. */
    private final Map<String, List<Map<String, Object>>> referrals = new ConcurrentHashMap<>();
    /** Inbox messages by user id. */
    private final Map<String, List<Map<String, Object>>> inbox = new ConcurrentHashMap<>();
    /** Every change of a user's points, oldest first, by user id. */
    private final Map<String, List<Map<String, Object>>> ledger = new ConcurrentHashMap<>();
    /** Points a check-in earns. */
    public static final int CHECK_IN_POINTS = 5;
    /** The skill question every offer that requires one asks, and its right answer. */
    public static final String SKILL_QUESTION_ID = "q1";
    public static final String SKILL_ANSWER = "4";
    /** Skill-question answers by "user/offer/question". */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private volatile boolean rejectUploads;

    private LoyaltySdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        addOffer("o1", "Free brush head", 10, false);
        addOffer("o2", "Travel case", 50, true);
        addPlace("p1", "Flagship store", 40.7411, -73.9897);
        addPlace("p2", "Airport kiosk", 40.6413, -73.7781);
        addRetailer("r1", "Corner Pharmacy");
        addRetailer("r2", "Beauty Hall");
    }

    private void addRetailer(String id, String name) {
        Map<String, Object> retailer = new LinkedHashMap<>();
        retailer.put("id", id);
        retailer.put("name", name);
        retailer.put("logo", baseUrl() + "/retailers/" + id + ".png");
        retailers.put(id, retailer);
    }

    /** Records a purchase made with a linked card, as the retailer would report it. */
    public void addCardPurchase(String userId, String cardId, double amount, int points) {
        for (Map<String, Object> card : cards.getOrDefault(userId, Collections.emptyList())) {
            if (card.get("id").equals(cardId)) {
                Map<String, Object> purchase = new LinkedHashMap<>();
                purchase.put("id", String.valueOf(ids.incrementAndGet()));
                purchase.put("loyalty_card_id", cardId);
                purchase.put("retailer_id", ((Map<?, ?>) card.get("retailer")).get("id"));
                purchase.put("amount", amount);
                purchase.put("points", points);
                purchase.put("created_at", now());
                cardPurchases.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(purchase);
                credit(userId, points, "loyalty_card", "Purchase with a linked card");
            }
        }
    }

    public List<Map<String, Object>> userOffers(String userId) {
        return userOffers.getOrDefault(userId, Collections.emptyList());
    }

    public List<Map<String, Object>> referrals(String userId) {
        return referrals.getOrDefault(userId, Collections.emptyList());
    }

    public List<Map<String, Object>> inbox(String userId) {
        return inbox.getOrDefault(userId, Collections.emptyList());
    }

    public List<Map<String, Object>> cards(String userId) {
        return cards.getOrDefault(userId, Collections.emptyList());
    }

    private void addPlace(String id, String name, double latitude, double longitude) {
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("id", id);
        place.put("name", name);
        place.put("latitude", latitude);
        place.put("longitude", longitude);
        place.put("radius", 100);
        places.put(id, place);
    }

    private void addOffer(String id, String name, int points, boolean requiresSkillsTest) {
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("id", id);
        offer.put("name", name);
        offer.put("type", "physical");
        offer.put("points", points);
        offer.put("status", "active");
        offer.put("requires_skills_test", requiresSkillsTest);
        offers.put(id, offer);
    }

    public static LoyaltySdkServer start() throws IOException {
        LoyaltySdkServer s = new LoyaltySdkServer();
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The serverEndpoint to give the SDK, e.g. "http://127.0.0.1:41234". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** While true, receipt uploads are answered with 503 and nothing is stored. */
    public void setRejectUploads(boolean reject) {
        rejectUploads = reject;
    }

    /** The code last texted to this phone number. */
    public String smsCodeFor(String phoneNumber) {
        return smsCodes.get(phoneNumber);
    }

    public String userIdForProviderToken(String token) {
        return usersByProviderToken.get(token);
    }

    public Map<String, Object> user(String userId) {
        return users.get(userId);
    }

    public Map<String, Object> device(String userId) {
        return devices.get(userId);
    }

    public List<Map<String, Object>> events(String userId) {
        return events.getOrDefault(userId, Collections.emptyList());
    }

    public List<Map<String, Object>> orders(String userId) {
        return orders.getOrDefault(userId, Collections.emptyList());
    }

    /** Credits points to a user, as a purchase elsewhere would. */
    public void addPoints(String userId, int points) {
        credit(userId, points, "credit", "Points added");
    }

    private synchronized int credit(String userId, int points, String type, String description) {
        Map<String, Object> user = users.get(userId);
        int balance = ((Number) user.get("available_points")).intValue() + points;
        user.put("available_points", balance);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", String.valueOf(ids.incrementAndGet()));
        entry.put("type", type);
        entry.put("description", description);
        entry.put("points", points);
        entry.put("balance", balance);
        entry.put("created_at", now());
        ledger.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(entry);
        return balance;
    }

    /** The answer the user gave to the question of the offer, null when none was given. */
    public String answer(String userId, String offerId, String questionId) {
        return answers.get(userId + "/" + offerId + "/" + questionId);
    }

    public List<Map<String, Object>> checkIns(String userId) {
        return checkIns.getOrDefault(userId, Collections.emptyList());
    }

    public List<Map<String, Object>> receipts(String userId) {
        return receipts.getOrDefault(userId, Collections.emptyList());
    }

    /** Makes every access token of the user expired, as if its lifetime had passed. */
    public void expireTokens(String userId) {
        accessTokens.values().removeIf(userId::equals);
    }

    public static void main(String[] args) throws IOException {
        LoyaltySdkServer s = start();
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            String method = ex.getRequestMethod();
            Map<String, Object> body = readBody(ex);
            Matcher m;
            if ((m = CONFIG.matcher(path)).matches() && method.equals("GET")) {
                send(ex, 200, config());
            } else if (path.equals("/oauth/token") && method.equals("POST")) {
                token(ex, body);
            } else if (path.equals("/v6/session.json") && method.equals("POST")) {
                session(ex, body);
            } else if (path.equals("/geofence") && method.equals("GET")) {
                send(ex, 200, geofenceEvents(query(uri.getQuery())));
            } else if ((m = API.matcher(path)).matches()) {
                String userId = authorizedUser(ex);
                if (userId == null) {
                    send(ex, 401, error("unauthorized", "The access token is missing, expired or unknown."));
                    return;
                }
                api(ex, method, m.group(2), uri.getQuery(), userId, body);
            } else {
                send(ex, 404, error("not_found", "No such path: " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 500, error("server_error", String.valueOf(e)));
        }
    }

    private Map<String, Object> config() {
        Map<String, Object> oauth = new LinkedHashMap<>();
        oauth.put("base_url", baseUrl());
        oauth.put("client_id", CLIENT_ID);
        oauth.put("scope", "openid");
        oauth.put("redirect_uris", Collections.singletonList("com.vellalia.app://oauth"));
        Map<String, Object> services = new LinkedHashMap<>();
        services.put("oauth", oauth);
        services.put("geofence", baseUrl() + "/geofence");
        return ok("services", services);
    }

    private void token(HttpExchange ex, Map<String, Object> body) throws IOException {
        String grant = (String) body.get("grant_type");
        String userId = null;
        if (!CLIENT_ID.equals(body.get("client_id"))) {
            send(ex, 401, oauthError("invalid_client", "Unknown client."));
            return;
        }
        if ("token_provider".equals(grant)) {
            String providerToken = (String) body.get("token");
            if (providerToken == null || providerToken.isEmpty() || body.get("provider") == null) {
                send(ex, 400, oauthError("invalid_grant", "A token and its provider are required."));
                return;
            }
            userId = usersByProviderToken.computeIfAbsent(providerToken, t -> newUser(null));
        } else if ("password".equals(grant)) {
            String email = (String) body.get("email");
            for (Map<String, Object> user : users.values()) {
                if (email != null && email.equals(user.get("email")) && body.get("password") != null
                        && body.get("password").equals(user.get("password"))) {
                    userId = (String) user.get("id");
                }
            }
        } else if ("refresh_token".equals(grant)) {
            userId = refreshTokens.remove(String.valueOf(body.get("refresh_token")));
        }
        if (userId == null) {
            send(ex, 400, oauthError("invalid_grant", "The grant is not valid."));
            return;
        }
        String access = hex(40);
        String refresh = hex(40);
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", access);
        answer.put("token_type", "bearer");
        answer.put("created_at", System.currentTimeMillis() / 1000);
        answer.put("expires_in", TOKEN_LIFETIME);
        answer.put("refresh_token", refresh);
        answer.put("scope", "openid");
        send(ex, 200, answer);
    }

    @SuppressWarnings("unchecked")
    private void session(HttpExchange ex, Map<String, Object> body) throws IOException {
        String userId = authorizedUser(ex);
        Map<String, Object> device = (Map<String, Object>) body.get("device");
        if (userId == null) {
            // Anonymous: one user per device id.
            String deviceId = device == null ? UUID.randomUUID().toString() : String.valueOf(device.get("id"));
            userId = "anon-" + deviceId;
            users.putIfAbsent(userId, user(userId, null));
        }
        if (device != null) {
            devices.put(userId, device);
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", userId);
        send(ex, 200, ok("user", user));
    }

    @SuppressWarnings("unchecked")
    private void api(HttpExchange ex, String method, String path, String query, String userId,
                     Map<String, Object> body) throws IOException {
        Map<String, Object> user = users.get(userId);
        Matcher m;
        if (path.equals("me") && method.equals("GET")) {
            send(ex, 200, ok("user", user));
        } else if (path.equals("me") && method.equals("PUT")) {
            Map<String, Object> update = (Map<String, Object>) body.get("user");
            if (update != null) {
                for (Map.Entry<String, Object> e : update.entrySet()) {
                    if (e.getValue() != null) {
                        user.put(e.getKey(), e.getValue());
                    }
                }
                user.put("updated_at", now());
            }
            send(ex, 200, ok("user", user));
        } else if (path.equals("tags") && method.equals("GET")) {
            send(ex, 200, ok("tags", tags.getOrDefault(userId, new LinkedHashMap<>())));
        } else if (path.equals("tags") && method.equals("POST")) {
            Map<String, Object> userTags = tags.computeIfAbsent(userId, k -> new LinkedHashMap<>());
            Object ttl = body.get("ttl");
            for (Object tag : (List<Object>) body.getOrDefault("tags", Collections.emptyList())) {
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("created_at", now());
                if (ttl != null) {
                    value.put("ttl", ttl);
                }
                userTags.put(String.valueOf(tag), value);
            }
            send(ex, 200, ok("tags", userTags));
        } else if (path.equals("verifications/sms") && method.equals("POST")) {
            String phone = (String) body.get("phone_number");
            String code = String.format("%06d", ids.incrementAndGet() % 1000000);
            smsCodes.put(phone, code);
            Map<String, Object> verification = new LinkedHashMap<>();
            verification.put("id", String.valueOf(ids.incrementAndGet()));
            verification.put("status", "pending");
            verification.put("mode", "sms");
            verification.put("phone_number", phone);
            verifications.put(userId, verification);
            send(ex, 200, ok("verification", verification));
        } else if (path.equals("verifications/sms") && method.equals("GET")) {
            Map<String, Object> verification = verifications.get(userId);
            if (verification == null) {
                send(ex, 404, error("not_found", "No verification was started."));
            } else {
                send(ex, 200, ok("verification", verification));
            }
        } else if (path.equals("verifications/sms/verifycode") && method.equals("POST")) {
            Map<String, Object> verification = verifications.get(userId);
            if (verification == null) {
                send(ex, 404, error("not_found", "No verification was started."));
                return;
            }
            boolean valid = body.get("code") != null
                    && body.get("code").equals(smsCodes.get((String) verification.get("phone_number")));
            verification.put("status", valid ? "valid" : "invalid");
            send(ex, 200, ok("verification", verification));
        } else if (path.equals("events") && method.equals("POST")) {
            postEvents(ex, userId, user, body);
        } else if (path.equals("events") && method.equals("GET")) {
            Map<String, Object> answer = ok("available_points", user.get("available_points"));
            Map<String, Object> campaign = new LinkedHashMap<>();
            campaign.put("campaign_id", "1");
            campaign.put("behaviors", behaviors(userId));
            answer.put("campaigns", Collections.singletonList(campaign));
            send(ex, 200, answer);
        } else if (path.equals("image_validations") && method.equals("GET")) {
            send(ex, 200, ok("image_validations", receipts(userId)));
        } else if (path.equals("image_validations") && method.equals("POST")) {
            if (rejectUploads) {
                send(ex, 503, error("unavailable", "Uploads are not accepted now."));
                return;
            }
            Map<String, Object> request = (Map<String, Object>) body.get("image_validation");
            Map<String, Object> receipt = new LinkedHashMap<>();
            receipt.put("id", String.valueOf(ids.incrementAndGet()));
            receipt.put("user_id", userId);
            receipt.put("external_id", request.get("external_id"));
            receipt.put("validation_type", request.get("validation_type"));
            receipt.put("campaign_id", request.get("campaign_id"));
            receipt.put("image_count", request.get("image_count"));
            receipt.put("created_at", now());
            receipt.put("images", new ArrayList<Map<String, Object>>());
            for (Map<String, Object> image : (List<Map<String, Object>>) request.getOrDefault("images", Collections.emptyList())) {
                addImage(receipt, image);
            }
            receipts.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(receipt);
            send(ex, 200, ok("image_validation", receipt));
        } else if ((m = Pattern.compile("image_validations/([^/]+)/images").matcher(path)).matches() && method.equals("POST")) {
            if (rejectUploads) {
                send(ex, 503, error("unavailable", "Uploads are not accepted now."));
                return;
            }
            Map<String, Object> receipt = null;
            for (Map<String, Object> r : receipts(userId)) {
                if (r.get("id").equals(m.group(1))) {
                    receipt = r;
                }
            }
            if (receipt == null) {
                send(ex, 404, error("not_found", "No such receipt."));
                return;
            }
            addImage(receipt, (Map<String, Object>) body.get("image"));
            send(ex, 200, ok("image_validation", receipt));
        } else if (path.equals("places") && method.equals("GET")) {
            send(ex, 200, ok("places", placesNear(query(query))));
        } else if ((m = Pattern.compile("places/([^/]+)/check_ins").matcher(path)).matches() && method.equals("POST")) {
            if (!places.containsKey(m.group(1))) {
                send(ex, 404, error("not_found", "No such place."));
                return;
            }
            Map<String, Object> checkIn = new LinkedHashMap<>();
            checkIn.put("id", String.valueOf(ids.incrementAndGet()));
            checkIn.put("place_id", m.group(1));
            checkIn.put("created_at", now());
            checkIns.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(checkIn);
            addPoints(userId, CHECK_IN_POINTS);
            Map<String, Object> answerUser = new LinkedHashMap<>();
            answerUser.put("available_points", user.get("available_points"));
            Map<String, Object> answer = ok("check_in", checkIn);
            answer.put("user", answerUser);
            send(ex, 200, answer);
        } else if (path.equals("campaigns") && method.equals("GET")) {
            send(ex, 200, ok("campaigns", campaigns(userId)));
        } else if (path.equals("store_offers") && method.equals("GET")) {
            List<Map<String, Object>> store = new ArrayList<>();
            for (Map<String, Object> offer : offers.values()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", offer.get("id"));
                item.put("name", offer.get("name"));
                item.put("price", offer.get("points"));
                item.put("quantity", 100);
                item.put("weight", 1);
                item.put("verification_required", offer.get("requires_skills_test"));
                store.add(item);
            }
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("offers", store);
            payload.put("offer_groups", new ArrayList<>());
            payload.put("offer_categories", new ArrayList<>());
            send(ex, 200, ok("response_payload", payload));
        } else if (path.equals("user_offers") && method.equals("GET")) {
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("total_points", user.get("available_points"));
            payload.put("available_points", user.get("available_points"));
            payload.put("user_offers", userOffers(userId));
            payload.put("offer_groups", new ArrayList<>());
            payload.put("offer_categories", new ArrayList<>());
            send(ex, 200, ok("response_payload", payload));
        } else if ((m = Pattern.compile("store_offers/([^/]+)/purchases").matcher(path)).matches() && method.equals("POST")) {
            Map<String, Object> offer = offers.get(m.group(1));
            int quantity = body.get("quantity") == null ? 1 : ((Number) body.get("quantity")).intValue();
            int cost = offer == null ? 0 : ((Number) offer.get("points")).intValue() * quantity;
            Map<String, Object> payload = new LinkedHashMap<>();
            boolean affordable = offer != null && cost <= ((Number) user.get("available_points")).intValue();
            payload.put("successful", affordable);
            if (affordable) {
                credit(userId, -cost, "store_offer", "Bought " + offer.get("name"));
                Map<String, Object> held = new LinkedHashMap<>();
                held.put("id", String.valueOf(ids.incrementAndGet()));
                held.put("offer_id", offer.get("id"));
                held.put("name", offer.get("name"));
                held.put("acquire_date", now());
                userOffers.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(held);
                payload.put("user_offer", held);
            } else {
                payload.put("user_offer", new LinkedHashMap<>());
            }
            payload.put("points_remaining", user.get("available_points"));
            send(ex, 200, ok("response_payload", payload));
        } else if ((m = Pattern.compile("user_offers/([^/]+)/claims").matcher(path)).matches() && method.equals("POST")) {
            Map<String, Object> held = null;
            for (Map<String, Object> candidate : userOffers(userId)) {
                if (candidate.get("id").equals(m.group(1))) {
                    held = candidate;
                }
            }
            if (held == null) {
                send(ex, 404, error("not_found", "No such user offer."));
                return;
            }
            held.put("redeem_date", now());
            Map<String, Object> claimed = new LinkedHashMap<>(held);
            claimed.put("code", "CODE-" + held.get("id"));
            claimed.put("server_date_time", now());
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("claimed_offer", claimed);
            send(ex, 200, ok("response_payload", payload));
        } else if (path.equals("referrals") && method.equals("GET")) {
            send(ex, 200, ok("referrals", referrals(userId)));
        } else if ((m = Pattern.compile("referrals/([^/]+)").matcher(path)).matches() && method.equals("GET")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> referral : referrals(userId)) {
                if (referral.get("id").equals(m.group(1))) {
                    found.add(referral);
                }
            }
            send(ex, found.isEmpty() ? 404 : 200, found.isEmpty() ? error("not_found", "No such referral.") : ok("referrals", found));
        } else if (path.equals("referrals") && method.equals("POST")) {
            List<Map<String, Object>> created = new ArrayList<>();
            for (Map<String, Object> request : (List<Map<String, Object>>) body.getOrDefault("referrals", Collections.emptyList())) {
                Map<String, Object> referral = new LinkedHashMap<>(request);
                referral.put("id", String.valueOf(ids.incrementAndGet()));
                referral.put("status", "pending");
                referral.put("created_at", now());
                created.add(referral);
            }
            referrals.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).addAll(created);
            send(ex, 200, ok("referrals", created));
        } else if (path.equals("inbox_messages") && method.equals("GET")) {
            send(ex, 200, ok("inbox_messages", inbox(userId)));
        } else if (path.equals("inbox_messages") && method.equals("POST")) {
            Map<String, Object> message = new LinkedHashMap<>((Map<String, Object>) body.getOrDefault("inbox_message", Collections.emptyMap()));
            message.put("id", String.valueOf(ids.incrementAndGet()));
            message.put("state", "new");
            message.put("created_at", now());
            inbox.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(message);
            send(ex, 200, ok("inbox_message", message));
        } else if (path.equals("inbox_messages/states") && method.equals("PUT")) {
            List<Map<String, Object>> updated = new ArrayList<>();
            for (Map<String, Object> change : (List<Map<String, Object>>) body.getOrDefault("inbox_messages", Collections.emptyList())) {
                for (Map<String, Object> message : inbox(userId)) {
                    if (message.get("id").equals(change.get("id"))) {
                        message.put("state", change.get("state"));
                        Map<String, Object> state = new LinkedHashMap<>();
                        state.put("id", message.get("id"));
                        state.put("state", message.get("state"));
                        updated.add(state);
                    }
                }
            }
            send(ex, 200, ok("inbox_messages", updated));
        } else if (path.equals("loyalty_retailers") && method.equals("GET")) {
            send(ex, 200, ok("retailers", new ArrayList<>(retailers.values())));
        } else if (path.equals("loyalty_links") && method.equals("GET")) {
            send(ex, 200, ok("loyalty_cards", cards(userId)));
        } else if (path.equals("loyalty_links") && method.equals("POST")) {
            Map<String, Object> request = (Map<String, Object>) body.getOrDefault("loyalty_card", Collections.emptyMap());
            Map<String, Object> retailer = retailers.get(String.valueOf(request.get("retailer_id")));
            if (retailer == null || request.get("card_number") == null) {
                send(ex, 400, error("invalid_card_number", "Unknown retailer or missing card number."));
                return;
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", String.valueOf(ids.incrementAndGet()));
            card.put("card_number", request.get("card_number"));
            card.put("retailer", retailer);
            cards.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(card);
            send(ex, 200, ok("loyalty_card", card));
        } else if ((m = Pattern.compile("loyalty_links/([^/]+)").matcher(path)).matches() && method.equals("DELETE")) {
            String cardId = m.group(1);
            if (!cards.getOrDefault(userId, new ArrayList<>()).removeIf(card -> card.get("id").equals(cardId))) {
                send(ex, 404, error("not_found", "No such card."));
                return;
            }
            send(ex, 200, ok("loyalty_card_id", cardId));
        } else if (path.equals("loyalty_transactions") && method.equals("GET")) {
            send(ex, 200, ok("loyalty_transactions", cardPurchases.getOrDefault(userId, Collections.emptyList())));
        } else if (path.equals("transactions") && method.equals("GET")) {
            Map<String, String> q = query(query);
            List<Map<String, Object>> all = new ArrayList<>(ledger.getOrDefault(userId, Collections.emptyList()));
            Collections.reverse(all);
            int from = Integer.parseInt(q.getOrDefault("cursor", "0"));
            int limit = Integer.parseInt(q.getOrDefault("limit", "25"));
            int to = Math.min(all.size(), from + limit);
            Map<String, Object> answer = ok("transactions", all.subList(Math.min(from, to), to));
            answer.put("next_cursor", to < all.size() ? String.valueOf(to) : null);
            send(ex, 200, answer);
        } else if (path.equals("offers") && method.equals("GET")) {
            send(ex, 200, ok("offers", new ArrayList<>(offers.values())));
        } else if (path.equals("orders") && method.equals("GET")) {
            send(ex, 200, ok("orders", orders(userId)));
        } else if ((m = Pattern.compile("offers/([^/]+)/orders").matcher(path)).matches() && method.equals("POST")) {
            placeOrder(ex, userId, user, m.group(1), (Map<String, Object>) body.get("order"));
        } else if (path.equals("challenges/skills_test_question") && method.equals("GET")) {
            send(ex, 200, ok("challenge", challenge("pending", null)));
        } else if ((m = Pattern.compile("offers/([^/]+)/challenges/skills_test_questions/([^/]+)").matcher(path)).matches()
                && method.equals("POST")) {
            if (!offers.containsKey(m.group(1))) {
                send(ex, 404, error("not_found", "No such offer."));
                return;
            }
            answers.put(userId + "/" + m.group(1) + "/" + m.group(2), String.valueOf(body.get("answer")));
            boolean right = SKILL_QUESTION_ID.equals(m.group(2)) && SKILL_ANSWER.equals(body.get("answer"));
            send(ex, 200, ok("challenge", challenge(right ? "passed" : "failed", (String) body.get("answer"))));
        } else {
            send(ex, 404, error("not_found", "No such path: " + path));
        }
    }

    /**
     * One feed message and one promotion whose behaviours are the user's event progress. Built on
     * each request, so the promotion shows the progress of the moment.
     */
    private Map<String, Object> campaigns(String userId) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("header", "Double points weekend");
        message.put("description", "Log a routine to earn double points.");
        message.put("points", 2 * BEHAVIOR_POINTS);
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("type", "external_link");
        action.put("url", "https://vellalia.example/double-points");
        action.put("tracking_urls", new ArrayList<>());
        Map<String, Object> feedTemplate = new LinkedHashMap<>();
        feedTemplate.put("type", "feed");
        feedTemplate.put("message", message);
        feedTemplate.put("action", action);
        Map<String, Object> feed = new LinkedHashMap<>();
        feed.put("campaign_id", "2");
        feed.put("creative_id", "3");
        feed.put("name", "Double points");
        feed.put("template", feedTemplate);

        Map<String, Object> promotionMessage = new LinkedHashMap<>();
        promotionMessage.put("header", "Routine streak");
        Map<String, Object> promotionTemplate = new LinkedHashMap<>();
        promotionTemplate.put("type", "promotion");
        promotionTemplate.put("message", promotionMessage);
        Map<String, Object> promotion = new LinkedHashMap<>();
        promotion.put("campaign_id", "1");
        promotion.put("name", "Routine streak");
        promotion.put("behaviors", behaviors(userId));
        promotion.put("template", promotionTemplate);

        Map<String, Object> campaigns = new LinkedHashMap<>();
        campaigns.put("feed_messages", Collections.singletonList(feed));
        campaigns.put("promotions", Collections.singletonList(promotion));
        return campaigns;
    }

    /** The places within location[radius] meters of location[latitude], location[longitude]. */
    private List<Map<String, Object>> placesNear(Map<String, String> query) {
        double latitude = Double.parseDouble(query.getOrDefault("location[latitude]", "0"));
        double longitude = Double.parseDouble(query.getOrDefault("location[longitude]", "0"));
        double radius = Double.parseDouble(query.getOrDefault("location[radius]", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> place : places.values()) {
            double dLat = Math.toRadians((Double) place.get("latitude") - latitude);
            double dLon = Math.toRadians((Double) place.get("longitude") - longitude) * Math.cos(Math.toRadians(latitude));
            if (6371000 * Math.sqrt(dLat * dLat + dLon * dLon) <= radius && near.size() < limit) {
                near.add(place);
            }
        }
        return near;
    }

    /** The places within radius meters of ll ("latitude,longitude") as [latitude, longitude, radius, trigger (1: enter), delay, place] rules. */
    private Map<String, Object> geofenceEvents(Map<String, String> query) {
        String[] ll = query.getOrDefault("ll", "0,0").split(",");
        Map<String, String> near = new LinkedHashMap<>();
        near.put("location[latitude]", ll[0]);
        near.put("location[longitude]", ll[1]);
        near.put("location[radius]", query.getOrDefault("radius", "0"));
        near.put("limit", query.getOrDefault("limit", "100"));
        List<List<Object>> rules = new ArrayList<>();
        for (Map<String, Object> place : placesNear(near)) {
            rules.add(Arrays.asList(place.get("latitude"), place.get("longitude"), place.get("radius"), 1, 0, place));
        }
        return ok("events", Collections.singletonMap("places", rules));
    }

    private static Map<String, String> query(String query) {
        Map<String, String> values = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }

    private Map<String, Object> challenge(String status, String response) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("id", SKILL_QUESTION_ID);
        question.put("question", "What is 2 + 2?");
        question.put("response", response);
        Map<String, Object> challenge = new LinkedHashMap<>();
        challenge.put("id", "c1");
        challenge.put("status", status);
        challenge.put("skills_test_question", question);
        return challenge;
    }

    private void placeOrder(HttpExchange ex, String userId, Map<String, Object> user, String offerId,
                            Map<String, Object> request) throws IOException {
        Map<String, Object> offer = offers.get(offerId);
        if (offer == null) {
            send(ex, 404, error("not_found", "No such offer."));
            return;
        }
        int quantity = request == null || request.get("quantity") == null ? 1 : ((Number) request.get("quantity")).intValue();
        int cost = ((Number) offer.get("points")).intValue() * quantity;
        int points = ((Number) user.get("available_points")).intValue();
        if (cost > points) {
            Map<String, Object> orderError = new LinkedHashMap<>();
            orderError.put("base", "Not enough points.");
            Map<String, Object> errors = new LinkedHashMap<>();
            errors.put("order", orderError);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", "error");
            answer.put("errors", errors);
            send(ex, 400, answer);
            return;
        }
        credit(userId, -cost, "order", "Ordered " + offer.get("name"));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", String.valueOf(ids.incrementAndGet()));
        order.put("user_id", userId);
        order.put("offer_id", offerId);
        order.put("quantity", quantity);
        order.put("points", cost);
        order.put("status", "pending");
        order.put("name", offer.get("name"));
        order.put("created_at", now());
        orders.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(order);
        send(ex, 200, ok("order", order));
    }

    @SuppressWarnings("unchecked")
    private void postEvents(HttpExchange ex, String userId, Map<String, Object> user, Map<String, Object> body) throws IOException {
        Map<String, Object> posted = (Map<String, Object>) body.getOrDefault("events", Collections.emptyMap());
        Map<String, Integer> userCounts = counts.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        List<Map<String, Object>> notifications = new ArrayList<>();
        int points = ((Number) user.get("available_points")).intValue();
        int before = points;
        for (Map.Entry<String, Object> e : posted.entrySet()) {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("name", e.getKey());
            event.put("items", e.getValue());
            event.put("location", body.get("location"));
            events.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>())).add(event);
            int count = userCounts.merge(e.getKey(), 1, Integer::sum);
            if (count == BEHAVIOR_TOTAL) {
                points = credit(userId, BEHAVIOR_POINTS, "behavior", "Achieved " + e.getKey());
                Map<String, Object> notification = new LinkedHashMap<>();
                notification.put("id", String.valueOf(ids.incrementAndGet()));
                notification.put("type", "behavior_achieved");
                notification.put("campaign_id", "1");
                notification.put("behavior_name", e.getKey());
                notifications.add(notification);
            }
        }
        Map<String, Object> answerUser = new LinkedHashMap<>();
        answerUser.put("available_points", points);
        answerUser.put("tier", user.get("tier"));
        Map<String, Object> deltas = new LinkedHashMap<>();
        if (points != before) {
            deltas.put("available_points", points - before);
        }
        Map<String, Object> answer = ok("available_points", points);
        answer.put("user", answerUser);
        answer.put("deltas", deltas);
        answer.put("notifications", notifications);
        answer.put("behaviors", behaviors(userId));
        send(ex, 200, answer);
    }

    private Map<String, Object> behaviors(String userId) {
        Map<String, Object> behaviors = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : counts.getOrDefault(userId, Collections.emptyMap()).entrySet()) {
            Map<String, Object> behavior = new LinkedHashMap<>();
            behavior.put("type", "count");
            behavior.put("event_name", e.getKey());
            behavior.put("current_count", Math.min(e.getValue(), BEHAVIOR_TOTAL));
            behavior.put("total_count", BEHAVIOR_TOTAL);
            behavior.put("points", BEHAVIOR_POINTS);
            behavior.put("achieved", e.getValue() >= BEHAVIOR_TOTAL ? 1 : 0);
            behaviors.put(e.getKey(), behavior);
        }
        return behaviors;
    }

    @SuppressWarnings("unchecked")
    private void addImage(Map<String, Object> receipt, Map<String, Object> image) {
        List<Map<String, Object>> images = (List<Map<String, Object>>) receipt.get("images");
        if (image != null) {
            Map<String, Object> stored = new LinkedHashMap<>();
            stored.put("id", image.get("id"));
            stored.put("url", baseUrl() + "/images/" + image.get("id") + ".jpg");
            images.add(stored);
        }
        int expected = receipt.get("image_count") == null ? images.size() : ((Number) receipt.get("image_count")).intValue();
        receipt.put("status", images.size() < expected ? "incomplete" : "pending");
        receipt.put("updated_at", now());
    }

    private String newUser(String email) {
        String id = String.valueOf(ids.incrementAndGet());
        users.put(id, user(id, email));
        return id;
    }

    private Map<String, Object> user(String id, String email) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("email", email);
        user.put("available_points", 0);
        user.put("account_status", "good");
        user.put("tier", "member");
        user.put("created_at", now());
        return user;
    }

    private String authorizedUser(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return accessTokens.get(header.substring("Bearer ".length()).trim());
    }

    private Map<String, Object> readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            if (text.trim().isEmpty()) {
                return new LinkedHashMap<>();
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> map = gson.fromJson(text, Map.class);
            return map == null ? new LinkedHashMap<>() : map;
        }
    }

    private void send(HttpExchange ex, int code, Map<String, Object> body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put(key, value);
        return answer;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> errors = new LinkedHashMap<>();
        errors.put("code", code);
        errors.put("message", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "error");
        answer.put("errors", errors);
        return answer;
    }

    private static Map<String, Object> oauthError(String code, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", code);
        answer.put("error_description", description);
        return answer;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    private static String hex(int length) {
        StringBuilder s = new StringBuilder();
        while (s.length() < length) {
            s.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return s.substring(0, length);
    }
}
