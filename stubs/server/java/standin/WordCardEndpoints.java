/*
 * Part of the stand-in backend (StandInServer): the daily word cards and their topic picker (PS-7/PS-8).
 * GET_WORDS_ON_CATEGORY (data.categoryId) and GET_TEMPLATE_ON_CATEGORY answer a category's words and topics from
 * data/api/wordcards/categories.json; GET_WORDS_ON_TEMPLATE (data.tempelateId) a topic's words from
 * data/api/wordcards/templates.json (pictures and sounds under data/files/wordcards). Each ask is kept.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WordCardEndpoints {
    private WordCardEndpoints() {
    }

    static void register(StandInServer server) {
        server.endpoints.put("GET_WORDS_ON_CATEGORY", c -> answer(server, c, "wordOutList",
                category(server, c.str("categoryId")).get("words")));
        server.endpoints.put("GET_TEMPLATE_ON_CATEGORY", c -> answer(server, c, "TemplateOutList",
                category(server, c.str("categoryId")).get("templates")));
        server.endpoints.put("GET_WORDS_ON_TEMPLATE", c -> answer(server, c, "wordOutList",
                server.content("api/wordcards/templates").getAsJsonObject().get(c.str("tempelateId"))));
    }

    private static JsonObject category(StandInServer server, String id) throws Exception {
        JsonElement e = server.content("api/wordcards/categories").getAsJsonObject().get(id);
        return e != null ? e.getAsJsonObject() : new JsonObject();
    }

    /** The list under key (empty when the stand-in has none), the ask kept. */
    private static JsonObject answer(StandInServer server, StandInServer.Call c, String key, JsonElement list) {
        server.keep(c, c.account);
        JsonObject out = new JsonObject();
        out.add(key, list != null ? list : new JsonArray());
        return out;
    }
}
