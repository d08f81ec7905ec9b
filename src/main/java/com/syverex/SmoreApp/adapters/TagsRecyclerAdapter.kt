/*
 * Lists tags as rows that show the tag name, plus a dropdown icon when the tag has children. For a
 * parent tag, bind adds an extra "all" child for the tag itself and builds one sub-tag row per
 * child into a collapsible list. Tapping a parent row toggles that list. Tapping a childless tag
 * or any sub-tag opens SwimlaneItemsFragment for that tag through FlowStack. The holder keeps the
 * parent's context and inflater to build sub-rows and the "all" label.
 */
package com.syverex.SmoreApp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.SwimlaneItemsFragment
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.pelnotra.data.Tag

@StabilityInferred(parameters = 0)
class TagsRecyclerAdapter : RecyclerView.Adapter<TagsRecyclerAdapter.TagViewHolder>() {
    /**
     * Replacing the list triggers a full rebind of all visible rows.
     */
    var mItems: List<Tag> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.tag_view, parent, false)
        return TagViewHolder(view, parent.context, inflater)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(mItems.get(position))
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    @StabilityInferred(parameters = 0)
    class TagViewHolder(itemView: View, context: Context, inflater: LayoutInflater) : RecyclerView.ViewHolder(itemView) {
        val context: Context

        val inflater: LayoutInflater

        init {
            this.context = context
            this.inflater = inflater
        }

        fun bind(tag: Tag) {
            val tagNameTV = itemView.findViewById<TextView>(R.id.tag_name)
            tagNameTV.text = tag.name
            val dropDownIcon = itemView.findViewById<ImageView>(R.id.dropdown_icon)
            dropDownIcon.visibility = if (tag.hasChildren()) View.VISIBLE else View.GONE
            val subTabsLinearLayoutList =
                itemView.findViewById<LinearLayout>(R.id.sub_tags_list_view)


            // For a parent tag, this adds a child with the parent's own code, labelled all_prefix
            // plus the tag name, so the sub-list also offers the parent itself. addChild changes
            // the Tag held in mItems, so the none check stops it being added again each time the
            // row is rebound. If children is null, the ?.none gives null and != false is true, so
            // the child is added.
            if (tag.hasChildren() && tag.children?.none { it.code == tag.code } != false) tag.addChild(
                Tag(
                    tag.code,
                    context.getString(R.string.all_prefix) + tag.name,
                    null,
                    tag.parent_code
                )
            )

            // The holder is recycled, so the old sub-rows are removed first. Otherwise the rows of
            // earlier tags would pile up in this list.
            subTabsLinearLayoutList.removeAllViews()
            tag.children?.let { children ->
                for (subTag in children) {
                    // The row is inflated with the list as its parent for layout params but not
                    // attached there, then added explicitly below.
                    val subTagView = inflater.inflate(R.layout.sub_tag_view, subTabsLinearLayoutList, false)
                    var subTagsTV = subTagView.findViewById<TextView>(R.id.tag_name)
                    HtmlHelper.apply(subTagsTV, subTag.name)
                    // Each sub-row's listener captures its own subTag, so tapping it opens that
                    // child, including the added "all" child.
                    subTagView.setOnClickListener(View.OnClickListener { view ->
                        FlowStack.goTo(
                            SwimlaneItemsFragment.newInstance(
                                subTag
                            )
                        )
                    })
                    subTabsLinearLayoutList.addView(subTagView)
                }
            }
            // The expanded state lives only in the sub-list's visibility, which bind never sets. A
            // recycled holder therefore starts with whatever state its last tag left.
            itemView.setOnClickListener(View.OnClickListener { view ->
                if (tag.hasChildren()) {
                    subTabsLinearLayoutList.visibility =
                        if (subTabsLinearLayoutList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                } else {
                    FlowStack.goTo(SwimlaneItemsFragment.newInstance(tag))
                }
            })
        }
    }
}
