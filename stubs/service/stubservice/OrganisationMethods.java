/* Stub service: the organisation tabs. */
package stubservice;

class OrganisationMethods {

	static void register(StubService s) {
	}
}
