package app.prirorix.com;

import com.facebook.Session;
import com.facebook.SessionState;

final class ListsbookSessionCallback implements Session.StatusCallback
{
    final Listsbook activity;
    
    ListsbookSessionCallback(Listsbook parent)
    {
        activity = parent;
    }

    @Override
    public void call(Session session, SessionState state , Exception exception) {
        Listsbook.onSessionStateChange(session, state);
         // Listsbook.onSessionStateChange runs on every state change before this check; the
         // OPENED_TOKEN_UPDATED branch adds nothing further.
         if(state == SessionState.OPENED_TOKEN_UPDATED)
        {
        }
    }

}
