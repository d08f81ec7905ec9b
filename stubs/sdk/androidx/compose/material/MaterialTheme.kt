// Stand-in for androidx.compose.material:material's MaterialTheme (Jetpack Compose Material), which no
// registry here serves at any version tried (1.0.5, 1.1.1, 1.2.1, 1.3.1, 1.4.0-1.4.3, 1.5.0, 1.5.4, 1.6.8,
// 1.7.5). Written in Kotlin because a composable needs the Compose compiler. It applies no theme: the
// content is shown as it is.
package androidx.compose.material

import androidx.compose.runtime.Composable

@Composable
fun MaterialTheme(content: @Composable () -> Unit) {
    content()
}
