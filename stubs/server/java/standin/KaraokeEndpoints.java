/*
 * Part of the stand-in backend (StandInServer): what the karaoke screens post. The song itself (lyric, original and
 * accompaniment) is a module template in data/api/book/templates.json with its files under data/files/karaoke/. A
 * published work (its file uploaded to UPLOAD_STORYDUBBSHOW, kept by the server's plain upload) is registered by
 * UPLOADVIDEOINFO, kept with a new share code that the answer gives back; the screen's read report (GET_REPORTREAD)
 * is kept. Either may already come from another area's endpoints: then that one answers.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.UUID;

final class KaraokeEndpoints {

    static void register(StandInServer server) {
        // A published work: kept with its share code, for a logged-in student only.
        server.endpoints.putIfAbsent("UPLOADVIDEOINFO", c -> {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            server.keep(c, c.user()).addProperty("shareCode", code);
            JsonObject out = new JsonObject();
            out.addProperty("shareCode", code);
            return out;
        });
        // A lesson screen was opened: kept.
        server.endpoints.putIfAbsent("GET_REPORTREAD", c -> {
            server.keep(c, c.account);
            return "";
        });
    }
}
