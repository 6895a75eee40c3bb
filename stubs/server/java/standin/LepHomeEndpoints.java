package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The LEP home (LP-1..LP-6; data under data/api/lephome, files under data/files/lephome): the student's
 * membership (QUERYVIPSTATUS, from the student's isMember in data/accounts.json), the home's pop-up ads by appType
 * (GET_ADVERTISEMENT, advertisements.json) and the student's coupons (GET_SelectAppCouponList: data/api/library/coupons.json,
 * which USER_COUPON and COUPONISUSED use), the learn hub's
 * entries (QUERYCLUBPLUS, clubplus.json), the speaking-challenge progress (QUERYUSERSTAGES, stages.json) and the
 * recommended feed by page (QUERYRECOMMENDED pageNum/pageCount, recommended.json; the mainland home's picks list
 * reads the same feed). The banners are GET_BANNER's.
 */
final class LepHomeEndpoints {
    private LepHomeEndpoints() {
    }

    static void register(StandInServer server) {
        // No login: not a member.
        server.endpoints.put("QUERYVIPSTATUS", c -> {
            JsonObject out = new JsonObject();
            JsonElement member = c.account == null ? null : c.account.getAsJsonObject("student").get("isMember");
            out.addProperty("vipStatus", member == null ? 0 : member.getAsInt());
            return out;
        });
        server.endpoints.put("GET_ADVERTISEMENT", c -> {
            JsonElement ads = server.content("api/lephome/advertisements").getAsJsonObject().get(c.str("appType").replaceAll("\\.0$", ""));
            JsonObject out = new JsonObject();
            out.add("advertiseList", ads == null ? new JsonArray() : ads);
            return out;
        });
        server.endpoints.put("GET_SelectAppCouponList", c -> {
            c.user();
            JsonObject out = new JsonObject();
            out.add("apiMyCouponOutList", server.content("api/library/coupons"));
            return out;
        });
        server.endpoints.put("QUERYCLUBPLUS", c -> {
            JsonObject out = new JsonObject();
            out.add("clubPlusList", server.content("api/lephome/clubplus"));
            return out;
        });
        server.endpoints.put("QUERYUSERSTAGES", c -> {
            JsonObject out = new JsonObject();
            out.add("stageOut", server.content("api/lephome/stages"));
            return out;
        });
        server.endpoints.put("QUERYRECOMMENDED", c -> {
            JsonArray all = server.content("api/lephome/recommended").getAsJsonArray();
            int page = number(c.str("pageNum"), 1), count = number(c.str("pageCount"), 20);
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * count; i >= 0 && i < all.size() && i < page * count; i++) rows.add(all.get(i));
            JsonObject out = new JsonObject();
            out.add("datalist", rows);
            return out;
        });
    }

    private static int number(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
