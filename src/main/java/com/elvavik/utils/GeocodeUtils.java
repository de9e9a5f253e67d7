/*
 * Turns the device's current position into a shortened province name and a city name, and hands
 * both to a registered callback. getFromLocation registers this object for location updates. The
 * first non-null fix starts a background reverse-geocode and unregisters the listener. The task's
 * result is split and trimmed on the main thread before the callback fires.
 * setGeocodeCallBackListener must be called before a result arrives, and getFromLocation supplies
 * the Context that later steps reuse.
 */
package com.elvavik.utils;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class GeocodeUtils implements LocationListener{
	private static final String TAG = GeocodeUtils.class.getSimpleName();
	private Context context;
	/**
	 * Both start empty and keep their values between lookups, so a later lookup without a locality
	 * passes on the previous one.
	 */
	private  String adminArea = "";
	private String locality = "";
	private GeocodeCallBack mCallBack;
	
	public void getFromLocation(Context context) {
		Log.i(TAG, "getFromLocation");
		this.context = context;
		 //Get the location manager
		LocationManager locationManager;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	    //creates a new criteria (not passed to any provider lookup)
	    Criteria criteria = new Criteria(); 
	    criteria.setAccuracy(Criteria.ACCURACY_FINE);
	    criteria.setAltitudeRequired(false);
	    criteria.setBearingRequired(false);
	    criteria.setCostAllowed(true);
	    criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
	    LocationProvider netProvider = locationManager.getProvider(android.location.LocationManager.NETWORK_PROVIDER);
	    LocationProvider gpsProvider = locationManager.getProvider(android.location.LocationManager.GPS_PROVIDER);
	    // The network provider wins whenever it exists and is enabled, and GPS is tried only
	    // otherwise; with neither, nothing is registered and the callback never fires.
	    if(netProvider != null && locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)){
	    	//更新网络位置变化
	    	Log.i(TAG, "NETWORK_PROVIDER::"+netProvider);
	    	// A minimum time of 0 and a distance of 0 ask for every update the provider produces.
	    	locationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, 0, 0.0f, this);
	    } else if(gpsProvider != null && locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
	    	//更新GPS位置变化
	    	Log.i(TAG, "GPS_PROVIDER::"+gpsProvider);
	    	locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0.0f, this);
	    } else {
	    	//no provider
	    	Log.i(TAG, "no provider");
	    }
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.i(TAG, "onLocationChanged::"+location);
		if(location != null){
			// Relies on the context saved by getFromLocation; the geocode is scheduled before the
			// listener is removed, so this fix is still processed.
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			GeocodeAsyncTask geocodeTask = new GeocodeAsyncTask(context);
			geocodeTask.execute(location);
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i(TAG, "onStatusChanged::"+provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.i(TAG, "onProviderEnabled::"+provider);
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.i(TAG, "onProviderDisable::"+provider);
	}

	private class GeocodeAsyncTask extends AsyncTask<Location, Void, String> {
		private Context context;

		public GeocodeAsyncTask(Context context) {
			this.context = context;
		}

		//后台运行的子线程
		@Override
		protected String doInBackground(Location... params) {
			if(params[0] != null){
				Geocoder geoCoder = new Geocoder(context);
                try {
                	//根据经纬度获取地址信息
					List<Address>addressList = geoCoder.getFromLocation(params[0].getLatitude(), params[0].getLongitude(), 1);
					if(addressList != null && addressList.size() > 0){
						Address address = addressList.get(0);
						//返回地址和地区
						return  address.getAdminArea()+"::"+address.getLocality();
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
			// Reached when the geocoder throws IOException or finds no address.
			return null;
		}

		//当后台操作结束时，此方法将会被调用
		@Override
		protected void onPostExecute(String result) {
			Log.i(TAG, "------location-----"+result);
			// For "广东省::深圳市" the split gives "广东省" and "深圳市", so adminArea becomes "广东" and
			// locality "深圳市".
			if(!TextUtils.isEmpty(result) && result.contains("::")){
				String[] info = result.split("::");
				adminArea = substringAdminArea(info[0]);
				locality = info[1];
			} else {
				// A null or separator-free result yields an empty adminArea, while locality stays
				// as it was.
				adminArea = substringAdminArea(result);
			}
				// The callback is dereferenced without a check, so it must already be registered.
				mCallBack.onPostExecute(adminArea, locality);
		}

	}
	
	/**
	 * Returns "" for null, empty or the text "null", and for names matching none of the rules.
	 */
	private  String substringAdminArea(String adminArea){
		String retAdminArea = "";
		if(!TextUtils.isEmpty(adminArea) && !"null".equals(adminArea)){
			// Checked before "自治区" because the two-character rule would cut "内蒙古自治区" to "内蒙".
			if(adminArea.contains("内蒙古")){
				retAdminArea = "内蒙古";
			} else if(adminArea.contains("自治区")){
				// Keeps the first two characters, so "广西壮族自治区" becomes "广西".
				retAdminArea = adminArea.substring(0,2);
			} else if(adminArea.contains("省")){
				// Drops everything from the suffix on, so "广东省" becomes "广东" and, below, "北京市"
				// becomes "北京".
				retAdminArea = adminArea.substring(0,adminArea.indexOf("省"));
			} else if(adminArea.contains("市")){
				retAdminArea = adminArea.substring(0,adminArea.indexOf("市"));
			}
		}
		return retAdminArea;
	}
	
	public String getAdminArea(){
		return adminArea;
	}
	
	public void setGeocodeCallBackListener(GeocodeCallBack callBack){
		this.mCallBack = callBack;
	}
	
	public interface GeocodeCallBack{
		public void onPostExecute(String adminArea, String locality);
	}

}
