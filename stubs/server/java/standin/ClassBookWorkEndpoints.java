/*
 * Part of the stand-in backend (StandInServer): the class page's notices and live rooms, and book 570's book work and
 * word cards. From data/api/classwork/: notices.json the class page's notices by noticeId (GET_NOTICEDETAIL; other ids
 * are handed on); rooms.json the live rooms by roomid with their class and liveStatus (1 not started, 2 on air,
 * -1 ended): STUDENT_GETUSERIDSIG answers the student's live-room user id and signature, STUDENT_INTTIC the room of
 * the class (an unknown room or another class is an error); book.json book 570's home (one unit, its book-work module
 * 5701 of type 5, contentId 5702); modules.json that module's children (GETMODULESCILD; other modules handed on);
 * work.json the questions of each book-work series by workSeriesId (GETALLBOOKWORKINFO, kept); cards.json the word
 * series' cards (GET_TEMPLATE_BOOKCARD by wordSeriesId, or by the chosen tempelateId) and their topics
 * (GET_TEMPLATE_ON_CATEGORY by categoryId; other categories handed on). Media in data/files/classwork.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ClassBookWorkEndpoints {

    private static final String BOOK = "570";

    static void register(StandInServer server) {
        StandInServer.Endpoint earlierNotice = server.endpoints.get("GET_NOTICEDETAIL");
        server.endpoints.put("GET_NOTICEDETAIL", c -> {
            JsonElement own = server.content("api/classwork/notices").getAsJsonObject().get(c.str("noticeId"));
            if (own == null) return earlierNotice.answer(c);
            c.user();
            JsonObject out = new JsonObject();
            out.add("noticeForStuDetailedOut", own);
            return out;
        });
        server.endpoints.put("STUDENT_GETUSERIDSIG", c -> {
            String guid = StandInServer.string(c.user().getAsJsonObject("student"), "studentGuid");
            JsonObject out = new JsonObject();
            out.addProperty("userid", guid);
            out.addProperty("userSig", "sig-" + guid);
            return out;
        });
        server.endpoints.put("STUDENT_INTTIC", c -> {
            server.keep(c, c.user());
            JsonElement room = server.content("api/classwork/rooms").getAsJsonObject().get(c.str("roomid"));
            if (room == null || !c.str("classGuid").equals(StandInServer.string(room.getAsJsonObject(), "classGuid"))) {
                throw new StandInServer.Fail(-1, "This class has no such live room.");
            }
            JsonObject out = new JsonObject();
            out.add("liveRoomInfo", room);
            return out;
        });
        for (String name : new String[]{"GET_BOOK_DETAILS", "GET_BOOK_DETAILSNEW", "GET_BOOK_UNIT"}) {
            StandInServer.Endpoint earlier = server.endpoints.get(name);
            server.endpoints.put(name, c -> BOOK.equals(c.str("bookId").replace(".0", "")) ? server.content("api/classwork/book") : earlier.answer(c));
        }
        StandInServer.Endpoint earlierModule = server.endpoints.get("GETMODULESCILD");
        server.endpoints.put("GETMODULESCILD", c -> {
            JsonElement own = server.content("api/classwork/modules").getAsJsonObject().get(c.str("moduleId").replace(".0", ""));
            return own != null ? own : earlierModule.answer(c);
        });
        server.endpoints.put("GETALLBOOKWORKINFO", c -> {
            server.keep(c, c.user());
            JsonElement work = server.content("api/classwork/work").getAsJsonObject().get(c.str("workSeriesId").replace(".0", ""));
            if (work == null) throw new StandInServer.Fail(-1, "No book work has this id.");
            JsonObject out = new JsonObject();
            out.add("QuestionOutList", work);
            return out;
        });
        server.endpoints.put("GET_TEMPLATE_BOOKCARD", c -> {
            c.user();
            server.keep(c, c.account);
            JsonObject cards = server.content("api/classwork/cards").getAsJsonObject();
            String topic = c.str("tempelateId");
            JsonElement words = topic.isEmpty() ? cards.getAsJsonObject("series").get(c.str("wordSeriesId").replace(".0", ""))
                    : cards.getAsJsonObject("topics").get(topic);
            if (words == null) throw new StandInServer.Fail(-1, "No word cards here.");
            JsonObject out = new JsonObject();
            out.add("wordList", words);
            return out;
        });
        StandInServer.Endpoint earlierTopics = server.endpoints.get("GET_TEMPLATE_ON_CATEGORY");
        server.endpoints.put("GET_TEMPLATE_ON_CATEGORY", c -> {
            JsonElement own = server.content("api/classwork/cards").getAsJsonObject().getAsJsonObject("categories").get(c.str("categoryId"));
            if (own == null && earlierTopics != null) return earlierTopics.answer(c);
            if (own == null) throw new StandInServer.Fail(-1, "No topics in this category.");
            JsonObject out = new JsonObject();
            out.add("TemplateOutList", own);
            return out;
        });
    }
}
