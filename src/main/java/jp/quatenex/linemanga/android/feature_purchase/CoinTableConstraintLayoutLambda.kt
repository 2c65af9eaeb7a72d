/*
 * Composes a coin balance table and a notice link row below it, as the content lambda of a
 * ConstraintLayout scope. The table column holds a paid-coin row and a bonus-coin row, each a
 * label and a formatted amount, and is placed by CoinTableAnchorLambda. The clickable notice row
 * is placed by CoinTableNoticeLinkLambda and runs $onLinkClick through a remembered
 * CoinTableClickLambda. Constraint blocks and the click wrapper live in remembered slots, so
 * replace groups and remembered reads must keep their order, and node nesting follows the
 * startReusableNode and endNode pairs.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.ColorsKt
import jp.quatenex.linemanga.android.ui_core.compose.colors.RawColorsKt
import jp.quatenex.linemanga.android.ui_core.compose.component.LMTextKt
import jp.quatenex.linemanga.android.ui_core.compose.ext.DpKt
import jp.quatenex.linemanga.android.ui_core.compose.ext.ModifierKt
import jp.quatenex.linemanga.android.ui_core.extensions.IntKt
import unnamed.ComposeHelpers
import app.analytics2.LayoutHelpers

/**
 * The two amounts arrive as raw Ints and are formatted only when displayed; $onHelpersChanged is
 * the hook run when the layout scope's helpers hash differs after composing.
 */
