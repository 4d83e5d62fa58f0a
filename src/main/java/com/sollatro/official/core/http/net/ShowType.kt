/*
 * Declares ShowType, an annotation kept only in source and not compiled.
 */
package com.sollatro.official.core.http.net

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class ShowType
