/* Stand-in backend: the money area's paths. */
package backend;

class MoneyApi {

	static void register(ShopServer shop) {
	}
}
