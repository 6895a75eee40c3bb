/*
 * Part of the stand-in backend (StandInServer): the endpoints of the book homes. A book's home content (units,
 * modules, lessons) comes from data/api/book/books.json by bookId ("default" for a book without its own entry);
 * a module's lesson pages from data/api/book/modules.json (by moduleId), a module's template from
 * data/api/book/templates.json (by module code), a phonics/Disney unit's modules from data/api/book/units.json (by
 * unitId), a Greenman book's weekly lessons from data/api/book/lessons.json (by lessonCode). The book a student last
 * read is kept.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class BookEndpoints {

    static void register(StandInServer server) {
        // Book homes: apiUrl 0/5/8 (NewBookFun), 1 and 2/7 (NewBookFunOnLine), 9 per version (unitTypeId).
        for (String name : new String[]{"GET_BOOK_DETAILS", "GET_BOOK_DETAILSNEW", "GET_BOOK_UNIT"}) {
            server.endpoints.put(name, c -> {
                JsonObject book = book(server, c);
                String version = c.str("unitTypeId");
                if (!version.isEmpty() && book.has("versions")) return entry(book.getAsJsonObject("versions"), version, "version");
                return book;
            });
        }
        // Versions of a level book (apiUrl 9).
        server.endpoints.put("GETUNITVERSION", c -> book(server, c).get("unitVersions"));
        // Weekly lessons of a Greenman book (apiUrl 3).
        server.endpoints.put("GET_QUERYLESSONS", c -> entry(server.content("api/book/lessons").getAsJsonObject(), c.str("lessonCode"), "lesson"));
        // Picture-book catalogue (apiUrl 6): the book's top list, or a lesson's children by lessonCode.
        server.endpoints.put("QUERYBOOKSTRUCTURE", c -> {
            JsonObject book = book(server, c);
            String lesson = c.str("lessonCode");
            JsonObject out = new JsonObject();
            out.add("ApiOsLessonOut", lesson.isEmpty() ? book.get("structure") : entry(book.getAsJsonObject("children"), lesson, "lesson"));
            return out;
        });
        // A phonics / Disney unit's modules.
        server.endpoints.put("GET_BOOKPHMCHILDMoudle", c -> {
            JsonObject out = new JsonObject();
            out.add("moduleList", entry(server.content("api/book/units").getAsJsonObject(), c.str("unitId"), "unit"));
            return out;
        });
        // A module's lesson pages (types 1/2/5/6).
        server.endpoints.put("GETMODULESCILD", c -> entry(server.content("api/book/modules").getAsJsonObject(), c.str("moduleId"), "module"));
        // A module's template: the screen it opens.
        server.endpoints.put("GET_QUERYDATA", c -> {
            JsonObject out = new JsonObject();
            out.add("templateOut", entry(server.content("api/book/templates").getAsJsonObject(), c.str("moduleCode"), "module"));
            return out;
        });
        // The book the student opened last: kept.
        server.endpoints.put("UPDATE_LATES_READBOOK", c -> {
            server.keep(c, c.user());
            return "";
        });
    }

    private static JsonObject book(StandInServer server, StandInServer.Call c) throws Exception {
        JsonObject books = server.content("api/book/books").getAsJsonObject();
        String id = c.str("bookId");
        if (id.endsWith(".0")) id = id.substring(0, id.length() - 2);
        JsonElement book = books.get(id);
        return (book != null ? book : books.get("default")).getAsJsonObject();
    }

    private static JsonElement entry(JsonObject all, String key, String what) throws StandInServer.Fail {
        if (key.endsWith(".0")) key = key.substring(0, key.length() - 2);
        JsonElement e = all == null ? null : all.get(key);
        if (e == null) throw new StandInServer.Fail(-1, "no such " + what + ": " + key);
        return e;
    }
}
