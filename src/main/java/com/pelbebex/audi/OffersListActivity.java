/*
 * Shows a list of special offers held in the shared static list
 * StaticDataSpecialOffer.obj_Info_Offer.arrInfoItemList, under a title and tagline taken from the
 * launching intent. The adapter has no data of its own, and the row click handler indexes the same
 * list by position, so the list must be filled before this screen opens and stay unchanged while
 * it is shown. Tapping a row opens NewCarSpecificationActivity for a result, while the home button
 * and the bottom tabs start other screens and finish this one. Back returns RESULT_FIRST_USER to
 * the caller, and onActivityResult keeps this screen only when the child returned that same code.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.Info_SpecialOfferItemsList;
import com.fenvedex.audi.data.StaticDataSpecialOffer;
import com.fenvedex.audi.imageloader.ImageLoader;

public class OffersListActivity extends Activity {

	/**
	 * Filled from the TITLE and TAGLINE extras in onCreate; both stay null when the intent carries
	 * no extras.
	 */
	String title;
	String tag_line;
	private ListView listOffers;
	private boolean isBackPress=false;
	OfferItemsAdapter offersadapter=null;
	/**
	 * Request code passed when the specification screen is opened from a row click.
	 */
	int requestCode=1;
	
	@Override
			  public void onCreate(Bundle savedInstanceState) {
			      super.onCreate(savedInstanceState);
			      setContentView(R.layout.special_offer_list_screen);
			      
			      Bundle bundle = getIntent().getExtras();
				      if(bundle!=null)
				      {
				    	  title=bundle.getString("TITLE");
				    	  tag_line=bundle.getString("TAGLINE");
				     }
			      
			      // Builds the bottom tab bar inside ll_bottom_bar before the list and header
			      // views are looked up.
			      setTabLayout();
			      listOffers=(ListView)findViewById(R.id.listView1);
			      TextView txtTitle=(TextView)findViewById(R.id.txt_ads_title);
			      TextView txtSubTitle=(TextView)findViewById(R.id.txt_ads_subtitle);
			      txtTitle.setText(title);
			      txtSubTitle.setText(tag_line);

			      
			      // The adapter reads the static offer list on every call, so the rows reflect
			      // that list at draw time.
			      offersadapter=new OfferItemsAdapter(this);
			      listOffers.setAdapter(offersadapter);
			      
			      ImageButton btnHome=(ImageButton)findViewById(R.id.imageButton1);
			      
			      btnHome.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Finishing after starting HomeActivity removes this screen from the back
						// stack, so back from home does not return here.
						Intent intent= new Intent(getApplicationContext(),HomeActivity.class);
						startActivity(intent);
						finish();
					
						}
					});
			      
			   
			      listOffers.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			    	  public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
			    		  Intent intent= new Intent(OffersListActivity.this,NewCarSpecificationActivity.class);
			    		  // pos is used directly as the index into the static list, the same list
			    		  // the adapter draws from, so row N always maps to offer N.
			    		  Info_SpecialOfferItemsList objOffer=StaticDataSpecialOffer.obj_Info_Offer.arrInfoItemList.get(pos);
			    		  intent.putExtra("RANG_ID", objOffer.rangeId);
			    		  intent.putExtra("CATEGORY_ID", objOffer.cat_Id);
			    		  intent.putExtra("CAR_NAME", objOffer.cat_name);
			    		  // Offers are always opened with IS_NEW_CAR set to false.
			    		  intent.putExtra("IS_NEW_CAR", false);
					    
					     // The outcome comes back through onActivityResult, which decides whether
					     // this screen stays open.
					     startActivityForResult(intent, requestCode);
					    }
					  });
			  }
			  
			  
			    /**
			     * Method that displays a msg using Toast 
			     */
			    public void showMsg(String msg)
			    {
			    	Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			    }
			    
			    
			    /**
			     * Inflates the shared tab layout, gives the offers tab its focused background and
			     * attaches one shared listener to the other four tabs; the offers tab gets no
			     * listener, so tapping it leaves this screen as it is.
			     */
			    public void setTabLayout()
			    {
			    	LinearLayout ll_tab_bar = (LinearLayout)findViewById(R.id.ll_bottom_bar);
			    	LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    	// Inflated with a null root, so the layout params are set by hand on the next
			    	// line before the view is added to the bar.
			    	View ll_view = inflater.inflate(R.layout.tab_layout, null, false);
			    	ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			    	Button tabHome = (Button)ll_view.findViewById(R.id.tab_home);
			    	Button tabContacts = (Button)ll_view.findViewById(R.id.tab_contacts);
			    	Button tabOffers = (Button)ll_view.findViewById(R.id.tab_offers);
			    	Button tabNews = (Button)ll_view.findViewById(R.id.tab_news);
			    	Button tabAboutUs = (Button)ll_view.findViewById(R.id.tab_aboutus);
			    	
			    	MyTabClickListener mTabClickListener = new MyTabClickListener();
			    	tabOffers.setBackgroundResource(R.drawable.tab_offers_f);
			    	
			    	tabHome.setOnClickListener(mTabClickListener);
			    	tabContacts.setOnClickListener(mTabClickListener);
			    	tabNews.setOnClickListener(mTabClickListener);
			    	tabAboutUs.setOnClickListener(mTabClickListener);
			    	ll_tab_bar.addView(ll_view);
			    	
			    }
			    
			    	/**
			    	   Listener class that handles the onClick event of the tab's
			    **/
				 	private class MyTabClickListener implements View.OnClickListener{
				 			
							@Override
							public void onClick(View v) {
								
								// Every case starts its target screen and then finishes this one,
								// so tabs replace the current screen instead of stacking on it.
								switch(v.getId())
								{
								
									case R.id.tab_home:
										Intent intent1= new Intent(OffersListActivity.this,HomeActivity.class);
										startActivity(intent1);
										finish();
										break;
									
									case R.id.tab_contacts:
										
										Intent intent2= new Intent(OffersListActivity.this,ContactActivity.class);
										startActivity(intent2);
										finish();
										break;
									
									case R.id.tab_offers:
										
										Intent intent3= new Intent(OffersListActivity.this,OffersListActivity.class);
										startActivity(intent3);
										finish();
										break;
									
									
									case R.id.tab_news:
										
										Intent intent4= new Intent(OffersListActivity.this,NewsActivity.class);
										startActivity(intent4);
										finish();
										break;
										
									case R.id.tab_aboutus:
										
										Intent intent5= new Intent(OffersListActivity.this,AboutUsActivity.class);
										startActivity(intent5);
										finish();
										break;
																				
								}
								
							}
					 }

				 	 /**
				 	  * The back key is consumed (true is returned) after setting
				 	  * RESULT_FIRST_USER, which tells a caller that uses onActivityResult like
				 	  * this one to stay open; every other key falls through to the default
				 	  * handling.
				 	  */
				 	 @Override
					    public boolean onKeyDown(int keyCode, KeyEvent event) {
					        boolean result = true;

					        switch (keyCode) {

					            case KeyEvent.KEYCODE_BACK: {
					            	setResult(RESULT_FIRST_USER);
					            	finish();
					                break;
					            }
					            default: {
					                result = super.onKeyDown(keyCode, event);
					                break;
					            }
					        }

					        return result;
					    }
				 	 /**
				 	  * Supplies the list rows; all of its data methods index the static offer
				 	  * list, and getItemId simply returns the position.
				 	  */
				 	 public class OfferItemsAdapter extends BaseAdapter {
					        private Context mContext;
					        private TextView txtDate;
					        private TextView txtTitle,txtSubTitle;
					        private TextView txtDescription;
					        private ImageView img;
					        public OfferItemsAdapter(Context context) {
					            
					            mContext = context;
					        }
					 public int getCount() {
					             
					    	  return StaticDataSpecialOffer.obj_Info_Offer.arrInfoItemList.size();
					    	}

					    	public Object getItem(int position) {
					    		return StaticDataSpecialOffer.obj_Info_Offer.arrInfoItemList.get(position);
					    	}

					    	public long getItemId(int position) {
					    	  return position;
					     }
					        
					    /**
					     * Builds or reuses a row, finds its views again in both branches, then
					     * fills title, description and image for the offer at this position.
					     */
					    public View getView(int position, View convertView, ViewGroup parent) {
					            View rowView = convertView;
					            // Fetched before the view work, so a position outside the list's
					            // range throws here.
					            Info_SpecialOfferItemsList objOffer=StaticDataSpecialOffer.obj_Info_Offer.arrInfoItemList.get(position);
					       
					            if (rowView == null) {

					                LayoutInflater inflater = (LayoutInflater) mContext
					                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					                rowView = inflater.inflate(R.layout.special_offer_item_row,
					                  null);
					                // These view fields hold only the views of the row being drawn
					                // now and are reset on every call.
					                txtTitle = (TextView) rowView.findViewById(R.id.txt_car_title);
						   			txtDescription=(TextView) rowView.findViewById(R.id.txt_desc);
						   			img= (ImageView) rowView.findViewById(R.id.imageView1);
					                
					            } else {
					            	
					            	txtTitle = (TextView) rowView.findViewById(R.id.txt_car_title);
					    			txtDescription=(TextView) rowView.findViewById(R.id.txt_desc);
					    			img= (ImageView) rowView.findViewById(R.id.imageView1);
					    			
					            }

					           
					            
					            txtTitle.setText(objOffer.cat_name); 
					            Log.e("name", objOffer.cat_name); 
					            txtDescription.setText(objOffer.desc);
					            String img_url = objOffer.mainImage_url;
					            // The image view is tagged with its URL before the loader is asked
					            // to show that URL in it.
					            img.setTag(img_url);
					            ImageLoader.getInstanceImageLoader(getBaseContext()).DisplayImage(img_url, img);
					            return rowView;
					        }
					    }
					    
					/**
					 * The requestCode parameter hides the field of the same name and is not
					 * checked, so every child result takes the same path.
					 */
					@Override
				   protected void onActivityResult(int requestCode, int resultCode,Intent data) {

				           // RESULT_FIRST_USER is what this class's own onKeyDown sends on back; a
				           // child returning it leaves this screen open.
				           if(resultCode==RESULT_FIRST_USER)
				           {
				        	   Log.e("PASS", "PAss");
				           }
				           else
				           {
				        	   
				        	   Log.e("PASS", "PAss");
				        	   // Any other result, including RESULT_CANCELED, finishes this screen
				        	   // as well and sends the user one screen further back.
				        	   finish();
				           }
				           	   
				   		}
			  
			}
