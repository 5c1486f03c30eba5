/*
 * Full-screen tutorial that pages through the R.array.tutorial texts in a ViewPager under a styled
 * TitlePageIndicator. onCreate fills the static texts, base picture URL and pager, wires the skip
 * and back buttons, starts FriendsSyncTask, and builds fade-in image options. The static fields
 * are reassigned on every onCreate, so they follow the latest instance.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import app.prirorix.com.feed.FriendsSyncTask;
import app.fastpro.com.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.TitlePageIndicator;
import com.viewpagerindicator.TitlePageIndicator.IndicatorStyle;

public class Tutorial extends FragmentActivity {
	  
		static  String pictureBaseUrl;
		
	    static String[] tutorialTexts;
	    SharedPreferences prefs;
	     
	    Dialog loadingDialog;
	    TutorialPagerAdapter pagerAdapter;
	    static ViewPager pager;
	    
	    TitlePageIndicator indicator;
		
	    DisplayImageOptions displayOptions;
		ImageButton backButton;
		
		ImageLoader imageLoader = ImageLoader.getInstance();


	    @Override
	    protected void onCreate(Bundle savedInstanceState) {   	
	        super.onCreate(savedInstanceState);

	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
	        setContentView(R.layout.tutorial);
	        
	        // The pages and their titles are the texts, so they are read before the pager is set.
	    	tutorialTexts=getResources().getStringArray(R.array.tutorial);
	        pagerAdapter=new TutorialPagerAdapter(getSupportFragmentManager());
	        
			getApplication();
			// The URL uses the screen width as its first path segment, followed by 2048; a width
			// of 720 gives ".../720/2048/".
			pictureBaseUrl="http://ir0.mobify.com/"+ UILApplication.screenWidth.toString()+"/2048/";
			
			pager = (ViewPager)findViewById(R.id.pager);
	    	pager.setAdapter(pagerAdapter);
	    	
	    	indicator = (TitlePageIndicator)findViewById(R.id.indicator);
	    	indicator.setViewPager(pager);
	    	
			// Density converts the 3 dp underline to pixels; at density 2.0 it is 6 px.
			final float density = getResources().getDisplayMetrics().density;
			final int bgColor = 0x88ffffff;
			final int selectedColor = 0xff33b5e5;

			indicator.setBackgroundColor(bgColor);
			indicator.setFooterColor(selectedColor);
			// A zero-height footer line leaves only the underline under the selected title.
			indicator.setFooterLineHeight(0.0f);
			indicator.setFooterIndicatorHeight(3 * density);
			indicator.setFooterIndicatorStyle(IndicatorStyle.Underline);
			final int footerLineColor = 0xaa000000;
			// Despite its name, this color is used for the text of unselected titles; the selected
			// title is black and bold.
			indicator.setTextColor(footerLineColor);
			indicator.setSelectedColor(Color.BLACK);
			indicator.setSelectedBold(true);
			
	    	
	    	Button skip=(Button)findViewById(R.id.skip);
	    	
	    	backButton=(ImageButton)findViewById(R.id.back);
	    
	    	skip.setOnClickListener(new SkipClickListener(this));
	    	
	    	backButton.setOnClickListener(new BackClickListener(this));
	    	
	        prefs = new StringPreferences(this,getSharedPreferences("ff", 0));
	        
	    	loadingDialog=new Dialog(this,R.style.Performance);
	    	
	    	FriendsSyncTask tutorialTask=new FriendsSyncTask();
	    	
	    	// Runs FriendsSyncTask with this activity, false and null as its three parameters.
	    	tutorialTask.execute(this, false, null);
	    	
			// Transparent placeholders in every state with a slow 2000 ms fade-in, using RGB_565
			// to save memory.
			displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent) // resource or drawable
			.showImageForEmptyUri(android.R.color.transparent) // resource or drawable
			.showImageOnFail(android.R.color.transparent) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(2000))
			.build();
	    
	    }
	    
	    
	
}
