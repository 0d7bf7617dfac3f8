/*
 * Carries a show flag, a store string, a title, a message and an array of button labels, all
 * stored without checks or defaults.
 */
package net.wellavik.launcher.models;

public class Layer {

    /**
     * A Boolean wrapper that is null until set, so unboxing getShowLayer before setShowLayer has
     * been called throws NullPointerException.
     */
    private Boolean mShowLayer;
    private String mLayerStore;
    private String mLayerTitle;
    private String mLayerMessage;
    private String[] mLayerButtons;

    public Boolean getShowLayer() {
        return mShowLayer;
    }

    public void setShowLayer(Boolean showLayer) {
        this.mShowLayer = showLayer;
    }

    public String getLayerStore() {
        return mLayerStore;
    }

    public void setLayerStore(String layerStore) {
        this.mLayerStore = layerStore;
    }

    public String getLayerTitle() {
        return mLayerTitle;
    }

    public void setLayerTitle(String layerTitle) {
        this.mLayerTitle = layerTitle;
    }

    public String getLayerMessage() {
        return mLayerMessage;
    }

    public void setLayerMessage(String layerMessage) {
        this.mLayerMessage = layerMessage;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this object.
     */
    public String[] getLayerButtons() {
        return mLayerButtons;
    }

    public void setLayerButtons(String[] layerButtons) {
        this.mLayerButtons = layerButtons;
    }
}
