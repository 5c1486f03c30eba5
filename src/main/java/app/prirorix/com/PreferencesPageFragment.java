/*
 * Builds one page of a tabbed settings screen, chosen by the "num" argument: page 0 holds
 * background and font choices, page 1 the story layout previews, page 2 performance, link and
 * cache options, and page 3 the security options. onCreateView binds only that page's widgets,
 * then onActivityCreated restores saved values into them and attaches the listener classes, so
 * every other widget field stays null for that instance. Each choice is written at once to the
 * shared PreferencesFragment.preferences with commit(). selectBackground, selectFont and
 * selectLayout clear a group of checkboxes and check at most one, and the listener classes call
 * back into them.
 */
package app.prirorix.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;

import app.prirorix.com.controller.RangeInputFilter;
import yuku.ambilwarna.AmbilWarnaDialog;

public final class PreferencesPageFragment extends ListFragment
{
  /**
   * Containers of the three sample stories on page 1; selectLayout swaps their backgrounds to mark
   * the chosen one.
   */
  View firstLayoutPreview;
  View secondLayoutPreview;
  View thirdLayoutPreview;
  CheckBox highResCheckBox;
  CheckBox openLinksInsideCheckBox;
  CheckBox securityCheckBox;
  Button clearCacheButton;
  Button newShortcutButton;
  /**
   * These preview fields are reused for each sample in turn, so after onCreateView they point into
   * the third preview.
   */
  ImageView previewImage;
  TextView previewWho;
  TextView previewTitle;
  TextView previewTime;
  TextView previewContent;
  ImageView previewProfileImage;
  DisplayImageOptions displayOptions;
  /**
   * Localized words read on page 1 before inflation and joined into the sample time text.
   */
  private String minutesText;
  private String agoText;
  /**
   * Page index from the "num" argument; it picks both the layout in onCreateView and the wiring in
   * onActivityCreated.
   */
  int pageNumber;
  /**
   * Assigned by ClearCacheClickListener just before clearCache runs, and dismissed by clearCache
   * unless the activity is finishing.
   */
  ProgressDialog progressDialog;
  /**
   * Except colorLayoutCheckBox, which mirrors "storiesbackground", these are the eight background
   * choice boxes that selectBackground clears and re-checks.
   */
  CheckBox greyCheckBox;
  CheckBox galleryCheckBox;
  CheckBox firstThemeCheckBox;
  CheckBox whiteCheckBox;
  CheckBox colorCheckBox;
  CheckBox colorLayoutCheckBox;
  CheckBox blackCheckBox;
  CheckBox orangeCheckBox;
  CheckBox blueCheckBox;
  /**
   * Labels beside the background boxes; each gets its own click listener in onActivityCreated.
   */
  TextView greyText;
  TextView whiteText;
  TextView colorText;
  TextView galleryText;
  TextView firstThemeText;
  TextView blueText;
  TextView orangeText;
  TextView blackText;
  /**
   * Font boxes: selectFont checks at most one of the first two, while the bigger-font box is an
   * independent toggle.
   */
  CheckBox whiteFontCheckBox;
  CheckBox greyFontCheckBox;
  CheckBox biggerFontCheckBox;
  CheckBox notificationHubCheckBox;
  /**
   * Page 1 layout boxes kept exclusive by selectLayout; notificationHubCheckBox instead reflects
   * the "fastbar" preference.
   */
  CheckBox firstLayoutCheckBox;
  CheckBox secondLayoutCheckBox;
  CheckBox quizQuestionLayoutCheckBox;
  /**
   * Shared loader instance, used on page 1 to fetch the preview images with displayOptions.
   */
  ImageLoader imageLoader = ImageLoader.getInstance();
  
