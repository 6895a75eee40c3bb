/* Part of the stand-in backend (StandInServer): the endpoints of the profile: avatar, profile edit, push switch, placement grade. */
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

final class ProfileEndpoints {

    static void register(StandInServer server) {
        // The portraits to choose from: data file api/GET_HEAD_PORTAIT.json ({headPoraitList: [{imageUrl}]}).
        // The chosen portrait becomes the student's.
        server.endpoints.put("UPDATE_MYHEADPORTAIT", c -> {
            String url = c.str("imageUrl");
            if (url.isEmpty()) throw new StandInServer.Fail(-1, "no portrait chosen");
            student(c).addProperty("headPortrait", url);
            return null;
        });
        // Nickname, birthday (yyyy-M-d or yyyyMMdd), sex 1/2: the student's record, answered as {apiBsStudentOut}.
        server.endpoints.put("REGIST_COMPELTE_SAVE", c -> {
            String name = c.str("nickName").trim(), sex = c.str("sex");
            if (name.isEmpty()) throw new StandInServer.Fail(-1, "nickname is empty");
            if (!sex.equals("1") && !sex.equals("2")) throw new StandInServer.Fail(-1, "sex must be 1 or 2");
            JsonObject student = student(c);
            student.addProperty("nickName", name);
            student.addProperty("sex", Integer.parseInt(sex));
            student.addProperty("birthday", birthday(c.str("birthday")));
            JsonObject out = new JsonObject();
            out.add("apiBsStudentOut", student);
            return out;
        });
        // Push notifications on (1) or off (0) for the student.
        server.endpoints.put("UPLOAD_PUSH", c -> {
            String status = c.str("pushStatus");
            if (!status.equals("0") && !status.equals("1")) throw new StandInServer.Fail(-1, "pushStatus must be 0 or 1");
            student(c).addProperty("pushStatus", Integer.parseInt(status));
            return null;
        });
        // Placement by grade: the years of English (current grade less the grade English started in, 0 = other or
        // kindergarten) give the level, 1 to 8. The placement is then done.
        server.endpoints.put("CHIOCE_LEVE", c -> {
            int current = grade(c.str("currentGrade")), start = grade(c.str("startStudyEnglish"));
            int level = Math.max(1, Math.min(8, current - start + 1));
            JsonObject student = student(c);
            student.addProperty("level", level);
            student.addProperty("levelId", level);
            student.addProperty("placementTest", 0);
            JsonObject out = new JsonObject();
            out.addProperty("level", level);
            out.addProperty("levelId", level);
            return out;
        });
    }

    /** The logged-in student's record (kept in server.accounts, so later logins see the change). */
    private static JsonObject student(StandInServer.Call c) throws StandInServer.Fail {
        return c.user().getAsJsonObject("student");
    }

    private static int grade(String value) throws StandInServer.Fail {
        try {
            int g = Integer.parseInt(value);
            if (g >= 0 && g <= 7) return g;
        } catch (NumberFormatException ignored) {
        }
        throw new StandInServer.Fail(-1, "grade must be 0 to 7");
    }

    /** A birthday text as the milliseconds the app's StudentInfo keeps. */
    private static long birthday(String text) throws StandInServer.Fail {
        String t = text.trim();
        try {
            LocalDate date;
            if (t.matches("\\d{8}")) {
                date = LocalDate.of(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4, 6)), Integer.parseInt(t.substring(6)));
            } else {
                String[] p = t.split("-");
                date = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            }
            return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new StandInServer.Fail(-1, "birthday is not a date");
        }
    }
}
