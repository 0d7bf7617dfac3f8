// Stand-in for the Comscore analytics SDK (no registry serves it): one publisher's configuration.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

/**
 * Persistent labels set here are only stored, never read or sent.
 */
public class PublisherConfiguration {
    private final String publisherId;
    private final Map<String, String> labels = new HashMap<>();

    private PublisherConfiguration(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPersistentLabel(String name, String value) {
        labels.put(name, value);
    }

    public static class Builder {
        private String publisherId;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId);
        }
    }
}
