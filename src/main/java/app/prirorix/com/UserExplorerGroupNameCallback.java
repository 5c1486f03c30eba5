/*
 * Sets the explorer's title from the name field of a Graph response, using Group when the field is
 * absent. From Ice Cream Sandwich on, it sets the action bar title and then calls updateActionBar;
 * older platforms set the activity title instead. If the graph object or the action bar is
 * missing, the call throws, the exception is swallowed and the title stays unchanged.
 */
package app.prirorix.com;

import com.facebook.Request;
import com.facebook.Response;

final class UserExplorerGroupNameCallback implements Request.Callback {
    final UserExplorer explorer;

    UserExplorerGroupNameCallback(UserExplorer userExplorer) {
        explorer = userExplorer;
    }

    @Override
    public final void onCompleted(Response response) {
        try{
            int sdk = android.os.Build.VERSION.SDK_INT;
            if(sdk>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                explorer.getActionBar().setTitle(response.getGraphObject().getInnerJSONObject().optString("name", "Group"));
                explorer.updateActionBar();
            }else{
                explorer.setTitle(response.getGraphObject().getInnerJSONObject().optString("name", "Group"));               
            }
        }catch (Exception e) {           
        }
    }
}
