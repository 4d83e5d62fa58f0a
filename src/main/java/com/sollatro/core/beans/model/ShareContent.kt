package com.sollatro.core.beans.model

/**
 * Marker interface that ShareImage, ShareImageInfo and ShareUrl implement as share content.
 */
interface ShareContent
