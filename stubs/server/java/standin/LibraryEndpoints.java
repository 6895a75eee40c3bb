/* Part of the stand-in backend (StandInServer): the endpoints of the library: presses, levels, series, books, the dictionary pen. */
package standin;

final class LibraryEndpoints {

    static void register(StandInServer server) {
    }
}
