/*
 * Part of the stand-in backend (StandInServer): the games-centre rounds and the game rankings of the lesson games.
 * A round of a game type (data {type, levelId?}; QUERYBYLEVEL for LEP/FINGER, GET_PLAYGAMEINFO for the others)
 * comes from data/api/lessona/games.json by type, else as answered before this file (an endpoint registered
 * earlier, else the data file of the same name); each ask is kept. A played time (UPLOAD_GAMEINFO {gameType,
 * corporationGuid, useTime}) is kept per student and answered with this and the student's best record; the
 * ranking (GET_GAMERANK) lists the best time of each player, the kept ones with the seeded ones of
 * data/api/lessona/ranking.json, fastest first, top 5, with the student's place. These two are put only where no
 * other file registered them first (the word games' file has the same two). A school's card footer
 * (GET_CORPORATIONINFO) comes from data/api/lessona/corporations.json by corporationGuid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LessonAEndpoints {

    static void register(StandInServer server) {
        for (String name : new String[]{"QUERYBYLEVEL", "GET_PLAYGAMEINFO"}) {
            StandInServer.Endpoint before = server.endpoints.get(name);
            server.endpoints.put(name, c -> {
                server.keep(c, c.account);
                String type = c.str("type");
                if (type.endsWith(".0")) type = type.substring(0, type.length() - 2);
                JsonElement round = server.content("api/lessona/games").getAsJsonObject().get(type);
                if (round == null) return before != null ? before.answer(c) : server.content("api/" + name);
                JsonObject out = new JsonObject();
                out.add("templateOut", round);
                return out;
            });
        }
        server.endpoints.putIfAbsent("UPLOAD_GAMEINFO", c -> {
            JsonObject account = c.user();
            JsonObject kept = server.keep(c, account);
            kept.addProperty("studentName", name(account));
            JsonObject best = null;
            for (JsonObject r : played(server, c.str("gameType"))) {
                if (r.get("studentGuid").getAsString().equals(kept.get("studentGuid").getAsString())
                        && (best == null || seconds(r) < seconds(best))) best = r;
            }
            JsonObject out = new JsonObject();
            out.add("thisRecord", record(name(account), seconds(kept)));
            out.add("bestRecord", record(name(account), seconds(best)));
            return out;
        });
        server.endpoints.putIfAbsent("GET_GAMERANK", c -> {
            JsonObject account = c.user();
            String type = c.str("gameType");
            Map<String, JsonObject> best = new LinkedHashMap<>();
            JsonElement seeded = server.content("api/lessona/ranking").getAsJsonObject().get(type);
            if (seeded != null) {
                for (JsonElement e : seeded.getAsJsonArray()) {
                    JsonObject r = e.getAsJsonObject();
                    best.put("seed:" + StandInServer.string(r, "studentName"), record(StandInServer.string(r, "studentName"), seconds(r)));
                }
            }
            for (JsonObject r : played(server, type)) {
                String guid = r.get("studentGuid").getAsString();
                JsonObject b = best.get(guid);
                if (b == null || seconds(r) < seconds(b)) best.put(guid, record(StandInServer.string(r, "studentName"), seconds(r)));
            }
            List<Map.Entry<String, JsonObject>> order = new ArrayList<>(best.entrySet());
            order.sort(Comparator.comparingInt(e -> seconds(e.getValue())));
            String me = StandInServer.string(account.getAsJsonObject("student"), "studentGuid");
            JsonArray list = new JsonArray();
            int ranking = 0;
            for (int i = 0; i < order.size(); i++) {
                if (i < 5) list.add(order.get(i).getValue());
                if (order.get(i).getKey().equals(me)) ranking = i + 1;
            }
            JsonObject out = new JsonObject();
            out.addProperty("ranking", ranking);
            out.add("list", list);
            return out;
        });
        server.endpoints.put("GET_CORPORATIONINFO", c -> {
            c.user();
            JsonElement school = server.content("api/lessona/corporations").getAsJsonObject().get(c.str("corporationGuid"));
            if (school == null) throw new StandInServer.Fail(-1, "no such school");
            return school;
        });
    }

    /** The times the students played this game type. */
    private static List<JsonObject> played(StandInServer server, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (String text : server.kept("UPLOAD_GAMEINFO")) {
            JsonObject r = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
            if (type.equals(StandInServer.string(r, "gameType"))) out.add(r);
        }
        return out;
    }

    private static String name(JsonObject account) {
        String name = StandInServer.string(account.getAsJsonObject("student"), "nickName");
        return name.isEmpty() ? StandInServer.string(account, "account") : name;
    }

    private static int seconds(JsonObject r) {
        String t = StandInServer.string(r, "useTime");
        try {
            return (int) Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static JsonObject record(String name, int seconds) {
        JsonObject r = new JsonObject();
        r.addProperty("studentName", name);
        r.addProperty("useTime", String.valueOf(seconds));
        return r;
    }
}
