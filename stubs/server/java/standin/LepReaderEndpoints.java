/*
 * Part of the stand-in backend (StandInServer): the LEP graded readers (tag 64), learning materials (tag 75) and the
 * songs / dubbing / videos lists (tags 66, 68, 69; LP-18..LP-20, LP-23). Data under data/api/lepreader:
 * levels.json (a tag's levels, by tagId), series.json (a tag's series, by tagId), books.json (a tag's books, by
 * tagId, each with the levelId and seriesId it belongs to), readers.json (a reader book's details and modules, by
 * lessonCode) and rows.json (the rows of tags 66/68/69, by tagId, each with its levelId). A module's screen comes from
 * data/api/book/templates.json (GET_QUERYDATA of BookEndpoints).
 * QUERYTAGS and QUERYTAGDATA answer the tags above and hand any other tag on to the answer they had before (another
 * area's endpoint or its data file).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LepReaderEndpoints {
    private LepReaderEndpoints() {
    }

    static void register(StandInServer server) {
        // A tag's levels: {readerLevels: [LepMainLearnTag]}.
        server.endpoints.put("QUERYREADERLEVELS", c -> wrap("readerLevels", byTag(server, "levels", c.str("tagId"))));
        // A tag's series that have a book of the chosen level (all of them without a level): {seriesList: [...]}.
        server.endpoints.put("QUERYREADERSERIES", c -> {
            JsonArray books = byTag(server, "books", c.str("tagId")), out = new JsonArray();
            for (JsonElement s : byTag(server, "series", c.str("tagId"))) {
                String series = StandInServer.string(s.getAsJsonObject(), "tagId");
                for (JsonElement b : books) {
                    if (matches(b, "seriesId", series) && matches(b, "levelId", c.str("tagLevelId"))) {
                        out.add(s);
                        break;
                    }
                }
            }
            return wrap("seriesList", out);
        });
        // A tag's books of the chosen level and series, a page of pageCount: {data: [LepReaderPojo]}.
        server.endpoints.put("QUERYREADERLIST", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement b : byTag(server, "books", c.str("tagId"))) {
                if (matches(b, "levelId", c.str("tagLevelId")) && matches(b, "seriesId", c.str("seriesId"))) out.add(b);
            }
            return wrap("data", page(out, c));
        });
        // A reader book's details and modules: {readerInfo: ReaderChild}.
        server.endpoints.put("GET_READER_MODULES", c -> {
            JsonElement reader = server.content("api/lepreader/readers").getAsJsonObject().get(c.str("lessonCode"));
            if (reader == null) throw new StandInServer.Fail(-1, "no such reader: " + c.str("lessonCode"));
            return wrap("readerInfo", reader);
        });
        // Levels of tags 66/68/69: {list: [LepMainLearnTag]}.
        StandInServer.Endpoint tags = server.endpoints.get("QUERYTAGS");
        server.endpoints.put("QUERYTAGS", c -> {
            JsonElement mine = server.content("api/lepreader/rows").getAsJsonObject().get(c.str("tagId"));
            if (mine == null) return before(server, tags, c);
            return wrap("list", byTag(server, "levels", c.str("tagId")));
        });
        // Rows of tags 66/68/69 of the chosen level: {data: {dataList: [LepMainLearnRecommendPojo], total}}.
        StandInServer.Endpoint tagData = server.endpoints.get("QUERYTAGDATA");
        server.endpoints.put("QUERYTAGDATA", c -> {
            JsonElement mine = server.content("api/lepreader/rows").getAsJsonObject().get(c.str("tagId"));
            if (mine == null) return before(server, tagData, c);
            JsonArray rows = new JsonArray();
            for (JsonElement r : mine.getAsJsonArray()) if (matches(r, "levelId", c.str("tagLevelId"))) rows.add(r);
            JsonObject data = new JsonObject();
            data.add("dataList", page(rows, c));
            data.addProperty("total", rows.size());
            return wrap("data", data);
        });
    }

    /** What the endpoint answered before this area's was put in its place. */
    private static Object before(StandInServer server, StandInServer.Endpoint earlier, StandInServer.Call c) throws Exception {
        return earlier != null ? earlier.answer(c) : server.content("api/" + c.name);
    }

    private static JsonArray byTag(StandInServer server, String file, String tagId) throws Exception {
        JsonElement list = server.content("api/lepreader/" + file).getAsJsonObject().get(tagId);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** No value asked (or "" / null): any; else the item's key must equal it. */
    private static boolean matches(JsonElement item, String key, String asked) {
        return asked.isEmpty() || whole(asked).equals(whole(StandInServer.string(item.getAsJsonObject(), key)));
    }

    /** "641.0" -> "641": numbers may come as decimals. */
    private static String whole(String n) {
        return n.endsWith(".0") ? n.substring(0, n.length() - 2) : n;
    }

    /** Page pageNum (from 1) of pageCount items; all of them without a pageCount. */
    private static JsonArray page(JsonArray all, StandInServer.Call c) {
        long count = c.str("pageCount").isEmpty() ? Integer.MAX_VALUE : Long.parseLong(whole(c.str("pageCount")));
        long num = c.str("pageNum").isEmpty() ? 1 : Long.parseLong(whole(c.str("pageNum")));
        JsonArray out = new JsonArray();
        for (long i = (num - 1) * count; i >= 0 && i < all.size() && i < num * count; i++) out.add(all.get((int) i));
        return out;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
