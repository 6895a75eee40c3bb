/*
 * Part of the stand-in backend (StandInServer): the offline reader's endpoints. A module's content zip is a plain
 * file under data/files (data/files/reader.zip: page pictures, data.json with the voice regions, mp3s, lyric files),
 * served by /files/. A shared follow-reading (recordings uploaded first through the generic upload) is kept under
 * its share id, which the answer carries.
 */
package standin;

import com.google.gson.JsonObject;

final class OfflineEndpoints {

    static void register(StandInServer server) {
        // A student's shared media (book, module, scored sentences with their uploaded recordings): kept, its id back.
        server.endpoints.put("SHARESTUDENTMEDIA", c -> {
            String id = "S" + Long.toString(System.nanoTime(), 36);
            server.keep(c, c.user()).addProperty("shareId", id);
            JsonObject out = new JsonObject();
            out.addProperty("shareId", id);
            return out;
        });
    }
}
