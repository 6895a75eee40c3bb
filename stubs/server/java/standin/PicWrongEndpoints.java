/*
 * Part of the stand-in backend (StandInServer): the error book's seeded entries of books 550/551 and the picture
 * book's follow-reading share. data/api/picwrong/wrong.json holds, per account, entries {bookId, bookName,
 * entityId, question, wrongAnswer}; the questions themselves (numbered "W5-...") are data/api/picwrong/questions.json.
 * GET_TOPIC_LIST (data {pageNum, bookId?}) lists them first ({info: {entityId, questionNum}, answer: the question
 * with its wrongAnswer}, only for the chosen book when bookId is sent), then what the earlier handler lists;
 * GET_TOPIC_ALLBOOK puts their books before the earlier ones. DELETE_TOPIC_ITEM {entityId} takes an entry out of
 * the student's book (kept). GETALLBOOKWORKINFOS answers a set whose first number is a W5- one (the redo) from
 * questions.json; others are handed on. UPLAODSAVEAUTO (a follow-reading's pages with their uploaded voices) is kept
 * and answered with its share record {shareGuid, studentGuid}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PicWrongEndpoints {

    static void register(StandInServer server) {
        // Per account: the entity ids taken out of the error book.
        Map<String, Set<String>> deleted = new ConcurrentHashMap<>();
        StandInServer.Endpoint earlierList = server.endpoints.get("GET_TOPIC_LIST");
        server.endpoints.put("GET_TOPIC_LIST", c -> {
            JsonArray list = new JsonArray();
            String bookId = c.str("bookId").replace(".0", "");
            boolean first = c.str("pageNum").isEmpty() || c.str("pageNum").replace(".0", "").equals("1");
            JsonObject questions = server.content("api/picwrong/questions").getAsJsonObject();
            for (JsonObject e : entries(server, c, deleted)) {
                if (!first || !bookId.isEmpty() && !bookId.equals(StandInServer.string(e, "bookId").replace(".0", ""))) continue;
                JsonObject info = new JsonObject();
                info.add("entityId", e.get("entityId"));
                info.add("questionNum", e.get("question"));
                JsonObject answer = questions.getAsJsonObject(StandInServer.string(e, "question")).deepCopy();
                answer.add("wrongAnswer", e.get("wrongAnswer"));
                JsonObject entry = new JsonObject();
                entry.add("info", info);
                entry.add("answer", answer);
                list.add(entry);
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
            Set<String> seen = new java.util.HashSet<>();
            for (JsonObject e : entries(server, c, deleted)) {
                if (!seen.add(StandInServer.string(e, "bookId"))) continue;
                JsonObject book = new JsonObject();
                book.add("bookId", e.get("bookId"));
                book.add("bookName", e.get("bookName"));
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
        StandInServer.Endpoint earlierDelete = server.endpoints.get("DELETE_TOPIC_ITEM");
        server.endpoints.put("DELETE_TOPIC_ITEM", c -> {
            String id = c.str("entityId").replace(".0", "");
            boolean mine = false;
            for (JsonObject e : entries(server, c, deleted)) mine |= id.equals(StandInServer.string(e, "entityId").replace(".0", ""));
            if (!mine && earlierDelete != null) return earlierDelete.answer(c);
            server.keep(c, c.user());
            deleted.computeIfAbsent(StandInServer.string(c.user(), "account"), k -> ConcurrentHashMap.newKeySet()).add(id);
            return "";
        });
        server.questions("W5-", "api/picwrong/questions");
        server.endpoints.putIfAbsent("UPLAODSAVEAUTO", c -> {
            JsonObject account = c.user();
            server.keep(c, account);
            JsonObject out = new JsonObject();
            out.addProperty("shareGuid", "PB" + c.str("picBookId").replace(".0", "") + "-" + server.kept("UPLAODSAVEAUTO").size());
            out.addProperty("studentGuid", StandInServer.string(account.getAsJsonObject("student"), "studentGuid"));
            return out;
        });
    }

    /** The account's seeded entries still in its error book. */
    private static java.util.List<JsonObject> entries(StandInServer server, StandInServer.Call c, Map<String, Set<String>> deleted) throws Exception {
        String account = StandInServer.string(c.user(), "account");
        JsonElement seeded = server.content("api/picwrong/wrong").getAsJsonObject().get(account);
        Set<String> gone = deleted.getOrDefault(account, Set.of());
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        if (seeded == null) return out;
        for (JsonElement e : seeded.getAsJsonArray()) {
            if (!gone.contains(StandInServer.string(e.getAsJsonObject(), "entityId").replace(".0", ""))) out.add(e.getAsJsonObject());
        }
        return out;
    }
}
