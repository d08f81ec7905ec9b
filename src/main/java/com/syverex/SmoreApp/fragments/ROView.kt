package com.syverex.SmoreApp.fragments

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.squareup.picasso.Picasso
import com.syverex.SmoreApp.data.model.ROView
import com.syverex.SmoreApp.data.model.ROViewProps
import com.syverex.SmoreApp.data.model.ROViewType

/**
 * Draws one remote onboarding view and its children as the server describes them: a Container
 * stacks its children, a Text shows its text, an Image loads its picture, an Ad keeps its slot.
 * A view with a click event runs action when tapped; the root container fills the page.
 */
@Composable
fun ROView(variantData: ROView, action: () -> Unit) {
    val props = variantData.props
    var modifier = if (variantData.isRootContainer()) Modifier.fillMaxSize() else Modifier
    props?.width?.let { modifier = modifier.width(it.dp) }
    props?.height?.let { modifier = modifier.height(it.dp) }
    props?.background?.let { modifier = modifier.background(parseColor(it)) }
    if (props?.clickEvent != null) {
        modifier = modifier.clickable { action() }
    }
    props?.padding?.let { modifier = modifier.padding(it.dp) }

    when (variantData.viewType()) {
        ROViewType.Container -> Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            variantData.children?.forEach { child ->
                ROView(variantData = child, action = action)
            }
        }
        ROViewType.Text -> BasicText(
            text = props?.text ?: "",
            modifier = modifier.fillMaxWidth(),
            style = textStyle(props)
        )
        ROViewType.Image -> AndroidView(
            factory = { context -> ImageView(context) },
            modifier = modifier,
            update = { imageView ->
                props?.imageSrc?.let { Picasso.get().load(it).into(imageView) }
            }
        )
        ROViewType.Ad -> Box(modifier = modifier)
    }
}

/** "true" turns bold, italic and underlined on; the font size is in sp. */
private fun textStyle(props: ROViewProps?): TextStyle = TextStyle(
    color = props?.color?.let { parseColor(it) } ?: Color.Unspecified,
    fontSize = props?.fontSize?.toFloatOrNull()?.sp ?: TextStyle.Default.fontSize,
    fontWeight = if (props?.bold == "true") FontWeight.Bold else null,
    fontStyle = if (props?.italic == "true") FontStyle.Italic else null,
    textDecoration = if (props?.underlined == "true") TextDecoration.Underline else null,
    textAlign = when (props?.textAlign) {
        "center" -> TextAlign.Center
        "right", "end" -> TextAlign.End
        "left", "start" -> TextAlign.Start
        else -> null
    }
)

/** A colour as "#RRGGBB" or "#AARRGGBB". */
private fun parseColor(color: String) = Color(android.graphics.Color.parseColor(color))
