// Stand-in for the minified support-library activity ("android.support.v4.b.n") that
// FbShareActivity extends: the androidx FragmentActivity that took its place.
package android.support.v4.b;

public class n extends androidx.fragment.app.FragmentActivity {
}
