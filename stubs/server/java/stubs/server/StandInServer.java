/*
 * Stand-in for the app's own backend, which cannot be had here: keeps its data in memory, loaded
 * from a JSON data file, and answers from it and from what the app sent before.
 *
 * It listens on 127.0.0.1 and holds no endpoint knowledge and no business rules of its own; the
 * data file says what each request gets and where sent data is kept.
 *
 * Data file format (JSON object):
 *   "resources": { "<METHOD> <path>[?<name>=<value>&...]": <answer>, ... }
 *     path has no leading slash and no query, e.g. "GET v2/members/12.json". A key with a query
 *     part is used only when every name=value in it is among the values the request sent (query,
 *     form, multipart or top-level JSON body fields); the one with most such pairs wins, else the
 *     key without a query. <answer> is the JSON body sent with status 200, or, when it is an
 *     object with exactly the two keys "status" and "body", that body with that status, e.g.
 *     {"status": 403, "body": {"code": 30005, "error": "..."}}.
 *   "links": { "<METHOD> <path pattern>": <rule> or [<rule>, ...], ... }
 *     the pattern may hold {name} parts, each matching one path segment or part of it, e.g.
 *     "PUT v1/members/{id}.json". A rule is
 *       {"append": "<resource key>", "field": "a.b", "from": "x"}  adds the sent data to the list
 *       {"merge":  "<resource key>", "field": "a.b", "from": "x"}  puts the sent fields into the object
 *     where the resource key may use the pattern's {name} parts and the names of the sent values,
 *     "field" (optional, dotted) is where in the stored answer the list or object is (missing ones
 *     are created), and "from" (optional, dotted) picks part of the sent data. Two more keys are
 *     optional: "join" names a resource whose stored fields are added to the kept data where it
 *     lacks them, and "as" (dotted) keeps the data under that name; e.g. {"append":
 *     "GET v2/rooms/{id}.json", "field": "queue", "join": "GET v1/members/{member_id}.json",
 *     "as": "male"} adds {"male": {"member_id": ..., and that member's stored fields}} to the
 *     room's queue. "item" keeps that JSON value instead of the sent data, its strings' {name}
 *     parts filled the same way, and "first": true appends at the list's head. Sent data is a
 *     JSON object made of the query values, then form fields, multipart fields (a file part gives
 *     its file name) or the JSON body's fields; a JSON body that is not an object is kept as it is.
 * A request is first kept by every link that matches it, then answered from "resources" under its
 * own key; a key the data does not hold gets HTTP 404 with {"code": 404, "error": "..."}.
 * Every request is recorded (method, path, query, headers, body): see requests().
 *
 * Use: java stubs.server.StandInServer <data file> [port]   (port 0 or none: a free port), or
 * StandInServer.start(dataFile, port) in process, then url(), port(), requests(), stop().
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {

    /** One request as the app sent it. query is the raw query string or null. */
    public record Recorded(String method, String path, String query,
                           Map<String, List<String>> headers, String body) {
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("\\{([^}/]+)}");

    private final Map<String, JsonElement> resources = new LinkedHashMap<>();
    private final Map<String, JsonElement> links = new LinkedHashMap<>();
    private final List<Recorded> requests = new ArrayList<>();
    private final HttpServer server;

    private StandInServer(String dataFile, int port) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        load(data, "resources", resources);
        load(data, "links", links);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(String dataFile, int port) throws IOException {
        return new StandInServer(dataFile, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Recorded> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : System.getProperty("stubs.server.data");
        int port = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("stubs.server.port", "0"));
        if (file == null) {
            System.err.println("usage: StandInServer <data file> [port]");
            System.exit(2);
        }
        System.out.println(start(file, port).url());
    }

    private static void load(JsonObject data, String name, Map<String, JsonElement> into) {
        if (data.has(name)) {
            data.getAsJsonObject(name).entrySet().forEach(e -> into.put(key(e.getKey()), e.getValue()));
        }
    }

    /** "get /a/b" becomes "GET a/b". */
    private static String key(String k) {
        int sp = k.indexOf(' ');
        String path = k.substring(sp + 1).trim();
        while (path.startsWith("/")) path = path.substring(1);
        return k.substring(0, sp).toUpperCase(Locale.ROOT) + " " + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        JsonElement body;
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String query = ex.getRequestURI().getRawQuery();
            byte[] raw = ex.getRequestBody().readAllBytes();
            Map<String, List<String>> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, List.copyOf(v)));
            JsonElement sent = read(ex.getRequestHeaders().getFirst("Content-Type"), raw, query);
            String own = method + " " + path;
            JsonElement answer;
            synchronized (this) {
                requests.add(new Recorded(method, path, query, headers, new String(raw, UTF_8)));
                keep(own, sent);
                answer = find(own, sent);
                answer = answer == null ? null : answer.deepCopy();
            }
            if (answer == null) {
                status = 404;
                body = error(404, "No data for " + own);
            } else if (isWrapped(answer)) {
                status = answer.getAsJsonObject().get("status").getAsInt();
                body = answer.getAsJsonObject().get("body");
            } else {
                status = 200;
                body = answer;
            }
        } catch (RuntimeException e) {
            status = 500;
            body = error(500, String.valueOf(e));
        }
        byte[] out = GSON.toJson(body).getBytes(UTF_8);
        boolean empty = status == 204 || status == 304;
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, empty ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!empty) os.write(out);
        }
    }

    private static JsonObject error(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", text);
        return o;
    }

    private static boolean isWrapped(JsonElement e) {
        if (!e.isJsonObject()) return false;
        JsonObject o = e.getAsJsonObject();
        return o.size() == 2 && o.has("status") && o.has("body");
    }

    // ---- reading what was sent ----

    private static JsonElement read(String type, byte[] raw, String query) {
        JsonObject fields = new JsonObject();
        if (query != null) form(fields, query);
        if (raw.length == 0) return fields;
        String t = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (t.startsWith("multipart/")) {
            multipart(fields, type, raw);
        } else if (t.startsWith("application/x-www-form-urlencoded")) {
            form(fields, new String(raw, UTF_8));
        } else {
            String text = new String(raw, UTF_8);
            JsonElement json;
            try {
                json = JsonParser.parseString(text);
            } catch (JsonParseException e) {
                json = new JsonPrimitive(text);
            }
            if (!json.isJsonObject()) return json;
            json.getAsJsonObject().entrySet().forEach(e -> fields.add(e.getKey(), e.getValue()));
        }
        return fields;
    }

    private static void form(JsonObject into, String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(into, URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /** A repeated name becomes a list of its values. */
    private static void add(JsonObject into, String name, String value) {
        JsonElement old = into.get(name);
        if (old == null) {
            into.addProperty(name, value);
        } else {
            JsonArray list = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
            if (!old.isJsonArray()) list.add(old);
            list.add(value);
            into.add(name, list);
        }
    }

    private static void multipart(JsonObject into, String type, byte[] raw) {
        String boundary = attr(type, "boundary");
        if (boundary == null) return;
        for (String part : new String(raw, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String disposition = null;
            for (String line : part.substring(0, sep).split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) disposition = line;
            }
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = disposition == null ? null : attr(disposition, "name");
            String file = disposition == null ? null : attr(disposition, "filename");
            add(into, name == null ? "file" : name,
                    file != null ? file : new String(content.getBytes(ISO_8859_1), UTF_8));
        }
    }

    /** A header parameter such as name="x" or boundary=y. */
    private static String attr(String header, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|[;:])\\s*" + name + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    // ---- answering ----

    private JsonElement find(String own, JsonElement sent) {
        JsonElement best = resources.get(own);
        int most = 0;
        for (Map.Entry<String, JsonElement> e : resources.entrySet()) {
            if (!e.getKey().startsWith(own + "?")) continue;
            JsonObject want = new JsonObject();
            form(want, e.getKey().substring(own.length() + 1));
            if (want.size() > most && holds(sent, want)) {
                best = e.getValue();
                most = want.size();
            }
        }
        return best;
    }

    private static boolean holds(JsonElement sent, JsonObject want) {
        if (!sent.isJsonObject()) return false;
        for (Map.Entry<String, JsonElement> w : want.entrySet()) {
            JsonElement v = sent.getAsJsonObject().get(w.getKey());
            if (v == null || !text(v).equals(text(w.getValue()))) return false;
        }
        return true;
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- keeping what was sent ----

    private void keep(String own, JsonElement sent) {
        for (Map.Entry<String, JsonElement> e : links.entrySet()) {
            Map<String, String> vars = match(e.getKey(), own);
            if (vars == null) continue;
            JsonArray rules = new JsonArray();
            if (e.getValue().isJsonArray()) rules.addAll(e.getValue().getAsJsonArray());
            else rules.add(e.getValue());
            for (JsonElement rule : rules) apply(rule.getAsJsonObject(), vars, sent);
        }
    }

    /** The {name} values when own matches the pattern, else null. */
    private static Map<String, String> match(String pattern, String own) {
        StringBuilder regex = new StringBuilder();
        List<String> names = new ArrayList<>();
        Matcher m = NAME.matcher(pattern);
        int at = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(at, m.start()))).append("([^/]+?)");
            names.add(m.group(1));
            at = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(at)));
        Matcher r = Pattern.compile(regex.toString()).matcher(own);
        if (!r.matches()) return null;
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < names.size(); i++) vars.put(names.get(i), r.group(i + 1));
        return vars;
    }

    private void apply(JsonObject rule, Map<String, String> vars, JsonElement sent) {
        boolean append = rule.has("append");
        String target = key(fill((append ? rule.get("append") : rule.get("merge")).getAsString(), vars, sent));
        JsonElement item = rule.has("item") ? filled(rule.get("item"), vars, sent) : sent;
        if (rule.has("from")) {
            for (String f : rule.get("from").getAsString().split("\\.")) {
                item = item != null && item.isJsonObject() ? item.getAsJsonObject().get(f) : null;
            }
            if (item == null) return;
        }
        if (rule.has("join") && item.isJsonObject()) {
            JsonElement other = resources.get(key(fill(rule.get("join").getAsString(), vars, sent)));
            if (other != null && isWrapped(other)) other = other.getAsJsonObject().get("body");
            if (other != null && other.isJsonObject()) {
                item = item.deepCopy();
                for (Map.Entry<String, JsonElement> f : other.getAsJsonObject().entrySet()) {
                    if (!item.getAsJsonObject().has(f.getKey())) item.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy());
                }
            }
        }
        if (rule.has("as")) {
            String[] path = rule.get("as").getAsString().split("\\.");
            for (int i = path.length - 1; i >= 0; i--) {
                JsonObject o = new JsonObject();
                o.add(path[i], item);
                item = o;
            }
        }
        JsonElement stored = resources.get(target);
        JsonElement root = stored != null && isWrapped(stored) ? stored.getAsJsonObject().get("body") : stored;
        JsonElement slot;
        if (!rule.has("field")) {
            if (!fits(root, append)) root = fresh(append);
            slot = root;
        } else {
            if (root == null || !root.isJsonObject()) root = new JsonObject();
            JsonObject o = root.getAsJsonObject();
            String[] path = rule.get("field").getAsString().split("\\.");
            for (int i = 0; i < path.length - 1; i++) {
                if (!(o.get(path[i]) instanceof JsonObject)) o.add(path[i], new JsonObject());
                o = o.getAsJsonObject(path[i]);
            }
            String last = path[path.length - 1];
            if (!fits(o.get(last), append)) o.add(last, fresh(append));
            slot = o.get(last);
        }
        if (append) {
            slot.getAsJsonArray().asList().add(rule.has("first") && rule.get("first").getAsBoolean()
                    ? 0 : slot.getAsJsonArray().size(), item.deepCopy());
        } else if (item.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : item.getAsJsonObject().entrySet()) {
                slot.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy());
            }
        }
        if (stored != null && isWrapped(stored)) stored.getAsJsonObject().add("body", root);
        else resources.put(target, root);
    }

    /** The text with each {name} part replaced: by the pattern's part, else by the sent value. */
    private static String fill(String text, Map<String, String> vars, JsonElement sent) {
        Matcher m = NAME.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String v = vars.get(m.group(1));
            JsonElement given = sent.isJsonObject() ? sent.getAsJsonObject().get(m.group(1)) : null;
            if (v == null && given != null) v = text(given);
            m.appendReplacement(out, Matcher.quoteReplacement(v != null ? v : m.group()));
        }
        return m.appendTail(out).toString();
    }

    private static JsonElement filled(JsonElement e, Map<String, String> vars, JsonElement sent) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(fill(e.getAsString(), vars, sent));
        }
        JsonElement copy = e.deepCopy();
        if (copy.isJsonObject()) {
            copy.getAsJsonObject().entrySet().forEach(f -> f.setValue(filled(f.getValue(), vars, sent)));
        } else if (copy.isJsonArray()) {
            copy.getAsJsonArray().asList().replaceAll(f -> filled(f, vars, sent));
        }
        return copy;
    }

    private static boolean fits(JsonElement e, boolean list) {
        return e != null && (list ? e.isJsonArray() : e.isJsonObject());
    }

    private static JsonElement fresh(boolean list) {
        return list ? new JsonArray() : new JsonObject();
    }
}
