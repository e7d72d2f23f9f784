/* Stand-in backend: the cart area's paths. */
package backend;

class CartApi {

	static void register(ShopServer shop) {
	}
}
