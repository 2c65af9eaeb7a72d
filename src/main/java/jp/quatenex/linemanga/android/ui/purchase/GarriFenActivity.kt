/*
 * Hosts the bulk-purchase screen. onCreate reads the product ID and periodic flag from the
 * launching Intent, builds GarriFenViewModelImpl through GarriFenViewModelFactory scoped to this
 * activity, and places PeriodicGarriFenFragment or BookGarriFenFragment in R.id.container.
 * createIntent writes the extras that onCreate reads. Activity results are forwarded to every
 * attached fragment, and a back press cancels the purchase when books are selected.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.databinding.GarriFenActivityBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setupSystemBars
import jp.quatenex.linemanga.android.utils.Utils
import timber.log.Timber

/**
 * 一括購入機能のメイン画面
 */
class GarriFenActivity : BaseFragmentActivity() {

    /**
     * Stays null when onCreate stops early for a missing product ID; onBackPressed checks it
     * before use.
     */
    private var viewModel: GarriFenViewModel? = null
    private var productId: String = ""
    private var isPeriodic = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no product_id, an error toast is shown and the activity finishes before any view or
        // ViewModel is created.
        this.productId = getIntent().getStringExtra("product_id") ?: run {
            // 購入対象商品のID取得
            // 取得失敗時は画面を閉じる
            Utils.showErrorToast(this)
            finish()
            return
        }

        Timber.Forest.d("mProductId:%s", productId)

        this.isPeriodic = getIntent().getBooleanExtra("is_periodic", false)

        // 一括購入機能のViewModelを初期化
        val factory = GarriFenViewModelFactory(productId)
        // Scoped to this activity through ViewModelProvider, so the same instance survives
        // configuration changes.
        viewModel = ViewModelProvider(this, factory).get(GarriFenViewModelImpl::class.java)

        val binding = GarriFenActivityBinding.inflate(getLayoutInflater())
        binding.setLifecycleOwner(this)
        setContentView(binding.getRoot())
        setupSystemBars(this)

        if (savedInstanceState != null) {
            // Activityの再生成時にフラグメントを再生成しない
            return
        }
        // The fragment type depends on is_periodic. Both fragment types receive the product ID
        // under the "product_id" argument key.
        val fragment: Fragment = if (isPeriodic) {
            PeriodicGarriFenFragment().apply {
                arguments = bundleOf("product_id" to productId)
            }
        } else {
            BookGarriFenFragment().apply {
                arguments = bundleOf("product_id" to productId)
            }
        }

        // commitAllowingStateLoss lets the commit go through even after state is saved, but the
        // transaction can then be lost on restore.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // onActivityResultを各フラグメントが持てるように全てのフラグメントへもイベントを投げる
        for (fragment in supportFragmentManager.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Cancels the purchase only when books are selected, then continues with the default back
     * handling.
     */
    override fun onBackPressed() {
        if (viewModel != null && viewModel!!.hasSelectedBooks()) {
            viewModel?.cancelPurchase()
        }
        super.onBackPressed()
    }

    companion object {

        /**
         * These keys must match the literal strings that onCreate reads; changing one side alone
         * breaks the lookup.
         */
        private const val EXTRA_PRODUCT_ID = "product_id"
        private const val EXTRA_IS_PERIODIC = "is_periodic"
        private const val EXTRA_FINISH_WHEN_PURCHASE_SUCCESS = "finish_when_purchase_success"
        private const val EXTRA_FAIL_BOOK_LIST_KEY = "fail_book_list"

        /**
         * 一括購入画面起動用Intent発行
         * @param context     コンテキスト
         * @param productId   商品ID
         * @param isPeriodic  購入対象が定期スペシャルか否か
         */
        fun createIntent(
            context: Context,
            productId: String,
            isPeriodic: Boolean,
            finishWhenPurchaseSuccess: Boolean = false,
            failBookList: LocalReserveGarriFen2Failed? = null
        ): Intent {
            val intent = Intent(context, GarriFenActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            intent.putExtra(EXTRA_IS_PERIODIC, isPeriodic)
            intent.putExtra(EXTRA_FINISH_WHEN_PURCHASE_SUCCESS, finishWhenPurchaseSuccess)
            intent.putExtra(EXTRA_FAIL_BOOK_LIST_KEY, failBookList)
            return intent
        }

    }

}
