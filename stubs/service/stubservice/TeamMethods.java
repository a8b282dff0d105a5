/* Stub service: the team hub. */
package stubservice;

class TeamMethods {

	static void register(StubService s) {
	}
}