class CoinTableConstraintLayoutLambda(
    val scope: ConstraintLayoutScope,
    `$changed`: Int,
    val `$onHelpersChanged`: () -> Unit,
    val `$onLinkClick`: () -> Unit,
    val `$coinAmount`: Int,
    val `$bonusAmount`: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // Infix and/xor bind left to right, so this is ((i and 0xB) xor 0x2) == 0, true only when
        // the masked bits equal 2: for example i = 6 passes (6 and 0xB = 2) but i = 3 does not.
        // Only then, and only if the composer is skipping, is the whole body skipped, leaving
        // earlier nodes untouched.
        if ((i and 0xB xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Helpers hash from before this pass; compared at the end to request a re-layout.
            val helpersHashCode = LayoutHelpers.resetLayoutScope(scope, composer, 1479385170)
            // Destructured into exactly two references, the first for the table and the second for
            // the notice row; swapping component1 and component2 would swap which block constrains
            // which node.
            val references = scope.createRefs()
            val tableRef = references.component1()
            val noticeRef = references.component2()
            val companion = Modifier.Companion
            // Despite its name this is a Modifier carrying a fixed height from a dimen resource;
            // the constraint and the width are chained onto it below.
            val tableHeight = companion.height(
                PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_table_height, composer, 0)
            )
            // The anchor block holds no state, so it is written once when the slot is still Empty
            // and the same object is read back on every later pass, with no change check.
            composer.startReplaceGroup(-1199201501)
            var tableConstraints = composer.rememberedValue()
            val composerCompanion = Composer.Companion
            if (tableConstraints === composerCompanion.Empty) {
                tableConstraints = CoinTableAnchorLambda.INSTANCE
                composer.updateRememberedValue(tableConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val tableConstrainBlock = tableConstraints as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            // constrainAs is called inside the layout scope so the anchor block's links attach to
            // tableRef; fillMaxWidth follows in the same chain.
            val tableModifier = with(scope) { tableHeight.constrainAs(tableRef, tableConstrainBlock) }.fillMaxWidth()
            val backgroundColor = RawColorsKt.mangaBg_01
            val cornerRadius = 2f
            // The same 2f radius feeds both LayoutHelpers.backgroundWithRoundedCorner and a_2.d,
            // with 0.5 dp and mangaText_14 passed alongside. Padding is chained last, so it insets
            // only the space left for the rows, not the area the earlier calls cover.
            val columnModifier = a_2.d(
                cornerRadius,
                LayoutHelpers.backgroundWithRoundedCorner(cornerRadius, tableModifier, backgroundColor),
                Dp(0.5f),
                RawColorsKt.mangaText_14
            ).padding(
                horizontal = PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_table_horizontal_padding, composer, 0),
                vertical = PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_table_vertical_padding, composer, 0)
            )
            val arrangement = Arrangement
            val alignment = Alignment.Companion
            val nodeCompanion = ComposeUiNode.Companion

            // Column holding the paid and bonus coin rows
            val columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.Top, alignment.Start, composer, 0)
            // Each node below follows the same sequence: measure policy, composite key hash,
            // composition local map, then the modifier materialized against this composer, all
            // read before the node is started.
            val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
            val columnFactory = nodeCompanion.Constructor
            // A composer without an applier cannot take nodes, so invalidApplier throws here
            // instead of emitting.
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // On the first pass inserting is true and a new node is built from the ComposeUiNode
            // constructor, while later passes reuse it through useNode. The column stays open
            // until the second endNode after the bonus row, so both rows become its children.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater.`constructor-impl`(composer)
            val setColumnKeyHash = ComposeHelpers.applySetters(nodeCompanion, columnUpdater, columnPolicy, columnUpdater, columnLocalMap)
            // The key-hash setter from applySetters runs only when the node is new or its stored
            // hash no longer matches, so an unchanged node skips that write.
            if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
                ComposeHelpers.updateAndApply(columnKeyHash, columnUpdater, columnKeyHash, setColumnKeyHash)
            }
            Updater.`set-impl`(columnUpdater, columnMaterialized, nodeCompanion.SetModifier)

            // Paid coin row
            val paidRowModifier = companion.fillMaxWidth()
            // SpaceBetween puts the label at the start edge and the amount at the end edge, with
            // any free width between them; this row has no top padding, so it sits at the column's
            // padded top.
            val paidRowPolicy = RowKt.rowMeasurePolicy(arrangement.SpaceBetween, alignment.Top, composer, 6)
            val paidRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val paidRowLocalMap = composer.currentCompositionLocalMap
            val paidRowMaterialized = ComposedModifierKt.materializeModifier(composer, paidRowModifier)
            val paidRowFactory = nodeCompanion.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(paidRowFactory)
            } else {
                composer.useNode()
            }
            val paidRowUpdater = Updater.`constructor-impl`(composer)
            val setPaidRowKeyHash = ComposeHelpers.applySetters(nodeCompanion, paidRowUpdater, paidRowPolicy, paidRowUpdater, paidRowLocalMap)
            if (paidRowUpdater.inserting || paidRowUpdater.rememberedValue() != paidRowKeyHash) {
                ComposeHelpers.updateAndApply(paidRowKeyHash, paidRowUpdater, paidRowKeyHash, setPaidRowKeyHash)
            }
            Updater.`set-impl`(paidRowUpdater, paidRowMaterialized, nodeCompanion.SetModifier)
            // RowScopeInstance supplies the RowScope receiver that alignByBaseline needs; the
            // bonus row reuses it.
            val rowScope: RowScope = RowScopeInstance
            val paidRowLabel = StringResources_androidKt.stringResource(R.string.paid_coin_back_notice_dialog_example_row_paid_coin, composer, 0)
            val paidLabelColor = ColorsKt.getMangaText_01(composer)
            // Label and amount use different text size dimens, so both align by baseline; the
            // row's Top alignment alone would not line up their text.
            val paidLabelModifier = with(rowScope) { companion.alignByBaseline() }
            val labelTextSize = R.dimen.purchase_confirm_dialog_balance_label_text_size
            // Dimension resources come back as Dp, while font size and line height are text units,
            // so each passes through DpKt.dpToSp with the composer before reaching LMText.
            val paidLabelFontSize = DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(labelTextSize, composer, 0), composer, 0)
            val labelTextLineHeight = R.dimen.purchase_confirm_dialog_balance_label_text_line_height
            LMTextKt.LMText(paidRowLabel, paidLabelModifier, paidLabelColor, paidLabelFontSize, null, null, null, 0L, null, null,
                DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(labelTextLineHeight, composer, 0), composer, 0),
                null, 0, false, 0, 0, null, null, composer, 0, 0, 261104)
            // The Int is not checked here, so a zero or negative amount reaches the formatter
            // unchanged; the bonus amount is treated the same way.
            val paidAmount = IntKt.formatWithSeparators(`$coinAmount`)
            val paidAmountColor = ColorsKt.getMangaText_01(composer)
            val paidAmountModifier = with(rowScope) { companion.alignByBaseline() }
            val amountTextSize = R.dimen.purchase_confirm_dialog_balance_amount_text_size
            val paidAmountFontSize = DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(amountTextSize, composer, 0), composer, 0)
            val amountTextLineHeight = R.dimen.purchase_confirm_dialog_balance_amount_text_line_height
            LMTextKt.LMText(paidAmount, paidAmountModifier, paidAmountColor, paidAmountFontSize, null, null, null, 0L, null, null,
                DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(amountTextLineHeight, composer, 0), composer, 0),
                null, 0, false, 0, 0, null, null, composer, 0, 0, 261104)
            // Closes the paid row, so the bonus row is emitted as the column's second child and
            // not inside this row.
            composer.endNode()

            // Bonus coin row
            val bonusRowModifier = companion.fillMaxWidth().padding(
                top = PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_table_row_margin, composer, 0)
            )
            // Uses the same policy as the paid row; its modifier adds the row-margin dimen as top
            // padding, the only vertical gap between the two rows.
            val bonusRowPolicy = RowKt.rowMeasurePolicy(arrangement.SpaceBetween, alignment.Top, composer, 6)
            val bonusRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val bonusRowLocalMap = composer.currentCompositionLocalMap
            val bonusRowMaterialized = ComposedModifierKt.materializeModifier(composer, bonusRowModifier)
            val bonusRowFactory = nodeCompanion.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(bonusRowFactory)
            } else {
                composer.useNode()
            }
            val bonusRowUpdater = Updater.`constructor-impl`(composer)
            val setBonusRowKeyHash = ComposeHelpers.applySetters(nodeCompanion, bonusRowUpdater, bonusRowPolicy, bonusRowUpdater, bonusRowLocalMap)
            if (bonusRowUpdater.inserting || bonusRowUpdater.rememberedValue() != bonusRowKeyHash) {
                ComposeHelpers.updateAndApply(bonusRowKeyHash, bonusRowUpdater, bonusRowKeyHash, setBonusRowKeyHash)
            }
            Updater.`set-impl`(bonusRowUpdater, bonusRowMaterialized, nodeCompanion.SetModifier)
            val bonusRowLabel = StringResources_androidKt.stringResource(R.string.paid_coin_back_notice_dialog_example_row_bonus_coin, composer, 0)
            val bonusLabelColor = ColorsKt.getMangaText_01(composer)
            // Reuses the paid row's label size and line-height dimens, so both labels render alike
            // apart from their strings.
            LMTextKt.LMText(bonusRowLabel, with(rowScope) { companion.alignByBaseline() }, bonusLabelColor,
                DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(labelTextSize, composer, 0), composer, 0),
                null, null, null, 0L, null, null,
                DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(labelTextLineHeight, composer, 0), composer, 0),
                null, 0, false, 0, 0, null, null, composer, 0, 0, 261104)
            val bonusAmount = IntKt.formatWithSeparators(`$bonusAmount`)
            val bonusAmountColor = ColorsKt.getMangaText_01(composer)
            val bonusAmountModifier = with(rowScope) { companion.alignByBaseline() }
            LMTextKt.LMText(bonusAmount, bonusAmountModifier, bonusAmountColor,
                DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(amountTextSize, composer, 0), composer, 0),
                null, null, null, 0L, null, null,
                DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(amountTextLineHeight, composer, 0), composer, 0),
                null, 0, false, 0, 0, null, null, composer, 0, 0, 261104)
            // The first endNode closes the bonus row and the second closes the column; dropping
            // either would nest the notice row inside the table.
            composer.endNode()
            composer.endNode()

            // Notice link row below the table
            val noticeTopMargin = PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_notice_link_top_margin, composer, 0)
            // The notice block captures tableRef and the top margin, so it is rebuilt whenever
            // either changed or the slot is still Empty. Both changed calls always run because
            // Boolean or does not short-circuit, which keeps the composer's change slots in step.
            composer.startReplaceGroup(-1199092084)
            val noticeConstraintsChanged = composer.changed(tableRef) or composer.changed(noticeTopMargin)
            var noticeConstraints = composer.rememberedValue()
            if (noticeConstraintsChanged || noticeConstraints === composerCompanion.Empty) {
                noticeConstraints = CoinTableNoticeLinkLambda(tableRef, noticeTopMargin)
                composer.updateRememberedValue(noticeConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val noticeConstrainBlock = noticeConstraints as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            val noticeConstrained = with(scope) { companion.constrainAs(noticeRef, noticeConstrainBlock) }
            composer.startReplaceGroup(-1199083933)
            val onLinkClick = `$onLinkClick`
            // The wrapper is rebuilt only when onLinkClick changed; without this check the
            // remembered wrapper would keep calling the first callback it captured.
            val clickChanged = composer.changed(onLinkClick)
            var clickHandler = composer.rememberedValue()
            if (clickChanged || clickHandler === composerCompanion.Empty) {
                clickHandler = CoinTableClickLambda(onLinkClick)
                composer.updateRememberedValue(clickHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onNoticeClick = clickHandler as () -> Unit
            composer.endReplaceGroup()
            // The click modifier wraps the constrained modifier, so the whole notice row, icons
            // included, reacts to taps through the remembered wrapper.
            val noticeModifier = ModifierKt.debouncingOnClick(noticeConstrained, onNoticeClick, true)
            val centerVertically = alignment.CenterVertically
            // Start arrangement lays out the icon, text and arrow left to right, and
            // CenterVertically centres the images against the text line.
            val noticeRowPolicy = RowKt.rowMeasurePolicy(arrangement.Start, centerVertically, composer, 48)
            val noticeRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val noticeRowLocalMap = composer.currentCompositionLocalMap
            val noticeRowMaterialized = ComposedModifierKt.materializeModifier(composer, noticeModifier)
            val noticeRowFactory = nodeCompanion.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(noticeRowFactory)
            } else {
                composer.useNode()
            }
            val noticeRowUpdater = Updater.`constructor-impl`(composer)
            val setNoticeRowKeyHash = ComposeHelpers.applySetters(nodeCompanion, noticeRowUpdater, noticeRowPolicy, noticeRowUpdater, noticeRowLocalMap)
            if (noticeRowUpdater.inserting || noticeRowUpdater.rememberedValue() != noticeRowKeyHash) {
                ComposeHelpers.updateAndApply(noticeRowKeyHash, noticeRowUpdater, noticeRowKeyHash, setNoticeRowKeyHash)
            }
            Updater.`set-impl`(noticeRowUpdater, noticeRowMaterialized, nodeCompanion.SetModifier)
            // The info icon gets an explicit size from a dimen resource, while the trailing arrow
            // gets no size modifier and keeps its painter's own size.
            ImageKt.Image(
                PainterResources_androidKt.painterResource(R.drawable.notice_link_info_icon, composer, 0), "",
                companion.size(PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_notice_icon_size, composer, 0)),
                null, null, 0.0f, null, composer, 48, 120
            )
            val noticeLinkText = StringResources_androidKt.stringResource(R.string.purchase_confirm_notice_link, composer, 0)
            // Horizontal padding uses the icon-margin dimen, so the text has the same gap to the
            // icon on each side.
            val noticeLinkModifier = companion.padding(
                horizontal = PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_notice_icon_margin, composer, 0)
            )
            val noticeLinkColor = ColorsKt.getLinkText(composer)
            val noticeLinkFontSize = DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_notice_link_text_size, composer, 0), composer, 0)
            val noticeLinkLineHeight = DpKt.dpToSp(PrimitiveResources_androidKt.dimensionResource(R.dimen.purchase_confirm_dialog_balance_notice_link_text_line_height, composer, 0), composer, 0)
            LMTextKt.LMText(noticeLinkText, noticeLinkModifier, noticeLinkColor, noticeLinkFontSize, null, null, null, 0L, null, null,
                noticeLinkLineHeight, null, 0, false, 0, 0, null, null, composer, 0, 0, 261104)
            ImageKt.Image(
                PainterResources_androidKt.painterResource(R.drawable.bulk_purchase_notice_bar_next, composer, 0), "",
                null, null, null, 0.0f, null, composer, 48, 124
            )
            // Closes the notice row, which sits beside the table column as a direct child of the
            // constraint layout.
            composer.endNode()
            composer.endReplaceGroup()
            // The callback runs only when the hash changed; if it stayed the same, the pass ends
            // with no further work.
            if (scope.helpersHashCode != helpersHashCode) {
                `$onHelpersChanged`.invoke()
            }
        }
    }
}
