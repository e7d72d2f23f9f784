/* Stand-in backend: the home area's paths. */
package backend;

class HomeApi {

	static void register(ShopServer shop) {
	}
}
