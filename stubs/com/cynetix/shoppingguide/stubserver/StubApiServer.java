// Stands in for the app's API server, which is not available here: a small working server on
// 127.0.0.1 that answers every route and page of the team spec from the data file /data/shop.json.
package com.cynetix.shoppingguide.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The API server: GET {base}api?r=route&... with Base64 (UTF-8) values, answering
 * {"status":0,"data":...}, or {"status":1,"msg":...} for a bad request (an IllegalArgumentException);
 * plus simple HTML pages under page/ and the placeholder picture for every img/*.png.
 */
public final class StubApiServer {

    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer http;
    private final String base;
    private final JsonObject shop;
    private final byte[] placeholder;

    private StubApiServer(HttpServer http, JsonObject shop, byte[] placeholder) {
        this.http = http;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.shop = shop;
        this.placeholder = placeholder;
    }

    /** Starts a server on this port of 127.0.0.1 (0 = a free port). */
    public static StubApiServer start(int port) {
        try {
            String json = new String(resource("/data/shop.json"), StandardCharsets.UTF_8);
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
            HttpServer http = HttpServer.create(address, 0);
            StubApiServer server = new StubApiServer(http, new JsonParser().parse(json).getAsJsonObject(),
                    resource("/data/placeholder.png"));
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        long now = System.currentTimeMillis();
        try {
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.equals("api")) {
                Map<String, String> params = new HashMap<>();
                query.forEach((k, v) -> params.put(k,
                        new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8)));
                send(ex, 200, JSON, answer(0, "data", api(params, now)));
            } else if (path.startsWith("page/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring(5), query, now));
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", placeholder);
            } else {
                throw new IllegalArgumentException("unknown path: " + path);
            }
        } catch (IllegalArgumentException e) {
            int code = path.equals("api") ? 200 : 404;
            send(ex, code, JSON, answer(1, "msg", new JsonPrimitive(e.getMessage())));
        }
    }

    private JsonElement api(Map<String, String> p, long now) throws IOException {
        String route = need(p, "r");
        switch (route) {
            case "ddq/every":
                return rushList(need(p, "type"), now);
            case "ddq/miu":
                return url("page/goods?id=" + str(goodsById(need(p, "id")), "id"));
            case "today/classify":
                return shop.get("categories");
            case "goods/new":
                Comparator<JsonObject> newest = Comparator.comparingInt(g -> g.get("added").getAsInt());
                return toJson(sorted(goods(g -> true), p.get("sort"), newest.reversed()), now);
            case "goods/category":
                return toJson(sorted(goods("cid", need(p, "cid")), p.get("sort"), null), now);
            case "goods/nine":
                return toJson(sorted(goods("nine_tag", need(p, "tag")), p.get("sort"), null), now);
            case "goods/round":
                return toJson(sorted(goods("round", need(p, "round")), p.get("sort"), null), now);
            case "ddq/rounds":
                return shop.get("rounds");
            case "search/words":
                JsonObject words = new JsonObject();
                words.add("hot", config().get("hot"));
                JsonArray names = new JsonArray();
                shop.getAsJsonArray("categories").forEach(c -> names.add(c.getAsJsonObject().get("name")));
                words.add("category", names);
                return words;
            case "search/suggest":
                JsonArray suggest = new JsonArray();
                matching(need(p, "kw")).stream().limit(10).forEach(g -> suggest.add(g.get("name")));
                return suggest;
            case "search/go":
                return url("page/search?kw=" + URLEncoder.encode(need(p, "kw"), "UTF-8"));
            case "app/config":
                return appConfig();
            default:
                throw new IllegalArgumentException("unknown route: " + route);
        }
    }

    /** Type "1": rushing (started, not yet ended); "2": ready (not yet started); by start time. */
    private JsonArray rushList(String type, long now) {
        if (!type.equals("1") && !type.equals("2")) {
            throw new IllegalArgumentException("bad type: " + type);
        }
        List<JsonObject> list = goods(g -> {
            long start = start(g, now);
            return type.equals("1") ? start <= now && now < start + rushSeconds(g) * 1000L : now < start;
        });
        list.sort(Comparator.comparingLong(g -> start(g, now)));
        return toJson(list, now);
    }

    private JsonObject appConfig() {
        JsonObject c = new JsonObject();
        c.add("latest_version", config().get("latest_version"));
        c.addProperty("download_url", base + "page/download");
        c.add("share_text", config().get("share_text"));
        c.add("search_hint", config().get("search_hint"));
        JsonObject ad = new JsonObject();
        ad.addProperty("pic", base + "img/ad.png");
        ad.addProperty("url", base + "page/ad");
        c.add("float_ad", ad);
        c.addProperty("effect_url", base + "page/effect");
        c.addProperty("every_banner", base + "img/banner.png");
        JsonObject pages = new JsonObject();
        for (String kind : new String[] {"personal", "trade"}) {
            for (String code : shop.getAsJsonObject(kind + "_pages").keySet()) {
                pages.addProperty(code, base + "page/" + kind + "?code=" + code);
            }
        }
        c.add("pages", pages);
        return c;
    }

