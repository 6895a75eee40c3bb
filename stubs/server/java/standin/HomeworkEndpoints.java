/*
 * Part of the stand-in backend (StandInServer): the after-class homework (ExerciseAfterClassActivity,
 * LessonControllerActivity's homework mode, CheckReportActivity); the student's classes (GET_CLASSLIST) are
 * GamesGalleryEndpoints'. The homework (GET_EXERCISEAC {classGuid, pageNum}, {homeWorkOutList}, pages of 10) comes
 * from data/api/homework/works.json, only the class asked for when one is, each with the number of times the student
 * submitted it. A work's questions (GETALLHOMEWORKINFO {workId}, {QuestionOutList}) are the practice questions of
 * data/api/lessonp/questions.json that works.json names. A submission (SUBMIT_WORKDETAL, a WorkSaveDetail) is kept;
 * the report (GET_WORK_REPORT {workId}) is the student's last submission of that work, with the count of them, each
 * answer numbered and given its text from the questions served for the work (as a server holding them would).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class HomeworkEndpoints {

    static void register(StandInServer server) {
        server.endpoints.put("GET_EXERCISEAC", c -> {
            server.keep(c, c.user());
            String classGuid = c.str("classGuid");
            int from = (Math.max(number(c.str("pageNum")), 1) - 1) * 10;
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement w : server.content("api/homework/works").getAsJsonArray()) {
                JsonObject work = w.getAsJsonObject();
                if (classGuid.isEmpty() || classGuid.equals(StandInServer.string(work, "classGuid"))) works.add(work);
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < works.size() && i < from + 10; i++) {
                JsonObject work = works.get(i);
                work.addProperty("submitCount", submitted(server, c, StandInServer.string(work, "workId")).size());
                work.remove("questionNumbers");
                page.add(work);
            }
            JsonObject out = new JsonObject();
            out.add("homeWorkOutList", page);
            return out;
        });
        server.endpoints.put("GETALLHOMEWORKINFO", c -> {
            server.keep(c, c.user());
            JsonObject questions = server.content("api/lessonp/questions").getAsJsonObject();
            JsonArray list = new JsonArray();
            for (String n : served(server, c.str("workId"))) list.add(questions.get(n));
            JsonObject out = new JsonObject();
            out.add("QuestionOutList", list);
            return out;
        });
        server.endpoints.put("SUBMIT_WORKDETAL", c -> {
            server.keep(c, c.user());
            return "";
        });
        server.endpoints.put("GET_WORK_REPORT", c -> {
            server.keep(c, c.user());
            List<JsonObject> mine = submitted(server, c, c.str("workId"));
            if (mine.isEmpty()) throw new StandInServer.Fail(-1, "no submission");
            JsonObject report = mine.get(mine.size() - 1).deepCopy();
            report.addProperty("subCount", mine.size());
            // Each answer numbered and titled by the question served for it: its place in the work and its text.
            List<String> served = served(server, c.str("workId"));
            JsonObject questions = server.content("api/lessonp/questions").getAsJsonObject();
            JsonArray answers = report.getAsJsonArray("workQuestionDetailInputList");
            for (JsonElement a : answers == null ? new JsonArray() : answers) {
                String n = StandInServer.string(a.getAsJsonObject(), "questionNum");
                if (!served.contains(n)) continue;
                a.getAsJsonObject().addProperty("questionNuber", String.valueOf(served.indexOf(n) + 1));
                for (String key : new String[] {"questionTitle", "questionText"}) {
                    JsonElement text = questions.getAsJsonObject(n).get(key);
                    if (text != null && StandInServer.string(a.getAsJsonObject(), key).isEmpty()) a.getAsJsonObject().add(key, text);
                }
            }
            return report;
        });
    }

    /** The question numbers served for a work (GETALLHOMEWORKINFO), in their order. */
    private static List<String> served(StandInServer server, String workId) throws Exception {
        List<String> numbers = new ArrayList<>();
        for (JsonElement w : server.content("api/homework/works").getAsJsonArray()) {
            if (!workId.equals(StandInServer.string(w.getAsJsonObject(), "workId"))) continue;
            for (JsonElement n : w.getAsJsonObject().getAsJsonArray("questionNumbers")) numbers.add(n.getAsString());
        }
        return numbers;
    }

    /** The student's kept submissions of a work, oldest first. */
    private static List<JsonObject> submitted(StandInServer server, StandInServer.Call c, String workId) throws StandInServer.Fail {
        String me = StandInServer.string(c.user().getAsJsonObject("student"), "studentGuid");
        List<JsonObject> mine = new ArrayList<>();
        for (String kept : server.kept("SUBMIT_WORKDETAL")) {
            JsonObject work = JsonParser.parseString(kept).getAsJsonObject();
            if (workId.equals(StandInServer.string(work, "workId")) && me.equals(StandInServer.string(work, "studentGuid"))) mine.add(work);
        }
        return mine;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
