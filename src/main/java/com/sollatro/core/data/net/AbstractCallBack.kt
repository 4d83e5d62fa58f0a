/*
 * Empty abstract base over Retrofit's Callback, so subclasses must still implement onResponse and
 * onFailure.
 */
package com.sollatro.core.data.net

import retrofit2.Callback

abstract class AbstractCallBack<T> : Callback<T> {

}
