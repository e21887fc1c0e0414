/*
 * Two button states, each mapping through getRotation to a float constant held in the enum: COPY
 * to COPY_ROTATION and PASTE to PASTE_ROTATION.
 */
package ru.landeno.memoword.model.viewmodel;

public enum CopyPasteButtonState {
    COPY {
        @Override
        public float getRotation() {
            return COPY_ROTATION;
        }
    },
    PASTE {
        @Override
        public float getRotation() {
            return PASTE_ROTATION;
        }
    }
    ;

    /**
     * These are compile-time constants, so the constant bodies can read them even though they are
     * declared after the enum values.
     */
    private static final float COPY_ROTATION = -90;
    private static final float PASTE_ROTATION = 0;

    public abstract float getRotation();
}
