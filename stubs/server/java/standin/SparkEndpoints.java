/*
 * Part of the stand-in backend (StandInServer): the Spark book (apiUrl 4, book 406). Its parts and their lessons
 * (QUERYBOOKSTRUCTURE {bookId 406, lessonCode}: "" the parts, else a part's lessons, {ApiOsLessonOut}) come from
 * data/api/spark/structure.json; a lesson's module (QUERYDATAINFO {moduleCode}) from data/api/spark/modules.json
 * by module code; the vocabulary exercises (GETALLHOMEWORKINFO {workId}, {QuestionOutList}) from
 * data/api/spark/works.json by work id. Other books, modules and works are answered as before this file.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SparkEndpoints {

    static void register(StandInServer server) {
        StandInServer.Endpoint structureBefore = server.endpoints.get("QUERYBOOKSTRUCTURE");
        server.endpoints.put("QUERYBOOKSTRUCTURE", c -> {
            String id = c.str("bookId");
            if (!id.equals("406") && !id.equals("406.0")) return structureBefore.answer(c);
            JsonElement list = server.content("api/spark/structure").getAsJsonObject().get(c.str("lessonCode"));
            if (list == null) throw new StandInServer.Fail(-1, "no such spark part: " + c.str("lessonCode"));
            JsonObject out = new JsonObject();
            out.add("ApiOsLessonOut", list);
            return out;
        });
        StandInServer.Endpoint moduleBefore = server.endpoints.get("QUERYDATAINFO");
        server.endpoints.put("QUERYDATAINFO", c -> {
            JsonElement module = server.content("api/spark/modules").getAsJsonObject().get(c.str("moduleCode"));
            if (module != null) return module;
            return moduleBefore != null ? moduleBefore.answer(c) : server.content("api/QUERYDATAINFO");
        });
        StandInServer.Endpoint workBefore = server.endpoints.get("GETALLHOMEWORKINFO");
        server.endpoints.put("GETALLHOMEWORKINFO", c -> {
            JsonElement work = server.content("api/spark/works").getAsJsonObject().get(c.str("workId"));
            if (work == null) return workBefore.answer(c);
            JsonObject out = new JsonObject();
            out.add("QuestionOutList", work);
            return out;
        });
    }
}
