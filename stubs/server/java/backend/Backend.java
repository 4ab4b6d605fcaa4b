/* Stand-in for the app's backend server (the real one cannot be had): serves the main app's
 * /learn/*.action calls (envelope {"errno","errmsg","data"}), the office part's /learn and /phone
 * calls (bare JSON), the quiz and party-circle calls, uploads, downloads with real bytes, and a
 * plain HTML page for every web screen (a form that stores what is posted where Forms has one).
 * Data lives in memory, loaded from stubs/server/seed/*.json (folder overridable with
 * -Dbackend.seed=DIR) on each start. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {
    interface Api { Object call(Req r) throws Exception; }

    /** Thrown by handlers to answer {"errno":code,"errmsg":msg}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A non-JSON answer: status, content type, body, optional Location. */
    static class Reply {
        int status; String type; byte[] body; String location;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    final int port;
    final String host;
    final Map<String, Api> apis = new HashMap<>();
    final Map<String, List<JSONObject>> db = new HashMap<>();
    JSONObject app = new JSONObject();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    int seq = 1000;
    private HttpServer server;
    private ServerSocket front;
    private ExecutorService pool;

    Backend(int port, String host) { this.port = port; this.host = host; }

    // ------------------------------------------------------------------ life cycle

    public static synchronized Backend start(int port) throws IOException {
        String host = "127.0.0.1";
        try (InputStream in = new FileInputStream("src/main/assets/Project.properties")) {
            Properties pr = new Properties();
            pr.load(in);
            host = new URL(pr.getProperty("baseUrl")).getHost();
        } catch (Exception ignored) { }
        Backend b = new Backend(port, host);
        b.load(Paths.get(System.getProperty("backend.seed", "stubs/server/seed")));
        Users.register(b);
        Learn.register(b);
        Life.register(b);
        Office.register(b);
        b.front = new ServerSocket();
        b.front.setReuseAddress(true);
        b.front.bind(new InetSocketAddress(host, port));
        b.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        b.server.createContext("/", b::handle);
        b.server.setExecutor(b.pool);
        b.server.start();
        b.pool.execute(b::accept);
        return b;
    }

    public synchronized void stop() {
        try { front.close(); } catch (IOException ignored) { }
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
        System.out.println("backend listening on http://" + b.host + ":" + b.port);
    }

    /** Test hook: the version versionCheck answers (reset to the seed's on each start). */
    public void setLatestVersion(String v) { app.put("version", v); }

    void load(Path dir) throws IOException {
        List<Path> list = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.json")) { ds.forEach(list::add); }
        Collections.sort(list);
        for (Path f : list) {
            JSONObject o = JSON.parseObject(new String(Files.readAllBytes(f), StandardCharsets.UTF_8), Feature.OrderedField);
            for (Map.Entry<String, Object> e : o.entrySet()) {
                if (e.getValue() instanceof JSONArray) {
                    List<JSONObject> rows = new ArrayList<>();
                    for (Object x : (JSONArray) e.getValue()) rows.add((JSONObject) x);
                    db.put(e.getKey(), rows);
                } else if (e.getValue() instanceof JSONObject) app.putAll((JSONObject) e.getValue());
            }
        }
    }

    // ------------------------------------------------------------------ front socket
    // The JDK server rejects request lines holding raw (unencoded) UTF-8 or spaces, which the office
    // part sends; this front end percent-encodes the request target and hands the bytes on.

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                pool.execute(() -> relay(c));
            } catch (IOException | RejectedExecutionException e) { return; }
        }
    }

    private void relay(Socket c) {
        try (Socket cs = c; Socket s = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = cs.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int n = 0, ch;
            while ((ch = in.read()) >= 0) {
                head.write(ch);
                n = (ch == '\n' || ch == '\r') ? n + 1 : 0;
                if (n == 4) break;
            }
            if (head.size() == 0) return;
            String h = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
            int eol = h.indexOf("\r\n");
            String line = eol < 0 ? h : h.substring(0, eol), rest = eol < 0 ? "\r\n" : h.substring(eol);
            int a = line.indexOf(' '), z = line.lastIndexOf(' ');
            if (a > 0 && z > a) {
                StringBuilder t = new StringBuilder();
                String target = line.substring(a + 1, z);
                for (int i = 0; i < target.length(); i++) {
                    char x = target.charAt(i);
                    boolean pct = x == '%' && i + 2 < target.length() && isHex(target.charAt(i + 1)) && isHex(target.charAt(i + 2));
                    if (x > 126 || x <= 32 || "\"<>\\^`{|}".indexOf(x) >= 0 || (x == '%' && !pct)) t.append(String.format("%%%02X", (int) x));
                    else t.append(x);
                }
                line = line.substring(0, a + 1) + t + line.substring(z);
            }
            rest = rest.replaceAll("(?im)^connection:[^\r\n]*\r\n", "");
            rest = "\r\nConnection: close" + rest;
            OutputStream so = s.getOutputStream();
            so.write((line + rest).getBytes(StandardCharsets.ISO_8859_1));
            so.flush();
            pool.execute(() -> {
                try { pipe(in, so); s.shutdownOutput(); } catch (IOException ignored) { }
            });
            pipe(s.getInputStream(), cs.getOutputStream());
        } catch (IOException | RejectedExecutionException ignored) { }
    }

    private static boolean isHex(char c) { return Character.digit(c, 16) >= 0; }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) { out.write(buf, 0, n); out.flush(); }
    }

    // ------------------------------------------------------------------ requests

    static class Req {
        String method, path, query, sid, newSid;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> f = new HashMap<>();
        final Map<String, String> fnames = new HashMap<>();
        JSONObject user;
        boolean phone;

        /** Parameter text; missing, "null" and blanks read as "". */
        String s(String k) { String v = p.get(k); return v == null || v.trim().equals("null") ? "" : v.trim(); }
        int i(String k, int d) { try { return Integer.parseInt(s(k)); } catch (Exception e) { return d; } }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (Exception e) { return Double.NaN; } }
        boolean has(String k) { return !s(k).isEmpty(); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        Object out;
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.query = ex.getRequestURI().getRawQuery();
            form(r, r.query);
            byte[] body = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.toLowerCase().startsWith("multipart/")) multipart(r, body, ct);
            else if (ct.contains("urlencoded") || (!ct.contains("/") && new String(body, StandardCharsets.UTF_8).matches("(?s)[^=&\\s]+=.*"))) form(r, new String(body, StandardCharsets.UTF_8));
            else if (body.length > 0) r.f.put("file", body);
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) r.sid = kv[1];
            }
            synchronized (this) {
                if (r.sid != null && sessions.containsKey(r.sid)) r.user = byId("users", sessions.get(r.sid));
                out = route(r);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            out = err(500, "服务器内部错误：" + t);
        }
        Reply rep;
        if (out instanceof Reply) rep = (Reply) out;
        else rep = new Reply(200, "application/json;charset=UTF-8",
                (out instanceof String ? (String) out : JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8));
        if (r.newSid != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.newSid + "; Path=/; HttpOnly");
        if (rep.location != null) ex.getResponseHeaders().add("Location", rep.location);
        ex.getResponseHeaders().add("Content-Type", rep.type);
        boolean head = r.method != null && r.method.equals("HEAD");
        ex.sendResponseHeaders(rep.status, head ? -1 : rep.body.length == 0 ? -1 : rep.body.length);
        if (!head) ex.getResponseBody().write(rep.body);
        ex.close();
    }

    private Object route(Req r) throws Exception {
        String path = r.path;
        boolean learn = path.startsWith("/learn/"), phone = path.startsWith("/phone/");
        if ((learn || phone) && path.endsWith(".action")) {
            r.phone = phone;
            String name = path.substring(7, path.length() - 7);
            Api api = apis.get(name);
            if (api == null) return err(404, "接口不存在：" + name);
            try { return api.call(r); } catch (Fail f) { return err(f.code, f.getMessage()); }
        }
        if (path.equals("/contentuploader")) return Office.upload(this, r);
        if (path.startsWith("/news/article/")) return Office.news(this, r);
        if (path.startsWith("/jeesite/m/article-roll-area")) return Office.hotPics(this);
        JSONObject videos = app.getJSONObject("videos"); // the office part's online-learning targets
        if (videos != null && videos.containsKey(dec(path))) return file(videos.getString(dec(path)));
        Reply file = file(path);
        if (file != null) return file;
        return page(r);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        pipe(in, o);
        return o.toByteArray();
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static void form(Req r, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            if (eq < 0) r.p.put(dec(kv), "");
            else r.p.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
        }
    }

    private static void multipart(Req r, byte[] body, String ct) {
        String bnd = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = ("--" + bnd).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int hend = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hend < 0 || hend > next) break;
            String heads = new String(body, start, hend - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, hend + 4, Math.max(hend + 4, next - 2));
            String name = heads.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            if (heads.contains("filename=")) {
                r.f.put(name, data);
                r.fnames.put(name, heads.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1"));
            } else r.p.put(name, new String(data, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ helpers for handlers

    void on(String name, Api api) { apis.put(name, api); }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("errno", 0);
        o.put("errmsg", "");
        o.put("data", data == null ? "" : data);
        return o;
    }

    static JSONObject ok(Object data, String msg) { JSONObject o = ok(data); o.put("errmsg", msg); return o; }

    static JSONObject err(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("errno", code);
        o.put("errmsg", msg);
        o.put("data", "");
        return o;
    }

    /** The logged-in user of the request's session cookie; errno 5001 without one. */
    JSONObject me(Req r) {
        if (r.user == null) throw new Fail(5001, "未登录或登录已失效，请重新登录");
        return r.user;
    }

    /** For the office part and quiz, whose client may carry no cookie: session user, else the userid parameter. */
    JSONObject who(Req r) { return r.user != null ? r.user : byId("users", r.s("userid")); }

    List<JSONObject> t(String table) { return db.computeIfAbsent(table, k -> new ArrayList<>()); }

    JSONObject byId(String table, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JSONObject o : t(table)) if (id.equals(o.getString("id"))) return o;
        return null;
    }

    JSONObject need(String table, String id, String what) {
        JSONObject o = byId(table, id);
        if (o == null) throw new Fail(1, what + "不存在");
        return o;
    }

    List<JSONObject> where(String table, String key, Object val) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : t(table)) if (String.valueOf(val).equals(String.valueOf(o.get(key)))) l.add(o);
        return l;
    }

    String nid(String prefix) { return prefix + (++seq); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String str(JSONObject o, String k) { String v = o == null ? null : o.getString(k); return v == null ? "" : v; }

    static double num(JSONObject o, String k) { try { return o.getDoubleValue(k); } catch (Exception e) { return 0; } }

    static JSONObject copy(JSONObject o) { return new JSONObject(new LinkedHashMap<>(o)); }

    static <T> List<T> page(List<T> l, int no, int size) {
        int from = Math.max(0, (Math.max(no, 1) - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static List<JSONObject> newest(List<JSONObject> l, String key) {
        List<JSONObject> c = new ArrayList<>(l);
        c.sort((a, b) -> str(b, key).compareTo(str(a, key)));
        return c;
    }

    static double round1(double v) { return Math.round(v * 10) / 10.0; }

    /** Great-circle distance in km between (lng, lat) points. */
    static double km(double x1, double y1, double x2, double y2) {
        double r = Math.PI / 180, a = Math.sin((y2 - y1) * r / 2), b = Math.sin((x2 - x1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(y1 * r) * Math.cos(y2 * r) * b * b));
    }

    /** Rows that carry posX/posY, nearest first, each copied with "distance" (metres). */
    static List<JSONObject> nearest(List<JSONObject> rows, double x, double y) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : rows) {
            double ox = num(o, "posX"), oy = num(o, "posY");
            if (ox == 0 && oy == 0) continue;
            JSONObject c = copy(o);
            c.put("distance", Double.isNaN(x) || Double.isNaN(y) ? 0 : Math.round(km(x, y, ox, oy) * 1000));
            l.add(c);
        }
        l.sort(Comparator.comparingLong(o -> o.getLongValue("distance")));
        return l;
    }

    String base() { return "http://" + host + ":" + port; }

    String abs(String path) { return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : base() + path; }

    // ------------------------------------------------------------------ files and pages

    Reply file(String path) throws IOException {
        byte[] up = files.get(path);
        String ext = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1).toLowerCase() : "";
        if (up != null) return new Reply(200, mime(ext), up);
        switch (ext) {
            case "png": case "jpg": case "jpeg": case "gif": return new Reply(200, "image/png", png(path));
            case "pdf": {
                int n = 1; // a course document has its imagePage pages
                for (JSONObject o : t("resources")) if (path.equals(o.getString("file"))) n = Math.max(1, o.getIntValue("imagePage"));
                return new Reply(200, "application/pdf", pdf(path, n));
            }
            case "mp4": return new Reply(200, "video/mp4", video(path));
            case "apk": return new Reply(200, "application/vnd.android.package-archive", apk());
            default: return null;
        }
    }

    static String mime(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x800000 | (h & 0x7fff7f)));
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.WHITE);
        g.drawString(path.substring(path.lastIndexOf('/') + 1), 8, 64);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    static byte[] pdf(String path, int pages) {
        String text = path.replaceAll("[^A-Za-z0-9/._-]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        List<String> objs = new ArrayList<>(Arrays.asList("<< /Type /Catalog /Pages 2 0 R >>", ""));
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + (3 + pages) + " 0 R /Resources << /Font << /F1 " + (4 + pages) + " 0 R >> >> >>");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objs.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int at = sb.length();
        sb.append(xref).append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte[] video(String path) {
        byte[] b = new byte[64 * 1024];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, b, 0, ftyp.length);
        int len = b.length - 24;
        byte[] mdat = {(byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len, 'm', 'd', 'a', 't'};
        System.arraycopy(mdat, 0, b, 24, 8);
        Random rnd = new Random(path.hashCode());
        for (int i = 32; i < b.length; i++) b[i] = (byte) rnd.nextInt(256);
        return b;
    }

    byte[] apk() throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.write(("<manifest package=\"com.melrarex.dangjian_qth\" android:versionName=\"" + str(app, "version") + "\"/>\n").getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("assets/version.txt"));
            z.write(str(app, "version").getBytes(StandardCharsets.UTF_8));
        }
        return o.toByteArray();
    }

    Reply page(Req r) {
        String full = r.path + (r.query == null ? "" : "?" + dec(r.query)), name = r.path;
        int best = -1;
        JSONObject names = app.getJSONObject("pages");
        if (names != null) for (String k : names.keySet()) if (full.startsWith(k) && k.length() > best) { best = k.length(); name = names.getString(k); }
        boolean open = r.path.endsWith("login.jsp") || r.path.endsWith("register.action");
        if (r.user == null && !open) {
            Reply rep = new Reply(302, "text/html;charset=UTF-8", new byte[0]);
            rep.location = "/extcomponent/security/login.jsp";
            return rep;
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
            .append(esc(name)).append("</title></head><body><h1>").append(esc(name)).append("</h1>");
        h.append("<p>当前用户：").append(r.user == null ? "未登录" : esc(str(r.user, "nickname") + "（" + str(r.user, "username") + "）")).append("</p>");
        if (Forms.page(this, r, h)) return new Reply(200, "text/html;charset=UTF-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        h.append("<p>页面地址：").append(esc(full)).append("</p>");
        if (!r.p.isEmpty()) {
            h.append("<ul>");
            new TreeMap<>(r.p).forEach((k, v) -> h.append("<li>").append(esc(k)).append(" = ").append(esc(v)).append("</li>"));
            h.append("</ul>");
        }
        h.append("</body></html>");
        return new Reply(200, "text/html;charset=UTF-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
