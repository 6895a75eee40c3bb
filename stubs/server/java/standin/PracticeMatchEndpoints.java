/*
 * Part of the stand-in backend (StandInServer): book 520's practice sets of fill-in, line-matching, choice and
 * oral-evaluation questions (QT1012, QT1020/1021, QT1023, QT1026, QT1027, QT1030). The book's home
 * (GET_BOOK_DETAILS, GET_BOOK_DETAILSNEW, GET_BOOK_UNIT with bookId 520) is data/api/book/520.json; a module's
 * template (GET_QUERYDATA) with a code starting "M-P2-" comes from data/api/pmatch/templates.json; the questions
 * (GETALLBOOKWORKINFOS) whose numbers start "P2-" from data/api/pmatch/questions.json, in the order asked, each ask
 * kept. Everything else is handed on to the earlier handlers. Media: data/files/pmatch.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PracticeMatchEndpoints {

    static void register(StandInServer server) {
        for (String name : new String[]{"GET_BOOK_DETAILS", "GET_BOOK_DETAILSNEW", "GET_BOOK_UNIT"}) {
            StandInServer.Endpoint earlier = server.endpoints.get(name);
            server.endpoints.put(name, c -> c.str("bookId").matches("520(\\.0)?") ? server.content("api/book/520") : earlier.answer(c));
        }
        StandInServer.Endpoint earlierTemplate = server.endpoints.get("GET_QUERYDATA");
        server.endpoints.put("GET_QUERYDATA", c -> {
            if (!c.str("moduleCode").startsWith("M-P2-")) return earlierTemplate.answer(c);
            JsonElement template = server.content("api/pmatch/templates").getAsJsonObject().get(c.str("moduleCode"));
            if (template == null) throw new StandInServer.Fail(-1, "no such module: " + c.str("moduleCode"));
            JsonObject out = new JsonObject();
            out.add("templateOut", template);
            return out;
        });
        server.questions("P2-", "api/pmatch/questions");
    }
}
