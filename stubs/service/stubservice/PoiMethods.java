/* Stub service: the POI service. */
package stubservice;

class PoiMethods {

	static void register(StubService s) {
	}
}
