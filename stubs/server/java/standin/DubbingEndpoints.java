/*
 * Part of the stand-in backend (StandInServer): the endpoints of the dubbing works. A published work (its video
 * uploaded through UPLOAD_STORYDUBBSHOW, the generic upload) is registered with its scores and gets a share code
 * back; what is published and each lesson reported as read are kept per student. The lesson content (templates,
 * clips) comes from data/api/book/*.json and data/files/dubbing/.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

final class DubbingEndpoints {

    private static final AtomicInteger codes = new AtomicInteger();

    static void register(StandInServer server) {
        // A published video (webPath from the upload) with its scores: kept; {shareCode}.
        server.endpoints.put("UPLOADVIDEOINFO", c -> {
            JsonObject work = server.keep(c, c.user());
            if (StandInServer.string(work, "webPath").isEmpty()) throw new StandInServer.Fail(-1, "no video");
            String code = "SC" + codes.incrementAndGet();
            work.addProperty("shareCode", code);
            JsonObject answer = new JsonObject();
            answer.addProperty("shareCode", code);
            return answer;
        });
        // A lesson module done (its moduleCode): kept (with the student, when logged in).
        server.endpoints.put("GET_REPORTREAD", c -> {
            server.keep(c, c.account);
            return "";
        });
    }
}