    private String page(String name, Map<String, String> q, long now) {
        StringBuilder body = new StringBuilder();
        String title;
        switch (name) {
            case "goods":
                JsonObject g = toJson(goodsById(need(q, "id")), now);
                title = str(g, "name");
                body.append("<img src=\"").append(str(g, "pic_url")).append("\" width=\"200\">")
                        .append("<p>￥").append(str(g, "sale_price"))
                        .append(" 已抢 ").append(str(g, "item_sold_num")).append(" 件</p>")
                        .append("<p>").append(esc(str(g, "yijuhua") + " " + str(g, "substract")))
                        .append("</p><p>开抢时间 ").append(str(g, "start_time")).append("</p>");
                break;
            case "search":
                title = "搜索：" + need(q, "kw");
                goodsLinks(body, matching(q.get("kw")));
                break;
            case "personal":
            case "trade":
                JsonElement pageTitle = shop.getAsJsonObject(name + "_pages").get(need(q, "code"));
                if (pageTitle == null) {
                    throw new IllegalArgumentException("unknown code: " + q.get("code"));
                }
                title = pageTitle.getAsString();
                body.append("<p>这里是「").append(esc(title)).append("」页面。</p>");
                break;
            case "effect":
                title = "限时抢";
                body.append("<p>").append(esc(str(config(), "effect_text"))).append("</p>");
                break;
            case "ad":
                title = str(config(), "ad_title");
                List<JsonObject> top = sorted(goods(x -> true), "1", null);
                goodsLinks(body, top.subList(0, Math.min(5, top.size())));
                break;
            case "download":
                title = "下载新版本";
                body.append("<p>最新版本 ").append(esc(str(config(), "latest_version"))).append("</p>");
                break;
            default:
                throw new IllegalArgumentException("unknown page: " + name);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private void goodsLinks(StringBuilder body, List<JsonObject> list) {
        body.append("<p>共 ").append(list.size()).append(" 件商品</p><ul>");
        for (JsonObject g : list) {
            body.append("<li><a href=\"").append(base).append("page/goods?id=").append(str(g, "id"))
                    .append("\">").append(esc(str(g, "name"))).append("</a> ￥").append(str(g, "price"))
                    .append("</li>");
        }
        body.append("</ul>");
    }

    private JsonObject config() {
        return shop.getAsJsonObject("config");
    }

    /** The data file's goods that pass the filter, in data order. */
    private List<JsonObject> goods(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        shop.getAsJsonArray("goods").forEach(e -> list.add(e.getAsJsonObject()));
        list.removeIf(filter.negate());
        return list;
    }

    private List<JsonObject> goods(String field, String value) {
        return goods(g -> str(g, field).equals(value));
    }

    private List<JsonObject> matching(String kw) {
        return goods(g -> str(g, "name").contains(kw));
    }

    private JsonObject goodsById(String id) {
        List<JsonObject> found = goods("id", id);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("unknown goods id: " + id);
        }
        return found.get(0);
    }

    /** sort: "0" or none: byDefault (null: data order); "1" sold desc; "2" price asc; "3" price desc. */
    private static List<JsonObject> sorted(List<JsonObject> list, String sort,
            Comparator<JsonObject> byDefault) {
        int i = sort == null || sort.isEmpty() ? 0 : Arrays.asList("0", "1", "2", "3").indexOf(sort);
        if (i < 0) {
            throw new IllegalArgumentException("bad sort: " + sort);
        }
        Comparator<JsonObject> price = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
        Comparator<JsonObject> sold = Comparator.comparingInt(g -> g.get("sold").getAsInt());
        Comparator<JsonObject> order = Arrays.asList(byDefault, sold.reversed(), price, price.reversed())
                .get(i);
        if (order != null) {
            list.sort(order);
        }
        return list;
    }

    /** Start of the goods' rush: the current minute plus its start_offset_min. */
    private static long start(JsonObject g, long now) {
        return (now / 60000L + g.get("start_offset_min").getAsLong()) * 60000L;
    }

    private static long rushSeconds(JsonObject g) {
        return g.get("rush_minutes").getAsLong() * 60;
    }

    private JsonArray toJson(List<JsonObject> list, long now) {
        JsonArray array = new JsonArray();
        list.forEach(g -> array.add(toJson(g, now)));
        return array;
    }

    /** The protocol's goods object. */
    private JsonObject toJson(JsonObject g, long now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        JsonObject o = new JsonObject();
        o.add("id", g.get("id"));
        o.add("name", g.get("name"));
        o.addProperty("pic_url", base + "img/goods_" + str(g, "id") + ".png");
        o.addProperty("sale_price", str(g, "price"));
        o.addProperty("item_sold_num", str(g, "sold"));
        for (String key : new String[] {"activity_type", "hd_leixing", "yijuhua", "substract"}) {
            o.add(key, g.get(key));
        }
        o.addProperty("start_time", format.format(new Date(start(g, now))));
        o.addProperty("qiang_sort", String.valueOf(rushSeconds(g)));
        o.addProperty("server_time", now / 1000L);
        return o;
    }

    private JsonObject url(String path) {
        JsonObject o = new JsonObject();
        o.addProperty("url", base + path);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing param: " + key);
        }
        return value;
    }

    /** The URL-decoded query string. */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** {"status":0,"data":...} or {"status":1,"msg":...} */
    private static String answer(int status, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add(key, value);
        return o.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubApiServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing resource " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
