/*
 * State and rules of the backend stand-in (see BackendServer): accounts, sessions, SMS codes,
 * login and payment passwords, real name and bank cards, balance, wine holdings and orders,
 * transfers, e-wine cards, purchase qualifications, addresses, invoices, IM friends and files.
 * Everything is kept in memory; the seed file gives products, banks, areas and the like.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.backend.BackendServer.Bytes;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Req;
import stubs.nim.NimServer;

final class Backend {

    static final long DAY = 86400000L;
    static final int MAX_TRIES = 5;

    static class User {
        String uid, mobile, name, idNo, loginHash, payHash, accid, imToken, nickName, avatar = "", referrer, token;
        String operateCode = "";
        boolean initialized, openPayment;
        int loginErrors, payErrors, beans;
        long balance, createAt, lastLoginAt, payResetUntil, phoneCheckedUntil;
        final List<Card> cards = new ArrayList<>();
        final List<Lot> lots = new ArrayList<>();
        final List<Qual> quals = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>(), addresses = new ArrayList<>(), invoices = new ArrayList<>();
        final List<JsonObject> capital = new ArrayList<>(), bankFlows = new ArrayList<>(), scores = new ArrayList<>();
        final List<JsonObject> warehouse = new ArrayList<>(), scanPays = new ArrayList<>(), logins = new ArrayList<>();
        final Map<String, String> friends = new LinkedHashMap<>();
        final List<JsonObject> labels = new ArrayList<>();
        final Map<String, JsonObject> notifySettings = new HashMap<>(), noDisturb = new LinkedHashMap<>();
    }

    static class Card {
        String bankNo, bankAccount, reserveMobile, cardToken, signStatus = "0";
        JsonObject bank;
    }

    /** One parcel of bottles held from one purchase or receipt. */
    static class Lot {
        String orderNo, erpCode;
        int total, frozen;
        long buyTime, priceCents;
    }

    static class Qual {
        String id, erpCode, giveCode, ownerUid, toUid, gaveName, gaveMobile;
        int count, status;
        long validityEndTime, giveTime, giveSuccessTime, updateAt;
    }

    /** A bottle transfer: listed on the market, or offered to one user. */
    static class Listing {
        String orderNumber, sellerUid, toUid, lotOrderNo, erpCode;
        int count, initial;
        long priceCents, createAt;
        boolean open = true;
    }

    static class ECard {
        String no, pwd, ownerUid, lotOrderNo, erpCode, receiverUid;
        int count, status;
        long createAt, expireAt;
    }

    static class Sms {
        String code, type;
        long at;
    }

    final JsonObject seed;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byMobile = new HashMap<>();
    final Map<String, User> byAccid = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String[]> randoms = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, Integer> stock = new HashMap<>();
    final Map<String, Listing> listings = new LinkedHashMap<>();
    final Map<String, ECard> ecards = new LinkedHashMap<>();
    final Map<String, JsonObject> exchangeCodes = new HashMap<>();
    final Map<String, String> shareCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> logs = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    int seq = 100000;

    Backend(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("erpCode").getAsString(), p);
            stock.put(p.get("erpCode").getAsString(), p.get("repertory").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("exchangeCodes")) {
            exchangeCodes.put(e.getAsJsonObject().get("conversionPwd").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) seedUser(e.getAsJsonObject());
    }

    private void seedUser(JsonObject s) {
        User u = newUser(s.get("mobile").getAsString(), s.get("password").getAsString(), null);
        u.payHash = hash(u, s.get("payPassword").getAsString());
        if (s.has("imToken")) u.imToken = s.get("imToken").getAsString();
        // a seed user without a real name has no card and no trading account yet
        if (s.has("clientName")) {
            u.name = s.get("clientName").getAsString();
            u.idNo = s.get("idNo").getAsString();
            u.initialized = !s.has("initialized") || s.get("initialized").getAsBoolean();
            u.operateCode = "2";
            JsonObject c = s.getAsJsonObject("card");
            addCard(u, c.get("bankNo").getAsString(), c.get("bankAccount").getAsString(), c.get("reserveMobile").getAsString());
        }
        // the opening balance shows in the fund flow as a top-up
        if (s.get("balance").getAsDouble() > 0) money(u, Math.round(s.get("balance").getAsDouble() * 100), "余额充值", "1");
        u.beans = s.get("beans").getAsInt();
        for (JsonElement e : s.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject p = product(h.get("erpCode").getAsString());
            Lot l = newLot(u, h.get("erpCode").getAsString(), h.get("count").getAsInt(), cents(p, "price"));
            if (h.has("boughtDaysAgo")) l.buyTime -= h.get("boughtDaysAgo").getAsLong() * DAY;
        }
        for (JsonElement e : s.getAsJsonArray("qualifications")) grantQual(u, e.getAsJsonObject());
    }

    String appSecret(String appKey) {
        JsonObject apps = seed.getAsJsonObject("apps");
        return apps != null && apps.has(appKey) ? apps.get(appKey).getAsString() : null;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** Copies of the records without the internal "_" fields. */
    static JsonArray pub(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(pub(o));
        return a;
    }

    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue());
        return c;
    }

    static double yuan(long cents) {
        return cents / 100.0;
    }

    static String yuanStr(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    static long cents(JsonObject o, String key) {
        return o.has(key) ? Math.round(o.get(key).getAsDouble() * 100) : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    String next(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
    }

    String randomText(int n, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    static JsonObject page(JsonArray all, int current, int size) {
        int from = Math.max(0, (Math.max(1, current) - 1) * size);
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) part.add(all.get(i));
        return o("dataList", part, "currentPage", Math.max(1, current), "pageCount", size, "totalCount", all.size(),
                "totalPage", (all.size() + size - 1) / Math.max(1, size));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    JsonObject product(String erpOrJjs) {
        if (erpOrJjs == null) throw new Fail("请选择酒品");
        JsonObject p = products.get(erpOrJjs);
        if (p == null) {
            for (JsonObject q : products.values()) if (erpOrJjs.equals(str(q, "jjsCode"))) p = q;
        }
        if (p == null) throw new Fail("酒品不存在");
        return p;
    }

    // ---------------------------------------------------------------- accounts and sessions

    User newUser(String mobile, String password, String referrer) {
        User u = new User();
        u.uid = String.valueOf(++seq);
        u.mobile = mobile;
        u.accid = "im" + u.uid;
        u.imToken = randomText(32, "abcdef0123456789");
        u.nickName = "用户" + mobile.substring(mobile.length() - 4);
        u.referrer = referrer;
        u.createAt = now();
        u.loginHash = hash(u, password);
        users.put(u.uid, u);
        byMobile.put(mobile, u);
        byAccid.put(u.accid, u);
        NimServer.get().account(u.accid).name = u.nickName;
        return u;
    }

    static String hash(User u, String plain) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((u.uid + ":" + plain).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String openSession(User u) {
        if (u.token != null) sessions.remove(u.token);
        u.token = randomText(32, "abcdefghijklmnopqrstuvwxyz0123456789");
        sessions.put(u.token, u.uid);
        u.lastLoginAt = now();
        return u.token;
    }

    /** The logged-in user of the request, from its token (and uid, when given). */
    User user(Req r) {
        if (r.user != null) return r.user;
        String token = r.s("token");
        String uid = token == null ? null : sessions.get(token);
        if (uid == null || (r.s("uid") != null && !r.s("uid").isEmpty() && !uid.equals(r.s("uid")))) {
            throw new Fail(BackendServer.SESSION_INVALID, "登录已失效，请重新登录");
        }
        return r.user = users.get(uid);
    }

    User byMobileOrFail(String mobile) {
        User u = mobile == null ? null : byMobile.get(mobile);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    static void checkMobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
    }

    /** A password field: plain, or AES (ECB, PKCS5) under the random number of randomToken. */
    String secret(Req r, String... keys) {
        String v = r.any(keys);
        if (v == null) return null;
        String token = r.s("randomToken");
        if (token != null && !token.isEmpty()) {
            String[] rn = randoms.get(token);
            if (rn == null || Long.parseLong(rn[1]) < now()) throw new Fail("安全校验已过期，请重新输入密码");
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(rn[0].getBytes(StandardCharsets.UTF_8), 16), "AES"));
                return new String(c.doFinal(Base64.getDecoder().decode(v)), StandardCharsets.UTF_8);
            } catch (Exception notCipherText) {
                return v;
            }
        }
        return v;
    }

    void checkLoginPassword(User u, String plain) {
        if (plain == null || plain.isEmpty()) throw new Fail("请输入登录密码");
        if (u.loginErrors >= MAX_TRIES) throw new Fail("密码错误次数过多，账户已锁定，请通过忘记密码重置");
        if (!hash(u, plain).equals(u.loginHash)) {
            int left = MAX_TRIES - ++u.loginErrors;
            throw new Fail(left > 0 ? "登录密码错误，还可尝试" + left + "次" : "密码错误次数过多，账户已锁定，请通过忘记密码重置");
        }
        u.loginErrors = 0;
    }

    /** Checks the payment password of the request; a wrong one counts against MAX_TRIES. */
    void checkPayPassword(Req r, User u) {
        String plain = secret(r, "transactionPassword", "password", "payPassword", "tradePassword");
        if (u.payHash == null) throw new Fail("请先设置交易密码");
        if (plain == null) throw new Fail("请输入交易密码");
        int left = MAX_TRIES - u.payErrors;
        if (left > 0 && hash(u, plain).equals(u.payHash)) {
            u.payErrors = 0;
            return;
        }
        if (left > 0) left = MAX_TRIES - ++u.payErrors;
        Fail f = new Fail(BackendServer.PWD_ERROR, left > 0 ? "交易密码错误，还可输入" + left + "次" : "交易密码已锁定，请找回交易密码");
        f.extra.addProperty("loginTimes", left);
        throw f;
    }

    static void checkNewPassword(String plain, int min, int max) {
        if (plain == null || plain.length() < min || plain.length() > max) throw new Fail("密码长度应为" + min + "-" + max + "位");
    }

    Sms sendSms(String mobile, String type) {
        checkMobile(mobile);
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.type = type;
        s.at = now();
        sms.put(mobile, s);
        log("SMS to " + mobile + " (" + type + "): verification code " + s.code);
        return s;
    }

    /** A text message that carries no code, such as a notice; written to the log. */
    void notice(User to, String text) {
        log("SMS to " + to.mobile + ": " + text);
    }

    /** The request's SMS code must be the latest one sent to one of the given mobiles. */
    void checkSms(Req r, String... mobiles) {
        String code = r.any("verifyCode", "vcode", "smsCode", "identifyCode", "identifyingCode");
        if (code == null) throw new Fail("请输入短信验证码");
        for (String m : mobiles) {
            Sms s = m == null ? null : sms.get(m);
            if (s != null && s.code.equals(code) && now() - s.at < 10 * 60000L) return;
        }
        throw new Fail("短信验证码错误或已过期");
    }

    void checkSmsOfUser(Req r, User u) {
        checkSms(r, u.mobile, r.s("mobile"), r.s("uinfo"), r.s("phoneNo"), r.s("reserveMobile"));
    }

    JsonObject userVO(User u) {
        return o("userId", u.uid, "clientId", u.uid, "clientName", u.name, "branchNo", 1, "mobile", u.mobile,
                "userName", u.name, "fundAccount", "F" + u.uid, "idNo", u.idNo, "accountStatus", u.cards.isEmpty() ? 0 : 1,
                "token", u.token, "nickName", u.nickName, "avatarUrl", u.avatar, "IMAccid", u.accid, "IMToken", u.imToken,
                "openPayment", u.openPayment ? "1" : "0", "operateCode", u.operateCode, "vipLevel", 1, "vipStatus", "1",
                "initializeGJJAccountStatus", u.initialized ? "1" : "0", "createAt", u.createAt, "lastLoginAt", u.lastLoginAt,
                "isFullUserInfo", u.idNo != null ? 1 : 0, "source", 2);
    }

    Raw userCommon(User u) {
        return new Raw(o("user", userVO(u)));
    }

    void money(User u, long delta, String what, String type) {
        if (u.balance + delta < 0) throw new Fail("余额不足");
        u.balance += delta;
        // the fund flow's type tells income ("0") from expense, as the app reads it
        u.capital.add(o("abstracts", what, "createAt", time(now()), "type", delta > 0 ? "0" : "1", "occurMoneyIn", delta > 0 ? yuan(delta) : 0.0,
                "occurMoneyOut", delta < 0 ? yuan(-delta) : 0.0, "balance", yuan(u.balance), "_time", now()));
    }

    void beans(User u, int delta, String title) {
        if (delta == 0) return;
        if (u.beans + delta < 0) throw new Fail("酒豆不足");
        u.beans += delta;
        u.scores.add(o("title", title, "occurScore", delta, "scoreOccurDate", time(now())));
    }

    // ---------------------------------------------------------------- routes

    void register(BackendServer s) {
        // account and payment SDK: UserService
        s.on("randomnumber", this::randomNumber);
        s.on("currentTime", r -> new Raw(o("currentTime", now())));
        s.on("vcode/mobile", this::sendCode);
        s.on("vcode/cards/V1", this::sendCardCode);
        s.on("user", this::registerUser);
        s.on("login/V1.decryption", this::login);
        s.on("user/addLoginRecord", this::addLoginRecord);
        s.onPrefix("user/", r -> {
            User u = user(r);
            if (!u.uid.equals(r.pathArgs.get(0))) throw new Fail("无权查看该用户");
            return userCommon(u);
        });
        s.on("user/mobile/vold", this::validateOldPhone);
        s.on("user/mobile/mod.decryption", this::setNewPhone);
        s.on("vcode/password/recovery.decryption", this::resetLoginPassword);
        s.on("user/password/modify.decryption", this::modifyLoginPassword);
        s.on("user/decryption/retrieve/pay", this::authenticateForPayReset);
        s.on("user/decryption/resetPayPassword.decryption", this::setPayPassword);
        s.on("user/tranpwd/modify.decryption", this::modifyPayPassword);
        s.on("user/identifyall", this::identify);
        s.on("api/user/jjsInitialization", this::initAccount);
        s.on("api/tools/agreement", r -> {
            JsonArray a = new JsonArray();
            String type = r.s("type", "");
            for (JsonElement e : seed.getAsJsonArray("agreements")) {
                if (type.isEmpty() || type.equals(str(e.getAsJsonObject(), "type"))) a.add(e);
            }
            return a;
        });
        s.onPrefix("agreements/", this::agreementPdf);
        // AccountService
        s.on("offline/banksSpell", this::bankSpell);
        s.on("offline/checkBankCard", r -> checkCard(r.need("cardId", "请输入银行卡号")));
        s.on("bankList/V1", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("banks")) a.add(bankVO(e.getAsJsonObject()));
            return a;
        });
        s.on("user/openAccount", this::openAccount);
        s.on("user/banks/V3", r -> {
            JsonArray a = new JsonArray();
            User u = user(r);
            // the balance account comes first, except for scan-pay ("1") and another user's list
            if (!"1".equals(r.s("sortType", "")) && r.s("dstUserId", "").isEmpty()) a.add(balanceVO(u));
            for (Card c : u.cards) a.add(cardVO(c));
            return o("bankList", a);
        });
        s.on("user/bindCard.decryption", this::bindCard);
        s.on("user/cancel.decryption", this::unbindCard);
        // AssetsService and DealService of the SDK
        s.on("api/possession/index/V1", this::assets);
        s.on("user/getBalance", this::assets);
        s.on("user/balance/list/V1", r -> bankFlows(r, false));
        s.on("user/balance/rechargeOffline/V1", r -> bankFlows(r, true));
        s.on("order/payment.decryption", this::cashierPay);
        s.on("api/transaction/withdraw.verify", this::withdraw);
        s.on("user/withdraw.decryption", this::withdraw);
        s.on("api/transaction/recharge.decryption", this::recharge);
        s.on("user/recharge/V1.decryption", this::recharge);
        s.on("api/transaction/sendNotice", this::offlineRechargeNotice);
        s.on("offline/rechargeSendSMS", this::offlineRechargeNotice);
        s.on("api/transaction/offline.decryption", this::offlineRecharge);
        s.on("offline/rechargeSubmit/V1.decryption", this::offlineRecharge);
        s.on("api/transaction/balanceLimit", this::withdrawLimit);
        s.on("user/balance/limit/query", this::withdrawLimit);
        s.on("dynamic/hotUpdate", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("hotUpdate")) {
                if (r.s("category") == null || r.s("category").equals(str(e.getAsJsonObject(), "category"))) a.add(e);
            }
            return a;
        });
        // ScanService
        s.on("api/qrPay/qrQuery", this::shopInfo);
        s.on("api/qrPay/getCoupon", this::coupon);
        s.on("api/qrPay/getPaymentCode", this::paymentCode);
        s.on("api/qrPay/pay.decryption", this::scanPay);
        s.on("api/qrPay/message/notice", this::scanPayResult);
        s.on("api/qrPay/message/validatePassword.decryption", r -> {
            checkPayPassword(r, user(r));
            return null;
        });
        s.on("api/qrPay/queryPayRecord", this::scanPayRecords);
        s.on("api/qrPay/bankSign", r -> signCard(r, true));
        s.on("api/qrPay/delSign", r -> signCard(r, false));
        // the app's own services: assets, deals, IM, others, products, user
        s.on("api/possession/financialDetails", this::capitalList);
        s.on("api/possession/historyCapitalQuery", this::transferAccountList);
        s.on("api/possession/capitalQuery", this::transferAccountList);
        s.on("api/transaction/records", this::orderRecords);
        s.on("api/eWineCard/add.decryption", this::giveWine);
        s.on("api/possession/purchaseQualification/presented", r -> sendQualification(r, false));
        s.on("api/eWineCard/list", this::eWineCards);
        s.on("api/eWineCard/repeal", this::revokeEWineCard);
        s.on("api/purchaseQualification/revocationShare", this::revokeQualification);
        s.on("api/eWineCard/conversion", this::exchangeWine);
        s.on("api/eWineCard/getStatus", r -> {
            ECard c = ecard(r.need("eWineCardNo", "缺少酒卡编号"));
            return o("status", String.valueOf(c.status), "eWineCardNo", c.no);
        });
        s.on("api/possession/purchaseQualification/query", this::qualifications);
        s.on("api/possession/myWine/V1", this::myWine);
        s.on("api/transaction/prepareDrawWine", r -> {
            User u = user(r);
            return lotVO(lot(u, r.need("orderNo", "缺少订单号")));
        });
        s.on("api/transaction/drawWine.decryption", this::drawWine);
        s.on("api/transaction/purchase.decryption", r -> buy(r, false));
        s.on("api/transaction/purchase.offline", r -> buy(r, true));
        s.on("api/transaction/weixinpay/order/status", r -> buyResult(order(user(r), r.need("orderNumber", "缺少订单号"))));
        s.on("api/product/transfer/transferPurchase.decryption", r -> buyListing(r, false));
        s.on("api/product/transfer/transferPurchase.offline", r -> buyListing(r, true));
        s.on("api/product/transfer/applyTransfer.transaction", this::applyTransfer);
        s.on("api/product/transfer/cancellation", this::cancelTransfer);
        s.on("user/im/sendQualification.decryption", r -> sendQualification(r, true));
        s.on("user/im/querySend/V1", this::querySend);
        s.on("user/im/receiveQualification", this::receiveQualification);
        s.on("user/im/friendAdd", r -> friend(r, "add"));
        s.on("user/im/friendDel", r -> friend(r, "del"));
        s.on("user/im/friendRemarkUpdate", r -> friend(r, "alias"));
        s.on("user/im/info", r -> imInfo(user(r), imUser(r.need("accid", "缺少用户账号"))));
        s.on("user/im/infoUpdate", this::imInfoUpdate);
        s.on("user/im/searchFriends", this::searchFriends);
        s.on("buriedPointAdd", r -> {
            events.add(o("eventId", r.s("eventId"), "deviceId", r.s("deviceId"), "time", now()));
            return null;
        });
        s.on("api/qt/notice/all", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("bulletins")) {
                JsonObject b = e.getAsJsonObject();
                a.add(o("bulletinId", str(b, "bulletinId"), "bulletinTitle", str(b, "bulletinTitle"), "createTime", b.get("createTime")));
            }
            return a;
        });
        s.on("api/qt/notice/detail", r -> seedItem("bulletins", "bulletinId", r.need("bulletinId", "缺少公告编号"), "公告不存在"));
        s.on("api/qt/connoisseur/types", r -> seed.getAsJsonArray("appreciateTypes"));
        s.on("api/qt/connoisseur/all", this::appreciates);
        s.on("api/vip/qrCode", this::qrCode);
        s.on("api/product/index/priceList", this::priceList);
        s.on("api/product/index/price/V1", this::productIndex);
        s.on("advertisement/list", r -> new Raw(o("data", seed.getAsJsonArray("advertisements"))));
        s.on("api/product/index/recommend", this::recommend);
        s.on("api/product/transfer/products/V1", this::transferProducts);
        s.on("api/product/transfer/products", this::transferProducts);
        s.onPrefix("api/product/detail/", this::productDetail);
        s.on("api/product/oldMT", this::oldWines);
        s.on("api/product/types", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : products.values()) {
                if (p.has("typeCode")) a.add(o("typeCode", str(p, "typeCode"), "typeName", str(p, "typeName")));
            }
            return o("dataList", a);
        });
        s.on("api/transaction/offline/sendNotice", this::offlineBuyNotice);
        s.on("api/transaction/offline/cancelOrder", this::cancelOfflineOrder);
        s.on("api/user/customerServiceExecutive", r -> seed.getAsJsonObject("customerService"));
        s.on("api/user/checkMobileExclusive", r -> {
            String m = r.need("mobile", "请输入手机号");
            checkMobile(m);
            byMobileOrFail(m);
            return null;
        });
        s.on("api/user/address/areaQuery", r -> {
            JsonArray a = new JsonArray();
            String superId = r.s("superId", "0");
            for (JsonElement e : seed.getAsJsonArray("areas")) {
                JsonObject area = e.getAsJsonObject();
                if (superId.equals(str(area, "superId"))) a.add(o("id", str(area, "id"), "name", str(area, "name")));
            }
            return a;
        });
        s.on("api/user/address/query", r -> {
            User u = user(r);
            String id = r.s("id", "");
            JsonArray a = new JsonArray();
            for (JsonObject ad : u.addresses) if (id.isEmpty() || id.equals(str(ad, "id"))) a.add(pub(ad));
            return a;
        });
        s.on("api/user/address/zitidianQuery", r -> o("dataList", seed.getAsJsonArray("pickupPoints")));
        s.on("api/user/address/saveOrUpdate", this::saveAddress);
        s.on("api/user/address/delete", r -> {
            User u = user(r);
            JsonObject a = find(u.addresses, "id", r.need("id", "缺少地址编号"), "地址不存在");
            u.addresses.remove(a);
            return o("id", str(a, "id"));
        });
        s.on("api/vip/inviteMember", this::inviteMember);
        s.on("api/user/invoice/query", r -> {
            User u = user(r);
            String id = r.s("id", "");
            JsonArray a = new JsonArray();
            for (JsonObject i : u.invoices) if (id.isEmpty() || id.equals(str(i, "invoiceId"))) a.add(pub(i));
            return a;
        });
        s.on("api/user/invoice/saveOrUpdate", this::saveInvoice);
        s.on("api/user/invoice/detail", this::invoiceDetail);
        s.on("api/user/scoreList", r -> {
            JsonObject p = page(pub(newestFirst(user(r).scores)), r.i("currentPage", 1), r.i("pageCount", 20));
            p.add("scoreList", p.remove("dataList"));
            p.addProperty("beanCount", user(r).beans);
            return p;
        });
        s.on("api/possession/warehouseDetails", r -> {
            JsonObject p = page(pub(newestFirst(user(r).warehouse)), r.i("currentPage", 1), r.i("pageCount", 20));
            p.add("dataArray", p.remove("dataList"));
            return p;
        });
        s.on("api/express/query", this::express);
        s.on("api/user/customerList", this::customers);
        s.on("api/user/shareInvite", r -> {
            User u = user(r);
            User inviter = u.referrer == null ? null : byMobile.get(u.referrer);
            if (inviter == null) inviter = u.referrer == null ? null : users.get(u.referrer);
            return inviter == null ? o("status", 0)
                    : o("invitedId", Integer.parseInt(inviter.uid), "invitedMobile", inviter.mobile, "invitedName", inviter.name, "status", 1);
        });
        s.on("api/user/purchaseQualificationList", this::customerQualifications);
        // log upload, uploads and files
        s.on("app/save", r -> {
            logs.add(o("deviceInfo", r.s("deviceInfo"), "logs", r.s("logs"), "time", now()));
            log("log upload: " + JsonParser.parseString(r.s("logs", "[]")).getAsJsonArray().size() + " events");
            return new Bytes("application/json;charset=UTF-8", "{\"code\":0,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        });
        s.onPrefix("files/", r -> {
            byte[] f = files.get(r.pathArgs.get(0));
            if (f == null) throw new Fail("-404", "文件不存在");
            return new Bytes("application/octet-stream", f);
        });
        s.onPrefix("upload", this::upload);
        s.onPrefix("fileproxy", this::onconFile);
        server = s;
        s.on("contacts", this::contactsUpdate);
        s.on("contacts/file", r -> new Bytes("text/plain;charset=UTF-8", String.join("\n", contactLines()).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The wines of one appreciation type (the type's name is the products' aroma, xiangxing), with the
     * purchase qualifications the logged-in user holds for each, when a session is given.
     */
    Object appreciates(Req r) {
        String type = r.s("type", "");
        String aroma = type.isEmpty() ? null : str(seedItem("appreciateTypes", "typeCode", type, "鉴赏分类不存在"), "typeName");
        User u = r.s("token", "").isEmpty() ? null : user(r);
        JsonArray a = new JsonArray();
        for (JsonObject p : products.values()) {
            if (aroma != null && !aroma.equals(str(p, "xiangxing"))) continue;
            int held = 0;
            long until = 0;
            for (Qual q : u == null ? Collections.<Qual>emptyList() : u.quals) {
                if (q.status != 1 || q.validityEndTime <= now() || !q.erpCode.equals(str(p, "erpCode"))) continue;
                held += q.count;
                until = Math.max(until, q.validityEndTime);
            }
            a.add(o("erpCode", str(p, "erpCode"), "name", str(p, "name"), "minPurchaseQuantity", p.get("minPurchaseQuantity"),
                    "incrementalPurchaseQuantity", p.get("incrementalPurchaseQuantity"), "qualificationNum", held, "validityEndTime", until));
        }
        return page(a, r.i("currentPage", 1), r.i("pageSize", 20));
    }

    JsonObject seedItem(String list, String key, String value, String missing) {
        for (JsonElement e : seed.getAsJsonArray(list)) if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        throw new Fail(missing);
    }

    static JsonObject find(List<JsonObject> list, String key, String value, String missing) {
        for (JsonObject o : list) if (value.equals(str(o, key))) return o;
        throw new Fail(missing);
    }

    // ---------------------------------------------------------------- users, passwords, real name

    Object randomNumber(Req r) {
        String number = randomText(16, "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789");
        String token = randomText(24, "abcdefghijklmnopqrstuvwxyz0123456789");
        randoms.put(token, new String[]{number, String.valueOf(now() + 10 * 60000L)});
        return new Raw(o("randomNumber", number, "randomToken", token));
    }

    Object sendCode(Req r) {
        String type = r.s("type", "");
        String mobile = r.any("uinfo", "mobile");
        checkMobile(mobile);
        boolean registered = byMobile.containsKey(mobile);
        if (("register".equals(type) || "mobile".equals(type)) && registered) {
            throw new Fail("register".equals(type) ? "-202" : BackendServer.ERROR, "该手机号已注册");
        }
        if (("password".equals(type) || "oldMobile".equals(type)) && !registered) throw new Fail("该手机号未注册");
        if (!Arrays.asList("register", "mobile", "password", "oldMobile").contains(type)) user(r);
        sendSms(mobile, type);
        return o("smsKey", randomText(16, "abcdef0123456789"));
    }

    Object sendCardCode(Req r) {
        User u = user(r);
        String mobile = r.any("reserveMobile", "registerMobile");
        if (mobile == null) mobile = u.mobile;
        sendSms(mobile, "bindCard");
        return o("smsKey", randomText(16, "abcdef0123456789"));
    }

    Object registerUser(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        checkMobile(mobile);
        if (byMobile.containsKey(mobile)) throw new Fail("该手机号已注册");
        checkSms(r, mobile);
        String password = r.need("password", "请设置登录密码");
        checkNewPassword(password, 6, 20);
        String referrer = r.s("referrerId", "");
        if (!referrer.isEmpty() && !byMobile.containsKey(referrer) && !users.containsKey(referrer)) throw new Fail("推荐人不存在");
        User u = newUser(mobile, password, referrer.isEmpty() ? null : referrer);
        for (JsonElement e : seed.getAsJsonArray("newUserQualifications")) grantQual(u, e.getAsJsonObject());
        openSession(u);
        log("registered " + mobile + " as user " + u.uid);
        return new Raw(userVO(u));
    }

    Object login(Req r) {
        String account = r.need("uinfo", "请输入手机号");
        User u = byMobileOrFail(account);
        checkLoginPassword(u, secret(r, "password"));
        openSession(u);
        return userVO(u);
    }

    Object addLoginRecord(Req r) {
        User u = user(r);
        u.logins.add(o("deviceName", r.s("deviceName"), "deviceId", r.s("deviceId"), "os", r.s("os"), "time", now()));
        return null;
    }

    Object validateOldPhone(Req r) {
        User u = user(r);
        checkSms(r, u.mobile);
        u.phoneCheckedUntil = now() + 10 * 60000L;
        return null;
    }

    Object setNewPhone(Req r) {
        User u = user(r);
        String mobile = r.need("mobile", "请输入新手机号");
        checkMobile(mobile);
        if (byMobile.containsKey(mobile)) throw new Fail("该手机号已注册");
        if (u.phoneCheckedUntil < now()) throw new Fail("请先验证原手机号");
        checkSms(r, mobile);
        checkPayPassword(r, u);
        byMobile.remove(u.mobile);
        u.mobile = mobile;
        byMobile.put(mobile, u);
        u.phoneCheckedUntil = 0;
        return null;
    }

    Object resetLoginPassword(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        User u = byMobileOrFail(mobile);
        checkSms(r, mobile);
        String password = secret(r, "password");
        checkNewPassword(password, 6, 20);
        u.loginHash = hash(u, password);
        u.loginErrors = 0;
        if (u.token != null) sessions.remove(u.token);
        u.token = null;
        return new JsonObject();
    }

    Object modifyLoginPassword(Req r) {
        User u = user(r);
        checkLoginPassword(u, secret(r, "oldPassword"));
        String password = secret(r, "newPassword");
        checkNewPassword(password, 6, 20);
        u.loginHash = hash(u, password);
        return new JsonObject();
    }

    /** Identity check before the payment password is set again: ID number, bound card, SMS. */
    Object authenticateForPayReset(Req r) {
        User u = user(r);
        if (u.idNo == null) throw new Fail("请先完成实名认证");
        if (!u.idNo.equalsIgnoreCase(r.need("idNo", "请输入身份证号"))) throw new Fail("身份证号与实名信息不符");
        card(u, r.need("bankAccount", "请输入银行卡号"));
        checkSmsOfUser(r, u);
        u.payResetUntil = now() + 10 * 60000L;
        return new JsonObject();
    }

    Object setPayPassword(Req r) {
        User u = user(r);
        if (u.payHash != null && u.payResetUntil < now()) throw new Fail("请先完成身份验证");
        String password = secret(r, "newPassword");
        if (password == null || !password.matches("\\d{6}")) throw new Fail("交易密码为6位数字");
        u.payHash = hash(u, password);
        u.payErrors = 0;
        u.payResetUntil = 0;
        return new JsonObject();
    }

    Object modifyPayPassword(Req r) {
        User u = user(r);
        String password = secret(r, "newPassword");
        r.p.remove("newPassword");
        checkPayPassword(r, u);
        if (password == null || !password.matches("\\d{6}")) throw new Fail("交易密码为6位数字");
        u.payHash = hash(u, password);
        return new JsonObject();
    }

    Object identify(Req r) {
        User u = user(r);
        if (u.idNo == null) throw new Fail("请先完成实名认证");
        for (String k : new String[]{"picFrontPath", "picReversePath", "picHandPath"}) {
            String path = r.need(k, "请上传身份证照片");
            if (!files.containsKey(path.substring(path.lastIndexOf('/') + 1))) throw new Fail("照片未上传成功，请重新上传");
        }
        u.operateCode = "0"; // the photos wait for a review
        return userCommon(u);
    }

    void setRealName(User u, String name, String idNo) {
        if (name == null || name.isEmpty()) throw new Fail("请输入真实姓名");
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) throw new Fail("请输入正确的身份证号");
        if (u.idNo != null && !u.idNo.equalsIgnoreCase(idNo)) throw new Fail("身份证号与已认证信息不符");
        for (User other : users.values()) {
            if (other != u && idNo.equalsIgnoreCase(other.idNo)) throw new Fail("该身份证号已被其他账户认证");
        }
        u.name = name;
        u.idNo = idNo.toUpperCase();
    }

    Object initAccount(Req r) {
        User u = user(r);
        String name = r.any("clientName", "name"), idNo = r.any("idNo", "idNumber", "certId");
        // without the fields, the account opens on the real name the user already has
        if (name == null && idNo == null && u.idNo == null) throw new Fail("请先完成实名认证");
        setRealName(u, name == null ? u.name : name, idNo == null ? u.idNo : idNo);
        u.initialized = true;
        return null;
    }

    // ---------------------------------------------------------------- banks and cards

    JsonObject bank(String bankNo) {
        for (JsonElement e : seed.getAsJsonArray("banks")) if (str(e.getAsJsonObject(), "bankNo").equals(bankNo)) return e.getAsJsonObject();
        throw new Fail("暂不支持该银行");
    }

    static JsonObject bankVO(JsonObject b) {
        JsonObject c = b.deepCopy();
        c.remove("spell");
        c.remove("binPrefix");
        return c;
    }

    Object bankSpell(Req r) {
        TreeMap<String, TreeMap<String, String>> m = new TreeMap<>();
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (HC_BANK_NO.equals(str(b, "bankNo"))) continue;
            m.computeIfAbsent(str(b, "spell"), k -> new TreeMap<>()).put(str(b, "bankNo"), str(b, "bankName"));
        }
        return BackendServer.GSON.toJsonTree(m);
    }

    JsonObject bankOfCard(String account) {
        if (account == null || !account.matches("\\d{12,19}")) throw new Fail("请输入正确的银行卡号");
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            if (account.startsWith(str(e.getAsJsonObject(), "binPrefix"))) return e.getAsJsonObject();
        }
        throw new Fail("暂不支持该银行卡");
    }

    Object checkCard(String account) {
        JsonObject b = bankOfCard(account);
        return o("bankNo", str(b, "bankNo"), "bankName", str(b, "bankName"), "fullName", str(b, "bankFullName"),
                "cardType", str(b, "cardType"), "creditCard", "2".equals(str(b, "cardType")));
    }

    Card addCard(User u, String bankNo, String account, String reserveMobile) {
        JsonObject b = bankOfCard(account);
        if (bankNo != null && !bankNo.isEmpty() && !bankNo.equals(str(b, "bankNo"))) throw new Fail("银行卡号与所选银行不符");
        if ("2".equals(str(b, "cardType"))) throw new Fail("暂不支持绑定信用卡");
        for (User other : users.values()) {
            for (Card c : other.cards) if (c.bankAccount.equals(account)) throw new Fail("该银行卡已被绑定");
        }
        Card c = new Card();
        c.bank = b;
        c.bankNo = str(b, "bankNo");
        c.bankAccount = account;
        c.reserveMobile = reserveMobile;
        c.cardToken = randomText(20, "ABCDEF0123456789");
        u.cards.add(c);
        u.bankFlows.add(o("type", "32768", "createAt", time(now()), "occurMoney", 0.0, "result", "111", "resultInfo", "绑卡成功", "_time", now()));
        return c;
    }

    Card card(User u, String accountOrToken) {
        for (Card c : u.cards) {
            if (c.bankAccount.equals(accountOrToken) || c.cardToken.equals(accountOrToken)) return c;
        }
        throw new Fail("未找到该银行卡");
    }

    JsonObject cardVO(Card c) {
        JsonObject b = c.bank;
        String acc = c.bankAccount;
        return o("bankAccount", acc, "encryptedBankAccount", acc, "asteriskedBankAccount", acc.substring(0, 4) + " **** **** " + acc.substring(acc.length() - 4),
                "bankCardToken", c.cardToken, "cardToken", c.cardToken, "bankNo", c.bankNo, "bankName", str(b, "bankName"),
                "bankFullName", str(b, "bankFullName"), "cardType", str(b, "cardType"), "bankType", "2",
                "singleLimit", b.get("paymentLimitPer").getAsDouble(), "dailyCumulativeLimit", b.get("paymentLimitDaily").getAsDouble(),
                "supportMobile", "1", "supportIncrease", "1", "payPlatform", "3", "signStatus", c.signStatus,
                "limitInfo", str(b, "limitInfo"), "payLimitInfo", str(b, "limitInfo"), "confirmFlag", "1", "bankLogo", str(b, "bankLogo"),
                "reserveMobile", c.reserveMobile);
    }

    static final String BALANCE_BANK_NO = "YE";

    /** The balance as a payment account (bankType "1"): its account field shows the amount. */
    JsonObject balanceVO(User u) {
        return o("bankType", "1", "bankNo", BALANCE_BANK_NO, "bankName", "账户余额", "bankFullName", "账户余额",
                "bankAccount", yuanStr(u.balance), "accountBalance", yuan(u.balance), "cardType", "1",
                "singleLimit", -1, "dailyCumulativeLimit", -1, "payPlatform", "3", "signStatus", "0");
    }

    /** Opens the account: real name, the first card and the payment password at once. */
    Object openAccount(Req r) {
        User u = user(r);
        if (!u.cards.isEmpty()) throw new Fail("-30", "您已开户绑卡");
        String phone = r.any("phoneNo", "reserveMobile", "mobiletelephone");
        checkSms(r, phone, u.mobile);
        setRealName(u, r.s("clientName"), r.s("idNo"));
        String pay = secret(r, "gtTradePassword", "password");
        if (u.payHash == null) {
            if (pay == null || !pay.matches("\\d{6}")) throw new Fail("交易密码为6位数字");
            u.payHash = hash(u, pay);
        }
        addCard(u, r.s("bankNo"), r.need("bankAccount", "请输入银行卡号"), phone);
        u.initialized = true;
        return userCommon(u);
    }

    /**
     * actionIn "1" resets the payment password by adding a card; a card already bound is signed
     * (tiedCardType "0") or released ("1"); otherwise a new card is added.
     */
    Object bindCard(Req r) {
        User u = user(r);
        String account = r.need("bankAccount", "请输入银行卡号");
        if (HC_BANK_NO.equals(r.s("bankNo")) && !"1".equals(r.s("actionIn"))) return bindHc(r, u, account);
        if ("1".equals(r.s("actionIn"))) {
            if (u.idNo == null || !u.idNo.equalsIgnoreCase(r.s("idNo", ""))) throw new Fail("身份证号与实名信息不符");
            checkSmsOfUser(r, u);
            String pay = secret(r, "password");
            if (pay == null || !pay.matches("\\d{6}")) throw new Fail("交易密码为6位数字");
            if (!hasCard(u, account)) addCard(u, r.s("bankNo"), account, r.s("phoneNo"));
            u.payHash = hash(u, pay);
            u.payErrors = 0;
            return null;
        }
        if (u.idNo == null) throw new Fail("请先完成实名认证");
        checkPayPassword(r, u);
        if (hasCard(u, account)) {
            checkSmsOfUser(r, u);
            card(u, account).signStatus = "1".equals(r.s("tiedCardType")) ? "0" : "1";
            return null;
        }
        checkSmsOfUser(r, u);
        addCard(u, r.s("bankNo"), account, r.s("phoneNo", u.mobile));
        return null;
    }

    static final String HC_BANK_NO = "HCZF";

    /**
     * The user's Huachuang securities fund account ("hcAccounts" of the seed): it must be the
     * user's own, with its trade password; it replaces an HC account bound before.
     */
    Object bindHc(Req r, User u, String account) {
        JsonObject hc = null;
        for (JsonElement e : seed.getAsJsonArray("hcAccounts")) if (str(e.getAsJsonObject(), "account").equals(account)) hc = e.getAsJsonObject();
        if (hc == null) throw new Fail("华创资金账号不存在");
        if (u.idNo == null || !u.idNo.equalsIgnoreCase(str(hc, "idNo"))) throw new Fail("该资金账号与实名信息不符");
        if (!str(hc, "password").equals(secret(r, "password"))) throw new Fail("华创交易密码错误");
        u.cards.removeIf(c -> HC_BANK_NO.equals(c.bankNo));
        Card c = new Card();
        c.bank = bank(HC_BANK_NO);
        c.bankNo = HC_BANK_NO;
        c.bankAccount = account;
        c.reserveMobile = r.s("phoneNo", u.mobile);
        c.cardToken = randomText(20, "ABCDEF0123456789");
        u.cards.add(c);
        return null;
    }

    static boolean hasCard(User u, String account) {
        for (Card c : u.cards) if (c.bankAccount.equals(account)) return true;
        return false;
    }

    Object unbindCard(Req r) {
        User u = user(r);
        Card c = card(u, r.any("cardToken", "bankCardNo", "bankAccount"));
        checkPayPassword(r, u);
        u.cards.remove(c);
        return null;
    }

    Object signCard(Req r, boolean sign) {
        User u = user(r);
        Card c = card(u, r.any("cardToken", "bankCardNo", "bankAccount"));
        if (sign) {
            checkSms(r, c.reserveMobile, u.mobile);
            c.signStatus = "1";
            u.openPayment = u.openPayment || "1".equals(r.s("autoOpen", "1"));
        } else {
            c.signStatus = "0";
            boolean any = false;
            for (Card k : u.cards) any |= "1".equals(k.signStatus);
            u.openPayment = any && u.openPayment;
        }
        return null;
    }

    /**
     * Scan-pay records, newest first. With selectedMonth (the first day of a month, in ms) the
     * "b" pages go from that month back, and the "a" pages go up from the next month, oldest first.
     */
    Object scanPayRecords(Req r) {
        JsonArray a = new JsonArray();
        String month = r.s("selectedMonth", "");
        boolean up = "a".equals(r.s("refreshDirection"));
        long end = Long.MAX_VALUE;
        if (month.matches("\\d+")) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(month));
            c.add(java.util.Calendar.MONTH, 1);
            end = c.getTimeInMillis();
        }
        List<JsonObject> pays = newestFirst(user(r).scanPays);
        if (up) Collections.reverse(pays);
        for (JsonObject p : pays) if (up ? p.get("orderTime").getAsLong() >= end : p.get("orderTime").getAsLong() < end) a.add(pub(p));
        return page(a, r.i("currentPage", 1), r.i("pageCount", 20));
    }

    /** The file of a seed agreement: a one-page PDF that names it. */
    Object agreementPdf(Req r) {
        String file = r.pathArgs.get(0);
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("agreements")) known |= ("agreements/" + file).equals(str(e.getAsJsonObject(), "url"));
        if (!known) throw new Fail("-404", "文件不存在");
        String text = "BT /F1 24 Tf 72 760 Td (" + file.replaceAll("[^A-Za-z0-9._-]", "") + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new Bytes("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- balance

    Object assets(Req r) {
        User u = user(r);
        if (r.s("dstUserId") != null && !r.s("dstUserId").isEmpty() && !u.uid.equals(r.s("dstUserId"))) throw new Fail("无权查看该账户");
        long charge = 0;
        for (Lot l : u.lots) charge += Math.round(l.total * cents(product(l.erpCode), "warehouseCharge"));
        return o("accountBalance", yuanStr(u.balance), "beanCount", u.beans, "totalWarehouseCharge", yuan(charge), "clientName", u.name);
    }

    JsonObject flow(User u, Card c, long amount, boolean plus, String type, String desc, String result) {
        JsonObject f = o("amount", yuanStr(amount), "bankCardNo", c.bankAccount, "bankName", str(c.bank, "bankName"),
                "busiTypeDesc", desc, "orderDate", now(), "plusOrMinus", plus ? "1" : "0", "plusOrMinusOfDetail", plus ? "1" : "0",
                "status", "111".equals(result) ? "成功" : "处理中", "createAt", time(now()), "type", type, "occurMoney", yuan(amount), "result", result,
                "resultInfo", desc, "orderNo", next("B"), "_time", now());
        u.bankFlows.add(f);
        return f;
    }

    Object bankFlows(Req r, boolean offline) {
        User u = user(r);
        if (r.s("dstUserId") != null && !r.s("dstUserId").isEmpty() && !u.uid.equals(r.s("dstUserId"))) throw new Fail("无权查看该账户");
        JsonArray a = new JsonArray();
        for (JsonObject f : newestFirst(u.bankFlows)) {
            String type = str(f, "type");
            if (offline ? "8192".equals(type) : ("1".equals(type) || "2".equals(type) || "16384".equals(type))) a.add(pub(f));
        }
        return page(a, r.i("currentPage", r.i("pageNo", 1)), r.i("pageCount", r.i("pageSize", 20)));
    }

    Object recharge(Req r) {
        User u = user(r);
        checkPayPassword(r, u);
        Card c = card(u, r.any("bankCardToken", "bankAccount"));
        long amount = r.cents("transAmt");
        if (amount <= 0) throw new Fail("请输入充值金额");
        if (amount > cents(c.bank, "paymentLimitPer")) throw new Fail("超过该银行卡单笔限额" + str(c.bank, "paymentLimitPer") + "元");
        money(u, amount, "余额充值", "1");
        JsonObject f = flow(u, c, amount, true, "1", "充值", "111");
        return o("orderNo", str(f, "orderNo"), "transAmt", yuanStr(amount), "accountBalance", yuanStr(u.balance));
    }

    /**
     * A quick withdrawal (fidZy "1", or withdrawType "0") needs a stroke left today and at most
     * singleLimit; otherwise it is an ordinary one, within ordinarySingleLimit and ordinaryDailyLimit.
     */
    Object withdraw(Req r) {
        User u = user(r);
        checkPayPassword(r, u);
        if (r.any("verifyCode", "vcode") != null) checkSmsOfUser(r, u);
        Card c = card(u, r.any("cardNo", "fidYhzh", "bankAccount"));
        long amount = r.p.containsKey("transAmt") ? r.cents("transAmt") : r.cents("fidZzje");
        JsonObject limit = seed.getAsJsonObject("withdrawLimit");
        if (amount <= 0) throw new Fail("请输入提现金额");
        if (amount > u.balance) throw new Fail("提现金额不能超过可提现余额");
        boolean quick = ("1".equals(r.s("fidZy")) || "0".equals(r.s("withdrawType")))
                && withdrawnToday(u) < limit.get("dailyStrokeCount").getAsInt() && amount <= cents(limit, "singleLimit");
        long ordinaryToday = 0;
        for (JsonObject f : u.bankFlows) {
            if ("16384".equals(str(f, "type")) && !f.has("_quick") && day(f.get("_time").getAsLong()).equals(day(now()))) ordinaryToday += Math.round(f.get("occurMoney").getAsDouble() * 100);
        }
        if (!quick && amount > cents(limit, "ordinarySingleLimit")) throw new Fail("超过单笔提现限额");
        if (!quick && ordinaryToday + amount > cents(limit, "ordinaryDailyLimit")) throw new Fail("超过当日提现限额");
        money(u, -amount, "余额提现", "2");
        JsonObject f = flow(u, c, amount, false, "16384", "提现", "111");
        if (quick) f.addProperty("_quick", true);
        String arrival = new SimpleDateFormat("M月d日").format(new Date(now() + limit.get("ordinaryArrivalTime").getAsLong()));
        return o("ordinaryArrivalTimeStr", quick ? "" : "预计" + arrival + "到账", "accountBalance", yuanStr(u.balance));
    }

    /** Quick withdrawals made today. */
    int withdrawnToday(User u) {
        int n = 0;
        for (JsonObject f : u.bankFlows) if (f.has("_quick") && day(f.get("_time").getAsLong()).equals(day(now()))) n++;
        return n;
    }

    /** ordinaryArrivalTime is the time an ordinary withdrawal made now arrives. */
    Object withdrawLimit(Req r) {
        JsonObject l = seed.getAsJsonObject("withdrawLimit").deepCopy();
        l.addProperty("withdrawnStrokeCount", withdrawnToday(user(r)));
        l.addProperty("ordinaryArrivalTime", now() + l.get("ordinaryArrivalTime").getAsLong());
        return l;
    }

    /** An offline recharge waits for the remittance; the notice records that the user remitted. */
    Object offlineRecharge(Req r) {
        User u = user(r);
        checkPayPassword(r, u);
        long amount = r.p.containsKey("rechargeAmt") ? r.cents("rechargeAmt") : r.cents("fidZzje");
        if (amount <= 0) throw new Fail("请输入充值金额");
        String cardNo = r.any("cardNo", "fidYhzh");
        JsonObject b = bank(r.any("paymentbankCode", "fidYhdm"));
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) throw new Fail("请输入正确的付款卡号");
        String code = randomText(6, "0123456789");
        JsonObject coll = seed.getAsJsonObject("offlineCollection");
        JsonObject f = o("amount", yuanStr(amount), "bankCardNo", cardNo, "bankName", str(b, "bankName"), "busiTypeDesc", "线下充值",
                "orderDate", now(), "plusOrMinus", "1", "plusOrMinusOfDetail", "1", "status", "待汇款", "rechargeCode", code,
                "createAt", time(now()), "type", "8192", "occurMoney", yuan(amount), "result", "0", "resultInfo", "待汇款", "_time", now());
        u.bankFlows.add(f);
        return o("rechargeCode", code, "userName", u.name, "paymentBankFullName", str(b, "bankFullName"), "paymentBankSimpleName", str(b, "bankName"),
                "cardNo", cardNo, "rechargeAmt", yuanStr(amount), "collectionFullName", str(coll, "collectionFullName"),
                "collectionBankName", str(coll, "collectionBankName"), "collectionBankNO", str(coll, "collectionBankNO"),
                "collectionMobile", str(coll, "collectionMobile"));
    }

    Object offlineRechargeNotice(Req r) {
        User u = user(r);
        String code = r.any("rechargeCode", "fidZy");
        for (JsonObject f : u.bankFlows) {
            if ("8192".equals(str(f, "type")) && str(f, "rechargeCode").equals(code)) {
                f.addProperty("result", "1");
                f.addProperty("status", "待到账");
                f.addProperty("resultInfo", "已通知，待到账");
                notice(u, "线下充值" + str(f, "amount") + "元已登记，到账后将通知您");
                return null;
            }
        }
        throw new Fail("充值单不存在");
    }

    /** The payment SDK's cashier: pays an outside order from a bound card. */
    /** A refusal other than the password's carries loginTimes -1: the cashier reports it as a failed payment. */
    Object cashierPay(Req r) {
        try {
            return cashierPayOrFail(r);
        } catch (Fail f) {
            if (!BackendServer.PWD_ERROR.equals(f.code)) f.extra.addProperty("loginTimes", -1);
            throw f;
        }
    }

    Object cashierPayOrFail(Req r) {
        User u = user(r);
        checkPayPassword(r, u);
        boolean balance = BALANCE_BANK_NO.equals(r.s("bankNo"));
        Card c = balance ? null : card(u, r.need("bankAccount", "请选择支付银行卡"));
        String seqId = r.s("fundSeqId", "");
        for (JsonObject p : u.scanPays) if (!seqId.isEmpty() && seqId.equals(str(p, "_fundSeqId"))) throw new Fail("该订单已支付");
        long amount = r.cents("orderAmount");
        if (amount <= 0) throw new Fail("订单金额有误");
        if (balance) money(u, -amount, r.s("orderDesc", "支付"), "3");
        // the records' amounts are in cents and the card is its last four digits, as the consumption records read them
        u.scanPays.add(o("orderTime", now(), "payeeName", r.s("instuName", ""), "amt", String.valueOf(amount), "orderStatus", "0",
                "orderNo", next("P"), "bankType", balance ? BALANCE_BANK_NO : c.bankNo, "realAmt", String.valueOf(amount), "voucherNo", seqId,
                "bankCardNo", balance ? "" : c.bankAccount.substring(c.bankAccount.length() - 4), "statusDesc", "支付成功", "bankShortName", balance ? "账户余额" : str(c.bank, "bankName"),
                "_fundSeqId", seqId, "_month", day(now()).substring(0, 7)));
        return null;
    }

    // ---------------------------------------------------------------- scan to pay

    JsonObject shop(String code) {
        for (JsonElement e : seed.getAsJsonArray("shops")) if (str(e.getAsJsonObject(), "qrCode").equals(code)) return e.getAsJsonObject();
        throw new Fail("-2", "无法识别的收款码");
    }

    final Map<String, JsonObject> scanOrders = new HashMap<>();

    Object shopInfo(Req r) {
        user(r);
        JsonObject s = shop(r.need("qrCode", "缺少二维码"));
        String orderId = next("Q");
        scanOrders.put(orderId, o("shop", s, "orderId", orderId));
        return o("payeeName", str(s, "payeeName"), "amt", "", "orderId", orderId);
    }

    /** Scan-pay amounts travel in cents ("1250" is 12.50). */
    static long sentCents(Req r, String key) {
        try {
            return Long.parseLong(r.s(key).trim());
        } catch (RuntimeException e) {
            throw new Fail("金额格式错误");
        }
    }

    long discount(JsonObject shop, long amount) {
        return amount >= cents(shop, "couponMin") ? cents(shop, "couponOff") : 0;
    }

    Object coupon(Req r) {
        JsonObject o = scanOrders.get(r.need("orderId", "缺少订单"));
        if (o == null) throw new Fail("订单不存在");
        long off = discount(o.getAsJsonObject("shop"), sentCents(r, "amt"));
        return o("couponDesc", off > 0 ? str(o.getAsJsonObject("shop"), "couponDesc") : "", "discAmt", String.valueOf(off));
    }

    Object paymentCode(Req r) {
        User u = user(r);
        Card c = card(u, r.any("cardToken", "bankCardNo"));
        if (!"1".equals(c.signStatus)) throw new Fail("请先开通该卡的快捷支付");
        String orderNo = next("C"), code = "PAY" + randomText(18, "0123456789");
        scanOrders.put(orderNo, o("orderId", orderNo, "_uid", u.uid, "_card", c.bankAccount, "_code", code));
        // validTime in seconds, as the payment-code screen reads it
        return o("qrCode", code, "validTime", 60, "orderId", orderNo, "requestSn", next("R"), "orderNo", orderNo);
    }

    /** A shop's till reads a user's payment code and charges its card; the app's poll then finds the result. */
    void sweep(String shopCode, String paymentCode, long amount) {
        JsonObject s = shop(shopCode);
        for (JsonObject o : scanOrders.values()) {
            if (!paymentCode.equals(str(o, "_code")) || o.has("result")) continue;
            User u = users.get(str(o, "_uid"));
            Card c = card(u, str(o, "_card"));
            long off = discount(s, amount);
            o.add("result", o("status", "0", "discAmt", String.valueOf(off), "realAmt", String.valueOf(amount - off), "orderNo", str(o, "orderId"),
                    "payeeName", str(s, "payeeName"), "orderDesc", "付款码付款", "couponDesc", off > 0 ? str(s, "couponDesc") : "",
                    "notificationType", 2, "voucherNo", next("V")));
            u.scanPays.add(o("orderTime", now(), "payeeName", str(s, "payeeName"), "amt", String.valueOf(amount), "orderStatus", "0",
                    "orderNo", str(o, "orderId"), "bankType", c.bankNo, "realAmt", String.valueOf(amount - off), "voucherNo", str(o.getAsJsonObject("result"), "voucherNo"),
                    "bankCardNo", c.bankAccount.substring(c.bankAccount.length() - 4), "statusDesc", "支付成功", "bankShortName", str(c.bank, "bankName"), "_month", day(now()).substring(0, 7)));
            return;
        }
        throw new Fail("付款码无效");
    }

    Object scanPay(Req r) {
        User u = user(r);
        // a refused password in the words the shop screen reads
        if (r.any("password", "transactionPassword") != null) try {
            checkPayPassword(r, u);
        } catch (Fail f) {
            throw new Fail(f.code, f.getMessage().replace("交易密码错误", "客户支付密码错误").replace("交易密码已锁定", "支付密码已被锁定"));
        }
        Card c = card(u, r.any("cardToken", "bankCardNo"));
        JsonObject o = scanOrders.get(r.any("orderId", "origOrderId", "orderNo"));
        if (o == null || !o.has("shop")) throw new Fail("订单不存在");
        if (o.has("status")) throw new Fail("该订单已支付");
        JsonObject s = o.getAsJsonObject("shop");
        long amount = r.p.containsKey("amt") ? sentCents(r, "amt") : r.p.containsKey("payAmount") ? r.cents("payAmount") : r.cents("transAmt");
        if (amount <= 0) throw new Fail("请输入付款金额");
        long off = discount(s, amount);
        o.add("status", json("0"));
        JsonObject result = o("status", "0", "discAmt", String.valueOf(off), "realAmt", String.valueOf(amount - off), "orderNo", str(o, "orderId"),
                "payeeName", str(s, "payeeName"), "orderDesc", "扫码付款", "couponDesc", off > 0 ? str(s, "couponDesc") : "",
                "notificationType", "1", "voucherNo", next("V"));
        o.add("result", result);
        u.scanPays.add(o("orderTime", now(), "payeeName", str(s, "payeeName"), "amt", String.valueOf(amount), "orderStatus", "0",
                "orderNo", str(o, "orderId"), "bankType", c.bankNo, "realAmt", String.valueOf(amount - off), "voucherNo", str(result, "voucherNo"),
                "bankCardNo", c.bankAccount.substring(c.bankAccount.length() - 4), "statusDesc", "支付成功", "bankShortName", str(c.bank, "bankName"), "_month", day(now()).substring(0, 7)));
        return result;
    }

    Object scanPayResult(Req r) {
        user(r);
        JsonObject o = scanOrders.get(r.any("orderNo", "orderId"));
        if (o == null) throw new Fail("订单不存在");
        if (!o.has("result")) return o("status", "-30", "orderNo", str(o, "orderId"), "notificationType", "0");
        return o.get("result");
    }

    // ---------------------------------------------------------------- holdings

    Lot newLot(User u, String erpCode, int count, long priceCents) {
        Lot l = new Lot();
        l.orderNo = next("W");
        l.erpCode = erpCode;
        l.total = count;
        l.buyTime = now();
        l.priceCents = priceCents;
        u.lots.add(l);
        return l;
    }

    Lot lot(User u, String orderNo) {
        for (Lot l : u.lots) if (l.orderNo.equals(orderNo) && l.total > 0) return l;
        throw new Fail("持仓不存在");
    }

    static void take(Lot l, int count, boolean fromFrozen) {
        if (count <= 0) throw new Fail("请输入正确的数量");
        if (fromFrozen) {
            l.frozen -= count;
        } else if (l.total - l.frozen < count) {
            throw new Fail("可用持仓不足");
        }
        l.total -= count;
    }

    static void freeze(Lot l, int count) {
        if (count <= 0) throw new Fail("请输入正确的数量");
        if (l.total - l.frozen < count) throw new Fail("可用持仓不足");
        l.frozen += count;
    }

    JsonObject lotVO(Lot l) {
        JsonObject p = product(l.erpCode);
        long freeDays = p.get("freeStorageDays").getAsLong();
        return o("orderNo", l.orderNo, "erpCode", l.erpCode, "jjsCode", str(p, "jjsCode"), "productName", str(p, "name"),
                "picture", str(p, "firstImage"), "productBrand", p.get("productBrand"), "specification", p.get("specification"),
                "alcohol", str(p, "alcohol"), "xiangXing", str(p, "xiangxing"), "totalCount", l.total, "frozenCount", l.frozen,
                "enableCount", l.total - l.frozen, "tradableCount", l.total - l.frozen, "buyTime", l.buyTime, "tradableTime", l.buyTime,
                "futurePrices", p.get("price"), "indexPrice", p.get("price"), "expertPrice", p.get("expertPrice"),
                "warehouseCharge", p.get("warehouseCharge"), "warehouseChargeStart", l.buyTime + freeDays * DAY,
                "freeStartTime", l.buyTime, "freeStorageTime", freeDays, "freeInsuranceTime", p.get("freeInsuranceDays"),
                "storageFee", p.get("storageFee"), "insuranceFee", p.get("insuranceFee"), "snLogisticsCost", p.get("snLogisticsCost"),
                "swLogisticsCost", p.get("swLogisticsCost"), "snProvinceCode", p.get("snProvinceId"),
                "transSaleRate", seed.getAsJsonObject("transferFee").get("transSaleRate"), "buyRate", yuan(l.priceCents),
                "whetherHaveInvoice", p.get("canSupportInvoice"), "transSign", 1, "minQuote", yuanStr(cents(p, "price") / 2),
                "maxQuote", yuanStr(cents(p, "price") * 2));
    }

    Object myWine(Req r) {
        User u = user(r);
        String erp = r.s("erpCode", ""), jjs = r.s("jjsCode", "");
        JsonArray list = new JsonArray();
        long cost = 0, future = 0;
        int enable = 0, total = 0, frozen = 0;
        for (Lot l : u.lots) {
            if (l.total <= 0) continue;
            JsonObject p = product(l.erpCode);
            if (!erp.isEmpty() && !erp.equals(l.erpCode) || !jjs.isEmpty() && !jjs.equals(str(p, "jjsCode"))) continue;
            list.add(lotVO(l));
            cost += l.priceCents * l.total;
            future += cents(p, "price") * l.total;
            enable += l.total - l.frozen;
            total += l.total;
            frozen += l.frozen;
        }
        return o("cost", yuan(cost), "futurePrices", yuan(future), "dataList", list, "enableCount", enable, "totalCount", total, "frozenCount", frozen);
    }

    // ---------------------------------------------------------------- orders

    JsonObject newOrder(User u, String type, String typeDesc, JsonObject p, int count, long amount) {
        JsonObject o = o("orderNo", next("D"), "orderType", type, "orderTypeDesc", typeDesc, "orderStatus", 0, "orderStatusDesc", "已支付",
                "name", str(p, "name"), "time", now(), "tradeAmount", String.valueOf(count), "fee", yuanStr(amount), "productIcon", str(p, "firstImage"),
                "xiangXing", str(p, "xiangxing"), "alcohol", str(p, "alcohol"), "specification", p.get("specification"),
                "unitName", str(p, "unitName"), "productPrice", p.get("price"), "enableCountTransfer", 0, "payType", "0",
                "whetherHaveInvoice", 0, "_count", count, "_erp", str(p, "erpCode"), "_time", now(), "_express", new JsonArray());
        u.orders.add(o);
        return o;
    }

    JsonObject order(User u, String orderNo) {
        for (JsonObject o : u.orders) {
            if (orderNo.equals(str(o, "orderNo")) || orderNo.equals(str(o, "paymentBill"))) return o;
        }
        throw new Fail("订单不存在");
    }

    static void express(JsonObject o, String status, String desc) {
        o.addProperty("expressStatus", status);
        o.addProperty("expressStatusDesc", desc);
        o.getAsJsonArray("_express").add(o("time", time(now()), "status", desc));
    }

    Object orderRecords(Req r) {
        User u = user(r);
        String type = r.s("orderType", ""), no = r.s("orderNo", "");
        JsonArray a = new JsonArray();
        for (JsonObject o : newestFirst(u.orders)) {
            String t = str(o, "orderType");
            boolean match;
            if (!no.isEmpty()) match = no.equals(str(o, "orderNo"));
            else if (type.isEmpty() || "all".equals(type)) match = true;
            else if ("1".equals(type)) match = "1".equals(t) || "11".equals(t);
            else if ("2".equals(type)) match = "2".equals(t) || "11".equals(t);
            else if ("4".equals(type)) match = Arrays.asList("4", "9", "5", "6", "7").contains(t);
            else if ("active".equals(type)) match = "0".equals(str(o, "expressStatus"));
            else if ("transfered".equals(type)) match = "1".equals(str(o, "expressStatus"));
            else if ("completed".equals(type)) match = "2".equals(str(o, "expressStatus"));
            else match = type.equals(t);
            if (match) a.add(pub(o));
        }
        return page(a, r.i("currentPage", 1), r.i("pageCount", 20));
    }

    Object express(Req r) {
        User u = user(r);
        JsonObject o = order(u, r.need("orderNumber", "缺少订单号"));
        return o.getAsJsonArray("_express");
    }

    // ---------------------------------------------------------------- purchase qualifications

    Qual grantQual(User u, JsonObject g) {
        Qual q = new Qual();
        q.id = next("Z");
        q.erpCode = g.get("erpCode").getAsString();
        product(q.erpCode);
        q.count = g.get("count").getAsInt();
        q.status = 1;
        q.ownerUid = u.uid;
        q.validityEndTime = g.has("validityEndTime") ? g.get("validityEndTime").getAsLong() : now() + g.get("days").getAsLong() * DAY;
        q.updateAt = now();
        u.quals.add(q);
        return q;
    }

    int available(User u, String erpCode) {
        int n = 0;
        for (Qual q : u.quals) if (q.status == 1 && q.erpCode.equals(erpCode) && q.validityEndTime > now()) n += q.count;
        return n;
    }

    /** Takes count from the available qualifications, soonest expiry first; returns that expiry. */
    long useQual(User u, String erpCode, int count, int newStatus) {
        if (available(u, erpCode) < count) throw new Fail("购买资格不足");
        List<Qual> mine = new ArrayList<>(u.quals);
        mine.sort(Comparator.comparingLong(q -> q.validityEndTime));
        long expiry = 0;
        if (newStatus == 3) {
            Qual used = grantQual(u, o("erpCode", erpCode, "count", count, "validityEndTime", now()));
            used.status = 3;
        }
        for (Qual q : mine) {
            if (count == 0) break;
            if (q.status != 1 || !q.erpCode.equals(erpCode) || q.validityEndTime <= now()) continue;
            int n = Math.min(count, q.count);
            q.count -= n;
            count -= n;
            expiry = q.validityEndTime;
            if (q.count == 0) u.quals.remove(q);
        }
        return expiry;
    }

    JsonObject qualVO(Qual q) {
        JsonObject p = product(q.erpCode);
        return o("qualificationType", 0, "qualificationCount", q.count, "updateAt", q.updateAt, "validityEndTime", q.validityEndTime,
                "giveTime", q.giveTime, "giveCode", q.giveCode, "price", p.get("price"), "unitName", str(p, "unitName"),
                "erpCode", q.erpCode, "gaveName", q.gaveName, "gaveMobile", q.gaveMobile == null ? 0 : Long.parseLong(q.gaveMobile),
                "giveSuccessTime", q.giveSuccessTime, "jjsCode", str(p, "jjsCode"), "productName", str(p, "name"), "status", q.status, "businessNo", q.giveCode);
    }

    Object qualifications(Req r) {
        User u = user(r);
        String status = r.s("qualificationStatus", "");
        JsonArray a = new JsonArray();
        for (Qual q : u.quals) {
            if (q.status == 1 && q.validityEndTime <= now()) continue;
            if (status.isEmpty() || status.equals(String.valueOf(q.status))) a.add(qualVO(q));
        }
        return a;
    }

    Qual givenQual(String giveCode) {
        for (User u : users.values()) for (Qual q : u.quals) if (giveCode.equals(q.giveCode) && q.status >= 5) return q;
        throw new Fail("分配记录不存在");
    }

    /** Hands qualifications to a friend (by IM account, waits to be received) or to a mobile (at once). */
    Object sendQualification(Req r, boolean needPassword) {
        User u = user(r);
        if (needPassword || r.any("transactionPassword", "password") != null) checkPayPassword(r, u);
        String erp = r.need("erpCode", "请选择购买资格");
        int count = r.i("qualificationCount", 0);
        if (count <= 0) throw new Fail("请输入分配数量");
        User to = r.s("accId") != null && !r.s("accId").isEmpty() ? imUser(r.s("accId")) : byMobileOrFail(r.need("mobile", "请输入手机号"));
        if (to == u) throw new Fail("不能分配给自己");
        long expiry = useQual(u, erp, count, 5);
        Qual q = new Qual();
        q.id = next("Z");
        q.erpCode = erp;
        q.count = count;
        q.ownerUid = u.uid;
        q.toUid = to.uid;
        q.giveCode = next("G");
        q.gaveName = to.name != null ? to.name : to.nickName;
        q.gaveMobile = to.mobile;
        q.giveTime = now();
        q.updateAt = now();
        q.validityEndTime = r.s("validityEndTime") != null ? Math.min(expiry, Long.parseLong(r.s("validityEndTime"))) : expiry;
        q.status = 5;
        u.quals.add(q);
        if (r.s("accId") == null || r.s("accId").isEmpty()) receive(q);
        else imCard(u, to, q);
        return o("giveCode", q.giveCode);
    }

    /** The purchase-right card the IM server delivers into the chat of the two accounts (custom type 2). */
    void imCard(User from, User to, Qual q) {
        JsonObject p = product(q.erpCode);
        JsonObject data = o("acceptAccid", to.accid, "fromAccid", from.accid, "serialNumber", q.id, "count", String.valueOf(q.count),
                "descirbe", "购酒权", "effectiveTime", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(q.validityEndTime)),
                "validityEndTime", String.valueOf(q.validityEndTime), "jjsCode", str(p, "jjsCode"), "price", p.get("price"),
                "unitName", str(p, "unitName"), "giveCode", q.giveCode, "title", str(p, "name"), "img", str(p, "firstImage"));
        NimServer.get().sendCustom(from.accid, to.accid, o("type", 2, "data", data).toString(), null);
    }

    void receive(Qual q) {
        User to = users.get(q.toUid);
        q.status = 6;
        q.giveSuccessTime = now();
        Qual got = grantQual(to, o("erpCode", q.erpCode, "count", q.count, "validityEndTime", q.validityEndTime));
        got.gaveName = users.get(q.ownerUid).name;
        got.gaveMobile = users.get(q.ownerUid).mobile;
    }

    Object querySend(Req r) {
        user(r);
        Qual q = givenQual(r.need("giveCode", "缺少分配编号"));
        JsonObject p = product(q.erpCode);
        // the state screen reads 0 allocating, 1 allocated, 3 expired (a revoked one is gone)
        int status = q.status == 6 ? 1 : q.validityEndTime <= now() ? 3 : 0;
        return o("name", str(p, "name"), "status", status, "totalCount", q.count, "buyCount", 0, "price", p.get("price"),
                "unitName", str(p, "unitName"), "validityEndTime", q.validityEndTime, "giveCode", q.giveCode);
    }

    Object receiveQualification(Req r) {
        User u = user(r);
        Qual q = givenQual(r.need("giveCode", "缺少分配编号"));
        if (!u.uid.equals(q.toUid)) throw new Fail("该购买资格不是分配给您的");
        if (q.status == 6) throw new Fail("该购买资格已领取");
        if (q.validityEndTime <= now()) throw new Fail("该购买资格已过期");
        receive(q);
        return null;
    }

    Object revokeQualification(Req r) {
        User u = user(r);
        Qual q = givenQual(r.need("giveCode", "缺少分配编号"));
        if (!u.uid.equals(q.ownerUid)) throw new Fail("无权撤销该分配");
        if (q.status != 5) throw new Fail("对方已领取，无法撤销");
        u.quals.remove(q);
        grantQual(u, o("erpCode", q.erpCode, "count", q.count, "validityEndTime", q.validityEndTime));
        return null;
    }

    // ---------------------------------------------------------------- buying

    JsonObject buyResult(JsonObject o) {
        JsonObject coll = seed.getAsJsonObject("offlineCollection");
        return o("orderNumber", str(o, "orderNo"), "paymentBill", str(o, "paymentBill"), "tradeAmount", str(o, "tradeAmount"),
                "fee", str(o, "fee"), "name", str(o, "name"), "payStatus", str(o, "paymentOrderStatus").isEmpty() ? "1" : str(o, "paymentOrderStatus"),
                "successInfo", str(o, "orderStatusDesc"), "remittee", str(coll, "collectionFullName"), "remitteeBank", str(coll, "collectionBankName"),
                "remitteeBankNo", str(coll, "collectionBankNO"), "dataList", new JsonArray());
    }

    /**
     * Buys new bottles: online from the balance (payType 0, with the payment password), with beans
     * (payType 4), or offline / WeChat (payType 1 / 2), which leaves the order waiting for payment.
     * Bottles go to the store (orderType 1) or are sent out (orderType 11).
     */
    Object buy(Req r, boolean offline) {
        User u = user(r);
        if (!u.initialized || u.idNo == null) throw new Fail("请先完成实名开户");
        String payType = r.s("payType", "0");
        JsonObject p = product(r.need("jjsCode", "请选择酒品"));
        String erp = str(p, "erpCode");
        int amount = r.i("amount", 0);
        if (amount < Math.max(1, p.get("minPurchaseQuantity").getAsInt())) throw new Fail("购买数量不能少于" + Math.max(1, p.get("minPurchaseQuantity").getAsInt()));
        if (amount > p.get("buyUplimit").getAsInt()) throw new Fail("超过单笔购买上限" + p.get("buyUplimit").getAsInt());
        if (stock.get(erp) < amount) throw new Fail("库存不足");
        boolean needQual = "1".equals(str(p, "requirePermission")) && r.s("giveCode", "").isEmpty();
        if (needQual && available(u, erp) < amount) throw new Fail("购买资格不足");
        String orderType = r.s("orderType", "1");
        long goods = cents(p, "price") * amount;
        long extra = "11".equals(orderType) ? r.cents("packCost") + r.cents("insuranceCost") + r.cents("expressCost") : 0;
        extra += r.cents("invoiceExpressCost");
        JsonObject address = null;
        if ("11".equals(orderType)) address = drawAddress(u, r.s("wineType", "0"), r.need("addressId", "请选择收货地址"));
        JsonObject invoice = r.s("invoiceId") == null ? null : find(u.invoices, "invoiceId", r.s("invoiceId"), "发票信息不存在");
        if (offline || "1".equals(payType) || "2".equals(payType)) {
            if ("1".equals(payType)) checkSmsOfUser(r, u);
            if (offline && "0".equals(str(p, "offlinePaymentSign"))) throw new Fail("该酒品不支持线下支付");
        } else if ("4".equals(payType)) {
            checkPayPassword(r, u);
            int need = (int) Math.ceil(goods / 100.0 * p.get("userScoreBuyRatio").getAsDouble() / 100.0);
            if (u.beans < need) throw new Fail("酒豆不足");
            money(u, -extra, "购酒费用 " + str(p, "name"), "3");
            beans(u, -need, "酒豆购酒");
        } else {
            checkPayPassword(r, u);
            if (u.balance < goods + extra) throw new Fail("余额不足");
            money(u, -(goods + extra), "购酒 " + str(p, "name") + " x" + amount, "3");
        }
        stock.put(erp, stock.get(erp) - amount);
        if (needQual) useQual(u, erp, amount, 3);
        JsonObject o = newOrder(u, orderType, "11".equals(orderType) ? "购买提货" : "购买", p, amount, goods + extra);
        o.addProperty("payType", "4".equals(payType) ? "0" : payType);
        o.addProperty("storageCost", "0");
        o.addProperty("packCost", r.s("packCost", "0"));
        o.addProperty("insuranceCost", r.s("insuranceCost", "0"));
        o.addProperty("expressCost", r.s("expressCost", "0"));
        o.addProperty("buyWineCost", yuanStr(goods));
        if (invoice != null) {
            o.addProperty("whetherHaveInvoice", 1);
            o.add("_invoice", invoice.deepCopy());
        }
        if (address != null) {
            o.addProperty("expressAddress", str(address, "prefixAddress") + str(address, "address"));
            o.addProperty("deliveryStyle", "1".equals(r.s("wineType", "0")) ? "1" : "0");
            if ("1".equals(r.s("wineType", "0"))) o.addProperty("deliveryNo", randomText(6, "0123456789"));
        }
        if (offline || "1".equals(payType) || "2".equals(payType)) {
            o.addProperty("orderStatus", 1);
            o.addProperty("orderStatusDesc", "待支付");
            o.addProperty("paymentOrderStatus", "0");
            o.addProperty("paymentBill", next("PB"));
            o.addProperty("fee", yuanStr(goods + extra));
            o.addProperty("_giveBeans", (int) Math.floor(p.get("wineScore").getAsDouble() * amount));
            JsonObject coll = seed.getAsJsonObject("offlineCollection");
            o.addProperty("remittee", str(coll, "collectionFullName"));
            o.addProperty("remitteeBank", str(coll, "collectionBankName"));
            o.addProperty("remitteeBankNo", str(coll, "collectionBankNO"));
        } else {
            deliver(u, o, p, amount, goods / amount);
            beans(u, (int) Math.floor(p.get("wineScore").getAsDouble() * amount), "购酒赠送酒豆");
        }
        return buyResult(o);
    }

    /** A paid purchase: bottles into a new holding, or out for delivery. */
    void deliver(User u, JsonObject o, JsonObject p, int count, long unitCents) {
        if ("11".equals(str(o, "orderType"))) {
            express(o, "0", "待发货");
        } else {
            Lot l = newLot(u, str(p, "erpCode"), count, unitCents);
            o.addProperty("_lot", l.orderNo);
            express(o, "2", "已入库");
        }
    }

    JsonObject drawAddress(User u, String wineType, String id) {
        if ("1".equals(wineType)) {
            return seedItem("pickupPoints", "id", id, "自提点不存在");
        }
        return find(u.addresses, "id", id, "收货地址不存在");
    }

    Object offlineBuyNotice(Req r) {
        User u = user(r);
        JsonObject o = order(u, r.need("paymentBill", "缺少付款单号"));
        if (!"0".equals(str(o, "paymentOrderStatus"))) throw new Fail("订单状态已变更");
        o.addProperty("orderStatusDesc", "已通知付款，待确认");
        o.addProperty("_notified", now());
        return null;
    }

    Object cancelOfflineOrder(Req r) {
        User u = user(r);
        JsonObject o = order(u, r.need("orderNumber", "缺少订单号"));
        if (!"0".equals(str(o, "paymentOrderStatus"))) throw new Fail("订单已支付或已取消，无法取消");
        o.addProperty("paymentOrderStatus", "2");
        o.addProperty("orderStatus", -1);
        o.addProperty("orderStatusDesc", "已取消");
        if (o.has("_listing")) {
            Listing l = listings.get(str(o, "_listing"));
            l.count += o.get("_count").getAsInt();
            l.open = true;
        } else {
            stock.put(str(o, "_erp"), stock.get(str(o, "_erp")) + o.get("_count").getAsInt());
        }
        return o("orderNumber", str(o, "orderNo"));
    }

    // ---------------------------------------------------------------- delivery

    Object drawWine(Req r) {
        User u = user(r);
        checkPayPassword(r, u);
        checkSmsOfUser(r, u);
        String erp = r.need("productErpCode", "请选择酒品");
        JsonObject p = product(erp);
        int count = r.i("occurNumber", 0);
        if (count <= 0) throw new Fail("请输入提货数量");
        int enable = 0;
        for (Lot l : u.lots) if (l.erpCode.equals(erp)) enable += l.total - l.frozen;
        if (enable < count) throw new Fail("可提数量不足");
        String wineType = r.s("wineType", "0");
        JsonObject address = drawAddress(u, wineType, r.need("addressId", "请选择收货地址"));
        long cost = r.cents("occurCost");
        money(u, -cost, "提酒费用 " + str(p, "name"), "4");
        int left = count;
        long storage = 0;
        for (Lot l : u.lots) {
            if (left == 0) break;
            if (!l.erpCode.equals(erp)) continue;
            int n = Math.min(left, l.total - l.frozen);
            if (n <= 0) continue;
            long chargedDays = Math.max(0, (now() - (l.buyTime + p.get("freeStorageDays").getAsLong() * DAY)) / DAY);
            storage += Math.round(chargedDays * n * cents(p, "warehouseCharge"));
            take(l, n, false);
            left -= n;
        }
        if (storage > 0) u.warehouse.add(o("warehouseRq", now(), "warehouseFsje", yuanStr(storage), "fsjeDesc", "仓储费 " + str(p, "name")));
        JsonObject o = newOrder(u, "2", "提酒", p, count, cost);
        o.addProperty("deliveryStyle", "1".equals(wineType) ? "1" : "0");
        o.addProperty("expressAddress", "1".equals(wineType) ? str(address, "name") + " " + str(address, "address")
                : str(address, "prefixAddress") + str(address, "address"));
        o.addProperty("packCost", r.s("packCost", "0"));
        o.addProperty("insuranceCost", r.s("insuranceCost", "0"));
        o.addProperty("expressCost", r.s("expressCost", "0"));
        o.addProperty("storageCost", yuanStr(storage));
        express(o, "0", "待发货");
        // a pickup is collected with a code sent back to the app (shown as the pickup code)
        if ("1".equals(wineType)) o.addProperty("deliveryNo", randomText(6, "0123456789"));
        return o("orderNo", str(o, "orderNo"), "successInfo", "提货申请已提交", "expressNumber", str(o, "deliveryNo"));
    }

    // ---------------------------------------------------------------- transfers

    Object applyTransfer(Req r) {
        User u = user(r);
        checkPayPassword(r, u);
        checkSmsOfUser(r, u);
        Lot lot = lot(u, r.need("orderNo", "请选择持仓"));
        int count = r.i("totalCount", 0);
        long price = r.cents("transferPrice");
        if (price <= 0) throw new Fail("请输入转让单价");
        JsonObject p = product(lot.erpCode);
        if (price < cents(p, "price") / 2 || price > cents(p, "price") * 2) {
            throw new Fail("转让单价应在" + yuanStr(cents(p, "price") / 2) + "至" + yuanStr(cents(p, "price") * 2) + "元之间");
        }
        String to = r.s("transferToUid", "");
        if (!to.isEmpty()) {
            if (!users.containsKey(to)) throw new Fail("受让人不存在");
            if (to.equals(u.uid)) throw new Fail("不能转让给自己");
        }
        freeze(lot, count);
        Listing l = new Listing();
        l.orderNumber = next("T");
        l.sellerUid = u.uid;
        l.toUid = to.isEmpty() ? null : to;
        l.lotOrderNo = lot.orderNo;
        l.erpCode = lot.erpCode;
        l.count = l.initial = count;
        l.priceCents = price;
        l.createAt = now();
        listings.put(l.orderNumber, l);
        JsonObject o = newOrder(u, to.isEmpty() ? "4" : "5", to.isEmpty() ? "挂牌转让" : "转让给好友", p, count, price * count);
        o.addProperty("orderNo", l.orderNumber);
        o.addProperty("stateTransfer", "1");
        o.addProperty("productPrice", yuan(price));
        o.addProperty("_listing", l.orderNumber);
        log("transfer " + l.orderNumber + ": " + count + " x " + str(p, "name") + " at " + yuanStr(price) + (to.isEmpty() ? " on the market" : " to user " + to));
        if (l.toUid != null) imTransferCard(u, users.get(l.toUid), l, p);
        return o("orderNumber", l.orderNumber, "serialNumber", l.orderNumber);
    }

    /** The transfer card the IM server delivers into the chat of the seller and the friend (custom type 1). */
    void imTransferCard(User from, User to, Listing l, JsonObject p) {
        // the url is the app's AppRouteURL.productTransferDetailUrl and the listing's number
        JsonObject data = o("count", String.valueOf(l.count), "price", yuanStr(l.priceCents), "unitName", str(p, "unitName"),
                "descirbe", "定向转让", "effectiveTime", "发起于" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(l.createAt)),
                "title", str(p, "name"), "img", str(p, "firstImage"), "url", "/product/transfer/detail/" + l.orderNumber);
        NimServer.get().sendCustom(from.accid, to.accid, o("type", 1, "data", data).toString(), null);
    }

    Listing listing(String no) {
        Listing l = no == null ? null : listings.get(no);
        if (l == null) throw new Fail("转让单不存在");
        return l;
    }

    Object cancelTransfer(Req r) {
        User u = user(r);
        Listing l = listing(r.need("orderNo", "缺少转让单号"));
        if (!l.sellerUid.equals(u.uid)) throw new Fail("无权撤销该转让");
        if (!l.open || l.count == 0) throw new Fail("该转让已完成或已撤销");
        for (Lot lot : u.lots) if (lot.orderNo.equals(l.lotOrderNo)) lot.frozen -= l.count;
        l.open = false;
        JsonObject o = order(u, l.orderNumber);
        o.addProperty("stateTransfer", "0");
        o.addProperty("orderType", "7");
        o.addProperty("orderTypeDesc", "转让撤销");
        o.addProperty("enableCountTransfer", 0);
        o.addProperty("fee", yuanStr(l.priceCents * (l.initial - l.count)));
        o.addProperty("time", now());
        l.count = 0;
        return null;
    }

    /** Buys bottles of a listing; the offer to one user is taken whole by that user only. */
    Object buyListing(Req r, boolean offline) {
        User u = user(r);
        Listing l = listing(r.any("orderNo", "orderNumber", "serialNumber"));
        if (!l.open || l.count == 0) throw new Fail("该转让已结束");
        if (l.sellerUid.equals(u.uid)) throw new Fail("不能购买自己转让的酒");
        if (l.toUid != null && !l.toUid.equals(u.uid)) throw new Fail("该转让仅限指定用户购买");
        int count = l.toUid != null ? l.count : r.i("amount", 0);
        if (count <= 0 || count > l.count) throw new Fail("可购买数量不足");
        if (offline) throw new Fail("转让酒暂不支持线下支付");
        checkPayPassword(r, u);
        JsonObject fee = seed.getAsJsonObject("transferFee");
        long goods = l.priceCents * count;
        // the rates are percentages, as the buy and transfer screens reckon them
        long buyFee = Math.round(goods * fee.get("transBuyRate").getAsDouble() / 100);
        long saleFee = Math.round(goods * fee.get("transSaleRate").getAsDouble() / 100);
        if (u.balance < goods + buyFee) throw new Fail("余额不足");
        User seller = users.get(l.sellerUid);
        Lot from = null;
        for (Lot lot : seller.lots) if (lot.orderNo.equals(l.lotOrderNo)) from = lot;
        JsonObject p = product(l.erpCode);
        money(u, -(goods + buyFee), "受让 " + str(p, "name") + " x" + count, "5");
        money(seller, goods - saleFee, "转让 " + str(p, "name") + " x" + count, "6");
        take(from, count, true);
        l.count -= count;
        if (l.count == 0) l.open = false;
        Lot got = newLot(u, l.erpCode, count, l.priceCents);
        JsonObject o = newOrder(u, l.toUid != null ? "-9" : "-4", "受让", p, count, goods + buyFee);
        o.addProperty("buyCharge", yuanStr(buyFee));
        o.addProperty("_lot", got.orderNo);
        express(o, "2", "已入库");
        JsonObject sold = order(seller, l.orderNumber);
        sold.addProperty("enableCountTransfer", l.initial - l.count);
        sold.addProperty("saleCharge", yuanStr(saleFee));
        if (l.count == 0) {
            sold.addProperty("stateTransfer", "0");
            if ("5".equals(str(sold, "orderType"))) sold.addProperty("orderType", "6");
        }
        return buyResult(o);
    }

    Object transferProducts(Req r) {
        User u = null;
        try {
            u = user(r);
        } catch (Fail notLoggedIn) {
            u = null;
        }
        List<Listing> open = new ArrayList<>();
        for (Listing l : listings.values()) if (l.open && l.count > 0 && l.toUid == null) open.add(l);
        String field = r.s("sortField", "createAt");
        Comparator<Listing> c = "transferPrice".equals(field) ? Comparator.comparingLong(l -> l.priceCents) : Comparator.comparingLong(l -> l.createAt);
        open.sort("asc".equalsIgnoreCase(r.s("sortOrder", "desc")) ? c : c.reversed());
        JsonArray a = new JsonArray();
        for (Listing l : open) {
            JsonObject p = product(l.erpCode);
            a.add(o("id", str(p, "jjsCode"), "name", str(p, "name"), "specification", p.get("specification"), "alcohol", str(p, "alcohol"),
                    "transferPrice", yuan(l.priceCents), "enableCount", l.count, "productCode", str(p, "jjsCode"), "orderNumber", l.orderNumber,
                    "firstImage", str(p, "firstImage"), "xiangxing", str(p, "xiangxing"), "productYear", p.get("productYear"),
                    "createAt", l.createAt, "avgPrice", yuanStr(l.priceCents), "erpCode", l.erpCode, "minPrice", yuan(l.priceCents),
                    "wineCharacter", str(p, "xiangxing"), "unitName", str(p, "unitName"), "mine", u != null && u.uid.equals(l.sellerUid)));
        }
        return o("dataList", a);
    }

    // ---------------------------------------------------------------- e-wine cards

    Object giveWine(Req r) {
        User u = user(r);
        checkPayPassword(r, u);
        checkSmsOfUser(r, u);
        Lot lot = lot(u, r.need("orderNo", "请选择持仓"));
        int count = r.i("count", 0);
        long cost = r.cents("occurCost");
        if (u.balance < cost) throw new Fail("余额不足");
        freeze(lot, count);
        money(u, -cost, "赠酒费用", "7");
        ECard c = new ECard();
        c.no = next("E");
        c.pwd = randomText(16, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        c.ownerUid = u.uid;
        c.lotOrderNo = lot.orderNo;
        c.erpCode = lot.erpCode;
        c.count = count;
        c.status = 1;
        c.createAt = now();
        c.expireAt = now() + 7 * DAY;
        ecards.put(c.no, c);
        log("e-wine card " + c.no + " (" + count + " bottles) exchange password " + c.pwd);
        return o("eWineCardNo", c.no, "conversionPwd", c.pwd, "expireTime", c.expireAt);
    }

    ECard ecard(String no) {
        ECard c = ecards.get(no);
        if (c == null) throw new Fail("酒卡不存在");
        expire(c);
        return c;
    }

    void expire(ECard c) {
        if (c.status == 1 && c.expireAt <= now()) {
            unfreezeCard(c);
            c.status = 4;
        }
    }

    void unfreezeCard(ECard c) {
        for (Lot l : users.get(c.ownerUid).lots) if (l.orderNo.equals(c.lotOrderNo)) l.frozen -= c.count;
    }

    Object eWineCards(Req r) {
        User u = user(r);
        String status = r.s("status", "");
        JsonArray a = new JsonArray();
        for (ECard c : newestFirst(new ArrayList<>(ecards.values()))) {
            if (!c.ownerUid.equals(u.uid)) continue;
            expire(c);
            if (!status.isEmpty() && !("9".equals(status) ? c.status > 1 : status.equals(String.valueOf(c.status)))) continue;
            JsonObject p = product(c.erpCode);
            a.add(o("eWineCardNo", c.no, "conversionPwd", c.pwd, "wineName", str(p, "name"), "wineCount", c.count,
                    "picture", str(p, "firstImage"), "alcohol", str(p, "alcohol"), "specification", p.get("specification"),
                    "xiangxing", str(p, "xiangxing"), "status", c.status, "createTime", c.createAt, "expireTime", c.expireAt));
        }
        return o("dataList", a);
    }

    Object revokeEWineCard(Req r) {
        User u = user(r);
        ECard c = ecard(r.need("eWineCardNo", "缺少酒卡编号"));
        if (!c.ownerUid.equals(u.uid)) throw new Fail("无权撤销该酒卡");
        if (c.status != 1) throw new Fail(c.status == 2 ? "酒卡已被领取，无法撤销" : "酒卡已失效");
        unfreezeCard(c);
        c.status = 3;
        return null;
    }

    /** Redeems an exchange password: a friend's e-wine card, or a code the platform issued. */
    Object exchangeWine(Req r) {
        User u = user(r);
        String pwd = r.need("conversionPwd", "请输入兑换密码").toUpperCase();
        JsonObject p;
        int count;
        JsonObject code = exchangeCodes.remove(pwd);
        if (code != null) {
            p = product(code.get("erpCode").getAsString());
            count = code.get("count").getAsInt();
            newLot(u, str(p, "erpCode"), count, 0);
        } else {
            ECard c = null;
            for (ECard e : ecards.values()) if (e.pwd.equals(pwd)) c = e;
            if (c == null) throw new Fail("兑换密码错误");
            expire(c);
            if (c.status != 1) throw new Fail(c.status == 2 ? "该酒卡已被领取" : "该酒卡已失效");
            if (c.ownerUid.equals(u.uid)) throw new Fail("不能领取自己赠送的酒卡");
            User giver = users.get(c.ownerUid);
            for (Lot l : giver.lots) if (l.orderNo.equals(c.lotOrderNo)) take(l, c.count, true);
            p = product(c.erpCode);
            count = c.count;
            c.status = 2;
            c.receiverUid = u.uid;
            newLot(u, c.erpCode, count, 0);
        }
        JsonObject o = newOrder(u, "-6", "兑换", p, count, 0);
        express(o, "2", "已入库");
        return o("insuranceFee", str(p, "insuranceFee"), "storageFee", str(p, "storageFee"),
                "freeInsuranceTime", str(p, "freeInsuranceDays"), "freeStorageTime", str(p, "freeStorageDays"));
    }

    // ---------------------------------------------------------------- products and market data

    Object productDetail(Req r) {
        // the transfer detail route names a listing by its serial number
        String code = r.pathArgs.get(0);
        JsonObject p = product(listings.containsKey(code) ? listings.get(code).erpCode : code);
        User u = null;
        if (r.s("token") != null) u = user(r);
        JsonObject d = o("xiangxing", str(p, "xiangxing"), "status", str(p, "status"), "alcohol", str(p, "alcohol"),
                "specification", p.get("specification"), "name", str(p, "name"), "repertory", stock.get(str(p, "erpCode")),
                "price", p.get("price"), "requirePermission", str(p, "requirePermission"), "jjsCode", str(p, "jjsCode"),
                "erpCode", str(p, "erpCode"), "futurePrices", p.get("price"), "minPurchaseQuantity", p.get("minPurchaseQuantity"),
                "incrementalPurchaseQuantity", p.get("incrementalPurchaseQuantity"), "packCost", p.get("packCost"),
                "insuranceRate", p.get("insuranceRate"), "offlinePaymentSign", p.get("offlinePaymentSign"), "buyUplimit", p.get("buyUplimit"),
                "currRemainderBuyNum", Math.min(p.get("buyUplimit").getAsInt(), stock.get(str(p, "erpCode"))), "unitName", str(p, "unitName"),
                "wineScore", p.get("wineScore"), "userScoreBuyRatio", p.get("userScoreBuyRatio"), "warehouseCharge", p.get("warehouseCharge"),
                "warehouseChargeStart", now() + p.get("freeStorageDays").getAsLong() * DAY, "canSupportInvoice", p.get("canSupportInvoice"),
                "snInvoiceCost", p.get("snInvoiceCost"), "swInvoiceCost", p.get("swInvoiceCost"), "snProvinceId", p.get("snProvinceId"),
                "logisticsCostFlag", "1", "invoiceCostFlag", "1", "snLogisticsCost", p.get("snLogisticsCost"), "swLogisticsCost", p.get("swLogisticsCost"),
                "storageFee", p.get("storageFee"), "insuranceFee", p.get("insuranceFee"),
                "transSaleRate", seed.getAsJsonObject("transferFee").get("transSaleRate"), "transBuyRate", seed.getAsJsonObject("transferFee").get("transBuyRate"),
                "qualificationBroker", u == null ? 0 : available(u, str(p, "erpCode")), "qualificationUser", u == null ? 0 : available(u, str(p, "erpCode")),
                "beanCount", u == null ? 0 : u.beans, "giveRemainNum", 0, "mainImageList", p.get("images"));
        String serial = r.s("serialNumber", "");
        if (!serial.isEmpty()) {
            Listing l = listing(serial);
            if (l.toUid != null && (u == null || !u.uid.equals(l.toUid) && !u.uid.equals(l.sellerUid))) throw new Fail("该转让仅限指定用户查看");
            d.add("transferVO", o("transferFromUid", Integer.parseInt(l.sellerUid), "transferToUid", l.toUid == null ? 0 : Integer.parseInt(l.toUid),
                    "enableCount", l.open ? l.count : 0, "orderNumber", l.orderNumber, "transferPrice", yuan(l.priceCents)));
            d.addProperty("enableCount", l.open ? l.count : 0);
        } else if (u != null) {
            int held = 0;
            for (Lot l : u.lots) if (l.erpCode.equals(str(p, "erpCode"))) held += l.total - l.frozen;
            d.addProperty("enableCount", held);
        }
        return d;
    }

    JsonObject indexBean(JsonObject p) {
        JsonArray index = p.getAsJsonArray("index");
        JsonObject last = index.get(index.size() - 1).getAsJsonObject();
        return o("id", str(p, "erpCode"), "code", str(p, "jjsCode"), "name", str(p, "name"), "price", p.get("price"), "xfzs", last.get("xfzs"));
    }

    Object priceList(Req r) {
        JsonArray old = new JsonArray(), fresh = new JsonArray();
        for (JsonObject p : products.values()) {
            old.add(indexBean(p));
            if (!p.has("oldWine")) fresh.add(indexBean(p));
        }
        return o("oldIndex", old, "newIndex", fresh);
    }

    Object productIndex(Req r) {
        String code = r.need("code", "缺少酒品编码");
        JsonObject p = product(code);
        // the detail reads rq as yyyyMMdd for the weekly indexes (MTPI, BHPI), as yyyyMM for the others
        int len = "MTPI".equals(code) || "BHPI".equals(code) ? 8 : 6;
        JsonArray index = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("index")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("rq", str(b, "rq").replace("-", "").substring(0, len));
            index.add(b);
        }
        JsonObject last = index.get(index.size() - 1).getAsJsonObject();
        return o("name", str(p, "name"), "cpdm", str(p, "jjsCode"), "rq", last.get("rq"), "xfzs", last.get("xfzs"), "jg", last.get("jg"), "dataList", index);
    }

    Object recommend(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("homeRecommend")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject p = product(str(f, "jjsCode"));
            a.add(o("qualificationNum", stock.get(str(p, "erpCode")), "price", yuanStr(cents(p, "price")), "name", str(p, "name"),
                    "specification", p.get("specification"), "alcohol", str(p, "alcohol"), "firstImage", str(p, "firstImage"),
                    "frameJjsCode", str(f, "frameJjsCode"), "frameNo", f.get("frameNo"), "frameTitle", str(f, "frameTitle"),
                    "xiangxing", str(p, "xiangxing"), "status", str(p, "status"), "requirePermission", str(p, "requirePermission")));
        }
        return a;
    }

    Object oldWines(Req r) {
        JsonArray a = new JsonArray();
        String brand = r.s("brand", "");
        for (JsonObject p : products.values()) {
            if (!p.has("oldWine") || !brand.isEmpty() && !brand.equals(str(p, "typeCode"))) continue;
            JsonArray index = p.getAsJsonArray("index");
            JsonObject last = index.get(index.size() - 1).getAsJsonObject();
            a.add(o("name", str(p, "name"), "price", yuanStr(cents(p, "price")), "jg", last.get("jg"), "rq", last.get("rq"), "firstImage", str(p, "firstImage"),
                    "alcohol", str(p, "alcohol"), "specification", p.get("specification"), "xiangxing", str(p, "xiangxing"),
                    "typeCode", str(p, "typeCode"), "typeName", str(p, "typeName"), "jjsCode", str(p, "jjsCode"), "productId", str(p, "jjsCode")));
        }
        return page(a, r.i("currentPage", 1), r.i("pageSize", 20));
    }

    /** A share code for an invitation that carries up to two wines. */
    Object qrCode(Req r) {
        User u = user(r);
        int count = 0;
        if (r.s("wineCodeOne") != null) {
            count += r.i("wineNumOne", 0);
            if (available(u, product(r.s("wineCodeOne")).get("erpCode").getAsString()) < r.i("wineNumOne", 0)) throw new Fail("购买资格不足");
        }
        if (r.s("wineCodeTwo") != null) count += r.i("wineNumTwo", 0);
        String code = randomText(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        shareCodes.put(code, u.uid);
        return o("vipLevel", 1, "linkCode", code, "wineCount", count);
    }

    Object inviteMember(Req r) {
        User u = user(r);
        JsonArray a = new JsonArray();
        Map<String, Long> ends = new LinkedHashMap<>();
        for (Qual q : u.quals) if (q.status == 1 && q.validityEndTime > now()) ends.merge(q.erpCode, q.validityEndTime, Math::max);
        for (Map.Entry<String, Long> e : ends.entrySet()) {
            JsonObject p = product(e.getKey());
            a.add(o("erpCode", e.getKey(), "name", str(p, "name"), "minPurchaseQuantity", p.get("minPurchaseQuantity"),
                    "qualificationNum", available(u, e.getKey()), "incrementalPurchaseQuantity", p.get("incrementalPurchaseQuantity"),
                    "validityEndTime", e.getValue()));
        }
        return o("wineInfos", a);
    }

    // ---------------------------------------------------------------- addresses and invoices

    Object saveAddress(Req r) {
        User u = user(r);
        String consignee = r.need("consignee", "请输入收货人");
        String mobile = r.need("mobile", "请输入手机号");
        checkMobile(mobile);
        String detail = r.need("address", "请输入详细地址");
        String id = r.s("id", "");
        JsonObject a = id.isEmpty() ? null : find(u.addresses, "id", id, "地址不存在");
        if (a == null) {
            a = o("id", next("A"));
            u.addresses.add(a);
        }
        String[] names = {areaName(r.s("provinceId")), areaName(r.s("cityId")), areaName(r.s("countyId"))};
        a.addProperty("consignee", consignee);
        a.addProperty("mobile", mobile);
        a.addProperty("address", detail);
        a.addProperty("addressType", r.i("addressType", 0));
        a.addProperty("zipCode", r.s("zipCode", ""));
        a.addProperty("email", r.s("email", ""));
        a.addProperty("phone", r.s("phone", ""));
        a.addProperty("vCode", r.s("vCode", ""));
        a.addProperty("mainJob", r.s("mainJob", ""));
        a.addProperty("provinceId", r.i("provinceId", 0));
        a.addProperty("cityId", r.i("cityId", 0));
        a.addProperty("countyId", r.i("countyId", 0));
        a.addProperty("provinceName", names[0]);
        a.addProperty("cityName", names[1]);
        a.addProperty("countyName", names[2]);
        a.addProperty("prefixAddress", r.s("prefixAddress", names[0] + names[1] + names[2]));
        a.addProperty("detailAddress", a.get("prefixAddress").getAsString() + detail);
        boolean isDefault = "1".equals(r.s("isDefault")) || u.addresses.size() == 1;
        if (isDefault) for (JsonObject other : u.addresses) other.addProperty("isDefault", 0);
        a.addProperty("isDefault", isDefault ? 1 : a.has("isDefault") ? a.get("isDefault").getAsInt() : 0);
        return o("id", str(a, "id"));
    }

    String areaName(String id) {
        if (id == null || id.isEmpty() || "0".equals(id)) return "";
        return str(seedItem("areas", "id", id, "地区不存在"), "name");
    }

    Object saveInvoice(Req r) {
        User u = user(r);
        boolean special = "1".equals(r.s("invoiceType"));
        String title = special ? r.any("companyName", "invoiceTitle") : r.s("invoiceTitle");
        if (title == null || title.isEmpty()) throw new Fail(special ? "请输入单位名称" : "请输入发票抬头");
        String companyType = r.s("companyType", special ? "0" : "1");
        if ((special || "0".equals(companyType)) && r.s("taxpayerNo", "").isEmpty()) throw new Fail("请输入纳税人识别号");
        if (special && (r.any("registeredAddress") == null || r.any("registeredPhone") == null
                || r.any("bankNoInvoice", "bank") == null || r.any("bankAccountInvoice", "bankAccount") == null)) {
            throw new Fail("请完整填写增值税专用发票信息");
        }
        String id = r.s("invoiceId", "");
        JsonObject i = id.isEmpty() ? null : find(u.invoices, "invoiceId", id, "发票信息不存在");
        if (i == null) {
            i = o("invoiceId", ++seq);
            u.invoices.add(i);
        }
        i.addProperty("invoiceType", special ? 1 : 0);
        i.addProperty("companyType", Integer.parseInt(companyType));
        i.addProperty("invoiceTitle", title);
        i.addProperty("name", title);
        i.addProperty("taxpayerNo", r.s("taxpayerNo", ""));
        i.addProperty("registeredAddress", r.s("registeredAddress", ""));
        i.addProperty("registeredPhone", r.s("registeredPhone", ""));
        i.addProperty("bank", r.any("bankNoInvoice", "bank") == null ? "" : r.any("bankNoInvoice", "bank"));
        i.addProperty("bankAccount", r.any("bankAccountInvoice", "bankAccount") == null ? "" : r.any("bankAccountInvoice", "bankAccount"));
        i.addProperty("clientNameRec", r.s("clientNameRec", ""));
        i.addProperty("zipcodeRec", r.s("zipcodeRec", ""));
        i.addProperty("addressRec", r.s("addressRec", ""));
        i.addProperty("mobiletelephoneRec", r.s("mobiletelephoneRec", ""));
        return o("invoiceId", str(i, "invoiceId"));
    }

    Object invoiceDetail(Req r) {
        User u = user(r);
        JsonObject o = order(u, r.need("orderNumber", "缺少订单号"));
        if (!o.has("_invoice")) throw new Fail("该订单未开具发票");
        JsonObject i = o.getAsJsonObject("_invoice");
        boolean special = i.get("invoiceType").getAsInt() == 1;
        return o("orderNumber", str(o, "orderNo"), "orderTime", str(o, "time"), "invoiceStatus", "已开具", "invoiceTitle", str(i, "invoiceTitle"),
                "invoiceTypeStr", special ? "增值税专用发票" : "普通发票", "specialInvoice", special, "companyType", str(i, "companyType"),
                "taxpayerNo", str(i, "taxpayerNo"), "registeredAddress", str(i, "registeredAddress"), "registeredPhone", str(i, "registeredPhone"),
                "bank", str(i, "bank"), "bankAccount", str(i, "bankAccount"), "invoiceContent", "酒类", "invoiceConsigneeAddress", str(i, "addressRec"));
    }

    // ---------------------------------------------------------------- statements

    static long parseDay(String d, long def) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(d).getTime();
        } catch (Exception e) {
            return def;
        }
    }

    Object capitalList(Req r) {
        User u = user(r);
        long from = parseDay(r.s("startDate"), 0), to = parseDay(r.s("endDate"), Long.MAX_VALUE - DAY) + DAY;
        JsonArray a = new JsonArray();
        for (JsonObject c : newestFirst(u.capital)) {
            long t = c.get("_time").getAsLong();
            if (t >= from && t < to) a.add(pub(c));
        }
        int rows = r.s("rowCount", "").matches("\\d+") ? r.i("rowCount", 20) : 20;
        int index = r.s("browIndex", "").matches("\\d+") ? r.i("browIndex", 1) : 1;
        JsonObject p = page(a, index, rows);
        return o("dataList", p.get("dataList"), "browIndex", String.valueOf(index), "rowCount", String.valueOf(rows));
    }

    Object transferAccountList(Req r) {
        User u = user(r);
        boolean history = r.path.contains("history");
        long from = history ? parseDay(r.s("startDate"), 0) : parseDay(day(now()), 0);
        long to = history ? parseDay(r.s("endDate"), Long.MAX_VALUE - DAY) + DAY : Long.MAX_VALUE;
        JsonArray a = new JsonArray();
        for (JsonObject f : newestFirst(u.bankFlows)) {
            long t = f.get("_time").getAsLong();
            if (t >= from && t < to) a.add(pub(f));
        }
        return o("dataList", a, "browIndex", "1", "rowCount", String.valueOf(a.size()));
    }

    User customer(User u, String uid) {
        User c = users.get(uid);
        if (c == null || !(u.uid.equals(c.referrer) || u.mobile.equals(c.referrer))) throw new Fail("该用户不是您的客户");
        return c;
    }

    Object customers(Req r) {
        User u = user(r);
        JsonArray a = new JsonArray();
        int activated = 0;
        for (User c : users.values()) {
            if (!(u.uid.equals(c.referrer) || u.mobile.equals(c.referrer))) continue;
            long amount = 0;
            int count = 0;
            for (JsonObject o : c.orders) {
                String t = str(o, "orderType");
                if (("1".equals(t) || "11".equals(t)) && o.get("orderStatus").getAsInt() == 0) {
                    amount += Math.round(Double.parseDouble(str(o, "fee")) * 100);
                    count += o.get("_count").getAsInt();
                }
            }
            a.add(o("khUid", c.uid, "userName", c.name == null ? c.nickName : c.name, "mobile", c.mobile, "buyAmount", yuanStr(amount), "buyCount", count));
            if (c.initialized) activated++;
        }
        JsonObject p = page(a, r.i("currentPage", 1), r.i("pageCount", 20));
        // an activated customer has opened its trading account
        p.addProperty("activateCount", activated);
        p.addProperty("customerCount", a.size());
        return p;
    }

    Object customerQualifications(Req r) {
        User u = user(r);
        User who = r.s("khUid", "").isEmpty() ? u : customer(u, r.s("khUid"));
        JsonArray a = new JsonArray();
        for (Qual q : who.quals) {
            if (q.status != 1 || q.validityEndTime <= now()) continue;
            JsonObject p = product(q.erpCode);
            long days = (q.validityEndTime - now()) / DAY;
            a.add(o("brand", p.get("productBrand"), "erpCode", q.erpCode, "initialLimit", q.count, "jjsCode", str(p, "jjsCode"),
                    "name", str(p, "name"), "pictureUrl", str(p, "firstImage"), "productYear", p.get("productYear"),
                    "remainingDay", days % 365, "remainingLimit", q.count, "remainingYear", days / 365));
        }
        return page(a, r.i("currentPage", 1), r.i("pageCount", 20));
    }

    // ---------------------------------------------------------------- IM friends

    User imUser(String accid) {
        User u = accid == null ? null : byAccid.get(accid);
        if (u == null) u = accid == null ? null : users.get(accid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    JsonObject imInfo(User me, User u) {
        return o("accid", u.accid, "uid", u.uid, "mobile", u.mobile, "name", u.name, "nickName", u.nickName, "avatarUrl", u.avatar,
                "alias", me.friends.get(u.accid), "isFriend", me.friends.containsKey(u.accid));
    }

    Object friend(Req r, String action) {
        User me = user(r);
        if (!me.accid.equals(r.need("accid", "缺少用户账号"))) throw new Fail("账号与登录用户不符");
        User other = imUser(r.need("faccid", "缺少好友账号"));
        if (other == me) throw new Fail("不能添加自己为好友");
        // the IM server's friends count, as the app adds them there directly before it tells the server
        boolean friends = me.friends.containsKey(other.accid) || NimServer.get().friends(me.accid).contains(other.accid);
        if ("add".equals(action)) {
            if (me.friends.containsKey(other.accid)) throw new Fail("对方已经是您的好友");
            me.friends.put(other.accid, "");
            other.friends.put(me.accid, "");
            NimServer.get().setFriends(me.accid, other.accid, true);
        } else {
            if (!friends) throw new Fail("对方不是您的好友");
            if ("del".equals(action)) {
                me.friends.remove(other.accid);
                other.friends.remove(me.accid);
                NimServer.get().setFriends(me.accid, other.accid, false);
            } else {
                me.friends.put(other.accid, r.s("alias", ""));
                NimServer.get().setAlias(me.accid, other.accid, r.s("alias", ""));
            }
        }
        return null;
    }

    Object imInfoUpdate(Req r) {
        User me = user(r);
        if (!me.accid.equals(r.need("accid", "缺少用户账号"))) throw new Fail("账号与登录用户不符");
        if (r.s("nickName") != null) {
            if (r.s("nickName").isEmpty() || r.s("nickName").length() > 16) throw new Fail("昵称长度应为1-16个字符");
            me.nickName = r.s("nickName");
        }
        if (r.any("icon", "avatarUrl") != null) me.avatar = r.any("icon", "avatarUrl");
        NimServer.get().account(me.accid).name = me.nickName;
        NimServer.get().account(me.accid).avatar = me.avatar;
        return null;
    }

    Object searchFriends(Req r) {
        User me = user(r);
        String key = r.need("queryKey", "请输入手机号或昵称");
        JsonArray a = new JsonArray();
        for (User u : users.values()) {
            if (u != me && (u.mobile.equals(key) || u.nickName.contains(key))) a.add(imInfo(me, u));
        }
        JsonObject p = page(a, r.i("pageNo", 1), r.i("pageSize", 20));
        return o("list", p.get("dataList"), "totalCount", a.size());
    }

    // ---------------------------------------------------------------- files

    String storeFile(byte[] data) {
        String id = randomText(24, "abcdef0123456789");
        files.put(id, data);
        return id;
    }

    /** A multipart upload: every file part is stored and served again under files/{id}. */
    Object upload(Req r) {
        if (r.files.isEmpty()) throw new Fail("未收到文件");
        JsonArray ids = new JsonArray();
        String last = null;
        for (byte[] f : r.files.values()) {
            last = "files/" + storeFile(f);
            ids.add(last);
        }
        JsonObject message = o("code", "0", "message", "上传成功", "filePath", last);
        return new Raw(o("message", message, "data", o("filePath", last, "filePaths", ids)));
    }

    /**
     * The IM core's file proxy: a raw upload answers <result>group1/M00/{id}</result>; the IM
     * core drops the 11-character group prefix and downloads from files/{id}.
     */
    Object onconFile(Req r) {
        if ("GET".equals(r.method)) {
            String id = r.any("fileId", "fileNameOrId");
            byte[] f = id == null ? null : files.get(id);
            if (f == null) throw new Fail("-404", "文件不存在");
            return new Bytes("application/octet-stream", f);
        }
        return new Bytes("text/plain;charset=UTF-8", ("<result>group1/M00/" + storeFile(r.raw) + "</result>").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- IM core JSON services

    final Map<String, JsonObject> friendApplies = new LinkedHashMap<>();

    User imAccount(String name) {
        if (name != null && byMobile.containsKey(name)) return byMobile.get(name);
        return imUser(name);
    }

    /** The IM core posts {"type":..., "action":"request", ...}; answers carry status and desc. */
    Object oncon(Req r) {
        JsonObject q = r.json, out = new JsonObject();
        String type = str(q, "type");
        out.addProperty("type", type);
        out.addProperty("id", str(q, "id"));
        out.addProperty("action", "response");
        try {
            JsonObject data = onconCall(type, q, out);
            out.addProperty("status", "0");
            out.addProperty("desc", "");
            if (data != null) out.add("data", data);
        } catch (Fail f) {
            out.addProperty("status", "1");
            out.addProperty("desc", f.getMessage());
        }
        return new Bytes("application/json;charset=UTF-8", BackendServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    JsonObject contact(User me, User u) {
        return o("userUUID", u.mobile, "friend", u.mobile, "username", u.mobile, "nickname", u.nickName, "mobile", u.mobile,
                "imageUrl", u.avatar, "bigImageUrl", u.avatar, "friendRemark", me == null ? "" : me.friends.get(u.accid),
                "isFriend", me != null && me.friends.containsKey(u.accid) ? "1" : "0", "status", "1");
    }

    JsonObject onconCall(String type, JsonObject q, JsonObject out) {
        switch (type) {
            case "m1_contact_server_query": {
                JsonArray servers = new JsonArray();
                servers.add(o("contact_server", server.url() + "contacts"));
                out.add("serverlist", servers);
                return null;
            }
            case "getOnconUUIDByMobile":
                out.addProperty("onconUUID", byMobileOrFail(str(q, "mobile")).mobile);
                return null;
            case "getMyFriendByUsername": {
                User me = q.has("userUUID") && !str(q, "userUUID").isEmpty() ? imAccount(str(q, "userUUID")) : null;
                return contact(me, imAccount(str(q, "username")));
            }
            case "queryUserFriendRelationList": {
                User me = imAccount(str(q, "username"));
                JsonArray list = new JsonArray();
                for (String accid : me.friends.keySet()) list.add(contact(me, byAccid.get(accid)));
                return o("list", list);
            }
            case "applyUserFriendRelation": {
                User me = imAccount(str(q, "username")), other = imAccount(str(q, "joiner"));
                if (me == other) throw new Fail("不能添加自己为好友");
                if (me.friends.containsKey(other.accid)) throw new Fail("对方已经是您的好友");
                String bizId = next("F");
                friendApplies.put(bizId, o("bizId", bizId, "username", me.mobile, "joiner", other.mobile, "joinReason", str(q, "joinReason"),
                        "status", "0", "createTime", String.valueOf(now()), "refuseReason", ""));
                return o("bizId", bizId);
            }
            case "getUserFriendApplyInfo":
                return apply(str(q, "bizId"));
            case "auditUserFriendRelation": {
                JsonObject a = apply(str(q, "bizId"));
                if (!"0".equals(str(a, "status"))) throw new Fail("该申请已处理");
                boolean agree = "agree".equals(str(q, "optType")) || "1".equals(str(q, "optType"));
                a.addProperty("status", agree ? "1" : "2");
                a.addProperty("refuseReason", str(q, "refuseReason"));
                if (agree) {
                    User from = imAccount(str(a, "username")), to = imAccount(str(a, "joiner"));
                    from.friends.put(to.accid, "");
                    to.friends.put(from.accid, "");
                }
                return a;
            }
            case "deleteUserFriendRelation": {
                User me = imAccount(str(q, "username")), other = imAccount(str(q, "friend"));
                me.friends.remove(other.accid);
                other.friends.remove(me.accid);
                return null;
            }
            case "updateUserFriendRemark": {
                User me = imAccount(str(q, "username")), other = imAccount(str(q, "friend"));
                if (!me.friends.containsKey(other.accid)) throw new Fail("对方不是您的好友");
                me.friends.put(other.accid, str(q, "friendRemark"));
                return null;
            }
            case "customerManagerList": {
                // the user's contacts: the IM core keeps this list as its friend list (the friends and the manager)
                User me = imAccount(str(q, "username"));
                JsonArray list = new JsonArray();
                for (String accid : me.friends.keySet()) list.add(contact(me, byAccid.get(accid)));
                User manager = me.referrer == null ? null : byMobile.containsKey(me.referrer) ? byMobile.get(me.referrer) : users.get(me.referrer);
                if (manager != null) list.add(contact(me, manager));
                return o("list", list);
            }
            case "queryRelationLabelList": {
                User me = imAccount(str(q, "username"));
                JsonArray data = new JsonArray(), customers = new JsonArray();
                for (User c : users.values()) if (me.uid.equals(c.referrer) || me.mobile.equals(c.referrer)) customers.add(c.mobile);
                data.add(o("labelCode", "friend", "labelName", "好友", "memberSize", me.friends.size(), "memberList", mobiles(me.friends.keySet())));
                data.add(o("labelCode", "customer", "labelName", "我的客户", "memberSize", customers.size(), "memberList", customers));
                out.add("data", data);
                return null;
            }
            case "queryFriendLabelDetail":
                return o("friendLabelDetailList", pub(imAccount(str(q, "username")).labels));
            case "createFriendLabel":
            case "updateFriendLabel": {
                User me = imAccount(str(q, "username"));
                String name = str(q, "labelName");
                if (name.isEmpty()) throw new Fail("请输入标签名称");
                JsonArray members = members(me, q.getAsJsonArray("memberList"));
                JsonObject label = "createFriendLabel".equals(type) ? o("labelCode", next("L"), "labelTag", "friendLabel") : label(me, str(q, "labelCode"));
                if ("createFriendLabel".equals(type)) me.labels.add(label);
                label.addProperty("labelName", name);
                label.addProperty("labelColor", str(q, "labelColor"));
                label.add("memberList", members);
                label.addProperty("updateTime", String.valueOf(now()));
                return o("labelCode", str(label, "labelCode"));
            }
            case "setFriendLabel": {
                User me = imAccount(str(q, "username")), friend = imAccount(str(q, "friend"));
                List<String> codes = new ArrayList<>();
                for (JsonElement e : q.getAsJsonArray("labelCodeList")) codes.add(label(me, e.getAsString()).get("labelCode").getAsString());
                for (JsonObject label : me.labels) {
                    JsonArray m = label.getAsJsonArray("memberList");
                    m.remove(new JsonPrimitive(friend.mobile));
                    if (codes.contains(str(label, "labelCode"))) m.add(friend.mobile);
                }
                return null;
            }
            case "deleteFriendLabel": {
                User me = imAccount(str(q, "username"));
                for (JsonElement e : q.getAsJsonArray("labelCodeList")) me.labels.remove(label(me, e.getAsString()));
                return null;
            }
            case "m1_contact_nickname_query": {
                JsonArray data = new JsonArray();
                for (JsonElement e : q.getAsJsonArray("userUUIDList")) {
                    User u = imAccount(e.getAsString());
                    data.add(o("userUUID", e.getAsString(), "nickname", u.nickName, "enterCode", ""));
                }
                out.add("data", data);
                return null;
            }
            case "queryMsgNotifySettingByUserDtype": {
                JsonObject set = imAccount(str(q, "username")).notifySettings.get(str(q, "dtype"));
                return set != null ? set : o("msgTag", "1", "detailTag", "1", "meetingMsgTag", "1", "shakeTag", "1", "voiceTag", "1");
            }
            case "setMsgNotifySettingByUserDtype": {
                JsonObject set = new JsonObject();
                for (String k : new String[]{"msgTag", "detailTag", "meetingMsgTag", "shakeTag", "voiceTag"}) set.addProperty(k, str(q, k).isEmpty() ? "1" : str(q, k));
                imAccount(str(q, "username")).notifySettings.put(str(q, "dtype"), set);
                return null;
            }
            case "setChatNodisturb": {
                User me = imAccount(str(q, "username"));
                if ("1".equals(str(q, "optType"))) {
                    me.noDisturb.put(str(q, "chatId"), o("username", me.mobile, "chatId", str(q, "chatId"), "chatType", str(q, "chatType"),
                            "startTime", "00:00", "endTime", "23:59"));
                } else {
                    me.noDisturb.remove(str(q, "chatId"));
                }
                return null;
            }
            case "queryChatNodisturb": {
                User me = imAccount(str(q, "username"));
                JsonArray list = new JsonArray();
                for (JsonObject d : me.noDisturb.values()) if (!q.has("chatId") || str(q, "chatId").equals(str(d, "chatId"))) list.add(d);
                return o("list", list);
            }
            case "save_merge_message": {
                String bizId = next("M");
                JsonObject m = q.deepCopy();
                m.addProperty("bizId", bizId);
                mergeMessages.put(bizId, m);
                out.addProperty("bizId", bizId);
                return null;
            }
            case "get_merge_message": {
                JsonObject m = mergeMessages.get(str(q, "bizId"));
                if (m == null) throw new Fail("消息不存在");
                for (String k : new String[]{"body", "datas", "msgId", "sendTime", "sender", "senderName", "senderPhoto"}) if (m.has(k)) out.add(k, m.get(k));
                return null;
            }
            case "report_op_action":
            case "report_terminal_info":
                reports.add(q);
                out.addProperty("clientIp", "127.0.0.1");
                out.addProperty("ISP", "");
                out.addProperty("regionCode", "");
                return null;
            case "releaseDynamic": {
                User me = imAccount(str(q, "publisher"));
                if (str(q, "content").isEmpty() && (!q.has("fileList") || q.getAsJsonArray("fileList").size() == 0)) throw new Fail("请输入动态内容");
                JsonObject d = o("dynamicId", next("DY"), "publisher", me.mobile, "publisherTag", str(q, "publisherTag"), "content", str(q, "content"),
                        "subContent", str(q, "subContent"), "releaseTime", String.valueOf(now()), "topEndTime", str(q, "topEndTime"),
                        "isTop", str(q, "topEndTime").isEmpty() ? "0" : "1", "fileList", q.has("fileList") ? q.get("fileList") : new JsonArray());
                dynamics.add(d);
                return o("dynamicId", str(d, "dynamicId"));
            }
            case "queryDynamicList":
            case "searchDynamicList": {
                User me = imAccount(str(q, "operator"));
                String key = str(q, "keyword");
                JsonArray list = new JsonArray(), top = new JsonArray();
                for (JsonObject d : newestFirst(dynamics)) {
                    String who = str(d, "publisher");
                    if (!who.equals(me.mobile) && !me.friends.containsKey(imAccount(who).accid) || !str(d, "content").contains(key)) continue;
                    boolean isTop = "1".equals(str(d, "isTop")) && (str(d, "topEndTime").isEmpty() || imTime(str(d, "topEndTime")) > now());
                    d.addProperty("isTop", isTop ? "1" : "0");
                    if (isTop && "queryDynamicList".equals(type)) top.add(d);
                    else list.add(d);
                }
                int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 20, num = q.has("pageNum") ? q.get("pageNum").getAsInt() : 1;
                JsonObject p = page(list, num, size);
                out.add("topList", top); // beside data, where DynamicNetIf reads it
                return o("list", p.get("dataList"), "total", list.size());
            }
            case "deleteDynamic":
            case "topDynamic": {
                User me = imAccount(str(q, "operator"));
                JsonObject d = find(dynamics, "dynamicId", str(q, "dynamicId"), "动态不存在");
                if (!me.mobile.equals(str(d, "publisher"))) throw new Fail("只能操作自己发布的动态");
                if ("deleteDynamic".equals(type)) {
                    dynamics.remove(d);
                } else {
                    d.addProperty("isTop", "1".equals(str(q, "optType")) ? "1" : "0");
                    d.addProperty("topEndTime", str(q, "topEndTime"));
                }
                return null;
            }
            case "queryFwhAccountList": {
                int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 20, num = q.has("pageNum") ? q.get("pageNum").getAsInt() : 1;
                JsonObject p = page(seed.getAsJsonArray("serviceAccounts"), num, size);
                return o("list", p.get("dataList"), "total", seed.getAsJsonArray("serviceAccounts").size());
            }
            case "createImGroup": {
                User owner = imAccount(str(q, "operator"));
                String id = next("gr"); // an XMPP room name: lower case, as JIDs read it
                JsonObject g = o("groupId", id, "subject", str(q, "subject"), "roomType", str(q, "roomType"), "headText", str(q, "headText"),
                        "headColor", str(q, "headColor"), "description", "", "createTime", String.valueOf(now()), "inRight", 1,
                        "members", new JsonObject());
                groups.put(id, g);
                joinGroup(g, owner, 10);
                // the creator may be in the list too: it stays the owner
                if (q.has("memberList")) for (JsonElement e : q.getAsJsonArray("memberList")) {
                    User u = imAccount(e.getAsString());
                    if (!g.getAsJsonObject("members").has(u.mobile)) joinGroup(g, u, 30);
                }
                return o("groupId", id);
            }
            case "queryMyImGroupList": {
                User me = imAccount(str(q, "operator"));
                JsonArray list = new JsonArray(), members = new JsonArray();
                for (JsonObject g : groups.values()) {
                    if (!g.getAsJsonObject("members").has(me.mobile)) continue;
                    list.add(groupInfo(g));
                    for (Map.Entry<String, JsonElement> m : g.getAsJsonObject("members").entrySet()) members.add(m.getValue());
                }
                return o("list", list, "memberList", members);
            }
            case "queryImGroupDetail":
                return groupInfo(group(str(q, "groupId")));
            case "queryImGroupMemberList": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> m : group(str(q, "groupId")).getAsJsonObject("members").entrySet()) list.add(m.getValue());
                int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 100, num = q.has("pageNum") ? q.get("pageNum").getAsInt() : 1;
                return o("list", page(list, num, size).get("dataList"), "total", list.size());
            }
            case "addImGroupMember": {
                JsonObject g = group(str(q, "groupId"));
                role(g, str(q, "operator"), 20);
                JsonArray failed = new JsonArray();
                for (JsonElement e : q.getAsJsonArray("memberList")) {
                    String name = e.isJsonObject() ? str(e.getAsJsonObject(), "member") : e.getAsString();
                    User u = name.isEmpty() ? null : byAccid.containsKey(name) ? byAccid.get(name) : byMobile.get(name);
                    if (u == null) {
                        failed.add(name);
                    } else if (!g.getAsJsonObject("members").has(u.mobile)) {
                        joinGroup(g, u, 30);
                    }
                }
                out.add("failUserList", failed);
                return null;
            }
            case "removeImGroupMember": {
                JsonObject g = group(str(q, "groupId"));
                role(g, str(q, "operator"), 20);
                for (JsonElement e : q.getAsJsonArray("memberList")) {
                    JsonObject m = member(g, imAccount(e.getAsString()).mobile);
                    if (m.get("affiliation").getAsInt() == 10) throw new Fail("不能移除群主");
                    g.getAsJsonObject("members").remove(str(m, "member"));
                }
                return null;
            }
            case "setImGroupMemberRole": {
                JsonObject g = group(str(q, "groupId"));
                role(g, str(q, "operator"), 10);
                int affiliation = q.get("affiliation").getAsInt();
                if (affiliation != 20 && affiliation != 30) throw new Fail("角色不正确");
                for (JsonElement e : q.getAsJsonArray("memberList")) member(g, imAccount(e.getAsString()).mobile).addProperty("affiliation", affiliation);
                return null;
            }
            case "updateImGroup":
            case "setGroupAvatar": {
                JsonObject g = group(str(q, "groupId"));
                member(g, imAccount(str(q, "operator")).mobile);
                for (String k : new String[]{"subject", "headText", "headColor"}) if (q.has(k)) g.addProperty(k, str(q, k));
                return null;
            }
            case "leaveImGroup":
            case "leaveImGroupWithOwner": {
                JsonObject g = group(str(q, "groupId"));
                JsonObject me = member(g, imAccount(str(q, "operator")).mobile);
                if (me.get("affiliation").getAsInt() == 10) {
                    if (!q.has("member")) throw new Fail("群主退群前请先转让群主");
                    member(g, imAccount(str(q, "member")).mobile).addProperty("affiliation", 10);
                }
                g.getAsJsonObject("members").remove(str(me, "member"));
                return null;
            }
            case "dissolutionImGroup": {
                JsonObject g = group(str(q, "groupId"));
                role(g, str(q, "operator"), 10);
                groups.remove(str(g, "groupId"));
                return null;
            }
            case "update_chatroom_membernickname": {
                String room = str(q, "roomName");
                JsonObject g = group(room.contains("@") ? room.substring(0, room.indexOf('@')) : room);
                String jid = str(q, "memberJID");
                member(g, imAccount(jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid).mobile).addProperty("memberNickname", str(q, "memberNickname"));
                return null;
            }
            case "sign_at_group_msg": {
                User signer = imAccount(str(q, "signer"));
                member(group(str(q, "origGroupId")), signer.mobile);
                for (JsonElement e : q.getAsJsonArray("signMsgData")) {
                    JsonObject m = e.getAsJsonObject();
                    signs.computeIfAbsent(str(m, "origMsgId"), k -> new ArrayList<>()).add(signer.mobile);
                    // the message's sender hears of the sign from the system account ("900") as a 214 notice
                    JsonObject notice = o("type", "214", "origGroupId", str(q, "origGroupId"), "origMsgId", str(m, "origMsgId"), "signer", signer.mobile);
                    systemMessages.add(o("msgId", next("SYS"), "sender", "900", "receiver", imAccount(str(m, "origSender")).mobile,
                            "sendTime", time(now()), "body", imContent(notice.toString())));
                }
                return null;
            }
            case "getNoSignMemberList": {
                JsonObject g = group(str(q, "groupId"));
                List<String> signed = signs.getOrDefault(str(q, "msgId"), Collections.<String>emptyList());
                JsonArray left = new JsonArray();
                for (String accid : g.getAsJsonObject("members").keySet()) {
                    if (!signed.contains(accid) && !accid.equals(imAccount(str(q, "username")).mobile)) left.add(accid);
                }
                return o("nosignMemberList", left);
            }
            case "sendMsgSignNotify":
            case "urgent_notify": {
                User from = imAccount(str(q, "username"));
                if (!q.has("toUserList")) throw new Fail("请选择提醒对象");
                ("urgent_notify".equals(type) ? urgedTo : signNotified).computeIfAbsent(str(q, "msgId"), k -> new JsonArray()).addAll(q.getAsJsonArray("toUserList"));
                for (JsonElement e : q.getAsJsonArray("toUserList")) {
                    User to = imAccount(e.getAsString());
                    notice(to, ("urgent_notify".equals(type) ? "加急消息" : "签收提醒") + "（" + from.nickName + "）：" + str(q, "content"));
                }
                return null;
            }
            default:
                return onconMore(type, q, out);
        }
    }

    // ---------------------------------------------------------------- IM core organisation directory

    BackendServer server;

    /**
     * The contact server of the seed's organisation: a known user gets the number of lines newer
     * than the version it synced last ("lasttime") and the address of the file that holds them.
     */
    Object contactsUpdate(Req r) {
        // the IM core posts the JSON body as a form
        JsonObject q = r.json != null ? r.json : com.google.gson.JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8)).getAsJsonObject();
        byMobileOrFail(str(q, "mobile"));
        long version = seed.getAsJsonObject("organization").get("version").getAsLong();
        boolean behind = str(q, "lasttime").isEmpty() || Long.parseLong(str(q, "lasttime")) < version;
        JsonObject out = o("status", "0", "nowtime", String.valueOf(version), "sendnum", String.valueOf(behind ? contactLines().size() : 0),
                "filedir", server.url() + "contacts/file");
        return new Bytes("application/json;charset=UTF-8", BackendServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** One JSON object a line: type 0 the organisation, 1 its departments, 2 its members (guid: their IM account). */
    List<String> contactLines() {
        JsonObject org = seed.getAsJsonObject("organization");
        String code = str(org, "enter_code");
        List<String> lines = new ArrayList<>();
        lines.add(o("type", "0", "enter_code", code, "enter_name", str(org, "enter_name"), "op", "a").toString());
        int seq = 0;
        for (JsonElement e : org.getAsJsonArray("departments")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("type", "1");
            d.addProperty("enter_code", code);
            d.addProperty("deptseq", String.valueOf(++seq));
            d.addProperty("op", "a");
            lines.add(d.toString());
        }
        for (JsonElement e : org.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            User u = byMobile.get(str(m, "mobile"));
            m.addProperty("type", "2");
            m.addProperty("enter_code", code);
            m.addProperty("empseq", String.valueOf(++seq));
            m.addProperty("guid", u == null ? "" : u.mobile);
            m.addProperty("op", "a");
            lines.add(m.toString());
        }
        return lines;
    }

    final Map<String, JsonObject> mergeMessages = new HashMap<>();
    final Map<String, JsonObject> groups = new LinkedHashMap<>();
    final Map<String, List<String>> signs = new HashMap<>();
    /** Messages of the system account ("900") that download_lately_msg hands their receivers. */
    final List<JsonObject> systemMessages = new ArrayList<>();

    /** A message body as the IM core wraps JSON content: AES (ECB, PKCS5) under the core's key, Base64, in JSON[[...]]. */
    static String imContent(String json) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
            return "JSON[[" + Base64.getEncoder().encodeToString(c.doFinal(json.getBytes(StandardCharsets.UTF_8))) + "]]";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject group(String id) {
        JsonObject g = groups.get(id);
        if (g == null) throw new Fail("群组不存在");
        return g;
    }

    static JsonObject groupInfo(JsonObject g) {
        JsonObject c = g.deepCopy();
        c.remove("members");
        return c;
    }

    void joinGroup(JsonObject g, User u, int affiliation) {
        g.getAsJsonObject("members").add(u.mobile, o("groupId", str(g, "groupId"), "member", u.mobile, "affiliation", affiliation,
                "nickname", u.nickName, "memberNickname", "", "mobile", u.mobile, "imageUrl", u.avatar, "label", "", "user0Type", "0"));
    }

    JsonObject member(JsonObject g, String accid) {
        JsonObject m = g.getAsJsonObject("members").getAsJsonObject(accid);
        if (m == null) throw new Fail("您不是该群成员");
        return m;
    }

    /** The operator must hold the role or a higher one (owner 10, manager 20, member 30). */
    void role(JsonObject g, String operator, int atLeast) {
        if (member(g, imAccount(operator).mobile).get("affiliation").getAsInt() > atLeast) throw new Fail("没有权限进行该操作");
    }
    final List<JsonObject> dynamics = new ArrayList<>(), reports = new ArrayList<>();

    JsonObject label(User me, String code) {
        return find(me.labels, "labelCode", code, "标签不存在");
    }

    /** The IM core's names (the mobiles) of users given by accid. */
    JsonArray mobiles(Iterable<String> accids) {
        JsonArray a = new JsonArray();
        for (String accid : accids) a.add(byAccid.get(accid).mobile);
        return a;
    }

    /** Label members must be friends; the list holds their IM accounts. */
    JsonArray members(User me, JsonArray given) {
        JsonArray a = new JsonArray();
        if (given == null) return a;
        for (JsonElement e : given) {
            User u = imAccount(e.getAsString());
            if (!me.friends.containsKey(u.accid)) throw new Fail("标签成员必须是好友");
            a.add(u.mobile);
        }
        return a;
    }

    JsonObject apply(String bizId) {
        JsonObject a = friendApplies.get(bizId);
        if (a == null) throw new Fail("好友申请不存在");
        return a;
    }

    // ---------------------------------------------------------------- IM core: notices, read state, room types

    /** Group notices by group id; status 1 is in force, 0 deleted (the detail the app parses). */
    final Map<String, List<JsonObject>> announcements = new HashMap<>();
    /** Members reminded of a message (urgent_notify) and told to sign it (sendMsgSignNotify), by msgId. */
    final Map<String, JsonArray> urgedTo = new HashMap<>(), signNotified = new HashMap<>();

    JsonObject announcement(String groupId, String pid) {
        for (JsonObject a : announcements.getOrDefault(groupId, Collections.<JsonObject>emptyList())) {
            if (str(a, "pid").equals(pid) && "1".equals(str(a, "status"))) return a;
        }
        throw new Fail("公告不存在");
    }

    /** A time the IM core sends: epoch milliseconds or yyyy-MM-dd HH:mm:ss; 0 when neither. */
    static long imTime(String t) {
        if (t.matches("\\d{10,}")) return Long.parseLong(t);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    JsonObject onconMore(String type, JsonObject q, JsonObject out) {
        switch (type) {
            case "createGroupAnnouncement": {
                JsonObject g = group(str(q, "groupId"));
                role(g, str(q, "operator"), 20);
                if (str(q, "content").trim().isEmpty()) throw new Fail("请输入公告内容");
                String at = time(now());
                JsonObject a = o("pid", next("AN"), "groupId", str(g, "groupId"), "content", str(q, "content"),
                        "username", imAccount(str(q, "operator")).mobile, "createTime", at, "updateTime", at, "status", 1, "_readers", new JsonArray());
                announcements.computeIfAbsent(str(g, "groupId"), k -> new ArrayList<>()).add(a);
                return o("pid", str(a, "pid"));
            }
            case "updateGroupAnnouncement":
            case "deleteGroupAnnouncement": {
                JsonObject g = group(str(q, "groupId"));
                role(g, str(q, "operator"), 20);
                JsonObject a = announcement(str(g, "groupId"), str(q, "pid"));
                if ("updateGroupAnnouncement".equals(type)) {
                    if (str(q, "content").trim().isEmpty()) throw new Fail("请输入公告内容");
                    a.addProperty("content", str(q, "content"));
                    a.add("_readers", new JsonArray());
                } else {
                    a.addProperty("status", 0);
                }
                a.addProperty("updateTime", time(now()));
                return null;
            }
            case "queryGroupAnnouncementList":
            case "getMyUnreadGroupAnnouncementList": {
                JsonObject g = group(str(q, "groupId"));
                String me = member(g, imAccount(str(q, "operator")).mobile).get("member").getAsString();
                JsonArray list = new JsonArray();
                for (JsonObject a : newestFirst(announcements.getOrDefault(str(g, "groupId"), Collections.<JsonObject>emptyList()))) {
                    if (!"1".equals(str(a, "status"))) continue;
                    if ("getMyUnreadGroupAnnouncementList".equals(type) && a.getAsJsonArray("_readers").contains(new JsonPrimitive(me))) continue;
                    list.add(o("pid", str(a, "pid"), "content", str(a, "content"), "username", str(a, "username"), "updateTime", str(a, "updateTime")));
                }
                return o("list", list);
            }
            case "getGroupAnnouncementDetail": {
                for (List<JsonObject> list : announcements.values()) {
                    for (JsonObject a : list) {
                        if (!str(a, "pid").equals(str(q, "pid"))) continue;
                        User by = imAccount(str(a, "username"));
                        return o("pid", str(a, "pid"), "content", str(a, "content"), "username", by.mobile, "mobile", by.mobile, "imageUrl", by.avatar,
                                "nickname", by.nickName, "createTime", str(a, "createTime"), "updateTime", str(a, "updateTime"), "status", a.get("status"));
                    }
                }
                throw new Fail("公告不存在");
            }
            case "reportGroupAnnouncementReadStatus": {
                JsonObject g = group(str(q, "groupId"));
                String me = member(g, imAccount(str(q, "operator")).mobile).get("member").getAsString();
                JsonArray readers = announcement(str(g, "groupId"), str(q, "pid")).getAsJsonArray("_readers");
                if (!readers.contains(new JsonPrimitive(me))) readers.add(me);
                return null;
            }
            case "query_groupmsg_state": {
                // a member has read a group message once it signed it, or left the group chat
                // (report_op_action "groupchat#<group>") at or after the message's time
                JsonObject g = group(str(q, "roomId"));
                long sent = imTime(str(q, "msgTime"));
                List<String> signed = signs.getOrDefault(str(q, "msgId"), Collections.<String>emptyList());
                JsonArray read = new JsonArray(), unread = new JsonArray();
                for (String accid : g.getAsJsonObject("members").keySet()) {
                    boolean seen = signed.contains(accid);
                    for (JsonObject rep : reports) {
                        seen |= accid.equals(str(rep, "username")) && ("groupchat#" + str(g, "groupId")).equals(str(rep, "relation_id"))
                                && imTime(str(rep, "optime")) >= sent;
                    }
                    (seen ? read : unread).add(accid);
                }
                out.add("readlist", read);
                out.add("noreadlist", unread);
                out.add("urgentlist", urgedTo.getOrDefault(str(q, "msgId"), new JsonArray()));
                out.add("sendlist", signNotified.getOrDefault(str(q, "msgId"), new JsonArray()));
                return null;
            }
            case "query_roomtype_group": {
                JsonArray datas = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("roomTypes")) {
                    JsonObject t = e.getAsJsonObject();
                    if (str(q, "bizType").isEmpty() || str(q, "bizType").equals(str(t, "bizType"))) datas.add(t);
                }
                out.add("datas", datas);
                return null;
            }
            case "queryMsgNotifySettingByUserDtypeSession":
            case "setMsgNotifySettingByUserDtypeSession": {
                // per service account (relationType 1) and device type; one never set is on ("1")
                User me = imAccount(str(q, "username"));
                JsonArray data = new JsonArray();
                for (JsonElement e : q.getAsJsonArray("list")) {
                    JsonObject item = e.getAsJsonObject();
                    String key = "session:" + str(q, "dtype") + ":" + str(item, "relationType") + ":" + str(item, "relationId");
                    if ("setMsgNotifySettingByUserDtypeSession".equals(type)) {
                        seedItem("serviceAccounts", "fwhId", str(item, "relationId"), "服务号不存在");
                        if (!"0".equals(str(item, "msgTag")) && !"1".equals(str(item, "msgTag"))) throw new Fail("通知设置不正确");
                        me.notifySettings.put(key, o("relationId", str(item, "relationId"), "relationType", str(item, "relationType"), "msgTag", str(item, "msgTag")));
                    } else {
                        JsonObject set = me.notifySettings.get(key);
                        data.add(set != null ? set : o("relationId", str(item, "relationId"), "relationType", str(item, "relationType"), "msgTag", "1"));
                    }
                }
                if ("queryMsgNotifySettingByUserDtypeSession".equals(type)) out.add("data", data);
                return null;
            }
            case "download_lately_msg": {
                // chat messages are the XMPP server's, which keeps offline ones itself; this server
                // holds the system ("900") messages to the user since the last query
                User me = imAccount(str(q, "username"));
                log("download_lately_msg for " + me.mobile + " since " + str(q, "queryTime"));
                JsonArray data = new JsonArray();
                for (JsonObject m : systemMessages) {
                    if (str(m, "receiver").equals(me.mobile) && imTime(str(m, "sendTime")) >= imTime(str(q, "queryTime"))) data.add(m);
                }
                out.add("data", data);
                out.addProperty("queryTime", time(now()));
                return null;
            }
            case "translate_voice":
                // no speech recognition engine can be had here
                if (!files.containsKey(str(q, "data").substring(str(q, "data").lastIndexOf('/') + 1))) throw new Fail("语音文件不存在");
                throw new Fail("语音转文字服务不可用");
            default:
                throw new Fail("不支持的接口: " + type);
        }
    }
}
