// Stand-in for DecoView (not served by any registry): only what the app calls.
package com.hookedonplay.decoviewlib.events;

/** Moves the series at an index to a value. Shown at once: no delay, rotation or text effect. */
public class DecoEvent {

    private final float endPosition;
    private final int index;

    private DecoEvent(Builder builder) {
        endPosition = builder.endPosition;
        index = builder.index;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndex() {
        return index;
    }

    public static class Builder {
        private final float endPosition;
        private int index;

        public Builder(float endPosition) {
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDisplayText(String text) {
            return this;
        }

        public Builder setEffectRotations(int rotations) {
            return this;
        }

        public Builder setDelay(long delay) {
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
