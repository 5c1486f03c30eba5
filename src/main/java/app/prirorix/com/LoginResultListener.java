package app.prirorix.com;

/**
 * On login failure, the work is posted to the UI handler.
 */
final class LoginResultListener extends BaseRequestListener {
	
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
	public void onFailure(String info) {
	activity.uiHandler.post(new LoginResultRunnable(this));
		
	}
}
