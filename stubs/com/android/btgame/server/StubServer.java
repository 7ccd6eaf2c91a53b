/*
 * Stand-in for the app's backend server, which can't be had here. A small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every endpoint net.ApiClient calls, computing each answer
 * from the catalogue data file beside it (catalogue.json): module lists, categories, ranks,
 * subjects, labels, search, game briefs, emulator plugins, the app config, accounts (kept in
 * memory), feedback, statistics events, and small download files it makes on the fly.
 *
 * Run: java com.android.btgame.server.StubServer [port]   (default port 8089)
 * Tests: int port = StubServer.start(0); ... StubServer.stop();
 */
package com.android.btgame.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    private static final String CATALOGUE = "com/android/btgame/server/catalogue.json";
    private static HttpServer server;

    private final JSONObject catalogue;
    private final int pageSize;
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> nicknames = new ConcurrentHashMap<>();
    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private int nextUid = 1000;

    private static StubServer current;

    StubServer(JSONObject catalogue) {
        this.catalogue = catalogue;
        this.pageSize = catalogue.getIntValue("pageSize");
        for (Object o : catalogue.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            accounts.put(a.getString("phone"), a);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in backend on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/");
    }

    /** Starts the server on the port (0: any free one) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        current = new StubServer(loadCatalogue());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                current.handle(ex);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The statistics events received so far (each a form map). */
    public static List<Map<String, String>> events() {
        return current.events;
    }

    /** The verify code last sent to a phone (the stand-in sends no SMS; it prints the code). */
    public static String codeFor(String phone) {
        return current.codes.get(phone);
    }

    /** Reads the catalogue from stubs/ under the working dir, else from the classpath. */
    static JSONObject loadCatalogue() throws IOException {
        File file = new File("stubs/" + CATALOGUE);
        byte[] bytes;
        if (file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        } else {
            InputStream in = StubServer.class.getClassLoader().getResourceAsStream(CATALOGUE);
            if (in == null) {
                throw new IOException("catalogue not found: " + CATALOGUE);
            }
            bytes = readAll(in);
        }
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("download/")) {
                sendBytes(ex, download(path.substring("download/".length())), "application/octet-stream");
                return;
            }
            if (path.startsWith("img/")) {
                sendBytes(ex, PNG, "image/png");
                return;
            }
            if (path.startsWith("h5/")) {
                String id = path.substring(3).replace(".html", "");
                JSONObject g = game(id);
                String title = g == null ? id : g.getString("name");
                sendBytes(ex, ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            if ("POST".equals(ex.getRequestMethod())) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(ex.getRequestBody());
                if (type != null && type.startsWith("multipart/")) {
                    q.putAll(parseMultipart(body, type.substring(type.indexOf("boundary=") + 9)));
                } else {
                    q.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
            }
            Object answer = answer(path, q, base);
            if (answer == NOT_FOUND) {
                sendBytes(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                sendBytes(ex, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendBytes(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static final Object NOT_FOUND = new Object();

    private Object answer(String path, Map<String, String> q, String base) {
        int page = intOf(q.get("page"), 1);
        switch (path) {
            case "module/info":
                return obj("data", modulesOf(q.get("page")));
            case "module/data":
                return moduleData(q.get("type"), q.get("list_id"), base);
            case "app/list":
                return dataList(locationGames(q.get("location"), q.get("list_id")), page, base);
            case "label/list": {
                List<JSONObject> games = trim(q.get("list_id")).isEmpty() ? taggedGames(q.get("title"))
                        : labelGames(q.get("list_id"));
                String catId = q.get("catid");
                if (catId != null && !catId.isEmpty()) {
                    games = filter(games, "categoryid", catId);
                }
                return dataList(games, page, base);
            }
            case "home/icons":
                return obj("data", withBase(catalogue.getJSONArray("homeIcons"), "logo", base));
            case "home/banner":
                return obj("ppt", apps(byIds(catalogue.getJSONArray("banners")), base));
            case "category/list":
                return categories(base);
            case "rank/columns": {
                JSONArray cols = new JSONArray();
                for (Object o : catalogue.getJSONArray("rankColumns")) {
                    JSONObject c = (JSONObject) o;
                    cols.add(obj("id", c.getString("id"), "title", c.getString("title")));
                }
                return obj("data", cols);
            }
            case "rank/list":
                return apps(page(ranked(categoryGames(q.get("catid")), "downloadcount"), page), base);
            case "rank/filter":
                return obj("list", apps(page(filterRank(q.get("cat"), q.get("sort")), page), base));
            case "subject/games":
                return obj("list", apps(page(byIds(subject(q.get("id")) == null ? new JSONArray()
                        : subject(q.get("id")).getJSONArray("games")), page), base));
            case "subject/list":
                return obj("list", subjectBeans(page(items("subjects"), page), base));
            case "subject/sublist": // a module's or home icon's topics ("type" 4 or 600, "cat" its list id): all, as the module shows
                return obj("slist", subjectBeans(page(items("subjects"), page), base));
            case "subject/info": {
                List<JSONObject> one = new ArrayList<>();
                if (subject(q.get("id")) != null) {
                    one.add(subject(q.get("id")));
                }
                return obj("slist", subjectBeans(one, base));
            }
            case "emu/hot":
                return emuHot(q.get("part"), page, base);
            case "emu/plugins": {
                JSONArray list = new JSONArray();
                for (Object o : catalogue.getJSONArray("plugins")) {
                    JSONObject p = (JSONObject) ((JSONObject) o).clone();
                    p.put("url", base + p.getString("url"));
                    list.add(p);
                }
                return obj("data", list);
            }
            case "search":
                return search(q.get("keyword"), "1".equals(q.get("tag")), page, base);
            case "search/recom":
                return recom(page, base);
            case "app/brief":
                return brief(q.get("id"), base);
            case "single/data":
                return single(q.get("id"), q.get("catid"), base);
            case "strategy/list":
                return strategies(q.get("id"), base);
            case "app/install":
            case "sync/submit":
                return status("1", "ok", "");
            case "sync/data":
                return status("1", "ok", "[]");
            case "user/id":
                return status("1", "ok", newUid());
            case "config":
                return config();
            case "user/code":
                return sendCode(q.get("phone"));
            case "user/bind":
                return bind(q.get("phone"), q.get("code"), q.get("uid"), q.get("password"));
            case "user/reset":
                return reset(q.get("phone"), q.get("code"), q.get("password"));
            case "user/login":
                return login(q.get("username"), q.get("password"));
            case "user/update":
                return update(q.get("value"), q.get("uid"));
            case "user/avatar":
                return trim(q.get("uid")).isEmpty() ? status("0", "上传失败", "") : status("1", "上传成功", "");
            case "feedback":
                return status("1", "提交成功，感谢反馈", "");
            case "stat":
                events.add(q);
                return status("1", "ok", "");
            default:
                return NOT_FOUND;
        }
    }

    // ---- catalogue views ----

    private JSONObject game(String id) {
        for (Object o : catalogue.getJSONArray("games")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private List<JSONObject> allGames() {
        return items("games");
    }

    private List<JSONObject> items(String key) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : catalogue.getJSONArray(key)) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private List<JSONObject> byIds(JSONArray ids) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : ids) {
            JSONObject g = game(String.valueOf(id));
            if (g != null) {
                list.add(g);
            }
        }
        return list;
    }

    private static List<JSONObject> filter(List<JSONObject> games, String key, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : games) {
            if (value.equals(g.getString(key))) {
                list.add(g);
            }
        }
        return list;
    }

    private static List<JSONObject> ranked(List<JSONObject> games, final String key) {
        List<JSONObject> list = new ArrayList<>(games);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(key), a.getLongValue(key));
            }
        });
        return list;
    }

    private <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, (page - 1) * pageSize);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private JSONArray modulesOf(String page) {
        JSONArray list = new JSONArray();
        JSONArray mods = catalogue.getJSONObject("modules").getJSONArray(page == null ? "1" : page);
        if (mods != null) {
            for (Object o : mods) {
                JSONObject m = (JSONObject) ((JSONObject) o).clone();
                m.remove("games");
                list.add(m);
            }
        }
        return list;
    }

    private JSONObject module(String id) {
        for (Object pageMods : catalogue.getJSONObject("modules").values()) {
            for (Object o : (JSONArray) pageMods) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private List<JSONObject> categoryGames(String catId) {
        if (catId == null || catId.isEmpty() || "-1".equals(catId) || "0".equals(catId)) {
            return allGames();
        }
        return filter(allGames(), "categoryid", catId);
    }

    private List<JSONObject> labelGames(String labelId) {
        for (Object o : catalogue.getJSONArray("labels")) {
            JSONObject l = (JSONObject) o;
            if (l.getString("id").equals(labelId)) {
                return byIds(l.getJSONArray("games"));
            }
        }
        return new ArrayList<>();
    }

    /** Games carrying a tag (a game's tag tapped: no label id, the tag as title). */
    private List<JSONObject> taggedGames(String tag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : allGames()) {
            if (java.util.Arrays.asList(g.getString("tagname").split(",")).contains(trim(tag))) {
                list.add(g);
            }
        }
        return list;
    }

    /** Location 100: a module's games; 300: a category's; 700: a label's; others: the catalogue's location list. */
    private List<JSONObject> locationGames(String location, String listId) {
        if ("100".equals(location)) {
            JSONObject m = module(listId);
            return m == null ? new ArrayList<JSONObject>() : byIds(m.getJSONArray("games"));
        }
        if ("300".equals(location)) {
            return ranked(categoryGames(listId), "downloadcount");
        }
        if ("700".equals(location)) {
            return labelGames(listId);
        }
        JSONArray ids = catalogue.getJSONObject("locations").getJSONArray(location);
        return ids == null ? new ArrayList<JSONObject>() : byIds(ids);
    }

    private JSONObject dataList(List<JSONObject> games, int page, String base) {
        List<JSONObject> part = page(games, page);
        return obj("data", apps(part, base), "isMore", games.size() > pageSize ? "1" : "0");
    }

    private JSONObject moduleData(String type, String listId, String base) {
        JSONObject m = module(listId);
        List<JSONObject> games = m == null ? new ArrayList<JSONObject>() : byIds(m.getJSONArray("games"));
        JSONObject bean = dataList(games, 1, base);
        if (m != null && m.containsKey("isMore")) {
            bean.put("isMore", m.getString("isMore"));
        }
        if ("4".equals(type)) {
            JSONArray slist = new JSONArray();
            for (Object o : catalogue.getJSONArray("subjects")) {
                JSONObject s = (JSONObject) o;
                slist.add(obj("id", s.getString("id"), "name", s.getString("name"), "logo", base + s.getString("logo")));
            }
            bean.put("slist", slist);
        } else if ("5".equals(type)) {
            JSONArray alist = new JSONArray();
            for (JSONObject g : games) {
                alist.add(obj("gid", g.getString("id"), "title", g.getString("name"), "logo", base + "img/ad" + g.getString("id") + ".png"));
            }
            bean.put("alist", alist);
        } else if ("6".equals(type)) {
            JSONArray klist = new JSONArray();
            for (Object o : catalogue.getJSONArray("labels")) {
                JSONObject l = (JSONObject) o;
                klist.add(obj("id", l.getString("id"), "title", l.getString("title"), "color", l.getString("color")));
            }
            bean.put("klist", klist);
        }
        return bean;
    }

    private JSONArray categories(String base) {
        JSONArray list = new JSONArray();
        for (Object o : catalogue.getJSONArray("categories")) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            List<JSONObject> games = ranked(categoryGames(c.getString("catid")), "downloadcount");
            JSONArray top = new JSONArray();
            for (JSONObject g : games.subList(0, Math.min(3, games.size()))) {
                top.add(obj("id", g.getString("id"), "title", g.getString("name"),
                        "thumb", base + "img/g" + g.getString("id") + ".png", "isEmu", String.valueOf("emu".equals(g.getString("type")))));
            }
            c.put("image", base + c.getString("image"));
            c.put("total", String.valueOf(games.size()));
            c.put("game", obj("data", top));
            list.add(c);
        }
        return list;
    }

    /** A rank column (its sort and game type) or, when cat is no column, a category with the given sort. */
    private List<JSONObject> filterRank(String catOrColumn, String sort) {
        for (Object o : catalogue.getJSONArray("rankColumns")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(catOrColumn)) {
                List<JSONObject> games = c.getString("type").isEmpty() ? allGames() : filter(allGames(), "type", c.getString("type"));
                return ranked(games, c.getString("sort"));
            }
        }
        return ranked(categoryGames(catOrColumn), "dateline".equals(sort) ? "dateline" : "downloadcount");
    }

    private JSONObject subject(String id) {
        for (Object o : catalogue.getJSONArray("subjects")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONArray subjectBeans(List<JSONObject> subjects, String base) {
        JSONArray list = new JSONArray();
        for (JSONObject s : subjects) {
            list.add(obj("id", s.getString("id"), "name", s.getString("name"), "summary", s.getString("summary"),
                    "logo", base + s.getString("logo"), "dateline", s.getString("dateline")));
        }
        return list;
    }

    private JSONObject emuHot(String part, int page, String base) {
        List<JSONObject> emu = ranked(filter(allGames(), "type", "emu"), "downloadcount");
        if ("they".equals(part)) {
            return obj("theylist", apps(emu.subList(0, Math.min(4, emu.size())), base));
        }
        if ("tips".equals(part)) {
            return obj("tipslist", apps(ranked(emu, "dateline").subList(0, Math.min(3, emu.size())), base));
        }
        if ("adv".equals(part)) {
            JSONArray adv = new JSONArray();
            for (JSONObject g : emu.subList(0, Math.min(2, emu.size()))) {
                adv.add(obj("id", g.getString("id"), "title", g.getString("name"), "logo", base + "img/ad" + g.getString("id") + ".png"));
            }
            return obj("advlist", adv);
        }
        return obj("downlist", apps(page(emu, page), base));
    }

    /** Games whose name, tags or summary hold the keyword (tags only when byTag); null past the last page. */
    private Object search(String keyword, boolean byTag, int page, String base) {
        String k = trim(keyword).toLowerCase();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject g : ranked(allGames(), "downloadcount")) {
            String text = byTag ? g.getString("tagname") : g.getString("name") + " " + g.getString("tagname") + " " + g.getString("briefsummary");
            if (!k.isEmpty() && text.toLowerCase().contains(k)) {
                hits.add(g);
            }
        }
        List<JSONObject> part = page(hits, page);
        if (part.isEmpty()) {
            return null;
        }
        return obj("count", hits.size(), "list", JSON.toJSONString(apps(part, base)));
    }

    private JSONObject recom(int page, String base) {
        List<JSONObject> hot = page(ranked(allGames(), "downloadcount"), page);
        JSONArray remen = new JSONArray();
        for (JSONObject g : hot.subList(0, Math.min(6, hot.size()))) {
            remen.add(obj("appid", g.getString("id"), "word", g.getString("name"),
                    "logo", base + "img/g" + g.getString("id") + ".png", "isEmu", String.valueOf("emu".equals(g.getString("type")))));
        }
        JSONArray searc = new JSONArray();
        for (Object w : catalogue.getJSONArray("hotWords")) {
            searc.add(obj("word", String.valueOf(w), "appid", ""));
        }
        return obj("remen", remen, "searc", searc);
    }

    private JSONObject brief(String id, String base) {
        JSONObject g = game(id);
        if (g == null) {
            return obj("list", null, "changshang", "[]");
        }
        List<JSONObject> same = new ArrayList<>();
        for (JSONObject o : filter(allGames(), "maker", g.getString("maker"))) {
            if (!o.getString("id").equals(id)) {
                same.add(o);
            }
        }
        return obj("list", JSON.toJSONString(app(g, base)), "changshang", JSON.toJSONString(apps(same, base)));
    }

    /** alist: the detail ad; rlist: other games of the category; qlist: the remaining games; klist: the labels. */
    private JSONObject single(String appId, String catId, String base) {
        List<JSONObject> same = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject g : ranked(allGames(), "downloadcount")) {
            if (g.getString("id").equals(appId)) {
                continue;
            }
            (g.getString("categoryid").equals(catId) ? same : others).add(g);
        }
        JSONObject bean = moduleData("6", null, base);
        bean.remove("data");
        bean.remove("isMore");
        bean.put("alist", apps(locationGames("500", null), base));
        bean.put("rlist", apps(same, base));
        bean.put("qlist", apps(others, base));
        return bean;
    }

    private JSONArray strategies(String appId, String base) {
        JSONArray list = new JSONArray();
        for (Object o : catalogue.getJSONArray("strategies")) {
            JSONObject s = (JSONObject) ((JSONObject) o).clone();
            if (s.getString("appid").equals(appId)) {
                s.put("logo", base + s.getString("logo"));
                list.add(s);
            }
        }
        return list;
    }

    /** The AppInfo record of a game, as the app reads it. */
    private JSONObject app(JSONObject g, String base) {
        String id = g.getString("id");
        String type = g.getString("type");
        JSONObject a = new JSONObject(true);
        for (String k : new String[]{"id", "name", "size", "downloadcount", "dateline", "tagname", "briefsummary",
                "summary", "specialtips", "exts", "sourceurl", "categoryid"}) {
            a.put(k, g.getString(k));
        }
        for (Object o : catalogue.getJSONArray("categories")) {
            if (((JSONObject) o).getString("catid").equals(g.getString("categoryid"))) {
                a.put("categoryname", ((JSONObject) o).getString("catname"));
            }
        }
        a.put("logo", base + "img/g" + id + ".png");
        a.put("adlogo", base + "img/ad" + id + ".png");
        a.put("thumb", base + "img/g" + id + ".png");
        StringBuilder shots = new StringBuilder();
        for (int i = 1; i <= g.getIntValue("screens"); i++) {
            shots.append(i > 1 ? "@@@" : "").append(base).append("img/shot").append(id).append('-').append(i).append(".png");
        }
        a.put("imgurl", shots.toString());
        StringBuilder kof = new StringBuilder();
        for (Object s : strategies(id, base)) {
            kof.append("<h3>").append(((JSONObject) s).getString("title")).append("</h3>").append(((JSONObject) s).getString("content"));
        }
        a.put("koflist", kof.length() == 0 ? null : kof.toString());
        a.put("isEmu", "emu".equals(type));
        a.put("ish5", "h5".equals(type));
        if ("emu".equals(type)) {
            for (Object o : catalogue.getJSONArray("plugins")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("name").equals(g.getString("moniqileixing"))) {
                    a.put("moniqileixing", p.getString("name"));
                    a.put("moniqibaoming", p.getString("baoming"));
                    a.put("moniqibanbenhao", p.getString("version"));
                    a.put("moniqiurl", base + p.getString("url"));
                }
            }
            a.put("downurl", base + "download/rom-" + g.getString("sourceurl") + ".zip");
        } else if ("h5".equals(type)) {
            a.put("downurl", base + "h5/" + id + ".html");
        } else {
            a.put("downurl", base + "download/" + id + ".apk");
        }
        return a;
    }

    private JSONArray apps(List<JSONObject> games, String base) {
        JSONArray list = new JSONArray();
        for (JSONObject g : games) {
            list.add(app(g, base));
        }
        return list;
    }

    private static JSONArray withBase(JSONArray items, String key, String base) {
        JSONArray list = new JSONArray();
        for (Object o : items) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            c.put(key, base + c.getString(key));
            list.add(c);
        }
        return list;
    }

    // ---- config and accounts ----

    private JSONObject config() {
        JSONObject c = catalogue.getJSONObject("config");
        return obj("today", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                "data", obj("SP", c.getJSONObject("SP").toJSONString(), "LXWM", c.getString("LXWM")));
    }

    private synchronized String newUid() {
        return String.valueOf(++nextUid);
    }

    private JSONObject sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in backend] verify code for " + phone + ": " + code);
        return status("1", "验证码已发送", "");
    }

    private JSONObject bind(String phone, String code, String uid, String password) {
        if (code == null || !code.equals(codes.get(phone))) {
            return status("0", "验证码错误", "");
        }
        codes.remove(phone);
        JSONObject a = obj("phone", phone, "password", password, "username", phone,
                "unionid", uid == null || uid.isEmpty() ? "u-" + phone : uid);
        accounts.put(phone, a);
        return status("1", "绑定成功", a.getString("unionid"));
    }

    private JSONObject reset(String phone, String code, String password) {
        JSONObject a = accounts.get(trim(phone));
        if (a == null) {
            return status("0", "账号不存在", "");
        }
        if (code == null || !code.equals(codes.get(phone))) {
            return status("0", "验证码错误", "");
        }
        codes.remove(phone);
        a.put("password", password);
        return status("1", "密码已重置", "");
    }

    private JSONObject login(String username, String password) {
        JSONObject a = accounts.get(trim(username));
        if (a == null || !a.getString("password").equals(password)) {
            return obj("status", "0", "msg", "账号或密码错误", "data", null);
        }
        String name = nicknames.containsKey(a.getString("unionid")) ? nicknames.get(a.getString("unionid")) : a.getString("username");
        return obj("status", "1", "msg", "登录成功",
                "data", obj("phone", a.getString("phone"), "username", name, "unionid", a.getString("unionid")));
    }

    private JSONObject update(String value, String uid) {
        if (trim(uid).isEmpty()) {
            return status("0", "修改失败", "");
        }
        nicknames.put(uid, value);
        return status("1", "修改成功", "");
    }

    // ---- downloads ----

    /** "<id>.apk" and "plugin-<type>.apk": a small APK-shaped zip; "rom-<name>.zip": a zip holding one small file at
     *  "<name>/<name>", the ROM folder and file the app expects under OEM_fba_game/<type>/ once unzipped. */
    private static byte[] download(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        if (name.startsWith("rom-") && name.endsWith(".zip")) {
            String rom = name.substring(4, name.length() - 4);
            zip.putNextEntry(new ZipEntry(rom + "/" + rom));
            zip.write(("ROM " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"stand.in\"/><!-- " + name + " -->").getBytes(StandardCharsets.UTF_8));
        }
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    /** A 1x1 grey PNG for every image. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    // ---- small helpers ----

    private static JSONObject status(String status, String msg, String data) {
        return obj("status", status, "msg", msg, "data", data);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** Text parts by name; a file part is kept as its content read as ISO-8859-1 (one char per byte). */
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> map = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            int n = headers.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            boolean isFile = headers.contains("filename=");
            map.put(name, isFile ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void sendBytes(HttpExchange ex, byte[] bytes, String type) throws IOException {
        sendBytes(ex, 200, bytes, type);
    }

    private static void sendBytes(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
