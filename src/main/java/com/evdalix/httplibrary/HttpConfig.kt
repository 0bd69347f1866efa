/*
 * An empty singleton object with no members or state.
 */
package com.evdalix.httplibrary

object HttpConfig
