/*
 * Part of the stand-in backend (StandInServer): the LEP student's coupons (LP-25..27). GETCOUPONLIST: the
 * coupons of library/coupons.json (unused, status 0) and of lepcoupon/coupons.json (used 1, expired 9, or not yet
 * started), those of one status when the app sends one. GETBOOKLIST (LibraryEndpoints) narrowed by the searched
 * productName (case-insensitive part of the book's name). The checkout's choice is StoreEndpoints' GETCOUPONCHOICELIST.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class LepCouponEndpoints {
    private LepCouponEndpoints() {
    }

    static void register(StandInServer server) {
        server.endpoints.put("GETCOUPONLIST", c -> {
            c.user();
            String status = c.str("status").replaceAll("\\.0$", "");
            JsonArray out = new JsonArray();
            for (String file : new String[]{"api/library/coupons", "api/lepcoupon/coupons"}) {
                for (JsonElement e : server.content(file).getAsJsonArray()) {
                    if (status.isEmpty() || status.equals(StandInServer.string(e.getAsJsonObject(), "status"))) out.add(e);
                }
            }
            JsonObject result = new JsonObject();
            result.add("apiMyCouponOutList", out);
            return result;
        });
        StandInServer.Endpoint books = server.endpoints.get("GETBOOKLIST");
        server.endpoints.put("GETBOOKLIST", c -> {
            JsonElement list = (JsonElement) books.answer(c);
            String name = c.str("productName").trim().toLowerCase(Locale.ROOT);
            if (name.isEmpty()) return list;
            JsonArray out = new JsonArray();
            for (JsonElement e : list.getAsJsonArray()) {
                if (StandInServer.string(e.getAsJsonObject(), "productName").toLowerCase(Locale.ROOT).contains(name)) out.add(e);
            }
            return out;
        });
    }
}
