/* Stand-in backend: the order area's paths. */
package backend;

class OrderApi {

	static void register(ShopServer shop) {
	}
}
