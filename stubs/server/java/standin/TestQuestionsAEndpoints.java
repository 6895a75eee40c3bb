/*
 * Part of the stand-in backend (StandInServer): the test question pages QT2209 (lines from words to hotspots),
 * QT2212 (colouring hotspots), QT2213 (reading aloud) and QT2215 (lines from pictures to words). GETALLBOOKWORKINFOS
 * {questionNumbers} answers the numbers starting "E1-" from data/api/testqa/questions.json (QuestionOutList, in
 * the order asked; media in data/files/testqa) and hands every other request on to the earlier handler.
 */
package standin;

final class TestQuestionsAEndpoints {

    static void register(StandInServer server) {
        server.questions("E1-", "api/testqa/questions");
    }
}
