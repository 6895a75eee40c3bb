/*
 * Part of the stand-in backend (StandInServer): the drag, line and picture-choice practice pages (QT1033, QT1034,
 * QT1037, QT1042, QT1043, QT1044) of book 530. The book's home (GET_BOOK_DETAILS, GET_BOOK_DETAILSNEW,
 * GET_BOOK_UNIT with bookId 530) is data/api/book/530.json: one unit whose modules are one-question practice sets
 * (T006); their templates (GET_QUERYDATA, moduleCode "M-PDRAG-...") come from data/api/pdrag/templates.json and
 * their questions (GETALLBOOKWORKINFOS, numbers starting "P3-") from data/api/pdrag/questions.json, in the order
 * asked; each such ask is kept. Any other book, module or question number is handed on to the earlier handler.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PracticeDragEndpoints {

    static void register(StandInServer server) {
        for (String name : new String[]{"GET_BOOK_DETAILS", "GET_BOOK_DETAILSNEW", "GET_BOOK_UNIT"}) {
            StandInServer.Endpoint earlier = server.endpoints.get(name);
            server.endpoints.put(name, c -> {
                String id = c.str("bookId");
                return id.equals("530") || id.equals("530.0") ? server.content("api/book/530") : earlier.answer(c);
            });
        }
        StandInServer.Endpoint earlierTemplate = server.endpoints.get("GET_QUERYDATA");
        server.endpoints.put("GET_QUERYDATA", c -> {
            String code = c.str("moduleCode");
            if (!code.startsWith("M-PDRAG-")) return earlierTemplate.answer(c);
            JsonElement template = server.content("api/pdrag/templates").getAsJsonObject().get(code);
            if (template == null) throw new StandInServer.Fail(-1, "no such module: " + code);
            JsonObject out = new JsonObject();
            out.add("templateOut", template);
            return out;
        });
        server.questions("P3-", "api/pdrag/questions");
    }
}
