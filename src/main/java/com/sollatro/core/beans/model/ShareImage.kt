/*
 * Share content that carries only an image path, which may be null.
 */
package com.sollatro.core.beans.model

data class ShareImage(
    val imagePath: String?
): ShareContent
