/*
 * Declares what a website screen exposes: setters for an optional id, slug, title and language, a
 * create action, and observable view state.
 */
package app.website.presentation

import androidx.lifecycle.LiveData

import app.callbacks2.BaseView

import net.wellavik.libraries.base.classes.ViewState

interface WebsiteView : BaseView {
    fun createWebsite()
    fun getViewState(): LiveData<ViewState>
    fun getSlug(): String
    fun getTitle(): String
    fun setWebsiteId(websiteId: Long?)
    fun setSlug(slug: String)
    fun setTitle(title: String)
    fun setLanguage(language: String)
}
