package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.listeners.EventInfoView;

public final class PanelFragment extends Fragment {

    public EventInfoView contentView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Restores the child fragments and moves the child manager to the created state.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; the view assigned to contentView is returned as is, and it is
        // null if nothing was assigned.
        return contentView;
    }
}
