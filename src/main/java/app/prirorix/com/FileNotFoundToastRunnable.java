package app.prirorix.com;

import android.widget.Toast;

import app.fastpro.com.R;

/**
 * Shows a long toast with the file-not-found message through the application context; as a
 * Runnable it can be posted to run later.
 */
final class FileNotFoundToastRunnable implements Runnable 
{
    final NewsReadingFragment fragment;
    
    FileNotFoundToastRunnable(NewsReadingFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void run() 
    {
        Toast.makeText(fragment.getApplicationContext(),fragment.getApplicationContext().getString(R.string.error_message_file_not_found), Toast.LENGTH_LONG).show(); 
    }
}
