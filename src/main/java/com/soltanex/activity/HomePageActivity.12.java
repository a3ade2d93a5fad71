package com.soltanex.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

public class HomePageActivity extends BaseActivity {
	
	Context context;
	DrawerLayout mDrawerLayout;

    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Every click toggles the drawer before acting, so an open drawer closes as the chosen
			// screen opens.
			if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
				mDrawerLayout.closeDrawer(Gravity.LEFT);
			}else{
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
			
			// Positions follow the order of the menu items array; reordering that array means
			// renumbering these branches.
			if(position==0){
				Intent i = new Intent(HomePageActivity.this,
							NotificationActivity.class);
				startActivity(i);
				
			}else if(position==1){
				Intent i = new Intent(HomePageActivity.this,
						SettingsActivity.class);
			startActivity(i);
				
			}else if(position==2){
				
				Intent i = new Intent(HomePageActivity.this,
						AboutusActivity.class);
			// The result comes back to onActivityResult tagged with request code 5.
			startActivityForResult(i,5); 
				
			}else if(position==3){
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(MiddlewareInterface.ourwebsite));
				startActivity(i);
			}
			
			else if(position==4){
		   		
					callInApp();
			   		
			}else if(position==5){
				// FLAG_ACTIVITY_NEW_TASK opens the store page in its own task.
				Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.soltanex.swahilibible"));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
			}else if(position==6){
				
				String email = getString(R.string.facebooktxt1);
				String about = "<br/><br/>" + getString(R.string.facebooktxt2)
						+ "<br/>" + getString(R.string.facebooktxt3);
				
				String[] recipient = { "" };

				// SENDTO with a bare mailto: URI limits the chooser to email apps.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
				
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.firebase.ui.auth.R.string.app_name)
						+ " 4.0");

				// Html.fromHtml turns the <br/> tags into real line breaks in the email body.
				emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(email + about));

				startActivity(Intent.createChooser(emailIntent, getResources().getString(com.firebase.ui.auth.R.string.app_name) + " "));
				
			}else if(position==7){
				
				String[] recipient = { "support@apphelp.example" };
				
				// The device model and Android release are added to the body so feedback shows
				// what it was sent from.
				String model = Build.MODEL;
				String version_release = Build.VERSION.RELEASE;

				String about_body = "I am using "
						+ getResources().getString(com.firebase.ui.auth.R.string.app_name) 
						+ " 4.0" + " on an "
						+ model
						+ " running android version " + version_release
						+ "<br><br><br>";
				
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
				
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback:"
						+ getResources().getString(com.firebase.ui.auth.R.string.app_name)
						+ " 4.0");

				emailIntent.putExtra(Intent.EXTRA_TEXT,
						Html.fromHtml(about_body));

				startActivity(Intent.createChooser(emailIntent,getResources().getString(com.firebase.ui.auth.R.string.app_name) + " "));
				
			}else if(position==8){
				
				String share = getString(R.string.facebooktxt1)
						+ "<br/><br/>" + getString(R.string.facebooktxt2)
						+ "<br/>" + getString(R.string.facebooktxt3);
				
			
				 // The share text is plain text, so the HTML tags used for the email body are
				 // stripped and each <br/> becomes a newline.
				 share =  share.replace('~',' ');
				 share =  share.replace("<font><strong><small>","");
				 share =  share.replace("</small></strong></font>","");
				 share =  share.replace("<br/>","\n");
				 share =  share.replace("<b/>","");
				 
				
				Intent s = new Intent();
				s.setAction(Intent.ACTION_SEND);
				s.putExtra(Intent.EXTRA_TEXT, share);
				s.setType("text/plain");
				startActivity(Intent.createChooser(s,"Share Application "
						+ getResources().getString(com.firebase.ui.auth.R.string.app_name) + " 4.0"));
				
			}else if(position==9){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SOLTANEX"));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		}
	
	}

	
	private class DrawerItemMenuAdapter extends BaseAdapter {

		Context mContext;
		String[] items;

		int layoutResourceId;   
		
		public DrawerItemMenuAdapter(Context context,String[] ite) {
			this.mContext = context;
			this.items = ite;

		}
		
		@Override
		public int getCount() {
			// The items array must be non-null; its length sets the row count.
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			// Items and ids are not used; the click listener works from position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View row = null;

			// A fresh row is inflated on every call, and convertView is not reused.
			row = ((LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE)) 
					.inflate(R.layout.menuadapter, parent, false);
		
			RelativeLayout layout = (RelativeLayout) row.findViewById(R.id.adapterlayout);
			layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			
			ImageView image = (ImageView) row.findViewById(R.id.imgmenu);
			
			TextView text = (TextView) row.findViewById(R.id.menutxt);
			
			text.setText(items[position]);
			
			return row;
		}		
	}
}
