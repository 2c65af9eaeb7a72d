package jp.quatenex.linemanga.android.databinding

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import jp.quatenex.linemanga.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun inflatedBindingShowsTheTitleItIsGiven() {
        val binding = DataBindingUtil.inflate<RecommendHomeSectionHeaderDefaultBinding>(
            LayoutInflater.from(context), R.layout.recommend_home_section_header_default, null, false
        )
        assertTrue(binding is RecommendHomeSectionHeaderDefaultBindingImpl)

        binding.setTitle("Ranking")
        binding.executePendingBindings()

        assertEquals("Ranking", binding.titleText.text.toString())
    }

    @Test
    fun aLayoutBoundByBothModulesInflatesInsideAnOlderParent() {
        // header_layout has an app binding and a ui_core binding; the mapper gives ui_core's, and this parent holds the app's
        val parent = DataBindingUtil.inflate<BonusCoinListFragmentBinding>(
            LayoutInflater.from(context), R.layout.bonus_coin_list_fragment, null, false
        )
        assertTrue(parent.headerLayout is jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding)
    }

    @Test
    fun bindingRejectsAViewWithAWrongOrMissingTag() {
        val wrongTag = TextView(context).apply { tag = "layout/search_tag_0" }
        val wrong = assertThrows(IllegalArgumentException::class.java) {
            RecommendHomeSectionHeaderDefaultBinding.bind(wrongTag)
        }
        assertEquals(
            "The tag for recommend_home_section_header_default is invalid. Received: layout/search_tag_0",
            wrong.message
        )

        val missing = assertThrows(RuntimeException::class.java) {
            RecommendHomeSectionHeaderDefaultBinding.bind(TextView(context))
        }
        assertEquals("view must have a tag", missing.message)
    }
}
