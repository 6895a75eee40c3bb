/* Part of the stand-in backend (StandInServer): the endpoints of partner and WeChat login. */
package standin;

final class PartnerEndpoints {

    static void register(StandInServer server) {
    }
}
