/*
 * Part of the stand-in backend (StandInServer): the PET mock tests "Firstwords Test 2" (parent 7002, three parts)
 * and "Springboard Test 1" (parent 7011, one part) of data/api/pte/practice.json, and the PET level test's result,
 * chained onto the handlers of LevelTestEndpoints, which answer every other parent and type. PRATEST_BY_PRAENT
 * {infoId} answers the parent's children from data/api/mocktest/pratest.json; UPLOADPART_PRATEST {startType,
 * parentId, evaluatingId, answers} is kept and answered, for the last child (startType 2 or 3), with the parent's
 * PraTestResult of data/api/mocktest/result.json as a string, each child's score (listeningScore, readingScore,
 * writingScore by its enName) the right answers (subResult 1) of its latest upload in this attempt; UPLOADPART_ALLEVALUAT {type 2, version} is kept and
 * answered with the EvaResultPojo of data/api/mocktest/pet-result.json (shields and the recommended books 590, 591).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
            JsonObject sent = server.keep(c, c.user());
            String startType = c.str("startType");
            return "2".equals(startType) || "3".equals(startType) ? scored(server, sent, result.getAsJsonObject()).toString() : "";
        });
        StandInServer.Endpoint all = server.endpoints.get("UPLOADPART_ALLEVALUAT");
        server.endpoints.put("UPLOADPART_ALLEVALUAT", c -> {
            if (!"2".equals(c.str("type"))) return all.answer(c);
            server.keep(c, c.user());
            return server.content("api/mocktest/pet-result");
        });
    }

    /** The result with each child's right answers, from the student's uploads of this attempt (each child's latest). */
    private static JsonObject scored(StandInServer server, JsonObject last, JsonObject result) throws Exception {
        JsonObject out = result.deepCopy();
        String parent = last.get("parentId").getAsString();
        Map<String, String> field = new HashMap<>();
        for (JsonElement e : server.content("api/mocktest/pratest").getAsJsonObject().getAsJsonArray(parent)) {
            JsonObject child = e.getAsJsonObject();
            String name = child.get("enName").getAsString().toLowerCase(Locale.ROOT) + "Score";
            field.put(child.get("evaluatingId").getAsString(), name);
            out.addProperty(name, 0);
        }
        List<String> kept = server.kept("UPLOADPART_PRATEST");
        boolean current = true;
        for (int i = kept.size() - 1; i >= 0; i--) {
            JsonObject up = JsonParser.parseString(kept.get(i)).getAsJsonObject();
            if (!up.get("studentGuid").equals(last.get("studentGuid")) || !parent.equals(up.get("parentId").getAsString())) continue;
            if (!current && up.get("startType").getAsInt() != 1) break; // the attempt before ended here
            current = false;
            String name = field.remove(up.get("evaluatingId").getAsString());
            if (name == null) continue;
            for (JsonElement a : up.getAsJsonArray("answers")) {
                JsonElement right = a.getAsJsonObject().get("subResult");
                if (right != null && right.getAsInt() == 1) out.addProperty(name, out.get(name).getAsInt() + 1);
            }
        }
        return out;
    }
}