  /**
   * Stores the index as the "num" argument, so it survives when the system recreates the fragment
   * from its arguments.
   */
  static PreferencesPageFragment newInstance(int pageNumber)
  {
    PreferencesPageFragment fragment = new PreferencesPageFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("num", pageNumber);
    fragment.setArguments(arguments);
    return fragment;
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without arguments the page falls back to 0, the background and font page.
    if (getArguments() != null) {
      this.pageNumber = getArguments().getInt("num");
    } else {
      this.pageNumber = 0;
    }
    // Transparent placeholders cover loading, empty URI and failure; images are cached in memory
    // and on disk, and RGB_565 decodes at two bytes per pixel without alpha.
    this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent).showImageForEmptyUri(android.R.color.transparent).showImageOnFail(android.R.color.transparent).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
  }
  
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Saved choices are restored before any listener is attached, because setChecked fires an
    // attached listener when the state changes and the restore would otherwise rerun the
    // listeners' writes.
    if (this.pageNumber == 0)
    {
      // Defaults are background 5 and font 1 when nothing is stored yet.
      selectBackground(PreferencesFragment.preferences.getInt("background", 5));
      selectFont(PreferencesFragment.preferences.getInt("font", 1));
      this.greyCheckBox.setOnCheckedChangeListener(new GreyBackgroundListener(this));
      this.whiteCheckBox.setOnCheckedChangeListener(new WhiteBackgroundListener(this));
      this.colorCheckBox.setOnCheckedChangeListener(new ColorBackgroundListener(this));
      this.blackCheckBox.setOnCheckedChangeListener(new BlackBackgroundListener(this));
      this.orangeCheckBox.setOnCheckedChangeListener(new OrangeBackgroundListener(this));
      this.blueCheckBox.setOnCheckedChangeListener(new BlueBackgroundListener(this));
      // Seeded from its preference before its listener is set, so seeding does not fire it.
      this.colorLayoutCheckBox.setChecked(PreferencesFragment.preferences.getBoolean("storiesbackground", false));
      this.colorLayoutCheckBox.setOnCheckedChangeListener(new StoriesBackgroundToggleListener(this));
      this.galleryCheckBox.setOnCheckedChangeListener(new GalleryPickToggleListener(this));
      this.firstThemeCheckBox.setOnCheckedChangeListener(new BackgroundLoadToggleListener(this));
      this.greyText.setOnClickListener(new CheckboxCClickListener(this));
      this.whiteText.setOnClickListener(new CheckboxFClickListener(this));
      this.colorText.setOnClickListener(new CheckboxGClickListener(this));
      this.galleryText.setOnClickListener(new CheckboxDClickListener(this));
      this.firstThemeText.setOnClickListener(new CheckboxEClickListener(this));
      this.blueText.setOnClickListener(new CheckboxKClickListener(this));
      this.orangeText.setOnClickListener(new CheckboxJClickListener(this));
      this.blackText.setOnClickListener(new CheckboxIClickListener(this));
      this.whiteFontCheckBox.setOnCheckedChangeListener(new WhiteFontListener(this));
      this.greyFontCheckBox.setOnCheckedChangeListener(new GreyFontListener(this));
      // Seeding before BiggerFontListener is attached means reopening the page does not rewrite
      // "fontbigger".
      this.biggerFontCheckBox.setChecked(PreferencesFragment.preferences.getBoolean("fontbigger", false));
      this.biggerFontCheckBox.setOnCheckedChangeListener(new BiggerFontListener(this));
    }
    if (this.pageNumber == 1)
    {
      // Layout defaults to 0, the first preview, when nothing is stored.
      selectLayout(PreferencesFragment.preferences.getInt("layout", 0));
      this.firstLayoutPreview.setOnClickListener(new SelectBackgroundTabZeroClickListener(this));
      this.secondLayoutPreview.setOnClickListener(new SelectBackgroundTabOneClickListener(this));
      this.thirdLayoutPreview.setOnClickListener(new SelectBackgroundTabTwoClickListener(this));
      this.notificationHubCheckBox.setOnCheckedChangeListener(new FastBarToggleListener(this));
      this.firstLayoutCheckBox.setOnCheckedChangeListener(new SelectBackgroundTabZeroToggleListener(this));
      this.secondLayoutCheckBox.setOnCheckedChangeListener(new SelectBackgroundTabOneToggleListener(this));
      this.quizQuestionLayoutCheckBox.setOnCheckedChangeListener(new SelectBackgroundTabTwoToggleListener(this));
    }
    if (this.pageNumber == 2)
    {
      // The high-resolution box reflects "performance" and the link box reflects
      // "openlinkinsideapp", both unchecked by default.
      if (PreferencesFragment.preferences.getBoolean("performance", false)) {
        this.highResCheckBox.setChecked(true);
      } else {
        this.highResCheckBox.setChecked(false);
      }
      if (PreferencesFragment.preferences.getBoolean("openlinkinsideapp", false)) {
        this.openLinksInsideCheckBox.setChecked(true);
      } else {
        this.openLinksInsideCheckBox.setChecked(false);
      }
      // The count defaults to 14 and is shown as decimal text in the edit field bound for page 2
      // in onCreateView.
      if (PreferencesFragment.newsToOpenEditText != null) {
        PreferencesFragment.newsToOpenEditText.setText(Integer.valueOf(PreferencesFragment.preferences.getInt("newstoopen", 14)).toString());
      }
      this.highResCheckBox.setOnCheckedChangeListener(new PerformanceToggleListener(this));
      this.openLinksInsideCheckBox.setOnCheckedChangeListener(new OpenLinksInAppToggleListener(this));
      this.clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
    }
    if (this.pageNumber == 3)
    {
      // The box mirrors "security", off by default, before its toggle listener and the shortcut
      // button listener are attached.
      if (PreferencesFragment.preferences.getBoolean("security", false)) {
        this.securityCheckBox.setChecked(true);
      } else {
        this.securityCheckBox.setChecked(false);
      }
      this.securityCheckBox.setOnCheckedChangeListener(new SecurityToggleListener(this));
      this.newShortcutButton.setOnClickListener(new SecuritySettingsClickListener(this));
    }
  }
  
  /**
   * Stores the background number and shows it: clears all eight background boxes, checks the
   * matching one and, for some choices, picks a font and resets "bkgcolorstories". Numbers with no
   * case, such as 3 or 4, are still stored but leave every box unchecked.
   */
  final void selectBackground(int background)
  {
    // Only choices up to 5 touch the stories flag: if the stored value is above 6, such as 8, the
    // flag is turned off, while a stored 6 leaves it. This read must happen before the new value
    // is written below.
    if (background <= 5)
    {
      if (PreferencesFragment.preferences.getInt("background", 5) > 6) {
        PreferencesFragment.preferences.edit().putBoolean("storiesbackground", false).commit();
      }
      // Keeps the stories box in step with the flag for these choices.
      this.colorLayoutCheckBox.setChecked(PreferencesFragment.preferences.getBoolean("storiesbackground", false));
    }
    // The shown background listeners act only when isChecked is true, so this clearing pass makes
    // no writes through them.
    this.greyCheckBox.setChecked(false);
    this.galleryCheckBox.setChecked(false);
    this.firstThemeCheckBox.setChecked(false);
    this.whiteCheckBox.setChecked(false);
    this.colorCheckBox.setChecked(false);
    this.blackCheckBox.setChecked(false);
    this.orangeCheckBox.setChecked(false);
    this.blueCheckBox.setChecked(false);
    // Written before the switch because selectFont reads "background": with 5, selectFont(1) finds
    // it is not 0 and checks the white font box.
    PreferencesFragment.preferences.edit().putInt("background", background).commit();
    switch (background)
    {
    case 0: 
      this.greyCheckBox.setChecked(true);
      selectFont(0);
      // Choices 0 and 5 reset "bkgcolorstories" to -1, replacing any value a preset left.
      PreferencesFragment.preferences.edit().putInt("bkgcolorstories", -1).commit();
      return;
    case 1: 
      // Choices 1 and 6 leave the font and both color keys as they are.
      this.galleryCheckBox.setChecked(true);
      return;
    case 2: 
      this.firstThemeCheckBox.setChecked(true);
      selectFont(0);
      return;
    case 5: 
      this.whiteCheckBox.setChecked(true);
      selectFont(1);
      PreferencesFragment.preferences.edit().putInt("bkgcolorstories", -1).commit();
      return;
    case 6: 
      this.colorCheckBox.setChecked(true);
      return;
    case 7: 
      this.blackCheckBox.setChecked(true);
      selectFont(0);
      return;
    case 8: 
      this.orangeCheckBox.setChecked(true);
      selectFont(0);
      return;
    case 9: 
      this.blueCheckBox.setChecked(true);
      selectFont(0);
      return;
    default: 
      return;
    }
  }
  
  /**
   * Stores font as given, then checks one font box from the font and the stored background
   * together: font 0 checks grey unless the background is 5, font 1 checks white unless the
   * background is 0, and any other value leaves both boxes clear.
   */
  final void selectFont(int font)
  {
    this.whiteFontCheckBox.setChecked(false);
    this.greyFontCheckBox.setChecked(false);
    PreferencesFragment.preferences.edit().putInt("font", font).commit();
    switch (font)
    {
    case 0: 
      // With background 5, selectFont(0) breaks out to the white-box line below, so "font" holds 0
      // while the white box shows.
      if (PreferencesFragment.preferences.getInt("background", -1) != 5)
      {
        this.greyFontCheckBox.setChecked(true);
        return;
      }
      break;
    case 1: 
      // With background 0, selectFont(1) checks the grey box even though 1 was stored.
      if (PreferencesFragment.preferences.getInt("background", -1) == 0)
      {
        this.greyFontCheckBox.setChecked(true);
        return;
      }
      break;
    default: 
      // Values other than 0 and 1 return here and skip the white box.
      return;
    }
    // Reached only through the two breaks above.
    this.whiteFontCheckBox.setChecked(true);
  }
  
  /**
   * Stores layout, checks the matching layout box and gives that preview the inverted item
   * background while the other two get the normal one; values outside 0 to 2 are stored but leave
   * all three boxes clear and the backgrounds unchanged.
   */
  final void selectLayout(int layout)
  {
    this.firstLayoutCheckBox.setChecked(false);
    this.secondLayoutCheckBox.setChecked(false);
    this.quizQuestionLayoutCheckBox.setChecked(false);
    PreferencesFragment.preferences.edit().putInt("layout", layout).commit();
    switch (layout)
    {
    case 0: 
      this.firstLayoutCheckBox.setChecked(true);
      this.firstLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground_inv);
      this.secondLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground);
      this.thirdLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground);
      return;
    case 1: 
      this.secondLayoutCheckBox.setChecked(true);
      this.firstLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground);
      this.secondLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground_inv);
      this.thirdLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground);
      return;
    case 2: 
      this.quizQuestionLayoutCheckBox.setChecked(true);
      this.firstLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground);
      this.secondLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground);
      this.thirdLayoutPreview.setBackgroundResource(app.fastpro.com.R.drawable.list_jb_itembackground_inv);
      return;
    default: 
      return;
    }
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflates the layout for pageNumber and binds only that page's widgets; onActivityCreated
    // relies on this pairing, since the other pages' fields stay null.
    View view;
    switch (this.pageNumber)
    {
    case 0: 
      view = inflater.inflate(app.fastpro.com.R.layout.preferences_fragment_1, container, false);
      this.greyCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxgrey));
      this.blackCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxfblack));
      this.orangeCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxorange));
      this.blueCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxblue));
      this.galleryCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxgallery));
      this.firstThemeCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxfirsttheme));
      this.whiteCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxwhite));
      this.colorCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxcolor));
      this.colorLayoutCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxcolorlayout));
      this.greyText = ((TextView)view.findViewById(app.fastpro.com.R.id.textViewgrey));
      this.whiteText = ((TextView)view.findViewById(app.fastpro.com.R.id.textViewwhite));
      this.colorText = ((TextView)view.findViewById(app.fastpro.com.R.id.textViewcolor));
      this.galleryText = ((TextView)view.findViewById(app.fastpro.com.R.id.textViewgallery));
      this.firstThemeText = ((TextView)view.findViewById(app.fastpro.com.R.id.textViewfirsttheme));
      this.blueText = ((TextView)view.findViewById(app.fastpro.com.R.id.textViewblue));
      this.orangeText = ((TextView)view.findViewById(app.fastpro.com.R.id.textVieworange));
      this.blackText = ((TextView)view.findViewById(app.fastpro.com.R.id.textViewfblack));
      this.whiteFontCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxwhitef));
      this.greyFontCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxgreyf));
      this.biggerFontCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxbiggerf));
      break;
    case 1: 
      // Read before the previews are filled, since each sample time line is "19 ", the minutes
      // word, a space and the ago word; with the words "minutes" and "ago" it reads "19 minutes
      // ago".
      this.minutesText = getString(app.fastpro.com.R.string.minutes);
      this.agoText = getString(app.fastpro.com.R.string.ago);
      view = inflater.inflate(app.fastpro.com.R.layout.preferences_fragment_design, container, false);
      this.firstLayoutCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxfirst));
      this.secondLayoutCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxsecond));
      this.quizQuestionLayoutCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxthird));
      this.notificationHubCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxnotificationhub));
      // Only ever set to checked here; when "fastbar" is false the box keeps its layout default.
      if (PreferencesFragment.preferences.getBoolean("fastbar", false)) {
        this.notificationHubCheckBox.setChecked(true);
      }
      // Each layout preview is filled with the same sample story
      this.firstLayoutPreview = view.findViewById(app.fastpro.com.R.id.firststuff);
      // Lookups run inside each preview container because all three previews use the same child
      // ids.
      this.previewImage = ((ImageView)this.firstLayoutPreview.findViewById(app.fastpro.com.R.id.webView1));
      this.previewWho = ((TextView)this.firstLayoutPreview.findViewById(app.fastpro.com.R.id.who));
      this.previewTitle = ((TextView)this.firstLayoutPreview.findViewById(app.fastpro.com.R.id.title));
      this.previewTime = ((TextView)this.firstLayoutPreview.findViewById(app.fastpro.com.R.id.time));
      this.previewContent = ((TextView)this.firstLayoutPreview.findViewById(app.fastpro.com.R.id.contenttime));
      this.previewProfileImage = ((ImageView)this.firstLayoutPreview.findViewById(app.fastpro.com.R.id.profileimg));
      this.previewTime.setText("19 " + this.minutesText + " " + this.agoText);
      this.previewWho.setText("Fast for Facebook");
      this.previewTitle.setText("Fast for Facebook");
      this.previewContent.setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
      this.imageLoader.displayImage("https://content.example/samples/v3.jpg", this.previewImage, this.displayOptions);
      this.imageLoader.displayImage("http://graph.facebook.com/PAGE_ID/picture?type=large", this.previewProfileImage, this.displayOptions);
      this.secondLayoutPreview = view.findViewById(app.fastpro.com.R.id.secondstuff);
      this.previewImage = ((ImageView)this.secondLayoutPreview.findViewById(app.fastpro.com.R.id.webView1));
      this.previewWho = ((TextView)this.secondLayoutPreview.findViewById(app.fastpro.com.R.id.who));
      this.previewTitle = ((TextView)this.secondLayoutPreview.findViewById(app.fastpro.com.R.id.title));
      this.previewTime = ((TextView)this.secondLayoutPreview.findViewById(app.fastpro.com.R.id.time));
      this.previewContent = ((TextView)this.secondLayoutPreview.findViewById(app.fastpro.com.R.id.contenttime));
      this.previewProfileImage = ((ImageView)this.secondLayoutPreview.findViewById(app.fastpro.com.R.id.profileimg));
      this.previewTime.setText("19 " + this.minutesText + " " + this.agoText);
      this.previewWho.setText("Fast for Facebook");
      this.previewTitle.setText("Fast for Facebook");
      this.previewContent.setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
      this.imageLoader.displayImage("https://content.example/samples/v3.jpg", this.previewImage, this.displayOptions);
      this.imageLoader.displayImage("http://graph.facebook.com/PAGE_ID/picture?type=large", this.previewProfileImage, this.displayOptions);
      this.thirdLayoutPreview = view.findViewById(app.fastpro.com.R.id.thirdstuff);
      this.previewImage = ((ImageView)this.thirdLayoutPreview.findViewById(app.fastpro.com.R.id.webView1));
      this.previewWho = ((TextView)this.thirdLayoutPreview.findViewById(app.fastpro.com.R.id.who));
      this.previewTitle = ((TextView)this.thirdLayoutPreview.findViewById(app.fastpro.com.R.id.title));
      this.previewTime = ((TextView)this.thirdLayoutPreview.findViewById(app.fastpro.com.R.id.time));
      this.previewContent = ((TextView)this.thirdLayoutPreview.findViewById(app.fastpro.com.R.id.contenttime));
      this.previewProfileImage = ((ImageView)this.thirdLayoutPreview.findViewById(app.fastpro.com.R.id.profileimg));
      this.previewTime.setText("19 " + this.minutesText + " " + this.agoText);
      this.previewWho.setText("Fast for Facebook");
      this.previewTitle.setText("Fast for Facebook");
      this.previewContent.setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
      this.imageLoader.displayImage("https://content.example/samples/v3.jpg", this.previewImage, this.displayOptions);
      this.imageLoader.displayImage("http://graph.facebook.com/PAGE_ID/picture?type=large", this.previewProfileImage, this.displayOptions);
      break;
    case 2: 
      view = inflater.inflate(app.fastpro.com.R.layout.preferences_fragment_2, container, false);
      this.highResCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxhires));
      this.openLinksInsideCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxwebview));
      this.clearCacheButton = ((Button)view.findViewById(app.fastpro.com.R.id.clearcache));
      // The edit field is kept in a static field of PreferencesFragment, so it is shared and holds
      // the widget from the most recently created page 2 view.
      PreferencesFragment.newsToOpenEditText = (EditText)view.findViewById(app.fastpro.com.R.id.editTextnews);
      // RangeInputFilter gets its bounds as the strings "1" and "40"; setFilters replaces any
      // filters set by the layout.
      PreferencesFragment.newsToOpenEditText.setFilters(new InputFilter[] { new RangeInputFilter("1", "40") });
      break;
    case 3: 
      view = inflater.inflate(app.fastpro.com.R.layout.preferences_fragment_3, container, false);
      this.newShortcutButton = ((Button)view.findViewById(app.fastpro.com.R.id.newsc));
      this.securityCheckBox = ((CheckBox)view.findViewById(app.fastpro.com.R.id.checkBoxenablesc));
      break;
    default: 
      // Unknown page numbers reuse the page 0 layout but bind no widgets, and onActivityCreated
      // wires nothing for them.
      view = inflater.inflate(app.fastpro.com.R.layout.preferences_fragment_1, container, false);
      break;
    }
    return view;
  }
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    switch (requestCode)
    {
    // Picked background image
    case 2: 
      // -1 is Activity.RESULT_OK; on success the picked URI is saved as a string under
      // "backgrounduri", while a cancelled pick or missing data leaves the old value.
      if (resultCode == -1)
      {
        Uri data = intent.getData();
        if (data != null) {
          try
          {
            PreferencesFragment.preferences.edit().putString("backgrounduri", data.toString()).commit();
          }
          catch (Exception exception) {}
        }
      }
      break;
    default: 
      break;
    }
  }
  
  /**
   * List item clicks are ignored on every page.
   */
  @Override
  public final void onListItemClick(ListView listView, View view, int position, long id) {}
  
  /**
   * Opens the color dialog seeded with the saved "bkgcolor", passing 0 in place of a stored or
   * default -1; the chosen color is handled by BackgroundColorPickerListener.
   */
  static void showBackgroundColorPicker(PreferencesPageFragment fragment)
  {
    int savedColor = PreferencesFragment.preferences.getInt("bkgcolor", -1);
    int initialColor = savedColor == -1 ? 0 : savedColor;
    new AmbilWarnaDialog(fragment.getActivity(), initialColor, new BackgroundColorPickerListener(fragment)).show();
  }
  
  /**
   * Deletes cache files in the calling thread with an age limit of 0 days, so every file last
   * modified before now qualifies, logs the count, then closes the wait dialog and shows a long
   * toast.
   */
  static void clearCache(PreferencesPageFragment fragment, Context context)
  {
    Log.i("TAG", String.format("Starting cache prune, deleting files older than %d days", Integer.valueOf(0)));
    // The deletion runs inside this log call's argument, so removing the log line would also stop
    // the cleanup.
    Log.i("TAG", String.format("Cache pruning completed, %d files deleted", Integer.valueOf(fragment.deleteOlderFiles(context.getCacheDir(), 0))));
    // The dialog and toast are skipped while the activity is finishing; progressDialog must
    // already be assigned, as ClearCacheClickListener does.
    if (!fragment.getActivity().isFinishing()) {
      try
      {
        fragment.progressDialog.dismiss();
        Toast.makeText(context, context.getString(app.fastpro.com.R.string.cachecleaned), 1).show();
      }
      catch (Exception exception) {}
    }
  }
  
  /**
   * Same as the background picker but seeded from "bkgcolorstories", with the result going to
   * StoriesColorPickerListener.
   */
  static void showStoriesColorPicker(PreferencesPageFragment fragment)
  {
    int savedColor = PreferencesFragment.preferences.getInt("bkgcolorstories", -1);
    int initialColor = savedColor == -1 ? 0 : savedColor;
    new AmbilWarnaDialog(fragment.getActivity(), initialColor, new StoriesColorPickerListener(fragment)).show();
  }
  
  // Recursively deletes files older than the given number of days and returns how many were deleted
  final int deleteOlderFiles(File directory, int days)
  {
    // Counts deletions at every level: each subdirectory's count is added to this one.
    int deletedCount = 0;
    if ((directory != null) && (directory.isDirectory())) {
      try
      {
        // Any exception while listing or deleting ends the loop; the catch logs it and the count
        // gathered so far is returned.
        for (File file : directory.listFiles())
        {
          // A subdirectory is processed first and then tested itself below; File.delete fails on a
          // directory that still has entries, so a directory is counted only once it is empty and
          // old enough.
          if (file.isDirectory()) {
            deletedCount += deleteOlderFiles(file, days);
          }
          // 86400000 ms per day
          if ((file.lastModified() < new Date().getTime() - days * 86400000L) && (file.delete())) {
            // Counted only when delete() succeeds on a file older than the cutoff; the long
            // multiply means 30 days gives 2,592,000,000 ms without int overflow, and days 0 puts
            // the cutoff at the current time.
            deletedCount++;
          }
        }
        return deletedCount;
      }
      catch (Exception exception)
      {
        Log.e("TAG", String.format("Failed to clean the cache, error %s", exception.getMessage()));
      }
    }
    return deletedCount;
  }
}
