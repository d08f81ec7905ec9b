package unnamed

/**
 * The ids the ad partners were set up with, kept for the process so other parts of the app can
 * reach the same partner account.
 */
object AdPartnersInfo {
    @Volatile
    private var ironSourceAppId: String? = null

    fun setIronSourceAppId(appId: String?) {
        ironSourceAppId = appId
    }

    fun getIronSourceAppId(): String? = ironSourceAppId
}
