/*
 * Stand-in for the app's web backend (the maker's servers), which cannot be had here.
 *
 * One HTTPS server answers for every host name the app calls, dispatching on the Host header and
 * the path: the main backend "localhost" (/mapp/*, /familyTree/*, /appDb/*) and the hard-coded
 * hosts (notices, banners, terms, push registration, unregister pages, temple and crest search,
 * crest and uploaded images). While it runs it keeps users, coins with their history, owned and
 * used items, lottery history, payments, family-tree persons, spouse pairs, positions and uploaded
 * images in memory; every answer is computed from that state and the request. Texts, rows and
 * pages are plain files in the data directory. The item DB (memorialService.db, built by start.sh
 * with sqlite3) is read back with sqlite3 and zipped here with placeholder item images.
 *
 * Run: java stubs/backend/StubBackend.java <dataDir> <workDir> [port]
 * workDir must hold server.p12 (password changeit) and memorialService.db; the port defaults to 443.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubBackend {

    static final int DB_ID = 1;
    static final String INITIAL_PASSWORD = "myojiYurai";
    static final int REGIST_BONUS = 100;
    static final int PAGE_SIZE = 50;
    static final Set<String> UPLOAD_HOSTS = Set.of("images-host.example", "memorial-images.example", "family-site.example");
    static final Set<String> CREST_HOSTS = Set.of("myoji-yurai.net", "family-site.example");
    static final String[] PROFILE = {"nickname", "age", "sex", "job", "prefecture",
            "question1", "answer1", "question2", "answer2", "question3", "answer3",
            "myoji1", "memorialKind1", "jbId1", "kamonId1", "myoji2", "memorialKind2", "jbId2", "kamonId2",
            "myoji3", "memorialKind3", "jbId3", "kamonId3", "myoji4", "memorialKind4", "jbId4", "kamonId4"};
    static final String[] PERSON_TEXT = {"myojiKanji", "oldMyojiKanji", "namae", "birthCountry", "birthAddress",
            "job", "comments", "relationship", "kaimyo"};
    static final String[] PARENTS = {"fatherId", "motherId", "realFatherId", "realMotherId"};
    static final Set<String> MAPP_USER_CALLS = Set.of("userLogin.htm", "isPremiumJSON.htm", "userMyPageJSON.htm",
            "coinJSON.htm", "insertCoin.htm", "chargeJSON.htm", "applyCharge.htm", "purchaseGooglePlay.htm",
            "ownItemJSON.htm", "ownItemBackJSON.htm", "usedItemJSON.htm", "insertUsedItem.htm",
            "lotteryHistoryJSON.htm", "insertLotteryHistory.htm", "buyItem.htm", "coinHistoryJSON.htm");
    static final Set<String> JSON_FAIL_CALLS = Set.of("ownItemJSON.htm", "ownItemBackJSON.htm", "usedItemJSON.htm",
            "purchaseGooglePlay.htm", "coinHistoryJSON.htm");
    static final Map<String, Object> FAIL = Map.of("result", "fail");

    static Path data, work;

    // Read at start
    static final Map<Integer, Map<String, String>> items = new LinkedHashMap<>();
    static final Set<Integer> lotteryIds = new HashSet<>();
    static final List<Integer> starterItems = new ArrayList<>();
    static final List<Map<String, String>> products = new ArrayList<>();
    static final List<Map<String, String>> temples = new ArrayList<>();
    static final List<Map<String, String>> crests = new ArrayList<>();
    static final Map<String, byte[]> images = new HashMap<>(); // host + path -> PNG placeholder
    static String zipName;
    static byte[] zip;

    // State
    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<Integer, Map<String, String>> persons = new TreeMap<>();
    static final List<int[]> spouses = new ArrayList<>(); // {husbandId, wifeId}
    static final Map<String, String> personLinks = new HashMap<>(); // "from-to" -> stateFlg
    static final Map<String, Integer> sessions = new HashMap<>(); // JSESSIONID -> userId
    static final Map<String, byte[]> uploads = new HashMap<>(); // file name -> bytes
    static final Set<String> pushIds = new LinkedHashSet<>();
    static int nextUserId = 1, nextPersonId = 1001, nextPaymentId = 1, nextUpload = 1;

    static class User {
        int id, coin;
        final Map<String, String> f = new HashMap<>(); // email, hash, isPremium and the PROFILE keys
        final List<Map<String, Object>> coinHistory = new ArrayList<>();
        final Map<Integer, Integer> owned = new TreeMap<>(); // item_id -> count
        final Map<Integer, Integer> used = new TreeMap<>(); // item_effect -> item_id
        final List<Map<String, Object>> lotteries = new ArrayList<>();
        final List<Map<String, String>> payments = new ArrayList<>();
    }

    static class Req {
        String host, path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        String get(String key) {
            return p.getOrDefault(key, "");
        }
    }

    static class Res {
        int status;
        String type, cookie;
        byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static void main(String[] args) throws Exception {
        data = Path.of(args[0]);
        work = Path.of(args[1]);
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        loadData();
        buildZip();

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(work.resolve("server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubBackend::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stub backend listening on port " + port);
    }

    // ---- start-up -------------------------------------------------------------------------

    static void loadData() throws Exception {
        Path db = work.resolve("memorialService.db");
        for (Map<String, String> row : sqlite(db, "SELECT * FROM item ORDER BY item_id")) {
            items.put(Integer.parseInt(row.get("item_id")), row);
        }
        for (Map<String, String> row : sqlite(db, "SELECT lottery_id FROM lottery")) {
            lotteryIds.add(Integer.parseInt(row.get("lottery_id")));
        }
        for (Map<String, String> row : csv("starter_items.csv")) {
            starterItems.add(Integer.parseInt(row.get("item_id")));
        }
        products.addAll(csv("charge_products.csv"));
        temples.addAll(csv("temples.csv"));
        // Crests: every variant (丸に…, 陰…) of every base crest, numbered from 1.
        for (Map<String, String> variant : csv("crest_variants.csv")) {
            for (Map<String, String> base : csv("crest_bases.csv")) {
                Map<String, String> crest = new LinkedHashMap<>();
                crest.put("KAMONID", Integer.toString(crests.size() + 1));
                crest.put("KAMONNAME", variant.get("prefix") + base.get("name"));
                crest.put("FAMOUS", base.get("famous"));
                crest.put("genre", base.get("genre"));
                crests.add(crest);
            }
        }
        for (Map<String, String> crest : crests) {
            byte[] png = png(200, 200, Integer.parseInt(crest.get("KAMONID")));
            for (String host : CREST_HOSTS) {
                images.put(host + "/images/kamon/" + crest.get("KAMONID") + ".png", png);
            }
        }
        // Every https://<host>/images/….png named by a page or a data row gets a placeholder.
        Pattern url = Pattern.compile("https://([a-z0-9.-]+)(/images/[^\\s\"<>,]+\\.png)");
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(data)) {
            walk.filter(Files::isRegularFile).sorted().forEach(files::add);
        }
        int n = 0;
        for (Path file : files) {
            Matcher m = url.matcher(Files.readString(file));
            while (m.find()) {
                boolean wide = m.group(2).contains("banner") || m.group(2).contains("familyTree");
                images.putIfAbsent(m.group(1) + m.group(2), png(wide ? 640 : 240, wide ? 100 : 240, n++));
            }
        }
    }

    /** The item DB zipped as the app expects: memorialService.db at the root and item/ images. */
    static void buildZip() throws IOException {
        zipName = "memorialService_" + DB_ID + ".zip";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("memorialService.db"));
            out.write(Files.readAllBytes(work.resolve("memorialService.db")));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("item/"));
            out.closeEntry();
            int n = 0;
            for (Map<String, String> item : items.values()) {
                for (String column : List.of("item_image", "item_using_image", "item_using2_image")) {
                    String name = item.get(column);
                    if (name != null && !name.isEmpty()) {
                        out.putNextEntry(new ZipEntry("item/" + name));
                        out.write(png(128, 128, n++));
                        out.closeEntry();
                    }
                }
            }
        }
        zip = bytes.toByteArray();
        Files.write(work.resolve(zipName), zip);
    }

    /** A transparent PNG with one solid shape; the index picks the shape and a distinct colour. */
    static byte[] png(int w, int h, int index) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((index * 0.618034f) % 1f, 0.7f, 0.9f));
        int mx = w / 8, my = h / 8;
        switch (index % 4) {
            case 0 -> g.fillOval(mx, my, w - 2 * mx, h - 2 * my);
            case 1 -> g.fillRect(mx, my, w - 2 * mx, h - 2 * my);
            case 2 -> g.fillPolygon(new int[]{w / 2, w - mx, mx}, new int[]{my, h - my, h - my}, 3);
            default -> g.fillPolygon(new int[]{w / 2, w - mx, w / 2, mx}, new int[]{my, h / 2, h - my, h / 2}, 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static List<Map<String, String>> sqlite(Path db, String sql) throws Exception {
        Process process = new ProcessBuilder("sqlite3", "-csv", "-header", db.toString(), sql)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("sqlite3 failed: " + sql);
        }
        return csvRows(out.lines().toList());
    }

    static List<Map<String, String>> csv(String name) throws IOException {
        return csvRows(Files.readAllLines(data.resolve(name)));
    }

    static List<Map<String, String>> csvRows(List<String> lines) {
        List<Map<String, String>> rows = new ArrayList<>();
        List<String> head = null;
        for (String line : lines) {
            if (line.isEmpty()) continue;
            List<String> cells = csvLine(line);
            if (head == null) {
                head = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.size(); i++) {
                row.put(head.get(i), i < cells.size() ? cells.get(i) : "");
            }
            rows.add(row);
        }
        return rows;
    }

    static List<String> csvLine(String line) {
        List<String> cells = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    cell.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                cells.add(cell.toString());
                cell.setLength(0);
            } else {
                cell.append(c);
            }
        }
        cells.add(cell.toString());
        return cells;
    }

    // ---- HTTP plumbing --------------------------------------------------------------------

    static void handle(HttpExchange ex) throws IOException {
        Res res;
        String host = "";
        try {
            Req r = parse(ex);
            host = r.host;
            synchronized (StubBackend.class) {
                res = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new Res(500, "text/plain; charset=UTF-8", "error".getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(LocalDateTime.now() + " " + ex.getRequestMethod() + " " + host + ex.getRequestURI()
                + " -> " + res.status);
        if (res.type != null) {
            ex.getResponseHeaders().set("Content-Type", res.type);
        }
        if (res.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + res.cookie + "; Path=/");
        }
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        r.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), r);
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1), r.p);
        }
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                int i = cookie.indexOf('=');
                if (i > 0) {
                    r.cookies.put(cookie.substring(0, i).trim(), cookie.substring(i + 1).trim());
                }
            }
        }
        return r;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go to r.p (UTF-8), file parts with content to r.files. */
    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\"");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher m = name.matcher(headers);
            if (m.find()) {
                if (headers.contains("filename=")) {
                    if (content.length > 0) {
                        r.files.put(m.group(1), content);
                    }
                } else {
                    r.p.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Res text(String s) {
        return new Res(200, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Res html(String s) {
        return new Res(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Res json(Object o) {
        return new Res(200, "application/json; charset=UTF-8", toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Res notFound() {
        return new Res(404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---- routing --------------------------------------------------------------------------

    static Res route(Req r) throws IOException {
        String host = r.host, path = r.path;
        if (host.equals("localhost")) {
            if (path.startsWith("/mapp/")) return mapp(r, path.substring("/mapp/".length()));
            if (path.startsWith("/familyTree/")) return familyTree(r, path.substring("/familyTree/".length()));
            if (path.equals("/appDb/" + zipName)) return new Res(200, "application/zip", zip);
            return notFound();
        }
        if (UPLOAD_HOSTS.contains(host) && path.startsWith("/familyTree/uploadImages/")) {
            String name = path.substring("/familyTree/uploadImages/".length());
            byte[] image = uploads.get(name);
            return image == null ? notFound() : new Res(200, name.endsWith(".png") ? "image/png" : "image/jpeg", image);
        }
        if (images.containsKey(host + path)) return new Res(200, "image/png", images.get(host + path));
        switch (host + path) {
            case "www2.push.example/mapp/userPushRegist.htm":
                return pushRegist(r);
            case "service-host.example/mapp/userUnregist.htm":
                return unregist(r);
            case "service-host.example/mapp/userUnregistCompleted.htm":
                return unregistCompleted(r);
            case "shrine-temple.example/mapp/jbSearchResultJSON.htm":
                return jbSearch(r);
            case "shrine-temple.example/mapp/detailJSON.htm":
                return jbDetail(r);
            case "myoji-yurai.net/mapp/kamonSearchResultJSON.htm":
                return kamonSearch(r);
            case "surname-origin.example/mapp/kamonDetailIdJSON.htm":
                return kamonDetail(r);
            default:
                return staticPage(host, path);
        }
    }

    /** data/pages/<host><path>, for GET and for the POSTs without a body the app makes. */
    static Res staticPage(String host, String path) throws IOException {
        Path root = data.resolve("pages").toAbsolutePath().normalize();
        Path file = root.resolve(host + (path.endsWith("/") ? path + "index.html" : path)).normalize();
        if (host.isEmpty() || !file.startsWith(root.resolve(host)) || !Files.isRegularFile(file)) return notFound();
        String type = file.toString().endsWith(".txt") ? "text/plain; charset=UTF-8" : "text/html; charset=UTF-8";
        return new Res(200, type, Files.readAllBytes(file));
    }

    // ---- main backend: /mapp ---------------------------------------------------------------

    static Res mapp(Req r, String name) throws IOException {
        switch (name) {
            case "latestDbJSON.htm":
                return json(obj("dbId", DB_ID, "fileSize", zip.length, "fileName", zipName));
            case "userRegist.htm":
                return userRegist(r);
            case "userMyPage.htm":
                return userMyPage(r);
            case "chargeAndroid.htm":
                return chargePage(r);
        }
        if (!MAPP_USER_CALLS.contains(name)) return notFound();
        User u = auth(r.get("email"), r.get("hashedPassword"));
        if (u == null) return JSON_FAIL_CALLS.contains(name) ? json(FAIL) : text("fail");
        switch (name) {
            case "userLogin.htm":
                return text(u.f.get("myoji1").isEmpty() ? "nodata" : "success");
            case "isPremiumJSON.htm":
                return json(obj("userId", u.id));
            case "userMyPageJSON.htm": {
                Res res = json(myPage(u));
                res.cookie = session(r, u);
                return res;
            }
            case "coinJSON.htm":
                return json(obj("coin", u.coin));
            case "insertCoin.htm": {
                Integer change = toInt(r.get("changeCoin"));
                if (change == null || u.coin + change < 0) return text("fail");
                addCoin(u, change, r.get("reason"));
                return text("success");
            }
            case "chargeJSON.htm": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> payment : u.payments) {
                    if (payment.get("applied").equals("0")) {
                        list.add(obj("itemNumber", payment.get("productId"), "paymentId", payment.get("paymentId")));
                    }
                }
                return json(list);
            }
            case "applyCharge.htm":
                for (Map<String, String> payment : u.payments) {
                    if (payment.get("paymentId").equals(r.get("paymentId")) && payment.get("applied").equals("0")) {
                        payment.put("applied", "1");
                        return text("success");
                    }
                }
                return text("fail");
            case "purchaseGooglePlay.htm":
                return purchase(r, u);
            case "ownItemJSON.htm":
                return json(ownedItems(u, "2"));
            case "ownItemBackJSON.htm":
                return json(ownedItems(u, "1"));
            case "usedItemJSON.htm": {
                List<Object> list = new ArrayList<>();
                for (int itemId : u.used.values()) {
                    list.add(new LinkedHashMap<>(items.get(itemId)));
                }
                return json(list);
            }
            case "insertUsedItem.htm": {
                Integer itemId = toInt(r.get("itemId"));
                Map<String, String> item = itemId == null ? null : items.get(itemId);
                if (item == null || !item.get("item_kind").equals("2") || u.owned.getOrDefault(itemId, 0) <= 0) {
                    return text("fail");
                }
                u.owned.merge(itemId, -1, Integer::sum);
                u.used.put(Integer.parseInt(item.get("item_effect")), itemId);
                return text("success");
            }
            case "buyItem.htm": {
                Integer itemId = toInt(r.get("itemId"));
                Map<String, String> item = itemId == null ? null : items.get(itemId);
                if (item == null || u.coin < Integer.parseInt(item.get("item_price"))) return text("fail");
                addCoin(u, -Integer.parseInt(item.get("item_price")), "アイテム購入（" + item.get("item_name") + "）");
                u.owned.merge(itemId, 1, Integer::sum);
                return text("success");
            }
            case "coinHistoryJSON.htm": {
                List<Object> list = new ArrayList<>(u.coinHistory);
                Collections.reverse(list);
                return json(list);
            }
            case "lotteryHistoryJSON.htm":
                return json(obj("lotteryId", todaysLottery(u)));
            case "insertLotteryHistory.htm": {
                Integer lotteryId = toInt(r.get("lotteryId"));
                if (lotteryId == null || !lotteryIds.contains(lotteryId) || todaysLottery(u) != 0) {
                    return text("fail");
                }
                u.lotteries.add(obj("date", LocalDate.now().toString(), "lotteryId", lotteryId));
                return text("success");
            }
            default:
                return notFound();
        }
    }

    static Res userRegist(Req r) {
        String email = r.get("email").trim();
        if (!email.contains("@") || r.get("nickname").isEmpty() || r.get("prefecture").isEmpty()
                || r.get("myoji1").isEmpty() || toInt(r.get("memorialKind1")) == null || toInt(r.get("memorialKind1")) == 0) {
            return text("fail");
        }
        if (findUser(email) != null) return text("mailaddress-error");
        User u = new User();
        u.id = nextUserId++;
        u.f.put("email", email);
        u.f.put("hash", sha256(INITIAL_PASSWORD));
        u.f.put("isPremium", "0");
        for (String key : PROFILE) {
            u.f.put(key, r.get(key));
        }
        users.put(u.id, u);
        addCoin(u, REGIST_BONUS, "登録特典");
        for (int itemId : starterItems) {
            u.owned.merge(itemId, 1, Integer::sum);
        }
        return text("success");
    }

    /** Profile update. nodata: the user had no surname before (first set-up) or still has none. */
    static Res userMyPage(Req r) {
        User u = auth(r.get("originEmail"), r.get("originHashedPassword"));
        String email = r.get("email").trim();
        if (u == null || !email.contains("@")) return text("fail");
        User other = findUser(email);
        if (other != null && other != u) return text("mailaddress-error");
        boolean hadSurname = !u.f.get("myoji1").isEmpty();
        u.f.put("email", email);
        if (!r.get("hashedPassword").isEmpty()) {
            u.f.put("hash", r.get("hashedPassword"));
        }
        for (String key : PROFILE) {
            u.f.put(key, r.get(key));
        }
        return text(hadSurname && !u.f.get("myoji1").isEmpty() ? "success" : "nodata");
    }

    static Map<String, Object> myPage(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("EMAIL", u.f.get("email"));
        m.put("NICKNAME", u.f.get("nickname"));
        m.put("AGE", intOf(u.f.get("age")));
        m.put("SEX", u.f.get("sex").equals("1") ? "1" : "0");
        m.put("JOB", intOf(u.f.get("job")));
        m.put("USERID", u.id);
        m.put("isPremium", u.f.get("isPremium"));
        m.put("PREFECTURE", intOf(u.f.get("prefecture")));
        for (int i = 1; i <= 3; i++) {
            m.put("question" + i, intOf(u.f.get("question" + i)));
            m.put("answer" + i, u.f.get("answer" + i));
        }
        for (int i = 1; i <= 4; i++) {
            m.put("myoji" + i, u.f.get("myoji" + i));
            m.put("memorialKind" + i, intOf(u.f.get("memorialKind" + i)));
            m.put("jbId" + i, intOf(u.f.get("jbId" + i)));
            m.put("kamonId" + i, intOf(u.f.get("kamonId" + i)));
        }
        return m;
    }

    static void addCoin(User u, int change, String reason) {
        u.coin += change;
        u.coinHistory.add(obj("date", LocalDateTime.now().withNano(0).toString().replace('T', ' '), "reason", reason, "changeCoin", change, "coin", u.coin));
    }

    /** Records a Google Play purchase once per orderId; applied=1 means the app already credited it. */
    static Res purchase(Req r, User u) {
        String orderId = r.get("orderId"), productId = r.get("productId");
        Map<String, String> product = null;
        for (Map<String, String> candidate : products) {
            if (candidate.get("product_id").equals(productId)) {
                product = candidate;
            }
        }
        if (orderId.isEmpty() || product == null) return json(FAIL);
        boolean applied = r.get("applied").equals("1") || !product.get("kind").equals("coin");
        Map<String, String> payment = null;
        for (Map<String, String> known : u.payments) {
            if (known.get("orderId").equals(orderId)) {
                payment = known;
            }
        }
        if (payment == null) {
            payment = new LinkedHashMap<>();
            payment.put("paymentId", Integer.toString(nextPaymentId++));
            payment.put("orderId", orderId);
            payment.put("productId", productId);
            payment.put("purchaseTime", r.get("purchaseTime"));
            payment.put("signedData", r.get("signedData"));
            payment.put("signature", r.get("signature"));
            payment.put("applied", applied ? "1" : "0");
            u.payments.add(payment);
        } else if (applied) {
            payment.put("applied", "1");
        }
        if (product.get("kind").equals("premium")) {
            u.f.put("isPremium", "1");
        }
        return json(obj("result", "success", "paymentId", payment.get("paymentId")));
    }

    static List<Object> ownedItems(User u, String kind) {
        List<Object> list = new ArrayList<>();
        u.owned.forEach((itemId, count) -> {
            Map<String, String> item = items.get(itemId);
            if (count > 0 && item != null && item.get("item_kind").equals(kind)) {
                Map<String, Object> row = new LinkedHashMap<>(item);
                row.put("item_count", count);
                list.add(row);
            }
        });
        return list;
    }

    static int todaysLottery(User u) {
        String today = LocalDate.now().toString();
        int lotteryId = 0;
        for (Map<String, Object> entry : u.lotteries) {
            if (entry.get("date").equals(today)) {
                lotteryId = (Integer) entry.get("lotteryId");
            }
        }
        return lotteryId;
    }

    static Res chargePage(Req r) throws IOException {
        StringBuilder list = new StringBuilder();
        for (Map<String, String> product : products) {
            if (!product.get("kind").equals("premium")) {
                list.append(template("chargeProduct.htm", Map.of("productId", product.get("product_id"),
                        "name", escape(product.get("name")), "price", escape(product.get("price")))));
            }
        }
        String page = template("chargeAndroid.htm", Map.of("products", list.toString().trim()));
        if (!r.get("sale").equals("true")) {
            page = page.replaceAll("(?s)<!--sale-->.*?<!--/sale-->\\n?", "");
        }
        return html(page);
    }

    // ---- main backend: /familyTree ---------------------------------------------------------

    static Res familyTree(Req r, String name) {
        switch (name) {
            case "familyTreePersons3JSON.htm": {
                Integer owner = treeOwner(r.get("createdUserId"));
                if (owner == null) return json(FAIL);
                boolean visibleOnly = r.get("visible").equals("true");
                List<Object> list = new ArrayList<>();
                for (Map<String, String> p : persons.values()) {
                    if (ownerOf(p) == owner && (!visibleOnly || p.get("invisibleFlg").equals("0"))) {
                        list.add(personOut(p));
                    }
                }
                return json(obj("list", list));
            }
            case "familyTreeSpouseJSON.htm": {
                Integer owner = treeOwner(r.get("createdUserId"));
                if (owner == null) return json(FAIL);
                List<Object> list = new ArrayList<>();
                for (int[] pair : spouses) {
                    if (ownerOf(persons.get(pair[0])) == owner) {
                        list.add(obj("husbandId", pair[0], "wifeId", pair[1]));
                    }
                }
                return json(obj("list", list));
            }
            case "familyTreePersonJSON.htm": {
                Map<String, String> p = person(r.get("personId"));
                return p == null ? json(FAIL) : json(personOut(p));
            }
            case "timelineJSON.htm": {
                User u = auth(r.get("email"), r.get("hashedPassword"));
                if (u == null) return json(FAIL);
                Res res = json(timeline(u));
                res.cookie = session(r, u);
                return res;
            }
            case "insertPerson.htm":
            case "updatePerson.htm":
            case "registPersonRelations.htm":
            case "insertMultiplePersonPosition.htm":
            case "updatePersonLink.htm":
                break;
            default:
                return notFound();
        }
        // The writes carry no credentials; the session cookie names the user.
        Integer userId = sessions.get(r.cookies.getOrDefault("JSESSIONID", ""));
        User u = userId == null ? null : users.get(userId);
        if (u == null) return json(FAIL);
        switch (name) {
            case "insertPerson.htm":
                return insertPerson(r, u);
            case "updatePerson.htm":
                return updatePerson(r, u);
            case "registPersonRelations.htm":
                return registPersonRelations(r, u);
            case "insertMultiplePersonPosition.htm":
                return insertPositions(r, u);
            default:
                return updatePersonLink(r, u);
        }
    }

    /** createdUserId names a user; a person id (sent by the timeline) names its creator's tree. */
    static Integer treeOwner(String id) {
        Integer n = toInt(id);
        if (n == null) return null;
        if (users.containsKey(n)) return n;
        Map<String, String> p = persons.get(n);
        return p == null ? null : ownerOf(p);
    }

    static int ownerOf(Map<String, String> p) {
        return Integer.parseInt(p.get("createdUserId"));
    }

    static Map<String, String> person(String id) {
        Integer n = toInt(id);
        return n == null ? null : persons.get(n);
    }

    static Map<String, Object> personOut(Map<String, String> p) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        out.put("fatherIdForView", p.get("fatherId").isEmpty() ? p.get("realFatherId") : p.get("fatherId"));
        out.put("motherIdForView", p.get("motherId").isEmpty() ? p.get("realMotherId") : p.get("motherId"));
        // The undo re-insert reads these names back.
        out.put("own", p.get("ownFlg"));
        out.put("private", p.get("privateFlg"));
        out.put("adopted", p.get("adoptedFlg"));
        return out;
    }

    static List<Object> timeline(User u) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> p : persons.values()) {
            if (ownerOf(p) == u.id) {
                mine.add(p);
            }
        }
        mine.sort(Comparator.comparing((Map<String, String> p) -> intOf(p.get("birthYear")))
                .thenComparing(p -> intOf(p.get("birthMonth"))).thenComparing(p -> intOf(p.get("birthDay"))));
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> p : mine) {
            List<Object> events = new ArrayList<>();
            // Every row opens with its birth event; an unknown birth (year 1) is 0001-01-01, which
            // the app draws as a faded bar and leaves out of the age and the start of the years.
            events.add(obj("startdate", date(p.get("birthYear"), p.get("birthMonth"), p.get("birthDay")), "title", "誕生"));
            if (!p.get("deathYear").isEmpty()) {
                events.add(obj("startdate", date(p.get("deathYear"), p.get("deathMonth"), p.get("deathDay")), "title", "死去"));
            } else if (p.get("deathMonth").isEmpty() && p.get("deathDay").isEmpty()) {
                events.add(obj("startdate", "today", "title", "現在"));
            }
            rows.add(obj("id", "familyTimeline-" + p.get("personId"), "title", (p.get("myojiKanji") + " " + p.get("namae")).trim(),
                    "sex", p.get("sex"), "kaimyo", p.get("kaimyo"), "events", events));
        }
        return rows;
    }

    static String date(String year, String month, String day) {
        return String.format("%04d-%02d-%02d", intOf(year), Math.max(1, intOf(month)), Math.max(1, intOf(day)));
    }

    static Res insertPerson(Req r, User u) {
        boolean undo = r.get("undo").equals("undo");
        Map<String, String> selected = null;
        if (!r.get("selectedPersonId").isEmpty()) {
            selected = person(r.get("selectedPersonId"));
            if (selected == null || ownerOf(selected) != u.id) return json(FAIL);
        }
        int id;
        if (undo) {
            Integer old = toInt(r.get("personId"));
            if (old == null || old <= 0 || persons.containsKey(old)) return json(FAIL);
            id = old;
            nextPersonId = Math.max(nextPersonId, id + 1);
        } else {
            id = nextPersonId++;
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("personId", Integer.toString(id));
        p.put("createdUserId", Integer.toString(u.id));
        p.put("ownFlg", r.get("own").equals("1") ? "1" : "0");
        p.put("x", "0");
        p.put("y", "0");
        p.put("image1", "");
        p.put("image3", "");
        p.put("kamonId", "");
        setPersonFields(p, r);
        storeImages(p, r, "inputFile1", "inputFile3");
        persons.put(id, p);
        if (selected != null) {
            link(p, selected, r.get("relation"));
        }
        if (undo && toInt(r.get("x")) != null && toInt(r.get("y")) != null) {
            p.put("x", Integer.toString(toInt(r.get("x"))));
            p.put("y", Integer.toString(toInt(r.get("y"))));
        } else {
            place(p, selected, r.get("relation"), u.id);
        }
        return json(obj("personId", id));
    }

    static Res updatePerson(Req r, User u) {
        Map<String, String> p = person(r.get("personId"));
        if (p == null || ownerOf(p) != u.id) return json(FAIL);
        if (r.get("delFlg").equals("1")) {
            deletePerson(p);
            return json(obj("result", "deleted"));
        }
        setPersonFields(p, r);
        storeImages(p, r, "inputFileUpdate1", "inputFileUpdate3");
        return json(obj("result", "success"));
    }

    /** The fields insertPerson and updatePerson send, normalised to what the app reads back. */
    static void setPersonFields(Map<String, String> p, Req r) {
        for (String key : PERSON_TEXT) {
            p.put(key, r.get(key));
        }
        if (p.get("myojiKanji").isEmpty()) {
            p.put("myojiKanji", "不明");
        }
        p.put("sex", r.get("sex").equals("1") ? "1" : "0");
        p.put("birthYear", number(r.get("birthYear"), "1"));
        p.put("birthMonth", number(r.get("birthMonth"), "0"));
        p.put("birthDay", number(r.get("birthDay"), "0"));
        p.put("deathYear", number(r.get("deathYear"), ""));
        p.put("deathMonth", number(r.get("deathMonth"), ""));
        p.put("deathDay", number(r.get("deathDay"), ""));
        p.put("birthPrefecture", number(r.get("birthPrefecture"), "0"));
        p.put("privateFlg", r.get("private").equals("1") ? "1" : "0");
        p.put("adoptedFlg", r.get("adopted").equals("1") ? "1" : "0");
        p.put("memorialKind", number(r.get("memorialKind"), "0"));
        p.put("invisibleFlg", r.get("invisibleFlg").equals("0") ? "0" : "1");
        for (String key : PARENTS) {
            p.put(key, personRef(r.get(key), p.get("personId")));
        }
    }

    static void storeImages(Map<String, String> p, Req r, String part1, String part3) {
        if (r.get("image1Delete").equals("1")) {
            p.put("image1", "");
        }
        if (r.get("image3Delete").equals("1")) {
            p.put("image3", "");
        }
        String[][] parts = {{part1, "image1"}, {part3, "image3"}};
        for (String[] part : parts) {
            byte[] image = r.files.get(part[0]);
            if (image != null) {
                boolean png = image.length > 4 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
                String name = p.get("personId") + "_" + part[1] + "_" + (nextUpload++) + (png ? ".png" : ".jpg");
                uploads.put(name, image);
                p.put(part[1], name);
            }
        }
    }

    /** Links a new person to the selected one; relation is what the new person is to it. */
    static void link(Map<String, String> p, Map<String, String> selected, String relation) {
        String id = p.get("personId"), selectedId = selected.get("personId");
        switch (relation) {
            case "father", "mother", "realFather", "realMother" -> {
                selected.put(relation + "Id", id);
                String otherKey = switch (relation) {
                    case "father" -> "motherId";
                    case "mother" -> "fatherId";
                    case "realFather" -> "realMotherId";
                    default -> "realFatherId";
                };
                if (!selected.get(otherKey).isEmpty()) {
                    addSpouse(id, selected.get(otherKey));
                }
            }
            case "sibling" -> {
                for (String key : PARENTS) {
                    if (p.get(key).isEmpty()) {
                        p.put(key, selected.get(key));
                    }
                }
            }
            case "child" -> {
                boolean selectedIsMale = selected.get("sex").equals("0");
                String key = selectedIsMale ? "fatherId" : "motherId", otherKey = selectedIsMale ? "motherId" : "fatherId";
                if (p.get(key).isEmpty()) {
                    p.put(key, selectedId);
                }
                String spouse = firstSpouse(Integer.parseInt(selectedId));
                if (p.get(otherKey).isEmpty() && spouse != null) {
                    p.put(otherKey, spouse);
                }
            }
            case "spouse" -> addSpouse(id, selectedId);
            default -> {
            }
        }
    }

    /** The app sends no x/y for a new person: take the nearest free cell on the row its relation implies. */
    static void place(Map<String, String> p, Map<String, String> selected, String relation, int owner) {
        int x = 1, y = 1;
        if (selected != null) {
            x = intOf(selected.get("x"));
            y = intOf(selected.get("y"));
            switch (relation) {
                case "father", "realFather" -> y--;
                case "mother", "realMother" -> {
                    y--;
                    x++;
                }
                case "child" -> y++;
                default -> x++;
            }
        }
        if (y < 0) {
            // No row above the top one: move the whole tree down a row.
            for (Map<String, String> q : persons.values()) {
                if (ownerOf(q) == owner && q != p) {
                    q.put("y", Integer.toString(intOf(q.get("y")) + 1));
                }
            }
            y = 0;
        }
        Set<String> used = new HashSet<>();
        for (Map<String, String> q : persons.values()) {
            if (ownerOf(q) == owner && q != p) {
                used.add(q.get("x") + "," + q.get("y"));
            }
        }
        for (int d = 0; ; d++) {
            for (int cx : new int[]{x + d, x - d}) {
                if (cx >= 0 && !used.contains(cx + "," + y)) {
                    p.put("x", Integer.toString(cx));
                    p.put("y", Integer.toString(y));
                    return;
                }
            }
        }
    }

    static void deletePerson(Map<String, String> p) {
        int id = Integer.parseInt(p.get("personId"));
        persons.remove(id);
        for (Map<String, String> q : persons.values()) {
            for (String key : PARENTS) {
                if (q.get(key).equals(p.get("personId"))) {
                    q.put(key, "");
                }
            }
        }
        spouses.removeIf(pair -> pair[0] == id || pair[1] == id);
        personLinks.keySet().removeIf(key -> Arrays.asList(key.split("-")).contains(p.get("personId")));
    }

    /** Dialog 114 sets the selected person's parents and replaces its spouses; undo only adds. */
    static Res registPersonRelations(Req r, User u) {
        Map<String, String> p = person(r.get("selectedPersonId"));
        if (p == null || ownerOf(p) != u.id) return json(FAIL);
        boolean undo = r.get("undo").equals("undo");
        String id = p.get("personId");
        String[][] fields = {{"father", "fatherId"}, {"mother", "motherId"}, {"realFather", "realFatherId"}, {"realMother", "realMotherId"}};
        for (String[] field : fields) {
            String ref = personRef(r.get(field[0]), id);
            if (!undo || !ref.isEmpty()) {
                p.put(field[1], ref);
            }
        }
        int n = Integer.parseInt(id);
        if (!undo) {
            spouses.removeIf(pair -> pair[0] == n || pair[1] == n);
        }
        for (String spouse : r.get("spouse").split(",")) {
            String ref = personRef(spouse.trim(), id);
            if (!ref.isEmpty()) {
                addSpouse(id, ref);
            }
        }
        return json(obj("result", "success"));
    }

    /** json = [{"personId":"…","x":"…","y":"…"}, …] with every person of the tree. */
    static Res insertPositions(Req r, User u) {
        String list = r.get("json").trim();
        if (!list.startsWith("[") || !list.endsWith("]")) return json(FAIL);
        Pattern field = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"?(-?\\d+)\"?");
        int moved = 0;
        Matcher object = Pattern.compile("\\{[^{}]*\\}").matcher(list);
        while (object.find()) {
            Map<String, String> values = new HashMap<>();
            for (Matcher m = field.matcher(object.group()); m.find(); ) {
                values.put(m.group(1), m.group(2));
            }
            Map<String, String> p = person(values.get("personId"));
            Integer x = toInt(values.get("x")), y = toInt(values.get("y"));
            if (p != null && ownerOf(p) == u.id && x != null && y != null) {
                p.put("x", x.toString());
                p.put("y", y.toString());
                moved++;
            }
        }
        return json(obj("result", "success", "count", moved));
    }

    /** stateFlg 1 (続柄解除) removes every relation between the two; other flags are recorded. */
    static Res updatePersonLink(Req r, User u) {
        Map<String, String> from = person(r.get("fromPersonId")), to = person(r.get("toPersonId"));
        if (from == null || to == null || ownerOf(from) != u.id || ownerOf(to) != u.id || r.get("stateFlg").isEmpty()) {
            return json(FAIL);
        }
        String fromId = from.get("personId"), toId = to.get("personId");
        if (r.get("stateFlg").equals("1")) {
            for (String key : PARENTS) {
                if (from.get(key).equals(toId)) {
                    from.put(key, "");
                }
                if (to.get(key).equals(fromId)) {
                    to.put(key, "");
                }
            }
            int a = Integer.parseInt(fromId), b = Integer.parseInt(toId);
            spouses.removeIf(pair -> (pair[0] == a && pair[1] == b) || (pair[0] == b && pair[1] == a));
            personLinks.remove(fromId + "-" + toId);
        } else {
            personLinks.put(fromId + "-" + toId, r.get("stateFlg"));
        }
        return json(obj("result", "success"));
    }

    /** A reference to an existing person other than self, or "" (the app sends "" or 0 for none). */
    static String personRef(String value, String self) {
        Integer n = toInt(value);
        return n == null || !persons.containsKey(n) || n.toString().equals(self) ? "" : n.toString();
    }

    /** Spouse pairs are stored husband first (sex "0"). */
    static void addSpouse(String a, String b) {
        int x = Integer.parseInt(a), y = Integer.parseInt(b);
        for (int[] pair : spouses) {
            if ((pair[0] == x && pair[1] == y) || (pair[0] == y && pair[1] == x)) return;
        }
        boolean swap = persons.get(x).get("sex").equals("1") && persons.get(y).get("sex").equals("0");
        spouses.add(swap ? new int[]{y, x} : new int[]{x, y});
    }

    static String firstSpouse(int id) {
        for (int[] pair : spouses) {
            if (pair[0] == id) return Integer.toString(pair[1]);
            if (pair[1] == id) return Integer.toString(pair[0]);
        }
        return null;
    }

    // ---- other hosts -----------------------------------------------------------------------

    static Res pushRegist(Req r) {
        if (r.get("regId").isEmpty()) return text("fail");
        pushIds.add(r.get("appName") + ":" + r.get("regId"));
        return text("success");
    }

    static Res unregist(Req r) throws IOException {
        User u = auth(r.get("email"), r.get("hashedPassword"));
        if (u == null) return html(template("userUnregistFail.htm", Map.of()));
        String confirm = "userUnregistCompleted.htm?email=" + encode(r.get("email")) + "&hashedPassword="
                + encode(r.get("hashedPassword")) + "&app=" + encode(r.get("app"));
        return html(template("userUnregist.htm", Map.of("nickname", escape(u.f.get("nickname")), "confirmUrl", escape(confirm))));
    }

    static Res unregistCompleted(Req r) throws IOException {
        User u = auth(r.get("email"), r.get("hashedPassword"));
        if (u == null) return html(template("userUnregistFail.htm", Map.of()));
        for (Map<String, String> p : new ArrayList<>(persons.values())) {
            if (ownerOf(p) == u.id) {
                deletePerson(p);
            }
        }
        sessions.values().removeIf(id -> id == u.id);
        users.remove(u.id);
        return html(template("userUnregistCompleted.htm", Map.of()));
    }

    /** 神社 (JBKIND 1) / 寺 (2) search, 50 a page; neither kind ticked means both. */
    static Res jbSearch(Req r) {
        Integer page = toInt(r.get("page"));
        if (page == null || page < 1) return text("fail");
        String keyword = r.get("keyword").trim();
        boolean jinja = r.get("jinja").equals("true"), otera = r.get("otera").equals("true");
        boolean autograph = r.get("autograph").equals("true");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> jb : temples) {
            boolean kindOk = (!jinja && !otera) || (jinja && jb.get("JBKIND").equals("1")) || (otera && jb.get("JBKIND").equals("2"));
            boolean keywordOk = jb.get("JBNAME").contains(keyword) || jb.get("ADDRESS").contains(keyword);
            if (kindOk && keywordOk && (!autograph || jb.get("AUTOGRAPH").equals("1"))) {
                hits.add(jb);
            }
        }
        return json(obj("list", page(hits, page)));
    }

    static Res jbDetail(Req r) {
        for (Map<String, String> jb : temples) {
            if (jb.get("JBID").equals(r.get("jbId"))) {
                return json(obj("jbId", jb.get("JBID"), "jbName", jb.get("JBNAME")));
            }
        }
        return text("fail");
    }

    /** Crest search, 50 a page; genre 0 = all, 1-7 = 植物/動物/自然/建物/家具・道具/文字/文様. */
    static Res kamonSearch(Req r) {
        Integer page = toInt(r.get("page"));
        if (page == null || page < 1) return text("fail");
        String keyword = r.get("keyword").trim(), genre = r.get("genre");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> crest : crests) {
            boolean genreOk = genre.isEmpty() || genre.equals("0") || crest.get("genre").equals(genre);
            if (genreOk && (crest.get("KAMONNAME").contains(keyword) || crest.get("FAMOUS").contains(keyword))) {
                hits.add(crestOut(crest));
            }
        }
        if (hits.isEmpty()) return text("fail"); // the app shows its not-found dialog only for fail
        return json(obj("list", page(hits, page)));
    }

    static Res kamonDetail(Req r) {
        for (Map<String, String> crest : crests) {
            if (crest.get("KAMONID").equals(r.get("kamonId"))) return json(crestOut(crest));
        }
        return text("fail");
    }

    static Map<String, String> crestOut(Map<String, String> crest) {
        Map<String, String> out = new LinkedHashMap<>(crest);
        out.remove("genre");
        return out;
    }

    static <T> List<T> page(List<T> hits, int page) {
        int from = Math.min(hits.size(), (page - 1) * PAGE_SIZE);
        return hits.subList(from, Math.min(hits.size(), from + PAGE_SIZE));
    }

    // ---- helpers ---------------------------------------------------------------------------

    static User findUser(String email) {
        for (User u : users.values()) {
            if (u.f.get("email").equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    static User auth(String email, String hash) {
        User u = findUser(email);
        return u != null && !hash.isEmpty() && u.f.get("hash").equals(hash) ? u : null;
    }

    /** Keeps the caller's session if it is this user's, otherwise starts one; sent as Set-Cookie. */
    static String session(Req r, User u) {
        String id = r.cookies.get("JSESSIONID");
        if (id == null || !Integer.valueOf(u.id).equals(sessions.get(id))) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            sessions.put(id, u.id);
        }
        return id;
    }

    static Integer toInt(String s) {
        return s != null && s.trim().matches("-?\\d{1,9}") ? Integer.valueOf(s.trim()) : null;
    }

    static int intOf(String s) {
        Integer n = toInt(s);
        return n == null ? 0 : n;
    }

    /** Digits as a plain integer string ("05" -> "5"), anything else -> fallback. */
    static String number(String s, String fallback) {
        Integer n = toInt(s);
        return n == null || n < 0 ? fallback : n.toString();
    }

    static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String template(String name, Map<String, String> values) throws IOException {
        String text = Files.readString(data.resolve("templates").resolve(name));
        for (Map.Entry<String, String> e : values.entrySet()) {
            text = text.replace("${" + e.getKey() + "}", e.getValue());
        }
        return text;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static <V> Map<String, V> obj(Object... keysAndValues) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            @SuppressWarnings("unchecked") V v = (V) keysAndValues[i + 1];
            m.put((String) keysAndValues[i], v);
        }
        return m;
    }

    static String toJson(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map<?, ?> m) {
            sb.append('{');
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(toJson(e.getKey().toString())).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof Collection<?> c) {
            sb.append('[');
            for (Object e : c) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(toJson(e));
            }
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char ch : o.toString().toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> {
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
                }
            }
        }
        return sb.append('"').toString();
    }
}
