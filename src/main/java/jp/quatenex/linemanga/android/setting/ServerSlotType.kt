/*
 * Lists the three server slot kinds, each with an entity label and a value; Second's "2" is the
 * suffix resolveUrl adds. toServerSlot keeps fqdn only for CustomFQDN.
 */
package jp.quatenex.linemanga.android.setting

enum class ServerSlotType(val entity: String, val value: String) {
    Blank("blank", ""),
    Second("second", "2"),
    CustomFQDN("custom FQDN", "custom FQDN");

    val isCustom: Boolean get() = this == CustomFQDN

    fun toServerSlot(fqdn: String = ""): ServerSlot =  when(this) {
        Blank -> ServerSlot(Blank)
        Second -> ServerSlot(Second)
        else -> ServerSlot(CustomFQDN, fqdn)
    }

    companion object
}
