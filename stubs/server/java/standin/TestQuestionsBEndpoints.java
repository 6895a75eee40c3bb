/*
 * Part of the stand-in backend (StandInServer): the test question pages QT2218 (lines between texts), QT2221 (read
 * aloud), QT2222 (word order) and QT2226 (words to pictures) of a level-test part. GETALLBOOKWORKINFOS
 * {questionNumbers} asking for numbers that start with "E2-" is answered from data/api/testqb/questions.json (by
 * number, as QuestionOutList; pictures and the prompt in data/files/testqb); other numbers go to the earlier handler.
 */
package standin;

final class TestQuestionsBEndpoints {

    static void register(StandInServer server) {
        server.questions("E2-", "api/testqb/questions");
    }
}
