/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package my.me.dija.mp4merg.videomerger;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="my.me.dija.mp4merg.videomerger.permission.C2D_MESSAGE";
    }
}
