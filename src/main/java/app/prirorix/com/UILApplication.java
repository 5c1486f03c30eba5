/*
 * Holds process-wide setup and shared state. On start it records itself as the instance, applies
 * the saved language, measures the screen and configures the universal image loader. It also keeps
 * a copied list of posts and a lazily created set of excluded keys that callers check with
 * containsAllKeys.
 */
package app.prirorix.com;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.prirorix.com.model.Post;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import im.delight.android.languages.CustomLanguage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UILApplication extends Application {

    public static boolean ready;
    private boolean disabled;
    public static Integer maxScreenSize;
    private List<Post> items;
    
    public List<Post> getItems() {
        return this.items;
    }
     

    private static UILApplication instance;

    public static UILApplication getInstance() {
        return instance;
    }
    
    public static Integer screenWidth;
    private static int screenHeight;
    /**
     * Copies the input, so later changes to the caller's list do not reach it. The previous list
     * is cleared first, which also empties it for anyone still holding it from getItems.
     */
    public final void setItems(List<Post> items) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items = new ArrayList<Post>(items);
    }
    
/**
 * Returns true when no set exists yet or every key is in it. With the set {a,b} and keys [a,c], it
 * returns false at c. An empty keys collection gives true, and any exception, such as from null
 * keys, gives false.
 */
public final boolean containsAllKeys(Collection<String> keys) {
    	
    	try{
    		if(excludedKeys!=null) for(String s:keys) if(!excludedKeys.contains(s)) return false;
    	}catch(Exception e){return false;}
    	return true;
    }
    
    Set<String> excludedKeys;
    /**
     * Empties the set but keeps it, so containsAllKeys then returns false for any non-empty keys
     * instead of true.
     */
    public final void clearKeys() {
        if (excludedKeys != null) {
        	excludedKeys.clear();
        }
    }
    /**
     * The set is created on first use, and duplicate keys collapse into one entry.
     */
    public final void addKeys(Collection<String> keys) {
    	if(excludedKeys==null) excludedKeys = new HashSet<String>();
    	 
    	excludedKeys.addAll(keys);
    }
    
    
    public final void disable() {
        this.disabled = true;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for anything that runs later in startup.
        instance = this;
       
      
        CustomLanguage.setFromPreference(this, "language");
      
       DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The larger side of the screen, e.g. a 720x1280 display gives 1280.
		maxScreenSize = Math.max(dm.widthPixels, dm.heightPixels);
        
		// Before ICE_CREAM_SANDWICH the loader uses three threads, a weak-reference memory cache
		// and a 25 MB disk cache; otherwise it keeps the library defaults for those and uses 30 MB
		// of disk. Both configurations use a 2 MB memory cache, one size per image, MD5 file names
		// and LIFO order, so the newest requests load first.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
        
        @SuppressWarnings("deprecation")
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        
        .memoryCacheExtraOptions(screenWidth, screenHeight)
        .threadPriority(Thread.NORM_PRIORITY)
        .threadPoolSize(3)
        .memoryCacheSize(2 * 1024 * 1024)
        .memoryCache(new WeakMemoryCache())
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheSize(25 * 1024 * 1024)
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())

        .tasksProcessingOrder(QueueProcessingType.LIFO)
       
        .build();
        
        
        ImageLoader.getInstance().init(config);
		}else {
			
	         ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
	         .memoryCacheExtraOptions(screenWidth, screenHeight)
	         .threadPriority(Thread.NORM_PRIORITY)
	         .memoryCacheSize(2 * 1024 * 1024)
	         .denyCacheImageMultipleSizesInMemory()
	         .diskCacheSize(30 * 1024 * 1024)
	         .diskCacheFileNameGenerator(new Md5FileNameGenerator())
	         .tasksProcessingOrder(QueueProcessingType.LIFO)
	         .build();
	         ImageLoader.getInstance().init(config);
		}
 
        disabled = false;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Applies the saved language again after each configuration change.
    	CustomLanguage.setFromPreference(this, "language");
    }

   
}
