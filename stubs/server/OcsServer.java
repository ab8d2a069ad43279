/*
 * Local stand-in for the OCS server (not the real one): answers the requests the OCS 云阅读 Android app sends
 * (/reader/android10, webservice/kss50.ashx, webservice/webserviceandroid30.ashx, downloadcenter/buyprocesser.ashx,
 * system/filehandle.aspx and the web pages its WebViews load) on 127.0.0.1. All state is in memory, seeded from
 * stubs/server/data (seed.json, articles.json, update.json, files/index.json + files/*); answers are computed from it.
 * Plain HTTP/1.1 on a ServerSocket (one request per connection) rather than com.sun HttpServer, because the app builds
 * URLs as baseUrl + "/system/..." and HttpServer rejects the resulting "//system/..." targets with 400.
 * files/index.json: [{fid, file, name, doc_id, document_uuid, document_version, format_version, package_uuid, home, kind}];
 * other files dropped into files/ are served too (fids from 20001 on); update.json names the APK by fid.
 * Run: java stubs/server/OcsServer.java [port=8080] [dataDir=stubs/server/data]   (or -Docs.server.data=DIR)
 * Console (stdin): "paid <order_number>" marks an order paid, "qr" prints a new login QR code text, "quit".
 */
package stubs.server;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class OcsServer {
    static final Charset UTF8 = StandardCharsets.UTF_8;
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    static final String AES_KEY = md5("KEY_PLACEHOLDER".getBytes(UTF8)).substring(0, 16);
    static final String AES_IV = md5("IV_PLACEHOLDER".getBytes(UTF8)).substring(0, 16);
    static final String DES_KEY = md5(new byte[0]).substring(0, 8).toUpperCase();
    static final int NOTE_PAGE = 20;
    static final long CAPTCHA_MS = 10 * 60_000L, QR_MS = 5 * 60_000L;
    static final Pattern HEX32 = Pattern.compile("[0-9a-fA-F]{32}");

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path dataDir;
    private final Random rnd = new SecureRandom();
    private Map<String, Object> seed, update;
    private List<Object> articles;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<Integer, Account> sessions = new HashMap<>();
    private final Map<String, String[]> captchas = new HashMap<>();   // type:mobile -> {code, millis}
    private final Map<String, String> lastCaptchas = new HashMap<>(); // mobile -> code
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String[]> qrCodes = new HashMap<>();    // sign -> {state, millis}
    private final List<Map<String, Object>> guestFeedback = new ArrayList<>();
    private int nextId = 1, nextFid = 20001, nextNoteFid = 1, nextOrder = 1;

    static final class Account {
        int id, level = 3, sid;
        String loginName = "", nick = "", mobile = "", pwd = "", openKey = "", expires = "";
        boolean deleted;
        long noteVer;
        final List<Folder> folders = new ArrayList<>();
        final List<Hist> history = new ArrayList<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
        final Map<String, Map<String, Object>> notes = new LinkedHashMap<>(); // guid -> note as sent, plus fid and _ver
    }

    static final class Folder {
        int id, version = 1;
        String name, created = now(), updated = created;
        final List<Item> items = new ArrayList<>();
        long used() { return items.stream().mapToLong(i -> i.size).sum(); }
    }

    static final class Item {
        int id;
        long size;
        String name, md5, fileType, docUuid = "", docVersion = "", formatVersion = "", packageUuid = "";
        String guid = UUID.randomUUID().toString(), created = now(), updated = created;
    }

    static final class Hist { int id, deviceType, source; String deviceName, deviceSign, fileName, md5, size, localPath, date; }

    static final class StoredFile {
        String fid, name, md5, docUuid = "", docVersion = "", formatVersion = "", packageUuid = "", kind = "book";
        int docId;
        boolean home;
        final byte[] data;
        StoredFile(String fid, String name, byte[] data) { this.fid = fid; this.name = name; this.data = data; }
    }

    static final class Upload {
        final String name, md5;
        final int total;
        final Account owner;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        Upload(String name, String md5, int total, Account owner) { this.name = name; this.md5 = md5; this.total = total; this.owner = owner; }
    }

    static final class Order { String number; Account acc; int vipType, count, state; } // state: 0 unpaid, 1 paid+granted, 2 reported

    static final class Req {
        String method, path, base, rawQuery;
        byte[] body;
        final Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Map<String, Object> d;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String p(String k) { return p.getOrDefault(k, ""); }
    }

    static final class Resp {
        int status = 200;
        String type;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    // ---------------------------------------------------------------- lifecycle and test hooks

    private OcsServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        load();
        socket = new ServerSocket(port, 100, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    pool.execute(() -> serve(c));
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    public static OcsServer start(int port) throws IOException { return start(port, defaultDataDir()); }

    public static OcsServer start(int port, Path dataDir) throws IOException {
        if (!Files.isDirectory(dataDir)) throw new IOException("data dir not found: " + dataDir.toAbsolutePath());
        return new OcsServer(port, dataDir);
    }

    static Path defaultDataDir() {
        String prop = System.getProperty("ocs.server.data");
        return Path.of(prop != null && !prop.isEmpty() ? prop : "stubs/server/data");
    }

    public int port() { return socket.getLocalPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        try { socket.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    /** The last captcha issued for this mobile (any type), or null. */
    public synchronized String lastCaptcha(String mobile) { return lastCaptchas.get(mobile); }

    /** What the payment service's notice does: marks the order paid and grants its member level to the buyer. */
    public synchronized void markOrderPaid(String orderNumber) {
        Order o = orders.get(orderNumber);
        if (o == null) throw new IllegalArgumentException("unknown order " + orderNumber);
        if (o.state != 0) return;
        Account a = o.acc;
        LocalDate today = LocalDate.now();
        LocalDate from = level(a) == o.vipType && !a.expires.isEmpty() ? LocalDate.parse(a.expires) : today;
        a.level = o.vipType;
        a.expires = (from.isBefore(today) ? today : from).plusYears(o.count).toString();
        o.state = 1;
        System.out.println("[pay] order " + orderNumber + " paid: " + a.loginName + " -> member_type " + a.level + " until " + a.expires);
    }

    /** Text of a new login QR code (what a web page would show as a QR picture); parseqrcode answers action 5. */
    public synchronized String newQrLoginCode() {
        String sign = hex(randomBytes(12));
        qrCodes.put(sign, new String[]{"waiting", "" + System.currentTimeMillis()});
        return baseUrl() + "mobile/qrlogin?sign=" + sign;
    }

    /** State of a login QR code: waiting, scanned, confirmed:&lt;login_name&gt;, cancelled, or null if unknown. */
    public synchronized String qrLoginResult(String sign) {
        String[] s = qrCodes.get(sign);
        return s == null ? null : s[0];
    }

    /** The {@code d} query value the app would send for this login_sid ("" = signed out). */
    public static String appD(String loginSid) {
        Map<String, Object> m = obj("device_type", "Android", "did", "test-device", "uid", loginSid, "pid", "test-pid",
                "phone_type", "test-phone", "soft_version", "2.0", "os", "12", "date", LocalDateTime.now().format(TS), "extend_info", "");
        return hex(aes(Cipher.ENCRYPT_MODE, json0(m).getBytes(UTF8)));
    }

    /** The {@code uid} value the app sends to kss50/webserviceandroid30 (DES hex of login_sid). */
    public static String appUid(int loginSid) { return hex(des(Cipher.ENCRYPT_MODE, ("" + loginSid).getBytes(UTF8))); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = args.length > 1 ? Path.of(args[1]) : defaultDataDir();
        OcsServer s = start(port, data);
        System.out.println("OCS stand-in server: " + s.baseUrl() + "  (data: " + data.toAbsolutePath() + ")");
        System.out.println("console commands: paid <order_number> | qr | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                if (w[0].equals("paid") && w.length > 1) s.markOrderPaid(w[1]);
                else if (w[0].equals("qr")) System.out.println(s.newQrLoginCode());
                else if (w[0].equals("quit")) { s.stop(); return; }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    // ---------------------------------------------------------------- seed data

    private void load() throws IOException {
        seed = map(parse(Files.readString(dataDir.resolve("seed.json"))));
        articles = list(parse(Files.readString(dataDir.resolve("articles.json"))));
        update = map(parse(Files.readString(dataDir.resolve("update.json"))));
        Path dir = dataDir.resolve("files");
        Set<String> indexed = new HashSet<>(List.of("index.json"));
        int maxFid = nextFid - 1;
        if (Files.exists(dir.resolve("index.json"))) {
            for (Object o : list(parse(Files.readString(dir.resolve("index.json"))))) {
                Map<String, Object> e = map(o);
                String file = str(e, "file");
                indexed.add(file);
                StoredFile f = new StoredFile(str(e, "fid"), str(e, "name").isEmpty() ? file : str(e, "name"), Files.readAllBytes(dir.resolve(file)));
                f.docId = toInt(str(e, "doc_id"));
                f.docUuid = str(e, "document_uuid");
                f.docVersion = str(e, "document_version");
                f.formatVersion = str(e, "format_version");
                f.packageUuid = str(e, "package_uuid");
                f.home = Boolean.TRUE.equals(e.get("home"));
                if (!str(e, "kind").isEmpty()) f.kind = str(e, "kind");
                addFile(f);
                maxFid = Math.max(maxFid, toInt(f.fid));
            }
        }
        nextFid = maxFid + 1;
        if (Files.isDirectory(dir)) {
            try (Stream<Path> s = Files.list(dir)) {
                for (Path p : s.sorted().toList()) {
                    if (!Files.isRegularFile(p) || indexed.contains(p.getFileName().toString())) continue;
                    addFile(new StoredFile("" + nextFid++, p.getFileName().toString(), Files.readAllBytes(p)));
                }
            }
        }
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> u = map(o);
            Account a = newAccount(str(u, "login_name"), str(u, "mobile"), md5(str(u, "password").getBytes(UTF8)), str(u, "nick_name"));
            if (u.get("member_type") != null) a.level = toInt(str(u, "member_type"));
            a.expires = str(u, "cloud_vip_expired_date");
        }
    }

    private void addFile(StoredFile f) {
        if (f.fid.isEmpty()) f.fid = "" + nextFid++;
        f.md5 = md5(f.data);
        if (f.docId == 0) f.docId = toInt(f.fid);
        files.put(f.fid, f);
    }

    private Account newAccount(String loginName, String mobile, String pwdMd5, String nick) {
        Account a = new Account();
        a.id = nextId++;
        a.loginName = loginName;
        a.mobile = mobile;
        a.pwd = pwdMd5;
        a.nick = nick;
        for (Object o : list(seed.get("new_account_folders"))) {
            Folder f = newFolder(a, str(map(o), "name"));
            for (Object fid : list(map(o).get("files"))) {
                StoredFile sf = files.get(String.valueOf(fid));
                if (sf != null) f.items.add(newItem(sf.name, sf.md5, sf.data.length, ""));
            }
        }
        accounts.add(a);
        return a;
    }

    private Folder newFolder(Account a, String name) {
        Folder f = new Folder();
        f.id = nextId++;
        f.name = name;
        a.folders.add(f);
        return f;
    }

    private Item newItem(String name, String md5, long size, String fileType) {
        Item it = new Item();
        it.id = nextId++;
        it.name = name;
        it.md5 = md5.toLowerCase();
        it.size = size;
        it.fileType = fileType.isEmpty() ? ext(name) : fileType;
        StoredFile sf = byMd5(it.md5);
        if (sf != null) setDoc(it, sf);
        return it;
    }

    private static void setDoc(Item it, StoredFile sf) {
        it.docUuid = sf.docUuid;
        it.docVersion = sf.docVersion;
        it.formatVersion = sf.formatVersion;
        it.packageUuid = sf.packageUuid;
    }

    private StoredFile byMd5(String md5) {
        for (StoredFile f : files.values()) if (f.md5.equalsIgnoreCase(md5)) return f;
        return null;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            String[] rl = Objects.requireNonNullElse(readLine(in), "").split(" ");
            if (rl.length < 2) return;
            Req q = new Req();
            q.method = rl[0].toUpperCase();
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                if (h.indexOf(':') > 0) q.h.put(h.substring(0, h.indexOf(':')).trim(), h.substring(h.indexOf(':') + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(q.h.get("Expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(UTF8));
            if ("chunked".equalsIgnoreCase(q.h.get("Transfer-Encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(in.readNBytes(n));
                for (String t; (t = readLine(in)) != null && !t.isEmpty(); ) { }
                q.body = b.toByteArray();
            } else q.body = in.readNBytes((int) toLong(q.h.getOrDefault("Content-Length", "0")));
            String target = rl[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int qi = target.indexOf('?');
            q.path = dec((qi < 0 ? target : target.substring(0, qi)).replaceAll("/{2,}", "/"));
            q.rawQuery = qi < 0 ? null : target.substring(qi + 1);
            q.base = "http://" + q.h.getOrDefault("Host", "127.0.0.1:" + port()) + "/";
            parseForm(q.rawQuery, q.p);
            if (q.h.getOrDefault("Content-Type", "").toLowerCase().contains("x-www-form-urlencoded")) parseForm(new String(q.body, UTF8), q.p);
            Resp r;
            try {
                synchronized (this) { r = route(q); }
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = text(500, "server error: " + e);
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 " + r.status + " " + REASONS.getOrDefault(r.status, "Status") + "\r\n");
            r.headers.put("Date", ZonedDateTime.now(ZoneOffset.UTC).format(HTTP_DATE));
            r.headers.put("Content-Type", r.type);
            r.headers.put("Content-Length", "" + r.body.length);
            r.headers.put("Connection", "close");
            r.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
            out.write(head.append("\r\n").toString().getBytes(UTF8));
            if (!q.method.equals("HEAD")) out.write(r.body);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    static final Map<Integer, String> REASONS = Map.of(200, "OK", 206, "Partial Content", 400, "Bad Request", 404, "Not Found",
            416, "Range Not Satisfiable", 500, "Internal Server Error");

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) return b.size() == 0 ? null : b.toString(UTF8);
            if (ch != '\r') b.write(ch);
        }
        return b.toString(UTF8);
    }

    static void parseForm(String s, Map<String, String> m) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            m.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, UTF8); } catch (IllegalArgumentException e) { return s; }
    }

    private Resp route(Req q) {
        String p = q.path.toLowerCase();
        switch (p) {
            case "/reader/android10": return reader(q);
            case "/webservice/kss50.ashx": return kss(q);
            case "/webservice/webserviceandroid30.ashx": return ws30(q);
            case "/downloadcenter/buyprocesser.ashx": return buy(q);
            case "/system/filehandle.aspx": return fileHandle(q);
            case "/content/passport/logout": return accountDeletion(q);
            default:
        }
        if (p.startsWith("/mobile/")) return web(q, q.path.substring(8));
        if (p.startsWith("/dl/")) {
            for (StoredFile f : files.values()) if (f.name.equals(q.path.substring(4))) return bytes(q, f, false);
        }
        return text(404, "not found: " + q.path);
    }

    static Resp json(Object o) { return new Resp(200, "application/json; charset=utf-8", json0(o).getBytes(UTF8)); }
    static Resp xml(String body) { return new Resp(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body).getBytes(UTF8)); }
    static Resp text(int status, String s) { return new Resp(status, "text/plain; charset=utf-8", s.getBytes(UTF8)); }
    static Resp env(String act, Object data) { return json(obj("data", data, "action", act, "code", 0, "msg", "")); }
    static Resp err(String act, String msg) { return json(obj("data", null, "action", act, "code", 1, "msg", msg)); }

    // ---------------------------------------------------------------- who is asking

    private Map<String, Object> dInfo(Req q) {
        if (q.d == null) {
            String v = q.p("d").isEmpty() ? q.h.getOrDefault("d", "") : q.p("d");
            try {
                q.d = map(parse(new String(aes(Cipher.DECRYPT_MODE, unhex(v)), UTF8)));
            } catch (RuntimeException e) {
                q.d = new LinkedHashMap<>();
            }
        }
        return q.d;
    }

    private int dSid(Req q) { return toInt(str(dInfo(q), "uid")); }

    static int uidSid(String uid) {
        try {
            return Integer.parseInt(new String(des(Cipher.DECRYPT_MODE, unhex(uid)), UTF8).trim());
        } catch (RuntimeException e) {
            return toInt(uid);
        }
    }

    private Account current(int sid) {
        Account a = sessions.get(sid);
        return a != null && a.sid == sid && !a.deleted ? a : null;
    }

    /** User from the explicit {@code uid} parameter (DES) if given, else from {@code d}. */
    private Account user(Req q) { return current(q.p("uid").isEmpty() ? dSid(q) : uidSid(q.p("uid"))); }

    private Map<String, Object> login(Account a) {
        int sid;
        do sid = 100_000 + rnd.nextInt(900_000_000); while (sessions.containsKey(sid));
        a.sid = sid;
        sessions.put(sid, a);
        System.out.println("[login] " + a.loginName + " login_sid=" + sid);
        return userEntity(a, sid, "");
    }

    private Map<String, Object> statusUser(int sid) {
        Account a = sessions.get(sid);
        if (current(sid) != null) return userEntity(a, sid, "");
        String tip = a == null ? (sid > 0 ? "登录已失效，请重新登录" : "") : a.deleted ? "账号已注销" : "您的账号已在其他设备上登录";
        return userEntity(null, 0, tip);
    }

    private Map<String, Object> userEntity(Account a, int sid, String tip) {
        int lv = a == null ? 3 : level(a);
        return obj("login_state", a == null ? 0 : 1, "login_tip", tip, "auto_login", a != null, "login_sid", sid,
                "login_name", a == null ? "" : a.loginName, "nick_name", a == null ? "" : a.nick, "is_vip", lv < 3,
                "allow_read_atlas", lv < 3, "is_cloud_vip", lv < 3, "face_image", "", "member_type", lv,
                "cloud_vip_expired_date", lv < 3 ? a.expires : "");
    }

    static int level(Account a) {
        return a.level < 3 && (a.expires.isEmpty() || a.expires.compareTo(LocalDate.now().toString()) < 0) ? 3 : a.level;
    }

    private Account byMobile(String m) {
        for (Account a : accounts) if (!a.deleted && !a.mobile.isEmpty() && a.mobile.equals(m)) return a;
        return null;
    }

    private boolean checkCaptcha(String type, String mobile, String code) {
        String[] c = captchas.get(type + ":" + mobile);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CAPTCHA_MS) return false;
        captchas.remove(type + ":" + mobile);
        return true;
    }

    // ---------------------------------------------------------------- /reader/android10

    private Resp reader(Req q) {
        String act = q.p("act").toLowerCase();
        try { return reader(q, act); } catch (RuntimeException e) { return err(act, "参数错误: " + e.getMessage()); }
    }

    private Resp reader(Req q, String act) {
        switch (act) {
            case "checkupdate": return checkUpdate(q);
            case "getstatus": {
                Map<String, Object> c = map(seed.get("contact_us"));
                Map<String, Object> contact = obj("soft_name", str(c, "soft_name"), "soft_version_android", str(update, "version"),
                        "soft_version_iphone", str(c, "soft_version_iphone"), "copy_right", str(c, "copy_right"),
                        "companey", str(c, "companey"), "tel", list(c.get("tel")), "qq", list(c.get("qq")), "emal", list(c.get("emal")));
                return env(act, obj("agreement_date", str(seed, "agreement_date"),
                        "config", obj("urls", urls(q.base), "contact_us", contact), "user", statusUser(dSid(q))));
            }
            case "refreshstatus": return env(act, obj("user", statusUser(dSid(q))));
            case "getmainconfig": {
                List<Object> books = new ArrayList<>(), arts = new ArrayList<>();
                for (StoredFile f : files.values()) {
                    if (f.home) books.add(obj("id", f.docId, "name", f.name, "version", f.docVersion, "img_sid", f.fid,
                            "fid", f.fid, "fsize", "" + f.data.length, "fmd5", f.md5));
                }
                for (Object o : articles) {
                    Map<String, Object> a = map(o);
                    arts.add(obj("title", str(a, "title"), "summary", str(a, "summary"), "username", str(a, "username"),
                            "createdate", str(a, "createdate"), "url", q.base + "mobile/article/" + str(a, "id")));
                }
                return env(act, obj("show_books", books, "ocsarticlelist", arts));
            }
            case "login": {
                String u = q.p("username").trim();
                for (Account a : accounts) {
                    if (!a.deleted && (a.loginName.equalsIgnoreCase(u) || (!a.mobile.isEmpty() && a.mobile.equals(u)))
                            && !a.pwd.isEmpty() && a.pwd.equalsIgnoreCase(q.p("password"))) return env(act, obj("user", login(a)));
                }
                return err(act, "用户名或密码错误");
            }
            case "quicklogin": return quickLogin(act, map(parse(q.p("data"))));
            case "sendcaptcha": {
                String m = q.p("mobile").trim(), type = q.p("type");
                if (!m.matches("1\\d{10}")) return err(act, "手机号格式错误");
                if (!List.of("login", "register", "resetpwd").contains(type)) return err(act, "验证码类型错误");
                if (type.equals("register") && byMobile(m) != null) return err(act, "该手机号已注册");
                if (type.equals("resetpwd") && byMobile(m) == null) return err(act, "该手机号未注册");
                String code = String.format("%06d", rnd.nextInt(1_000_000));
                captchas.put(type + ":" + m, new String[]{code, "" + System.currentTimeMillis()});
                lastCaptchas.put(m, code);
                System.out.println("[captcha] " + type + " " + m + " -> " + code);
                return env(act, "验证码已发送");
            }
            case "quickregister": {
                String m = q.p("mobile").trim();
                if (!m.matches("1\\d{10}")) return err(act, "手机号格式错误");
                if (byMobile(m) != null) return err(act, "该手机号已注册");
                if (!HEX32.matcher(q.p("password")).matches()) return err(act, "密码格式错误");
                if (!checkCaptcha("register", m, q.p("captcha"))) return err(act, "验证码错误或已过期");
                Account a = newAccount(m, m, q.p("password").toLowerCase(), "用户" + m.substring(7));
                return env(act, obj("user", login(a)));
            }
            case "getpayparam":
                return env(act, obj("pay_param", obj("members", list(seed.get("members")), "purchase notes", list(seed.get("purchase_notes")))));
            default:
        }
        Account me = user(q);
        if (me == null) {
            if (act.equals("getcachedata")) return json(obj("code", 1, "msg", "请先登录", "data", null));
            return err(act, act.equals("sendfeedback") ? retinfo("请先登录") : "请先登录");
        }
        switch (act) {
            case "downloadhistory": {
                int limit = Math.max(1, toInt(q.p("limit"), 10)), page = Math.max(1, toInt(q.p("page"), 1));
                List<Object> out = new ArrayList<>();
                for (int i = (page - 1) * limit; i < Math.min(me.history.size(), page * limit); i++) out.add(hist(me.history.get(i)));
                return env(act, out);
            }
            case "deletehistory": {
                if (q.p("all").equals("1")) me.history.clear();
                else {
                    Set<String> ids = new HashSet<>(Arrays.asList(q.p("sids").split(",")));
                    me.history.removeIf(h -> ids.contains("" + h.id));
                }
                List<Object> out = new ArrayList<>();
                for (Hist h : me.history) out.add(hist(h));
                return env(act, out);
            }
            case "uploadhistory": {
                Map<String, Object> d = map(parse(q.p("data")));
                String md5 = str(d, "file_md5").toLowerCase();
                if (!HEX32.matcher(md5).matches() || str(d, "file_name").isEmpty()) return err(act, "文件信息不完整");
                Hist h = me.history.stream().filter(x -> x.md5.equals(md5)).findFirst().orElse(null);
                if (h == null) {
                    h = new Hist();
                    h.id = nextId++;
                    h.md5 = md5;
                }
                me.history.remove(h);
                me.history.add(0, h);
                h.fileName = str(d, "file_name");
                h.size = "" + toLong(str(d, "file_size"));
                h.deviceName = str(d, "device_name");
                h.deviceSign = str(dInfo(q), "did");
                h.deviceType = "Android".equalsIgnoreCase(str(dInfo(q), "device_type")) ? 1 : 0;
                h.source = toInt(str(d, "source"));
                h.localPath = str(d, "local_path");
                h.date = now();
                return env(act, hist(h));
            }
            case "upload": return upload(q, act, me);
            case "cachedcallback": {
                Hist h = me.history.stream().filter(x -> ("" + x.id).equals(q.p("hid"))).findFirst().orElse(null);
                StoredFile f = files.get(q.p("fid"));
                if (h == null) return err(act, "阅读记录不存在");
                if (f == null || !f.md5.equals(h.md5)) return err(act, "缓存文件不存在");
                return env(act, "已缓存");
            }
            case "getcachedata": {
                Hist h = me.history.stream().filter(x -> ("" + x.id).equals(q.p("hid"))).findFirst().orElse(null);
                StoredFile f = h == null ? null : byMd5(h.md5);
                if (f == null) return json(obj("code", 1, "msg", h == null ? "阅读记录不存在" : "文件未缓存", "data", null));
                return json(obj("code", 0, "msg", "", "data", obj("fid", f.fid, "fmd5", f.md5, "fsize", "" + f.data.length)));
            }
            case "loadfeedback": {
                int pos = Math.max(0, toInt(q.p("position"))), limit = Math.max(1, toInt(q.p("limit"), 20));
                int end = Math.min(me.feedback.size(), pos + limit);
                List<Object> page = pos < end ? new ArrayList<>(me.feedback.subList(pos, end)) : new ArrayList<>();
                return env(act, obj("to_be_continue", end < me.feedback.size(), "position", Math.max(pos, end), "list", page));
            }
            case "clearfeedback":
                me.feedback.clear();
                return env(act, obj("to_be_continue", false, "position", 0, "list", null));
            case "sendfeedback": {
                String content = q.p("content").trim();
                if (content.isEmpty()) return err(act, retinfo("请填写反馈内容"));
                if (content.length() > 500) return err(act, retinfo("反馈内容不能超过500字"));
                Map<String, Object> f = feedback(content);
                me.feedback.add(0, f);
                System.out.println("[feedback] " + me.loginName + " (" + q.p("contact") + "): " + content);
                return env(act, obj("to_be_continue", false, "position", 0, "list", f));
            }
            default: return err(act, "未知的操作: " + act);
        }
    }

    private Resp quickLogin(String act, Map<String, Object> d) {
        String type = str(d, "login_type");
        if (type.equals("4")) {
            String m = str(d, "mobile");
            if (!checkCaptcha("login", m, str(d, "captcha"))) return err(act, "验证码错误或已过期");
            Account a = byMobile(m);
            if (a == null) a = newAccount(m, m, "", "用户" + m.substring(Math.max(0, m.length() - 4)));
            return env(act, obj("user", login(a)));
        }
        if (!List.of("1", "2", "3").contains(type)) return err(act, "不支持的登录方式");
        String key = str(d, "unionid").isEmpty() ? str(d, "openid") : str(d, "unionid");
        if (key.isEmpty()) return err(act, "缺少第三方账号标识");
        key = type + ":" + key;
        for (Account a : accounts) if (!a.deleted && a.openKey.equals(key)) return env(act, obj("user", login(a)));
        Account a = newAccount("", "", "", str(d, "nick_name").isEmpty() ? "第三方用户" : str(d, "nick_name"));
        a.loginName = List.of("qq_", "wx_", "wb_").get(toInt(type) - 1) + a.id;
        a.openKey = key;
        return env(act, obj("user", login(a)));
    }

    private Resp upload(Req q, String act, Account me) {
        if (q.p("step").equals("1")) {
            String md5 = q.p("fmd5").toLowerCase();
            long total = toLong(q.p("fsize"));
            if (!HEX32.matcher(md5).matches() || total <= 0) return err(act, "文件信息不完整");
            if (total > 100L << 20) return err(act, "文件过大");
            StoredFile f = byMd5(md5);
            if (f != null) return env(act, upState(f.fid, f.data.length, f.data.length));
            for (Map.Entry<String, Upload> e : uploads.entrySet()) {
                Upload u = e.getValue();
                if (u.owner == me && u.md5.equals(md5) && u.total == total) return env(act, upState(e.getKey(), u.buf.size(), total));
            }
            String fid = "" + nextFid++;
            uploads.put(fid, new Upload(q.p("fname"), md5, (int) total, me));
            return env(act, upState(fid, 0, total));
        }
        if (!q.p("step").equals("2")) return err(act, "step 参数错误");
        String fid = q.p("fid");
        Upload u = uploads.get(fid);
        if (u == null || u.owner != me) {
            StoredFile f = files.get(fid);
            return f != null ? env(act, upState(fid, f.data.length, f.data.length)) : err(act, "上传任务不存在");
        }
        long pos = toLong(q.p("position"));
        if (pos != u.buf.size()) return err(act, "上传位置错误，应从 " + u.buf.size() + " 继续");
        if (toLong(q.p("blocksize")) != q.body.length || q.body.length == 0 || pos + q.body.length > u.total) return err(act, "数据块大小不符");
        u.buf.write(q.body, 0, q.body.length);
        if (u.buf.size() == u.total) {
            uploads.remove(fid);
            StoredFile f = new StoredFile(fid, u.name.isEmpty() ? fid : u.name, u.buf.toByteArray());
            if (!md5(f.data).equals(u.md5)) return err(act, "文件校验失败，请重新上传");
            addFile(f);
            System.out.println("[upload] cached " + f.name + " as fid " + fid);
        }
        return env(act, upState(fid, u.buf.size(), u.total));
    }

    static Map<String, Object> upState(String fid, long uploaded, long total) { return obj("fid", fid, "uploaded", "" + uploaded, "total", "" + total); }

    private Map<String, Object> hist(Hist h) {
        boolean cached = byMd5(h.md5) != null;
        return obj("id", h.id, "device_type", h.deviceType, "device_sign", h.deviceSign, "device_name", h.deviceName,
                "file_name", h.fileName, "file_md5", h.md5, "file_size", h.size, "source", h.source, "local_path", h.localPath,
                "date", h.date, "is_cached", cached, "need_cached", !cached);
    }

    static Map<String, Object> feedback(String content) {
        return obj("type", 0, "content", content, "create_date", now(), "has_reply", false, "reply_content", "", "reply_date", "");
    }

    static String retinfo(String msg) { return "<retinfo errormsg=\"" + esc(msg) + "\"/>"; }

    private Map<String, Object> urls(String base) {
        return obj("home_article_url", base + "mobile/news", "notice_url", base + "mobile/notice", "regulation_info_url", base + "mobile/regulation",
                "search_url", base + "mobile/appintelligentsearch", "standard_info_url", base + "mobile/standard", "faguizhuanti", base + "mobile/faguizhuanti");
    }

    private Resp checkUpdate(Req q) {
        StoredFile f = files.get(str(update, "fid"));
        if (f == null) return json(obj("action", "CheckUpdate", "msg", "没有可用的安装包", "data", null));
        return json(obj("action", "CheckUpdate", "msg", "", "data", obj("code", toInt(str(update, "code")), "fid", toInt(f.fid),
                "fsize", (long) f.data.length, "name", f.name, "version", str(update, "version"), "url", q.base + "dl/" + f.name,
                "content", str(update, "content"), "md5", f.md5)));
    }

    // ---------------------------------------------------------------- webservice/kss50(.ashx): cloud disk

    private long quota(Account a) { return toLong(str(map(seed.get("quota_mb")), "" + level(a))) << 20; }

    private long used(Account a) { return a.folders.stream().mapToLong(Folder::used).sum(); }

    static String fail(String msg) {
        return "<root" + attrs("result", "failure", "msg", msg, "errormsg", msg, "sid", "") + "></root>";
    }

    static void touch(Folder f) {
        f.version++;
        f.updated = now();
    }

    private Folder folder(Account a, String id) {
        for (Folder f : a.folders) if (("" + f.id).equals(id)) return f;
        return null;
    }

    private Resp kss(Req q) {
        String act = q.p("act").toLowerCase();
        Account me = user(q);
        if (act.equals("checkfileupdate") || act.equals("submitfileupdate")) {
            if (me == null) return err(act, "请先登录");
            try { return fileUpdate(act, me, list(parse(q.p("files")))); } catch (RuntimeException e) { return err(act, "参数错误: " + e.getMessage()); }
        }
        if (me == null) return xml(fail("登录已失效，请重新登录"));
        switch (act) {
            case "getusercatalog": {
                StringBuilder x = new StringBuilder("<root").append(attrs("showcloudservice", 1, "userflag", 1, "totalsize", quota(me), "usedsize", used(me))).append(">");
                for (Folder f : me.folders) {
                    x.append("<node").append(attrs("id", f.id, "name", f.name, "version", f.version, "create_date", f.created,
                            "update_date", f.updated, "type", 0, "usedsize", f.used())).append("></node>");
                }
                return xml(x.append("</root>").toString());
            }
            case "getfilelist": {
                Folder f = folder(me, q.p("fid"));
                if (f == null) return xml(fail("文件夹不存在"));
                StringBuilder x = new StringBuilder("<root").append(attrs("result", "success", "fid", f.id, "version", f.version)).append(">");
                for (Item it : f.items) x.append(fileXml(q, it, f));
                return xml(x.append("</root>").toString());
            }
            case "deletefile": {
                Set<String> sids = new LinkedHashSet<>(Arrays.asList(q.p("sids").split(",")));
                int n = 0;
                for (Iterator<Folder> fi = me.folders.iterator(); fi.hasNext(); ) {
                    Folder f = fi.next();
                    if (sids.contains("" + f.id)) { fi.remove(); n++; continue; }
                    int before = f.items.size();
                    f.items.removeIf(it -> sids.contains("" + it.id));
                    if (f.items.size() != before) { n += before - f.items.size(); touch(f); }
                }
                if (n == 0) return xml(fail("文件不存在或已删除"));
                return xml("<root" + attrs("result", "success", "msg", "已删除" + n + "项", "count", n, "usedsize", used(me)) + "></root>");
            }
            case "addfolder": {
                String name = q.p("fname").trim();
                if (name.isEmpty() || name.length() > 50) return xml(fail("文件夹名称应为1到50个字"));
                if (!q.p("parentid").isEmpty() && !q.p("parentid").equals("0")) return xml(fail("上级文件夹不存在"));
                if (me.folders.stream().anyMatch(f -> f.name.equals(name))) return xml(fail("文件夹“" + name + "”已存在"));
                Folder f = newFolder(me, name);
                return xml("<root" + attrs("result", "success", "errormsg", "", "sid", f.id) + "></root>");
            }
            case "preuploadfile": return preUpload(q, me);
            default: return xml(fail("未知的操作: " + act));
        }
    }

    private String fileXml(Req q, Item it, Folder f) {
        StoredFile sf = byMd5(it.md5);
        String pkg = it.packageUuid.length() >= 3 ? it.packageUuid.substring(0, 3) : "";
        return "<file" + attrs("id", it.id, "type", 1, "file_name", it.name, "size", it.size, "bucket", "", "file_guid", it.guid,
                "file_type", it.fileType, "md5", it.md5, "folder_sid", f.id, "create_date", it.created, "update_date", it.updated,
                "url", sf == null ? "" : q.base + "system/filehandle.aspx?act=getfiledata&f=" + sf.fid, "desc", "", "download_type", 0,
                "file_sid", sf == null ? "0" : sf.fid, "document_uuid", it.docUuid, "document_version", it.docVersion,
                "format_version", it.formatVersion, "package_uuid", it.packageUuid,
                "is_client_support", List.of("OCS", "EDT", "OCF", "FDT").contains(pkg) ? 1 : 0,
                "need_check_update", it.docUuid.isEmpty() ? 0 : 1) + "></file>";
    }

    private Resp preUpload(Req q, Account me) {
        Matcher m = Pattern.compile("<\\s*file\\s([^>]*)>").matcher(q.p("xmldata"));
        if (!m.find()) return xml(fail("参数错误"));
        Map<String, String> a = new HashMap<>();
        Matcher am = Pattern.compile("([\\w:-]+)\\s*=\\s*(['\"])(.*?)\\2").matcher(m.group(1));
        while (am.find()) a.put(am.group(1), unesc(am.group(3)));
        String md5 = a.getOrDefault("md5", "").toLowerCase(), name = a.getOrDefault("file_name", "").trim();
        long size = toLong(a.getOrDefault("size", ""));
        Folder f = folder(me, a.getOrDefault("folder_sid", ""));
        if (f == null) return xml(fail("云盘文件夹不存在"));
        if (!HEX32.matcher(md5).matches() || name.isEmpty() || size <= 0) return xml(fail("文件信息不完整"));
        Item it = f.items.stream().filter(x -> x.md5.equals(md5)).findFirst().orElse(null);
        if (it == null) {
            if (used(me) + size > quota(me)) return xml(fail("您的云阅读我的空间不足"));
            long count = me.folders.stream().mapToLong(x -> x.items.size()).sum();
            if (count >= toLong(str(map(seed.get("max_files")), "" + level(me)))) return xml(fail("云盘文件数量已达上限"));
            it = newItem(name, md5, size, a.getOrDefault("file_type", ""));
            f.items.add(it);
            touch(f);
        }
        return xml("<root result=\"success\"><finfo>" + fileXml(q, it, f) + "</finfo></root>");
    }

    private Item item(Account a, int id) {
        for (Folder f : a.folders) for (Item it : f.items) if (it.id == id) return it;
        return null;
    }

    private Resp fileUpdate(String act, Account me, List<Object> in) {
        List<Object> out = new ArrayList<>();
        for (Object o : in) {
            Map<String, Object> m = map(o);
            int id = toInt(str(m, "id"));
            Item it = item(me, id);
            if (it == null) continue;
            StoredFile cur = byMd5(it.md5);
            if (act.equals("checkfileupdate")) {
                String uuid = str(m, "document_uuid").isEmpty() ? it.docUuid : str(m, "document_uuid");
                String ver = m.containsKey("document_version") ? str(m, "document_version") : it.docVersion;
                StoredFile newest = null;
                for (StoredFile f : files.values()) {
                    if (!uuid.isEmpty() && f.docUuid.equals(uuid) && (newest == null || cmpVer(f.docVersion, newest.docVersion) > 0)) newest = f;
                }
                boolean has = newest != null && cmpVer(newest.docVersion, ver) > 0;
                out.add(has ? updResp(id, true, newest) : updResp(id, false, cur, it));
            } else {
                StoredFile f = !str(m, "md5").isEmpty() ? byMd5(str(m, "md5")) : files.get(str(m, "file_sid"));
                if (f == null) return err(act, "更新的文件不存在");
                it.md5 = f.md5;
                it.size = f.data.length;
                setDoc(it, f);
                it.updated = now();
                for (Folder fo : me.folders) if (fo.items.contains(it)) touch(fo);
                out.add(updResp(id, false, f));
            }
        }
        return env(act, out);
    }

    static Map<String, Object> updResp(int id, boolean has, StoredFile f) {
        return obj("id", id, "has_update", has, "document_uuid", f.docUuid, "document_version", f.docVersion, "format_version", f.formatVersion,
                "package_uuid", f.packageUuid, "file_sid", toInt(f.fid), "size", f.data.length, "md5", f.md5);
    }

    static Map<String, Object> updResp(int id, boolean has, StoredFile f, Item it) {
        return obj("id", id, "has_update", has, "document_uuid", it.docUuid, "document_version", it.docVersion, "format_version", it.formatVersion,
                "package_uuid", it.packageUuid, "file_sid", f == null ? 0 : toInt(f.fid), "size", (int) it.size, "md5", it.md5);
    }

    static int cmpVer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String s = i < x.length ? x[i] : "0", t = i < y.length ? y[i] : "0";
            int c = s.matches("\\d+") && t.matches("\\d+") ? Long.compare(Long.parseLong(s), Long.parseLong(t)) : s.compareTo(t);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---------------------------------------------------------------- webservice/webserviceandroid30.ashx

    private Resp ws30(Req q) {
        String act = q.p("act").toLowerCase();
        switch (act) {
            case "resetpassword": {
                Account a = byMobile(q.p("mobile").trim());
                if (a == null) return json(obj("status", "failure", "msg", "该手机号未注册"));
                if (!HEX32.matcher(q.p("password")).matches()) return json(obj("status", "failure", "msg", "密码格式错误"));
                if (!checkCaptcha("resetpwd", a.mobile, q.p("captcha"))) return json(obj("status", "failure", "msg", "验证码错误或已过期"));
                a.pwd = q.p("password").toLowerCase();
                return json(obj("status", "success", "msg", "密码已重置"));
            }
            case "parseqrcode": return json(parseQr(q));
            case "qrcodelogin": {
                String[] s = qrCodes.get(q.p("sign"));
                Account me = user(q);
                if (s == null || !(s[0].equals("waiting") || s[0].equals("scanned")) || expired(s)) return json(obj("status", "failure", "msg", "二维码已失效，请刷新后重试"));
                if (me == null) return json(obj("status", "failure", "msg", "请先登录"));
                if (q.p("choose").equals("confirm")) s[0] = "confirmed:" + me.loginName;
                else if (q.p("choose").equals("cancel")) s[0] = "cancelled";
                else return json(obj("status", "failure", "msg", "参数错误"));
                System.out.println("[qrlogin] " + q.p("sign") + " " + s[0]);
                return json(obj("status", "success", "msg", s[0].equals("cancelled") ? "已取消登录" : "登录成功"));
            }
            default:
        }
        Account me = user(q);
        if (me == null) return err(act, "请先登录");
        try {
            switch (act) {
                case "syncnotelist": return noteList(act, me, toLong(q.p("last_sync_version")));
                case "syncupnote": return noteUp(act, me, q.p("is_force").equals("1"), list(parse(q.p("data"))));
                case "syncdownnote": return noteDown(act, me, q.p("bookid"), q.p("bookuuid"), toLong(q.p("last_sync_version")));
                default: return err(act, "未知的操作: " + act);
            }
        } catch (RuntimeException e) {
            return err(act, "参数错误: " + e.getMessage());
        }
    }

    private static boolean expired(String[] qr) { return System.currentTimeMillis() - Long.parseLong(qr[1]) > QR_MS; }

    private Map<String, Object> parseQr(Req q) {
        String t = q.p("data").trim();
        Map<String, Object> r = obj("status", "success", "msg", "", "action", 1, "text", t, "url", "", "bookid", 0, "chapterid", 0,
                "qrcodesign", "", "ocs", ocsInfo(null));
        if (t.isEmpty()) return put(r, "status", "failure", "msg", "二维码内容为空");
        URI u = null;
        try { if (t.matches("(?i)https?://\\S+")) u = URI.create(t); } catch (IllegalArgumentException ignored) { }
        if (u == null) return r;
        String path = u.getPath() == null ? "" : u.getPath();
        Map<String, String> qp = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        parseForm(u.getRawQuery(), qp);
        if (path.endsWith("/mobile/qrlogin")) {
            String[] s = qrCodes.get(qp.getOrDefault("sign", ""));
            if (s == null || !s[0].equals("waiting") && !s[0].equals("scanned") || expired(s)) return put(r, "status", "failure", "msg", "二维码已失效，请刷新后重试");
            s[0] = "scanned";
            return put(r, "action", 5, "text", "", "qrcodesign", qp.get("sign"));
        }
        Matcher bm = Pattern.compile(".*/mobile/book/(\\d+)").matcher(path);
        if (bm.matches() && files.containsKey(bm.group(1))) {
            StoredFile f = files.get(bm.group(1));
            return put(r, "action", 11, "text", "", "bookid", f.docId, "ocs", ocsInfo(f));
        }
        return put(r, "action", 3, "text", "", "url", t);
    }

    static Map<String, Object> ocsInfo(StoredFile f) {
        return obj("file_type", f == null ? "" : ext(f.name), "file_sid", f == null ? "" : f.fid, "file_name", f == null ? "" : f.name,
                "file_size", f == null ? "" : "" + f.data.length, "file_md5", f == null ? "" : f.md5, "document_uuid", f == null ? "" : f.docUuid,
                "document_version", f == null ? "" : f.docVersion, "format_version", f == null ? "" : f.formatVersion,
                "package_version", f == null ? "" : f.packageUuid);
    }

    static final List<String> NOTE_FIELDS = List.of("guid", "datatype", "bookid", "bookuuid", "version", "bookname", "chaptername",
            "chapteruuid", "notecontent", "operatetype", "updatetime", "versionname", "markname", "startOcsUnitSign", "uid", "device");

    private Resp noteUp(String act, Account me, boolean force, List<Object> in) {
        List<Object> normal = new ArrayList<>(), conflict = new ArrayList<>();
        for (Object o : in) {
            String g = str(map(o), "guid");
            if (g.isEmpty()) continue;
            Map<String, Object> old = me.notes.get(g), n = new LinkedHashMap<>(old == null ? Map.of() : old);
            n.putAll(map(o));
            if (!force && old != null && str(old, "updatetime").compareTo(str(n, "updatetime")) > 0) {
                conflict.add(obj("bookid", str(old, "bookid"), "bookname", str(old, "bookname"), "bookuuid", str(old, "bookuuid"),
                        "chapterid", "", "chaptername", str(old, "chaptername"), "chapteruuid", str(old, "chapteruuid"),
                        "datatype", str(old, "datatype"), "guid", g, "ispublish", str(old, "ispublish"), "level", str(old, "level"),
                        "notecontent", str(old, "notecontent"), "operatetype", str(old, "operatetype"),
                        "selectobj", old.get("selectobj") == null ? "" : json0(old.get("selectobj")), "updatetime", str(old, "updatetime"),
                        "uploadState", 1, "version", str(old, "version"), "versionname", str(old, "versionname"), "fid", old.get("fid")));
                continue;
            }
            for (String k : NOTE_FIELDS) n.put(k, str(n, k));
            n.putIfAbsent("ispublish", "1");
            n.putIfAbsent("level", "1");
            if (n.get("selectobj") instanceof String s) {
                try { n.put("selectobj", s.isBlank() ? null : map(parse(s))); } catch (RuntimeException e) { n.put("selectobj", null); }
            }
            n.putIfAbsent("selectobj", null);
            n.put("fid", old != null ? old.get("fid") : nextNoteFid++);
            n.put("_ver", ++me.noteVer);
            me.notes.remove(g);
            me.notes.put(g, n);
            normal.add(g);
        }
        return env(act, obj("normal", normal, "conflict", conflict));
    }

    private Resp noteList(String act, Account me, long last) {
        Map<String, Map<String, Object>> books = new LinkedHashMap<>();
        for (Map<String, Object> n : me.notes.values()) {
            Map<String, Object> b = books.computeIfAbsent(str(n, "bookuuid"), k -> obj("id", toInt(str(n, "bookid")), "uuid", k, "version", 0L, "has_mark", 0, "has_note", 0));
            b.put("version", Math.max((Long) b.get("version"), (Long) n.get("_ver")));
            if (!str(n, "operatetype").equals("delete")) b.put(str(n, "datatype").equals("1") ? "has_mark" : "has_note", 1);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : books.values()) {
            if ((Long) b.get("version") > last) out.add(put(b, "version", "" + b.get("version")));
        }
        return env(act, obj("req_sync_ver", "" + last, "res_sync_ver", "" + me.noteVer, "books", out));
    }

    private Resp noteDown(String act, Account me, String bookId, String bookUuid, long last) {
        List<Map<String, Object>> ns = new ArrayList<>();
        for (Map<String, Object> n : me.notes.values()) {
            boolean book = bookUuid.isEmpty() ? str(n, "bookid").equals(bookId) : str(n, "bookuuid").equals(bookUuid);
            if (book && (Long) n.get("_ver") > last) ns.add(n);
        }
        ns.sort(Comparator.comparingLong(n -> (Long) n.get("_ver")));
        boolean more = ns.size() > NOTE_PAGE;
        List<Object> page = new ArrayList<>();
        long res = last;
        for (Map<String, Object> n : ns.subList(0, Math.min(NOTE_PAGE, ns.size()))) {
            Map<String, Object> c = new LinkedHashMap<>(n);
            res = (Long) c.remove("_ver");
            page.add(c);
        }
        return env(act, obj("req_sync_version", "" + last, "res_sync_version", "" + res, "to_be_continue", more, "list", page));
    }

    // ---------------------------------------------------------------- /downloadcenter/buyprocesser.ashx

    private Resp buy(Req q) {
        String act = q.p("act").toLowerCase();
        Account me = user(q);
        if (me == null) return err(act, "请先登录");
        if (act.equals("checkreadervip")) {
            Order o = orders.get(q.p("order_number"));
            if (o == null || o.acc != me) return err(act, "订单不存在");
            int state = o.state;
            if (o.state == 1) o.state = 2;
            return env(act, obj("order_state", state));
        }
        if (!act.equals("openreadervip")) return err(act, "未知的操作: " + act);
        Map<String, Object> pp;
        try { pp = map(parse(q.p("pay_param"))); } catch (RuntimeException e) { return err(act, "支付参数错误"); }
        int vip = toInt(str(pp, "vip_type")), count = toInt(str(pp, "count"), 1);
        Map<String, Object> member = null;
        for (Object o : list(seed.get("members"))) if (toInt(str(map(o), "id")) == vip) member = map(o);
        if (member == null) return err(act, "会员套餐不存在");
        if (count < 1 || count > 10) return err(act, "购买数量错误");
        double price;
        try { price = Double.parseDouble(str(pp, "price")); } catch (NumberFormatException e) { return err(act, "价格错误"); }
        if (Math.abs(price - Double.parseDouble(str(member, "price")) * count) > 0.005) return err(act, "价格与套餐不符");
        if (vip > level(me)) return err(act, "您当前的会员等级高于所选套餐，暂不能开通");
        String way = str(pp, "pay_way");
        if (!way.equals("2") && !way.equals("3")) return err(act, "不支持的支付方式");
        Order o = new Order();
        o.number = "OCS" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", nextOrder++);
        o.acc = me;
        o.vipType = vip;
        o.count = count;
        orders.put(o.number, o);
        System.out.println("[pay] order " + o.number + " created (" + me.loginName + ", " + str(member, "name") + ", " + price + ", pay_way " + way + ")");
        String amount = String.format("%.2f", price);
        if (way.equals("3")) {
            String biz = json0(obj("out_trade_no", o.number, "total_amount", amount, "subject", str(member, "name"), "product_code", "QUICK_MSECURITY_PAY"));
            String info = "app_id=local&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + enc(now());
            return env(act, obj("orderInfo", info + "&sign=" + md5((info + AES_KEY).getBytes(UTF8)), "orderNumber", o.number));
        }
        Map<String, Object> wx = obj("AppID", "local", "Nonce", hex(randomBytes(8)), "Package", "Sign=WXPay", "PartnerID", "local",
                "PrePayID", "wx" + o.number, "SignInfo", "total_fee=" + amount, "SignResult", "", "TimeStamp", "" + System.currentTimeMillis() / 1000);
        StringBuilder s = new StringBuilder();
        new TreeMap<>(wx).forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
        wx.put("SignResult", md5((s + "key=" + AES_KEY).getBytes(UTF8)).toUpperCase());
        return env(act, obj("orderNumber", o.number, "orderInfo", wx));
    }

    // ---------------------------------------------------------------- system/filehandle.aspx and /dl/

    private Resp fileHandle(Req q) {
        if (q.p("act").equalsIgnoreCase("getfiledata")) {
            StoredFile f = files.get(q.p("f"));
            return f == null ? text(404, "file not found") : bytes(q, f, !q.p("spos").isEmpty());
        }
        StoredFile f = files.get(q.p("f"));
        if (f == null) return text(404, "image not found");
        int w = 160, h = 240;
        String first = q.rawQuery == null ? "" : q.rawQuery.split("&")[0];
        String[] parts = first.split("-");
        if (parts.length == 4) {
            int pw = uidSid(parts[2]), ph = uidSid(parts[3]);
            if (pw > 0 && ph > 0) { w = Math.min(pw, 800); h = Math.min(ph, 800); }
        }
        return new Resp(200, "image/png", png(w, h, unhex(md5(f.fid.getBytes(UTF8)).substring(0, 6))));
    }

    /** Byte range of a file: query spos/blocksize when {@code byQuery}, else the Range header (206), else whole. */
    private static Resp bytes(Req q, StoredFile f, boolean byQuery) {
        long len = f.data.length, start = 0, count = len;
        String range = q.h.get("Range");
        boolean partial = false;
        if (byQuery) {
            start = Math.min(toLong(q.p("spos")), len); // a part past the end (a small file in fixed parts) is empty
            count = q.p("blocksize").isEmpty() ? len - start : Math.max(0, toLong(q.p("blocksize"))); // so is an empty or negative block
        } else if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            start = toLong(ab[0]);
            long end = ab.length > 1 && !ab[1].isEmpty() ? toLong(ab[1]) : len - 1;
            count = (end < start ? len - 1 : end) - start + 1;
            partial = true;
        }
        if (start < 0 || start > len || count < 0 || (partial && start >= len && len > 0)) {
            Resp r = text(416, "range not satisfiable");
            r.headers.put("Content-Range", "bytes */" + len);
            return r;
        }
        count = Math.min(count, len - start);
        Resp r = new Resp(partial ? 206 : 200, "application/octet-stream", Arrays.copyOfRange(f.data, (int) start, (int) (start + count)));
        if (partial) r.headers.put("Content-Range", "bytes " + start + "-" + (start + count - 1) + "/" + len);
        r.headers.put("Accept-Ranges", "bytes");
        return r;
    }

    static byte[] png(int w, int h, byte[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int y = 0; y < h; y++) {
                    int shade = y < h / 4 ? 2 : 1;
                    for (int x = 0; x < w; x++) for (int k = 0; k < 3; k++) row[1 + 3 * x + k] = (byte) ((rgb[k] & 0xff) / shade);
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(o, "IDAT", raw.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(DataOutputStream o, String type, byte[] d) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        o.writeInt(d.length);
        o.write(t);
        o.write(d);
        o.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- web pages for the WebViews

    static final String JS = "<script>function call(o){var s=JSON.stringify(o);"
            + "if(window.client&&client.callClient)return client.callClient(s);console.log('callClient '+s);return '';}"
            + "function info(){try{return JSON.parse(call({action:'getclientinfo'})||'{}');}catch(e){return {};}}</script>";

    static Resp html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title>" + JS + "</head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Resp(200, "text/html; charset=utf-8", page.getBytes(UTF8));
    }

    static final Map<String, String> CATEGORIES = new LinkedHashMap<>(Map.of("news", "资讯", "notice", "公告", "standard", "标准信息",
            "regulation", "法规信息", "faguizhuanti", "法规专题"));

    private Resp web(Req q, String page) {
        if (page.startsWith("article/")) {
            for (Object o : articles) {
                Map<String, Object> a = map(o);
                if (str(a, "id").equals(page.substring(8))) {
                    return html(str(a, "title"), "<p><small>" + esc(str(a, "username")) + " " + esc(str(a, "createdate")) + "</small></p><p>"
                            + esc(str(a, "body")) + "</p>");
                }
            }
            return text(404, "article not found");
        }
        if (CATEGORIES.containsKey(page)) {
            StringBuilder b = new StringBuilder("<ul>");
            for (Object o : articles) {
                Map<String, Object> a = map(o);
                if (str(a, "category").equals(page)) {
                    b.append("<li><a href=\"").append(q.base).append("mobile/article/").append(esc(str(a, "id"))).append("\">")
                            .append(esc(str(a, "title"))).append("</a> <small>").append(esc(str(a, "createdate"))).append("</small></li>");
                }
            }
            return html(CATEGORIES.get(page), b.append("</ul>").toString());
        }
        if (page.equals("appintelligentsearch")) return search(q);
        if (page.startsWith("book/") && files.containsKey(page.substring(5))) {
            return html(files.get(page.substring(5)).name, "<ul>" + bookLi(files.get(page.substring(5))) + "</ul>");
        }
        if (page.equals("feedback")) {
            if (q.method.equals("POST")) {
                String content = q.p("content").trim();
                if (content.isEmpty()) return html("意见反馈", "<p>请填写反馈内容。</p><a href=\"feedback\">返回</a>");
                Account a = q.p("uid").isEmpty() ? null : current(uidSid(q.p("uid")));
                (a == null ? guestFeedback : a.feedback).add(0, feedback(content));
                System.out.println("[feedback] " + (a == null ? "guest" : a.loginName) + " (" + q.p("contact") + "): " + content);
                return html("意见反馈", "<p>感谢您的反馈！</p>");
            }
            return html("意见反馈", "<form method=\"post\"><input type=\"hidden\" name=\"uid\" id=\"uid\">"
                    + "<p><textarea name=\"content\" rows=\"6\" style=\"width:100%\" placeholder=\"反馈内容\"></textarea></p>"
                    + "<p><input name=\"contact\" placeholder=\"联系方式\"></p><button>提交</button></form>"
                    + "<script>document.getElementById('uid').value=info().uid||'';</script>");
        }
        if (page.equals("qrlogin")) {
            String[] s = qrCodes.get(q.p("sign"));
            return html("扫码登录", "<p>" + (s == null ? "二维码无效" : expired(s) ? "二维码已过期" : "状态：" + esc(s[0])) + "</p>");
        }
        return text(404, "page not found");
    }

    private String bookLi(StoredFile f) {
        String js = json0(obj("action", "openocs", "doc_id", "" + f.docId, "name", f.name, "fileid", f.fid, "doc_uuid", f.docUuid,
                "fmd5", f.md5, "fsize", "" + f.data.length));
        return "<li>" + esc(f.name) + (f.docVersion.isEmpty() ? "" : " (第" + esc(f.docVersion) + "版)") + " <small>" + f.data.length
                + " 字节</small> <button onclick=\"call(" + esc(js) + ")\">阅读</button></li>";
    }

    private Resp search(Req q) {
        String kw = q.p("q").trim().toLowerCase();
        StringBuilder b = new StringBuilder("<form method=\"get\"><input name=\"q\" value=\"" + esc(q.p("q")) + "\" placeholder=\"输入书名\">"
                + " <button>搜索</button> <button type=\"button\" onclick=\"call({action:'refresh'})\">刷新</button></form>"
                + "<p id=\"user\"></p><ul>");
        int n = 0;
        for (StoredFile f : files.values()) {
            if (!f.kind.equals("book") || !(f.name.toLowerCase().contains(kw) || f.docUuid.toLowerCase().contains(kw))) continue;
            boolean newer = files.values().stream().anyMatch(g -> !f.docUuid.isEmpty() && g.docUuid.equals(f.docUuid) && cmpVer(g.docVersion, f.docVersion) > 0);
            if (newer) continue;
            b.append(bookLi(f));
            n++;
        }
        b.append("</ul>").append(n == 0 ? "<p>没有找到相关资源</p>" : "")
                .append("<script>var u=info();document.getElementById('user').innerHTML=u.uid?'当前用户：'+(u.nick_name||u.login_name)"
                        + ":'<a href=\"#\" onclick=\"call({action:\\'login\\'});return false\">登录</a>后可同步云盘';</script>");
        return html("高级搜索", b.toString());
    }

    private Resp accountDeletion(Req q) {
        if (q.method.equals("POST")) {
            Account a = current(uidSid(q.p("uid")));
            if (a == null) return html("注销账号", "<p>登录已失效，请重新登录后再试。</p>");
            a.deleted = true;
            accounts.remove(a);
            System.out.println("[account] deleted " + a.loginName);
            return html("注销账号", "<p>账号已注销。</p><script>call({action:'logout'});</script>");
        }
        return html("注销账号", "<p>注销后账号、云盘文件、阅读历史与云批注将被删除且无法恢复。</p>"
                + "<form method=\"post\" onsubmit=\"var u=info().uid;if(!u){alert('请先登录');return false;}"
                + "document.getElementById('uid').value=u;return confirm('确定注销账号？');\">"
                + "<input type=\"hidden\" name=\"uid\" id=\"uid\"><button>注销账号</button></form>");
    }

    // ---------------------------------------------------------------- crypto, hashing, small helpers

    static byte[] aes(int mode, byte[] data) { return crypt("AES", AES_KEY, AES_IV, mode, data); }
    static byte[] des(int mode, byte[] data) { return crypt("DES", DES_KEY, DES_KEY, mode, data); }

    static byte[] crypt(String alg, String key, String iv, int mode, byte[] data) {
        try {
            Cipher c = Cipher.getInstance(alg + "/CBC/PKCS5Padding");
            byte[] k = key.getBytes(StandardCharsets.US_ASCII);
            c.init(mode, alg.equals("DES") ? SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)) : new SecretKeySpec(k, alg),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(alg + ": " + e.getMessage());
        }
    }

    static String md5(byte[] data) {
        try { return hex(MessageDigest.getInstance("MD5").digest(data)); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String hex(byte[] b) { return HexFormat.of().formatHex(b); }
    static byte[] unhex(String s) { return HexFormat.of().parseHex(s); }
    private byte[] randomBytes(int n) { byte[] b = new byte[n]; rnd.nextBytes(b); return b; }
    static String now() { return LocalDateTime.now().format(TS); }
    static String ext(String name) { return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase(); }
    static String enc(String s) { return java.net.URLEncoder.encode(s, UTF8); }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;"); }
    static String unesc(String s) { return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"); }

    static String attrs(Object... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append(' ').append(kv[i]).append("=\"").append(esc(String.valueOf(kv[i + 1]))).append('"');
        return b.toString();
    }

    static int toInt(String s) { return toInt(s, 0); }
    static int toInt(String s, int def) { try { return s.contains(".") ? (int) Double.parseDouble(s) : Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; } }
    static long toLong(String s) { try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return 0; } }
    static Map<String, Object> obj(Object... kv) { return put(new LinkedHashMap<>(), kv); }

    static Map<String, Object> put(Map<String, Object> m, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        if (o instanceof Map) return (Map<String, Object>) o;
        throw new IllegalArgumentException("JSON object expected");
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        if (o == null || o instanceof List) return o == null ? new ArrayList<>() : (List<Object>) o;
        throw new IllegalArgumentException("JSON array expected");
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v == null) return "";
        if (v instanceof Double d && d == Math.rint(d) && Math.abs(d) < 1e15) return "" + d.longValue();
        return v instanceof Map || v instanceof List ? json0(v) : v.toString();
    }

    // ---------------------------------------------------------------- minimal JSON

    static String json0(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    static void write(StringBuilder b, Object o) {
        if (o instanceof String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                b.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            b.append('"');
        } else if (o instanceof Map<?, ?> m) {
            String sep = "{";
            for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); sep = ","; write(b, String.valueOf(e.getKey())); b.append(':'); write(b, e.getValue()); }
            b.append(m.isEmpty() ? "{}" : "}");
        } else if (o instanceof Collection<?> c) {
            String sep = "[";
            for (Object x : c) { b.append(sep); sep = ","; write(b, x); }
            b.append(c.isEmpty() ? "[]" : "]");
        } else b.append(o);
    }

    static Object parse(String s) {
        if (s == null || s.isBlank()) throw new IllegalArgumentException("empty JSON");
        int[] i = {0};
        Object v = value(s, i);
        ws(s, i);
        if (i[0] != s.length()) throw new IllegalArgumentException("trailing JSON text");
        return v;
    }

    static void ws(String s, int[] i) { while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++; }

    static Object value(String s, int[] i) {
        ws(s, i);
        if (i[0] >= s.length()) throw new IllegalArgumentException("unexpected end of JSON");
        char c = s.charAt(i[0]);
        if (c == '{' || c == '[') {
            boolean obj = c == '{';
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            i[0]++;
            ws(s, i);
            if (i[0] < s.length() && s.charAt(i[0]) == (obj ? '}' : ']')) { i[0]++; return obj ? m : l; }
            while (true) {
                if (obj) {
                    ws(s, i);
                    Object k = value(s, i);
                    if (!(k instanceof String)) throw new IllegalArgumentException("bad JSON key");
                    ws(s, i);
                    if (i[0] >= s.length() || s.charAt(i[0]++) != ':') throw new IllegalArgumentException("':' expected");
                    m.put((String) k, value(s, i));
                } else l.add(value(s, i));
                ws(s, i);
                char d = i[0] < s.length() ? s.charAt(i[0]++) : 0;
                if (d == (obj ? '}' : ']')) return obj ? m : l;
                if (d != ',') throw new IllegalArgumentException("',' expected in JSON");
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (i[0]++; ; ) {
                if (i[0] >= s.length()) throw new IllegalArgumentException("unterminated JSON string");
                char ch = s.charAt(i[0]++);
                if (ch == '"') return b.toString();
                if (ch != '\\') { b.append(ch); continue; }
                char e = s.charAt(i[0]++);
                if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; }
                else b.append("bfnrt".indexOf(e) >= 0 ? "\b\f\n\r\t".charAt("bfnrt".indexOf(e)) : e);
            }
        }
        for (String w : new String[]{"true", "false", "null"}) {
            if (s.startsWith(w, i[0])) { i[0] += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
        }
        int st = i[0];
        while (i[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(i[0])) >= 0) i[0]++;
        String n = s.substring(st, i[0]);
        if (n.isEmpty()) throw new IllegalArgumentException("bad JSON value at " + st);
        return n.matches("-?\\d{1,18}") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
    }
}
