/*
 * Part of the stand-in backend (StandInServer): the practice sets (book 450). A set's questions
 * (GETALLBOOKWORKINFOS, data {questionNumbers:[...]}) come from data/api/lessonp/questions.json by question number,
 * in the order asked, as {QuestionOutList:[...]}; unknown numbers are left out. Each ask is kept, and so is each
 * answered set sent to the error book (SUBMIT_ERRORWORKDETAL {bookId, moduleCode, questionBankSelectVoList}).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LessonPEndpoints {

    static void register(StandInServer server) {
        server.endpoints.put("GETALLBOOKWORKINFOS", c -> {
            server.keep(c, c.account);
            JsonObject all = server.content("api/lessonp/questions").getAsJsonObject();
            JsonArray list = new JsonArray();
            JsonElement asked = c.data.get("questionNumbers");
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement n : asked.getAsJsonArray()) {
                    if (all.has(n.getAsString())) list.add(all.get(n.getAsString()));
                }
            }
            JsonObject out = new JsonObject();
            out.add("QuestionOutList", list);
            return out;
        });
        server.endpoints.put("SUBMIT_ERRORWORKDETAL", c -> {
            server.keep(c, c.user());
            return "";
        });
    }
}
