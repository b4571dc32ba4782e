package talsanor.android.myDOASOLATFARDHU;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
