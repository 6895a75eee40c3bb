/* Part of the stand-in backend (StandInServer): the endpoints of registration, verification codes, passwords, closing an account. */
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Codes are "sent" by printing them to the console, as an SMS / mail gateway stand-in; lastCode gives the code
 * last sent to an account. Accounts are found by their login name, contact phone or e-mail.
 */
public final class SignUpEndpoints {

    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** The code last sent to this phone number or e-mail (null when none is waiting). */
    public static String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    static void register(StandInServer server) {
        // Registration needs a new account, a forgotten password an existing one.
        server.endpoints.put("CHECK_USER_IS_HAVE", c -> {
            boolean have = find(server, c.str("account")) != null;
            if (have && "register".equals(c.str("validType"))) throw new StandInServer.Fail(-1, "该账号已注册，请直接登录");
            if (!have && c.str("intoType").equals("2")) throw new StandInServer.Fail(-1, "该账号未注册");
            JsonObject out = new JsonObject();
            out.addProperty("isHave", have ? 1 : 0);
            return out;
        });
        // A new 6-digit code for the account; the app gets its MD5.
        server.endpoints.put("SEND_VERIFICATION_CODE", c -> {
            String account = c.str("account");
            if (account.isEmpty()) throw new StandInServer.Fail(-1, "请输入手机号或邮箱");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(account, code);
            System.out.println("stand-in: verification code for " + c.str("areaCode") + " " + account + ": " + code);
            JsonObject out = new JsonObject();
            out.addProperty("code", md5(code));
            return out;
        });
        // After a code: 1 creates the account and logs it in, 2 resets a forgotten password, 8 changes the student's own.
        server.endpoints.put("SET_PASSWORD", c -> {
            String account = c.str("account");
            checkCode(account, c.str("code"));
            String pwd = StandInServer.des3(c.str("pwd"));
            if (pwd.length() < 6) throw new StandInServer.Fail(-1, "密码格式不正确");
            JsonObject a;
            if (c.str("intoType").equals("1")) {
                if (find(server, account) != null) throw new StandInServer.Fail(-1, "该账号已注册，请直接登录");
                a = newAccount(account, c.str("bindType"));
                a.addProperty("password", pwd);
                server.accounts.add(a);
                codes.remove(account);
                return server.login(a);
            }
            a = c.str("intoType").equals("8") ? c.user() : find(server, account);
            if (a == null) throw new StandInServer.Fail(-1, "该账号未注册");
            a.addProperty("password", pwd);
            codes.remove(account);
            return null;
        });
        // After a code: 11 confirms closing the student's own account; 5/7/9/10 bind a phone or e-mail (WeChat or
        // partner login: the account of that phone / e-mail, created when new) and log in.
        server.endpoints.put("BIND_PHONE", c -> {
            String account = c.str("account");
            checkCode(account, c.str("code"));
            codes.remove(account);
            if (c.str("intoType").equals("11")) {
                c.user();
                return null;
            }
            JsonObject a = c.account != null ? c.account : find(server, account);
            if (a == null) {
                a = newAccount(account, c.str("bindType"));
                server.accounts.add(a);
            }
            JsonObject student = a.getAsJsonObject("student");
            student.addProperty("email".equals(c.str("bindType")) ? "email" : "contactPhone", account);
            if (!c.str("unionId").isEmpty()) a.addProperty("unionId", c.str("unionId"));
            if (!c.str("emailUser").isEmpty()) a.addProperty("partnerUser", c.str("emailUser"));
            return server.login(a);
        });
        server.endpoints.put("MODIFY_PASSWORD", c -> {
            JsonObject a = c.user();
            if (!StandInServer.des3(c.str("oldPwd")).equals(StandInServer.string(a, "password"))) {
                throw new StandInServer.Fail(-1, "原密码错误");
            }
            String pwd = StandInServer.des3(c.str("pwd"));
            if (pwd.length() < 6) throw new StandInServer.Fail(-1, "密码格式不正确");
            a.addProperty("password", pwd);
            return null;
        });
        // Closing the account: it and its tokens are gone.
        server.endpoints.put("GET_MY_CANCLELLATION", c -> {
            JsonObject a = c.user();
            server.accounts.remove(a);
            server.tokens.values().removeIf(t -> t == a);
            return null;
        });
    }

    private static void checkCode(String account, String code) throws StandInServer.Fail {
        String sent = codes.get(account);
        if (sent == null || !sent.equals(code)) throw new StandInServer.Fail(-1, "验证码错误");
    }

    private static JsonObject find(StandInServer server, String name) {
        if (name.isEmpty()) return null;
        for (JsonObject a : server.accounts) {
            JsonObject s = a.getAsJsonObject("student");
            if (name.equals(StandInServer.string(a, "account")) || name.equals(StandInServer.string(s, "contactPhone"))
                    || name.equalsIgnoreCase(StandInServer.string(s, "email"))) return a;
        }
        return null;
    }

    /** A new student: a new guid, not a member, the placement test still to do. */
    private static JsonObject newAccount(String account, String bindType) {
        JsonObject student = new JsonObject();
        student.addProperty("studentGuid", "student-" + UUID.randomUUID().toString().substring(0, 8));
        student.addProperty("nickName", "");
        student.addProperty("email".equals(bindType) ? "email" : "contactPhone", account);
        student.addProperty("sex", 0);
        student.addProperty("isMember", 0);
        student.addProperty("pushStatus", 1);
        student.addProperty("placementTest", 1);
        JsonObject a = new JsonObject();
        a.addProperty("account", account);
        a.addProperty("password", "");
        a.add("student", student);
        return a;
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
