/* Part of the stand-in backend (StandInServer): the endpoints of registration, verification codes, passwords, closing an account. */
package standin;

final class SignUpEndpoints {

    static void register(StandInServer server) {
    }
}
