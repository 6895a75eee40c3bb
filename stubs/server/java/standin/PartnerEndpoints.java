/* Part of the stand-in backend (StandInServer): the endpoints of partner and WeChat login, and the web login page's. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PartnerEndpoints {

    static void register(StandInServer server) {
        // loginType 3: a partner ("PS") account of data/partners.json (userName, password; Des3-encoded). Linked to a
        // student account -> that student's login (loginStatus 1) with the partner's corporation; not linked -> no
        // token: loginStatus -2 with the partner's e-mail (bind it) or 0 (bind a phone), unionid naming the partner.
        // loginType 1: a WeChat authorisation code, which only WeChat's sign-in service can resolve; none answers
        // here, so every code is refused.
        server.endpoints.put("WECHAT_LOGIN", c -> {
            String type = c.str("loginType");
            if ("1".equals(type)) throw new StandInServer.Fail(-1, "WeChat sign-in is not available: the code cannot be checked");
            if (!"3".equals(type)) throw new StandInServer.Fail(-1, "unknown login type");
            String name = StandInServer.des3(c.str("userName")), pwd = StandInServer.des3(c.str("userPwd"));
            for (JsonElement e : server.content("partners").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (!name.equals(StandInServer.string(p, "userName")) || !pwd.equals(StandInServer.string(p, "password"))) continue;
                JsonObject account = account(server, StandInServer.string(p, "account"));
                if (account != null) return withCorporation(server, server.login(account), account);
                JsonObject info = new JsonObject();
                info.addProperty("loginStatus", p.has("email") ? -2 : 0);
                info.addProperty("unionid", "ps:" + name);
                if (p.has("email")) info.add("email", p.get("email"));
                return info;
            }
            throw new StandInServer.Fail(-1, "wrong partner account or password");
        });
        // The web login page (data/html/login.html) posts the account, password and region as typed; the answer is the
        // student's login with the region and the student's corporation, which the page hands to the app whole.
        server.endpoints.put("WEB_LOGIN", c -> {
            JsonObject account = account(server, c.str("userName"));
            if (account == null || !c.str("userPwd").equals(StandInServer.string(account, "password"))) {
                throw new StandInServer.Fail(-1, "wrong account or password");
            }
            JsonObject info = withCorporation(server, server.login(account), account);
            info.addProperty("area", c.str("area").isEmpty() ? "CN" : c.str("area"));
            return info;
        });
    }

    private static JsonObject account(StandInServer server, String name) {
        if (name.isEmpty()) return null;
        for (JsonObject a : server.accounts) if (name.equals(StandInServer.string(a, "account"))) return a;
        return null;
    }

    /** A student linked from a partner account belongs to the partner's corporation. */
    private static JsonObject withCorporation(StandInServer server, JsonObject info, JsonObject account) throws Exception {
        for (JsonElement e : server.content("partners").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("corporation") && StandInServer.string(account, "account").equals(StandInServer.string(p, "account"))) {
                info.add("studentCorporationon", p.get("corporation"));
            }
        }
        return info;
    }
}
