// Stands in for the shopping-guide app's backend API server: answers the API routes from catalogue.json and serves the plain web pages.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small HTTP server on 127.0.0.1 (ephemeral port). API requests go to "/" with the route in the
 * "r" parameter; each must carry app_id and a valid sign (the app's signing rule, repeated here).
 * Answers have status 0 when ok and status 1 on a bad sign, an unknown route or a bad cac_id.
 */
public class ApiServer {

    // Same constant and rule as the app's RequestSigner (deliberately duplicated, not called).
    private static final String APP_SECRET = "sg-demo-secret-2f6c";
    private static final int DEFAULT_SIZE = 20;
    // id, cid, title, price, original_price, coupon_value, sell_num, flags
    private static final int ID = 0, CID = 1, TITLE = 2, PRICE = 3, ORIGINAL = 4, COUPON = 5, SELL = 6, FLAGS = 7;

    private final Gson gson = new Gson();
    private final JsonObject catalogue;
    private final List<JsonArray> goods = new ArrayList<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Set<String> cacIds = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextCacId = new AtomicInteger(1);
    private volatile int latestVersionCode;
    private HttpServer server;

    private ApiServer() {
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = gson.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement g : catalogue.getAsJsonArray("goods")) {
            goods.add(g.getAsJsonArray());
        }
        latestVersionCode = catalogue.getAsJsonObject("version").get("version_code").getAsInt();
    }

    /** Reads the catalogue and starts serving. */
    public static ApiServer start() {
        ApiServer api = new ApiServer();
        try {
            api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Requests served for an API route ("list/cid") or a path ("page/about.html", "download/app.apk"). */
    public int count(String route) {
        AtomicInteger n = counts.get(route);
        return n == null ? 0 : n.get();
    }

    /** The version code home/index-init reports as the latest (its name is code + ".0"). */
    public void setLatestVersionCode(int code) {
        latestVersionCode = code;
    }

    public static void main(String[] args) {
        System.out.println(start().url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/")) {
                send(ex, 200, "application/json; charset=utf-8", api(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                served(path.substring(1));
                String name = path.substring(6, path.length() - 5);
                String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/app.apk")) {
                served(path.substring(1));
                send(ex, 200, "application/vnd.android.package-archive", "PK\u0003\u0004demo-apk".getBytes(StandardCharsets.ISO_8859_1));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", java.util.Base64.getDecoder().decode(
                        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg=="));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void served(String key) {
        counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
    }

    private String api(String rawQuery) {
        // First the URL decoding of the query, then the sign check over those values, then the
        // app's per-value encoding is undone.
        TreeMap<String, String> params = new TreeMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        String sign = params.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        if (sign == null || !params.containsKey("app_id") || !sign.equals(md5(text + APP_SECRET))) {
            return gson.toJson(error("bad sign"));
        }
        params.replaceAll((k, v) -> decode(v));
        String route = params.getOrDefault("r", "");
        served(route);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        switch (route) {
            case "home/index-init":
                answer.add("data", indexInit());
                break;
            case "home/agg-class":
                answer.add("data", catalogue.get("super"));
                break;
            case "ddq/rounds":
                JsonArray rounds = new JsonArray();
                for (JsonElement r : catalogue.getAsJsonArray("rounds")) {
                    JsonObject round = r.getAsJsonObject().deepCopy();
                    round.remove("goods");
                    rounds.add(round);
                }
                answer.add("data", rounds);
                break;
            case "list/cid": case "list/featured": case "ddq/goods": case "nine/list":
            case "snap-up/list": case "discount/list": case "search/list":
                answer = goodsList(route, params);
                break;
            default:
                answer = error("unknown route");
        }
        return gson.toJson(answer).replace("{base}", url());
    }

    private JsonObject indexInit() {
        JsonObject data = new JsonObject();
        JsonObject editorSay = new JsonObject();
        editorSay.addProperty("url", catalogue.get("editor_say").getAsString());
        data.add("editor_say", editorSay);
        data.add("categories", catalogue.get("categories"));
        data.add("hot_search", catalogue.get("hot_search"));
        data.add("navigation", catalogue.get("navigation"));
        JsonObject version = catalogue.getAsJsonObject("version").deepCopy();
        version.addProperty("version_code", latestVersionCode);
        version.addProperty("version_name", latestVersionCode + ".0");
        data.add("version", version);
        return data;
    }

    private JsonObject goodsList(String route, Map<String, String> params) {
        int cid = toInt(params.get("cid"), 0);
        String keyword = params.getOrDefault("keyword", "");
        int keywordCid = -1;
        for (JsonElement c : catalogue.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("name").getAsString().equals(keyword)) {
                keywordCid = c.getAsJsonObject().get("cid").getAsInt();
            }
        }
        List<JsonArray> list = new ArrayList<>();
        if (route.equals("ddq/goods")) {
            for (JsonElement r : catalogue.getAsJsonArray("rounds")) {
                if (r.getAsJsonObject().get("round").getAsString().equals(params.get("round"))) {
                    for (JsonElement id : r.getAsJsonObject().getAsJsonArray("goods")) {
                        goods.stream().filter(g -> g.get(ID).getAsInt() == id.getAsInt()).forEach(list::add);
                    }
                }
            }
        } else {
            for (JsonArray g : goods) {
                String flags = g.get(FLAGS).getAsString();
                boolean inCid = cid == 0 || g.get(CID).getAsInt() == cid;
                if (route.equals("list/cid") ? inCid
                        : route.equals("list/featured") ? flags.contains("f")
                        : route.equals("nine/list") ? inCid && g.get(PRICE).getAsDouble() <= 9.9
                        : route.equals("snap-up/list") ? inCid && flags.contains("s")
                        : route.equals("discount/list") ? inCid && flags.contains("d")
                        : !keyword.isEmpty() && (g.get(TITLE).getAsString().contains(keyword) || g.get(CID).getAsInt() == keywordCid)) {
                    list.add(g);
                }
            }
        }
        String sort = params.getOrDefault("sort", "");
        if (sort.equals("new")) {
            list.sort(Comparator.comparingInt((JsonArray g) -> g.get(ID).getAsInt()).reversed());
        } else if (sort.equals("sell_num")) {
            list.sort(Comparator.comparingInt((JsonArray g) -> g.get(SELL).getAsInt()).reversed());
        } else if (sort.equals("price")) {
            list.sort(Comparator.comparingDouble(g -> g.get(PRICE).getAsDouble()));
        }
        int page = Math.max(1, toInt(params.get("page"), 1));
        int size = Math.max(1, toInt(params.get("size"), DEFAULT_SIZE));
        String cacId = params.get("cac_id");
        if (page == 1 || cacId == null || cacId.isEmpty()) {
            if (page > 1 && route.equals("list/cid")) {
                return error("bad cac_id");
            }
            cacId = "cac" + nextCacId.getAndIncrement();
            cacIds.add(cacId);
        } else if (!cacIds.contains(cacId) && route.equals("list/cid")) {
            return error("bad cac_id");
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            JsonArray g = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", text(g.get(ID)));
            o.addProperty("goods_id", String.valueOf(560000 + g.get(ID).getAsInt()));
            o.addProperty("title", g.get(TITLE).getAsString());
            o.addProperty("image", "{base}img/goods-" + text(g.get(ID)) + ".png");
            o.addProperty("price", text(g.get(PRICE)));
            o.addProperty("original_price", text(g.get(ORIGINAL)));
            o.addProperty("coupon_value", text(g.get(COUPON)));
            o.addProperty("sell_num", text(g.get(SELL)));
            o.addProperty("cid", text(g.get(CID)));
            data.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("total", list.size());
        answer.addProperty("cac_id", cacId);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static String text(JsonElement number) {
        return number.getAsBigDecimal().stripTrailingZeros().toPlainString();
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
