/*
 * Part of the stand-in backend (StandInServer): the test question pages QT2218 (lines between texts), QT2221 (read
 * aloud), QT2222 (word order) and QT2226 (words to pictures) of a level-test part. GETALLBOOKWORKINFOS
 * {questionNumbers} asking for numbers that start with "E2-" is answered from data/api/testqb/questions.json (by
 * number, as QuestionOutList; pictures and the prompt in data/files/testqb); other numbers go to the earlier handler.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TestQuestionsBEndpoints {

    static void register(StandInServer server) {
        StandInServer.Endpoint earlier = server.endpoints.get("GETALLBOOKWORKINFOS");
        server.endpoints.put("GETALLBOOKWORKINFOS", c -> {
            JsonElement asked = c.data.get("questionNumbers");
            boolean ours = false;
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement n : asked.getAsJsonArray()) ours |= n.getAsString().startsWith("E2-");
            }
            if (!ours) return earlier.answer(c);
            server.keep(c, c.user());
            JsonObject own = server.content("api/testqb/questions").getAsJsonObject();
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
