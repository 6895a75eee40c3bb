/*
 * Part of the stand-in backend (StandInServer): the word games' endpoints. A game of the games centre by its type
 * (QUERYBYLEVEL / GET_PLAYGAMEINFO, data {type}) comes from data/api/lessong/games.json; a type without an entry
 * there is answered as before this file (the endpoint already registered, else the data file of the same name).
 * A vocabulary module's words (QUERYDATAINFO) come from data/api/lessong/modules.json likewise; its word-search
 * exercises (GET_QUERYEXER, data {moduleCode, bookId}) from data/api/lessong/exercises.json by
 * module code. Game times (UPLOAD_GAMEINFO, data {gameType, corporationGuid,
 * useTime}) are kept per student; the answer is this time and the student's best, and the top list
 * (GET_GAMERANK) is each student's best time of the game type, fastest first, with the caller's place. These two
 * are put only where no other file registered them first (the other lesson games' file has the same two).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LessonGEndpoints {

    static void register(StandInServer server) {
        for (String name : new String[]{"QUERYBYLEVEL", "GET_PLAYGAMEINFO"}) {
            StandInServer.Endpoint before = server.endpoints.get(name);
            server.endpoints.put(name, c -> {
                JsonElement game = server.content("api/lessong/games").getAsJsonObject().get(number(c.str("type")));
                if (game == null) return before != null ? before.answer(c) : server.content("api/" + name);
                JsonObject out = new JsonObject();
                out.add("templateOut", game);
                return out;
            });
        }
        // A vocabulary module's words (QUERYDATAINFO, data {moduleCode}): data/api/lessong/modules.json by module
        // code; another module as answered before this file.
        StandInServer.Endpoint moduleBefore = server.endpoints.get("QUERYDATAINFO");
        server.endpoints.put("QUERYDATAINFO", c -> {
            JsonElement module = server.content("api/lessong/modules").getAsJsonObject().get(c.str("moduleCode"));
            if (module != null) return module;
            return moduleBefore != null ? moduleBefore.answer(c) : server.content("api/QUERYDATAINFO");
        });
        server.endpoints.put("GET_QUERYEXER", c -> {
            JsonElement list = server.content("api/lessong/exercises").getAsJsonObject().get(c.str("moduleCode"));
            if (list == null) throw new StandInServer.Fail(-1, "no exercises for module " + c.str("moduleCode"));
            return list;
        });
        server.endpoints.putIfAbsent("UPLOAD_GAMEINFO", c -> {
            JsonObject student = c.user().getAsJsonObject("student");
            JsonObject record = server.keep(c, c.user());
            record.addProperty("gameType", number(c.str("gameType")));
            record.addProperty("useTime", number(c.str("useTime")));
            JsonObject out = new JsonObject();
            out.add("thisRecord", record(StandInServer.string(student, "nickName"), StandInServer.string(record, "useTime")));
            out.add("bestRecord", best(server, StandInServer.string(record, "gameType")).get(StandInServer.string(student, "studentGuid")));
            return out;
        });
        server.endpoints.putIfAbsent("GET_GAMERANK", c -> {
            String guid = StandInServer.string(c.user().getAsJsonObject("student"), "studentGuid");
            Map<String, JsonObject> best = best(server, number(c.str("gameType")));
            List<String> order = new ArrayList<>(best.keySet());
            JsonArray list = new JsonArray();
            for (int i = 0; i < order.size() && i < 5; i++) list.add(best.get(order.get(i)));
            JsonObject out = new JsonObject();
            out.addProperty("ranking", order.indexOf(guid) + 1);
            out.add("list", list);
            return out;
        });
    }

    /** Each student's fastest kept time of the game type, fastest first, by student guid. */
    private static Map<String, JsonObject> best(StandInServer server, String gameType) throws Exception {
        Map<String, Long> times = new LinkedHashMap<>();
        for (String kept : server.kept("UPLOAD_GAMEINFO")) {
            JsonObject r = com.google.gson.JsonParser.parseString(kept).getAsJsonObject();
            if (!gameType.equals(StandInServer.string(r, "gameType"))) continue;
            long time = Long.parseLong(StandInServer.string(r, "useTime"));
            times.merge(StandInServer.string(r, "studentGuid"), time, Math::min);
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(times.entrySet());
        sorted.sort(Map.Entry.comparingByValue());
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : sorted) out.put(e.getKey(), record(name(server, e.getKey()), String.valueOf(e.getValue())));
        return out;
    }

    private static String name(StandInServer server, String guid) {
        for (JsonObject a : server.accounts) {
            JsonObject s = a.getAsJsonObject("student");
            if (guid.equals(StandInServer.string(s, "studentGuid"))) return StandInServer.string(s, "nickName");
        }
        return "";
    }

    private static JsonObject record(String name, String useTime) {
        JsonObject r = new JsonObject();
        r.addProperty("studentName", name);
        r.addProperty("useTime", useTime);
        return r;
    }

    /** "4", "4.0" and 4 alike. */
    private static String number(String value) {
        return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }
}
