/*
 * Holds the display details of a product, such as name, genre, authors, publisher, magazine,
 * explanation and thumbnails, plus an optional periodic description, and passes them through a
 * Parcel. The secondary constructor builds it from a RepresentativeProduct. writeToParcel and
 * CREATOR.createFromParcel are a matched pair: every value is written and read by position in the
 * same sequence. Adding, removing or reordering a field in one method without the other shifts
 * every later read.
 */
package jp.quatenex.linemanga.android.data

import android.os.Parcel
import android.os.Parcelable

import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct

data class IntegratedProductInfo(
    val productHasDistributed: Boolean,
    val productName: String?,
    val productGenreName: String?,
    val productAuthors: List<Author>?,
    val productPublisherName: String?,
    val productMagazineName: String?,
    val productMagazineId: String?,
    val productExplanation: String?,
    val productIsPeriodic: Boolean,
    val productThumbnails: Thumbnails?,
    val productIsNoImage: Boolean,
    val periodicDescription: String?
) : Parcelable {

    /**
     * Copies each product field straight across. The periodic description is the only value the
     * caller supplies separately.
     */
    constructor(
        product: RepresentativeProduct,
        periodicDescription: String?
    ) : this(
        product.hasDistributed(),
        product.name,
        product.genreName,
        product.authors,
        product.publisherName,
        product.magazineName,
        product.magazineId,
        product.explanation,
        product.isPeriodic,
        product.thumbnails,
        product.isNoImage,
        periodicDescription
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(if (productHasDistributed) 1 else 0)
        dest.writeString(productName)
        dest.writeString(productGenreName)
        // Authors are written as a presence flag followed by a count and the items, so null and
        // empty stay distinct. For example, null writes 0; an empty list writes 1, 0; two authors
        // write 1, 2, author, author.
        if (productAuthors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productAuthors.size)
            for (author in productAuthors) {
                // writeSerializable takes a Serializable, so each Author goes through Java
                // serialization and Author must implement Serializable.
                dest.writeSerializable(author)
            }
        }
        dest.writeString(productPublisherName)
        dest.writeString(productMagazineName)
        dest.writeString(productMagazineId)
        dest.writeString(productExplanation)
        dest.writeInt(if (productIsPeriodic) 1 else 0)
        // Thumbnails may be null here; the read side casts to a nullable Thumbnails so a null
        // value survives the round trip.
        dest.writeSerializable(productThumbnails)
        dest.writeInt(if (productIsNoImage) 1 else 0)
        dest.writeString(periodicDescription)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegratedProductInfo> =
            object : Parcelable.Creator<IntegratedProductInfo> {
                override fun createFromParcel(parcel: Parcel): IntegratedProductInfo {
                    val productHasDistributed = parcel.readInt() != 0
                    val productName = parcel.readString()
                    val productGenreName = parcel.readString()

                    // A zero flag means the list was null. Any other value means a count follows,
                    // then exactly that many serialized authors.
                    val productAuthors = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val count = parcel.readInt()
                        // The list is pre-sized to the count read, then filled in the written
                        // order.
                        ArrayList<Author>(count).apply {
                            repeat(count) {
                                add(parcel.readSerializable() as Author)
                            }
                        }
                    }

                    val productPublisherName = parcel.readString()
                    val productMagazineName = parcel.readString()
                    val productMagazineId = parcel.readString()
                    val productExplanation = parcel.readString()
                    val productIsPeriodic = parcel.readInt() != 0
                    // The read must come after the explanation and periodic flag and before the
                    // no-image flag, which is the position writeToParcel uses.
                    val productThumbnails = parcel.readSerializable() as Thumbnails?
                    val productIsNoImage = parcel.readInt() != 0
                    val periodicDescription = parcel.readString()

                    return IntegratedProductInfo(
                        productHasDistributed,
                        productName,
                        productGenreName,
                        productAuthors,
                        productPublisherName,
                        productMagazineName,
                        productMagazineId,
                        productExplanation,
                        productIsPeriodic,
                        productThumbnails,
                        productIsNoImage,
                        periodicDescription
                    )
                }

                override fun newArray(size: Int): Array<IntegratedProductInfo?> = arrayOfNulls(size)
            }
    }
}
