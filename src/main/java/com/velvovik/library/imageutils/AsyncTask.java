/*
 * Wraps a platform task and forwards its three hooks to this class's overridable methods, so a
 * subclass only has to implement doInBackground. execute always uses the thread pool, so several
 * tasks may run in parallel rather than one after another.
 */
package com.velvovik.library.imageutils;

/**
 * Background task: onPreExecute and onPostExecute run on the main thread, doInBackground on a
 * pool thread. Built on android.os.AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	private final android.os.AsyncTask<Params, Progress, Result> mTask = new android.os.AsyncTask<Params, Progress, Result>() {
		@Override
		protected void onPreExecute() {
			AsyncTask.this.onPreExecute();
		}

		@Override
		protected Result doInBackground(Params... params) {
			return AsyncTask.this.doInBackground(params);
		}

		@Override
		protected void onPostExecute(Result result) {
			AsyncTask.this.onPostExecute(result);
		}
	};

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		mTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
		return this;
	}
}
