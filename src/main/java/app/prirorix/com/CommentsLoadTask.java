/*
 * Loads one post's comments in the background and shows them in a list. Its arguments are the post
 * id and the ListView to fill. doInBackground fetches the raw text, parses it with
 * PostCommentParser and returns the item list or null. onPostExecute binds a NewsFeedAdapter,
 * stores the count in gallery.cachedValue and writes it into the comments label.
 */
package app.prirorix.com;

import android.os.AsyncTask;
import android.widget.ListView;

import app.fastpro.com.R;

import app.prirorix.com.model.Comment;

import java.util.List;

final class CommentsLoadTask
  extends AsyncTask
{
  private ListView commentList;
  final GalleryView gallery;
  
  CommentsLoadTask(GalleryView paramGalleryView)
  {
    gallery = paramGalleryView;
  }
  
  /**
   * The byte argument is ignored; this overload acts exactly like the one-argument constructor.
   */
  CommentsLoadTask(GalleryView paramGalleryView, byte paramByte)
  {
    this(paramGalleryView);
  }
  
  @Override
  protected final Object doInBackground(Object... paramVarArgs)
  {
    FacebookGraph localFacebookGraph = gallery.graph;
    String s = FacebookGraph.getPostComments((String)paramVarArgs[0]);
    // Kept in a field because onPostExecute, which receives only the result, needs this list.
    commentList = (ListView)paramVarArgs[1];
    List<Comment> localObject;
    // Null, empty text and the literal "false" all count as no comments and yield a null list.
    if ((s != null) && (!s.equals("")) && (!s.equals("false")))
    {
      GalleryView localGalleryView = gallery;
      String str0 = gallery.textSeconds;
      String str1 = gallery.textMinute;
      String str2 = gallery.textMinutes;
      String str3 = gallery.textHour;
      String str4 = gallery.textHours;
      String str5 = gallery.textDay;
      String str6 = gallery.textDays;
      String str7 = gallery.textAgo;
      PostCommentParser localPostCommentParser = new PostCommentParser(s, localGalleryView);
      localPostCommentParser.reload();
      localObject = localPostCommentParser.getItems();
    }
    else
    {
      localObject = null;
    }
    return localObject;
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    List localList = (List)paramObject;
    NewsFeedAdapter localNewsFeedAdapter = new NewsFeedAdapter(gallery, localList, null, true);
    try
    {
      commentList.setAdapter(localNewsFeedAdapter);
      localNewsFeedAdapter.notifyDataSetChanged();
      gallery.cachedValue = Integer.valueOf(localNewsFeedAdapter.getCount());
    }
    catch (Exception localException)
    {
      // If binding fails, the label shows 0 comments.
      gallery.cachedValue = Integer.valueOf(0);
    }
    // 8 is View.GONE; onPreExecute showed the indicator with 0, View.VISIBLE.
    gallery.loadingProgress.setVisibility(8);
    try
    {
      gallery.commentsText.setText(new StringBuilder(String.valueOf(gallery.cachedValue.toString())).append(" ").append(gallery.getString(R.string.commenti)).toString());
    }
    catch (Exception localException1) {}
  }
  
  @Override
  protected final void onPreExecute()
  {
    gallery.loadingProgress.setVisibility(0);
  }
}
