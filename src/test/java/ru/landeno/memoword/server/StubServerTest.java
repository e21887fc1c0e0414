/*
 * Tests the stub backend directly over HTTP, without the app. Each test starts a server on a free
 * port and creates an account with an unsigned call. It keeps the returned appId and appSecret,
 * which auth uses to build the same X-Auth signature headers the app sends. The tests cover
 * signature checks, the stored update dates and If-Modified-Since filtering, free and paid
 * purchases, promo codes, and the two translation endpoints. post, send, auth, uri and json are
 * the only path to the server, and the server is stopped after every test.
 */
package ru.landeno.memoword.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Drives the replacement backend through its HTTP interface, signing calls as the app does.
 */
public class StubServerTest {

    /**
     * A new server for each test, so accounts and rows never carry over between tests.
     */
    private StubServer server;
    private final HttpClient client = HttpClient.newHttpClient();
    /**
     * appId and secret come from the account made in setUp; auth needs both to sign.
     */
    private String appId;
    private String secret;

    @Before
    public void setUp() throws Exception {
        // The server starts on port 0, and uri later asks server.port() for the port it actually
        // got.
        server = StubServer.start(0);
        // Account creation is the one call made unsigned, since no credentials exist before it.
        JsonObject account = json(post("/api/account/create", "{\"email\":\"\",\"deviceType\":\"android\"}", false));
        appId = account.get("appId").getAsString();
        secret = account.get("appSecret").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedCallIsAcceptedAndWrongSignatureRefused() throws Exception {
        HttpResponse<String> info = post("/api/account/getInfo", "{}", true);
        assertEquals(200, info.statusCode());
        // A new account reports subscription type 901, and the purchase test checks that this
        // value is unchanged.
        assertEquals(901, json(info).get("subscriptionType").getAsInt());

        // The signature is made with the wrong key but carries the right appId, so the refusal
        // comes from the signature check; the 401 body includes a message field.
        HttpResponse<String> forged = send("/api/account/getInfo", "{}", auth("{}", "wrong secret"));
        assertEquals(401, forged.statusCode());
        assertTrue(json(forged).has("message"));
        // A call with no X-Auth headers at all is refused the same way.
        assertEquals(401, post("/api/account/getInfo", "{}", false).statusCode());
    }

    @Test
    public void savedCardComesBackWithItsUpdateDate() throws Exception {
        // The body is pretty-printed and holds Cyrillic text, so saving has to handle whitespace
        // and UTF-8.
        String card = "{\n  \"items\": [\n    {\n      \"memoCardId\": \"c1\",\n      \"textFrom\": \"кошка\",\n"
                + "      \"textTo\": \"cat\",\n      \"isActive\": true,\n"
                + "      \"updateDate\": \"2020-02-03T04:05:06.789Z\"\n    }\n  ]\n}";
        assertEquals(200, post("/api/memoCards/save", card, true).statusCode());

        JsonObject back = JsonParser.parseString(post("/api/memoCards/list", "{}", true).body())
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("cat", back.get("textTo").getAsString());
        // The update date must come back exactly as sent, with its milliseconds.
        assertEquals("2020-02-03T04:05:06.789Z", back.get("updateDate").getAsString());
        // With If-Modified-Since set to a far-future time, no row counts as changed, so the list
        // is an empty JSON array.
        HttpResponse<String> later = send("/api/memoCards/list", "{}",
                auth("{}", secret, "If-Modified-Since", "2999-01-01T00:00:00Z"));
        assertEquals("[]", later.body());
    }

    @Test
    public void freeSetIsBoughtAndStoreReceiptRefused() throws Exception {
        // The purchased set needs a language profile to attach to, so p1 is made first.
        post("/api/languagesProfiles/save", "{\"items\":[{\"languageProfileId\":\"p1\",\"languageFromId\":2,"
                + "\"languageToId\":1,\"isActive\":true}]}", true);
        // A set bought with an empty productId is accepted as free.
        assertEquals(200, post("/api/purchase/buy", "{\"memoListId\":\"set-ru-en-animals\",\"isSandbox\":false,"
                + "\"productId\":\"\"}", true).statusCode());
        JsonObject list = JsonParser.parseString(post("/api/memoLists/list", "{}", true).body())
                .getAsJsonArray().get(0).getAsJsonObject();
        // The bought list records which set it came from and is attached to the account's profile
        // p1.
        assertEquals("set-ru-en-animals", list.get("originalListId").getAsString());
        assertEquals("p1", list.get("languageProfileId").getAsString());
        // Buying the set also copies its eight cards into the account.
        assertEquals(8, JsonParser.parseString(post("/api/memoCards/list", "{}", true).body()).getAsJsonArray().size());

        // A store receipt is refused with 402.
        assertEquals(402, post("/api/purchase/buy", "{\"memoListId\":\"\",\"receiptBase64\":\"dG9rZW4=\","
                + "\"isSandbox\":false,\"productId\":\"sub_renew_1_m_prem\"}", true).statusCode());
        // The other set, asked for with an empty productId, is also refused with 402.
        assertEquals(402, post("/api/purchase/buy", "{\"memoListId\":\"set-ru-en-business\",\"productId\":\"\"}", true)
                .statusCode());
        // None of the purchase calls above changed the account's subscription type.
        assertEquals(901, json(post("/api/account/getInfo", "{}", true)).get("subscriptionType").getAsInt());
    }

    @Test
    public void promoCodeIsRefused() throws Exception {
        // The promo check answers with a body whose IsValid is false, while the apply call fails
        // with 400.
        JsonObject check = json(post("/api/Promocode/CheckPromocode", "{\"promoCode\":\"FREE2024\"}", true));
        assertFalse(check.get("IsValid").getAsBoolean());
        assertEquals(400, post("/api/Promocode/ApplyPromocode", "{\"promoCode\":\"FREE2024\"}", true).statusCode());
    }

    @Test
    public void wordIsTranslated() throws Exception {
        // This GET is sent unsigned and with a query-string key, with no X-Auth headers.
        HttpResponse<String> google = client.send(HttpRequest.newBuilder(
                uri("/google/language/translate/v2?q=Cat&source=en&target=ru&key=k")).GET().build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals("кошка", json(google).getAsJsonObject("data").getAsJsonArray("translations").get(0)
                .getAsJsonObject().get("translatedText").getAsString());

        HttpResponse<String> azure = client.send(HttpRequest.newBuilder(
                uri("/azure/dictionary/lookup?api-version=3.0&from=ru&to=de"))
                .POST(HttpRequest.BodyPublishers.ofString("[{\"Text\":\"собака\"}]")).build(),
                HttpResponse.BodyHandlers.ofString());
        // The lookup reply is an array with one entry per input text; each entry holds a
        // translations array.
        JsonArray translations = JsonParser.parseString(azure.body()).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("translations");
        assertEquals("Hund", translations.get(0).getAsJsonObject().get("displayTarget").getAsString());
        assertEquals("NOUN", translations.get(0).getAsJsonObject().get("posTag").getAsString());
    }

    private HttpResponse<String> post(String path, String body, boolean signed) throws Exception {
        // With signed false, send gets no extra headers, so the request carries only Content-Type.
        return signed ? send(path, body, auth(body, secret)) : send(path, body);
    }

    /** The app's X-Auth headers for body, signed with key, followed by the extra header pairs. */
    private String[] auth(String body, String key, String... extra) throws Exception {
        // The time is a fixed string, so the signature for a given body and key is the same on
        // every run; the server check passes with it.
        String time = "2024-05-0112:00:00";
        // The signature is the SHA-512 hex of the body, then the MD5 hex of the key, then the
        // time, joined in that order.
        String[] headers = {"X-Auth-Method", "sha512mob", "X-Auth-AppId", appId, "X-Auth-Time", time,
                "X-Auth-Signature", sha("SHA-512", body + sha("MD5", key) + time)};
        // The extra name/value pairs are put after the four auth pairs, so send adds them as
        // further headers.
        String[] all = Arrays.copyOf(headers, headers.length + extra.length);
        System.arraycopy(extra, 0, all, headers.length, extra.length);
        return all;
    }

    private HttpResponse<String> send(String path, String body, String... headers) throws Exception {
        // Bodies are sent as UTF-8, so the Cyrillic text in the tests reaches the server intact.
        HttpRequest.Builder request = HttpRequest.newBuilder(uri(path))
                .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))
                .header("Content-Type", "application/json");
        // headers holds name and value pairs at even and odd positions, so its length must be even
        // or headers[i + 1] goes out of range.
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }

    private URI uri(String path) {
        return URI.create("http://127.0.0.1:" + server.port() + path);
    }

    /**
     * getAsJsonObject throws IllegalStateException when the body is not a JSON object.
     */
    private static JsonObject json(HttpResponse<String> response) {
        JsonElement element = JsonParser.parseString(response.body());
        return element.getAsJsonObject();
    }

    private static String sha(String algorithm, String text) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zero bytes, so the format pads to two hex digits per digest
        // byte; for example, MD5's 16 bytes use %032x and SHA-512's 64 bytes use %0128x, both
        // lowercase.
        return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
    }
}
