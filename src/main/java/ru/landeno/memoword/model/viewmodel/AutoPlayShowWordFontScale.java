/*
 * Three font-scale constants; each overrides getScale with a fixed integer, so X_1 returns 1, X_2
 * returns 2 and X_3 returns 3.
 */
package ru.landeno.memoword.model.viewmodel;

public enum AutoPlayShowWordFontScale {
    X_1 {
        @Override
        public int getScale() {
            return 1;
        }
    },
    X_2 {
        @Override
        public int getScale() {
            return 2;
        }
    },
    X_3 {
        @Override
        public int getScale() {
            return 3;
        }
    }
    ;

    public abstract int getScale();
}
