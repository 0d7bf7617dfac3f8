// Stand-in for the Comscore analytics SDK (no registry serves it): the global configuration.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

/**
 * Clients and labels are only kept in memory here, and validation mode does nothing.
 */
public class Configuration {
    private final Map<String, PublisherConfiguration> publishers = new HashMap<>();
    private final Map<String, String> labels = new HashMap<>();

    public void addClient(PublisherConfiguration client) {
        publishers.put(client.getPublisherId(), client);
    }

    public void enableImplementationValidationMode() {
    }

    public void setPersistentLabel(String name, String value) {
        labels.put(name, value);
    }

    public PublisherConfiguration getPublisherConfiguration(String publisherId) {
        return publishers.get(publisherId);
    }
}
