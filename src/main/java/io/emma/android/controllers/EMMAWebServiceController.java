/*
 * Sends form-encoded POST requests to the configured API URL on background AsyncTasks and retries
 * the ones that fail. processCall builds an EMMACustomRequest with a persisted sequential id, and
 * RequestTask posts it, turning exceptions into "TIME_OUT" strings. onPostExecute then routes the
 * result to onRemoteCallFailed or onRemoteCallComplete, which set needToRepeat from the response.
 * Requests to repeat wait in static queues; while either queue is non-empty a Timer calls
 * restartFailed, which resends each request up to three times and then sends an error report with
 * ID 8. A pending-request object is serialized to a private file.
 */
package io.emma.android.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Process;
import android.telephony.TelephonyManager;

import io.emma.android.model.internal.EMMADevice;
import io.emma.android.net.EMMACustomRequest;
import io.emma.android.net.EMMAPendingRequest;
import io.emma.android.net.EMMARequestDetails;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EMMAWebServiceController extends EMMABaseController {
	/**
	 * Static, so every controller instance and timer run shares the same queues. failedRequests
	 * holds the requests being resent in the current restartFailed pass, and
	 * temporalFailedRequests collects the ones waiting for the next pass. Both are created lazily
	 * by their getters and set back to null by removePendingRequests.
	 */
	public static List<EMMACustomRequest> failedRequests, temporalFailedRequests;
	public static Timer timer;
	/**
	 * Last id handed out. getNewIdRequest increments it and stores it under "eMMa_idRequest", and
	 * loadPendingRequests resets it to 0 when the pending file can't be used.
	 */
	public static int idRequest = 0;
	/**
	 * Cached result of loadPendingRequests, filled by the first getPendingRequests call and
	 * cleared by removePendingRequests.
	 */
	public static EMMAPendingRequest pendingRequests;
	/**
	 * Time in milliseconds of the last error report. 0 means not known yet, so sendErrorForWS
	 * first loads it from the data controller.
	 */
	public static long lastTimeError = 0;

	public EMMAWebServiceController(EMMAController emmaController) {
		super(emmaController);
	}

	/**
	 * Queues the request for the next timer pass unless an equal request is in the list being
	 * resent now. checkTimerStatus runs either way, so a timer is started whenever something is
	 * queued.
	 */
	private void addFailRequest(Context context, EMMACustomRequest request){
		// Requests of the error report (ID 8) are never queued again
		if(request.getDetails().idws != 8) {
			if(!getFailedRequests().contains(request)) {
				getTemporalFailedRequests().add(request);
			}
			checkTimerStatus(context);
			EMMALog.d("Request failed added id: "+request.getDetails().idws+" with count "+getFailedRequests().size() + getTemporalFailedRequests().size());
		}
	}

	/**
	 * Recreates the list whenever the field is null, so callers never get null, even after
	 * removePendingRequests.
	 */
	private List<EMMACustomRequest> getFailedRequests() {
		if(failedRequests == null) {
			failedRequests = Collections.synchronizedList(new ArrayList<EMMACustomRequest>());
		}
			return failedRequests;
	}

	/**
	 * For example, with idRequest at 5 the new request gets 6 and 6 is written to preferences;
	 * apply() writes asynchronously, so the id is returned before the write is on disk.
	 */
	private int getNewIdRequest () {
		idRequest++;
		SharedPreferences.Editor editor = getEMMAController().getDataController().getSharedPreferences().edit();
		editor.putInt("eMMa_idRequest",idRequest);
		editor.apply();
		return idRequest;
	}

	private List<EMMACustomRequest> getTemporalFailedRequests() {
		if(temporalFailedRequests == null) {
			temporalFailedRequests = Collections.synchronizedList(new ArrayList<EMMACustomRequest>());
		}
		return temporalFailedRequests;
	}
	
	/**
	 * Reads back the object written by savePending. Any throwable while reading (missing file, bad
	 * data, wrong class) deletes the file and both queues through removePendingRequests and starts
	 * an empty object with idRequest 0. An object lacking requests or keys is also replaced, so
	 * the method never returns null.
	 */
	private synchronized EMMAPendingRequest loadPendingRequests(Context context) {
    	EMMAPendingRequest pending = null;
    	FileInputStream fis = null;
    	try {
    		fis = context.openFileInput("pending.plist");
    		ObjectInputStream is = new ObjectInputStream(fis);
    		pending = (EMMAPendingRequest) is.readObject();
    		is.close();
    		fis.close();
			getEMMAController().getDataController().getSharedPreferences().getInt("eMMa_idRequest",0);
    	} catch (Throwable e) {

			removePendingRequests(context);
			idRequest = 0;
			pending = new EMMAPendingRequest();
    	}
    	if (pending == null || pending.requests() == null || pending.keys() == null) {

			idRequest = 0;
			pending = new EMMAPendingRequest();
		}
    	return pending;
    }
    
    /**
     * Sets needToRepeat for a request that got an answer. Response type 0 needs a JSON body
     * without an "error_eMMa" key; any other body is repeated with errorType 1. Response type 1
     * reads the trimmed body as a status code.
     */
    private void onRemoteCallComplete(Context context, EMMACustomRequest request) {
    	// sendErrorKit marks a JSON answer as bad. discardedResponse marks the "666" case, so that
    	// case is neither repeated nor given errorType 1.
    	boolean sendErrorKit = false;
    	boolean discardedResponse = false;
    	
    	// Check for return valid JSON value
    	if(request.getDetails().responseType == 0) {
    		EMMALog.d("JSON response:" + request.getDetails().response + " forID:" + request.getDetails().idws);
    		JSONObject responseData = null;
            try {
            	responseData = new JSONObject(request.getDetails().response);
            } catch (JSONException exception) {
				if ((request.getDetails().idws == 1 || request.getDetails().idws == 4)
						&& "666".equals(request.getDetails().response)) {
					// A "666" response to these requests is not retried
					request.getDetails().needToRepeat = false;
					discardedResponse = true;
				} else {
					sendErrorKit = true;
				}
            }
			// This also catches the "666" case, because responseData is still null there.
			// discardedResponse then keeps it out of the repeat branch below.
			if (!sendErrorKit && (responseData == null || responseData.has("error_eMMa"))) {
				sendErrorKit = true;
			}
            if (!sendErrorKit) {
        	    boolean needToRepeatAfterResponse = false;
            	try {
	            	// Only ID 4 can return false here, through parseUpdateUserResponse, so true
	            	// means the data was accepted and clears the flag. If the parse throws a
	            	// JSONException, needToRepeat keeps its earlier value.
	            	needToRepeatAfterResponse = treatDataResponse(responseData, request.getDetails().idws, request.getUserInfo());
	    			if(needToRepeatAfterResponse){
	    				// Remove fail status 
	    				request.getDetails().needToRepeat = false;
	    			} else {
	    				// Set fail status
	        			request.getDetails().needToRepeat = true;
	    			}
            	} catch (JSONException e) {
					EMMALog.e(e);
            	}
            } else if (!discardedResponse) {
    			request.getDetails().needToRepeat = true;
    			request.getDetails().errorType = 1;
            }
    		
        } else if(request.getDetails().responseType == 1) {
        	EMMALog.d("Status response:" + request.getDetails().response + " forID:" + request.getDetails().idws);
        	request.getDetails().response = request.getDetails().response.trim();
    		int statusResponse;
    		try{
    			// A body that is not an integer becomes status 0, which checkStatus rejects. For
    			// example, a body of "OK" becomes 0, and a default id is then repeated with
    			// errorType 0.
    			statusResponse = Integer.parseInt(request.getDetails().response);
    		} catch(Exception e){
    			EMMALog.d("value error " + request.getDetails().response);
    			statusResponse = 0;
    		}
    		// checkStatus returns true for a bad status, so this switch runs only when the server
    		// did not answer 2xx; on a 2xx status the flag is cleared.
    		if (checkStatus(statusResponse)) {
				// For IDs 6 and 13 a bad status is taken as final; ID 13 also clears the stored
				// registration id. Other ids keep the status as errorType, e.g. 500 gives
				// errorType 500.
				switch (request.getDetails().idws) {
					case 6:
						EMMALog.d("WARNING: Currency Code not accepted. The Order has been tracked with EUR currency code instead.");
						// Remove fail status
						request.getDetails().needToRepeat = false;
						break;
					case 13:
						getEMMAController().getDataController().clearRegistrationId();
						// Remove fail status
						request.getDetails().needToRepeat = false;
						break;
					default:
						// Set fail status
						request.getDetails().needToRepeat = true;
						request.getDetails().errorType = statusResponse;
				}
    		} else {
    			// Remove fail status
    			request.getDetails().needToRepeat = false;
    		}
        }
    	
    	if(request.getDetails().needToRepeat) {
    		// Re-add failed request
    		addFailRequest(getEMMAController().getApplicationContext(), request);
			EMMALog.d("Request finished with ID:"+request.getDetails().idws+" and FAIL flag");
		} else if (!sendErrorKit) {
			EMMALog.d("Request finished with ID:"+request.getDetails().idws);
		}
    }
    
    /**
     * Handles the "TIME_OUT" results made by RequestTask. Every kind except the SSL one is queued
     * again.
     */
    private void onRemoteCallFailed (EMMACustomRequest emmaCustomRequest) {
    	// An SSL handshake failure is not retried
		if (emmaCustomRequest.getDetails().response != null && emmaCustomRequest.getDetails().response.equals("TIME_OUT SSL"))
			emmaCustomRequest.getDetails().needToRepeat = false;
		else
			emmaCustomRequest.getDetails().needToRepeat = true;
        // errorType 2 is set even when the request is not repeated. repeatRequest uses it only
        // after retries run out.
        emmaCustomRequest.getDetails().errorType = 2;
     
    	if(emmaCustomRequest.getDetails().needToRepeat) {
    		addFailRequest(getEMMAController().getApplicationContext(), emmaCustomRequest);
    	}
    	
		EMMALog.d("Request failed with ID:"+emmaCustomRequest.getDetails().idws);
	}
    	
    /**
     * Drops the call when user tracking is disabled. Otherwise each call gets a new id and is sent
     * at once at background priority, or, when no UDID is stored yet, goes straight to the retry
     * queue. repeatRequest inserts the UDID when the request is resent.
     */
    private void processCall (Context context, final Map<String, String> params, final int responseTypeValue, final Map<String, Object> userInfo, int wsID) {
		if(EMMAConfig.getInstance(context).isUserTrackingDisabled()){
			EMMALog.d("Discarded request because user opted out tracking");
		} else {
			EMMACustomRequest emmaRequest = new EMMACustomRequest(new EMMARequestDetails(params, responseTypeValue, wsID, getNewIdRequest()), userInfo, Process.THREAD_PRIORITY_BACKGROUND);
			if(!getEMMAController().getDataController().getUDID().equals("")){
				new  RequestTask(emmaRequest).execute();
			} else {
				addFailRequest(context, emmaRequest);
			}
		}
    }
    
    /**
     * numError counts resends. With numError 0, 1 or 2 the request is sent again and numError
     * becomes 1, 2 or 3. The next call, with numError at 3, reports the error instead of
     * resending.
     */
    private void repeatRequest (Context context, EMMACustomRequest emmaCustomRequest) {
    	int num = emmaCustomRequest.getDetails().numError;
    	
    	// At most three retries per request
    	if(num < 3) {
    		emmaCustomRequest.getDetails().numError++;
    		EMMALog.d("Restarting request failed (" + emmaCustomRequest.getDetails().numError + ")");
			// Check for UDID
    		if(!getEMMAController().getDataController().getUDID().equals("")) {
				// The UDID may have been empty when the request was built, so it is written into
				// the plain UDID parameter if that key exists, or else into the "json" parameter's
				// object. A request with neither is resent unchanged.
				if(emmaCustomRequest.getDetails().parameters.containsKey(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UDID))) {
					emmaCustomRequest.getDetails().parameters.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UDID), getEMMAController().getDataController().getUDID());
				} else if (emmaCustomRequest.getDetails().parameters.containsKey("json")) {
					String jsonString = emmaCustomRequest.getDetails().parameters.get("json");
					try {
						JSONObject jsonObj = new JSONObject(jsonString);
						jsonObj.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UDID), getEMMAController().getDataController().getUDID());
						emmaCustomRequest.getDetails().parameters.put("json", jsonObj.toString());
					} catch (JSONException e) {
						EMMALog.e(e);
					}
				}

				// Resent with the same details and user info at lowest thread priority, below the
				// background priority of first attempts.
				EMMACustomRequest newRequest = new EMMACustomRequest(emmaCustomRequest.getDetails(),emmaCustomRequest.getUserInfo(), Process.THREAD_PRIORITY_LOWEST);
				new  RequestTask(newRequest).execute();
    		} else
    			addFailRequest(context, emmaCustomRequest);
    			
    	} else {
			// When retries are exhausted, a non-zero errorType is reported only while the device
			// is online. errorType 0, for example from a non-numeric status body, is reported
			// regardless.
			if (emmaCustomRequest.getDetails().errorType != 0) {
				EMMALog.d("Request failed with error:" + emmaCustomRequest.getDetails().errorType);
				if (EMMAUtils.isOnline(context)) {
					sendErrorForWS(context, emmaCustomRequest.getDetails().idws, emmaCustomRequest.getDetails().errorType);
				}
			} else {
				EMMALog.d("Request failed with unspecified error");
				sendErrorForWS(context, emmaCustomRequest.getDetails().idws, emmaCustomRequest.getDetails().errorType);
			}
    	}
    }
    
    /**
     * Sends "idws|errorType|date|apiKey+apiUser" as ID 8 with response type 1 and no user info.
     * addFailRequest never queues ID 8, so a failed report is not retried.
     */
    private void sendErrorForWS (Context context, int idws, int errorType) {
    	if(lastTimeError == 0) {
    		lastTimeError = getEMMAController().getDataController().getLastTimeError();
    	}
    	
    	// At most one error report per hour
	    if ((lastTimeError != 0 && (System.currentTimeMillis()-lastTimeError)> 3600000L) || lastTimeError == 0) {
	    	if(idws != 8) { // Never report errors of the error report itself
	    		String error = idws+"|"+errorType+"|"+(new Date())+"|"+EMMAConfig.getInstance(context).getApiKey()+EMMAConfig.getInstance(context).getApiUser();
	    		Map<String, String> params = new HashMap<String, String>();
	    		params.put("error", error);
	    		
	    		EMMALog.d("Sending error (ID=8)");
	    		
	    		callURL(context, params, 1, null, 8);
	    		// Save new last date error
	    		SharedPreferences.Editor editor = getEMMAController().getDataController().getSharedPreferences().edit();
				// Saved right after callURL returns. callURL only starts the task, so this time
				// marks the attempt, not a delivered report.
				lastTimeError = (new Date()).getTime();
				editor.putLong("eMMa_LastTime_Key", lastTimeError);
				editor.apply();
	    	}
	    }
    }
    
    /**
     * Only ID 4 has response processing; every other id counts as accepted. A JSONException from
     * parsing goes to the caller.
     */
    private boolean treatDataResponse(JSONObject jsonObject, int wsID, Map<String, Object> userInfo) throws JSONException{
      	boolean responseOK = true;
    	
    	switch (wsID) {
	    	case 4:
	    		responseOK = getEMMAController().getUserController().parseUpdateUserResponse(jsonObject);
	    		break;
    	}
    	
    	return responseOK;
    }
    
    // --------------------------------------------------------------------------
    // INNER CLASSES
    // --------------------------------------------------------------------------
    public class RequestTask extends AsyncTask<Void, Void, String> {
        
        public EMMACustomRequest customRequest;
        
        /**
         * The request object is kept for onPostExecute, which writes the response into its
         * details.
         */
        public RequestTask(EMMACustomRequest request) {
            super();
            customRequest = request;
        }
       
		@Override
        public String doInBackground(Void... params) {
			// Background priority for first sends and lowest for retries, as set by processCall
			// and repeatRequest.
			Process.setThreadPriority(customRequest.getPriorityThread());
			String result;
			String url = EMMAConfig.getInstance(getEMMAController().getApplicationContext()).getAPIUrl();
			
    		OkHttpClient client = new OkHttpClient();
    		// The "operation" value is appended to the base URL and left out of the form body
    		// below.
    		if(customRequest.getDetails().parameters.containsKey("operation")) {
    			url += customRequest.getDetails().parameters.get("operation");
			}
			FormBody.Builder formBuilder = new FormBody.Builder();
    		String log = "APICall: "+customRequest.getDetails().parameters.get("operation")+" - ";
    		try{
    		// Send parameters
    		for (Map.Entry<String, String> param : customRequest .getDetails() .parameters.entrySet()) {
    			log+=param.getKey()+": "+param.getValue()+"; ";
    			try{
    				// Parameters with null values are logged but not sent.
    				if ( !param.getKey().equals("operation") && param.getValue() != null) {
						formBuilder.add(param.getKey(), param.getValue());
					}
    			} catch(Exception e){
    				EMMALog.d("Error sending parameter:"+param.getKey()+" value:"+param.getValue()+" to method "+customRequest.getDetails().parameters.get("operation"));
    			}
    		}
    		} catch(Exception e){
    			EMMALog.d("Error preparing parametres to call method: "+customRequest.getDetails().parameters.get("operation"));
    		}
    		
    		EMMALog.d(log);
    		// exec request
			try { // Try To send request
				// Every failure becomes a "TIME_OUT" string tagged by exception type, so
				// onPostExecute can tell failures from server answers by the prefix. The
				// IOException subclasses must stay above the IOException catch, or Java rejects
				// them as unreachable.
				RequestBody formBody = formBuilder.build();
				Request request = new Request.Builder()
						.url(url)
						.post(formBody)
						.build();
				Response response = client.newCall(request).execute();
                ResponseBody responseBody = response.body();
                // The body is read whatever the HTTP status, so a status check happens only when
                // the body itself holds a status (response type 1).
                result = responseBody.string();
            } catch (UnknownHostException e) {
				EMMALog.d("UnknownHostException " + e.getMessage());
				result = "TIME_OUT UHE";
			} catch (SocketTimeoutException e) {
				EMMALog.d("SocketTimeoutException " + e.getMessage());
				result = "TIME_OUT STE";
			} catch (SocketException e) {
				EMMALog.d("SocketException " + e.getMessage());
				result = "TIME_OUT SE";
			}
            catch (SSLHandshakeException sslEx){
				EMMALog.d("SSLHandshakeException " + sslEx.getMessage());
				result = "TIME_OUT SSL";
			}catch (IOException e) {
            	EMMALog.d("IOException " + e.getMessage());
				result = "TIME_OUT IOE";
			}  catch (Exception e) { // Exception generic
				EMMALog.e(e.getMessage());
				result = "TIME_OUT EX";
			}
			
			return result;
		}

		@Override
		public void onPostExecute(String result) { // Get from request
			// Runs on the main thread, as AsyncTask does, so the completion handlers and queue
			// updates run there too.
			customRequest.getDetails().response = result;
			
			if(customRequest.getDetails().response.startsWith("TIME_OUT")){ // IF connection error set retry
				onRemoteCallFailed(customRequest);
			} else { // Else remote call complete
				onRemoteCallComplete(getEMMAController().getApplicationContext(), customRequest);
			}
		}
    }
    
    /**
     * Runs restartFailed on the Timer's own thread.
     */
    public class TimerClass extends TimerTask {
    	public Context context;

    	public TimerClass(Context context) {
			this.context = context;
		}
		@Override
		public void run() {
			if(context != null) {
				// Catching here keeps the Timer alive, because an exception escaping run() ends
				// the Timer's thread and cancels all later runs.
				try {
					restartFailed(context);
				} catch (Exception e) { 
		        	EMMALog.e("Error sending pending request: " + e.getMessage());
		        }
			}
		}	
    }
    
    /**
     * Examples: 200 and 299 give false, while 199, 300 and 0 give true.
     */
    public static boolean checkStatus (int status) {
    	boolean wrongStatus = false;
    	
    	if(status < 200 || status >= 300){ // anything outside 2xx, including 0, is wrong
    		wrongStatus = true;
    	}
    	
    	return wrongStatus;
    }
    
    // --------------------------------------------------------------------------
    // PUBLIC METHODS
    // --------------------------------------------------------------------------
    public void callURL(Context context, Map<String, String> params, final int responseTypeValue, final Map<String, Object> userInfo, int wsID) {
        // Exceptions from building or starting the call are logged, not thrown. Callers learn of
        // failures only through the retry and error-report logic.
        try {
        	processCall(context, params, responseTypeValue, userInfo, wsID);
    	} catch (Exception e) { 
        	EMMALog.e("Error processing call: " + e.getLocalizedMessage());
        }
    }
        
    /**
     * Keeps a timer running only while either queue has items: when both are empty the timer is
     * cancelled and dropped, and when items exist and none runs, one is started.
     */
    public synchronized void checkTimerStatus(Context context) {
		try {
			int count = getFailedRequests().size()+getTemporalFailedRequests().size();
			if(count == 0 && timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			} else if(count > 0 && timer == null) {
				initTimer(context);
			}
		} catch (Exception ex) { 
			EMMALog.e(ex);
		}
    }

    /**
     * Builds the device parameters used as a base map. Customer id is added only when the second
     * element from getUserMailAndID isn't "Undefined". Connection is "wifi" when Wi-Fi is
     * connected, otherwise "3g" when mobile data is connected, otherwise "undefined".
     */
    public Map<String, Object> getBaseRequestMap() {
		EMMADevice device = getEMMAController().getDevice();
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UDID), device.getUUID());
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.UDID_TYPE), device.getUdidType());
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.DEVICE_ID), device.getDeviceId());
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.DEVICE), device.getModel());
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.TIMESTAMP), EMMAUtils.getTimeStamp());
		String[] userInfo = getEMMAController().getDataController().getUserMailAndID();
		if (!userInfo[1].equals("Undefined")) {
			String customerId = userInfo[1];
			params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.CUSTOMER_ID),customerId);
		}
        
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.APP_VERSION), device.getSoftwareInfo().getAppVersion());
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.SDKBUILD), device.getSoftwareInfo().getSdkBuild());
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.LANGUAGE), device.getSoftwareInfo().getLanguage());
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.OS_VERSION), device.getFirmwareInfo().getOsVersion());
        params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.OS_BUILD), device.getFirmwareInfo().getOsBuild());
		params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.TIMEZONE), EMMAUtils.getTimeZone());
		// Get location info
		try{
			// addDeviceInfoKeys writes into params directly. If it throws, keys it already added
			// stay and the rest of the map is still built.
			getEMMAController().getDeviceController().addDeviceInfoKeys(params);
		}catch (Exception e) {
			EMMALog.w("Cannot obtain device location data");
		}

		// Get CARRIER data
		TelephonyManager deviceManager = (TelephonyManager)getEMMAController().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String deviceCarrierName = deviceManager.getNetworkOperatorName();
		params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.CARRIER), deviceCarrierName);

		ConnectivityManager connManager = (ConnectivityManager) getEMMAController().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi!=null && mWifi.isAvailable() && (mWifi.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)) {
			params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.CONNECTION), "wifi");
		} else {
			mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mWifi!=null && mWifi.isAvailable() && (mWifi.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)) {
				params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.CONNECTION), "3g");
			} else {
				params.put(EMMAKeysController.getInstance().getKey(EMMAKeysController.ServerKey.CONNECTION), "undefined");
			}
		}
		return params;
	}

	/**
	 * Loads from the file once and then returns the cached object until removePendingRequests
	 * clears it.
	 */
	public EMMAPendingRequest getPendingRequests (Context context) {
		if(pendingRequests == null)
			pendingRequests = loadPendingRequests(context);
		return pendingRequests;
	}


    /**
     * Assigns the static timer without cancelling an earlier one, which is why checkTimerStatus
     * calls it only when timer is null.
     */
    public void initTimer (Context context) { // Start timer: first run after 5 minutes, then every minute
        timer=new Timer();
        timer.schedule(new TimerClass(context), 300000L, 60000L);
    }
    
    /**
     * After this the getters hand out new empty lists. A running timer is stopped by the next
     * checkTimerStatus once it finds both queues empty.
     */
    public void removePendingRequests (Context context) {
		pendingRequests = null;
		context.deleteFile("pending.plist");
		failedRequests = temporalFailedRequests = null;
    }
    
    // Restart failed ws pending
    public synchronized void restartFailed (Context context) {
    	// Moving waiting requests into the failed list before the loop means requests that fail
    	// again during this pass go to the temporal list for the next run. The list being iterated
    	// is not changed.
    	getFailedRequests().addAll(getTemporalFailedRequests());
    	getTemporalFailedRequests().clear();

    	EMMALog.d("Restarting failed:" + getFailedRequests().toString());

    	for (EMMACustomRequest emmaCustomRequest : getFailedRequests()) {
    			repeatRequest(context, emmaCustomRequest);
		}

		// Requests that used up their retries are dropped here. Resent ones come back through the
		// temporal list if they fail again.
		getFailedRequests().clear();
    	checkTimerStatus(context);
    }
    
    public void savePending (Context context) {
    	FileOutputStream fos;
    	ObjectOutputStream os;
		try {
			// Overwrites the file read by loadPendingRequests. getPendingRequests may load that
			// same file first if nothing is cached yet.
			fos = context.openFileOutput("pending.plist", Context.MODE_PRIVATE);
			os = new ObjectOutputStream(fos);
			os.writeObject(getPendingRequests(context));
			os.close();
			fos.close();
		} catch (FileNotFoundException e) {
			EMMALog.e(e);
		} catch (IOException e) {
			EMMALog.e(e);
		}catch (Exception e) {
		}
    }
}
