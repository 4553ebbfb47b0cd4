/*
 * Loads the seed once, then answers every request through handle, which picks a route by path in a
 * fixed order: /apis, then newscs pages, then stored avatars, then generated installers, then any
 * image extension, and otherwise 404. API calls and page builds run under the server's own lock,
 * so in-memory maps, counters and seed objects change one request at a time. Each API reply is a
 * map with result 1 or 0 and msg, plus fields for that call. Installer bodies come from seeded
 * random bytes, so repeated and resumed downloads of one path get the same content.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrinor.shouyouhelper.util.ProtocolCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * 应用内容服务器的小型替身，供启动命令和测试使用。
 * 监听 127.0.0.1，JVM 的 http.proxyHost/http.proxyPort 把应用的所有 http 请求转到这里，
 * 按路径分发：/apis 处理 10000-10023 协议（data 用应用自己的 ProtocolCodec 编解码），
 * 其余路径提供资讯页、图片、游戏安装包（支持 Range）、升级包和头像。
 * 数据来自 stubs/server/data/seed.json，运行期间的修改只保存在内存中。
 */
public class ContentServer implements HttpHandler {

    static final String SEED = "stubs/server/data/seed.json";
    static final int APK_SIZE = 200 * 1024;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Seed store;
    private final long startTime = System.currentTimeMillis();
    private final Random random = new Random();

    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    private final Map<String, Integer> searchCounts = new HashMap<String, Integer>();
    private final Set<String> likes = new HashSet<String>();
    private final Set<String> devices = new HashSet<String>();
    private final List<String[]> feedbacks = new ArrayList<String[]>();
    private final List<Review> reviews = new ArrayList<Review>();
    private int nextReviewId = 1;
    private int nextUserId = 2001;

    // ---------- 种子数据 ----------

    static class Seed {
        String gameHost;
        String infoHost;
        Update update;
        List<IdName> gametypes;
        List<IdName> categories;
        List<Game> games;
        List<Article> articles;
        List<Banner> banners;
        List<String> hotwords;
        List<User> users;
    }

    static class Update {
        String version;
        String filepath;
        String updatelog;
        int updatetype;
    }

    static class IdName {
        int id;
        String name;
    }

    static class Game {
        int id;
        String name;
        String dir;
        int gametype;
        String size;
        String summary;
        String subsummary;
        String images;
        String appname;
        int isdown;
        int daysAgo;
        int[] categories;
        String content;
    }

    static class Article {
        int id;
        int game;
        int infotype;
        String title;
        String summary;
        String image;
        double hoursAgo;
        int hot;
        int num;
        int top;
        String[] pics;
        String text;
        int likes;
        long addtime;
    }

    static class Banner {
        int article;
        String image;
    }

    static class User {
        String id;
        String mobile;
        String password;
        String nickname;
        String icon;
    }

    static class Review {
        int id;
        int infoid;
        int pid;
        String userid;
        String nickname;
        String icon;
        String content;
        long addtime;
    }

    private ContentServer(Seed seed, HttpServer server) {
        this.store = seed;
        this.server = server;
        for (Article a : store.articles) {
            a.addtime = startTime - (long) (a.hoursAgo * 3600000L);
        }
    }

    public static ContentServer start() throws IOException {
        return start(0);
    }

    static ContentServer start(int port) throws IOException {
        Seed seed;
        Reader reader = new InputStreamReader(openSeed(), StandardCharsets.UTF_8);
        try {
            seed = new Gson().fromJson(reader, Seed.class);
        } finally {
            reader.close();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentServer cs = new ContentServer(seed, http);
        http.createContext("/", cs);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ContentServer");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return cs;
    }

    private static InputStream openSeed() throws IOException {
        // 先找工作目录下的文件，再找类路径上的 seed.json
        File file = new File(SEED);
        if (file.exists()) {
            return new FileInputStream(file);
        }
        InputStream in = ContentServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed not found: " + SEED);
        }
        return in;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * 测试用：某手机号最近一次下发的验证码，没有时为 null。
     */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ContentServer on 127.0.0.1:" + cs.port());
        Thread.currentThread().join();
    }

