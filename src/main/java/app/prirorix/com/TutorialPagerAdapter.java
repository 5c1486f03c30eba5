/*
 * Feeds the tutorial pager one fragment per text. Each fragment carries only its page index in its
 * arguments and looks its text up again from the shared static array when its view is built.
 */
package app.prirorix.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pages of the Tutorial: one per text of Tutorial.tutorialTexts, which also titles the page for
 * the indicator.
 */
public final class TutorialPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int i) {
        TutorialPage page = new TutorialPage();
        Bundle args = new Bundle();
        // The bundle holds the index, not the text, so a page the fragment manager recreates still
        // finds its text in the array.
        args.putInt("num", i);
        page.setArguments(args);
        return page;
    }

    @Override
    public final int getCount() {
        // The page count follows the array length, so adding a text adds a page.
        return Tutorial.tutorialTexts.length;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return Tutorial.tutorialTexts[i];
    }

    /**
     * One tutorial page: its text.
     */
    public static final class TutorialPage extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            // A page's index must stay within tutorialTexts, or this lookup throws.
            text.setText(Tutorial.tutorialTexts[getArguments().getInt("num")]);
            return text;
        }
    }
}
