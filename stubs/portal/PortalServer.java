/*
 * Stand-in for the trading portal's server, which can't be had here. It serves the four JSON
 * interfaces the app posts to, from the data in stubs/portal.json, held in memory for one run.
 * The app reaches it through the JVM's proxy settings (http.proxyHost / http.proxyPort), so its
 * code keeps the portal's own addresses; this server answers by path.
 */
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PortalServer {
    private final HttpServer server;
    private final JSONObject data;

    private PortalServer() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs", "portal.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on a free loopback port and points the JVM's HTTP proxy at it. */
    public static PortalServer startAsProxy() throws IOException {
        PortalServer portal = new PortalServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.server.getAddress().getPort()));
        return portal;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject request = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(exchange.getRequestURI().getPath(), request);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject request) {
        switch (path) {
            case "/bsmanager/public/appInterface/doLogin.do":
                return login(request);
            case "/bsmanager/public/appInterface/updatePwd.do":
                return updatePwd(request);
            case "/exmsteel/public/ecAppInterface/getCount.do":
                return count(request);
            case "/ecappsteel/public/productOrder/queryProductOrder.do":
                return queryProductOrder(request);
            default:
                return null;
        }
    }

    private JSONObject login(JSONObject request) {
        JSONObject member = find("members", "user", request.getString("user"));
        if (member == null || !member.getJSONObject("passwords").getString("A").equals(request.getString("pwd"))) {
            return refuse("用户名或密码错误");
        }
        JSONObject info = new JSONObject();
        info.put("username", member.getString("username"));
        info.put("hydm", member.getString("hydm"));
        info.put("mbName", member.getString("mbName"));
        return success("mbOptInfo", info);
    }

    private JSONObject updatePwd(JSONObject request) {
        JSONObject member = find("members", "hydm", request.getString("hydm"));
        if (member == null || !member.getString("user").equals(request.getString("user"))) {
            return refuse("会员不存在");
        }
        JSONObject passwords = member.getJSONObject("passwords");
        String type = request.getString("type");
        if (!passwords.containsKey(type)) {
            return refuse("密码类型不正确");
        }
        if (!passwords.getString(type).equals(request.getString("oldPwd"))) {
            return refuse("原密码不正确");
        }
        passwords.put(type, request.getString("pwd"));
        return success(null, null);
    }

    private JSONObject count(JSONObject request) {
        String hydm = request.getString("hydm");
        if (find("members", "hydm", hydm) == null) {
            return refuse("会员不存在");
        }
        JSONObject countMap = new JSONObject();
        for (String kind : new String[] {"bids", "contracts", "bills", "invoices"}) {
            for (Object item : data.getJSONArray(kind)) {
                JSONObject record = (JSONObject) item;
                if (hydm.equals(record.getString("hydm"))) {
                    countMap.put(record.getString("status"), countMap.getIntValue(record.getString("status")) + 1);
                }
            }
        }
        return success("countMap", countMap);
    }

    private JSONObject queryProductOrder(JSONObject request) {
        for (Object item : data.getJSONArray("orders")) {
            JSONObject order = (JSONObject) item;
            if (order.getString("compId").equals(request.getString("compId"))
                    && order.getString("singleNo").equals(request.getString("singleNo"))
                    && order.getString("fireNo").equals(request.getString("fireNo"))) {
                return success("data", order);
            }
        }
        return refuse("未查到订单");
    }

    private JSONObject find(String list, String key, String value) {
        JSONArray items = data.getJSONArray(list);
        for (Object item : items) {
            if (((JSONObject) item).getString(key).equals(value)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static JSONObject success(String name, JSONObject value) {
        JSONObject values = new JSONObject();
        if (name != null) {
            values.put(name, value);
        }
        JSONObject answer = new JSONObject();
        answer.put("success", true);
        answer.put("values", values);
        return answer;
    }

    private static JSONObject refuse(String message) {
        JSONObject answer = new JSONObject();
        answer.put("success", false);
        answer.put("message", message);
        return answer;
    }
}
