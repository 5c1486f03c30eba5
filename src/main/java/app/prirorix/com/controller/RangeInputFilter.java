/*
 * Input filter for an integer field that accepts an edit only if the resulting text parses to a
 * number between the two bounds, inclusive, given in either order.
 */
package app.prirorix.com.controller;

import android.text.InputFilter;
import android.text.Spanned;

public final class RangeInputFilter
        implements InputFilter
{
    private int min;
    private int max;

    public RangeInputFilter(String min, String max)
    {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    /**
     * Returns null to accept the edit as typed, or "" to drop it.
     */
    public final CharSequence filter(CharSequence aSource, int aStart, int aEnd, Spanned aDestinationContent, int aDestinationStart, int aDestinationEnd) {
        String mOldVal = "";
        int mNewVal = 0;
        boolean mIsInRange = false;

        try
        {
            // destination text with the replaced range removed
            mOldVal = new StringBuilder(String.valueOf(aDestinationContent.toString()
                    .substring(0, aDestinationStart))).append(aDestinationContent.toString()
                    .substring(aDestinationEnd, aDestinationContent.toString().length()))
                    .toString();

            // The new text is rebuilt by inserting the source where the replaced range began:
            // destination "12", cursor at 2, source "3" gives 123, which is rejected when the
            // range is 1 to 100.
            mNewVal = Integer.parseInt(new StringBuilder(String.valueOf(mOldVal
                    .substring(0, aDestinationStart))).append(aSource.toString())
                    .append(mOldVal.substring(aDestinationStart,
                            mOldVal.length()))
                    .toString());

            // When max is not greater than min the bounds are read reversed, so (100, 1) behaves
            // like (1, 100).
            mIsInRange = (this.max > this.min) ? (mNewVal >= this.min) && (mNewVal <= this.max) : (mNewVal >= this.max) && (mNewVal <= this.min);

            return (mIsInRange) ? null : "";
        }
        catch (NumberFormatException nfe) {}
        // Non-numeric results fail the parse and are rejected; clearing the whole field also ends
        // here, but returning "" still lets the deletion through.
        return "";
    }
}
