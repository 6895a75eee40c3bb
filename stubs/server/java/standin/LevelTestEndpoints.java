/*
 * Part of the stand-in backend (StandInServer): the level tests (OPW type 1, PET type 2, PET mock
 * test type 4). OS_EVALUAT {type} answers the parts of that type from data/api/leveltest/parts.json (PartEva:
 * list, isUpdate, version); OS_CANCLETEST {type} is kept; UPLOADPART_EVALUAT {evaluatingId, type, version,
 * answers} is kept per part; UPLOADPART_ALLEVALUAT {type, version} is kept and answered with
 * data/api/leveltest/result.json (EvaResultPojo). PRATEST_BY_PRAENT {infoId} answers the mock test's children
 * from data/api/leveltest/pratest.json; UPLOADPART_PRATEST is kept and answered, for the last child (startType 2
 * or 3), with the PraTestResult of pratest-result.json as a string. The test questions (GETALLBOOKWORKINFOS) of
 * data/api/leveltest/questions.json are added to those the earlier handler answers.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LevelTestEndpoints {

    static void register(StandInServer server) {
        server.endpoints.put("OS_EVALUAT", c -> {
            server.keep(c, c.user());
            JsonObject all = server.content("api/leveltest/parts").getAsJsonObject();
            JsonElement parts = all.get(c.str("type"));
            if (parts == null) throw new StandInServer.Fail(-1, "no level test of type " + c.str("type"));
            return parts;
        });
        server.endpoints.put("OS_CANCLETEST", c -> {
            server.keep(c, c.user());
            return "";
        });
        server.endpoints.put("UPLOADPART_EVALUAT", c -> {
            server.keep(c, c.user());
            return "";
        });
        server.endpoints.put("UPLOADPART_ALLEVALUAT", c -> {
            server.keep(c, c.user());
            return server.content("api/leveltest/result");
        });
        server.endpoints.put("PRATEST_BY_PRAENT", c -> {
            server.keep(c, c.user());
            JsonElement children = server.content("api/leveltest/pratest").getAsJsonObject().get(c.str("infoId"));
            return children == null ? new JsonArray() : children;
        });
        server.endpoints.put("UPLOADPART_PRATEST", c -> {
            server.keep(c, c.user());
            String startType = c.str("startType");
            return "2".equals(startType) || "3".equals(startType) ? server.content("api/leveltest/pratest-result").toString() : "";
        });
        server.questions("LT-", "api/leveltest/questions");
    }
}
