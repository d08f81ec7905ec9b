/*
 * Shows a full-screen player for a channel, with a cover sized from the display width and a tuner
 * strip of up to five related-channel slots. The factory methods attach a presenter, but only when
 * an app user exists, along with either a playlist or a channel id to start. The presenter's
 * related-channel answer fills similarChannels, with the current channel first, and shows one slot
 * per entry. Tapping a slot goes through onClick to selectChannel, which makes that entry current,
 * asks the presenter for a playlist and moves the highlight indicator.
 */
package com.syverex.SmoreApp.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.StingrayChannelsHelper
import com.syverex.SmoreApp.databinding.ChannelTunerBinding
import com.syverex.SmoreApp.databinding.FragmentFullscreenPlayerBinding
import com.syverex.SmoreApp.helpers.getPx
import com.syverex.SmoreApp.helpers.Units
import com.syverex.SmoreApp.presenter.FullscreenPlayerPresenter
import com.pelnotra.AudioServiceSingleton
import com.pelnotra.data.Playlist
import com.pelnotra.data.RelatedChannel
import com.squareup.picasso.Picasso

/**
 * A simple [Fragment] subclass.
 *
 */
class FullscreenPlayerFragment : BaseMusicPlayingFragment(), View.OnClickListener {
    private lateinit var layoutBinding: FragmentFullscreenPlayerBinding
    private lateinit var channelTunerLayoutBinding: ChannelTunerBinding

    /**
     * Stays null when no app user existed at creation. Every call through it uses ?. and then does
     * nothing.
     */
    @State
    var mPresenter: FullscreenPlayerPresenter?=null
    /**
     * Slot N of the tuner reads entry N of this list. After setChannelResult, entry 0 is the
     * channel that was current when the result arrived.
     */
    private var similarChannels: MutableList<RelatedChannel>?=null
    /**
     * An empty string means no channel was requested. Only newInstance(channelID) sets it.
     */
    private var channelIdToPlay: String =""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        layoutBinding=FragmentFullscreenPlayerBinding.inflate(inflater,container,false)
        // Must be assigned before setupChannelChooser, which reads this binding.
        channelTunerLayoutBinding = layoutBinding.channelTuner
        val root=layoutBinding.root
        setupChannelChooser()
        playerControls = layoutBinding.lockscreenMediaControls
        displayCurrentPlayerStatus()
        layoutBinding.closeButton.setOnClickListener { FlowStack.goBack() }

