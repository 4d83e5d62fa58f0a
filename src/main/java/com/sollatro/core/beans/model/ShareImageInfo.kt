/*
 * Share content combining image path, title, description and URL, all nullable and defaulted.
 */
package com.sollatro.core.beans.model

data class ShareImageInfo (
    val imagePath: String ?= "",
    val title: String ?= "",
    val description: String?= "",
    val url: String?= "",
): ShareContent
