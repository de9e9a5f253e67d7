// Stand-in for the data-binding runtime's DataBindingComponent (android.databinding, not served here).
package android.databinding;

public interface DataBindingComponent {
}
