/*
 * Stand-in for the app's HTTP backend, which can't be had: a small working server on 127.0.0.1
 * (JDK HttpServer plus Gson) serving the paths that the app's Retrofit services, its uploads and
 * downloads, the log upload (/app/save) and the IM core's JSON services call. State lives in
 * memory (Backend); seed data comes from stubs/backend-data.json.
 *
 * Envelope of the Retrofit services: {"message":{"code":"0","message":"..."},"data":...}; code "0"
 * is success, any other code an error whose message the app shows. The few services that decode
 * a VO without the HttpStatus wrapper get the VO's fields with "message" beside them.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Success code of the envelope. */
    public static final String OK = "0";
    /** General failure: the app shows the message. */
    public static final String ERROR = "-1";
    /** Wrong payment password; the body's message also carries loginTimes (tries left). */
    public static final String PWD_ERROR = "-4";
    /** Missing or expired session token: the app has to log in again. */
    public static final String SESSION_INVALID = "-99";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error answer: code and message, plus extra fields of the message object. */
    static class Fail extends RuntimeException {
        final String code;
        final JsonObject extra = new JsonObject();

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(ERROR, message);
        }
    }

    /** A VO that the service decodes without the HttpStatus wrapper. */
    static class Raw {
        final JsonObject body;

        Raw(JsonObject body) {
            this.body = body;
        }
    }

    /** A body that is not JSON: a file or a plain text answer. */
    static class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** One request: its path, merged query and form fields, uploaded files and JSON body. */
    static class Req {
        final String method;
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject json;
        byte[] raw = new byte[0];
        Backend.User user;
        List<String> pathArgs = new ArrayList<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? null : v.trim();
        }

        String s(String key, String def) {
            String v = s(key);
            return v == null || v.isEmpty() ? def : v;
        }

        /** The first non-empty of the given fields. */
        String any(String... keys) {
            for (String k : keys) {
                String v = s(k);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        String need(String key, String message) {
            String v = s(key);
            if (v == null || v.isEmpty()) throw new Fail(message);
            return v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                throw new Fail("参数" + key + "格式错误");
            }
        }

        /** An amount in yuan, as cents. */
        long cents(String key) {
            String v = s(key);
            if (v == null || v.isEmpty()) return 0;
            try {
                return Math.round(Double.parseDouble(v.replace(",", "")) * 100);
            } catch (NumberFormatException e) {
                throw new Fail("金额格式错误");
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Backend backend;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();

    private BackendServer(int port, JsonObject seed) throws IOException {
        backend = new Backend(seed);
        backend.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, loadSeed());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL, with the slash that Retrofit's base URL needs. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to a mobile, as written to the log; null when none was sent. */
    public String smsCode(String mobile) {
        synchronized (backend) {
            Backend.Sms s = backend.sms.get(mobile);
            return s == null ? null : s.code;
        }
    }

    /** The last SMS code sent to any mobile; null when none was sent. */
    public String smsCode() {
        synchronized (backend) {
            Backend.Sms last = null;
            for (Backend.Sms s : backend.sms.values()) if (last == null || s.at >= last.at) last = s;
            return last == null ? null : last.code;
        }
    }

    /** A shop's till charging a user's payment code (amount in cents). */
    public void sweep(String shopCode, String paymentCode, long cents) {
        synchronized (backend) {
            backend.sweep(shopCode, paymentCode, cents);
        }
    }

    /** Each user's IM account: the mobile, which the IM core logs in with, and its IM token. */
    public Map<String, String> imAccounts() {
        Map<String, String> accounts = new LinkedHashMap<>();
        synchronized (backend) {
            for (Backend.User u : backend.users.values()) accounts.put(u.mobile, u.imToken);
        }
        return accounts;
    }

    /** The ids of the tracked events the app has posted, in order. */
    public List<String> eventIds() {
        synchronized (backend) {
            List<String> ids = new ArrayList<>();
            for (JsonObject e : backend.events) ids.add(Backend.str(e, "eventId"));
            return ids;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        String port = args.length > 0 ? args[0] : System.getProperty("backend.port", "8089");
        BackendServer server = start(Integer.parseInt(port));
        System.out.println("backend stand-in at " + server.url());
    }

    /**
     * The seed file: -Dbackend.data, else stubs/backend-data.json below the working directory or
     * one of its parents, else backend-data.json on the class path.
     */
    static JsonObject loadSeed() throws IOException {
        String given = System.getProperty("backend.data");
        java.nio.file.Path file = given != null ? Paths.get(given) : null;
        for (java.nio.file.Path dir = Paths.get("").toAbsolutePath(); file == null && dir != null; dir = dir.getParent()) {
            java.nio.file.Path candidate = dir.resolve("stubs").resolve("backend-data.json");
            if (Files.exists(candidate)) file = candidate;
        }
        if (file != null) {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend-data.json")) {
            if (in == null) throw new IOException("backend-data.json not found");
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path that ends in one variable segment or file name, such as user/{userId}. */
    void onPrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    private void exchange(HttpExchange ex) {
        Object out;
        Req r = null;
        try {
            // the request line as sent: a path such as "//app/save" (a host url with a trailing
            // slash plus "/app/save") would read as a host in getRawPath; slashes merge as on a web server
            String raw = ex.getRequestURI().toString();
            String path = URLDecoder.decode(raw.contains("?") ? raw.substring(0, raw.indexOf('?')) : raw, "UTF-8").trim();
            while (path.startsWith("/")) path = path.substring(1);
            r = new Req(ex.getRequestMethod(), path);
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            readBody(ex, r);
            Handler h = routes.get(path);
            if (h == null && r.json != null && r.json.has("type")) h = backend::oncon;
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey()) && path.length() > e.getKey().length()) {
                        r.pathArgs.add(path.substring(e.getKey().length()));
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null && !r.files.isEmpty()) h = backend::upload;
            if (h == null) {
                send(ex, 404, "application/json", envelope(new Fail("-404", "接口不存在: " + path), null));
                return;
            }
            checkSign(r);
            for (String k : new String[]{"token", "uid"}) {
                String header = ex.getRequestHeaders().getFirst(k);
                if (header != null && !r.p.containsKey(k)) r.p.put(k, header);
            }
            synchronized (backend) {
                out = h.handle(r);
            }
        } catch (Fail f) {
            out = f;
        } catch (Exception e) {
            e.printStackTrace();
            out = new Fail("-500", "服务器内部错误");
        }
        try {
            if (out instanceof Bytes) {
                send(ex, 200, ((Bytes) out).type, ((Bytes) out).data);
            } else {
                byte[] body = envelope(out instanceof Fail ? (Fail) out : null, out instanceof Fail ? null : out);
                send(ex, 200, "application/json;charset=UTF-8", body);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] envelope(Fail fail, Object result) {
        JsonObject message = new JsonObject();
        message.addProperty("code", fail == null ? OK : fail.code);
        message.addProperty("message", fail == null ? "成功" : fail.getMessage());
        if (fail != null) {
            for (Map.Entry<String, JsonElement> e : fail.extra.entrySet()) message.add(e.getKey(), e.getValue());
        }
        JsonObject body;
        if (result instanceof Raw) {
            body = ((Raw) result).body;
        } else {
            body = new JsonObject();
            if (result != null) body.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        if (fail != null || !body.has("message")) body.add("message", message);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        r.raw = body;
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type, r);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    r.json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    r.json = null;
                }
            }
        }
    }

    /** Splits a multipart body: text parts become fields, parts with a file name become files. */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, data);
                    r.fileNames.put(name, fileName);
                } else {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Checks the signature that the app's common parameter filter adds: signcode is the lower-case
     * MD5 of SECRET + key1value1key2value2... (keys sorted, signcode left out) + SECRET, upper-cased
     * before hashing. Only requests whose appkey the seed file lists are checked; uploads are not.
     */
    private void checkSign(Req r) {
        if (!r.files.isEmpty()) return;
        String sign = r.p.get("signcode");
        String secret = r.p.get("appkey") == null ? null : backend.appSecret(r.p.get("appkey"));
        if (sign == null || secret == null) return;
        TreeMap<String, String> sorted = new TreeMap<>(r.p);
        sorted.remove("signcode");
        StringBuilder sb = new StringBuilder(secret);
        for (Map.Entry<String, String> e : sorted.entrySet()) sb.append(e.getKey()).append(e.getValue());
        sb.append(secret);
        if (!md5(sb.toString().toUpperCase()).equals(sign)) throw new Fail("签名校验失败");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
