/*
 * Models a user's notification preferences as a nested tree. Email preferences split into updates,
 * newsletters and community branches, while push preferences hold only a community branch. Every
 * property is nullable and defaults to null, so a partial tree can be built with branches left
 * unset.
 */
package net.wellavik.planner.feature.user_settings.presentation.dialogs.viewmodel.notifications.model

import androidx.annotation.Keep

@Keep
class NotificationsSettings(
    val email: String? = null,
    val notifications: Notifications? = null,

    ) {

    @Keep
    class Notifications(
        val email: Email? = null,
        val push: Push? = null
    ) {

        @Keep
        class Email(
            val updates: UpdateNotifications? = null,
            val newsletters: Newsletters? = null,
            val community: Community? = null
        ) {

            @Keep
            class Newsletters(
                val newsletterSubscriptionCode: Boolean? = null,
                val canReceiveOffersEmail: Boolean? = null,
                val top5Discussions: Boolean? = null
            )

            @Keep
            class UpdateNotifications(
                val canReceiveOnboardingEmail: Boolean? = null
            )
        }

        @Keep
        class Push(
            val community: Community? = null
        )

        /**
         * Declared directly in Notifications rather than inside Email, so Email.community and
         * Push.community both use this one type with the same flags.
         */
        @Keep
        class Community(
            val canReceiveMessagesEmail: Boolean? = null,
            val canReceiveDiscussionRepliesEmail: Boolean? = null,
            val canReceiveAddedAsFriendEmail: Boolean? = null,
            val canReceiveFriendAcceptedEmail: Boolean? = null,
            val canReceiveDiscussionQuotedEmail: Boolean? = null
        )
    }
}
