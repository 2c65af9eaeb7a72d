/*
 * Maps each tracked milestone to the Adjust event token given to the AdjustEvent constructor.
 * Changing a param changes which Adjust event is reported, while renaming a constant does not.
 */
package jp.quatenex.linemanga.android.tracking

enum class AdjustSendEvent(val param: String) {
    LOGIN("aqwi1t"),
    FIRST_READ("yp261x"),
    FIRST_LAUNCH("o50hd4"),
    FIRST_LOGIN("lt5727"),
    NEW_USER("ut6lko"),
    PURCHASED_BOOK_PRICE("pciyeb"),
    FIRST_PURCHASED_BOOK_PRICE("qzdtuq"),
    FIRST_PURCHASED_BOOK("saz31d"),
    FIRST_PURCHASE("wm64q1"),
    PURCHASED_PERIODIC_PRICE("cirnts"),
    FIRST_PURCHASED_PERIODIC_PRICE("9utw6b"),
    FIRST_PURCHASED_PERIODIC("jt1viz"),
    D1_ACTIVE("rpnro0"),
    D7_ACTIVE("dzg2ha"),
    COIN_PURCHASE("uv84es"),
    FIRST_COIN_PURCHASE("kh1gpp")
}
