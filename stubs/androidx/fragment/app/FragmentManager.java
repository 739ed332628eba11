// Stand-in for AndroidX FragmentManager (not served here); see Fragment.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    /** Attaches and creates the fragment, and gives its view, which is not yet in a parent. */
    View attach(Fragment fragment, ViewGroup container) {
        fragment.host = host;
        added.add(fragment);
        fragment.onAttach(host);
        fragment.onCreate(null);
        // Saved state is always null and onSaveInstanceState is never called, so fragments get
        // nothing back as they would from the library.
        fragment.view = fragment.onCreateView(LayoutInflater.from(host), container, null);
        if (fragment.view != null) {
            fragment.onViewCreated(fragment.view, null);
        }
        return fragment.view;
    }

    void detach(Fragment fragment) {
        if (!added.remove(fragment)) return;
        fragment.onDestroyView();
        fragment.view = null;
        fragment.onDestroy();
        fragment.onDetach();
        fragment.host = null;
    }

    void dispatchPause() {
        for (Fragment fragment : new ArrayList<>(added)) fragment.onPause();
    }

    void dispatchStop() {
        for (Fragment fragment : new ArrayList<>(added)) fragment.onStop();
    }

    void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(added)) detach(fragment);
    }
}
