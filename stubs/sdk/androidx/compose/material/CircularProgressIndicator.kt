// Stand-in for androidx.compose.material:material's CircularProgressIndicator (Jetpack Compose Material),
// which no registry here serves (see MaterialTheme.kt). Written in Kotlin because a composable needs the
// Compose compiler. It draws a still three-quarter ring in the given colour and stroke width.
package androidx.compose.material

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    strokeWidth: Dp = 4.dp
) {
    Canvas(modifier = modifier) {
        drawArc(color = color, startAngle = -90f, sweepAngle = 270f, useCenter = false, style = Stroke(width = strokeWidth.toPx()))
    }
}
