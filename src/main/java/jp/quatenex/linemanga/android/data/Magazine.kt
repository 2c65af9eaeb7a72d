package jp.quatenex.linemanga.android.data

/**
 * A magazine offered as a search entry: its id and name as listed by the featured magazine API.
 */
class Magazine(
    override val id: String? = null,
    @JvmField val name: String? = null,
) : SearchItem {
    override val keyword: String
        get() = name.orEmpty()

    override val value: String?
        get() = name

    override val itemType: SearchItemType
        get() = SearchItemType.MAGAZINE
}
