/*
 * Part of the stand-in backend (StandInServer): the endpoints of "my unlocked books": the books a student unlocked
 * with an SN code (paged), a book by its id, the books an unlock code may move to, and moving it. The codes a
 * student holds come from data/api/library/unlocked.json (by account) and from the codes the student activated here
 * (STUDENT_BOOKID_GETBOOK); moves are kept in memory, and the student's shelf follows them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class UnlockEndpoints {

    private static final int PAGE = 10;
    /** Codes moved to another book: student guid -> (SN code -> book id). */
    private static final Map<String, Map<String, Long>> moved = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        // The student's unlocked books with their codes, 10 a page ("record": data, dataCount).
        server.endpoints.put("GET_UNLOCKBOOK_LIST", c -> {
            JsonArray all = codes(server, c.user());
            int page = c.str("pageNum").isEmpty() ? 1 : (int) Double.parseDouble(c.str("pageNum"));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) data.add(all.get(i));
            JsonObject record = new JsonObject();
            record.add("data", data);
            record.addProperty("dataCount", all.size());
            JsonObject answer = new JsonObject();
            answer.add("record", record);
            return answer;
        });
        // A book (MyBook) by its id.
        server.endpoints.put("GETBOOKSBYBOOKID", c -> {
            server.keep(c, c.user());
            return book(server, id(c.str("bookId")));
        });
        // The books the code of this unlocked book may move to: the code's other books.
        server.endpoints.put("UNLOCK_SN_GETBOOKS", c -> {
            long bookId = id(c.str("bookId"));
            JsonObject held = held(server, c.user(), bookId, null);
            String sn = StandInServer.string(held, "snCode");
            JsonArray list = new JsonArray();
            for (JsonElement id : code(server, sn).getAsJsonArray("bookIds")) {
                if (id.getAsLong() != bookId) list.add(info(server, sn, id.getAsLong()));
            }
            if (list.size() == 0) throw new StandInServer.Fail(-1, "This code unlocks no other book.");
            JsonObject answer = new JsonObject();
            answer.addProperty("codeType", 0);
            answer.add("apiBookOutList", list);
            return answer;
        });
        // Moves the code from one of its books to another: the shelf loses the one and gains the other.
        server.endpoints.put("UNLOCKBOOK_UPDATLIST", c -> {
            JsonObject account = c.user();
            long from = id(c.str("fromBookId")), to = id(c.str("toBookId"));
            String sn = c.str("snCode");
            held(server, account, from, sn);
            if (from == to || !contains(code(server, sn).getAsJsonArray("bookIds"), to)) {
                throw new StandInServer.Fail(-1, "This code cannot unlock that book.");
            }
            moved.computeIfAbsent(guid(account), k -> new ConcurrentHashMap<>()).put(sn, to);
            JsonArray shelf = LibraryEndpoints.unlocked.computeIfAbsent(guid(account), k -> new JsonArray());
            synchronized (shelf) {
                for (int i = shelf.size() - 1; i >= 0; i--) {
                    long id = shelf.get(i).getAsJsonObject().get("bookId").getAsLong();
                    if (id == from || id == to) shelf.remove(i);
                }
                JsonObject b = book(server, to);
                Calendar until = Calendar.getInstance();
                until.add(Calendar.YEAR, 1);
                b.addProperty("validDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(until.getTime()));
                b.addProperty("validStatus", 1);
                shelf.add(b);
            }
            server.keep(c, account);
            JsonObject answer = new JsonObject();
            answer.add("record", row(server, sn, to));
            return answer;
        });
    }

    /** The student's codes with the book each now unlocks: those of the data file, then those activated here. */
    private static JsonArray codes(StandInServer server, JsonObject account) throws Exception {
        Map<String, Long> books = new java.util.LinkedHashMap<>();
        JsonElement given = server.content("api/library/unlocked").getAsJsonObject().get(StandInServer.string(account, "account"));
        for (JsonElement e : given == null ? new JsonArray() : given.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            books.put(StandInServer.string(o, "snCode"), o.get("bookId").getAsLong());
        }
        String guid = guid(account);
        for (String kept : server.kept("STUDENT_BOOKID_GETBOOK")) {
            JsonObject o = com.google.gson.JsonParser.parseString(kept).getAsJsonObject();
            if (!guid.equals(StandInServer.string(o, "studentGuid"))) continue;
            String sn = StandInServer.des3(StandInServer.string(o, o.has("sNCode") ? "sNCode" : "SNCode")).trim();
            books.put(sn, id(StandInServer.string(o, "bookId")));
        }
        books.putAll(moved.getOrDefault(guid, Map.of()));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Long> e : books.entrySet()) out.add(row(server, e.getKey(), e.getValue()));
        return out;
    }

    /** The student's row of this book (and this code, when given); refused when the student holds none. */
    private static JsonObject held(StandInServer server, JsonObject account, long bookId, String sn) throws Exception {
        for (JsonElement e : codes(server, account)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("bookId").getAsLong() == bookId && (sn == null || sn.equals(StandInServer.string(o, "snCode")))) return o;
        }
        throw new StandInServer.Fail(-1, "You have not unlocked this book with a code.");
    }

    /** An UnlockBook row: the code and its book. */
    private static JsonObject row(StandInServer server, String sn, long bookId) throws Exception {
        JsonObject b = book(server, bookId);
        JsonObject row = new JsonObject();
        row.addProperty("bookId", bookId);
        row.addProperty("snCode", sn);
        for (String k : new String[]{"bookName", "bookCoverUrl"}) {
            if (b.has(k)) row.add(k, b.get(k));
        }
        return row;
    }

    /** An ApiBookInfo of a book the code may unlock. */
    private static JsonObject info(StandInServer server, String sn, long bookId) throws Exception {
        JsonObject b = book(server, bookId);
        JsonObject info = new JsonObject();
        info.addProperty("snCode", sn);
        for (String k : new String[]{"bookId", "bookName", "bookCoverUrl", "seriesName", "publishName"}) {
            if (b.has(k)) info.add(k.equals("publishName") ? "publish" : k, b.get(k));
        }
        return info;
    }

    private static JsonObject book(StandInServer server, long bookId) throws Exception {
        for (JsonElement e : server.content("api/library/books").getAsJsonArray()) {
            if (e.getAsJsonObject().get("bookId").getAsLong() == bookId) return e.getAsJsonObject().deepCopy();
        }
        throw new StandInServer.Fail(-1, "No such book.");
    }

    private static JsonObject code(StandInServer server, String sn) throws Exception {
        JsonElement code = server.content("api/library/sncodes").getAsJsonObject().get(sn);
        if (code == null || !code.getAsJsonObject().has("bookIds")) throw new StandInServer.Fail(-1, "This SN code is not valid.");
        return code.getAsJsonObject();
    }

    private static boolean contains(JsonArray list, long value) {
        for (JsonElement e : list) if (e.getAsLong() == value) return true;
        return false;
    }

    private static long id(String text) throws StandInServer.Fail {
        try {
            return (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new StandInServer.Fail(-1, "No such book.");
        }
    }

    private static String guid(JsonObject account) {
        return StandInServer.string(account.getAsJsonObject("student"), "studentGuid");
    }
}
