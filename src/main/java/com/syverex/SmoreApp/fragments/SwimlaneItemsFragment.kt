/*
 * Shows a list of channels for either a swimlane, whose items come with it, or a tag, whose
 * channels are fetched page by page through the presenter. Each factory sets one of swimlane or
 * tag, and sets a presenter when an app user exists. onCreateView then builds the list and, for a
 * tag, requests page 0. showLoading, showError, setChannels and onCreatePlaylistError take results
 * in and switch which of the progress, error and empty views is visible. The page counter links
 * the scroll listener, which advances it, and setChannels, which replaces the list on page 0 and
 * appends on later pages.
 */
package com.syverex.SmoreApp.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.Resource
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.SwimlaneAllItemsRecyclerAdapter
import com.syverex.SmoreApp.adapters.SwimlaneFullListClickListener
import com.syverex.SmoreApp.databinding.FragmentSwimlanesItemsBinding
import com.syverex.SmoreApp.helpers.ColorHelper
import com.syverex.SmoreApp.helpers.Units
import com.syverex.SmoreApp.presenter.SwimlaneItemsPresenter
import com.pelnotra.data.Playlist
import com.pelnotra.data.StingrayChannel
import com.pelnotra.data.Swimlane
import com.pelnotra.data.Tag

class SwimlaneItemsFragment : BaseMusicPlayingFragment() {

    private lateinit var _layoutBinding: FragmentSwimlanesItemsBinding
    private val layoutBinding get() = _layoutBinding

    /**
     * Null when no app user existed at creation; every presenter call below is then skipped
     * through the safe call.
     */
    @State
    var mPresenter: SwimlaneItemsPresenter? = null

    lateinit var swimlaneAllItemsRecyclerAdapter: SwimlaneAllItemsRecyclerAdapter
    var swimlane: Swimlane? = null
    var tag: Tag? = null
    /**
     * Zero-based page of tag results; setChannels reads it to choose between replacing and
     * appending.
     */
    var page = 0

    companion object {

        @JvmStatic
        fun newInstance(swimlane: Swimlane): SwimlaneItemsFragment {
            val fragment = SwimlaneItemsFragment()
            Smore.getInstance().appUser?.let {
                fragment.mPresenter = SwimlaneItemsPresenter(it, fragment)
            }
            fragment.swimlane = swimlane
            return fragment
        }

        @JvmStatic
        fun newInstance(tag: Tag): SwimlaneItemsFragment {
            val fragment = SwimlaneItemsFragment()
            Smore.getInstance().appUser?.let {
                fragment.mPresenter = SwimlaneItemsPresenter(it, fragment)
            }
            fragment.tag = tag
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _layoutBinding = FragmentSwimlanesItemsBinding.inflate(inflater, container, false)

        // Title falls back from swimlane description to tag name to empty, with "&nbsp;" turned
        // into plain spaces.
        setTitle((swimlane?.description ?: tag?.name ?: "").replace("&nbsp;", " "))
        setUpRecyclerView()
        playerControls = layoutBinding.mediaControls
        displayCurrentPlayerStatus()

        layoutBinding.searchProgressIndicator.indeterminateDrawable.setColorFilter(
            ColorHelper[R.color.primary_color_dark], PorterDuff.Mode.SRC_IN
        )
        // Only tag screens fetch, since a swimlane already carries its items. Resetting page to 0
        // makes the first result replace the list when the view is recreated.
        tag?.code?.let {
            page = 0
            mPresenter?.getChannelsFromTag(it)
        }

        return layoutBinding.root
    }

    fun setChannels(channels: List<StingrayChannel>) {
        layoutBinding.searchProgressIndicator.visibility = View.GONE
        layoutBinding.fetchError.visibility = View.GONE
        layoutBinding.responseEmptyError.visibility = View.GONE
        val swimlaneItemList =
            channels.map { it.toSwimlaneItem() }

        // The empty view appears only for an empty first page; an empty later page just adds
        // nothing.
        if (page == 0 && swimlaneItemList.isEmpty()) {
            layoutBinding.responseEmptyError.visibility = View.VISIBLE
        }

        if (page == 0) {
            swimlaneAllItemsRecyclerAdapter.mItems = swimlaneItemList
        } else {
            val curList = swimlaneAllItemsRecyclerAdapter.mItems.toMutableList()
            // Appends only when the first incoming item isn't already listed, so a page delivered
            // twice is not duplicated. For example, current items A, B and incoming A, C leave the
            // list as A, B.
            if (swimlaneItemList.isNotEmpty() && !curList.contains(swimlaneItemList[0])) {
                curList.addAll(swimlaneItemList)
                swimlaneAllItemsRecyclerAdapter.mItems = curList
            }
        }
    }

    fun showLoading() {
        layoutBinding.searchProgressIndicator.visibility = View.VISIBLE
        layoutBinding.fetchError.visibility = View.GONE
        layoutBinding.responseEmptyError.visibility = View.GONE
    }

    fun showError() {
        layoutBinding.searchProgressIndicator.visibility = View.GONE
        layoutBinding.fetchError.visibility = View.VISIBLE
        layoutBinding.responseEmptyError.visibility = View.GONE
    }

    fun setUpRecyclerView() {
        swimlaneAllItemsRecyclerAdapter = SwimlaneAllItemsRecyclerAdapter(object :
            SwimlaneFullListClickListener {
            override fun onItemClick(clickedChannel: StingrayChannel) {
                // Stored before the request so onCreatePlaylistError can compare it with
                // currentChannel.
                selectedChannel = clickedChannel
                mPresenter?.createPlaylist(clickedChannel.id)
            }
        })
        layoutBinding.swimlaneItemsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@SwimlaneItemsFragment.context)
            adapter = swimlaneAllItemsRecyclerAdapter
            addItemDecoration(
                DividerItemDecoration(
                    layoutBinding.swimlaneItemsRecyclerView.context,
                    DividerItemDecoration.VERTICAL
                )
            )
            // Load the next page once the list has been scrolled to the bottom
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // A false canScrollVertically(1) means the list is at its bottom, and
                    // requiring SCROLL_STATE_IDLE fires once per settled scroll. The page still
                    // advances on swimlane screens, where no request follows because tag is null.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        page++
                        this@SwimlaneItemsFragment.tag?.code?.let {
                            mPresenter?.getChannelsFromTag(it, page)
                        }
                    }
                }
            })
        }
        // Swimlane screens show the items they were given directly, with no fetch.
        swimlane?.let {
            swimlaneAllItemsRecyclerAdapter.mItems = it.swimlaneItems
        }
    }

    override fun startPlaying() {
        super.startPlaying()
        // Sets the list's bottom margin to 63dp once playback starts. The cast requires the list's
        // parent to be a RelativeLayout and throws otherwise.
        val params = layoutBinding.swimlaneItemsRecyclerView.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = Units.dpToPx(63f).toInt()
        layoutBinding.swimlaneItemsRecyclerView.layoutParams = params
    }

    fun onCreatePlaylistError(error: Resource.Error<Playlist?>) {
        // The toast appears only when the failed selection differs from the channel already
        // playing, so a failure on the current channel stays silent.
        if (currentChannel?.id != selectedChannel?.id) {
            Toast.makeText(
                context,
                getString(R.string.stingray_failed_to_get_playlist),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
