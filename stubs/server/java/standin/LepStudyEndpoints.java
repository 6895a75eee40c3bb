/*
 * Part of the stand-in backend (StandInServer): the LEP weekly study report, vocabulary cards and listening tracks
 * (LP-17, LP-21, LP-22), from data/api/lepstudy.
 * - QUERYWEEKLIST: the student's weeks, newest first ({weekList}, weeks.json).
 * - QUERYMYSTUDYINFO {weekStart, weekEnd}: that week's report ({studyData}); no week or the newest one is this week,
 *   data/api/QUERYMYSTUDYINFO.json; a week without records gives zero counts. The week's bounds go in weekInfoOut.
 * - QUERYTAGS {tagId, tagLevelId, tagType}: tagType 3 the levels of a learn-hub tag (65 vocabulary, 67 listening),
 *   tagType 2 the topics of a level ({list}, tags.json).
 * - QUERYTAGDATA {tagId, tagTopicId}: a topic's items (tagdata.json): the vocabulary cards (tag 65) as the list
 *   {data:[...]}, other tags' items as {data:{dataList:[...], total}}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LepStudyEndpoints {
    private LepStudyEndpoints() {
    }

    static void register(StandInServer server) {
        server.endpoints.put("QUERYWEEKLIST", c -> {
            JsonObject out = new JsonObject();
            out.add("weekList", server.content("api/lepstudy/weeks").getAsJsonObject().get("weekList"));
            return out;
        });
        server.endpoints.put("QUERYMYSTUDYINFO", c -> {
            JsonObject weeks = server.content("api/lepstudy/weeks").getAsJsonObject();
            JsonArray list = weeks.getAsJsonArray("weekList");
            String begin = c.str("weekStart");
            JsonObject week = list.get(0).getAsJsonObject();
            for (JsonElement w : list) {
                if (StandInServer.string(w.getAsJsonObject(), "weekBegin").equals(begin)) week = w.getAsJsonObject();
            }
            JsonObject data;
            if (begin.isEmpty() || week == list.get(0)) {
                data = server.content("api/QUERYMYSTUDYINFO").getAsJsonObject().getAsJsonObject("studyData").deepCopy();
            } else {
                JsonObject byWeek = weeks.getAsJsonObject("studyData");
                data = byWeek.has(begin) ? byWeek.getAsJsonObject(begin).deepCopy() : new JsonObject();
            }
            data.add("weekInfoOut", week);
            JsonObject out = new JsonObject();
            out.add("studyData", data);
            return out;
        });
        server.endpoints.putIfAbsent("QUERYTAGS", c -> {
            JsonObject tags = server.content("api/lepstudy/tags").getAsJsonObject();
            JsonObject from = tags.getAsJsonObject("3".equals(c.str("tagType")) ? "levels" : "topics");
            String key = "3".equals(c.str("tagType")) ? c.str("tagId") : c.str("tagLevelId");
            JsonObject out = new JsonObject();
            out.add("list", from.has(key) ? from.get(key) : new JsonArray());
            return out;
        });
        server.endpoints.putIfAbsent("QUERYTAGDATA", c -> {
            JsonObject items = server.content("api/lepstudy/tagdata").getAsJsonObject();
            String topic = c.str("tagTopicId");
            JsonArray list = items.has(topic) ? items.getAsJsonArray(topic) : new JsonArray();
            JsonObject out = new JsonObject();
            if ("65".equals(c.str("tagId"))) {
                out.add("data", list);
            } else {
                JsonObject page = new JsonObject();
                page.add("dataList", list);
                page.addProperty("total", list.size());
                out.add("data", page);
            }
            return out;
        });
    }
}
