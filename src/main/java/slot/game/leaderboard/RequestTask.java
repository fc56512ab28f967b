/*
 * Every request follows one path. A new thread reads the whole body, then one Runnable goes to a
 * Handler on the main looper, so callbacks and the exception handler can touch views. Nothing here
 * queues or cancels requests, and no timeouts are set.
 */
package slot.game.leaderboard;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes each GET request on a thread of its own, then hands the response to the callback, or the
 * failure to the exception handler, on the main thread.
 */
public class RequestTask implements RequestMaker {

	private ExceptionHandler exceptionHandler;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public RequestTask(ExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	@Override
	public void MakeRequest(final String url, final RequestCallback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Any Exception from get lands in the catch, including an HTTP error status
					// that makes getInputStream throw. So for each request either the callback or
					// the exception handler is posted.
					final String response = get(url);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.Execute(response);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							exceptionHandler.HandleException(e);
						}
					});
				}
			}
		}).start();
	}

	private String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for(int read; (read = in.read(buffer)) != -1; )
				out.write(buffer, 0, read);
			return out.toString("UTF-8");
		} finally {
			// Disconnect runs on success and on failure alike, after the body has been read or the
			// read has thrown.
			connection.disconnect();
		}
	}
}
