/*
 * Part of the stand-in backend (StandInServer): the choice-question practice set of book 510 (question pages
 * QT1001-QT1010) and the error book it fills. Book 510's home (GET_BOOK_DETAILS and its siblings) is
 * data/api/book/510.json; its module P1-CHOICE's template (GET_QUERYDATA) comes from data/api/pchoice/templates.json;
 * questions numbered "P1-..." (GETALLBOOKWORKINFOS) from data/api/pchoice/questions.json, media in
 * data/files/pchoice. Each set sent to the error book (SUBMIT_ERRORWORKDETAL) is read for its P1- questions: a
 * wrong one (subResult 0) is kept per student with the wrong answer, a right one leaves the book. The error
 * book's list (GET_TOPIC_LIST: {info: {entityId, questionNum}, answer: the question with its wrongAnswer}) and its
 * books (GET_TOPIC_ALLBOOK) answer those entries. Everything else is handed on to the earlier handler.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PracticeChoiceEndpoints {

    private static final String BOOK = "510";

    static void register(StandInServer server) {
        // Per student: question number -> the wrong answer, in the order they were kept.
        Map<String, Map<String, String>> wrong = new ConcurrentHashMap<>();
        for (String name : new String[]{"GET_BOOK_DETAILS", "GET_BOOK_DETAILSNEW", "GET_BOOK_UNIT"}) {
            StandInServer.Endpoint earlier = server.endpoints.get(name);
            server.endpoints.put(name, c -> BOOK.equals(c.str("bookId").replace(".0", "")) ? server.content("api/book/" + BOOK) : earlier.answer(c));
        }
        StandInServer.Endpoint earlierTemplate = server.endpoints.get("GET_QUERYDATA");
        server.endpoints.put("GET_QUERYDATA", c -> {
            JsonElement own = server.content("api/pchoice/templates").getAsJsonObject().get(c.str("moduleCode"));
            if (own == null) return earlierTemplate.answer(c);
            JsonObject out = new JsonObject();
            out.add("templateOut", own);
            return out;
        });
        server.questions("P1-", "api/pchoice/questions");
        StandInServer.Endpoint earlierSubmit = server.endpoints.get("SUBMIT_ERRORWORKDETAL");
        server.endpoints.put("SUBMIT_ERRORWORKDETAL", c -> {
            Map<String, String> book = wrong.computeIfAbsent(StandInServer.string(c.user(), "account"), k -> new java.util.LinkedHashMap<>());
            JsonElement sent = c.data.get("questionBankSelectVoList");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray()) {
                    JsonObject d = e.getAsJsonObject();
                    String num = StandInServer.string(d, "questionNum");
                    if (!num.startsWith("P1-")) continue;
                    synchronized (book) {
                        book.remove(num);
                        if ("0".equals(StandInServer.string(d, "subResult"))) book.put(num, StandInServer.string(d, "wrongAnswer"));
                    }
                }
            }
            return earlierSubmit.answer(c);
        });
        StandInServer.Endpoint earlierList = server.endpoints.get("GET_TOPIC_LIST");
        server.endpoints.put("GET_TOPIC_LIST", c -> {
            Map<String, String> book = wrong.getOrDefault(StandInServer.string(c.user(), "account"), Map.of());
            JsonArray list = new JsonArray();
            // One page holds them all; the bookId filter keeps them only for book 510.
            String bookId = c.str("bookId");
            if ((c.str("pageNum").isEmpty() || c.str("pageNum").replace(".0", "").equals("1")) && (bookId.isEmpty() || BOOK.equals(bookId))) {
                JsonObject own = server.content("api/pchoice/questions").getAsJsonObject();
                synchronized (book) {
                    for (Map.Entry<String, String> w : book.entrySet()) {
                        JsonObject info = new JsonObject();
                        info.addProperty("entityId", Long.parseLong(w.getKey().substring(3)));
                        info.addProperty("questionNum", w.getKey());
                        JsonObject answer = own.getAsJsonObject(w.getKey()).deepCopy();
                        answer.addProperty("wrongAnswer", w.getValue());
                        JsonObject entry = new JsonObject();
                        entry.add("info", info);
                        entry.add("answer", answer);
                        list.add(entry);
                    }
                }
            }
            if (earlierList != null) {
                Object more = earlierList.answer(c);
                if (more instanceof JsonArray) list.addAll((JsonArray) more);
            }
            return list;
        });
        StandInServer.Endpoint earlierBooks = server.endpoints.get("GET_TOPIC_ALLBOOK");
        server.endpoints.put("GET_TOPIC_ALLBOOK", c -> {
            JsonArray books = new JsonArray();
            if (!wrong.getOrDefault(StandInServer.string(c.user(), "account"), Map.of()).isEmpty()) {
                JsonObject book = new JsonObject();
                book.addProperty("bookId", Long.parseLong(BOOK));
                book.addProperty("bookName", "Choice Practice");
                books.add(book);
            }
            if (earlierBooks != null) {
                Object more = earlierBooks.answer(c);
                if (more instanceof JsonObject && ((JsonObject) more).has("list")) books.addAll(((JsonObject) more).getAsJsonArray("list"));
            }
            JsonObject out = new JsonObject();
            out.add("list", books);
            return out;
        });
    }
}
