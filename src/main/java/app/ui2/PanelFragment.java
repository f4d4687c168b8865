package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listeners.EventInfoView;

public final class PanelFragment extends J.f_2 {

    public EventInfoView contentView;

    @Override
    public final void m(Bundle savedInstanceState) {
        R = true;
        D(savedInstanceState);
        androidx.fragment.app.b_2 childManager = E;
        // Move the child manager to the created state if it is not there yet
        if (childManager != null && childManager.C < 1) {
            childManager.I = false;
            childManager.J_3 = false;
            childManager.i0(1);
        }
    }

    @Override
    public final View o(LayoutInflater inflater, ViewGroup container) {
        // No layout is inflated; the view assigned to contentView is returned as is, and it is
        // null if nothing was assigned.
        return contentView;
    }
}
