/*
 * Part of the stand-in backend (StandInServer): the endpoints of my orders and delivery addresses. Each student's
 * orders come from data/orders.json and addresses from data/addresses.json ({account: [...]}, read once, then kept in
 * memory so that later reads see cancels, confirmed receipts, chosen addresses and address edits).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class OrderEndpoints {
    /** Orders to a page of GET_MY_ORDER. */
    static final int PAGE = 10;
    /** Order statuses: unpaid, cancelled, not shipped, shipped, received. */
    static final int UNPAID = 1, CANCELLED = 2, NOT_SHIPPED = 9, SHIPPED = 10, RECEIVED = 11;

    static void register(StandInServer server) {
        Map<String, JsonArray> orders = new ConcurrentHashMap<>(), addresses = new ConcurrentHashMap<>();
        AtomicLong nextAddress = new AtomicLong(1000);

        // {pageOutput: {data: [order]}}: pages of 10 (pageNum from 1), all orders or those of productOrderStatus.
        server.endpoints.put("GET_MY_ORDER", c -> {
            JsonArray mine = list(server, orders, "orders", c), page = new JsonArray();
            String status = c.str("productOrderStatus");
            int pageNum = c.str("pageNum").isEmpty() ? 1 : Integer.parseInt(c.str("pageNum")), skip = (pageNum - 1) * PAGE;
            for (JsonElement e : mine) {
                JsonObject o = e.getAsJsonObject();
                if (!status.isEmpty() && !status.equals(StandInServer.string(o, "orderStatus"))) continue;
                if (skip-- > 0) continue;
                if (page.size() < PAGE) page.add(order(o));
            }
            JsonObject data = new JsonObject(), out = new JsonObject();
            data.add("data", page);
            out.add("pageOutput", data);
            return out;
        });
        // Only an unpaid order can be cancelled; it becomes status 2.
        server.endpoints.put("CANCEL_MY_ORDER", c -> {
            JsonObject o = find(list(server, orders, "orders", c), "orderId", c.str("orderId"));
            if (o.get("orderStatus").getAsInt() != UNPAID) throw new StandInServer.Fail(-1, "only an unpaid order can be cancelled");
            o.addProperty("orderStatus", CANCELLED);
            return "";
        });
        // Only a shipped order can be confirmed as received; it becomes status 11.
        server.endpoints.put("SURE_MY_ORDER", c -> {
            JsonObject o = find(list(server, orders, "orders", c), "orderId", c.str("orderId"));
            if (o.get("orderStatus").getAsInt() != SHIPPED) throw new StandInServer.Fail(-1, "only a shipped order can be confirmed");
            o.addProperty("orderStatus", RECEIVED);
            return "";
        });
        // {orderOut, logisticsNumOut: {kuaidiNumber, createTime}, logisticsOuts: [{context, status, monthDay, hourMinute}]}
        // from the order's "logistics" (none before it is shipped).
        server.endpoints.put("GET_LOGISTICSINFOR", c -> {
            JsonObject o = find(list(server, orders, "orders", c), "orderId", c.str("orderId"));
            JsonObject out = new JsonObject(), logistics = o.getAsJsonObject("logistics");
            out.add("orderOut", order(o));
            if (logistics != null) {
                JsonObject num = new JsonObject();
                num.add("kuaidiNumber", logistics.get("kuaidiNumber"));
                num.add("createTime", logistics.get("createTime"));
                out.add("logisticsNumOut", num);
                out.add("logisticsOuts", logistics.get("logisticsOuts"));
            }
            return out;
        });
        // The student's address becomes the order's delivery address, while the order is unpaid.
        server.endpoints.put("UPDATE_ORDER_ADDRESS", c -> {
            JsonObject o = find(list(server, orders, "orders", c), "orderId", c.str("orderId"));
            JsonObject a = find(list(server, addresses, "addresses", c), "addressId", c.str("addressId"));
            if (o.get("orderStatus").getAsInt() != UNPAID) throw new StandInServer.Fail(-1, "the address of a paid order cannot change");
            for (String k : new String[]{"receiverName", "receiverPhone", "province", "city", "area", "detailAddress"}) o.add(k, a.get(k));
            return "";
        });
        // {list: [address]}: the student's addresses (status 1 = the default one).
        server.endpoints.put("GET_MY_HARVESTADDRESS", c -> {
            JsonObject out = new JsonObject();
            out.add("list", list(server, addresses, "addresses", c).deepCopy());
            return out;
        });
        server.endpoints.put("ADD_MY_HARVESTADDRESS", c -> {
            JsonArray mine = list(server, addresses, "addresses", c);
            JsonObject a = address(c, mine);
            a.addProperty("addressId", "A" + nextAddress.incrementAndGet());
            mine.add(a);
            return "";
        });
        server.endpoints.put("UPDATE_MY_HARVESTADDRESS", c -> {
            JsonArray mine = list(server, addresses, "addresses", c);
            JsonObject old = find(mine, "addressId", c.str("addressId")), a = address(c, mine);
            for (String k : a.keySet()) old.add(k, a.get(k));
            return "";
        });
        server.endpoints.put("DELETE_MY_HARVESTADDRESS", c -> {
            JsonArray mine = list(server, addresses, "addresses", c);
            mine.remove(find(mine, "addressId", c.str("addressId")));
            return "";
        });
    }

    /** The student's kept list, read from data/<file>.json on first use. */
    private static JsonArray list(StandInServer server, Map<String, JsonArray> kept, String file, StandInServer.Call c) throws Exception {
        String account = StandInServer.string(c.user(), "account");
        JsonArray mine = kept.get(account);
        if (mine == null) {
            JsonElement all = server.content(file).getAsJsonObject().get(account);
            mine = all == null ? new JsonArray() : all.getAsJsonArray();
            for (JsonElement e : mine) created(e.getAsJsonObject());
            kept.putIfAbsent(account, mine);
            mine = kept.get(account);
        }
        return mine;
    }

    /** An order written with "createdMinutesAgo" gets its createDate ("yyyy-MM-dd HH:mm:ss") from now. */
    private static void created(JsonObject o) {
        if (!o.has("createdMinutesAgo")) return;
        long at = System.currentTimeMillis() - o.remove("createdMinutesAgo").getAsLong() * 60000L;
        o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(at)));
    }

    private static JsonObject find(JsonArray list, String key, String id) throws StandInServer.Fail {
        for (JsonElement e : list) if (id.equals(StandInServer.string(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        throw new StandInServer.Fail(-1, "no such " + key + ": " + id);
    }

    /** The order as the app reads it (without its tracking). */
    private static JsonObject order(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.remove("logistics");
        return out;
    }

    /** An address as posted: name, phone and area required; a new default address makes the others plain. */
    private static JsonObject address(StandInServer.Call c, JsonArray mine) throws StandInServer.Fail {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"receiverName", "receiverPhone", "province", "city", "area", "detailAddress"}) a.addProperty(k, c.str(k).trim());
        if (StandInServer.string(a, "receiverName").isEmpty() || !StandInServer.string(a, "receiverPhone").matches("\\d{7,15}")
                || StandInServer.string(a, "province").isEmpty() || StandInServer.string(a, "detailAddress").isEmpty()) {
            throw new StandInServer.Fail(-1, "name, phone, area and address are required");
        }
        int status = "1".equals(c.str("status")) ? 1 : 0;
        if (status == 1) for (JsonElement e : mine) e.getAsJsonObject().addProperty("status", 0);
        a.addProperty("status", status);
        return a;
    }
}
