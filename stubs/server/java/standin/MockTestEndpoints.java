/*
 * Part of the stand-in backend (StandInServer): the PET mock tests "Firstwords Test 2" (parent 7002, three parts)
 * and "Springboard Test 1" (parent 7011, one part) of data/api/pte/practice.json, and the PET level test's result,
 * chained onto the handlers of LevelTestEndpoints, which answer every other parent and type. PRATEST_BY_PRAENT
 * {infoId} answers the parent's children from data/api/mocktest/pratest.json; UPLOADPART_PRATEST {startType,
 * parentId, evaluatingId, answers} is kept and answered, for the last child (startType 2 or 3), with the parent's
 * PraTestResult of data/api/mocktest/result.json as a string; UPLOADPART_ALLEVALUAT {type 2, version} is kept and
 * answered with the EvaResultPojo of data/api/mocktest/pet-result.json (shields and the recommended books 590, 591).
 */
package standin;

import com.google.gson.JsonElement;

final class MockTestEndpoints {

    static void register(StandInServer server) {
        StandInServer.Endpoint children = server.endpoints.get("PRATEST_BY_PRAENT");
        server.endpoints.put("PRATEST_BY_PRAENT", c -> {
            JsonElement own = server.content("api/mocktest/pratest").getAsJsonObject().get(c.str("infoId"));
            if (own == null) return children.answer(c);
            server.keep(c, c.user());
            return own;
        });
        StandInServer.Endpoint part = server.endpoints.get("UPLOADPART_PRATEST");
        server.endpoints.put("UPLOADPART_PRATEST", c -> {
            JsonElement result = server.content("api/mocktest/result").getAsJsonObject().get(c.str("parentId"));
            if (result == null) return part.answer(c);
            server.keep(c, c.user());
            String startType = c.str("startType");
            return "2".equals(startType) || "3".equals(startType) ? result.toString() : "";
        });
        StandInServer.Endpoint all = server.endpoints.get("UPLOADPART_ALLEVALUAT");
        server.endpoints.put("UPLOADPART_ALLEVALUAT", c -> {
            if (!"2".equals(c.str("type"))) return all.answer(c);
            server.keep(c, c.user());
            return server.content("api/mocktest/pet-result");
        });
    }
}
