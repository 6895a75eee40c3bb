/* Part of the stand-in backend (StandInServer): the endpoints that the web pages' purchase path calls (order, its payment state, cancel). */
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class WebEndpoints {

    static void register(StandInServer server) {
        // Orders placed so far, by order id; no payment service answers here, so none is ever paid.
        Map<String, JsonObject> orders = new ConcurrentHashMap<>();
        AtomicLong nextOrder = new AtomicLong(880001);
        // An order for the product the page chose (H5 purchase): kept with the student, unpaid; result.out.orderId.
        server.endpoints.put("GET_BOOK_ORDERID", c -> {
            c.user();
            if (c.str("productId").isEmpty() && c.str("productNumber").isEmpty()) throw new StandInServer.Fail(-1, "no product");
            String id = String.valueOf(nextOrder.getAndIncrement());
            JsonObject order = server.keep(c, c.account);
            order.addProperty("orderId", id);
            order.addProperty("status", 0);
            orders.put(id, order);
            JsonObject out = new JsonObject();
            out.addProperty("orderId", id);
            JsonObject result = new JsonObject();
            result.add("out", out);
            return result;
        });
        // The pay page's check whether an order was paid: result.order only for a paid one (never here).
        server.endpoints.putIfAbsent("SENDMSG", c -> {
            c.user();
            JsonObject order = orders.get(c.str("orderId"));
            JsonObject result = new JsonObject();
            if (order != null && order.get("status").getAsInt() == 1) result.add("order", order);
            return result;
        });
        // The pay page's cancel: an order placed here is marked cancelled; my orders' own go to OrderEndpoints.
        StandInServer.Endpoint myOrders = server.endpoints.get("CANCEL_MY_ORDER");
        server.endpoints.put("CANCEL_MY_ORDER", c -> {
            c.user();
            JsonObject order = orders.get(c.str("orderId"));
            if (order == null && myOrders != null) return myOrders.answer(c);
            if (order == null) throw new StandInServer.Fail(-1, "no such order");
            order.addProperty("status", 2);
            server.keep(c, c.account);
            return new JsonObject();
        });
    }
}
