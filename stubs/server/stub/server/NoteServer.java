// A stand-in for the app's notes server and for Qiniu's upload host, for tests and local runs (the
// real services can't be reached from here). POST /<Name>.ashx takes the app's form-encoded calls
// (see NoteApi), POST / takes the Qiniu SDK's form uploads and GET /files/<key> serves the stored
// files back. All state is kept in memory; SMS codes go to the log (System.out) instead of a phone.
package stub.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

public class NoteServer {
    static final String VIP_HEADER_KEY = "vip_header.png";

    private final HttpServer http;
    private final NoteApi api = new NoteApi(this);
    /** Uploaded files by key; used on the server's single handler thread only. */
    final Map<String, byte[]> files = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /** Listens on 127.0.0.1:port (0 picks a free port) once started. */
    public NoteServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        NoteServer server = new NoteServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080));
        server.start();
        server.log("Notes server listening on " + server.baseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for note.api.base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The value for note.upload.host. */
    public String uploadHost() {
        return "127.0.0.1:" + port();
    }

    /** Every line logged so far, oldest first. */
    public List<String> logLines() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last SMS code the log shows for phone, or null. */
    public String smsCodeFromLog(String phone) {
        String code = null;
        for (String line : logLines()) {
            Matcher m = Pattern.compile("SMS to " + Pattern.quote(phone) + ": verification code (\\d+)").matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** The next VIP order's MoneyToken will not match its price, as from a tampered reply. */
    public void tamperNextOrder() {
        api.tamperNextOrder = true;
    }

    void log(String line) {
        System.out.println("[notes-server] " + line);
        log.add(line);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (method.equals("POST") && path.equals("/")) {
                upload(ex);
            } else if (method.equals("POST") && path.endsWith(".ashx")) {
                String name = path.substring(1, path.length() - ".ashx".length());
                Map<String, String> form = parseForm(new String(readAll(ex), StandardCharsets.UTF_8));
                JSONObject reply = api.call(name, form, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
                if (reply == null) {
                    send(ex, 404, "text/plain", "No such endpoint: " + name);
                } else {
                    log(name + " -> " + reply.getIntValue("code") + " " + reply.getString("des"));
                    send(ex, 200, "application/json; charset=utf-8", reply.toJSONString());
                }
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            log("Error: " + e);
            send(ex, 500, "text/plain", "Server error");
        } finally {
            ex.close();
        }
    }

    /** Qiniu's form upload: parts file, crc32, key and token. */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = parseMultipart(readAll(ex), ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] data = parts.get("file");
        // Only the token's access key, signature and deadline are checked; its scope is never
        // compared with the bucket or the upload key, unlike Qiniu, which refuses an upload whose
        // key falls outside the token's scope.
        String refusal = data == null ? "no file" : Wire.checkUploadToken(text(parts.get("token")));
        if (refusal == null) {
            CRC32 crc = new CRC32();
            crc.update(data);
            // A missing crc32 part gives null here, so the upload is refused; Qiniu treats crc32
            // as optional and checks it only when the form sends one.
            if (!Long.toString(crc.getValue()).equals(text(parts.get("crc32")))) {
                refusal = "crc32 does not match the file";
            }
        }
        if (refusal != null) {
            log("Upload refused: " + refusal);
            send(ex, refusal.contains("token") ? 401 : 400, "application/json", new JSONObject().fluentPut("error", refusal).toJSONString());
            return;
        }
        // The returned hash is the hex MD5 of the file, unlike Qiniu's hash, which is its own
        // SHA-1 based etag, so hash values and any keys defaulted from them differ from the real
        // service's.
        String hash = Wire.md5(data);
        String key = parts.containsKey("key") ? text(parts.get("key")) : hash;
        files.put(key, data);
        log("Stored " + key + " (" + data.length + " bytes)");
        send(ex, 200, "application/json", new JSONObject(true).fluentPut("hash", hash).fluentPut("key", key).toJSONString());
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        if (key.equals(VIP_HEADER_KEY) && !files.containsKey(key)) {
            files.put(key, headerPicture());
        }
        byte[] data = files.get(key);
        if (data == null) {
            send(ex, 404, "text/plain", "No such file: " + key);
            return;
        }
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
    }

    /** The VIP centre's header picture: 600x360, orange. */
    private static byte[] headerPicture() throws IOException {
        BufferedImage image = new BufferedImage(600, 360, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 360; y++) {
                image.setRGB(x, y, 0xF5A623);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The parts of a multipart/form-data body by name (bytes kept as ISO-8859-1 chars meanwhile). */
    private static Map<String, byte[]> parseMultipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return parts;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String text(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
