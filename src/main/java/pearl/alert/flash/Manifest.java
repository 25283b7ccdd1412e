/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package pearl.alert.flash;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="pearl.alert.flash.permission.C2D_MESSAGE";
    }
}
