// Stand-in for the data binding component a real build generates; the bindings here use no
// instance adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
