package com.facebook.switchuser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.fastpro.com.R;

import com.facebook.SessionLoginBehavior;
import com.facebook.model.GraphUser;

/**
 * The account-slot list of the start screen. The chosen slot is kept in the SharedPreferences
 * "UserManagerSettings" under "CurrentSlot" (-1 for none); choosing a slot, or a slot stored from
 * an earlier run, is reported to the OnSlotChangedListener.
 */
public class SettingsFragment extends ListFragment {
	public static final String TAG = "SettingsFragment";
	private static final String PREFERENCES_NAME = "UserManagerSettings";
	private static final String CURRENT_SLOT_KEY = "CurrentSlot";
	private static final int NO_SLOT = -1;
	private static final int SLOT_COUNT = 4;

	private Slot[] slots;
	private int selectedSlotNumber = NO_SLOT;
	private SharedPreferences settings;
	private OnSlotChangedListener slotChangedListener;
	private boolean hasPendingNotifySlotChanged;

	public interface OnSlotChangedListener {
		void onSlotChanged(Slot slot);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getActivity().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		slots = new Slot[SLOT_COUNT];
		for (int i = 0; i < SLOT_COUNT; i++)
			slots[i] = new Slot(getActivity(), i,
					i == 0 ? SessionLoginBehavior.SSO_WITH_FALLBACK : SessionLoginBehavior.SUPPRESS_SSO);
		selectedSlotNumber = settings.getInt(CURRENT_SLOT_KEY, NO_SLOT);
		// A slot chosen in an earlier run is opened again as soon as the host listens; a recreated
		// host restores its own session instead.
		if (savedInstanceState == null && getSelectedSlot() != null)
			hasPendingNotifySlotChanged = true;
		setAdapter();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (selectedSlotNumber != NO_SLOT)
			getListView().setItemChecked(selectedSlotNumber, true);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Choosing the chosen slot again leaves it, so no account is chosen.
		selectSlot(position == selectedSlotNumber ? NO_SLOT : position);
		l.setItemChecked(position, selectedSlotNumber == position);
		if (slotChangedListener != null)
			slotChangedListener.onSlotChanged(getSelectedSlot());
	}

	public void setSlotChangedListener(OnSlotChangedListener listener) {
		slotChangedListener = listener;
		if (listener != null && hasPendingNotifySlotChanged) {
			hasPendingNotifySlotChanged = false;
			listener.onSlotChanged(getSelectedSlot());
		}
	}

	/**
	 * Stores the signed-in user in the chosen slot and shows it in the list.
	 */
	public void updateViewForUser(GraphUser user) {
		Slot slot = getSelectedSlot();
		if (slot != null && user != null)
			slot.update(user);
		setAdapter();
	}

	/**
	 * (Re)builds the list: each slot shows its user's name, or that it is empty.
	 */
	public void setAdapter() {
		if (slots == null || getActivity() == null)
			return;
		String[] labels = new String[SLOT_COUNT];
		for (int i = 0; i < SLOT_COUNT; i++)
			labels[i] = slots[i].getUserName() != null ? slots[i].getUserName() : getString(R.string.empty_slot);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, labels));
		if (getView() != null && selectedSlotNumber != NO_SLOT)
			getListView().setItemChecked(selectedSlotNumber, true);
	}

	private Slot getSelectedSlot() {
		return selectedSlotNumber == NO_SLOT ? null : slots[selectedSlotNumber];
	}

	private void selectSlot(int slotNumber) {
		selectedSlotNumber = slotNumber;
		settings.edit().putInt(CURRENT_SLOT_KEY, slotNumber).commit();
	}
}
