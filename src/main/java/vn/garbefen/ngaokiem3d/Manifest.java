/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package vn.garbefen.ngaokiem3d;

public final class Manifest {
  public static final class permission {
    /**
     * The permission name is this package name plus ".permission.C2D_MESSAGE".
     */
    public static final String C2D_MESSAGE=
        "vn.garbefen.ngaokiem3d.permission.C2D_MESSAGE";
  }
}
