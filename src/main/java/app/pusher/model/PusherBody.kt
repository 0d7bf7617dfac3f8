/*
 * Holds the fields of a Pusher event body, each mapped by @JsonField to the JSON key of the same
 * name. Every field has a default, so a missing key leaves the strings null and counter zero.
 */
package app.pusher.model

import json.JsonField

class PusherBody(
        @JsonField("eventType") val eventType: String? = null,
        @JsonField("counter") val counter: Int = 0,
        @JsonField("callback") val callback: String? = null,
        @JsonField("body") val body: String? = null,
        @JsonField("text") val text: String? = null,
        @JsonField("url") val url: String? = null,
        @JsonField("published") val published: String? = null,
        @JsonField("idLead") val idLead: String? = null

) {
    /**
     * Wraps each value in single quotes, so a missing field prints as 'null' and a default counter
     * as '0'.
     */
    override fun toString(): String = "PusherBody{" +
            "eventType='" + eventType + '\''.toString() +
            ", counter='" + counter + '\''.toString() +
            ", callback='" + callback + '\''.toString() +
            ", body='" + body + '\''.toString() +
            ", text='" + text + '\''.toString() +
            ", url='" + url + '\''.toString() +
            ", published='" + published + '\''.toString() +
            ", idLead='$idLead'" +
            '}'.toString()}
