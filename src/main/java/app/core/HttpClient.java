/*
 * Builds one shared OkHttp client that pins certificates for the service hosts, uses a shared
 * cache and fixed timeouts, and sends asynchronous GET requests through it. getInstance creates
 * the instance on its first call and returns that same instance afterwards. request resolves the
 * path with BackendSetting.url, copies the headers and enqueues the call. The outcome goes to an
 * app.core.ResponseCallback, which wraps the caller's HttpCallback.
 */
package app.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Singleton for Http requests.
 */
public class HttpClient 
{	
    /**
     * SHA-256 public key pins, each tied to a host pattern in the constructor's CertificatePinner.
     */
    private static final String PORTAL_PIN = "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=";
    private static final String PROD_PIN = "sha256/EV9p8vIn3Hymg3bGIgbfRjnrnqGZ0BK4/iXJKtzJNLQ=";
    private static final String DEV_PIN = "sha256/MofnIEjUHZTreFnZIfryhLxHawXP9waciakllcjKgKw=";
    private static final String SSL_PIN = "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=";
    private static final String IE_PIN = "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=";
    private static final String SSL_KEY_PIN = "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=";

    private static final String IE_DEV_PIN = "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=";	
		
	/**
	 * Receives an error together with the status code and body that came with it.
	 */
	public interface Callback2 
	{
		public void onError(Exception e, int statusCode, Object body);
	}

	/**
	 * Receives a request's outcome: the exception (or null), the HTTP status code and the body.
	 */
	public interface HttpCallback
	{
		public void onResult(Exception e, int statusCode, Object data);
	}

	/** HttpCallback under the name the verification screen builds it by. */
	public interface ResponseCallback extends HttpCallback
	{
	}
	
	public final String TAG = HttpClient.class.getSimpleName();
	/**
	 * Null until the first getInstance call creates it.
	 */
	public static HttpClient instance = null;
	/**
	 * Stays null if building the client throws, because the constructor only prints the exception.
	 */
	public OkHttpClient client = null;	
	
	public HttpClient(Context context) 
	{				
		// Connect and read time out after 30000 ms and writes after 60000 ms. With several pins on
		// one host pattern, OkHttp accepts a certificate chain that matches any of them.
		try                      
		{
			// Pins the certificates of the service hosts.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                    .certificatePinner(new CertificatePinner.Builder()
                            .add("*.portal-one.example", PORTAL_PIN)
                            .add("*.consult-service.example", PROD_PIN)
                            .add("*.dev.consult-service.example", DEV_PIN)
                            .add("*.consult-service.example", SSL_PIN)
                            .add("*.dev.consult-service.example", IE_PIN)
                            .add("*.consult-service.example", SSL_KEY_PIN)
                            .add("*.dev.consult-service.example", IE_DEV_PIN)
                            .add("*.dev.consult-service.example", IE_DEV_PIN)
                            .build())
                    .cache(NetworkModule.sharedCache(context))
                    .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);

            
           	client = okHttpClientBuilder.build();     
		}
		catch (Exception e)                
		{
			e.printStackTrace();
		}  
	}
	
	public static HttpClient getInstance(Context context) 
	{
		// Later calls ignore their context, so the cache comes from the first Context passed.
		if (instance == null) 
		{
			instance = new HttpClient(context);
		}

        return instance;
	}
	
    public Call request(String url, Map<String, String> headers, final HttpCallback callback) 
    {
        Call call = null;
        
        Request.Builder builder = new Request.Builder();
        
        builder.url(BackendSetting.url(url));        

        if (headers != null) 
        {
            for (Map.Entry<String, String> entry : headers.entrySet()) 
            {
                builder.addHeader(entry.getKey(), entry.getValue());
            }

        }

        Request request = builder.build();

        call = client.newCall(request);
        // enqueue runs the request on OkHttp's dispatcher threads, and the returned Call lets the
        // caller cancel it.
        call.enqueue(new app.core.ResponseCallback(this, callback, url, null));

        return call;
    }	
}
