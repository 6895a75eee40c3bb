/*
 * Part of the stand-in backend (StandInServer): the LEP placement evaluation and the speaking challenge's questions
 * (QT-9, QT-11; data under data/api/lepchallenge). QUESTION_GUID {level, type}: the question set of that level and
 * dimension index (3..8) from placement.json (by level, then index), an empty list when there is none; kept.
 * UPLOAD_QUESTION_GUID {accuracy, level, type, ptTime} and UPLOAD_RECORD {type} (1 start, 2 end of a run): kept.
 * QUERYCHALLENGEDATA {stageId}: the challenge questions of the stages in challenge.json; other stages go to the
 * endpoint registered before.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LepChallengeEndpoints {

    private LepChallengeEndpoints() {
    }

    static void register(StandInServer server) {
        server.endpoints.put("QUESTION_GUID", c -> {
            server.keep(c, c.user());
            JsonElement level = server.content("api/lepchallenge/placement").getAsJsonObject().get(c.str("level"));
            JsonElement set = level == null ? null : level.getAsJsonObject().get(c.str("type"));
            return set == null ? new JsonArray() : set;
        });
        server.endpoints.put("UPLOAD_QUESTION_GUID", c -> {
            server.keep(c, c.user());
            return "";
        });
        server.endpoints.put("UPLOAD_RECORD", c -> {
            server.keep(c, c.user());
            return "";
        });
        StandInServer.Endpoint earlier = server.endpoints.get("QUERYCHALLENGEDATA");
        server.endpoints.put("QUERYCHALLENGEDATA", c -> {
            JsonElement questions = server.content("api/lepchallenge/challenge").getAsJsonObject().get(c.str("stageId"));
            if (questions == null) return earlier.answer(c);
            JsonObject out = new JsonObject();
            out.add("QuestionOutList", questions);
            return out;
        });
    }
}
