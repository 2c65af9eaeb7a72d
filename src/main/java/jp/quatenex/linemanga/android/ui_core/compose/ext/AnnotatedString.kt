package jp.quatenex.linemanga.android.ui_core.compose.ext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * SPAN StyleでのAnnotatedStringのStyle付き出力拡張関数<br>
 * テキストのスタイルとスパンタグの範囲を決定するためレイアウトテキストをビルダーに追加
 *
 * @param text 出力したい文字列
 * @param style テキストのスタイル
 */
fun AnnotatedString.Builder.appendStyled(text: String, style: SpanStyle) {
    // pop(index) in finally closes the style even if append throws, so no later text inherits it.
    val index = pushStyle(style)
    try {
        append(text)
    } finally {
        pop(index)
    }
}

/**
 * Annotated文字列の登録を行う<br>
 * ※AnnotatedStringを使用する際には末端のテキストに直接スタイルを適用するのではなくポップしてから構成した方がいい<br>
 * [pushStyle], [pushStringAnnotation]を使用する際は[pop]して適用しないと反映されない
 *
 * @param text 出力したい文字列テキスト
 * @param style テキストに付与するスタイル
 */
fun AnnotatedString.Builder.appendStringAnnotated(
    text: String,
    style: SpanStyle,
    tag: String,
    annotation: String
) {
    // The annotation is pushed outside the style and popped after it, so both cover exactly the
    // same text range.
    val index = pushStringAnnotation(tag, annotation)
    try {
        appendStyled(text, style)
    } finally {
        pop(index)
    }
}
