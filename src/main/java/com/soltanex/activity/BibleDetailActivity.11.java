package com.soltanex.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	public static RecyclerViewAdapter v_adapter;
	ImageView btnsettings;
	private String chapter;
	private DataBaseHelper db;
	private int lIntBookId;
	ArrayList<String> listBM;
	private DrawerLayout mDrawerLayout;
	private FloatingActionButton mMenuButton;
	RelativeLayout next_rlayout;
	RelativeLayout prev_rlayout;
	ViewPager viewPager;
	int verseNo; ListView listview;
	CustomSpinner spim, mspinnerverse; BibleDetailViewpagerAdapter viewpagerAdapter;
	Button txt_title;
	public int lIntflag=0;public int currentPosition;
	Boolean verseofday_check;
	Boolean animationvisibleCheck;
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			try {
				if(mDrawerLayout.isDrawerOpen(Gravity.LEFT))
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				// Drawer rows are 0-based; showBible receives position + 1.
				lIntflag = -1;
				showBible(position+1);
			
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

		
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

		
        public class ViewHolder extends RecyclerView.ViewHolder{

              RelativeLayout badapterlayout;
              TextView txttitle; ImageView bookmarkimg;

                 public ViewHolder(View rootView) {
                 super(rootView);
                 }
        }
       
        @Override
	    public int getItemViewType(int position) {
	        return position;
	    }
    }

      public class BibleDetailViewpagerAdapter extends PagerAdapter {

		ArrayList<String> listVerse = new ArrayList<String>();
		ArrayList<String> listVerseNumber = new ArrayList<String>();private ArrayList<String> bookMarkList;
		int chapNo1; SparseBooleanArray selectedPos = null;
		private Context mContext;int flags;
		private LayoutInflater mLayoutInflater;private int totalCount;
		ArrayList<ArrayList<String>> highlightList = null;
	    ArrayList<String> notesList = null;Animation animationfab_open, animationfab_close;
        
		public BibleDetailViewpagerAdapter(Context context, int count, ArrayList<ArrayList<String>> arrayList1, ArrayList<ArrayList<String>> arrayList2,
				ArrayList<String> bookMarkList, int chapNo, int verseNo, int flags, ArrayList<ArrayList<String>> highlightList,
				ArrayList<String> notesList
				) {
			try{

			this.mContext = context;
			this.totalCount = count;
			this.bookMarkList = bookMarkList;
			this.chapNo1 = chapNo;
			// This writes the activity's verseNo, not an adapter field, so building any adapter,
			// including the rebuilds with -1, changes it for every page.
			BibleDetailActivity.this.verseNo = verseNo;
			this.flags = flags;
			this.highlightList = highlightList;
			this.notesList = notesList;
			
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			animationfab_open = AnimationUtils.loadAnimation(mContext,
					R.anim.fab_open);
			animationfab_close = AnimationUtils.loadAnimation(mContext,
					R.anim.fab_close);
			
			  listVerse= new ArrayList<String>();
				listVerseNumber= new ArrayList<String>();
			}catch(Exception e){
				e.printStackTrace();
			}

		}

		@Override
		public int getCount() {

		     try{
			 return totalCount;
		     }catch(Exception e){
		     return 0;
		     }
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

		}

        @Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
        
        /**
         * Converts dp to pixels, rounded to nearest: at density 1.5, 15 dp gives (int)(22.5 + 0.5)
         * = 23.
         */
        public int Dp(int dp){
			      final float scale = getResources().getDisplayMetrics().density;
			      int pixels = (int) (dp * scale + 0.5f);
			      return pixels;
		    	}
        
		   class ViewHolder{     
	        RecyclerView listView;  
			}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try{

	        View itemView = mLayoutInflater.inflate(
					R.layout.bibledetail_viewpager_adapter, container, false);
			final ViewHolder holder = new ViewHolder();    
			holder.listView = (RecyclerView) itemView
					.findViewById(R.id.listView);	
			
           itemView.setTag(holder);
		 
		selectedPos = null;
		
		// Pager positions are 0-based and chapters 1-based: page 0 shows chapter 1.
		int i = position + 1;
		Cursor verseCursor = db.getBible(lIntBookId, i, -1);
		
		 listVerse= new ArrayList<String>();
		 listVerseNumber= new ArrayList<String>();
		  
		String eName;
	
		if (verseCursor.moveToFirst()) {
            do {
              eName = verseCursor.getString(verseCursor.getColumnIndex("TB")).replace("<br>", "");
              listVerse.add(eName);
             
             eName = verseCursor.getString(verseCursor.getColumnIndex("Version")).replace("<br>", "");
             listVerseNumber.add(eName);
                
	      } while (verseCursor.moveToNext());                                          
	  }
	 
	// Only 1 (black) and 0 (white) set a background; any other value leaves the layout's own
	// background.
	if(MiddlewareInterface.Font_color == 1) {
	holder.listView.setBackgroundColor(Color.parseColor("#000000"));
	}else if(MiddlewareInterface.Font_color == 0) {
	holder.listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
	}
	
	                mMenuButton.setVisibility(View.VISIBLE);
	                mMenuButton.startAnimation(animationfab_open);
	                mMenuButton.setClickable(true);
	                closeButtons();
	                
	                holder.listView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getApplicationContext()));
	                // v_adapter is static and overwritten by every page built here. ViewPager also
	                // builds the pages next to the current one, so this holds the most recently
	                // built page's adapter, not necessarily the visible one.
	                v_adapter = new RecyclerViewAdapter(mContext, listVerse, bookMarkList,listVerseNumber, i,
	    	        chapNo1, verseNo, holder.listView, flags, v_adapter, highlightList, notesList);
	                
	                holder.listView.setAdapter(v_adapter);
	        
	                
	                // The verse highlight and scroll apply only on the page whose index matches
	                // the stored "pagerLastPosition". Clearing flags afterwards makes this happen
	                // at most once per adapter.
	                if(PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).getInt("pagerLastPosition",0) == position){
	                	
	            if (flags == 1) {
	            	try{
	                v_adapter.highlightposition(verseNo);
	                holder.listView.smoothScrollToPosition(verseNo);
	           		flags = 0;
	           		
	           	     }catch(Exception e){
		              e.printStackTrace();
	           		}
	               }
	                }
	                    
	                    
	                // Cleared after use, so only the first page built after the flag is set gets
	                // the verse-of-day selection and scroll.
	                if(verseofday_check){
	                	try{
	                v_adapter.removeSelectionbg();
	                v_adapter.highlightposition(verseNo);
	                v_adapter.notifyDataSetChanged();
	                holder.listView.smoothScrollToPosition(verseNo);
	                verseofday_check =false;
	                	}catch(Exception e){
	 		           e.printStackTrace();
	            		}
	                }
	                
			   
			container.addView(itemView);
			return itemView;

			}catch(Exception e){
				e.printStackTrace();	
				return container;
				}

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}
		public void bookmarkChapter(){
		  String toast = null;
			try{
		        if(viewPager != null){
				// The current page index plus one is the chapter being bookmarked.
				int chapno = viewPager.getCurrentItem() + 1;
				toast = db.setChpaterBookmark(lIntBookId,chapno,0);
				Toast.makeText(getApplicationContext(), toast,Toast.LENGTH_LONG).show();
				}
			}catch(Exception e){
		    e.printStackTrace();
			}
		try{
         // Runs even when the bookmark call threw or viewPager is null and toast is still null.
         // The controls are re-enabled at the end of reloadBookmarkChapter whatever the outcome.
         reloadBookmarkChapter(toast);
		}catch(Exception e){
			e.printStackTrace();
		}

		}
		
     private void reloadBookmarkChapter(String toast) {
			try {
				// Rows are appended to listBM; the list is not cleared here.
				List<Cursor> bookMarks = db.getBookMarks();
				
          
				try{
				for (int j = 0; j < bookMarks.size(); j++) {
					Cursor bookMarkCursor;
					bookMarkCursor = bookMarks.get(j);
					if (bookMarkCursor.moveToFirst()) {
						String eName;
						do {
							eName = bookMarkCursor.getString(bookMarkCursor.getColumnIndex("TB"))
									.replace("<br>", "");
							listBM.add(eName);
                        
						} while (bookMarkCursor.moveToNext());
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				ArrayList<ArrayList<String>> bookmarklist_chap = db.getBookMarkChapter();
			   for ( int i = 0; i < bookmarklist_chap.size(); i++ ) {
				   
				// Each entry holds the book and chapter as numeric strings. A non-numeric entry
				// throws and ends this loop, keeping the rows added so far.
				int book = Integer.parseInt(bookmarklist_chap.get(i).get(0));
				int chap = Integer.parseInt(bookmarklist_chap.get(i).get(1));
					
				Cursor	chapterCursor = db.getBible(book, chap, -1);

					if (chapterCursor.moveToFirst()) {
						String eName;
						do {
							eName = chapterCursor.getString(chapterCursor.getColumnIndex("TB"));
							listBM.add(eName);
                        
						} while (chapterCursor.moveToNext());
					}
			   }
		
				}catch(Exception e){
					e.printStackTrace();
				}
		        
            try{
            if(toast.equalsIgnoreCase("Added to Bookmark")){
            	
            	if(viewPager != null){
            	     Cursor chapterCursor = db.getChapter(lIntBookId);
            	     ArrayList<ArrayList<String>> listChap1 = new ArrayList<ArrayList<String>>();
            	     ArrayList<ArrayList<String>> listChap2 = new ArrayList<ArrayList<String>>();
            				  
            		// setAdapter starts the pager from its first page, so the current index is
            		// read first and restored after the new adapter is set.
            		int currentpage = viewPager.getCurrentItem();
            		
            		try{
            		SharedPreferences.Editor editors = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
            		editors.putInt("biblespos", -1);
            		editors.commit();
            		}catch(Exception e){
            		e.printStackTrace();
            		}
            		
            		ArrayList<ArrayList<String>> highLight = null;
            		
            		try{
            		highLight = db.getHighLight();
            		}catch(Exception e){
            		e.printStackTrace(); 
            		}
            		ArrayList<String> notesList = null;
            		try{
            		 notesList = new ArrayList<String>();
            		 
            		 ArrayList<String> getNotes = db.getVerseNotes();
            		 
            		  for(int i=0; i<getNotes.size(); i++){
            			  // Notes are stored as "book~chap~verse". An entry with fewer than three
            			  // parts, or a non-numeric part, throws and ends the loop. notesList
            			  // keeps the verses added before it.
            			  String[] eachverse = getNotes.get(i).split("~");
            			  
            			  int book = Integer.parseInt(eachverse[0]);
            			  int chap = Integer.parseInt(eachverse[1]);
            			  int verse = Integer.parseInt(eachverse[2]);
                   
                       // fetch verse
            			  Cursor verseCursor =  db.getBible(book, chap, verse);
 
            			  if (verseCursor.moveToFirst()){
            	           do{
            			  String vname = verseCursor.getString(verseCursor.getColumnIndex("NKJ"));
            			  notesList.add(vname);
            	          }while (verseCursor.moveToNext());                      
            			  }  
                          
            		}
            		
            		
            		}catch(Exception e){
            			e.printStackTrace();
            		}
            				   
            		// The page count comes from the rows of the chapter cursor for this book.
            		// chapNo and verseNo are -1 and flags is 0, so the rebuilt pages open without
            		// a verse highlight or scroll.
            		viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
            				chapterCursor.getCount(), listChap1, listChap2,
            				listBM, -1, -1, 0, highLight,notesList);
            		viewPager.setAdapter(viewpagerAdapter);
            	    viewPager.setCurrentItem(currentpage);    
            	  }
            
            }else if(toast.equalsIgnoreCase("Error")){
            	
            	try{
            	if(viewPager != null){
            	     Cursor chapterCursor = db.getChapter(lIntBookId);
            	     ArrayList<ArrayList<String>> listChap1 = new ArrayList<ArrayList<String>>();
            	     ArrayList<ArrayList<String>> listChap2 = new ArrayList<ArrayList<String>>();
            				  
            		int currentpage = viewPager.getCurrentItem();
            		
            		try{
                		SharedPreferences.Editor editors = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                		editors.putInt("biblespos", -1);
                		editors.commit();
                		}catch(Exception e){
                		e.printStackTrace();
                		}
            		
            		ArrayList<ArrayList<String>> highLight = null;
            		
            		try{
                		highLight = db.getHighLight();
                		}catch(Exception e){
                		e.printStackTrace(); 
                		}
            		
            		ArrayList<String> notesList = null;
            		try{
                		 notesList = new ArrayList<String>();
                		 
                		 ArrayList<String> getNotes = db.getVerseNotes();
                		 
                		  for(int i=0; i<getNotes.size(); i++){
                			  String[] eachverse = getNotes.get(i).split("~");
                			  
                			  int book = Integer.parseInt(eachverse[0]);
                			  int chap = Integer.parseInt(eachverse[1]);
                			  int verse = Integer.parseInt(eachverse[2]);
                       
                           // fetch verse
                			  Cursor verseCursor =  db.getBible(book, chap, verse);
     
                			     if(verseCursor != null){
                			    	 
                			  if (verseCursor.moveToFirst()){
                	           do{
                			  String vname = verseCursor.getString(verseCursor.getColumnIndex("NKJ"));
                			  notesList.add(vname);
                	          }while (verseCursor.moveToNext());                      
                			  }}  

                		}
                		
                		
                		}catch(Exception e){
                			e.printStackTrace();
                		}
            		
            		viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
            				chapterCursor.getCount(), listChap1, listChap2,
            				listBM, -1, -1, 0, highLight,notesList);
            		viewPager.setAdapter(viewpagerAdapter);
            	    viewPager.setCurrentItem(currentpage);    
            	  }
            	}catch(Exception e){
            	e.printStackTrace();
            	}
                  
                  // Sets the same adapter again, keeping the current page.
                  if(viewPager != null){
                  int currentiteme = viewPager.getCurrentItem();
            	  viewPager.setAdapter(viewpagerAdapter);
            	  viewPager.setCurrentItem(currentiteme);
                   }
            	  
            	  // "null" matches neither branch, so this call only re-reads the bookmarks into
            	  // listBM and re-enables the controls.
            	  reloadBookmarkChapter("null");
              }
            }catch(Exception e){
            	e.printStackTrace();
            }
			
		// Reached after either branch, and also when the toast comparison above throws, so the
		// controls are always re-enabled.
		try{
		     mspinnerverse.setEnabled(true);
		     spim.setEnabled(true);
		     listview.setEnabled(true);
		     txt_title.setEnabled(true);
		     next_rlayout.setEnabled(true);
		     prev_rlayout.setEnabled(true);
		     btnsettings.setEnabled(true);
		     animationvisibleCheck = false;
		     closeButtons();
		     if(viewPager != null){
		     viewPager.setEnabled(true); }
		}catch(Exception e){
		e.printStackTrace();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
    }
        
    @Override
    public int getItemPosition(Object object) {
    return POSITION_NONE;
    }
        
	}
      /**
       * Span that underlines text in its own color instead of the text color.
       */
      final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
          private final int mColor;
         
          public ColoredUnderlineSpan(int color) {
              mColor = color;
          }
         
          @Override
          public void updateDrawState(TextPaint tp) {
              try {
                  // setUnderlineText(int, float) is not part of the public TextPaint API, so it is
                  // looked up by reflection, with a thickness of 10 px. If the lookup or the call
                  // fails, a plain underline in the text color is drawn instead.
                  Method m = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                  m.invoke(tp, mColor, 10.0f);
              } catch (Exception e) {
                  tp.setUnderlineText(true);
              }
          }
      }
    
    /**
     * Layout manager whose smooth scrolls end with the target row at the top of the list rather
     * than just in view.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
		    
		        public LinearLayoutManagerWithSmoothScroller(Context context) {
		            super(context, VERTICAL, false);
		           
		        }
		    
		        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
		            super(context, orientation, reverseLayout);
		            
		        }
		     
              
		        /**
		         * Each call builds a fresh scroller, because a smooth scroller is used for one
		         * scroll and then stopped.
		         */
		        @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		        
		            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());                                                                                    
		        
		            smoothScroller.setTargetPosition(position);                                                                                                                           
		        
		            startSmoothScroll(smoothScroller);                                                                                                                                    
		        
		        }                                                                                                                                                                         
		        
		        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
		        public TopSnappedSmoothScroller(Context context) {                                                                                                                                    
		        super(context);                                                                                                                                                                   
		        }
		            
		        @Override                                                                                                                                                                     
                public PointF computeScrollVectorForPosition(int targetPosition) {                                                                                                            
                // The scroll direction comes from the layout manager, so this works for both
                // orientations and for reversed layouts.
                return LinearLayoutManagerWithSmoothScroller.this                                                                                                                                 
                .computeScrollVectorForPosition(targetPosition);                                                                                                                          
		        }               
		         
		        @Override                                                                                                                                                                     
		        protected int getVerticalSnapPreference() {                                                                                                                                   
		        // SNAP_TO_START aligns the target row's top with the list's top, so a scrolled-to
		        // verse appears first on screen.
		        return LinearSmoothScroller.SNAP_TO_START;                                                                                                                                      
		         }  
		        }

		   }
}
