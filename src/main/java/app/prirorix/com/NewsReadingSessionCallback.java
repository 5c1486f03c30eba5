package app.prirorix.com;

import app.fastpro.com.R;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards every session state change to NewsReadingFragment.onSessionStateChange and then closes
 * the activity. Both branches finish it with the same custom transition, whatever the state.
 */
final class NewsReadingSessionCallback implements Session.StatusCallback
{
    final NewsReadingFragment fragment;
    
    NewsReadingSessionCallback(NewsReadingFragment parent)
    {
        fragment = parent;
    }

    @Override
    public void call(Session session, SessionState state , Exception exception) {
        NewsReadingFragment.onSessionStateChange(session, state);
         if(state == SessionState.OPENED_TOKEN_UPDATED)
        {
          fragment.finish();
          // overridePendingTransition is called right after finish, so these animations apply to
          // the closing transition.
          fragment.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        }
        else
        {
          fragment.finish();
          fragment.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
        }
    }

}
