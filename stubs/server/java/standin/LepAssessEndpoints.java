package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * LEP assessment tab, placement report and speaking challenge map (LP-7, LP-8, LP-24; data under
 * data/api/lepassess). GETPLACEMENTTESTRESULT: the student's last placement result (placement.json by student guid),
 * -7997 when the student has none. GETPETFREETIME: membership from the student's record, free retests left and the
 * last test date from freetime.json. QUERYTAGS tagId 76: the challenge's levels (levels.json); other tags go to the
 * endpoint registered before. QUERYSTAGES: the stages of a level (stages.json by tagLevelId). QUERYCHALLENGEDATA: a
 * stage's challenge questions (challenge.json by stageId). ADDREADINFO: a module opened / a challenge passed, kept.
 */
final class LepAssessEndpoints {
    /** The code the assessment tab reads as "not evaluated yet". */
    static final int NOT_EVALUATED = -7997;

    private LepAssessEndpoints() {
    }

    static void register(StandInServer server) {
        server.endpoints.put("GETPLACEMENTTESTRESULT", c -> {
            JsonElement result = byKey(server, "placement", guid(c));
            if (result == null) throw new StandInServer.Fail(NOT_EVALUATED, "not evaluated");
            return result;
        });
        server.endpoints.put("GETPETFREETIME", c -> {
            JsonObject student = c.user().getAsJsonObject("student");
            JsonElement free = byKey(server, "freetime", guid(c));
            JsonObject out = free == null ? new JsonObject() : free.getAsJsonObject().deepCopy();
            if (!out.has("count")) out.addProperty("count", 0);
            out.addProperty("isMember", student.has("isMember") && student.get("isMember").getAsInt() == 1);
            return out;
        });
        StandInServer.Endpoint tags = server.endpoints.get("QUERYTAGS");
        server.endpoints.put("QUERYTAGS", c -> {
            if ("76".equals(c.str("tagId"))) return server.content("api/lepassess/levels");
            return tags != null ? tags.answer(c) : server.content("api/QUERYTAGS");
        });
        server.endpoints.put("QUERYSTAGES", c -> {
            JsonElement stages = byKey(server, "stages", c.str("tagLevelId"));
            JsonObject out = new JsonObject();
            out.add("stages", stages == null ? new JsonArray() : stages);
            return out;
        });
        server.endpoints.put("QUERYCHALLENGEDATA", c -> {
            JsonElement questions = byKey(server, "challenge", c.str("stageId"));
            JsonObject out = new JsonObject();
            out.add("QuestionOutList", questions == null ? new JsonArray() : questions);
            return out;
        });
        server.endpoints.putIfAbsent("ADDREADINFO", c -> {
            server.keep(c, c.user());
            return null;
        });
    }

    private static String guid(StandInServer.Call c) throws StandInServer.Fail {
        return c.user().getAsJsonObject("student").get("studentGuid").getAsString();
    }

    private static JsonElement byKey(StandInServer server, String file, String key) throws Exception {
        JsonObject all = server.content("api/lepassess/" + file).getAsJsonObject();
        return all.get(key);
    }
}
