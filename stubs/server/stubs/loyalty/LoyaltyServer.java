// Stands in for the brand loyalty service: member authentication, members with their points and tiers, member events, the points activity stream and member offers.
package stubs.loyalty;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.http.Exchanges;

import static stubs.http.Exchanges.send;

/**
 * Listens on 127.0.0.1 on a free port; the base URL is the host root and every call carries the
 * query parameter org. POST loyalty/auth trades a membership id and the commerce session token for
 * a bearer token of that member, enrolling the member on the first call (its external_id is the
 * session's customer id, the token's "sub"); the member calls answer for the token's member only.
 * Posted events are kept and earn the points set for their name (setEventPoints); every points
 * deposit is an INCENTIVES_POINT_DEPOSIT activity and counts towards the tiers, whose ladder starts
 * as Member (0), Insider (250) and Elite (750) points. Offers are given to a member per retailer
 * (addOffer). Answers carry "status": "ok".
 */
public class LoyaltyServer {
    public static final String POINT_DEPOSIT = "INCENTIVES_POINT_DEPOSIT";
    public static final String CUSTOMER_EVENT = "CUSTOMER_EVENT";
    private static final Pattern MEMBER = Pattern.compile("loyalty/members/([^/]+)(?:/([a-z]+))?");
    private static final String TIER_SYSTEM = "1";

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    /** Member id by bearer header. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Member> members = new ConcurrentHashMap<>();
    /** The ladder, lowest first. */
    private final List<Tier> tiers = Collections.synchronizedList(new ArrayList<Tier>());
    private final Map<String, Integer> eventPoints = new ConcurrentHashMap<>();
    /** Activities and posted events by member id, oldest first; offers by member id and retailer id. */
    private final Map<String, List<JsonObject>> activities = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> events = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> offers = new ConcurrentHashMap<>();

    private static final class Member {
        final String id;
        final int number;
        final String externalId;
        final Date createdAt = new Date();
        Date updatedAt = createdAt;
        int availablePoints;
        int tierPoints;
        /** When each tier was reached, by tier id. */
        final Map<String, Date> joined = new ConcurrentHashMap<>();

        Member(String id, int number, String externalId) {
            this.id = id;
            this.number = number;
            this.externalId = externalId;
        }
    }

    private static final class Tier {
        final String id;
        final String name;
        final int threshold;
        final int rank;

        Tier(String id, String name, int threshold, int rank) {
            this.id = id;
            this.name = name;
            this.threshold = threshold;
            this.rank = rank;
        }
    }

