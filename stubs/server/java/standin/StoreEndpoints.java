/* Part of the stand-in backend (StandInServer): the pay page's coupon choice (the student's discount coupons for an order). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StoreEndpoints {

    static void register(StandInServer server) {
        // {apiMyCouponOuts: [coupon]}: the discount coupons (those without books) from library/coupons.json; the one
        // the page has chosen (myCouponId) comes checked (isChecked 1).
        server.endpoints.put("GETCOUPONCHOICELIST", c -> {
            c.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : server.content("api/library/coupons").getAsJsonArray()) {
                JsonObject coupon = e.getAsJsonObject();
                if (coupon.has("bookIds")) continue;
                coupon = coupon.deepCopy();
                coupon.addProperty("isChecked", StandInServer.string(coupon, "myCouponId").equals(c.str("myCouponId")) ? 1 : 0);
                out.add(coupon);
            }
            JsonObject result = new JsonObject();
            result.add("apiMyCouponOuts", out);
            return result;
        });
    }
}
