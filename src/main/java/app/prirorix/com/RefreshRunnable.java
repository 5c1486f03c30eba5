/*
 * Asks the preferences screen to request the user id again, so exceptions from requestUserId do
 * not reach the thread that runs it.
 */
package app.prirorix.com;

 final class RefreshRunnable implements Runnable
{
	final PreferencesFragment fragment;
	
	RefreshRunnable(PreferencesFragment preferencesfragment)
	{
		fragment=preferencesfragment;
	}
	@Override
	public final void run() {
		try
		{
			fragment.requestUserId();
		}catch(Exception s){
			
		}
	}
}
