/* Stub service: team games and media. */
package stubservice;

class GameMethods {

	static void register(StubService s) {
	}
}
