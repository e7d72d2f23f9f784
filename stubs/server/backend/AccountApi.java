/* Stand-in backend: the account area's paths. */
package backend;

class AccountApi {

	static void register(ShopServer shop) {
	}
}
