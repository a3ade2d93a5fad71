package com.soltanex.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

/**
 * About us: the app's name and version, and a button that asks for the ad-free purchase. The
 * screen only returns RESULT_OK; HomePageActivity (request code 5) then starts the purchase.
 */
public class AboutusActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);

		TextView txt_version = (TextView) findViewById(R.id.aboutus_version);
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			txt_version.setText(getString(R.string.aboutus_version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Button btn_adfree = (Button) findViewById(R.id.aboutus_adfree);
		// Once ad-free there is nothing left to buy, as on the home screen's paid grid.
		btn_adfree.setVisibility(MiddlewareInterface.bAdFree ? View.GONE : View.VISIBLE);
		btn_adfree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		findViewById(R.id.aboutus_backimg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