    // ---------- HTTP 分发 ----------

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            Matcher page = Pattern.compile("/newscs_(\\d+)\\.html").matcher(path);
            byte[] avatar;
            synchronized (this) {
                avatar = avatars.get(path);
            }
            byte[] apk = findApk(path);
            if (path.equals("/apis")) {
                handleApi(ex);
            } else if (page.matches()) {
                handlePage(ex, Integer.parseInt(page.group(1)));
            } else if (avatar != null) {
                send(ex, 200, "image/png", avatar);
            } else if (apk != null) {
                sendFile(ex, apk);
            } else if (path.matches(".*\\.(jpg|jpeg|png|gif)$")) {
                send(ex, 200, "image/png", image(path));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // 客户端提前断开（如暂停下载），无需处理
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * 游戏安装包和升级包：固定大小的确定性字节，支持 "Range: bytes=N-"。
     */
    private void sendFile(HttpExchange ex, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.trim().startsWith("bytes=")) {
            String spec = range.trim().substring(6);
            from = Integer.parseInt(spec.substring(0, spec.indexOf('-')).trim());
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from >= data.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        OutputStream out = ex.getResponseBody();
        out.write(data, from, data.length - from);
        out.close();
    }

    private byte[] findApk(String path) {
        for (Game g : store.games) {
            if (g.appname != null && !g.appname.isEmpty() && path.equals(g.dir + g.appname)) {
                return bytes(g.id, APK_SIZE);
            }
        }
        String file = store.update.filepath;
        if (path.equals(file.substring(file.indexOf('/')))) {
            return bytes(store.update.version.hashCode(), APK_SIZE + 100 * 1024);
        }
        return null;
    }

    /**
     * Installer bodies here are not real packages. A Random seeded with the game id, or with the
     * hash of the update version, fills the buffer, and only the first two bytes are set to the
     * zip signature. The same path therefore always yields the same bytes, which lets a resumed
     * Range download line up with what came before.
     */
    private static byte[] bytes(int seed, int size) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        data[0] = 'P';
        data[1] = 'K';
        return data;
    }

    /**
     * 任意图片路径：一张由路径决定颜色的小纯色 PNG。
     */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------- /apis ----------

