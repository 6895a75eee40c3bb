/*
 * Part of the stand-in backend (StandInServer): the games centre's balloon and flip-card games, the game grade centre,
 * the picture gallery and the study centre's classes. A round of game type 2 (balloon) or 3 (flip cards)
 * (QUERYBYLEVEL / GET_PLAYGAMEINFO, data {type}) comes from data/api/gamesgallery/games.json; other types are handed
 * on to the files registered before this one. The grade centre (GET_GAMERESULT, myGradeCenter) lists the game types
 * of data/api/gamesgallery/grades.json for the student, then those the student has a kept time for
 * (UPLOAD_GAMEINFO). The picture gallery (GET_PICBOOK_LIST) is data/api/gamesgallery/picbooks.json; a book is
 * unlocked once the student finished the one before it (ACTIVE_NEXT {picBookId}, kept). The student's classes
 * (GET_CLASSLIST, list) are those of data/api/gamesgallery/classes.json and those joined (ADD_CLASSSTUDENT, kept,
 * names from data/api/library/classcodes.json). Media in data/files/gamesgallery.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class GamesGalleryEndpoints {

    static void register(StandInServer server) {
        for (String name : new String[]{"QUERYBYLEVEL", "GET_PLAYGAMEINFO"}) {
            StandInServer.Endpoint earlier = server.endpoints.get(name);
            server.endpoints.put(name, c -> {
                String type = c.str("type").replace(".0", "");
                JsonElement round = server.content("api/gamesgallery/games").getAsJsonObject().get(type);
                if (round == null) return earlier != null ? earlier.answer(c) : server.content("api/" + name);
                server.keep(c, c.account);
                JsonObject out = new JsonObject();
                out.add("templateOut", round);
                return out;
            });
        }
        server.endpoints.putIfAbsent("GET_GAMERESULT", c -> {
            JsonObject account = c.user();
            JsonElement seeded = server.content("api/gamesgallery/grades").getAsJsonObject().get(StandInServer.string(account, "account"));
            JsonArray list = seeded == null ? new JsonArray() : seeded.getAsJsonArray().deepCopy();
            String me = StandInServer.string(account.getAsJsonObject("student"), "studentGuid");
            for (String text : server.kept("UPLOAD_GAMEINFO")) {
                JsonObject r = JsonParser.parseString(text).getAsJsonObject();
                if (!me.equals(StandInServer.string(r, "studentGuid"))) continue;
                int type = (int) Double.parseDouble(StandInServer.string(r, "gameType"));
                boolean listed = false;
                for (JsonElement e : list) listed |= e.getAsJsonObject().get("gameType").getAsInt() == type;
                if (listed) continue;
                JsonObject row = new JsonObject();
                row.addProperty("gameType", type);
                list.add(row);
            }
            JsonObject out = new JsonObject();
            out.add("myGradeCenter", list);
            return out;
        });
        server.endpoints.putIfAbsent("ACTIVE_NEXT", c -> {
            server.keep(c, c.user());
            return new JsonObject();
        });
        server.endpoints.putIfAbsent("GET_PICBOOK_LIST", c -> {
            String me = StandInServer.string(c.user().getAsJsonObject("student"), "studentGuid");
            JsonArray books = server.content("api/gamesgallery/picbooks").getAsJsonArray();
            String previous = null;
            for (JsonElement e : books) {
                JsonObject book = e.getAsJsonObject();
                if (previous != null && finished(server, me, previous)) book.addProperty("isLock", 0);
                previous = StandInServer.string(book, "bid");
            }
            return books;
        });
        server.endpoints.putIfAbsent("GET_CLASSLIST", c -> {
            JsonObject account = c.user();
            JsonElement seeded = server.content("api/gamesgallery/classes").getAsJsonObject().get(StandInServer.string(account, "account"));
            JsonArray list = seeded == null ? new JsonArray() : seeded.getAsJsonArray().deepCopy();
            String me = StandInServer.string(account.getAsJsonObject("student"), "studentGuid");
            JsonObject codes = server.content("api/library/classcodes").getAsJsonObject().getAsJsonObject("classes");
            for (String text : server.kept("ADD_CLASSSTUDENT")) {
                JsonObject r = JsonParser.parseString(text).getAsJsonObject();
                if (!me.equals(StandInServer.string(r, "studentGuid"))) continue;
                for (Map.Entry<String, JsonElement> e : codes.entrySet()) {
                    JsonObject cls = e.getValue().getAsJsonObject();
                    if (!StandInServer.string(r, "classGuid").equals(StandInServer.string(cls, "classGuid"))) continue;
                    JsonObject row = new JsonObject();
                    row.add("classGuid", cls.get("classGuid"));
                    row.add("className", cls.get("className"));
                    list.add(row);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
    }

    /** Whether the student reached the end of this picture book (ACTIVE_NEXT kept for it). */
    private static boolean finished(StandInServer server, String studentGuid, String bid) {
        for (String text : server.kept("ACTIVE_NEXT")) {
            JsonObject r = JsonParser.parseString(text).getAsJsonObject();
            String id = StandInServer.string(r, "picBookId").replace(".0", "");
            if (studentGuid.equals(StandInServer.string(r, "studentGuid")) && bid.equals(id)) return true;
        }
        return false;
    }
}
