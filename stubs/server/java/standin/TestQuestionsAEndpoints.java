/*
 * Part of the stand-in backend (StandInServer): the test question pages QT2209 (lines from words to hotspots),
 * QT2212 (colouring hotspots), QT2213 (reading aloud) and QT2215 (lines from pictures to words). GETALLBOOKWORKINFOS
 * {questionNumbers} answers the numbers starting "E1-" from data/api/testqa/questions.json (QuestionOutList, in
 * the order asked; media in data/files/testqa) and hands every other request on to the earlier handler.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TestQuestionsAEndpoints {

    static void register(StandInServer server) {
        StandInServer.Endpoint earlier = server.endpoints.get("GETALLBOOKWORKINFOS");
        server.endpoints.put("GETALLBOOKWORKINFOS", c -> {
            JsonElement asked = c.data.get("questionNumbers");
            boolean ours = asked != null && asked.isJsonArray() && asked.getAsJsonArray().size() > 0;
            if (ours) {
                for (JsonElement n : asked.getAsJsonArray()) ours &= n.getAsString().startsWith("E1-");
            }
            if (!ours) return earlier.answer(c);
            server.keep(c, c.account);
            JsonObject own = server.content("api/testqa/questions").getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement n : asked.getAsJsonArray()) {
                if (own.has(n.getAsString())) list.add(own.get(n.getAsString()));
            }
            JsonObject out = new JsonObject();
            out.add("QuestionOutList", list);
            return out;
        });
    }
}
