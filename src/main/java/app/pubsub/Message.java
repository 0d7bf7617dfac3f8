/*
 * Wraps a Gson JsonObject as a pub/sub message with event, channel, user id and data fields. It is
 * built either from separate fields or from an object, and parse turns a JSON string into one.
 * toJsonString and toString serialise it back with HTML escaping off.
 */
package app.pubsub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Message {

    public JsonObject json = new JsonObject();

    public Message(JsonObject json) {
        this.json = json;
    }

    public Message(String event, String channel, String userId, String data) {
        this.json.addProperty("event", event);
        this.json.addProperty("channel", channel);
        this.json.addProperty("userId", userId);
        this.json.addProperty("data", data);
    }

    public String getChannel() {
        return json.has("channel") ? json.get("channel").getAsString() : null;
    }

    public String getData() {
        JsonElement d = json.get("data");
        // Primitive data comes back as its plain string, while an object or array is reserialised
        // to JSON with nulls kept.
        return d.isJsonPrimitive() ? d.getAsString() : new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(d);
    }

    public String getEvent() {
        return json.has("event") ? json.get("event").getAsString() : null;
    }

    public String getUserId() {
        // A "user_id" key wins over the "userId" key that the field constructor writes, and a JSON
        // null userId yields null.
        return json.has("user_id") ? json.get("user_id").getAsString() : json.has("userId") && !json.get("userId").isJsonNull() ? json.get("userId").getAsString() : null;
    }

    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(json);
    }

    public static Message parse(String json) {
        Gson ge = new GsonBuilder().disableHtmlEscaping().create();
        JsonObject o = ge.fromJson(json, JsonObject.class);
        return new Message(o);
    }

    @Override
    public String toString() {
        return toJsonString();
    }


}
