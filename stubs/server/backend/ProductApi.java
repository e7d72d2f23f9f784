/* Stand-in backend: the product area's paths. */
package backend;

class ProductApi {

	static void register(ShopServer shop) {
	}
}
