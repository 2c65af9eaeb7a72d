/*
 * Defines the fixed text of a notice dialog as string resource ids: two paragraphs, each a title
 * plus ordered sentences, which a caller resolves and shows in list order.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.ui_core.R

/**
 * Serves only as a namespace for the companion list and the two nested types.
 */
internal class DialogContent {
    companion object {
        /**
         * Built once with the companion; the first paragraph has four sentences and the second
         * ten, of which only the last is flagged annotated.
         */
        val paragraphs = listOf(
            Paragraph(
                title = R.string.gacha_center_notice_paragraph1_title,
                sentences = listOf(
                    Sentence(content = R.string.gacha_center_notice_paragraph1_sentence1),
                    Sentence(content = R.string.gacha_center_notice_paragraph1_sentence2),
                    Sentence(content = R.string.gacha_center_notice_paragraph1_sentence3),
                    Sentence(content = R.string.gacha_center_notice_paragraph1_sentence4)
                )
            ),
            Paragraph(
                title = R.string.gacha_center_notice_paragraph2_title,
                sentences = listOf(
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence1),
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence2),
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence3),
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence4),
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence5),
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence6),
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence7),
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence8),
                    Sentence(content = R.string.gacha_center_notice_paragraph2_sentence9),
                    Sentence(
                        content = R.string.gacha_center_notice_paragraph2_sentence10,
                        annotated = true
                    )
                )
            )
        )
    }

    /**
     * Both fields hold resource ids, not text, so they must be resolved against a context before
     * display.
     */
    data class Paragraph(@StringRes val title: Int, val sentences: List<Sentence>)
    /**
     * annotated defaults to false, so only the sentence that passes true is marked.
     */
    data class Sentence(@StringRes val content: Int, val annotated: Boolean = false)
}