    private void handleApi(HttpExchange ex) throws IOException {
        String data = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("data=")) {
                    data = pair.substring(5);
                }
            }
        }
        Map<String, Object> reply;
        if (data == null) {
            reply = fail("缺少参数");
        } else {
            JsonObject req = JsonParser.parseString(ProtocolCodec.decode(data)).getAsJsonObject();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                reply = dispatch(req, ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
        }
        send(ex, 200, "text/plain; charset=utf-8",
                ProtocolCodec.encode(gson.toJson(reply)).getBytes(StandardCharsets.US_ASCII));
    }

    private Map<String, Object> dispatch(JsonObject req, String contentType, byte[] body) {
        int protocol = num(req, "protocol", 0);
        switch (protocol) {
            case 10000: return deviceInfo(req);
            case 10001: return update(req);
            case 10002: return gameTypes(req);
            case 10005: return infoList(req);
            case 10006: return imageSet(req);
            case 10007: return banners(req);
            case 10011: return hotWords(req);
            case 10012: return smsCode(req);
            case 10013: return register(req);
            case 10014: return login(req);
            case 10015: return search(req);
            case 10016: return resetPassword(req);
            case 10017: return categories(req);
            case 10018: return gameDetail(req);
            case 10019: return feedback(req);
            case 10020: return uploadAvatar(req, contentType, body);
            case 10021: return nickname(req);
            case 10022: return like(req);
            case 10023: return comment(req);
            default: return fail("未知协议");
        }
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
            return def;
        }
        return Integer.parseInt(e.getAsString().trim());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 1);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", 0);
        m.put("msg", msg);
        return m;
    }

    /**
     * 按 page/rows 取一页，total 为总页数。
     */
    private static <T> Map<String, Object> paged(JsonObject req, List<T> all, int defRows, List<Object> out) {
        int rows = Math.max(1, num(req, "rows", defRows));
        int page = Math.max(1, num(req, "page", 1));
        int from = Math.min(all.size(), (page - 1) * rows);
        out.addAll(all.subList(from, Math.min(all.size(), from + rows)));
        Map<String, Object> m = ok("成功");
        m.put("page", page);
        m.put("total", (all.size() + rows - 1) / rows);
        return m;
    }

    private Game game(int id) {
        for (Game g : store.games) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private Article article(int id) {
        for (Article a : store.articles) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private User user(String mobile) {
        for (User u : store.users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> deviceInfo(JsonObject req) {
        String id = str(req, "deviceid");
        if (id.isEmpty()) {
            return fail("设备信息不完整");
        }
        devices.add(id);
        return ok("成功");
    }

    private Map<String, Object> update(JsonObject req) {
        if (compareVersion(str(req, "version"), store.update.version) >= 0) {
            return fail("已是最新版本");
        }
        Map<String, Object> m = ok("发现新版本 " + store.update.version);
        m.put("filepath", store.update.filepath);
        m.put("updatelog", store.update.updatelog);
        m.put("updatetype", store.update.updatetype);
        return m;
    }

    /**
     * 按点分数字比较版本号，缺少或非数字的部分按 0 算。
     */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? digits(x[i]) : 0;
            int q = i < y.length ? digits(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int digits(String s) {
        String d = s.replaceAll("\\D.*$", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private Map<String, Object> gameTypes(JsonObject req) {
        List<Object> datas = new ArrayList<Object>();
        Map<String, Object> m = paged(req, store.gametypes, 30, datas);
        m.put("datas", datas);
        return m;
    }

    private Map<String, Object> infoList(JsonObject req) {
        int game = num(req, "game", 0);
        int infotype = num(req, "infotype", 0);
        List<Article> list = new ArrayList<Article>();
        for (Article a : store.articles) {
            if ((game == 0 || a.game == game) && (infotype == 0 || a.infotype == infotype)) {
                list.add(a);
            }
        }
        Collections.sort(list, order(str(req, "type")));
        List<Object> page = new ArrayList<Object>();
        Map<String, Object> m = paged(req, list, 12, page);
        List<Object> datas = new ArrayList<Object>();
        for (Object o : page) {
            Article a = (Article) o;
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("id", a.id);
            d.put("game", a.game);
            d.put("addtime", a.addtime);
            d.put("title", a.title);
            d.put("summary", a.summary);
            d.put("images", a.image);
            d.put("hot", a.hot);
            d.put("num", a.num);
            d.put("infotype", a.infotype);
            datas.add(d);
        }
        m.put("host", store.infoHost);
        m.put("datas", datas);
        return m;
    }

    /**
     * addtime 新的在前；hot 热门在前再按阅读数；first 置顶在前再按时间；
     * recom 按阅读数除以发布小时数的热度。
     */
    private Comparator<Article> order(String type) {
        final Comparator<Article> newest = (a, b) -> Long.compare(b.addtime, a.addtime);
        if ("hot".equals(type)) {
            return (a, b) -> a.hot != b.hot ? b.hot - a.hot
                    : a.num != b.num ? b.num - a.num : newest.compare(a, b);
        }
        if ("first".equals(type)) {
            return (a, b) -> a.top != b.top ? b.top - a.top : newest.compare(a, b);
        }
        if ("recom".equals(type)) {
            final long now = System.currentTimeMillis();
            return (a, b) -> Double.compare(score(b, now), score(a, now));
        }
        return newest;
    }

    private static double score(Article a, long now) {
        return (a.num + a.likes * 10) / ((now - a.addtime) / 3600000.0 + 2);
    }

    private Map<String, Object> imageSet(JsonObject req) {
        Article a = article(num(req, "id", 0));
        if (a == null) {
            return fail("图集不存在");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", a.id);
        d.put("content", a.pics == null ? new String[0] : a.pics);
        Map<String, Object> m = ok("成功");
        m.put("host", store.infoHost);
        m.put("datas", d);
        return m;
    }

    private Map<String, Object> banners(JsonObject req) {
        List<Object> page = new ArrayList<Object>();
        Map<String, Object> m = paged(req, store.banners, 4, page);
        List<Object> datas = new ArrayList<Object>();
        for (Object o : page) {
            Banner b = (Banner) o;
            Article a = article(b.article);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("id", a.id);
            d.put("title", a.title);
            d.put("images", b.image);
            d.put("summary", a.summary);
            datas.add(d);
        }
        m.put("host", store.infoHost);
        m.put("datas", datas);
        return m;
    }

    /**
     * 热词按被搜索的次数排序，次数相同保持种子顺序。
     */
    private Map<String, Object> hotWords(JsonObject req) {
        List<String> words = new ArrayList<String>(store.hotwords);
        Collections.sort(words, (a, b) -> count(b) - count(a));
        List<Object> page = new ArrayList<Object>();
        Map<String, Object> m = paged(req, words, 9, page);
        List<Object> datas = new ArrayList<Object>();
        for (Object w : page) {
            datas.add(Collections.singletonMap("name", w));
        }
        m.put("datas", datas);
        return m;
    }

    private int count(String word) {
        Integer n = searchCounts.get(word);
        return n == null ? 0 : n;
    }

    private Map<String, Object> search(JsonObject req) {
        String keyword = str(req, "keyword").toLowerCase();
        if (!keyword.isEmpty()) {
            searchCounts.put(keyword, count(keyword) + 1);
        }
        List<Game> list = new ArrayList<Game>();
        for (Game g : store.games) {
            if (g.name.toLowerCase().contains(keyword)) {
                list.add(g);
            }
        }
        if (!keyword.isEmpty() && list.isEmpty()) {
            return fail("没有找到相关游戏");
        }
        List<Object> page = new ArrayList<Object>();
        Map<String, Object> m = paged(req, list, 18, page);
        List<Object> datas = new ArrayList<Object>();
        for (Object o : page) {
            Game g = (Game) o;
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("id", g.id);
            d.put("addtime", startTime - g.daysAgo * 86400000L);
            d.put("title", g.name);
            d.put("dir", g.dir);
            d.put("name", g.name);
            d.put("subsummary", g.subsummary);
            d.put("summary", g.summary);
            datas.add(d);
        }
        m.put("host", store.gameHost);
        m.put("datas", datas);
        return m;
    }

    private Map<String, Object> categories(JsonObject req) {
        Game g = game(num(req, "game", 0));
        if (g == null) {
            return fail("游戏不存在");
        }
        List<Object> datas = new ArrayList<Object>();
        for (int id : g.categories) {
            for (IdName c : store.categories) {
                if (c.id == id) {
                    datas.add(c);
                }
            }
        }
        Map<String, Object> m = ok("成功");
        m.put("datas", datas);
        return m;
    }

    private Map<String, Object> gameDetail(JsonObject req) {
        Game g = game(num(req, "game", 0));
        if (g == null) {
            return fail("游戏不存在");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", g.id);
        d.put("gametype", g.gametype);
        d.put("appname", g.appname);
        d.put("dir", g.dir);
        d.put("size", g.size);
        d.put("images", g.images);
        d.put("name", g.name);
        d.put("content", g.content);
        d.put("isdown", g.isdown);
        Map<String, Object> m = ok("成功");
        m.put("host", store.gameHost);
        m.put("datas", d);
        return m;
    }

    // ---------- 账号 ----------

    private Map<String, Object> smsCode(JsonObject req) {
        String mobile = str(req, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // 短信网络的替身：下发的验证码打印在标准输出上
        System.out.println("SMS " + mobile + " " + code);
        return ok("验证码已发送");
    }

    private String checkCode(JsonObject req) {
        String mobile = str(req, "mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(str(req, "random"))) {
            return "验证码错误";
        }
        if (str(req, "password").isEmpty()) {
            return "密码不能为空";
        }
        return null;
    }

    private Map<String, Object> register(JsonObject req) {
        String mobile = str(req, "mobile");
        if (user(mobile) != null) {
            return fail("该手机号已注册");
        }
        String error = checkCode(req);
        if (error != null) {
            return fail(error);
        }
        smsCodes.remove(mobile);
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.password = str(req, "password");
        u.nickname = "玩家" + mobile.substring(mobile.length() - 4);
        u.icon = "";
        store.users.add(u);
        return ok("注册成功");
    }

    private Map<String, Object> resetPassword(JsonObject req) {
        String mobile = str(req, "mobile");
        User u = user(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        String error = checkCode(req);
        if (error != null) {
            return fail(error);
        }
        smsCodes.remove(mobile);
        u.password = str(req, "password");
        return ok("密码修改成功");
    }

    private Map<String, Object> login(JsonObject req) {
        User u = user(str(req, "mobile"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!u.password.equals(str(req, "password"))) {
            return fail("密码错误");
        }
        Map<String, Object> m = ok("登录成功");
        m.put("id", u.id);
        m.put("icon", u.icon);
        m.put("nickname", u.nickname);
        return m;
    }

    private Map<String, Object> nickname(JsonObject req) {
        User u = user(str(req, "mobile"));
        String name = str(req, "nickname");
        if (u == null) {
            return fail("用户不存在");
        }
        if (name.isEmpty()) {
            return fail("昵称不能为空");
        }
        u.nickname = name;
        return ok("修改成功");
    }

    private Map<String, Object> feedback(JsonObject req) {
        String content = str(req, "content");
        if (content.isEmpty()) {
            return fail("反馈内容不能为空");
        }
        feedbacks.add(new String[] {str(req, "deviceid"), str(req, "mobile"), content});
        return ok("感谢您的反馈");
    }

    /**
     * 头像上传：multipart 中名为 Filedata 的部分存下来，之后在返回的路径上提供。
     */
    private Map<String, Object> uploadAvatar(JsonObject req, String contentType, byte[] body) {
        User u = user(str(req, "mobile"));
        if (u == null) {
            return fail("用户不存在");
        }
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return fail("上传格式错误");
        }
        byte[] file = filePart(body, "--" + contentType.substring(b + 9).trim());
        if (file == null || file.length == 0) {
            return fail("没有收到图片");
        }
        u.icon = "/uploads/avatar/" + u.mobile + "_" + (avatars.size() + 1) + ".png";
        avatars.put(u.icon, file);
        Map<String, Object> m = ok("上传成功");
        m.put("icon", u.icon);
        return m;
    }

    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"Filedata\"");
        if (part < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", part);
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) {
            return null;
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------- 点赞与评论 ----------

    private Map<String, Object> like(JsonObject req) {
        Article a = article(num(req, "infoid", 0));
        if (a == null) {
            return fail("资讯不存在");
        }
        if (!likes.add(str(req, "deviceid") + "/" + a.id)) {
            return fail("您已经赞过了");
        }
        a.likes++;
        return ok("点赞成功");
    }

    private Map<String, Object> comment(JsonObject req) {
        Article a = article(num(req, "infoid", 0));
        int pid = num(req, "pid", 0);
        String content = str(req, "content");
        User author = null;
        for (User u : store.users) {
            if (u.id.equals(str(req, "userid"))) {
                author = u;
            }
        }
        if (author == null) {
            return fail("请先登录");
        }
        if (a == null) {
            return fail("资讯不存在");
        }
        if (content.isEmpty()) {
            return fail("评论内容不能为空");
        }
        if (pid != 0 && review(pid, a.id) == null) {
            return fail("回复的评论不存在");
        }
        Review r = new Review();
        r.id = nextReviewId++;
        r.infoid = a.id;
        r.pid = pid;
        r.userid = author.id;
        r.nickname = author.nickname;
        r.icon = author.icon;
        r.content = content;
        r.addtime = System.currentTimeMillis();
        reviews.add(r);
        Map<String, Object> m = ok("评论成功");
        m.put("reviewid", r.id);
        return m;
    }

    private Review review(int id, int infoid) {
        for (Review r : reviews) {
            if (r.id == id && r.infoid == infoid) {
                return r;
            }
        }
        return null;
    }

    // ---------- 资讯页面 ----------

    private void handlePage(HttpExchange ex, int id) throws IOException {
        StringBuilder html = new StringBuilder();
        synchronized (this) {
            Article a = article(id);
            if (a == null) {
                send(ex, 404, "text/html; charset=utf-8", "<html><body>资讯不存在</body></html>"
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            a.num++;
            html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                    .append("<meta name=\"viewport\" content=\"width=device-width\">")
                    .append("<title>").append(esc(a.title)).append("</title></head><body>")
                    .append("<h3 id=\"title\">").append(esc(a.title)).append("</h3>")
                    .append("<p class=\"summary\">").append(esc(a.summary)).append("</p>")
                    .append("<p>").append(esc(a.text)).append("</p>");
            String[] pics = a.pics != null ? a.pics : a.image == null || a.image.isEmpty()
                    ? new String[0] : new String[] {a.image};
            for (String p : pics) {
                html.append("<img style=\"width:100%\" src=\"http://")
                        .append(store.infoHost).append(esc(p)).append("\">");
            }
            html.append("<p>阅读 ").append(a.num).append(" · <a href=\"javascript:like()\">赞 <span id=\"zan\">")
                    .append(a.likes).append("</span></a></p><div id=\"reviews\"></div>")
                    .append("<script>")
                    .append("function addreview(json){var r=typeof json=='string'?JSON.parse(json):json;")
                    .append("var d=document.createElement('div');d.className='review';")
                    .append("d.textContent=r.nickname+(r.status==1?' 回复':'')+'：'+r.content;")
                    .append("d.onclick=function(){if(window.localService)localService.replyToUser(")
                    .append("JSON.stringify({reviewid:r.reviewid,nickname:r.nickname}));};")
                    .append("document.getElementById('reviews').appendChild(d);}")
                    .append("function upzan(){var z=document.getElementById('zan');")
                    .append("z.textContent=parseInt(z.textContent)+1;z.parentNode.className='liked';}")
                    .append("function like(){if(window.localService&&!localService.isLikeClicked())")
                    .append("localService.likeClicked();}");
            for (Review r : reviews) {
                if (r.infoid == id) {
                    Map<String, Object> d = new LinkedHashMap<String, Object>();
                    d.put("reviewid", r.pid != 0 ? r.pid : r.id);
                    d.put("userid", r.userid);
                    d.put("nickname", r.nickname);
                    d.put("icon", r.icon);
                    d.put("addtime", String.valueOf(r.addtime));
                    d.put("status", r.pid != 0 ? 1 : 0);
                    d.put("content", r.content);
                    html.append("addreview(").append(gson.toJson(d)).append(");");
                }
            }
            html.append("</script></body></html>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }
}
