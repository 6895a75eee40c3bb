/*
 * Part of the stand-in backend (StandInServer): a Greenman week's unit item list and resource pack (OM-7 and
 * OM-9; stand-in book 470). A unit's items (GET_QUERYUNITDATA, data {token, unitCode}) come from
 * data/api/units/units.json by unit code, as {unitChildsOut:[...]} (status 1 done, 2 current, 3 locked); a week's
 * resource pack (GET_RESOURCEBASE, data {token, pcode}) from data/api/units/resources.json by pack code, as the book
 * page {unitList:[{childsList:[...]}]} (free 0 locked; zipUrl a package under data/files/units). The items' templates
 * are in data/api/book/templates.json (GET_QUERYDATA).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UnitsEndpoints {
    private UnitsEndpoints() {
    }

    static void register(StandInServer server) {
        server.endpoints.put("GET_QUERYUNITDATA", c -> {
            JsonObject out = new JsonObject();
            out.add("unitChildsOut", entry(server.content("api/units/units").getAsJsonObject(), c.str("unitCode"), "unit"));
            return out;
        });
        server.endpoints.put("GET_RESOURCEBASE", c -> entry(server.content("api/units/resources").getAsJsonObject(), c.str("pcode"), "resource pack"));
    }

    private static JsonElement entry(JsonObject all, String key, String what) throws StandInServer.Fail {
        JsonElement e = all.get(key);
        if (e == null) throw new StandInServer.Fail(-1, "no such " + what + ": " + key);
        return e;
    }
}
