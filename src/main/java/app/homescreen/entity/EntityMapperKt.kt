/*
 * Converts network homescreen community models into the entities in this package, with one
 * toEntity overload per source type. CommunityData.toEntity is the entry point and calls the
 * others, which in turn map nested avatars and owners, so the whole tree is translated in one
 * pass. Every field is copied as-is, and each nested object or list is mapped through ?., so a
 * missing source value gives null rather than throwing.
 */
package app.homescreen.entity

import tracking.toTrackingParams
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

import com.bravatec.android.lib.base.extensions.convert

import net.wellavik.data.network.models.homescreen.ActionsData
import net.wellavik.data.network.models.homescreen.AvatarData
import net.wellavik.data.network.models.homescreen.CommunityData
import net.wellavik.data.network.models.homescreen.LinkData
import net.wellavik.data.network.models.homescreen.OwnerItem
import net.wellavik.data.network.models.homescreen.PostActionData
import net.wellavik.data.network.models.homescreen.PostsDataItem
import net.wellavik.data.network.models.homescreen.UserCommunityData
import net.wellavik.domain.homescreen.avatar.model.AvatarEntity

/**
 * Every field is read through response, so a null response gives a CommunityEntity whose fields
 * are all null; an empty posts list maps to an empty list.
 */
fun CommunityData.toEntity() =
    CommunityEntity(
        title = response?.title,
        subtitle = response?.subtitle,
        newPostTitle = response?.newPostTitle,
        lastPostsTitle = response?.lastPostsTitle,
        postActions = response?.postActions?.toEntity(),
        user = response?.user?.toEntity(),
        posts = response?.posts?.map { it.toEntity() },
        communityButton = response?.communityButton?.toEntity(),
        cardShowTracking = response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )

fun PostActionData.toEntity() =
    PostActionEntity(
        title = title,
        items = items?.map { it.toEntity() }
    )

fun ActionsData.toEntity() =
    ActionsEntity(
        text = text,
        url = url,
        color = color
    )

/**
 * A missing type is passed to PostType.fromValue as 0.
 */
fun PostsDataItem.toEntity() = PostsEntity(
    title = title,
    type = PostType.fromValue(type ?: 0),
    label = label,
    description = description,
    url = url,
    owner = owner?.toEntity()
)

fun UserCommunityData.toEntity() = UserEntity(
    name = name,
    avatar = avatar?.toEntity()
)

fun AvatarData.toEntity() = AvatarEntity(
    name = name,
    initial = initial,
    userId = userId,
    colorHex = colorHex,
    urlPhoto = urlPhoto
)

fun OwnerItem.toEntity() = OwnerEntity(
    name = name,
    avatar = avatar?.toEntity(),
    lastActivity = lastActivity
)

/**
 * Tracking params pass through toTrackingParams() only when present; a null stays null.
 */
fun LinkData.toEntity() = CommunityButtonEntity(
    title = title,
    url = url,
    trackingParams = trackingParams?.toTrackingParams()
)
