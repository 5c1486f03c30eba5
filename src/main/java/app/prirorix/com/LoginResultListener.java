package app.prirorix.com;

/**
 * When the logout thread reports its result, the work is posted to the UI handler.
 */
final class LoginResultListener extends ApiCallback {
	
	final Hackbook activity;

	private LoginResultListener(Hackbook h) {
		this.activity=h;
	}

	/**
	 * The byte argument is ignored.
	 */
	LoginResultListener(Hackbook h, byte unused) {
		this(h);
	}

	@Override
	public void onResult(String info) {
	activity.uiHandler.post(new LoginResultRunnable(this));
		
	}
}
