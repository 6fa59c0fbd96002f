/*
 * Stand-in for the SDK's servers (sign-in, pay, logs and web pages), which can't be had here: one
 * plain in-memory HTTP server on a free local port. Each path that HttpApi names and the SDK calls
 * answers {"code", "msg", "data"} from what it was sent: the accounts and tokens it made, the last
 * SMS code per mobile (printed), the orders that pay/getchannelpayflag made, the play time
 * reported, the logs. An order stays unpaid until markPaid is called; web paths answer a plain page.
 */
package com.zensavia.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zensavia.sdk.utils.SdkUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkServer {

    public static final int OK = 200;
    public static final int EMPTY_FIELD = 1001;
    public static final int ACCOUNT_EXISTS = 1002;
    public static final int WRONG_SMS_CODE = 1003;
    public static final int WRONG_PASSWORD = 1004;
    public static final int TOKEN_INVALID = 1005;
    public static final int NO_ORDER = 1006;

    private static final class Account {
        String username;
        String password;
        String mobile = "0";
        String id;
        String eid;
        long playTime;
        String roleinfo;
        Map<String, String> profile = new HashMap<>();
    }

    private static final class Order {
        String money;
        boolean paid;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Map<String, String>> logs = new ArrayList<>();

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServer start() throws IOException {
        return new SdkServer();
    }

    /**
     * The root URL; the SDK's calls go to baseUrl() + "api/", its logs to baseUrl() + "log/".
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /**
     * The logs received, each its form fields plus "path" and "app_id".
     */
    public synchronized List<Map<String, String>> logs() {
        return new ArrayList<>(logs);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String route = path.substring(path.indexOf('/', 1) + 1);
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer;
        String type = "application/json";
        synchronized (this) {
            if (path.startsWith("/log/")) {
                form.put("path", route);
                form.put("app_id", parseForm(String.valueOf(exchange.getRequestURI().getRawQuery())).get("app_id"));
                logs.add(form);
                answer = result(OK, "ok", null);
            } else if (route.startsWith("web/") || route.equals("pay/sdkpay")) {
                answer = "<html><body><h1>" + route + "</h1></body></html>";
                type = "text/html";
            } else {
                String data = form.get("data");
                answer = api(route, data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject());
            }
        }
        int status = answer == null ? 404 : 200;
        byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String api(String route, JsonObject data) {
        Account account = tokens.get(str(data, "user_token"));
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (route) {
            case "sms/send": {
                String mobile = str(data, "mobile");
                if (mobile.isEmpty()) {
                    return result(EMPTY_FIELD, "手机号不能为空", null);
                }
                String code = SdkUtils.createNumberRandom(6);
                smsCodes.put(mobile, code);
                System.out.println("SdkServer: SMS code for " + mobile + ": " + code);
                return result(OK, "ok", answer);
            }
            case "user/register":
            case "user/registermobile": {
                boolean byMobile = route.equals("user/registermobile");
                String username = str(data, byMobile ? "mobile" : "username");
                if (username.isEmpty() || str(data, "password").isEmpty()) {
                    return result(EMPTY_FIELD, "账号和密码不能为空", null);
                }
                if (byMobile && !str(data, "smscode").equals(smsCodes.get(username))) {
                    return result(WRONG_SMS_CODE, "验证码错误", null);
                }
                if (accounts.containsKey(username)) {
                    return result(ACCOUNT_EXISTS, "账号已存在", null);
                }
                Account created = new Account();
                created.username = username;
                created.password = str(data, "password");
                created.mobile = byMobile ? "1" : "0";
                return login(created);
            }
            case "user/registerone": {
                String username;
                do {
                    username = "dk" + SdkUtils.createNumberRandom(8);
                } while (accounts.containsKey(username));
                answer.put("username", username);
                answer.put("password", SdkUtils.createNumberRandom(8));
                return result(OK, "ok", answer);
            }
            case "user/login": {
                Account found = accounts.get(str(data, "username"));
                if (found == null || !found.password.equals(str(data, "password"))) {
                    return result(WRONG_PASSWORD, "账号或密码错误", null);
                }
                return login(found);
            }
            case "user/verifyloginchannel":
                answer.put("status", str(data, "channel_json_data").isEmpty() ? "0" : "1");
                return result(OK, "ok", answer);
            case "user/loginchannel": {
                String openid = str(data, "openid");
                if (openid.isEmpty()) {
                    return result(EMPTY_FIELD, "openid不能为空", null);
                }
                String username = str(data, "userfrom") + ":" + openid;
                Account found = accounts.get(username);
                if (found == null) {
                    found = new Account();
                    found.username = username;
                    found.password = "";
                }
                for (String key : new String[] {"nickname", "sex", "city", "province", "country", "year"}) {
                    found.profile.put(key, str(data, key));
                }
                found.profile.put("portrait", str(data, "head_img"));
                return login(found);
            }
            case "pay/getchannelpayflag": {
                String channelData = str(data, "channel_json_data");
                if (channelData.isEmpty()) {
                    answer.put("status", "1");
                    return result(OK, "ok", answer);
                }
                answer.put("status", "0");
                String money = str(JsonParser.parseString(channelData).getAsJsonObject(), "money");
                if (account != null && !money.isEmpty()) {
                    Order order = new Order();
                    order.money = money;
                    String orderId = "O" + SdkUtils.createNumberRandom(12);
                    orders.put(orderId, order);
                    answer.put("order_id", orderId);
                    answer.put("order_json_data", channelData);
                }
                return result(OK, "ok", answer);
            }
            case "pay/queryorder":
            case "pay/querychannelorder": {
                Order order = orders.get(str(data, "order_id"));
                if (order == null) {
                    return result(NO_ORDER, "订单不存在", null);
                }
                answer.put("status", order.paid ? "2" : "1");
                answer.put("report_money", order.money);
                answer.put("cpstatus", order.paid ? "1" : "0");
                return result(OK, "ok", answer);
            }
            case "system/startup":
                answer.put("open_cnt", str(data, "open_cnt"));
                return result(OK, "ok", answer);
            default:
                break;
        }
        if (account == null) {
            return result(TOKEN_INVALID, "登录已失效", null);
        }
        switch (route) {
            case "user/queryUserInfo":
                answer.put("idcard", "0");
                answer.put("mobile", account.mobile);
                answer.put("onlineDuration", account.playTime);
                answer.put("underAgeEnterGame", "0");
                return result(OK, "ok", answer);
            case "user/checkHasMobile":
                answer.put("mobile", account.mobile);
                return result(OK, "ok", answer);
            case "user/upplaytime":
                account.playTime += Long.parseLong(str(data, "playTime"));
                answer.put("onlineDuration", account.playTime);
                return result(OK, "ok", answer);
            case "user/uproleinfo":
                if (!data.has("roleinfo")) {
                    return result(EMPTY_FIELD, "角色信息不能为空", null);
                }
                account.roleinfo = data.get("roleinfo").toString();
                return result(OK, "ok", null);
            case "user/online":
                answer.put("online", str(data, "online"));
                return result(OK, "ok", answer);
            case "user/logout":
                tokens.remove(str(data, "user_token"));
                return result(OK, "ok", answer);
            default:
                return null;
        }
    }

    /**
     * Gives the account a fresh token and answers with what a login or register returns.
     */
    private String login(Account account) {
        if (account.id == null) {
            account.id = String.valueOf(accounts.size() + 1);
            account.eid = "E" + SdkUtils.createNumberRandom(10);
            accounts.put(account.username, account);
        }
        String token = "T" + SdkUtils.createNumberRandom(20);
        tokens.put(token, account);
        Map<String, Object> answer = new LinkedHashMap<>(account.profile);
        answer.put("cp_user_token", token);
        answer.put("id", account.id);
        answer.put("mem_id", "M" + account.id);
        answer.put("mobile", account.mobile);
        answer.put("idcard", "0");
        answer.put("onlineDuration", account.playTime);
        answer.put("eid", account.eid);
        answer.put("online", 1);
        answer.put("isShowIdcardClose", "1");
        answer.put("isOpenEventReport", "1");
        answer.put("reportInterval", 60);
        return result(OK, "ok", answer);
    }

    private String result(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return gson.toJson(result);
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
