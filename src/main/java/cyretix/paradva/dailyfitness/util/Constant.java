/*
 * Five parallel arrays indexed by body-part id, so entry i of each array belongs to the same part.
 * A new part needs an entry in every array at one shared index.
 */
package cyretix.paradva.dailyfitness.util;

import cyretix.paradva.dailyfitness.R;

/**
 * Looks of each body part, indexed by its id: 0 arms, 1 chest, 2 abs, 3 legs, 4 back.
 */
public class Constant {

    public static final String[] titlecolor = {"#C62828", "#1565C0", "#2E7D32", "#EF6C00", "#6A1B9A"};

    public static final String[] cardcolor = {"#FFEBEE", "#E3F2FD", "#E8F5E9", "#FFF3E0", "#F3E5F5"};

    /**
     * Drawable resource ids, resolved at build time; index 2 is R.drawable.header_abs.
     */
    public static final int[] intro_image = {R.drawable.header_arms, R.drawable.header_chest,
            R.drawable.header_abs, R.drawable.header_legs, R.drawable.header_back};

    public static final String[] title = {"Arms workout", "Chest workout", "Abs workout",
            "Legs workout", "Back workout"};

    public static final int[] gobg = {R.drawable.go_arms, R.drawable.go_chest, R.drawable.go_abs,
            R.drawable.go_legs, R.drawable.go_back};
}