    public LoyaltyServer() throws IOException {
        addTier("Member", 0);
        addTier("Insider", 250);
        addTier("Elite", 750);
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
     * Adds a tier reached at threshold points earned; the ladder stays ordered by threshold.
     */
    public void addTier(String name, int threshold) {
        synchronized (tiers) {
            int at = 0;
            while (at < tiers.size() && tiers.get(at).threshold <= threshold) {
                at++;
            }
            tiers.add(at, new Tier(String.valueOf(ids.incrementAndGet()), name, threshold, 0));
            for (int i = 0; i < tiers.size(); i++) {
                Tier tier = tiers.get(i);
                tiers.set(i, new Tier(tier.id, tier.name, tier.threshold, i + 1));
            }
        }
    }

    /**
     * Points each post of the event name earns.
     */
    public void setEventPoints(String eventName, int points) {
        eventPoints.put(eventName, points);
    }

    /**
     * Deposits points to an enrolled member, as a purchase or receipt of source would.
     */
    public void addPointDeposit(String memberId, int points, String source) {
        Member member = members.get(memberId);
        if (member == null) {
            throw new IllegalArgumentException("No member " + memberId);
        }
        deposit(member, points, source);
    }

    /**
     * Gives the member an offer of the retailer; imageUri is its first media.
     */
    public void addOffer(String memberId, String retailerId, String offerId, String name, String imageUri, Date expiration) {
        JsonObject media = new JsonObject();
        media.addProperty("id", offerId + "-media");
        media.addProperty("uri", imageUri);
        media.addProperty("content_type", 1);
        JsonArray mediaList = new JsonArray();
        mediaList.add(media);
        JsonObject offer = new JsonObject();
        offer.addProperty("id", offerId);
        offer.addProperty("name", name);
        offer.add("media", mediaList);
        offer.addProperty("start_date", Exchanges.date(new Date()));
        if (expiration != null) {
            offer.addProperty("expiration_date", Exchanges.date(expiration));
        }
        list(offers, memberId + "/" + retailerId).add(offer);
    }

    /**
     * The events posted for the member, oldest first: {"name", "count", "async", "created_at"}.
     */
    public List<JsonObject> getEvents(String memberId) {
        return new ArrayList<>(list(events, memberId));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = Exchanges.path(exchange);
        String method = exchange.getRequestMethod();
        Map<String, String> query = Exchanges.query(exchange);
        if (query.get("org") == null || query.get("org").isEmpty()) {
            send(exchange, 400, error("The org parameter is required"));
            return;
        }
        if (method.equals("POST") && path.equals("loyalty/auth")) {
            authenticate(exchange);
            return;
        }
        Matcher matcher = MEMBER.matcher(path);
        if (!matcher.matches()) {
            send(exchange, 404, error(method + " " + path + " is not supported"));
            return;
        }
        String tokenMember = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        if (tokenMember == null) {
            send(exchange, 401, error("A valid bearer token is required"));
            return;
        }
        if (!tokenMember.equals(matcher.group(1))) {
            send(exchange, 403, error("The token is not the one of member " + matcher.group(1)));
            return;
        }
        Member member = members.get(tokenMember);
        String resource = matcher.group(2);
        if (resource == null && method.equals("GET")) {
            send(exchange, 200, ok("payload", member(member)));
        } else if ("activities".equals(resource) && method.equals("GET")) {
            activities(exchange, member);
        } else if ("offers".equals(resource) && method.equals("GET")) {
            offers(exchange, member, query.get("retailerId"));
        } else if ("events".equals(resource) && method.equals("POST")) {
            postEvents(exchange, member);
        } else {
            send(exchange, 404, error(method + " " + path + " is not supported"));
        }
    }

    private void authenticate(HttpExchange exchange) throws IOException {
        Map<String, String> form = Exchanges.form(exchange);
        String membershipId = form.get("membershipId");
        String sessionToken = form.get("sessionToken");
        if (membershipId == null || membershipId.isEmpty() || sessionToken == null || sessionToken.isEmpty()) {
            send(exchange, 400, error("membershipId and sessionToken are required"));
            return;
        }
        Member member;
        synchronized (members) {
            member = members.get(membershipId);
            if (member == null) {
                member = new Member(membershipId, ids.incrementAndGet(), Exchanges.subject(sessionToken));
                members.put(membershipId, member);
                reachTiers(member);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put("Bearer " + token, member.id);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", 3600);
        answer.addProperty("scope", "member");
        send(exchange, 200, answer);
    }

    /**
     * Each {"events": {name: count}} entry is kept and earns count times the points of its name.
     */
    private void postEvents(HttpExchange exchange, Member member) throws IOException {
        JsonObject body = Exchanges.object(exchange);
        JsonElement posted = body.get("events");
        if (posted == null || !posted.isJsonObject() || posted.getAsJsonObject().size() == 0) {
            send(exchange, 400, error("events are required"));
            return;
        }
        int earned = 0;
        int achieved = 0;
        for (Map.Entry<String, JsonElement> event : posted.getAsJsonObject().entrySet()) {
            JsonElement value = event.getValue();
            int count = value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsInt() : 1;
            JsonObject kept = new JsonObject();
            kept.addProperty("name", event.getKey());
            kept.addProperty("count", count);
            kept.add("async", body.get("async"));
            kept.addProperty("created_at", System.currentTimeMillis() / 1000);
            list(events, member.id).add(kept);
            record(member, CUSTOMER_EVENT, 0, event.getKey());
            Integer points = eventPoints.get(event.getKey());
            if (points != null && points * count != 0) {
                deposit(member, points * count, event.getKey());
                earned += points * count;
                achieved++;
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("available_points", member.availablePoints);
        JsonObject answer = ok("version", "1");
        answer.addProperty("available_points", member.availablePoints);
        answer.add("user", user);
        answer.addProperty("replay", false);
        JsonObject behaviors = new JsonObject();
        if (achieved > 0) {
            JsonObject trigger = new JsonObject();
            trigger.addProperty("type", "customer_trigger");
            trigger.addProperty("points", earned);
            trigger.addProperty("achieved", achieved);
            behaviors.add("customer_trigger", trigger);
        }
        answer.add("behaviors", behaviors);
        send(exchange, 200, answer);
    }

    private void activities(HttpExchange exchange, Member member) throws IOException {
        JsonArray result = new JsonArray();
        List<JsonObject> all = new ArrayList<>(list(activities, member.id));
        Collections.reverse(all);
        for (JsonObject activity : all) {
            result.add(activity);
        }
        JsonArray types = new JsonArray();
        types.add(eventType(POINT_DEPOSIT));
        types.add(eventType(CUSTOMER_EVENT));
        JsonObject answer = ok("result", result);
        answer.addProperty("count", result.size());
        answer.add("event_types", types);
        send(exchange, 200, answer);
    }

    private void offers(HttpExchange exchange, Member member, String retailerId) throws IOException {
        if (retailerId == null || retailerId.isEmpty()) {
            send(exchange, 400, error("retailerId is required"));
            return;
        }
        JsonArray userOffers = new JsonArray();
        for (JsonObject offer : new ArrayList<>(list(offers, member.id + "/" + retailerId))) {
            userOffers.add(offer);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("user_id", member.id);
        payload.add("user_offers", userOffers);
        payload.addProperty("total_records", userOffers.size());
        payload.add("offer_groups", new JsonArray());
        payload.add("offer_categories", new JsonArray());
        payload.addProperty("total_points", member.tierPoints);
        payload.addProperty("available_points", member.availablePoints);
        send(exchange, 200, ok("payload", payload));
    }

    private void deposit(Member member, int points, String source) {
        synchronized (member) {
            member.availablePoints += points;
            if (points > 0) {
                member.tierPoints += points;
            }
            member.updatedAt = new Date();
            reachTiers(member);
        }
        record(member, POINT_DEPOSIT, points, source);
    }

    private void reachTiers(Member member) {
        synchronized (tiers) {
            for (Tier tier : tiers) {
                if (tier.threshold <= member.tierPoints && !member.joined.containsKey(tier.id)) {
                    member.joined.put(tier.id, new Date());
                }
            }
        }
    }

    private void record(Member member, String slug, int points, String source) {
        long now = System.currentTimeMillis();
        JsonObject payload = new JsonObject();
        payload.addProperty("ID", String.valueOf(ids.incrementAndGet()));
        payload.addProperty("UserID", member.id);
        payload.addProperty("event_type_slug", slug);
        payload.addProperty("event_type_name", slug.equals(POINT_DEPOSIT) ? "Point Deposit" : "Customer Event");
        payload.addProperty("event_category_slug", slug.equals(POINT_DEPOSIT) ? "INCENTIVES" : "EVENTS");
        payload.addProperty("event_category_name", slug.equals(POINT_DEPOSIT) ? "Incentives" : "Events");
        payload.addProperty("created_at", now / 1000);
        payload.addProperty("TimeOfOccurrence", Exchanges.date(new Date(now)));
        if (slug.equals(POINT_DEPOSIT)) {
            payload.addProperty("Modification", points);
            payload.addProperty("PointSourceID", source);
            payload.addProperty("PointSourceName", source);
            payload.addProperty("TransactionID", UUID.randomUUID().toString());
        } else {
            payload.addProperty("custom_data", source);
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("target_id", member.number);
        activity.addProperty("event_stream_stream_id", "loyalty");
        activity.addProperty("event_stream_event_type_id", slug.equals(POINT_DEPOSIT) ? 1 : 2);
        activity.addProperty("event_stream_event_category_id", slug.equals(POINT_DEPOSIT) ? 1 : 2);
        activity.addProperty("timestamp", now / 1000);
        activity.addProperty("created_at", now / 1000);
        activity.add("event_stream_payload", payload);
        list(activities, member.id).add(activity);
    }

    private static JsonObject eventType(String slug) {
        JsonObject type = new JsonObject();
        type.addProperty("id", slug.equals(POINT_DEPOSIT) ? 1 : 2);
        type.addProperty("name", slug.equals(POINT_DEPOSIT) ? "Point Deposit" : "Customer Event");
        type.addProperty("slug", slug);
        type.addProperty("event_stream_event_category_id", slug.equals(POINT_DEPOSIT) ? 1 : 2);
        type.addProperty("event_stream_stream_id", 1);
        return type;
    }

    private JsonObject member(Member member) {
        JsonObject answer = new JsonObject();
        synchronized (member) {
            answer.addProperty("id", member.id);
            answer.addProperty("external_id", member.externalId);
            answer.addProperty("opted_in", "true");
            answer.addProperty("activated", true);
            answer.addProperty("available_points", member.availablePoints);
            answer.addProperty("test_points", 0);
            answer.addProperty("unclaimed_achievement_count", 0);
            answer.addProperty("created_at", Exchanges.date(member.createdAt));
            answer.addProperty("updated_at", Exchanges.date(member.updatedAt));
            answer.addProperty("registered_at", Exchanges.date(member.createdAt));
            answer.addProperty("suspended", "false");
            answer.addProperty("test_account", false);
            answer.addProperty("account_status", "good");
            answer.addProperty("tier_points", member.tierPoints);
            answer.addProperty("referrer_code", "M" + member.number);
            JsonArray levels = new JsonArray();
            JsonObject level = tierLevel(member);
            if (level != null) {
                levels.add(level);
            }
            answer.add("tier_levels", levels);
        }
        return answer;
    }

    /**
     * The member's tier: the highest reached, the next one and the points rule towards it (towards
     * the reached one at the top of the ladder). Null while the ladder is empty.
     */
    private JsonObject tierLevel(Member member) {
        Tier current = null;
        Tier next = null;
        synchronized (tiers) {
            for (Tier tier : tiers) {
                if (tier.threshold <= member.tierPoints) {
                    current = tier;
                } else if (next == null) {
                    next = tier;
                }
            }
        }
        if (current == null) {
            return null;
        }
        Tier target = next != null ? next : current;
        JsonObject rule = new JsonObject();
        rule.addProperty("id", "rule-" + target.id);
        rule.addProperty("discriminator", 1);
        rule.addProperty("target_balance", target.threshold);
        rule.addProperty("rank", 1);
        JsonObject result = new JsonObject();
        result.addProperty("query_result", member.tierPoints);
        result.addProperty("rule_id", "rule-" + target.id);
        result.addProperty("tree_id", "tree-" + target.id);
        result.addProperty("rule_passed", member.tierPoints >= target.threshold);
        result.add("rule", rule);
        JsonArray rules = new JsonArray();
        rules.add(result);
        JsonObject progress = new JsonObject();
        progress.addProperty("rule_tree_id", "tree-" + target.id);
        progress.add("rules", rules);
        JsonArray progressList = new JsonArray();
        progressList.add(progress);
        Date joined = member.joined.get(current.id);
        JsonObject level = new JsonObject();
        level.addProperty("id", member.number + "-" + current.id);
        level.addProperty("tier_system_id", TIER_SYSTEM);
        level.addProperty("tier_level_id", current.id);
        level.addProperty("user_id", member.id);
        level.addProperty("join_date", Exchanges.date(joined != null ? joined : member.createdAt));
        level.add("tier_overview", overview(current));
        if (next != null) {
            level.add("next_tier_overview", overview(next));
        }
        level.add("tier_progress", progressList);
        return level;
    }

    private static JsonObject overview(Tier tier) {
        JsonObject overview = new JsonObject();
        overview.addProperty("id", tier.id);
        overview.addProperty("tier_system_id", TIER_SYSTEM);
        overview.addProperty("name", tier.name);
        overview.addProperty("rank", tier.rank);
        overview.addProperty("status", 1);
        return overview;
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> lists, String key) {
        return lists.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.add(key, value);
        return answer;
    }

    private static JsonObject ok(String key, String value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty(key, value);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("message", message);
        return answer;
    }
}
