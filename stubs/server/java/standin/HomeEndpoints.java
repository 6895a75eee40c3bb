/* Part of the stand-in backend (StandInServer): the endpoints of the home screens: banners, bookshelf, classes, my centre. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class HomeEndpoints {

    static void register(StandInServer server) {
        // The student's bookshelf (data/bookshelf.json, by account): unlocked books, then those unlocked or moved here
        // (the library's kept "my books"), and trial books.
        server.endpoints.put("GETBOOKUNLOCKLIST", c -> shelf(server, c, "myBookshelfList"));
        server.endpoints.put("GETBOOKEXLIST", c -> shelf(server, c, "myBookExperienceList"));
        // Recommended books (data/api/RECOMMEND_BOOKS.json) less those already on the student's shelf.
        server.endpoints.put("RECOMMEND_BOOKS", c -> {
            Set<String> own = new HashSet<>();
            for (JsonElement b : books(server, c, "myBookshelfList")) own.add(StandInServer.string(b.getAsJsonObject(), "bookId"));
            JsonArray out = new JsonArray();
            for (JsonElement b : server.content("api/RECOMMEND_BOOKS").getAsJsonArray()) {
                if (!own.contains(StandInServer.string(b.getAsJsonObject(), "bookId"))) out.add(b);
            }
            return out;
        });
        // A banner's third-party address: the page to open for it.
        server.endpoints.put("GETOPENWEBSITE", c -> {
            String href = c.str("advHrefUrl");
            JsonObject o = new JsonObject();
            o.addProperty("returnUrl", href.startsWith("http") ? href : server.url() + "html/" + href);
            return o;
        });
    }

    private static JsonObject shelf(StandInServer server, StandInServer.Call c, String key) throws Exception {
        JsonObject o = new JsonObject();
        o.add(key, books(server, c, key));
        return o;
    }

    /**
     * The logged-in student's list under key in data/bookshelf.json (none if the student has no entry); the unlocked
     * list goes on with the books kept for the student here (SN codes, book coupons, moved codes).
     */
    private static JsonArray books(StandInServer server, StandInServer.Call c, String key) throws Exception {
        JsonObject account = c.user();
        JsonElement all = server.content("bookshelf").getAsJsonObject().get(StandInServer.string(account, "account"));
        JsonElement list = all == null ? null : all.getAsJsonObject().get(key);
        JsonArray out = list == null ? new JsonArray() : list.getAsJsonArray();
        if (key.equals("myBookshelfList")) out.addAll(LibraryEndpoints.shelf(account));
        return out;
    }
}
