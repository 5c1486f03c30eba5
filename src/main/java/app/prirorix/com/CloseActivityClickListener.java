package app.prirorix.com;

import android.view.View;

import app.fastpro.com.R;

/**
 * Finishes the host activity on click, then overrides its transition; overridePendingTransition
 * comes right after finish so the custom animations replace the default closing one.
 */
final class CloseActivityClickListener implements
        android.view.View.OnClickListener {
    final StartPageFragment fragment;

    CloseActivityClickListener(StartPageFragment owner) {
        fragment = owner;
    }
    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition (R.anim.indialogz, R.anim.outdialogz);
    }

}
