/*
 * Contract for items that respond to a search query, which may be null.
 */
package com.syverex.SmoreApp.adapters

interface ISearchItem {
    fun search(query: String?)
}
