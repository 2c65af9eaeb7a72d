/*
 * Pairs a slot type with a custom host string and compares slots by both fields, so equal slots
 * match as map keys. toString gives the host for CustomFQDN and the type's value otherwise.
 */
package jp.quatenex.linemanga.android.setting

class ServerSlot(val type: ServerSlotType, val customValue: String) {

    constructor(type: ServerSlotType) : this(type, "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerSlot) return false

        if (type != other.type) return false
        if (customValue != other.customValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + customValue.hashCode()
        return result
    }

    /**
     * For example, Second prints "2", Blank prints an empty string, and CustomFQDN prints its
     * customValue.
     */
    override fun toString() = if (type.isCustom) customValue else type.value

}
