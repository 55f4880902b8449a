/*
 * Sends JSON requests to one web-service endpoint and turns the replies into data objects. Most
 * methods build a request whose "request" field names a server route and whose "para" object
 * carries the same fixed username and password plus any form fields, post it to BASE_URL through
 * QWebService.postRequest, and parse the JSON array reply. uploadBookAservice,
 * getNewSpecialCarSpecification and getUsedCarsList instead post a request string the caller has
 * already serialized. The methods share no state beyond BASE_URL, each call blocks on the network,
 * and most request and parse errors are caught, so callers get an empty list, null, or whatever
 * was parsed before the failure rather than an exception.
 */
package com.fenvedex.audi.webservices;

import android.os.Bundle;
import android.util.Log;

import com.fenvedex.audi.data.InfoAbout;
import com.fenvedex.audi.data.InfoCarsSpecification;
import com.fenvedex.audi.data.InfoCategory;
import com.fenvedex.audi.data.InfoContact;
import com.fenvedex.audi.data.InfoOffers;
import com.fenvedex.audi.data.InfoRange;
import com.fenvedex.audi.data.Info_Car_Result;
import com.fenvedex.audi.data.Info_SpecialOfferItemsList;
import com.fenvedex.audi.data.Info_UsedCarsSpecification;
import com.fenvedex.audi.data.Infonews;
import com.pelbebex.audi.web.QWebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudiWebServices {

	/**
	 * Read once, when the class loads, from the system property audi.base.url, with the built-in
	 * address as the fallback; setting the property after the class has loaded does not change the
	 * endpoint.
	 */
	public static final String BASE_URL = System.getProperty("audi.base.url", "http://203.0.113.10/audi/webservice/");

	/**
	 * Returns the "content" of the last reply element that has that key. For example, a reply of
	 * two page objects yields the second one's content. A null, empty, non-array or empty-array
	 * reply, or a network failure, yields null.
	 */
	public static String getAboutUS() {

		ArrayList<InfoAbout> arrAbout = new ArrayList();
		String str_Content = null;

		try {
			JSONObject param = new JSONObject();
			param.put("request", "pages/get_page");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");
			param.put("para", para);

			Log.e("AudiWebServices", "about us =" + param.optString("request"));

			// Send request
			String strResponse = QWebService.postRequest(BASE_URL,
					param.toString().trim());
			
			Log.e("RESPONSE", strResponse );
			

			// A null reply and an empty reply both skip parsing and fall through to the final
			// return of null.
			if (strResponse != null && !strResponse.equals("")) {
				JSONArray arrJson = null;
				try {
					// A reply that is valid JSON but not an array, such as a single object, leaves
					// arrJson null, so the loop is skipped and null is returned.
					arrJson = new JSONArray(strResponse);
				} catch (JSONException e2) {
					e2.printStackTrace();
				}

				if (arrJson != null && arrJson.length() > 0) {
					for (int i = 0; i < arrJson.length(); i++) {
						try {
							// If an element is not a JSONObject, the cast throws
							// ClassCastException rather than JSONException. The inner catch does
							// not handle it, so it reaches the outer catch, and the method returns
							// the content read before that element.
							JSONObject objJSon = (JSONObject) arrJson.get(i);

							InfoAbout objAbout = new InfoAbout();
							if (objJSon != null) {

								// A missing "content" key throws here, so that element is skipped
								// and str_Content keeps the value from an earlier element.
								objAbout.content = objJSon
										.getString("content");

								str_Content = objAbout.content;
								arrAbout.add(objAbout);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					return str_Content;
				}
			}
		} catch (Exception e) {
		}
		return str_Content;
	}
	
	// News
	
	public static ArrayList<Infonews> getNews(){
		
		// Each reply element becomes one Infonews. Every field is read in its own try block, so a
		// key missing from an element leaves only that field at its Infonews default, and the
		// partial record is still added.
		ArrayList<Infonews> arrNews = new ArrayList();
				
		try
		{
			JSONObject param = new JSONObject();
			param.put("request", "news/get_news");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");
			param.put("para", para);

			Log.e("AudiWebServices", "Get News =" + param.optString("request"));

			// Send request
			String strResponseNews = QWebService.postRequest(BASE_URL,
					param.toString().trim());
			
			Log.e("News RESPONSE", strResponseNews );
			
			if (strResponseNews != null && !strResponseNews.equals("")) 
			{
				JSONArray arrJson = null;
				try 
				{
					// If the reply does not parse as an array, arrJson stays null and the method
					// returns an empty list.
					arrJson = new JSONArray(strResponseNews);
					
					Log.e("AUDI Web Service", arrJson.toString(1));
				} 
				catch (JSONException e2) 
				{
					e2.printStackTrace();
				}

				if (arrJson != null && arrJson.length() > 0) 
				{
					for (int i = 0; i < arrJson.length(); i++) 
					{						
						// This call sits outside the per-field try blocks. A non-object element
						// throws JSONException to the outer catch, which ends the loop, and the
						// method returns the items added before it.
						JSONObject objJson = arrJson.getJSONObject(i);
						Infonews newsObj = new Infonews();
						try {
							newsObj.news_id = objJson.getString("news_id");}
						catch (JSONException e) {
						}
					
						try {
							// The server key sub_image fills img_url, and main_image_resize fills
							// img_url_full.
							newsObj.img_url = objJson.getString("sub_image");
						} catch (JSONException e) {
						}
						
						// get full image
						try {
							newsObj.img_url_full = objJson.getString("main_image_resize");
						} catch (JSONException e) {
						}
						try {
							newsObj.title = objJson.getString("title");
						} catch (JSONException e) {
						}
						try {
							newsObj.description = objJson.getString("short_description");
						} catch (JSONException e) {
						}
						
						try {
							newsObj.long_description = objJson.getString("long_description");
						} catch (JSONException e) {
						}
						
						arrNews.add(newsObj);
					}
						return arrNews;											
				}				
			}
		}
		catch(Exception e)
		{
			
		}
		
		return arrNews;
	}
	
	// Contact Us------	
	
	public static ArrayList<InfoContact> geContactUs(){
				
		// Unlike getNews, all seven fields are read inside a single try block. An element missing
		// any one of these keys is dropped entirely instead of being added with partial data, and
		// the loop moves on to the next element.
		ArrayList<InfoContact> arrContactUs = new ArrayList();

		try {
			
			JSONObject param = new JSONObject();
			
			param.put("request", "contactus/get_contact");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");			
			param.put("para", para);
			Log.e("AudiWebServices", "req quotation us =" + param.optString("request"));

			// Send request
			String strResponseContact = QWebService.postRequest(BASE_URL,
					param.toString().trim());
			
			Log.e("Contact Us RESPONSE", strResponseContact );
			

			if (strResponseContact != null && !strResponseContact.equals("")) 
			{
				JSONArray arrJson = null;
				try 
				{
					arrJson = new JSONArray(strResponseContact);
				} 
				catch (JSONException e2)
				{
					e2.printStackTrace();
				}

				if (arrJson != null && arrJson.length() > 0) 
				{
					for (int i = 0; i < arrJson.length(); i++)
					{
						try 
						{
							JSONObject objJSon = (JSONObject) arrJson.get(i);

							InfoContact objContact = new InfoContact();
							
							if (objJSon != null) 
							{
								objContact.id = objJSon.getString("id");
								objContact.address = objJSon.getString("address");
								objContact.email = objJSon.getString("email");
								objContact.fax = objJSon.getString("fax");
								objContact.phone= objJSon.getString("phone");
								// Coordinates are kept as the strings the server sent; nothing
								// here parses or range-checks them.
								objContact.latitude= objJSon.getString("latitude");
								objContact.longitude= objJSon.getString("longitude");
								
								arrContactUs.add(objContact);
							}
						} 
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
					return arrContactUs;
				}
			}
		} 
		catch (Exception e) 
		{
		}
		return arrContactUs;
	}
	
	/**
	 * Fetches offer categories, each carrying its own nested "items" array, which is parsed into
	 * Info_SpecialOfferItemsList entries. The outer list keeps the reply's order, and only
	 * categories that have all six scalar keys are added.
	 */
	public static ArrayList<InfoOffers> geSpecialOffers(){
				
		ArrayList<InfoOffers> arrSpecialOffers = new ArrayList();

		try {
			
			JSONObject param = new JSONObject();
			
			param.put("request", "offers/get_offer_categories");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");			
			param.put("para", para);
			Log.e("AudiWebServices", "req quotation us =" + param.optString("request"));

			// Send request
			String strResponseSpecialOffer = QWebService.postRequest(BASE_URL,
					param.toString().trim());
			
			Log.e("special offers" +
					"RESPONSE", strResponseSpecialOffer );
			

			if (strResponseSpecialOffer != null && !strResponseSpecialOffer.equals("")) 
			{
				JSONArray arrJson = null;
				try 
				{
					arrJson = new JSONArray(strResponseSpecialOffer);
				} 
				catch (JSONException e2)
				{
					e2.printStackTrace();
				}

				if (arrJson != null && arrJson.length() > 0) 
				{
					for (int i = 0; i < arrJson.length(); i++)
					{
						try 
						{
							JSONObject objJSon = (JSONObject) arrJson.get(i);

							InfoOffers objOffers = new InfoOffers();
							
							if (objJSon != null) 
							{									
								// If any of these six keys is missing, the element goes to the
								// catch at the end of the loop body, so the whole category is
								// skipped and the next element is tried.
								objOffers.cat_id = objJSon.getString("category_id");
								objOffers.title = objJSon.getString("title");
								objOffers.tag_line = objJSon.getString("tag_line");
								objOffers.description = objJSon.getString("description");
								objOffers.start_date = objJSon.getString("start_date");
								objOffers.end_date = objJSon.getString("end_date");
								
								
								// Get items List
								try 
								{
									// The item list has its own catch. If the "items" key is
									// missing, or an item lacks one of its six keys, item reading
									// stops, but the category is still added with the items read
									// so far.
									JSONArray jsonArrayResponse1 = objJSon.getJSONArray("items");									
									
									
									// An empty items array just leaves the category with no items;
									// it is still added below.
									if(jsonArrayResponse1.length()!=0)
									{
										
										Log.d("NAME+++----", "not null");
																				
										for (int j = 0; j < jsonArrayResponse1.length(); j++) 
										{
											Log.d("Tenastur+++----", "in loop");
											JSONObject jsonObj_InfoItem = jsonArrayResponse1
													.getJSONObject(j);
											Info_SpecialOfferItemsList obj_OfferItemList= new Info_SpecialOfferItemsList();
																											
											obj_OfferItemList.cat_name=jsonObj_InfoItem.getString("cat_name");
											obj_OfferItemList.cat_Id=jsonObj_InfoItem.getString("category_id");
											obj_OfferItemList.desc=jsonObj_InfoItem.getString("description");
											obj_OfferItemList.mainImage_url=jsonObj_InfoItem.getString("main_image");
											obj_OfferItemList.offer_id=jsonObj_InfoItem.getString("offer_id");										
											obj_OfferItemList.rangeId=jsonObj_InfoItem.getString("range_id");
											
											Log.d("item list name+++----", obj_OfferItemList.cat_name);
											objOffers.arrInfoItemList
													.add(obj_OfferItemList);
											
										}
										
									}							 
								}
								catch (JSONException e2) 
								{
									e2.printStackTrace();
								}	
								
								arrSpecialOffers.add(objOffers);
							}
						} 
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
					return arrSpecialOffers;
				}
			}
		} 
		catch (Exception e) 
		{
		}
		return arrSpecialOffers;
	}


	
	
	// Range
	public static ArrayList<InfoRange> getRangeList() 
	{
		// When the reply holds at least one range, the list starts with a blank InfoRange, so
		// index 0 is not a server range. For example, a reply of 3 ranges yields 4 entries. An
		// empty reply array yields an empty list with no blank entry.
		ArrayList<InfoRange> arrRanges = new ArrayList();
		
		try {
			
			JSONObject param = new JSONObject();
			param.put("request", "range/get_ranges");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");			
			param.put("para", para);
			Log.e("AudiWebServices", "req quotation us =" + param.optString("request"));
			
			// Send request
			String strResponse = QWebService.postRequest(BASE_URL,
					param.toString().trim());
			
			// Only null is checked here. An empty or non-array reply makes the JSONArray
			// constructor throw; the outer catch logs it and the method returns an empty list.
			if (strResponse != null) {
				
				JSONArray arrRange = new JSONArray(strResponse);
				
				Log.e("RESPONSE",arrRange.toString(1) );
				
				if (arrRange != null && arrRange.length() > 0) 
				{
					// empty first entry
					arrRanges.add(new InfoRange());
					
					for (int i = 0; i < arrRange.length(); i++) 
					{		
						JSONObject objJSON = arrRange.getJSONObject(i);					
						InfoRange range = new InfoRange();
						
						// A range missing either key throws to the outer catch, which stops the
						// loop. The method then returns the blank entry plus the ranges read
						// before the bad one.
						range.str_Rangeid = objJSON.getString("range_id");
						range.rang_name = objJSON.getString("range_name");
						
						arrRanges.add(range);						 
					}
					return arrRanges;
				}				
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		return arrRanges;
	}
	
	// Category
	public static ArrayList<InfoCategory> getCategoryList() 
	{
		// Each category is tagged with the same range_id key that getRangeList reads, alongside
		// its own category_id. This list has no blank leading entry, and a null, empty or
		// unparseable reply yields an empty list.
		ArrayList<InfoCategory> arrRangecat = new ArrayList();
		
		try {
			
			JSONObject param = new JSONObject();
			param.put("request", "category/get_categories");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");			
			param.put("para", para);
			Log.e("AudiWebServices", "req quotation us =" + param.optString("request"));
			
			// Send request
			String strResponse = QWebService.postRequest(BASE_URL,
					param.toString().trim());
			
			if (strResponse != null) {
				JSONArray arrRange = new JSONArray(strResponse);
				
				Log.e("RESPONSE",arrRange.toString(1) );
				
				if (arrRange != null && arrRange.length() > 0) 
				{
					for (int i = 0; i < arrRange.length(); i++) 
					{		
						JSONObject objJSON = arrRange.getJSONObject(i);					
						InfoCategory model = new InfoCategory();						
						// Any missing key throws to the outer catch, so parsing stops and the
						// categories read before that element are returned.
						model.range_id = objJSON.getString("range_id");
						model.category_id = objJSON.getString("category_id");
						model.category_name = objJSON.getString("cat_name");
						
						arrRangecat.add(model);						 
					}
					return arrRangecat;
				}				
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		return arrRangecat;
	} 
	
	public Info_Car_Result getCarResult(String  params)
	{
		Info_Car_Result objCarResult = new Info_Car_Result();
		try {
			
			
			JSONObject param = new JSONObject();
			
			param.put("request", "cars/get_cars");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");	
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");				
			
			param.put("para", para);
			
            
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objCarResult;
	}
	
	/**
	 * Posts the caller's text after trimming it and returns the raw reply, or null if the post
	 * throws. No route or credentials are added here, so param must already be a complete request
	 * body like the ones the other methods build.
	 */
	public static String uploadBookAservice(String param)
	{
		String strResponse = null;
		try {
			
			Log.e("AudiWebServices", "Upload Book a service =" + param);
			strResponse = QWebService.postRequest(BASE_URL,
					param.trim());
			Log.e("RESPONSE req quoatation", strResponse);
            
		} catch (Exception e) {}
		return strResponse;
	}
	
	/**
	 * Copies eleven Bundle entries into "para" under the server's key names, for example firstName
	 * to cust_fname, rangeId to car_range and method to del_method. A key absent from the Bundle
	 * gives null, and org.json's put with a null value removes the key, so that field is left out
	 * of the request. A null Bundle throws before the try block and reaches the caller.
	 */
	public static String getRequestQuatation(Bundle params)
	{
		
		String lastName = params.getString("lastName");
		String firstName = params.getString("firstName");
		String comment = params.getString("comment");
		String fax = params.getString("fax");
		String mail = params.getString("mail");
		String mobile = params.getString("mobile");
		String phone =params.getString("phone");
		String rangeId = params.getString("rangeId");
		String modelId = params.getString("modelId");
		String method = params.getString("method");
		String address = params.getString("address");
		
		
		try {			
			JSONObject param = new JSONObject();
			
			param.put("request", "audi_forms/save_request_qoute");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");	
			para.put("cust_fname", firstName);
			para.put("cust_lname", lastName);
			para.put("cust_phone", phone);
			para.put("cust_mobile", mobile);
			para.put("cust_email", mail);
			para.put("cust_fax",fax);
			para.put("cust_address",address);
			para.put("car_range", rangeId);
			para.put("car_model", modelId);
			para.put("del_method", method);
			para.put("comment", comment);
			
			param.put("para", para);
			
			Log.e("AudiWebServices", "req quotation us =" + param.optString("request"));
			
			// Send request
			String strResponse = QWebService.postRequest(BASE_URL,
					param.toString().trim());
			
            Log.e("RESPONSE req quoatation", strResponse);
            // The reply is returned as raw text, not parsed. A null return means building or
            // posting the request threw.
            return strResponse;
            
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Each Bundle key has the same name as its server key, so callers must use these exact names.
	 * Date and time are passed through as the caller's strings, with no format check here.
	 */
	public static String sendReqBookTestDriveService(Bundle params)
	{
		
		String test_drive_range = params.getString("test_drive_range");
		String test_drive_model = params.getString("test_drive_model");
		String test_drive_date = params.getString("test_drive_date");
		String test_drive_time = params.getString("test_drive_time");
		String curr_car_range = params.getString("curr_car_range");
		String curr_car_model = params.getString("curr_car_model");
		String buy_new_vehicle =params.getString("buy_new_vehicle");
		String cust_title = params.getString("cust_title");
		String cust_fname = params.getString("cust_fname");
		String cust_lname =params.getString("cust_lname");
		String cust_address1 = params.getString("cust_address1");
		String cust_address2 = params.getString("cust_address2");
		String cust_phone = params.getString("cust_phone");
		String cust_mobile = params.getString("cust_mobile");
		String cust_email = params.getString("cust_email");		
				
		try {
			
			
			JSONObject param = new JSONObject();
			
			param.put("request", "audi_forms/save_test_drive");
			JSONObject para = new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_API_PASSWORD");	
			
			para.put("test_drive_range", test_drive_range);
			para.put("test_drive_model", test_drive_model);			
			para.put("test_drive_date", test_drive_date);
			para.put("test_drive_time", test_drive_time);
			para.put("curr_car_range", curr_car_range);
			para.put("curr_car_model", curr_car_model);
			para.put("buy_new_vehicle",buy_new_vehicle);
			para.put("cust_title", cust_title);
			para.put("cust_fname", cust_fname);
			para.put("cust_lname",cust_lname);
			para.put("cust_address1", cust_address1);
			para.put("cust_address2", cust_address2);
			para.put("cust_phone", cust_phone);
			para.put("cust_mobile", cust_mobile);
			para.put("cust_email", cust_email);						
			
			
			param.put("para", para);
			
			Log.e("AudiWebServices", "req quotation us =" + param.optString("request"));
			
			// Send request
			String strResponse = QWebService.postRequest(BASE_URL,
					param.toString().trim());
			
            Log.e("RESPONSE req quoatation", strResponse);            
            return strResponse;
            
		} catch (Exception e) {}
		return null;
	}
	
	
	// Get New Cars Specification
	
	public static InfoCarsSpecification getNewSpecialCarSpecification(String param) 
	{
		// Only the first element of the reply array is read. Null is returned for a null, empty or
		// unparseable reply, and when either thumbnail array is missing.
		InfoCarsSpecification objCarsSpecification = null;
		try {
			
			Log.e("AudiWebServices", "New Cars Specification =" + param);
			String str_response = QWebService.postRequest(BASE_URL, 
					param.trim());
			
			if (str_response != null) {				
				
				JSONArray arrJSOn = new JSONArray(str_response);				
				Log.e("RESPONSE =","New Cars" +arrJSOn.toString(1) );
				
				if(arrJSOn.length()>0)
				{
					JSONObject objCar = arrJSOn.getJSONObject(0);
					
					if(objCar!=null)
					{
						objCarsSpecification = new InfoCarsSpecification();
						
						// getJSONArray throws when the key is absent, which makes the method
						// return null. The scalar fields below use optString instead, which gives
						// an empty string for a missing key, so those keys can never cause a
						// failure.
						JSONArray arrThubImage = objCar.getJSONArray("thumb_image");
						
						// Thumbnail order follows the reply array, and arrThumbImage and
						// arrThumbImageResize are filled from separate keys. Nothing checks that
						// the two arrays have the same length.
						for (int i = 0; i < arrThubImage.length(); i++) {
							
							String img = arrThubImage.getString(i);
							objCarsSpecification.arrThumbImage.add(img);							
						}
						
						JSONArray arrThubImageResize = objCar.getJSONArray("thumb_image_resize");
						
						for (int i = 0; i < arrThubImageResize.length(); i++) {
							
							String img = arrThubImageResize.getString(i);
							objCarsSpecification.arrThumbImageResize.add(img);							
						}
						
						// Several fields differ in spelling from their JSON keys, for example
						// fuel_cons, driving_perf, chassis and brochure. When adding or renaming a
						// field, match it by the key string, not by the field name.
						objCarsSpecification.subImage = objCar.optString("sub_image");
						objCarsSpecification.subImageResize = objCar.optString("sub_image_resize");
						objCarsSpecification.model = objCar.optString("model");
						objCarsSpecification.weight = objCar.optString("weight");
						objCarsSpecification.fuel_cones = objCar.optString("fuel_cons");
						objCarsSpecification.driving_pref = objCar.optString("driving_perf");
						objCarsSpecification.range_id = objCar.optString("range_id");
						objCarsSpecification.date_modifed = objCar.optString("date_modified");
						objCarsSpecification.dateCreated = objCar.optString("date_created");
						objCarsSpecification.engine = objCar.optString("engine");
						objCarsSpecification.new_carId = objCar.optString("newcar_id");
						objCarsSpecification.main_image = objCar.optString("main_image");
						objCarsSpecification.brocshure = objCar.optString("brochure");
						objCarsSpecification.category_id = objCar.optString("category_id");
						objCarsSpecification.volumes = objCar.optString("volumes");
						objCarsSpecification.carname = objCar.optString("car_name");
						objCarsSpecification.transmission = objCar.optString("transmission");
						objCarsSpecification.chasis = objCar.optString("chassis");
						
						
						
						return objCarsSpecification;
					}
				}
				
				
		}
		} catch (Exception e) {
		}
		return objCarsSpecification;
	}
	
	// Get Used Cars List
	
	public static ArrayList<Info_UsedCarsSpecification> getUsedCarsList(String param) 
	{
		// Each used car needs all fifteen scalar keys and both thumbnail arrays. The first element
		// that lacks one stops parsing, and the cars read before it are returned; a null or
		// unparseable reply yields an empty list.
		ArrayList<Info_UsedCarsSpecification> arrUsedCars = new ArrayList<Info_UsedCarsSpecification>();
		try {
			
			Log.e("AudiWebServices", "Used Cars List =" + param);
			String str_response = QWebService.postRequest(BASE_URL, 
					param.trim());
			
			if (str_response != null) {				
				
				JSONArray arrJSON = new JSONArray(str_response);				
				Log.e("RESPONSE =","Used Cars=" +arrJSON.toString(1) );
				
				if(arrJSON!=null && arrJSON.length()>0)
				{
					for (int i = 0; i < arrJSON.length(); i++) {
						
						Info_UsedCarsSpecification objUsedCar = new Info_UsedCarsSpecification();
						
						JSONObject objCars = arrJSON.getJSONObject(i);
						
						objUsedCar.used_carid = objCars.getString("usedcar_id");
						objUsedCar.car_name = objCars.getString("car_name");
						objUsedCar.category_id = objCars.getString("category_id");
						objUsedCar.color = objCars.getString("color");
						objUsedCar.model = objCars.getString("model");
						objUsedCar.year = objCars.getString("year");
						objUsedCar.date_created = objCars.getString("date_created");
						objUsedCar.date_modified = objCars.getString("date_modified");
						objUsedCar.description = objCars.getString("description");
						objUsedCar.kilometer = objCars.getString("kilometer");
						objUsedCar.price = objCars.getString("price");
						objUsedCar.sub_image = objCars.getString("sub_image");
						objUsedCar.main_image = objCars.getString("main_image");
						objUsedCar.sub_image_resize = objCars.getString("sub_image_resize");
						objUsedCar.main_image_resize = objCars.getString("main_image_resize");
						
						JSONArray arrThumbImg = objCars.getJSONArray("thumb_image");
						
						if(arrThumbImg!=null && arrThumbImg.length()>0)
						{
							for (int j = 0; j < arrThumbImg.length(); j++) 
							{
								
								// The cast throws ClassCastException for a non-string entry, such
								// as a number. The outer catch handles it the same way as a
								// missing key, so parsing stops there.
								String img_url = (String) arrThumbImg.get(j);
								objUsedCar.thumb_image.add(img_url);
							}
						}
						
						JSONArray arrThumbResizeImg = objCars.getJSONArray("thumb_image_resize");
						
						if(arrThumbResizeImg!=null && arrThumbResizeImg.length()>0)
						{
							for (int j = 0; j < arrThumbResizeImg.length(); j++) 
							{
								
								String img_url = (String) arrThumbResizeImg.get(j);
								objUsedCar.thumb_image_resize.add(img_url);
							}
						}						
						
						// A car is added only after both thumbnail arrays have been read, so a
						// failure partway through a car never leaves a half-filled entry in the
						// list.
						arrUsedCars.add(objUsedCar);
					}
					return arrUsedCars;
				}				
		}
		} catch (Exception e) {
		}
		return arrUsedCars;
	} 
	

}
