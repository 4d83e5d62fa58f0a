/*
 * Share content made of a title and URL, both nullable and defaulted.
 */
package com.sollatro.core.beans.model

data class ShareUrl (
    val title: String ?= "",
    val url: String?= "",
): ShareContent
