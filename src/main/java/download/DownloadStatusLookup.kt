package download

/** Looks up the current download state of a book by its id. */
fun interface DownloadStatusLookup {
    operator fun invoke(bookId: String): Any?
}
