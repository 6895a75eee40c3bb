/*
 * Part of the stand-in backend (StandInServer): the endpoints of the library: presses, levels, series, books, the
 * dictionary pen, SN codes, class and institution codes, coupons. The content comes from data files a person edits
 * (data/api/library/*.json); what a student unlocks, joins, binds or uses is kept here per student guid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LibraryEndpoints {

    /** Books each student unlocked (MyBook with validDate), by student guid. */
    static final Map<String, JsonArray> unlocked = new ConcurrentHashMap<>();
    /** The dictionary pen bound by each student, by student guid. */
    private static final Map<String, JsonObject> pens = new ConcurrentHashMap<>();
    /** SN codes and coupons already used (by anyone: a code unlocks once). */
    private static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private static final Set<Long> usedCoupons = ConcurrentHashMap.newKeySet();

    static void register(StandInServer server) {
        // Filters: presses, series (of the press asked for, all when none) and levels.
        server.endpoints.put("GET_AllSeriesAndLevel", c -> {
            JsonObject f = server.content("api/library/filters").getAsJsonObject();
            String press = c.str("publishId");
            JsonArray series = new JsonArray();
            for (JsonElement s : f.getAsJsonArray("series")) {
                if (press.isEmpty() || press.equals(StandInServer.string(s.getAsJsonObject(), "corpId"))) series.add(s);
            }
            f.add("series", series);
            return f;
        });
        // Books of a page (type 1 all, 2 phonics, 3 pic, 4 ClickAndLearn; 0 the student's unlocked ones), filtered.
        server.endpoints.put("GETBOOKLIST", c -> {
            int type = c.str("type").isEmpty() ? 1 : (int) Double.parseDouble(c.str("type"));
            JsonArray source = type == 0 ? shelf(c.user()) : server.content("api/library/books").getAsJsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : source) {
                JsonObject b = e.getAsJsonObject();
                if (type != 0 && !contains(b.getAsJsonArray("types"), type)) continue;
                if (!matches(c, b, "publishId") || !matches(c, b, "seriesId") || !matches(c, b, "level")) continue;
                if (type == 4 && c.account != null) b = penBook(b, c.account);
                out.add(b);
            }
            return out;
        });
        // An SN code: its books to choose from (0), a message (1), coupons (5); a used one is refused (7).
        server.endpoints.put("STUDENT_SN_GETBOOKS", c -> {
            c.user();
            String sn = StandInServer.des3(c.str("SNCode")).trim();
            JsonObject code = code(server, sn);
            JsonObject answer = new JsonObject();
            if (usedCodes.contains(sn)) {
                answer.addProperty("codeType", 7);
                answer.addProperty("flagShip", "This code has already been used.");
                return answer;
            }
            if (code.has("pen")) {
                usedCodes.add(sn);
                JsonObject pen = code.getAsJsonObject("pen").deepCopy();
                pen.addProperty("bindDate", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                pens.put(guid(c.account), pen);
                answer.addProperty("codeType", 1);
                answer.addProperty("flagShip", "Your ClickAndLearn pen is bound.");
                return answer;
            }
            answer.addProperty("codeType", code.get("codeType").getAsInt());
            for (String k : new String[]{"flagShip", "publishId", "seriesName", "apiBookIsbnInfo", "apiMyBookshelf"}) {
                if (code.has(k)) answer.add(k, code.get(k));
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : code.has("bookIds") ? code.getAsJsonArray("bookIds") : new JsonArray()) {
                JsonObject b = book(server, id.getAsLong());
                JsonObject info = new JsonObject();
                info.addProperty("snCode", sn);
                for (String k : new String[]{"bookId", "bookName", "bookCoverUrl", "seriesName", "publishName"}) {
                    if (b.has(k)) info.add(k.equals("publishName") ? "publish" : k, b.get(k));
                }
                list.add(info);
            }
            answer.add("apiBookOutList", list);
            JsonArray coupons = new JsonArray();
            for (JsonElement id : code.has("couponIds") ? code.getAsJsonArray("couponIds") : new JsonArray()) {
                if (!usedCoupons.contains(id.getAsLong())) coupons.add(coupon(server, id.getAsLong()));
            }
            answer.add("apiCouponOutList", coupons);
            return answer;
        });
        // Unlocks the chosen book of an SN code for the student; the code is then used up.
        server.endpoints.put("STUDENT_BOOKID_GETBOOK", c -> {
            JsonObject account = c.user();
            // The app's IpInfo names the field sNCode.
            String sn = StandInServer.des3(c.str(c.data.has("sNCode") ? "sNCode" : "SNCode")).trim();
            JsonObject code = code(server, sn);
            long bookId = Long.parseLong(c.str("bookId"));
            if (usedCodes.contains(sn)) throw new StandInServer.Fail(-1, "This code has already been used.");
            if (!contains(code.getAsJsonArray("bookIds"), bookId)) throw new StandInServer.Fail(-1, "This code does not unlock that book.");
            usedCodes.add(sn);
            unlock(server, account, bookId);
            server.keep(c, account);
            return null;
        });
        // Class by invitation code, then joining it; institution by code.
        server.endpoints.put("ADD_CLASSBYCODE", c -> {
            c.user();
            JsonObject cls = entry(server, "classes", c.str("InvitationCode"), "No class has this invitation code.");
            JsonObject answer = new JsonObject();
            answer.add("apiBsClassOut", cls);
            return answer;
        });
        server.endpoints.put("ADD_CLASSSTUDENT", c -> {
            JsonObject account = c.user();
            JsonObject codes = server.content("api/library/classcodes").getAsJsonObject().getAsJsonObject("classes");
            for (Map.Entry<String, JsonElement> e : codes.entrySet()) {
                JsonObject cls = e.getValue().getAsJsonObject();
                if (c.str("classGuid").equals(StandInServer.string(cls, "classGuid"))) {
                    server.keep(c, account);
                    JsonObject corp = new JsonObject();
                    corp.add("corporationGuid", cls.get("corporationGuid"));
                    corp.add("corporationName", cls.get("corporationName"));
                    JsonObject answer = new JsonObject();
                    answer.add("BsCorporation", corp);
                    return answer;
                }
            }
            throw new StandInServer.Fail(-1, "No such class.");
        });
        server.endpoints.put("JOIN_CORPORATIONON_CODE", c -> {
            JsonObject account = c.user();
            JsonObject corp = entry(server, "corporations", c.str("corporationCode"), "No institution has this code.");
            server.keep(c, account);
            return corp;
        });
        // Coupons: a book coupon unlocks its books once; other coupons lead to an order.
        server.endpoints.put("USER_COUPON", c -> {
            JsonObject account = c.user();
            long id = Long.parseLong(c.str("myCouponId"));
            JsonObject coupon = coupon(server, id);
            if (!usedCoupons.add(id)) throw new StandInServer.Fail(-1, "This coupon has already been used.");
            StringBuilder names = new StringBuilder();
            for (JsonElement b : coupon.has("bookIds") ? coupon.getAsJsonArray("bookIds") : new JsonArray()) {
                JsonObject book = unlock(server, account, b.getAsLong());
                names.append(names.length() == 0 ? "" : ", ").append(StandInServer.string(book, "bookName"));
            }
            server.keep(c, account);
            JsonObject answer = new JsonObject();
            answer.addProperty("codeType", 1);
            answer.addProperty("flagShip", "Coupon used: " + names + " is on your shelf.");
            return answer;
        });
        server.endpoints.put("COUPONISUSED", c -> {
            c.user();
            JsonObject coupon = coupon(server, Long.parseLong(c.str("myCouponId")));
            JsonObject answer = new JsonObject();
            answer.addProperty("orderId", coupon.has("orderId") ? StandInServer.string(coupon, "orderId") : "-1");
            return answer;
        });
        server.endpoints.put("SIGNCOUPONISUSED", c -> {
            server.keep(c, c.user());
            return null;
        });
        // The dictionary pen: the bound one (none: null), unbinding it.
        server.endpoints.put("QUERYSCANNINGINFO", c -> {
            JsonObject answer = new JsonObject();
            answer.add("scanningOut", pens.get(guid(c.user())));
            return answer;
        });
        server.endpoints.put("SCANNINGUNBOUND", c -> {
            if (pens.remove(guid(c.user())) == null) throw new StandInServer.Fail(-1, "No pen is bound.");
            return null;
        });
    }

    /** The student's unlocked books, as the library lists them (and the home shelf after the data file's). */
    static JsonArray shelf(JsonObject account) {
        return unlocked.getOrDefault(guid(account), new JsonArray()).deepCopy();
    }

    /** Puts the book on the student's shelf, valid for a year; returns the book. */
    private static JsonObject unlock(StandInServer server, JsonObject account, long bookId) throws Exception {
        JsonObject b = book(server, bookId).deepCopy();
        Calendar until = Calendar.getInstance();
        until.add(Calendar.YEAR, 1);
        b.addProperty("validDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(until.getTime()));
        b.addProperty("validStatus", 1);
        JsonArray shelf = unlocked.computeIfAbsent(guid(account), k -> new JsonArray());
        synchronized (shelf) {
            for (int i = shelf.size() - 1; i >= 0; i--) {
                if (shelf.get(i).getAsJsonObject().get("bookId").getAsLong() == bookId) shelf.remove(i);
            }
            shelf.add(b);
        }
        return b;
    }

    /** A ClickAndLearn book shows as unlocked for a student whose pen is bound. */
    private static JsonObject penBook(JsonObject b, JsonObject account) {
        JsonObject copy = b.deepCopy();
        copy.addProperty("penUnlocked", pens.containsKey(guid(account)));
        return copy;
    }

    private static String guid(JsonObject account) {
        return StandInServer.string(account.getAsJsonObject("student"), "studentGuid");
    }

    private static boolean matches(StandInServer.Call c, JsonObject book, String key) {
        String want = c.str(key);
        if (want.isEmpty()) return true;
        return StandInServer.string(book, key).equals(want.replaceAll("\\.0$", ""));
    }

    private static boolean contains(JsonArray list, long value) {
        if (list == null) return false;
        for (JsonElement e : list) if (e.getAsLong() == value) return true;
        return false;
    }

    private static JsonObject book(StandInServer server, long bookId) throws Exception {
        for (JsonElement e : server.content("api/library/books").getAsJsonArray()) {
            if (e.getAsJsonObject().get("bookId").getAsLong() == bookId) return e.getAsJsonObject();
        }
        throw new StandInServer.Fail(-1, "No such book.");
    }

    private static JsonObject code(StandInServer server, String sn) throws Exception {
        JsonElement code = server.content("api/library/sncodes").getAsJsonObject().get(sn);
        if (sn.isEmpty() || code == null) throw new StandInServer.Fail(-1, "This SN code is not valid.");
        return code.getAsJsonObject();
    }

    private static JsonObject coupon(StandInServer server, long id) throws Exception {
        for (JsonElement e : server.content("api/library/coupons").getAsJsonArray()) {
            if (e.getAsJsonObject().get("myCouponId").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new StandInServer.Fail(-1, "No such coupon.");
    }

    private static JsonObject entry(StandInServer server, String kind, String code, String refusal) throws Exception {
        JsonElement e = server.content("api/library/classcodes").getAsJsonObject().getAsJsonObject(kind).get(code);
        if (code.isEmpty() || e == null) throw new StandInServer.Fail(-1, refusal);
        return e.getAsJsonObject();
    }
}
