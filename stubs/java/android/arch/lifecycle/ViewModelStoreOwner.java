package android.arch.lifecycle;

/**
 * Stand-in for the old support library's view-model interface (android.arch.lifecycle, not
 * served): only a supertype of support-library classes that Glide 3 names (FragmentActivity,
 * Fragment), so those classes load when Glide checks an activity's type. Nothing calls it.
 */
public interface ViewModelStoreOwner {
}
