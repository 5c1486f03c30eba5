/*
 * Builds one page of the first-start tutorial pager, chosen by the page index given to
 * newInstance. onCreate reads the index and image options, onCreateView inflates that page's
 * layout and wires its controls, and onActivityCreated then adds a list header on pages 0 and 1 or
 * restores the saved background on page 2. The pages write the user's choices straight into
 * FirstStart.prefs under layout, themesetup, background, font and storiesbackground. Page 3 shares
 * FirstStart's search field and friend adapter, and any index outside 0 to 3 gets the closing
 * page.
 */
package app.prirorix.com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public final class StartPageFragment extends android.support.v4.app.ListFragment {

    ListView favoritesList;
    /**
     * These image and text fields are pointed at each sample card on page 1 in turn, so afterwards
     * they refer to the third card.
     */
    ImageView pictureView, profileView;
    /**
     * Page 2 fills the five background boxes and page 1 the three layout boxes; on other pages
     * they stay null, so selectBackground needs page 2 and setLayout needs page 1 to have been
     * created.
     */
    CheckBox blackCheck, whiteCheck, fblackCheck, orangeCheck, blueCheck, firstCheck, secondCheck, thirdCheck;
    TextView nameView, titleView, timeView, contentView;
    View firstStuff, secondStuff, thirdStuff;
    String minutesLabel, agoLabel;
    Button whiteButton, orangeButton, blueButton, greyButton, blackButton;
    /**
     * Boxed, so the == comparisons below unbox it; it is null until onCreate sets it.
     */
    Integer pageIndex;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    
    /**
     * The index goes into the fragment's arguments under num, which the system keeps when it
     * recreates the fragment, so onCreate can read it back.
     */
    static StartPageFragment newInstance(int pageIdentifier) {
    	
		StartPageFragment fragment = new StartPageFragment();
   
		
		Bundle args = new Bundle();
		args.putInt("num", pageIdentifier);
		fragment.setArguments(args);

		return fragment;
	}
    
    /**
     * Stores font 0, the value selectBackground saves for every option except 5.
     */
    static void resetFont() {
    	
		setFont(0);
		
	}
    
    final void setLayout(int selectedLayout) {
    	
		// All three boxes are cleared before one is checked; setChecked calls a box's change
		// listener whenever its state flips, so the listeners set in onCreateView see these calls
		// too.
		firstCheck.setChecked(false);
		secondCheck.setChecked(false);
		thirdCheck.setChecked(false);

		// A value outside 0 to 2 leaves every box unchecked but is still saved.
		switch (selectedLayout) {
		case 0:
			firstCheck.setChecked(true);
			break;
		case 1:
			secondCheck.setChecked(true);
			break;
		case 2:
			thirdCheck.setChecked(true);
			break;
		}

		// Each line opens its own editor and commits synchronously; themesetup becomes true on
		// every call.
		FirstStart.prefs.edit().putInt("layout", selectedLayout).commit();
		FirstStart.prefs.edit().putBoolean("themesetup", true).commit();
		
	}
    
    static void setFont(int value) {
    	
		FirstStart.prefs.edit().putInt("font", value).commit();
		
	}
    
    /**
     * Maps a background option code to its checkbox and font: 0, 7, 8 and 9 store font 0, 5 stores
     * font 1, and only 0 and 5 set storiesbackground to false. Codes 7, 8 and 9 leave
     * storiesbackground as it was, and any other code is saved but checks no box and leaves the
     * font alone.
     */
    final void selectBackground(int selectedOption) {
		
		blackCheck.setChecked(false);
		whiteCheck.setChecked(false);
		fblackCheck.setChecked(false);
		orangeCheck.setChecked(false);
		blueCheck.setChecked(false);
		

		// The option is saved before the switch, so even unknown codes are kept.
		FirstStart.prefs.edit().putInt("background", selectedOption).commit();

		switch (selectedOption) {
		case 0: {
			blackCheck.setChecked(true);
			setFont(0);
			FirstStart.prefs.edit().putBoolean("storiesbackground", false).commit();
		}

		break;

		case 5: {
			whiteCheck.setChecked(true);
			setFont(1);
			FirstStart.prefs.edit().putBoolean("storiesbackground", false).commit();
	    }

		break;
		
		case 7: {
			
			fblackCheck.setChecked(true);
			setFont(0);
			
		}

		break;
		case 8: {
			orangeCheck.setChecked(true);
			setFont(0);
		}

		break;

		case 9: {
			blueCheck.setChecked(true);
			setFont(0);
		}

		break;
		}

	}
	
    
    @SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		
		
		
		super.onActivityCreated(savedInstanceState);
		
		// Pages 0 and 1 get an inflated text header on the fragment's list; getListView requires
		// the page layout to contain a ListView with the id android:list.
		if (pageIndex == 0 || pageIndex==1)
		{
		    RelativeLayout headerLayout = (RelativeLayout) ((LayoutInflater) getActivity()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(
					R.layout.tutorial_toplist,
					null, false);
            
            TextView textPresentation=(TextView) headerLayout.findViewById(R.id.textView2);
			setListAdapter(null);
		    textPresentation.setText(getText(R.string.tutorial_contentone) + "\n" + getText(R.string.tutorial_contenttwo));
			
		    getListView().addHeaderView(headerLayout);
		    // Handing the adapter to the ListView again after addHeaderView lets ListView wrap the
		    // header, so it shows even though no data adapter is set.
		    setListAdapter(null);
			return;
		}
		
		
		if (pageIndex == 2)
		{
			// Restores the saved background, 5 when none was saved, before the listeners are
			// attached, so this restore does not trigger them.
			selectBackground(FirstStart.prefs.getInt("background", 5));
			
			blackCheck.setOnCheckedChangeListener(new PageSelect0CheckListener(this));
			whiteCheck.setOnCheckedChangeListener(new PageSelect5CheckListener(this));
			fblackCheck.setOnCheckedChangeListener(new BlackBackgroundCheckListener(this));
			orangeCheck.setOnCheckedChangeListener(new OrangeBackgroundCheckListener(this));
			blueCheck.setOnCheckedChangeListener(new BlueBackgroundCheckListener(this));

			return;
		}
		
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Without arguments the fragment acts as page 0.
		pageIndex = getArguments() != null ? getArguments().getInt("num") : 0;
		
		// Transparent placeholders and a 1000 ms fade-in for the sample images on page 1.
		displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(android.R.color.transparent)
        .showImageForEmptyUri(android.R.color.transparent)
        .showImageOnFail(android.R.color.transparent)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(1000))
        .build();
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView;
		
		if (pageIndex == 0)
		{
			rootView = inflater.inflate(R.layout.firststart_fast, container, false);
		}
		else
		if (pageIndex == 1)
		{
			
			rootView = inflater.inflate(R.layout.firstconfiguration_theme, container, false);
			
			minutesLabel = getString(R.string.minutes);
			agoLabel = getString(R.string.ago);
			
			firstCheck = (CheckBox) rootView.findViewById(R.id.checkBoxfirst);
			secondCheck = (CheckBox) rootView.findViewById(R.id.checkBoxsecond);
			thirdCheck = (CheckBox) rootView.findViewById(R.id.checkBoxthird);
			
// Each of the three sample cards gets the same placeholder name, title, time, text and images.
firstStuff = rootView.findViewById(R.id.firststuff);
			
			pictureView = (ImageView) firstStuff.findViewById(R.id.webView1);

			nameView = (TextView) firstStuff.findViewById(R.id.who);
			titleView = (TextView) firstStuff.findViewById(R.id.title);
			timeView = (TextView) firstStuff.findViewById(R.id.time);
			contentView = (TextView) firstStuff.findViewById(R.id.contenttime);
			
			profileView = (ImageView) firstStuff.findViewById(R.id.profileimg);
			// The time line is the number 19 followed by the localized minute and ago labels,
			// separated by spaces.
			timeView.setText("19" + " "+minutesLabel+" "+agoLabel);
            nameView.setText("Fast for Facebook");
            titleView.setText("Fast for Facebook");
		    contentView.setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
            
            imageLoader.displayImage("https://files.example/u/sample/v3.jpg",pictureView, displayOptions);
            imageLoader.displayImage("http://graph.facebook.com/123456789012345/picture?type=large", profileView, displayOptions);
			
			secondStuff = rootView.findViewById(R.id.secondstuff);
			
			pictureView = (ImageView) secondStuff.findViewById(R.id.webView1);

			nameView = (TextView) secondStuff.findViewById(R.id.who);
			titleView = (TextView) secondStuff.findViewById(R.id.title);
			timeView = (TextView) secondStuff.findViewById(R.id.time);
			contentView = (TextView) secondStuff.findViewById(R.id.contenttime);
			
			profileView = (ImageView) secondStuff.findViewById(R.id.profileimg);
			timeView.setText("19" + " "+minutesLabel+" "+agoLabel);
            nameView.setText("Fast for Facebook");
            titleView.setText("Fast for Facebook");
		    contentView.setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
            
            imageLoader.displayImage("https://files.example/u/sample/v3.jpg",pictureView, displayOptions);
            imageLoader.displayImage("http://graph.facebook.com/123456789012345/picture?type=large", profileView, displayOptions);
			
			thirdStuff = rootView.findViewById(R.id.thirdstuff);
			
			pictureView = (ImageView) thirdStuff.findViewById(R.id.webView1);

			nameView = (TextView) thirdStuff.findViewById(R.id.who);
			titleView = (TextView) thirdStuff.findViewById(R.id.title);
			timeView = (TextView) thirdStuff.findViewById(R.id.time);
			contentView = (TextView) thirdStuff.findViewById(R.id.contenttime);
			
			profileView = (ImageView) thirdStuff.findViewById(R.id.profileimg);
			timeView.setText("19" + " "+minutesLabel+" "+agoLabel);
            nameView.setText("Fast for Facebook");
            titleView.setText("Fast for Facebook");
		    contentView.setText("Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur.");
            
            imageLoader.displayImage("https://files.example/u/sample/v3.jpg",pictureView, displayOptions);
            imageLoader.displayImage("http://graph.facebook.com/123456789012345/picture?type=large", profileView, displayOptions);
			
			
            // Each card and each box gets its own listener, one per layout; no saved layout is
            // restored here, so the boxes start as the layout file sets them.
            firstStuff.setOnClickListener(new BackgroundMode0ClickListener(this));
            secondStuff.setOnClickListener(new BackgroundMode1ClickListener(this));
            thirdStuff.setOnClickListener(new BackgroundMode2ClickListener(this));
            
            firstCheck.setOnCheckedChangeListener(new BackgroundMode0CheckListener(this));
            secondCheck.setOnCheckedChangeListener(new BackgroundMode1CheckListener(this));
            thirdCheck.setOnCheckedChangeListener(new BackgroundMode2CheckListener(this));
			  
		}
		else
			if (pageIndex==2)
			{
				rootView = inflater.inflate(R.layout.firststart_theme, container, false);
				
				blackCheck = (CheckBox) rootView.findViewById(R.id.checkBoxgrey);
				fblackCheck = (CheckBox) rootView.findViewById(R.id.checkBoxfblack);
				orangeCheck = (CheckBox) rootView.findViewById(R.id.checkBoxorange);
				blueCheck = (CheckBox) rootView.findViewById(R.id.checkBoxblue);
				whiteCheck = (CheckBox) rootView.findViewById(R.id.checkBoxwhite);
				
				// The five colour buttons get listeners here, while the checkboxes get theirs only
				// in onActivityCreated, after the saved choice is restored.
				whiteButton=(Button)rootView.findViewById(R.id.bWhite);
				orangeButton=(Button)rootView.findViewById(R.id.bOrange);
				blueButton=(Button)rootView.findViewById(R.id.bBlue);
				greyButton=(Button)rootView.findViewById(R.id.bGrey);
				blackButton=(Button)rootView.findViewById(R.id.bBlack);
			
				whiteButton.setOnClickListener(new PageSelect5ClickListener(this)); 
				orangeButton.setOnClickListener(new PageSelect8ClickListener(this));
				blueButton.setOnClickListener(new PageSelect9ClickListener(this));
				greyButton.setOnClickListener(new PageSelect0ClickListener(this));
				blackButton.setOnClickListener(new PageSelect7ClickListener(this));
				
				return rootView;
			}
			else  
				if (pageIndex==3)
				{
					rootView = inflater.inflate(R.layout.firststart_presentation, container, false);
						
					// The search field goes into FirstStart's static field, replacing any earlier
					// one held there, and the list shows FirstStart's shared adapter with fast
					// scrolling.
					FirstStart.searchText = (EditText) rootView.findViewById(R.id.textSearch);
					favoritesList = (ListView) rootView.findViewById(R.id.favslist);
							
			        FirstStart.searchText.addTextChangedListener(new FirstStartSearchWatcher(this));               
			        favoritesList.setAdapter(FirstStart.adapter);
			        favoritesList.setFastScrollEnabled(true);
			        favoritesList.setOnItemClickListener(new FriendPickItemClickListener(this));  
							
			        return rootView;
			   } 
				else
				{
					rootView = inflater.inflate(R.layout.dialog_ok_layout, container, false);
					
					
					TextView question = (TextView) rootView.findViewById(R.id.textView2);
					question.setText(getActivity().getString(R.string.thatis));
			        Button yesButton = (Button) rootView.findViewById(R.id.yes);
			        CheckBox bar = (CheckBox) rootView.findViewById(R.id.checkBox1);
			        
					 // On API 15 and below the fastbar checkbox and the fastbar view are hidden
					 // and the box gets no listener.
					 if (android.os.Build.VERSION.SDK_INT<=15)      
				        {
				        	bar.setVisibility(View.INVISIBLE);
				        	rootView.findViewById(R.id.fastbar).setVisibility(View.INVISIBLE);
				        }
				      else
				        {
				        	bar.setOnCheckedChangeListener(new FastbarCheckListener(this)); 
				        }
						
				        // The yes button and linea2 are hidden, yet the button still gets its
				        // close listener, so making it visible is enough for it to work.
				        rootView.findViewById(R.id.linea2).setVisibility(View.INVISIBLE); 
						yesButton.setVisibility(View.INVISIBLE);
						     			        
				        yesButton.setOnClickListener(new CloseActivityClickListener(this));
					return rootView;
				}
		
		// Reached by pages 0 and 1; every other branch returns early.
		return rootView;
	}
}
