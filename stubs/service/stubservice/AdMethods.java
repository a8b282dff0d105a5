/* Stub service: the ad service (adservice.asmx). */
package stubservice;

class AdMethods {

	static void register(StubService s) {
	}
}
