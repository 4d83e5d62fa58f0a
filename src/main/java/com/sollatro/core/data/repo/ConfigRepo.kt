/*
 * Declares a mutable holder for the game URL and the pid setting.
 */
package com.sollatro.core.data.repo

interface ConfigRepo {

    var gameUrl:String
    var pid:String

}
