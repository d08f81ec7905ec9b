/*
 * Lists the four kinds of view: container, text, ad and image.
 */
package com.syverex.SmoreApp.data.model

enum class ROViewType {
    Container,
    Text,
    Ad,
    Image
}
