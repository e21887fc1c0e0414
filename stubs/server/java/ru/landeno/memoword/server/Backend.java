/*
 * Part of the stand-in for the app's backend (see StubServer): the state, kept in memory, and the
 * work of each endpoint that the app calls, as the app reads them. Reference data and
 * public sets come from the JSON files under /stubserver/ on the class path.
 */
package ru.landeno.memoword.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class Backend {

    static final int TRIAL = 901, ADS = 908, LIMITED = 912;
    static final int VIEWING = 1, CREATING = 3, DOWNLOADING = 4;
    static final int TRIAL_DAYS = 7;
    static final int MAX_IMPORT_ROWS = 300;
    static final int IMPORTED = 552, DOWNLOADED = 553;
    /** The app tells a free product by this exact price label. */
    static final String FREE_PRICE = "Бесплатно";
    /** The client's synthetic "all cards" list, never stored. */
    static final String ALL_CARDS_LIST = "all-cards-memo-list-id";
    /** If-Modified-Since comes from the device clock, so downloads reach back a little further. */
    static final long SINCE_MARGIN = 5 * 60_000L;
    static final String[] DATA_KINDS = {"profiles", "lists", "cards", "links"};
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    interface Handler {
        Object handle(Call call);
    }

    static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    static final class Call {
        final Account account;
        final String appId;
        final JsonObject body;
        final Headers headers;

        Call(Account account, String appId, JsonObject body, Headers headers) {
            this.account = account;
            this.appId = appId;
            this.body = body;
            this.headers = headers;
        }
    }

    /** An answer with a non-2xx status and {"message": ...}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A stored JSON object with the server time of its last write. */
    static final class Row {
        final JsonObject obj;
        long modified;

        Row(JsonObject obj, long modified) {
            this.obj = obj;
            this.modified = modified;
        }
    }

    static final class Account {
        final long userId;
        final long created = now();
        String email;
        String fullName = "";
        Integer countryId;
        int planDay, planWeek, planMonth;
        int subscriptionType = TRIAL;
        long subscriptionStart = created;
        long subscriptionFinish = created + TRIAL_DAYS * 86_400_000L;
        final Map<String, Map<String, Row>> data = new HashMap<>();
        final Map<String, Row> actions = new LinkedHashMap<>();
        final Map<String, JsonObject> sessions = new LinkedHashMap<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final List<JsonObject> uiActions = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Long> readMessages = new HashSet<>();
        final Map<String, Long> seenOffers = new HashMap<>();

        Account(long userId) {
            this.userId = userId;
            for (String kind : DATA_KINDS) {
                data.put(kind, new LinkedHashMap<>());
            }
        }

        Map<String, Row> rows(String kind) {
            return data.get(kind);
        }
    }

    /** A list that may be downloaded: a public set, or a list shared by e-mail. */
    private static final class Offer {
        final JsonObject list;
        final List<JsonObject> cards;
        final long created;

        Offer(JsonObject list, List<JsonObject> cards, long created) {
            this.list = list;
            this.cards = cards;
            this.created = created;
            int phrases = (int) cards.stream().filter(c -> intOf(c, "partOfSpeechId", 0) == 7).count();
            list.addProperty("countPhrases", phrases);
            list.addProperty("countWords", cards.size() - phrases);
            list.addProperty("totalCountWords", cards.size());
        }

        String id() {
            return str(list, "memoListId");
        }
    }

    private static final class Share {
        final long ownerId;
        final String memoListId;
        final String email;
        final long created = now();

        Share(long ownerId, String memoListId, String email) {
            this.ownerId = ownerId;
            this.memoListId = memoListId;
            this.email = email;
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, String[]> credentials = new HashMap<>();
    private final Map<String, String[]> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<JsonObject> setRequests = new ArrayList<>();
    private final List<Offer> publicSets = new ArrayList<>();
    private final Map<Integer, JsonObject> products = new HashMap<>();
    private final JsonObject reference;
    private final JsonArray countries = new JsonArray();
    private long nextUserId = 1;
    private long nextMessageId = 1000;

    Backend() {
        reference = readJson("reference.json").getAsJsonObject();
        for (JsonElement e : reference.getAsJsonArray("products")) {
            products.put(intOf(e.getAsJsonObject(), "productId", 0), e.getAsJsonObject());
        }
        for (JsonElement e : readJson("publicsets.json").getAsJsonArray()) {
            publicSets.add(publicSet(e.getAsJsonObject()));
        }
        String[] codes = Locale.getISOCountries();
        Arrays.sort(codes);
        for (int i = 0; i < codes.length; i++) {
            countries.add(obj("countryId", i + 1, "fullName", codes[i]));
        }

        on("/api/app/ping", true, c -> obj("serverTime", iso(now())));
        on("/api/account/create", true, this::create);
        on("/api/account/exists", true, c -> obj("exists", accountByEmail(requiredEmail(c.body)) != null));
        on("/api/account/confirm", true, this::confirm);
        on("/api/account/revalidate", true, this::revalidate);
        on("/api/account/setEmail", false, this::setEmail);
        on("/api/account/getInfo", false, c -> info(c.account));
        on("/api/account/editInfo", false, this::editInfo);
        on("/api/account/logout", false, c -> {
            credentials.remove(c.appId);
            return new JsonObject();
        });
        on("/api/account/delete", false, this::delete);
        on("/api/account/registerDevice", false, this::registerDevice);
        on("/api/account/setLimitedSubscription", false, c -> setPlan(c.account, LIMITED));
        on("/api/account/setAdSubscription", false, c -> setPlan(c.account, ADS));
        on("/api/purchase/buy", false, this::buy);
        on("/api/Promocode/CheckPromocode", false, c -> obj("IsValid", false, "PromoType", 0));
        on("/api/Promocode/ApplyPromocode", false, c -> {
            throw new Fail(400, "This promo code is not valid");
        });

        String[][] syncs = {{"languagesProfiles", "profiles", "languageProfileId"}, {"memoLists", "lists", "memoListId"},
                {"memoCards", "cards", "memoCardId"}, {"memoCardsLists", "links", "memoCardListId"}};
        for (String[] s : syncs) {
            on("/api/" + s[0] + "/list", false, c -> download(c, s[1]));
            on("/api/" + s[0] + "/save", false, c -> save(c, s[1], s[2]));
        }
        on("/api/actions/save", false, this::saveActions);
        on("/api/usersession/save", false, c -> {
            c.account.sessions.put(String.valueOf(str(c.body, "uniqueId")), c.body);
            return new JsonObject();
        });
        on("/api/uiactions/save", false, c -> {
            for (JsonElement e : items(c.body)) {
                if (e.isJsonObject()) {
                    c.account.uiActions.add(e.getAsJsonObject());
                }
            }
            return new JsonObject();
        });

        on("/api/statistics/list", false, c -> statistics(c.account, 0, c.account.created));
        on("/api/statistics/listByDays", false, c -> statistics(c.account, dayStart(0)));
        on("/api/statistics/listByWeeks", false, c -> statistics(c.account, dayStart(1)));
        on("/api/statistics/listByMonths", false, c -> statistics(c.account, dayStart(2)));

        on("/api/memoLists/publicList", false, this::publicList);
        on("/api/memolists/NewPublicListCount", false, this::newPublicListCount);
        on("/api/memocards/ByMemoList", false, c -> {
            JsonArray out = new JsonArray();
            offerFor(c.account, required(c.body, "memoListId")).cards.forEach(out::add);
            return out;
        });
        on("/api/memoLists/requestSets", false, c -> {
            JsonObject request = c.body.deepCopy();
            request.addProperty("userId", c.account.userId);
            setRequests.add(request);
            return new JsonObject();
        });
        on("/api/memoLists/Share", false, this::share);
        on("/mobile/v10/import/importFromExcel", false, this::importFromExcel);

        on("/api/languages/list", false, c -> changedSince(c, reference.getAsJsonArray("languages")));
        on("/api/constants/listPartsOfSpeech", false, c -> changedSince(c, reference.getAsJsonArray("partsOfSpeech")));
        on("/api/constants/listProducts", false, c -> reference.getAsJsonArray("products"));
        on("/api/constants/listCountries", false, c -> countries);
        on("/api/ads/listAdSettings", false, c -> reference.getAsJsonArray("adSettings"));
        on("/api/constants/ListTexts", false, this::texts);
        on("/api/app/lastVersion", false, c -> version(c.body, null));
        on("/api/app/versionInfo", false, c -> version(c.body, required(c.body, "versionNumber")));
        on("/api/feedback/list", false, this::feedbackList);
        on("/api/feedback/save", false, c -> {
            c.account.feedback.add(0, c.body);
            return new JsonObject();
        });
        on("/api/usermessage/GetMessage", false, this::getMessage);
        on("/api/usermessage/MarkRead", false, c -> {
            c.account.readMessages.add(Long.parseLong(required(c.body, "messageId")));
            return null;
        });
    }

    private void on(String path, boolean open, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(open, handler));
    }

    // Accounts

    String secretOf(String appId) {
        String[] credential = credentials.get(appId);
        return credential == null ? null : credential[0];
    }

    Account accountOf(String appId) {
        return accounts.get(Long.parseLong(credentials.get(appId)[1]));
    }

    String lastCode(String email) {
        return lastCodes.get(email.trim().toLowerCase(Locale.ROOT));
    }

    List<Integer> uiActionTypes(String appId) {
        List<Integer> types = new ArrayList<>();
        accountOf(appId).uiActions.forEach(a -> types.add(intOf(a, "actionTypeId", 0)));
        return types;
    }

    /** Publishes a version of the app for every platform as the latest one. */
    void release(String versionNumber, String versionCode) {
        JsonArray versions = reference.getAsJsonArray("versions");
        JsonArray released = new JsonArray();
        for (JsonElement e : versions) {
            if (bool(e.getAsJsonObject(), "isLatest")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("versionNumber", versionNumber);
                v.addProperty("versionCode", versionCode);
                released.add(v);
                e.getAsJsonObject().addProperty("isLatest", false);
            }
        }
        released.addAll(versions);
        reference.add("versions", released);
    }

    Map<String, String> iso3ToIso2() {
        Map<String, String> map = new HashMap<>();
        for (JsonElement e : reference.getAsJsonArray("languages")) {
            map.put(str(e.getAsJsonObject(), "iso6393Code"), str(e.getAsJsonObject(), "isoCode"));
        }
        return map;
    }

    private Object create(Call c) {
        String email = email(c.body);
        Account account = new Account(nextUserId++);
        accounts.put(account.userId, account);
        if (email != null) {
            issueCode(email, account.userId);
        }
        return credentialFor(account);
    }

    /** Binds the e-mail to the account that owns it already, else to the one that asked for the code. */
    private Object confirm(Call c) {
        String email = requiredEmail(c.body);
        String[] pending = pendingCodes.get(email);
        String code = str(c.body, "code");
        if (pending == null || code == null || !pending[0].equals(code.trim())) {
            throw new Fail(400, "Wrong confirmation code");
        }
        pendingCodes.remove(email);
        Account account = accountByEmail(email);
        if (account == null) {
            account = accounts.get(Long.parseLong(pending[1]));
            if (account == null) {
                throw new Fail(404, "The account that asked for this code no longer exists");
            }
            account.email = email;
        }
        return credentialFor(account);
    }

    private Object revalidate(Call c) {
        String email = requiredEmail(c.body);
        String[] pending = pendingCodes.get(email);
        Account owner = accountByEmail(email);
        if (pending == null && owner == null) {
            throw new Fail(404, "No confirmation is waiting for this e-mail");
        }
        issueCode(email, pending != null ? Long.parseLong(pending[1]) : owner.userId);
        return new JsonObject();
    }

    private Object setEmail(Call c) {
        String email = requiredEmail(c.body);
        Account owner = accountByEmail(email);
        if (owner != null && owner != c.account) {
            throw new Fail(409, "This e-mail belongs to another account");
        }
        issueCode(email, c.account.userId);
        return new JsonObject();
    }

    private void issueCode(String email, long userId) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(email, new String[] {code, String.valueOf(userId)});
        lastCodes.put(email, code);
        StubServer.log("confirmation code for " + email + ": " + code);
    }

    private JsonObject credentialFor(Account account) {
        String appId = UUID.randomUUID().toString();
        String secret = new BigInteger(128, random).toString(16);
        credentials.put(appId, new String[] {secret, String.valueOf(account.userId)});
        return obj("appId", appId, "appSecret", secret);
    }

    private Account accountByEmail(String email) {
        return accounts.values().stream().filter(a -> email.equals(a.email)).findFirst().orElse(null);
    }

    private JsonObject info(Account a) {
        boolean empty = a.rows("profiles").isEmpty() && a.rows("lists").isEmpty() && a.rows("cards").isEmpty();
        return obj("isEmpty", empty, "email", a.email == null ? "" : a.email, "fullName", a.fullName,
                "subscriptionStartDate", iso(a.subscriptionStart), "subscriptionFinishDate", iso(a.subscriptionFinish),
                "subscriptionName", a.subscriptionType == TRIAL ? "Trial" : a.subscriptionType == LIMITED ? "Limited"
                        : "Free with ads", "subscriptionType", a.subscriptionType, "viewPlanByDay", a.planDay,
                "viewPlanByWeek", a.planWeek, "viewPlanByMonth", a.planMonth, "userId", a.userId,
                "countryId", a.countryId);
    }

    private Object editInfo(Call c) {
        Account a = c.account;
        if (c.body.has("userName")) {
            a.fullName = str(c.body, "userName");
        }
        if (c.body.has("countryId")) {
            a.countryId = intOf(c.body, "countryId", 0);
        }
        a.planDay = intOf(c.body, "viewPlanByDay", a.planDay);
        a.planWeek = intOf(c.body, "viewPlanByWeek", a.planWeek);
        a.planMonth = intOf(c.body, "viewPlanByMonth", a.planMonth);
        return info(a);
    }

    private Object delete(Call c) {
        long userId = c.account.userId;
        accounts.remove(userId);
        credentials.values().removeIf(credential -> credential[1].equals(String.valueOf(userId)));
        pendingCodes.values().removeIf(pending -> pending[1].equals(String.valueOf(userId)));
        shares.removeIf(s -> s.ownerId == userId);
        return new JsonObject();
    }

    private Object registerDevice(Call c) {
        String deviceId = str(c.body, "deviceId");
        c.body.addProperty("lastSeen", iso(now()));
        c.account.devices.put(deviceId != null ? deviceId : String.valueOf(str(c.body, "token")), c.body);
        return new JsonObject();
    }

    private Object setPlan(Account a, int type) {
        a.subscriptionType = type;
        a.subscriptionStart = now();
        return new JsonObject();
    }

    // The user's data

    /** Upserts by key and keeps fields the client never sends (originalListId). */
    private Object save(Call c, String kind, String keyField) {
        Map<String, Row> rows = c.account.rows(kind);
        long now = now();
        for (JsonElement e : items(c.body)) {
            String key = e.isJsonObject() ? str(e.getAsJsonObject(), keyField) : null;
            if (key == null || key.isEmpty() || ALL_CARDS_LIST.equals(key)) {
                continue;
            }
            Row row = rows.computeIfAbsent(key, k -> new Row(new JsonObject(), now));
            e.getAsJsonObject().entrySet().forEach(field -> row.obj.add(field.getKey(), field.getValue()));
            row.modified = now;
        }
        return new JsonObject();
    }

    private Object download(Call c, String kind) {
        long since = ifModifiedSince(c);
        JsonArray out = new JsonArray();
        c.account.rows(kind).values().stream().filter(r -> r.modified >= since).forEach(r -> out.add(r.obj));
        return out;
    }

    private Object saveActions(Call c) {
        for (JsonElement e : items(c.body)) {
            String id = e.isJsonObject() ? str(e.getAsJsonObject(), "actionId") : null;
            if (id != null) {
                c.account.actions.putIfAbsent(id, new Row(e.getAsJsonObject(), now()));
            }
        }
        return new JsonObject();
    }

    /** 0: today, 1: this week, 2: this month (UTC). */
    private static long dayStart(int period) {
        LocalDate day = LocalDate.now(ZoneOffset.UTC);
        day = period == 1 ? day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                : period == 2 ? day.withDayOfMonth(1) : day;
        return day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    private JsonArray statistics(Account a, long from) {
        return statistics(a, from, from);
    }

    /** Counts the actions since from by type, views also by learning mode. */
    private JsonArray statistics(Account a, long from, long period) {
        Map<String, Integer> counts = new TreeMap<>();
        for (Row r : a.actions.values()) {
            Long at = parseDate(str(r.obj, "actionDate"));
            if ((at == null ? r.modified : at) >= from) {
                int type = intOf(r.obj, "actionTypeId", 0);
                counts.merge(type + ":" + (type == VIEWING ? intOf(r.obj, "learnModeId", 0) : ""), 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        counts.forEach((key, count) -> {
            String[] parts = key.split(":", -1);
            out.add(obj("statisticId", a.userId + "-" + key + "-" + period, "actionTypeId", Integer.parseInt(parts[0]),
                    "learnModeId", parts[1].isEmpty() ? null : Integer.parseInt(parts[1]), "period", iso(period),
                    "count", count, "isActive", true));
        });
        return out;
    }

    private int countActions(Account a, int type) {
        return (int) a.actions.values().stream().filter(r -> intOf(r.obj, "actionTypeId", 0) == type).count();
    }

    private Object feedbackList(Call c) {
        Account a = c.account;
        JsonArray out = new JsonArray();
        for (JsonObject f : a.feedback) {
            JsonObject o = f.deepCopy();
            o.addProperty("daysCount", (now() - a.created) / 86_400_000L);
            o.addProperty("cardsCreated", countActions(a, CREATING));
            o.addProperty("cardsDownloaded", countActions(a, DOWNLOADING));
            o.addProperty("cardsViewed", countActions(a, VIEWING));
            out.add(o);
        }
        return out;
    }

    private Object getMessage(Call c) {
        List<JsonObject> all = new ArrayList<>();
        reference.getAsJsonArray("messages").forEach(m -> all.add(m.getAsJsonObject()));
        all.addAll(c.account.messages);
        return all.stream().filter(m -> !c.account.readMessages.contains(m.get("messageId").getAsLong()))
                .findFirst().orElse(new JsonObject());
    }

    // Public sets, sharing, purchases

    private Offer publicSet(JsonObject set) {
        JsonObject list = set.deepCopy();
        list.remove("cards");
        list.addProperty("isPublic", true);
        list.addProperty("isActive", true);
        list.addProperty("isCollection", false);
        list.addProperty("listSourceTypeId", DOWNLOADED);
        list.addProperty("SourceType_Id", DOWNLOADED);
        list.addProperty("updateDate", str(set, "insertDate"));
        List<JsonObject> cards = new ArrayList<>();
        JsonArray pairs = set.getAsJsonArray("cards");
        for (int i = 0; i < pairs.size(); i++) {
            JsonArray pair = pairs.get(i).getAsJsonArray();
            cards.add(card(str(list, "memoListId") + "-" + (i + 1), intOf(list, "languageFromId", 0),
                    intOf(list, "languageToId", 0), i + 1, pair.get(0).getAsString(), pair.get(1).getAsString(), "",
                    DOWNLOADED, str(set, "insertDate")));
        }
        return new Offer(list, cards, parseDate(str(set, "insertDate")));
    }

    /** A list shared with the caller, as the owner's account holds it now. */
    private Offer sharedOffer(Share share) {
        Account owner = accounts.get(share.ownerId);
        Row row = owner == null ? null : owner.rows("lists").get(share.memoListId);
        if (row == null || !bool(row.obj, "isActive")) {
            return null;
        }
        JsonObject list = obj("memoListId", share.memoListId, "isPublic", false, "isActive", true);
        for (String key : new String[] {"languageFromId", "languageToId", "fullName", "note", "additionalUrl", "insertDate"}) {
            if (row.obj.has(key)) {
                list.add(key, row.obj.get(key));
            }
        }
        list.addProperty("author", owner.fullName.isEmpty() ? String.valueOf(owner.email) : owner.fullName);
        list.addProperty("productId", reference.get("freeProductId").getAsInt());
        list.addProperty("isPremium", false);
        List<Row> links = new ArrayList<>(owner.rows("links").values());
        links.sort(Comparator.comparingInt(r -> intOf(r.obj, "orderNumber", 0)));
        List<JsonObject> cards = new ArrayList<>();
        for (Row link : links) {
            Row card = owner.rows("cards").get(str(link.obj, "memoCardId"));
            if (share.memoListId.equals(str(link.obj, "memoListId")) && bool(link.obj, "isActive")
                    && card != null && bool(card.obj, "isActive")) {
                cards.add(card.obj.deepCopy());
            }
        }
        return new Offer(list, cards, share.created);
    }

    private List<Offer> offers(Account a) {
        List<Offer> all = new ArrayList<>(publicSets);
        for (Share share : shares) {
            Offer offer = share.email.equals(a.email) ? sharedOffer(share) : null;
            if (offer != null) {
                all.add(offer);
            }
        }
        return all;
    }

    private Offer offerFor(Account a, String memoListId) {
        return offers(a).stream().filter(o -> memoListId.equals(o.id())).findFirst()
                .orElseThrow(() -> new Fail(404, "This list is not offered to you"));
    }

    private static boolean samePair(JsonObject list, JsonObject body) {
        return intOf(list, "languageFromId", 0) == intOf(body, "languageFromId", 0)
                && intOf(list, "languageToId", 0) == intOf(body, "languageToId", 0);
    }

    private static boolean hasCopyOf(Account a, String memoListId) {
        return a.rows("lists").values().stream()
                .anyMatch(r -> memoListId.equals(str(r.obj, "originalListId")) && bool(r.obj, "isActive"));
    }

    private Object publicList(Call c) {
        JsonArray out = new JsonArray();
        for (Offer offer : offers(c.account)) {
            if (samePair(offer.list, c.body)) {
                JsonObject list = offer.list.deepCopy();
                list.addProperty("isLoaded", hasCopyOf(c.account, offer.id()));
                out.add(list);
            }
        }
        c.account.seenOffers.put(intOf(c.body, "languageFromId", 0) + "-" + intOf(c.body, "languageToId", 0), now());
        return out;
    }

    /** Lists of the pair that appeared since the caller last looked and that it has not downloaded. */
    private Object newPublicListCount(Call c) {
        long seen = c.account.seenOffers.getOrDefault(
                intOf(c.body, "languageFromId", 0) + "-" + intOf(c.body, "languageToId", 0), 0L);
        long count = offers(c.account).stream()
                .filter(o -> samePair(o.list, c.body) && o.created > seen && !hasCopyOf(c.account, o.id())).count();
        return obj("count", count);
    }

    /**
     * Copies a free public set, or a list shared with the caller, into the caller's profile of that
     * pair. No store receipt can be verified here, so any purchase that carries one, and any paid
     * set, is refused: no paid plan or set is ever granted.
     */
    private Object buy(Call c) {
        Account a = c.account;
        String receipt = str(c.body, "receiptBase64");
        String memoListId = str(c.body, "memoListId");
        if (receipt != null && !receipt.isEmpty()) {
            throw new Fail(402, "The store receipt could not be verified, so nothing was granted");
        }
        if (memoListId == null || memoListId.isEmpty()) {
            throw new Fail(400, "Nothing to buy: no list and no store receipt");
        }
        Offer offer = offerFor(a, memoListId);
        if (bool(offer.list, "isPublic")) {
            JsonObject product = products.get(intOf(offer.list, "productId", 0));
            if (product == null || !FREE_PRICE.equals(str(product, "fullName"))) {
                throw new Fail(402, "This set is paid and needs a verified store purchase");
            }
            if (bool(offer.list, "isPremium") && (a.subscriptionType == LIMITED || a.subscriptionType == ADS)) {
                throw new Fail(403, "Premium sets are not available on this plan");
            }
        }
        if (hasCopyOf(a, memoListId)) {
            throw new Fail(409, "This list is already among your lists");
        }
        JsonObject profile = a.rows("profiles").values().stream().map(r -> r.obj)
                .filter(p -> bool(p, "isActive") && samePair(offer.list, p)).findFirst()
                .orElseThrow(() -> new Fail(409, "Create a language profile for this language pair first"));
        String date = iso(now());
        JsonObject list = offer.list.deepCopy();
        list.remove("isLoaded");
        list.addProperty("memoListId", UUID.randomUUID().toString());
        list.addProperty("languageProfileId", str(profile, "languageProfileId"));
        list.addProperty("originalListId", memoListId);
        list.addProperty("isPublic", false);
        list.addProperty("isDefault", false);
        list.addProperty("insertDate", date);
        list.addProperty("updateDate", date);
        put(a, "lists", "memoListId", list);
        for (int i = 0; i < offer.cards.size(); i++) {
            JsonObject card = offer.cards.get(i).deepCopy();
            card.addProperty("memoCardId", UUID.randomUUID().toString());
            card.addProperty("sourceTypeId", DOWNLOADED);
            card.addProperty("insertDate", date);
            card.addProperty("updateDate", date);
            put(a, "cards", "memoCardId", card);
            put(a, "links", "memoCardListId", link(str(list, "memoListId"), str(card, "memoCardId"), i + 1, date));
            JsonObject action = obj("actionId", UUID.randomUUID().toString(), "actionTypeId", DOWNLOADING,
                    "actionDate", date, "memoCardId", str(card, "memoCardId"));
            a.actions.put(str(action, "actionId"), new Row(action, now()));
        }
        return new JsonObject();
    }

    private Object share(Call c) {
        String memoListId = required(c.body, "memoListId");
        String email = requiredEmail(c.body);
        Row row = c.account.rows("lists").get(memoListId);
        if (row == null || !bool(row.obj, "isActive")) {
            throw new Fail(404, "List not found");
        }
        if (email.equals(c.account.email)) {
            throw new Fail(400, "This is your own e-mail");
        }
        shares.removeIf(s -> s.ownerId == c.account.userId && s.memoListId.equals(memoListId) && s.email.equals(email));
        shares.add(new Share(c.account.userId, memoListId, email));
        Account recipient = accountByEmail(email);
        if (recipient != null && bool(c.body, "isPublic")) {
            String from = c.account.fullName.isEmpty() ? String.valueOf(c.account.email) : c.account.fullName;
            recipient.messages.add(obj("messageId", nextMessageId++, "messageType", "share",
                    "text", from + " shared the list \"" + str(row.obj, "fullName") + "\" with you."
                            + " You will find it among the sets to download.", "minutes", 1, "insertDate", iso(now())));
        }
        return new JsonObject();
    }

    /** Column A: text in the profile's "from" language, B: its translation, C: an optional note. */
    private Object importFromExcel(Call c) {
        Account a = c.account;
        Row profile = a.rows("profiles").get(required(c.body, "languageProfileId"));
        if (profile == null) {
            throw new Fail(400, "Unknown language profile");
        }
        List<List<String>> rows;
        try {
            rows = XlsxReader.read(Base64.getMimeDecoder().decode(required(c.body, "contentBase64")));
        } catch (IOException | IllegalArgumentException e) {
            throw new Fail(400, "The file is not a readable .xlsx workbook");
        }
        rows.removeIf(r -> r.size() < 2 || r.get(0).isBlank() || r.get(1).isBlank());
        if (rows.isEmpty()) {
            throw new Fail(400, "The workbook holds no rows with a word in column A and a translation in column B");
        }
        if (rows.size() > MAX_IMPORT_ROWS) {
            return obj("message", "import_val_count", "maxRows", MAX_IMPORT_ROWS);
        }
        String date = iso(now());
        int from = intOf(profile.obj, "languageFromId", 0);
        int to = intOf(profile.obj, "languageToId", 0);
        String memoListId = UUID.randomUUID().toString();
        int phrases = 0;
        for (int i = 0; i < rows.size(); i++) {
            List<String> r = rows.get(i);
            JsonObject card = card(UUID.randomUUID().toString(), from, to, i + 1, r.get(0).trim(), r.get(1).trim(),
                    r.size() > 2 ? r.get(2).trim() : "", IMPORTED, date);
            phrases += intOf(card, "partOfSpeechId", 0) == 7 ? 1 : 0;
            put(a, "cards", "memoCardId", card);
            put(a, "links", "memoCardListId", link(memoListId, str(card, "memoCardId"), i + 1, date));
        }
        put(a, "lists", "memoListId", obj("memoListId", memoListId,
                "languageProfileId", str(profile.obj, "languageProfileId"), "languageFromId", from, "languageToId", to,
                "fullName", required(c.body, "memoListFullName"), "note", str(c.body, "note"),
                "additionalUrl", str(c.body, "additionalUrl"), "author", a.fullName, "isPublic", false,
                "isDefault", false, "isCollection", false, "countWords", rows.size() - phrases, "countPhrases", phrases,
                "totalCountWords", rows.size(), "listSourceTypeId", IMPORTED, "SourceType_Id", IMPORTED,
                "isActive", true, "insertDate", date, "updateDate", date));
        return obj("memoListId", memoListId, "count", rows.size());
    }

    /** A card is a phrase (7) when its text has a space, else a word (8), as the app fills them in. */
    private static JsonObject card(String id, int from, int to, int order, String textFrom, String textTo, String note,
                                   int sourceTypeId, String date) {
        return obj("memoCardId", id, "languageFromId", from, "languageToId", to,
                "partOfSpeechId", textFrom.trim().contains(" ") ? 7 : 8, "orderNumber", order, "textFrom", textFrom,
                "textTo", textTo, "note", note, "sourceTypeId", sourceTypeId, "write", false, "isActive", true,
                "insertDate", date, "updateDate", date);
    }

    private static JsonObject link(String memoListId, String memoCardId, int order, String date) {
        return obj("memoCardListId", UUID.randomUUID().toString(), "memoListId", memoListId, "memoCardId", memoCardId,
                "orderNumber", order, "isActive", true, "insertDate", date, "updateDate", date);
    }

    private static void put(Account a, String kind, String keyField, JsonObject obj) {
        a.rows(kind).put(str(obj, keyField), new Row(obj, now()));
    }

    // Reference data

    private Object texts(Call c) {
        String lang = String.valueOf(c.headers.getFirst("Accept-Language")).toLowerCase(Locale.ROOT);
        lang = lang.length() >= 2 ? lang.substring(0, 2) : lang;
        JsonObject all = reference.getAsJsonObject("texts");
        int type = intOf(c.body, "textType", 1);
        JsonArray out = new JsonArray();
        for (JsonElement e : all.getAsJsonArray(all.has(lang) ? lang : "en")) {
            if (intOf(e.getAsJsonObject(), "textType", 0) == type) {
                out.add(e);
            }
        }
        return out;
    }

    private Object version(JsonObject body, String versionNumber) {
        int platform = intOf(body, "platformId", 501);
        for (JsonElement e : reference.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (intOf(v, "platformId", 0) == platform && (versionNumber == null
                    ? bool(v, "isLatest") : versionNumber.equals(str(v, "versionNumber")))) {
                return v;
            }
        }
        throw new Fail(404, "No such version");
    }

    private JsonArray changedSince(Call c, JsonArray rows) {
        long since = ifModifiedSince(c);
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            Long updated = parseDate(str(e.getAsJsonObject(), "updateDate"));
            if (updated == null || updated >= since) {
                out.add(e);
            }
        }
        return out;
    }

    // Helpers

    private static long ifModifiedSince(Call c) {
        Long since = parseDate(c.headers.getFirst("If-Modified-Since"));
        return since == null ? Long.MIN_VALUE : since - SINCE_MARGIN;
    }

    private static JsonArray items(JsonObject body) {
        if (!body.has("items") || !body.get("items").isJsonArray()) {
            throw new Fail(400, "The body needs an \"items\" array");
        }
        return body.getAsJsonArray("items");
    }

    static JsonElement readJson(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("Missing /stubserver/" + name + " on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    /** ISO-8601 with or without milliseconds or zone (UTC assumed), or an HTTP date. */
    static Long parseDate(String text) {
        if (text == null || text.isBlank()) {
            return null;
        }
        String t = text.trim().replace(' ', 'T');
        try {
            return Instant.parse(t).toEpochMilli();
        } catch (DateTimeParseException e) {
            // try the next form
        }
        try {
            return LocalDateTime.parse(t.endsWith("Z") ? t.substring(0, t.length() - 1) : t)
                    .toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeParseException e) {
            // try the next form
        }
        try {
            return ZonedDateTime.parse(text.trim(), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], StubServer.GSON.toJsonTree(pairs[i + 1]));
            }
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int intOf(JsonObject o, String key, int fallback) {
        try {
            String s = str(o, key);
            return s == null ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    private static String required(JsonObject body, String key) {
        String value = str(body, key);
        if (value == null || value.isEmpty()) {
            throw new Fail(400, "\"" + key + "\" is required");
        }
        return value;
    }

    private static String email(JsonObject body) {
        String email = str(body, "email");
        if (email == null || email.isBlank()) {
            return null;
        }
        email = email.trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "This is not a valid e-mail address");
        }
        return email;
    }

    private static String requiredEmail(JsonObject body) {
        String email = email(body);
        if (email == null) {
            throw new Fail(400, "\"email\" is required");
        }
        return email;
    }
}
