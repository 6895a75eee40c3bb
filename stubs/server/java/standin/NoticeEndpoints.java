/*
 * Part of the stand-in backend (StandInServer): the endpoints of the notices. The notices come from a data file a
 * person edits (data/api/notice/notices.json: "platform" notices for everyone, "school" notices with their
 * noticeRange 1 school, 2 class, 3 school system); which notices each student has read is kept here per student guid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class NoticeEndpoints {

    private static final int PAGE = 10;
    /** Ids of the notices each student has read, by student guid. */
    private static final Map<String, Set<String>> read = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        // Platform notices (no login needed), 10 a page: {noticeList}.
        server.endpoints.put("GET_NEWNOTICELIST", c -> {
            JsonObject answer = new JsonObject();
            answer.add("noticeList", page(c, server.content("api/notice/notices").getAsJsonObject().getAsJsonArray("platform")));
            return answer;
        });
        // School (1), class (2) and school-system (3) notices with the student's read state: {noticeForSchOutList}.
        server.endpoints.put("GET_NEWNOTICELIST_SCHOOL", c -> {
            JsonObject answer = new JsonObject();
            answer.add("noticeForSchOutList", page(c, notices(server, c.user(), c.str("noticeRange"), c.str("corporationGuid"), "")));
            return answer;
        });
        // The notices of one class: {noticeForStuOutList}.
        server.endpoints.put("GET_MY_NOTICE", c -> {
            JsonObject answer = new JsonObject();
            answer.add("noticeForStuOutList", page(c, notices(server, c.user(), "2", "", c.str("classGuid"))));
            return answer;
        });
        // One notice in full: {noticeForStuDetailedOut}.
        server.endpoints.put("GET_NOTICEDETAIL", c -> {
            JsonObject student = c.user();
            JsonObject answer = new JsonObject();
            for (JsonObject n : all(server)) {
                if (c.str("noticeId").equals(StandInServer.string(n, "noticeId"))) {
                    answer.add("noticeForStuDetailedOut", withRead(n, student));
                    return answer;
                }
            }
            throw new StandInServer.Fail(-1, "No notice has this id.");
        });
        // A notice opened: read from now on.
        server.endpoints.put("GET_NOTICEITEM_HAVEREAD", c -> {
            readBy(c.user()).add(c.str("noticeId"));
            return null;
        });
        // Mark all read: every notice of the range (of the class, when one is named).
        server.endpoints.put("GET_NOTICEITEM_ALLHAVEREAD", c -> {
            Set<String> ids = readBy(c.user());
            for (JsonElement n : notices(server, c.user(), c.str("noticeRange"), c.str("corporationGuid"), c.str("classGuid"))) {
                ids.add(StandInServer.string(n.getAsJsonObject(), "noticeId"));
            }
            return null;
        });
    }

    private static Set<String> readBy(JsonObject account) {
        return read.computeIfAbsent(guid(account), k -> ConcurrentHashMap.newKeySet());
    }

    private static String guid(JsonObject account) {
        return StandInServer.string(account.getAsJsonObject("student"), "studentGuid");
    }

    private static Iterable<JsonObject> all(StandInServer server) throws Exception {
        JsonObject data = server.content("api/notice/notices").getAsJsonObject();
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (String list : new String[]{"platform", "school"}) {
            for (JsonElement e : data.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The school notices of a range (school and class ones of the institution, or of the class), isRead filled in. */
    private static JsonArray notices(StandInServer server, JsonObject account, String range, String corporation, String classGuid) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.content("api/notice/notices").getAsJsonObject().getAsJsonArray("school")) {
            JsonObject n = e.getAsJsonObject();
            if (!number(range).equals(number(StandInServer.string(n, "noticeRange")))) continue;
            if (!corporation.isEmpty() && !corporation.equals(StandInServer.string(n, "corporationGuid"))) continue;
            if (!classGuid.isEmpty() && !classGuid.equals(StandInServer.string(n, "classGuid"))) continue;
            if (corporation.isEmpty() && classGuid.isEmpty() && !"3".equals(number(range))) continue;
            out.add(withRead(n, account));
        }
        return out;
    }

    private static JsonObject withRead(JsonObject notice, JsonObject account) {
        JsonObject n = notice.deepCopy();
        n.addProperty("isRead", readBy(account).contains(StandInServer.string(n, "noticeId")) ? 1 : 0);
        return n;
    }

    /** Page pageNum (from 1) of the list, PAGE a page. */
    private static JsonArray page(StandInServer.Call c, JsonArray list) {
        int page = c.str("pageNum").isEmpty() ? 1 : Math.max(1, (int) Double.parseDouble(c.str("pageNum")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(list.size(), page * PAGE); i++) out.add(list.get(i));
        return out;
    }

    /** "2", "2.0" -> "2". */
    private static String number(String value) {
        return value.isEmpty() ? "" : String.valueOf((int) Double.parseDouble(value));
    }
}
