/*
 * Part of the stand-in backend (StandInServer): the PTE Young Learners exams of the LEP flavour.
 * Levels (GETLEVELID) from data/api/pte/levels.json; the sign-up chain (GETCITY_GRADE_DATE): type 1 the cities
 * with their centres and schools nested (cities.json), type 2 the levels, type 4 the dates of the school
 * examinationRoomId (dates.json by school id; none for another). The student's exam orders (MY_ORDER_LIST,
 * pageNum/pageCount) come from orders.json, with the status each order was given by CHANGE_ORDER_STUAS (infoId,
 * status) kept per student, so a cancelled order reads cancelled afterwards. Practice tests (GET_PRA_TEST by the
 * level's infoId) from practice.json, past practice tests (GET_PRA_TEST_RECORD) from practice_records.json.
 * A registration (PET_SIGNUP, data the ExamList; its photo uploaded before through UPLOAD_PET_PHOTO, the plain
 * upload) is kept and answered as a new unpaid order (status 0, a new infoId).
 * Nothing here takes a payment: orders stay as the data and the student's own changes say.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PteEndpoints {

    /** Order status set by each student: student guid -> (order infoId -> status). */
    private static final Map<String, Map<String, Integer>> STATUS = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        server.endpoints.put("GETLEVELID", c -> server.content("api/pte/levels"));
        server.endpoints.put("GETCITY_GRADE_DATE", c -> {
            server.keep(c, c.account);
            switch (c.str("type")) {
                case "1":
                    return server.content("api/pte/cities");
                case "2":
                    return server.content("api/pte/levels");
                case "4":
                    JsonElement dates = server.content("api/pte/dates").getAsJsonObject().get(c.str("examinationRoomId"));
                    return dates != null ? dates : new JsonArray();
                default:
                    return new JsonArray();
            }
        });
        server.endpoints.put("MY_ORDER_LIST", c -> {
            server.keep(c, c.user());
            Map<String, Integer> mine = STATUS.getOrDefault(guid(c.user()), Map.of());
            JsonArray all = server.content("api/pte/orders").getAsJsonArray(), page = new JsonArray();
            int count = number(c.str("pageCount"), 10), from = (number(c.str("pageNum"), 1) - 1) * count;
            for (int i = Math.max(from, 0); i < all.size() && i < from + count; i++) {
                JsonObject order = all.get(i).getAsJsonObject();
                Integer status = mine.get(order.get("infoId").getAsString());
                if (status != null) order.addProperty("status", status);
                page.add(order);
            }
            return page;
        });
        server.endpoints.put("CHANGE_ORDER_STUAS", c -> {
            server.keep(c, c.user());
            STATUS.computeIfAbsent(guid(c.user()), k -> new ConcurrentHashMap<>()).put(c.str("infoId"), number(c.str("status"), 0));
            return "";
        });
        server.endpoints.put("PET_SIGNUP", c -> {
            JsonObject order = c.data.deepCopy();
            if (StandInServer.string(order, "photo").isEmpty()) throw new StandInServer.Fail(-1, "no photo");
            order.addProperty("infoId", 9500 + server.kept("PET_SIGNUP").size());
            order.addProperty("status", 0);
            server.keep(c, c.user());
            return order;
        });
        server.endpoints.put("GET_PRA_TEST", c -> {
            server.keep(c, c.account);
            JsonElement tests = server.content("api/pte/practice").getAsJsonObject().get(c.str("infoId"));
            return tests != null ? tests : new JsonArray();
        });
        server.endpoints.put("GET_PRA_TEST_RECORD", c -> {
            server.keep(c, c.user());
            return server.content("api/pte/practice_records");
        });
    }

    private static String guid(JsonObject account) {
        JsonElement g = account.getAsJsonObject("student").get("studentGuid");
        return g == null ? "" : g.getAsString();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
