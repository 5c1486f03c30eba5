/*
 * Holds integer id arrays, one per named group, as public constants; no code here reads them.
 */
package app.prirorix.res;

public final class AttrIds {
    /**
     * Each array lists its ids in ascending numeric order. Inserting or removing an id shifts the
     * index of every later entry.
     */
    public static final int[] themeAttrs = new int[] {
        2130772062, 2130772063, 2130772064, 2130772065,
    };
    
    public static final int[] dialogAttrs = new int[] {
    	2130772066, 2130772067,
    };
    
    /**
     * final fixes only the array reference; any class can still overwrite elements, and every
     * reader shares the one array.
     */
    public static final int[] buttonAttrs = new int[] {
    	16842948, 16842964, 2130771974, 2130771976, 2130771978, 2130771979, 2130771980,
    	2130771981, 2130771982,
    };
    
    public static final int[] dividerAttrs = new int[] {
        16842828,
    };
    
    /**
     * Ids repeat across groups at different positions: 16842964 sits at index 1 in buttonAttrs, 0
     * here, 2 in textAttrs and 0 in viewAttrs, so an index from one array cannot be reused in
     * another.
     */
    public static final int[] frameAttrs = new int[] {
    	16842964, 2130771974, 2130771975, 2130771976, 2130771977, 2130771983, 2130771984,
    };
    
    /**
     * toolbarAttrs has 11 consecutive ids, 2130772051 through 2130772061.
     */
    public static final int[] toolbarAttrs = new int[] {
    	2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057,
    	2130772058, 2130772059, 2130772060, 2130772061,
    };
    
    public static final int[] spinnerAttrs = new int[] {
    	2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020,
    	2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027,
    };
    
    /**
     * switchAttrs holds 15 consecutive ids, 2130771999 through 2130772013.
     */
    public static final int[] switchAttrs = new int[] {
    	2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
    	2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013,
    };

    public static final int[] textAttrs = new int[] {
    	16842901, 16842904, 16842964, 2130771975, 2130771985, 2130771986, 2130771987,
    	2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
    };
    
    public static final int[] viewAttrs = new int[] {
    	16842964, 2130771975, 2130771996, 2130771997, 2130771998,
    };
    
    
    public static final int[] progressAttrs = new int[] {
    	2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
    };
    
    public static final int[] imageAttrs = new int[] {
        2130772035,
    };
    
    public static final int[] listAttrs = new int[] {
        2130772046, 2130772047, 2130772048, 2130772049, 2130772050,
    };
    
    public static final int[] tabAttrs = new int[] {
    	2130772040, 2130772041, 2130772042, 2130772043,
    };
    
    public static final int[] menuAttrs = new int[] {
    	2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
    };
    
    public static final int[] cardAttrs = new int[] {
    	2130772036, 2130772037, 2130772038, 2130772039,
    };
    
    public static final int[] sliderAttrs = new int[] {
    	2130772044, 2130772045,
    };
}
