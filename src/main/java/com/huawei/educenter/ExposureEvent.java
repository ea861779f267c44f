/*
 * Holds an unchanging record of one exposure change: the card data, an id, whether the card is
 * visible and the percent shown, all as given by the caller.
 */
package com.huawei.educenter;

/** A card of a layout coming into view or leaving it, with how much of it shows (percent). */
public class ExposureEvent {
    private final com.huawei.flexiblelayout.data.FLCardData cardData;
    private final int id;
    private final boolean visible;
    private final long timestamp;
    private final int exposePercent;

    public ExposureEvent(com.huawei.flexiblelayout.data.FLCardData cardData, int id, boolean visible, int exposePercent) {
        this.cardData = cardData;
        this.id = id;
        this.visible = visible;
        this.exposePercent = exposePercent;
        // The time is taken here, in wall-clock milliseconds, so it marks when the event was built
        // rather than when it is uploaded.
        this.timestamp = System.currentTimeMillis();
    }

    public com.huawei.flexiblelayout.data.FLCardData getCardData() {
        return cardData;
    }

    public int getId() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getExposePercent() {
        return exposePercent;
    }
}
