/*
 * Part of the stand-in backend (StandInServer): the doodle board of the home screens (OM-30; the
 * flashcards OM-17/18 need no endpoint of their own: book 500's modules and templates are in data/api/book, the
 * share goes through the generic upload and SHARESTUDENTMEDIA). The home's doodle game (QUERYBYLEVEL /
 * GET_PLAYGAMEINFO, data {type: 7}) comes from data/api/flash/games.json with its pictures; any other type is
 * answered as before this file. Each ask of the doodle is kept, as the other games' asks are.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FlashEndpoints {
    private FlashEndpoints() {
    }

    static void register(StandInServer server) {
        for (String name : new String[]{"QUERYBYLEVEL", "GET_PLAYGAMEINFO"}) {
            StandInServer.Endpoint before = server.endpoints.get(name);
            server.endpoints.put(name, c -> {
                String type = c.str("type");
                if (type.endsWith(".0")) type = type.substring(0, type.length() - 2);
                JsonElement game = server.content("api/flash/games").getAsJsonObject().get(type);
                if (game == null) return before != null ? before.answer(c) : server.content("api/" + name);
                server.keep(c, c.account);
                JsonObject out = new JsonObject();
                out.add("templateOut", game);
                return out;
            });
        }
    }
}
