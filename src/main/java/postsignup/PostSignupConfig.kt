/*
 * Holds the text for a post-signup layer and its vendors, website, planning and invitations items;
 * it is Serializable so it can travel as an Intent extra.
 */
package postsignup

import java.io.Serializable

/**
 * Only the three planning fields may be left out, defaulting to null.
 */
data class PostSignupConfig(
    val layerTitle: String,
    val layerSubtitle: String,
    val layerAction: String,
    val itemVendorsTitle: String,
    val itemVendorsSubtitle: String,
    val itemVendorsAction: String,
    val itemWebsiteTitle: String,
    val itemWebsiteSubtitle: String,
    val itemWebsiteAction: String,
    val itemPlanningTitle: String? = null,
    val itemPlanningSubtitle: String? = null,
    val itemPlanningAction: String? = null,
    val itemInvitationsTitle: String,
    val itemInvitationsSubtitle: String,
    val itemInvitationsAction: String
) : Serializable
