/* Stand-in backend: the community area's paths. */
package backend;

class CommunityApi {

	static void register(ShopServer shop) {
	}
}
