package standin;

/**
 * Teaching points, teaching videos, flashcards and vocabulary cards (OM-14..OM-19; stand-in book 440, files
 * under data/files/lessonv). GET_REPORTREADBOOK: a book's lesson module done (bookId, moduleCode, unitId), kept with
 * the student.
 */
final class LessonVEndpoints {
    private LessonVEndpoints() {
    }

    static void register(StandInServer server) {
        server.endpoints.putIfAbsent("GET_REPORTREADBOOK", c -> {
            server.keep(c, c.account);
            return "";
        });
    }
}
