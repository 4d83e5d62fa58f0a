/*
 * Request body for the relink check call; Gson writes the field as "Type" and leaves it out when
 * null.
 */
package com.sollatro.core.beans.request

data class RelinkCheckReq(
    val Type: String?
)