        //set cover art dimen
        val displayWidth=Units.getDisplayWidth()
        layoutBinding.cover.apply {
            val layoutParams=layoutBinding.cover.layoutParams
            // Height is the display width minus twice the start margin. For example, 1080 px wide
            // with a 48 px margin gives 984. The cast assumes the cover sits in a
            // ConstraintLayout.
            layoutParams.height=displayWidth-(layoutParams as ConstraintLayout.LayoutParams).marginStart*2
            this.layoutParams=layoutParams
        }
        return root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the stream for a channel id passed to the factory, once the view exists.
        if(channelIdToPlay != ""){
            mPresenter?.createHlsStream(channelIdToPlay)
        }
    }
    override  fun setupChannelChooser() {
        val cl=channelTunerLayoutBinding
        // Only slots visible at this moment share the display width. For example, three visible
        // slots on 1080 px get 360 px each. Click listeners are still set on all five.
        val channelList= listOf(cl.channelOne,cl.channelTwo,cl.channelThree,cl.channelFour,cl.channelFive).filter { it.visibility==View.VISIBLE }
        val width=(Units.getDisplayWidth().toFloat()/channelList.size).toInt()
        channelList.forEach {
            val newLayoutParams=it.layoutParams
            newLayoutParams.width=width
            it.layoutParams=newLayoutParams
        }
        cl.channelOne.setOnClickListener(this)
        cl.channelTwo.setOnClickListener(this)
        cl.channelThree.setOnClickListener(this)
        cl.channelFour.setOnClickListener(this)
        cl.channelFive.setOnClickListener(this)
        cl.closeChannelChooserButton.setOnClickListener { channelTunerLayoutBinding.channelTuner.visibility=View.GONE }
    }

    override fun onPlayClicked() {
        super.onPlayClicked()
        // Restarts the stream for the last saved channel. Nothing happens if no channel was saved
        // or there is no presenter.
        StingrayChannelsHelper.getInstance().getLastSavedChannel()?.let { mPresenter?.createHlsStream(it.id) }
    }

    fun setChannelResult(results: List<RelatedChannel>) {
        similarChannels=results.toMutableList()
        // An empty result list falls to the else branch and hides the whole tuner.
        if (similarChannels.isNullOrEmpty().not()) {
            //add current channel to RelatedChannel List
            currentChannel?.toRelatedChannel()?.let { similarChannels?.add(0, it) }

            //set tuner labels
            channelTunerLayoutBinding.pivotChannelNameTv.text = currentChannel!!.name
            channelTunerLayoutBinding.selectedChannelNameTv.text=currentChannel!!.name
            channelTunerLayoutBinding.selectedChannelDescriptionTv.text=currentChannel!!.description

            //show one tuner slot per available channel
            (0 until (similarChannels?.size ?: 0)).forEach { i ->
                when(i){
                    // Slots are only made visible here, and their widths are not recomputed. For
                    // example, three related channels plus the current one make a list of four,
                    // which shows slots one to four. Entries past the fifth get no slot.
                    0-> channelTunerLayoutBinding.channelOne.visibility=View.VISIBLE
                    1-> channelTunerLayoutBinding.channelTwo.visibility=View.VISIBLE
                    2-> channelTunerLayoutBinding.channelThree.visibility=View.VISIBLE
                    3-> channelTunerLayoutBinding.channelFour.visibility=View.VISIBLE
                    4->channelTunerLayoutBinding.channelFive.visibility=View.VISIBLE
                }
            }
        } else {
            channelTunerLayoutBinding.channelTuner.visibility=View.GONE
        }
    }

    /**
     * A failed request hides the tuner, the same as an empty result.
     */
    fun onGetChannelResultError() {
        channelTunerLayoutBinding.channelTuner.visibility=View.GONE

    }

    override fun onCurrentChannelSet() {
        layoutBinding.channelName.text=currentChannel?.name
        // Both sides of the requested square image come from the cover's layout height passed
        // through getPx.
        val coverSize=getPx(layoutBinding.cover.layoutParams.height)
        // A blank cover skips loading and leaves the view's current image in place.
        if(currentChannel?.cover.isNullOrBlank().not()){
            Picasso.get().load(currentChannel?.cover(coverSize,coverSize)).
            placeholder(R.drawable.exo_ic_default_album_image).into(layoutBinding.cover)
        }
    }

    fun getSimiliarChannels() {
        // No request is made when there is no current channel id.
        currentChannel?.id?.let { mPresenter?.getSimilarChannels(it) }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the currently playing playlist.
         * @return A new instance of [FullscreenPlayerFragment].
         */
        @JvmStatic
        fun newInstance(): FullscreenPlayerFragment {
            // All three factories attach a presenter only when an app user exists. Without one,
            // the fragment gets no presenter and no playlist or channel id.
            val fragment = FullscreenPlayerFragment()
            val appUser =  Smore.getInstance().appUser
            if(appUser!=null){
                fragment.mPresenter = FullscreenPlayerPresenter(appUser, fragment)
                val audioService = AudioServiceSingleton.mService
                // The playlist stays unset when there is no audio service or it has no current
                // playlist id.
                audioService?.currentPlaylistId?.let {
                    fragment.playingPlaylist = Playlist(it)
                }
            }
            return fragment
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided playlist.
         * @param playlist the playlist to play.
         * @return A new instance of [FullscreenPlayerFragment].
         */
        @JvmStatic
        fun newInstance(playlist: Playlist?): FullscreenPlayerFragment {
            val fragment = FullscreenPlayerFragment()
            val appUser =  Smore.getInstance().appUser
            if(appUser!=null){
                fragment.mPresenter = FullscreenPlayerPresenter(appUser, fragment)
                fragment.playingPlaylist=playlist
            }
            return fragment
        }

        @JvmStatic
        fun newInstance(channelID: String):FullscreenPlayerFragment {
            val fragment = FullscreenPlayerFragment()
            val appUser =  Smore.getInstance().appUser
            if(appUser!=null){
                fragment.mPresenter = FullscreenPlayerPresenter(appUser, fragment)
                fragment.channelIdToPlay = channelID

            }
            return fragment
        }

    }

    override fun onClick(view: View?) {
        // Maps the tapped slot to its list index. Any other view gives -1, which is ignored.
        val index=when(view?.id){
            R.id.channel_one->0
            R.id.channel_two->1
            R.id.channel_three->2
            R.id.channel_four->3
            R.id.channel_five->4
            else->-1
        }
        if(index>=0){
            selectChannel(index)
        }
    }

    private fun selectChannel(index: Int) {
        // An index past the list returns early, for example tapping slot five when the list has
        // three entries. A null list skips this check, but the lookup below then yields null and
        // nothing is selected.
        similarChannels?.let { if (index !in it.indices) return }
        //map related channel to stingray channel
        currentChannel=similarChannels?.get(index)?.toStingrayChannel()
        val channel = currentChannel

        if(channel != null)
        {
            selectedChannel = channel
            mPresenter?.createPlaylist(channel.id)
            // Index comes from onClick as 0 to 4, so the else branch is a fallback only.
            val selectedChannelId = when(index){
                //channel which selected to highlight it on channel tuner
                0->R.id.channel_one
                1->R.id.channel_two
                2->R.id.channel_three
                3->R.id.channel_four
                4->R.id.channel_five
                else->R.id.channel_one

            }
            //set selected channel name
            channelTunerLayoutBinding.selectedChannelNameTv.text=channel.name
            //set selected channel description
            channelTunerLayoutBinding.selectedChannelDescriptionTv.text=channel.description
            //load selected channel cover
            Picasso.get().load(channel.cover(getPx(100), getPx(100)))
                .placeholder(R.drawable.exo_ic_default_album_image).into(channelTunerLayoutBinding.selectedChannelCover)
            //animate selected channel indicator
            val indicatorParent=channelTunerLayoutBinding.selectedChannelIndicator.parent as ViewGroup
            // Enables CHANGING animations on the parent, so the constraint changes below slide the
            // indicators rather than jump.
            indicatorParent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            channelTunerLayoutBinding.selectedChannelIndicator.apply {
                val lp=layoutParams as ConstraintLayout.LayoutParams
                // Constraining both the start and end edges to the selected slot centres the
                // indicator horizontally on that slot.
                lp.startToStart=selectedChannelId
                lp.endToEnd=selectedChannelId
                layoutParams=lp
            }
            channelTunerLayoutBinding.selectedChannelIndicatorVertical.apply {
                val lp=layoutParams as ConstraintLayout.LayoutParams
                // The vertical indicator is centred on the same slot in the same way.
                lp.startToStart=selectedChannelId
                lp.endToEnd=selectedChannelId
                layoutParams=lp
            }

        }
    }

}
