/*
 * Stand-in for the app's server (every path of UriConsts) and for the Alibaba Cloud OSS bucket
 * that install photos go to; neither can be had here. It does the work on its own in-memory data,
 * seeded from stubs/server/data.json, and listens on 127.0.0.1 only.
 * Start: mvn -q compile exec:java@server [-Dexec.args=PORT]   (default port 8090)
 * Every answer is {"code":0,"msg":"","data":...}; a refusal has code 1 and the message.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final String API = "/xiaokuapi/";
    /** task status: waiting for install, and installed (the lock page then offers only delete) */
    private static final int TASK_OPEN = 1;
    private static final int TASK_FINISHED = 3;

    private final HttpServer http;
    private final PrintStream log;
    private final SecureRandom random = new SecureRandom();
    private final JSONObject data;
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Integer, Integer> taskStatus = new HashMap<>();
    private final List<JSONObject> gateways = new ArrayList<>();
    private final List<JSONObject> locks = new ArrayList<>();
    private final Map<Integer, String> grants = new HashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1;

    public StandInServer(int port, PrintStream log) throws IOException {
        this.log = log;
        data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8));
        for (Object task : data.getJSONArray("tasks")) {
            taskStatus.put(((JSONObject) task).getIntValue("taskId"), TASK_OPEN);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        log.println("stand-in server on http://127.0.0.1:" + getPort() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090, System.out);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String bucket = "/" + data.getJSONObject("oss").getString("bucket") + "/";
            if (path.startsWith(bucket)) {
                putObject(ex, path.substring(bucket.length()), body);
            } else if (path.startsWith("/app/")) {
                send(ex, 200, "application/vnd.android.package-archive", ("apk " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(API + "user/getCaptcha")) {
                captcha(ex);
            } else if (path.startsWith(API)) {
                String name = path.substring(API.length());
                JSONObject req = body.length > 0 ? JSON.parseObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject();
                String account = tokens.get(ex.getRequestHeaders().getFirst("token"));
                if (account == null && !name.equals("user/login") && !name.equals("app/forceUpgrade")) {
                    reply(ex, fail("请先登录"));
                } else {
                    synchronized (this) {
                        reply(ex, api(ex, name, req));
                    }
                }
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            reply(ex, fail("服务器错误：" + e.getMessage()));
        }
    }

    private JSONObject api(HttpExchange ex, String name, JSONObject req) {
        if (name.startsWith("gateway/detail/")) {
            JSONObject gateway = find(gateways, "code", name.substring("gateway/detail/".length()));
            return gateway == null ? fail("网关不存在") : ok(gateway);
        }
        switch (name) {
            case "user/login":
                return login(ex, req);
            case "user/logout":
                tokens.remove(ex.getRequestHeaders().getFirst("token"));
                return ok(null);
            case "app/forceUpgrade":
                return ok(appVersion(ex));
            case "installTask/addrList":
                return ok(addressPage(req));
            case "installTask/finish":
                return finish(req);
            case "gateway/list":
                return ok(page(gateways, req));
            case "gateway/add":
                return addGateway(req);
            case "gateway/mod":
                return modify(gateways, req, "网关不存在");
            case "gateway/del":
                return delete(gateways, req, "网关不存在");
            case "lock/list":
                for (JSONObject lock : locks) {
                    lock.put("taskStatus", taskStatus.get(lock.getIntValue("taskId")));
                }
                return ok(page(locks, req));
            case "lock/add":
                return addLock(req);
            case "lock/mod":
                return modify(locks, req, "门锁不存在");
            case "lock/del":
                return delete(locks, req, "门锁不存在");
            case "lockAuth/getRandomPassID":
                return grantId(req);
            case "lockAuth/addOrMod":
                return password(req);
            default:
                return fail("接口不存在");
        }
    }

    private void captcha(HttpExchange ex) throws IOException {
        String code = String.valueOf(1000 + random.nextInt(9000));
        String sid = cookie(ex);
        if (sid == null) {
            sid = UUID.randomUUID().toString();
            ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        }
        captchas.put(sid, code);
        log.println("captcha " + code);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLUE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(code, 18, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private JSONObject login(HttpExchange ex, JSONObject req) {
        String sid = cookie(ex);
        String code = sid == null ? null : captchas.remove(sid);
        if (code == null || !code.equals(req.getString("captcha"))) {
            return fail("验证码错误");
        }
        for (Object item : data.getJSONArray("users")) {
            JSONObject user = (JSONObject) item;
            if (user.getString("account").equals(req.getString("account")) && user.getString("password").equals(req.getString("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user.getString("account"));
                JSONObject result = new JSONObject();
                result.put("account", user.getString("account"));
                result.put("name", user.getString("name"));
                result.put("token", token);
                return ok(result);
            }
        }
        return fail("账号或密码错误");
    }

    private JSONObject appVersion(HttpExchange ex) {
        JSONObject app = (JSONObject) data.getJSONObject("app").clone();
        app.put("file", "http://" + ex.getRequestHeaders().getFirst("Host") + "/app/helper-" + app.getIntValue("code") + ".apk");
        return app;
    }

    private JSONObject addressPage(JSONObject req) {
        List<JSONObject> found = new ArrayList<>();
        String address = req.getString("address");
        for (Object item : data.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) item;
            if (address != null && !task.getString("orderAddressRoom").contains(address)) {
                continue;
            }
            if (req.getIntValue("unbindedDevice") > 0 && find(locks, "taskId", task.getIntValue("taskId")) != null) {
                continue;
            }
            found.add(task);
        }
        return page(found, req);
    }

    private JSONObject page(List<JSONObject> list, JSONObject req) {
        int size = req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 10;
        int from = Math.max(req.getIntValue("pageIndex") - 1, 0) * size;
        JSONObject page = new JSONObject();
        page.put("totalCount", list.size());
        page.put("data", new JSONArray(new ArrayList<Object>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())))));
        return page;
    }

    private JSONObject addGateway(JSONObject req) {
        String error = checkDevice(req);
        if (error != null) {
            return fail(error);
        }
        JSONObject gateway = device(req, "GW");
        gateway.put("online", "在线");
        gateways.add(gateway);
        return ok(null);
    }

    private JSONObject addLock(JSONObject req) {
        String error = checkDevice(req);
        if (error != null) {
            return fail(error);
        }
        if (find(gateways, "mac", req.getString("gatewayMac")) == null) {
            return fail("网关不存在");
        }
        JSONObject lock = device(req, "LK");
        lock.put("gatewayMac", req.getString("gatewayMac"));
        lock.put("onlineText", "在线");
        lock.put("deviceTypeName", "门锁");
        lock.put("battery", 100);
        lock.put("taskStatus", TASK_OPEN);
        locks.add(lock);
        return ok(null);
    }

    private String checkDevice(JSONObject req) {
        String mac = req.getString("mac");
        if (isEmpty(req.getString("name")) || isEmpty(mac)) {
            return "名称和编号不能为空";
        }
        if (find(gateways, "mac", mac) != null || find(locks, "mac", mac) != null) {
            return "设备编号已存在";
        }
        if (!taskStatus.containsKey(req.getIntValue("taskId"))) {
            return "安装任务不存在";
        }
        return null;
    }

    private JSONObject device(JSONObject req, String prefix) {
        JSONObject device = new JSONObject();
        int id = nextId++;
        device.put("id", id);
        device.put("code", prefix + id);
        device.put("name", req.getString("name"));
        device.put("mac", req.getString("mac"));
        device.put("remark", req.getString("remark"));
        device.put("taskId", req.getIntValue("taskId"));
        device.put("softVersion", "1.0.0");
        device.put("hardVersion", "1.0");
        return device;
    }

    private JSONObject modify(List<JSONObject> list, JSONObject req, String missing) {
        JSONObject device = find(list, "code", req.getString("code"));
        if (device == null) {
            return fail(missing);
        }
        if (isEmpty(req.getString("name"))) {
            return fail("名称不能为空");
        }
        if (req.containsKey("taskId")) {
            if (!taskStatus.containsKey(req.getIntValue("taskId"))) {
                return fail("安装任务不存在");
            }
            device.put("taskId", req.getIntValue("taskId"));
        }
        device.put("name", req.getString("name"));
        device.put("remark", req.getString("remark"));
        return ok(null);
    }

    private JSONObject delete(List<JSONObject> list, JSONObject req, String missing) {
        JSONObject device = find(list, "code", req.getString("code"));
        if (device == null) {
            return fail(missing);
        }
        list.remove(device);
        return ok(null);
    }

    private JSONObject grantId(JSONObject req) {
        if (find(locks, "code", req.getString("code")) == null) {
            return fail("门锁不存在");
        }
        int grantId = 10000 + random.nextInt(90000);
        grants.put(grantId, req.getString("code"));
        return ok(grantId);
    }

    private JSONObject password(JSONObject req) {
        String code = grants.get(req.getIntValue("authPassID"));
        JSONObject lock = code == null ? null : find(locks, "code", code);
        if (lock == null || lock.getIntValue("id") != req.getIntValue("deviceId")) {
            return fail("授权码无效");
        }
        String pass = req.getString("authPass");
        if (pass == null || !pass.matches("\\d{6}")) {
            return fail("密码须为六位数字");
        }
        passwords.put(req.getIntValue("authPassID"), pass);
        return ok(null);
    }

    private JSONObject finish(JSONObject req) {
        JSONArray urls = req.getJSONArray("picUrls");
        if (urls == null || urls.isEmpty()) {
            return fail("请上传安装照片");
        }
        for (Object url : urls) {
            if (!uploads.containsKey(String.valueOf(url))) {
                return fail("照片未上传：" + url);
            }
        }
        int taskId = req.getIntValue("taskId");
        if (!taskStatus.containsKey(taskId)) {
            return fail("安装任务不存在");
        }
        taskStatus.put(taskId, TASK_FINISHED);
        return ok(null);
    }

    private void putObject(HttpExchange ex, String key, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the prefix of the Authorization header is checked: any text after the access key id
        // and colon is accepted, while OSS recomputes the signature from the secret key and
        // refuses a mismatch. Any method other than PUT is refused here, so an uploaded object
        // can't be read back, whereas OSS also serves GET, HEAD and DELETE on a key.
        if (!"PUT".equals(ex.getRequestMethod()) || auth == null
                || !auth.startsWith("OSS " + data.getJSONObject("oss").getString("accessKeyId") + ":")) {
            // The error body carries only the Code element; OSS error replies also give Message,
            // RequestId and HostId.
            send(ex, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            // Only the raw body bytes are kept under the key. The request's Content-Type and any
            // x-oss-meta headers are dropped, while OSS stores them with the object.
            uploads.put(key, body);
        }
        // This ETag is the hex of Arrays.hashCode over the body, so it is not the MD5 of the
        // content that OSS returns for a simple PUT, and a client that compares it with its own
        // MD5 would see a mismatch.
        ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        send(ex, 200, "application/xml", new byte[0]);
    }

    private static JSONObject find(List<JSONObject> list, String key, Object value) {
        for (JSONObject item : list) {
            if (value != null && String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("sid")) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static JSONObject ok(Object data) {
        JSONObject result = new JSONObject();
        result.put("code", 0);
        result.put("msg", "");
        result.put("data", data);
        return result;
    }

    private static JSONObject fail(String msg) {
        JSONObject result = new JSONObject();
        result.put("code", 1);
        result.put("msg", msg);
        return result;
    }

    private static void reply(HttpExchange ex, JSONObject result) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", result.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
