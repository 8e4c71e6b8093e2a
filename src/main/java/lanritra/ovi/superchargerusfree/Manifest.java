/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package lanritra.ovi.superchargerusfree;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="lanritra.ovi.superchargerusfree.permission.C2D_MESSAGE";
    }
}
