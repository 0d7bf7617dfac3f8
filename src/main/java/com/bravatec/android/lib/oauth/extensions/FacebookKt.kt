package com.bravatec.android.lib.oauth.extensions

/**
 * The public profile picture of the Facebook user with this id.
 */
fun String.getFacebookAvatarUrl(): String = "https://graph.facebook.com/$this/picture?type=large"
