/* Part of the stand-in backend (StandInServer): the endpoints of the profile: avatar, profile edit, push switch, placement grade. */
package standin;

final class ProfileEndpoints {

    static void register(StandInServer server) {
    }
}
