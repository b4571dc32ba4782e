package talsanor.android.myDOASOLATFARDHU;

/**
 * Declares no fields or methods, so an instance carries no state.
 */
public class MagazineWebView_WithoutFlipWebView {

}
