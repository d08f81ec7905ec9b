/*
 * Shows the child tags of a parent tag in a list. newInstance stores the parent code and, when an
 * app user exists, a presenter. onCreateView uses the code as the title, builds the adapter and
 * only then requests the tags. setTags, showLoading and showError take results in and switch the
 * progress, error and empty views. Only the first returned tag's children are listed.
 */
package com.syverex.SmoreApp.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.TagsRecyclerAdapter
import com.syverex.SmoreApp.databinding.FragmentTagsBinding
import com.syverex.SmoreApp.helpers.ColorHelper
import com.syverex.SmoreApp.presenter.TagsPresenter
import com.pelnotra.data.Tag

class TagsFragment : BaseMusicPlayingFragment() {

    private lateinit var _layoutBinding: FragmentTagsBinding
    private val layoutBinding get() = _layoutBinding

    @State
    var mPresenter: TagsPresenter? = null

    lateinit var tagsRecyclerAdapter: TagsRecyclerAdapter
    /**
     * It is lateinit, so creating the fragment without newInstance makes onCreateView throw
     * UninitializedPropertyAccessException when it reads the code.
     */
    @State
    lateinit var parentTagCode: String

    companion object {

        @JvmStatic
        fun newInstance(tagCode: String): TagsFragment {
            val fragment = TagsFragment()
            // The presenter is set only when an app user exists.
            fragment.parentTagCode = tagCode
            Smore.getInstance().appUser?.let {
                fragment.mPresenter = TagsPresenter(it, fragment)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _layoutBinding = FragmentTagsBinding.inflate(inflater, container, false)
        setTitle(parentTagCode)
        playerControls = layoutBinding.mediaControls
        displayCurrentPlayerStatus()

        layoutBinding.searchProgressIndicator.indeterminateDrawable.setColorFilter(
            ColorHelper[R.color.primary_color_dark], PorterDuff.Mode.SRC_IN
        )

        // Must run before getTags, because setTags writes to the lateinit adapter.
        setUpRecyclerView()
        mPresenter?.getTags(parentTagCode)
        return layoutBinding.root
    }

    fun setUpRecyclerView() {
        tagsRecyclerAdapter = TagsRecyclerAdapter()
        layoutBinding.tagsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@TagsFragment.context)
            adapter = tagsRecyclerAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Shows only the spinner; any error or empty view already shown stays visible.
     */
    fun showLoading() {
        layoutBinding.searchProgressIndicator.visibility = View.VISIBLE
    }

    fun setTags(tags: List<Tag>) {
        layoutBinding.searchProgressIndicator.visibility = View.GONE
        layoutBinding.tagsError.visibility = View.GONE
        layoutBinding.tagsEmptyError.visibility = View.GONE
        // The empty view shows when the list is empty or the first tag's children are null, and
        // the adapter then keeps its old items. A non-null but empty children list gives a blank
        // list with no empty view. For example, [] gives the empty view, while [tag with children
        // []] gives a blank list.
        tags.firstOrNull()?.children?.let { children ->
            tagsRecyclerAdapter.mItems = children
        } ?: run {
            layoutBinding.tagsEmptyError.visibility = View.VISIBLE
        }
    }

    /**
     * Leaves tagsEmptyError as it was, unlike setTags, which hides all three views.
     */
    fun showError() {
        layoutBinding.searchProgressIndicator.visibility = View.GONE
        layoutBinding.tagsError.visibility = View.VISIBLE
    }
}
