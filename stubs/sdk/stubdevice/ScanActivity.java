// Stand-in for the phone's camera QR-code scanner: a screen started for a result that returns the code a run holds up to
// the camera (present) as the "result" extra, as the request-999 handlers of FragmentMain and ChosePayWayActivity read
// it. With no code in view it stays open until the user backs out (no result).
package stubdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScanActivity extends Activity {
	private static String code;

	/** The code held up to the camera (null: none). */
	public static void present(String text) {
		code = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (code != null) {
			setResult(RESULT_OK, new Intent().putExtra("result", code));
			finish();
		}
	}
}
