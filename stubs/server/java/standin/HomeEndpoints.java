/* Part of the stand-in backend (StandInServer): the endpoints of the home screens: banners, bookshelf, classes, my centre. */
package standin;

final class HomeEndpoints {

    static void register(StandInServer server) {
    }
}
