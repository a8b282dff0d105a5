/* Stub service: the tournament hub. */
package stubservice;

class TournamentMethods {

	static void register(StubService s) {
	}
}
