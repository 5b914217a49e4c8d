/*
 * Sends multipart HTTP POST uploads off the main thread using Android AsyncTask and Commons
 * HttpClient. PostImageWithPrice sends a JPEG byte array with price and note fields under a bearer
 * token, then reads a Success flag from the JSON reply. PostFormToUrl builds a form from parallel
 * key and value lists and passes the response body or an Exception to a PostFormProxy. In both,
 * doInBackground does the network work and stores the outcome in fields that onPostExecute reads
 * on the main thread. Both are inner classes, so an HttpService instance is needed to create them.
 */
package com.ixvinor.secvrice;

import android.os.AsyncTask;
import android.util.Log;

import com.ixvinor.secvrice.allabstract.PostFormProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.ByteArrayPartSource;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.json.JSONObject;

/*
 * HttpService posts image data and multipart forms to a server
 */
public class HttpService {
	
	private final String TAG	=		"CommonLibHttpService";
	
	/**
	 * Execute it with the price as the first argument; the image bytes, file name, URL and token
	 * come from the constructor.
	 */
	public class PostImageWithPrice extends AsyncTask<String, Void, Void>
	{
		boolean isUploadSuccess=	false;
		public String	imageid;
		public String	requestid;
		
		byte[] data;
		String filename;
		String token;
		String Url;
		public PostImageWithPrice(
				byte[] data,
				String filename,
				String url,
				String token)
		{
			this.data		=	data;
			this.filename	=	filename;
			this.Url		=	url;
			this.token		=	token;
		}
		@Override
		protected Void doInBackground(String... params) 
		{
			Log.d("httpPost","is in upload image with price");
			
			try 
			{
				// Any exception, including a non-JSON reply, leaves isUploadSuccess false, which
				// routes to uploadFailed.
				isUploadSuccess	=	doUploadinBackground(data, params[0], filename,token);
			}
			catch(Exception e)
			{
				Log.d("httpPost","post image Exception:"+e.toString());
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground has finished, so reading
			// isUploadSuccess here sees its final value.
			if (isUploadSuccess)
			{
				uploadSuccess();
				Log.e("httpPost", "is in upload image id:" + imageid);
			}
			else
			{
				uploadFailed();
			}
		}
		
		/**
		 * The base versions only log or do nothing; a subclass overrides these to react to the
		 * result.
		 */
		public void uploadSuccess()
		{
			Log.e("httpPost", "is in success method");
		}
		
		public void uploadFailed()
		{
			
		}
		 	
		boolean doUploadinBackground(   byte[] data, 
                    String price,
					String filename,
					String token
					) throws Exception 
		{
			
			PostMethod post          = 	new PostMethod(Url);
			  					          
			Log.e("signalr","post imageDate url:"+Url);
			HttpClient httpClient    = 	new HttpClient();
			// The connection timeout is in milliseconds: 100000 ms allows 100 seconds to open the
			// connection.
			httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(100000);
	        
			// The token is sent as a bearer credential in the Authorization header.
			post.addRequestHeader("Authorization", "bearer " + token);
			
	        FilePart filePart = new FilePart("userfile",
	        		new ByteArrayPartSource(filename, data));
	        
	        filePart.setContentType("image/jpeg");

	        // With a null charset the file part header carries no charset parameter, which suits
	        // binary JPEG data.
	        filePart.setCharSet(null);
	        
	        // The form carries three parts in this order: price, a note holding a single space,
	        // and the file under the field name userfile.
	        Part[] parts = {
	        		new StringPart("price", price),
	        		new StringPart("note", " "),
	                filePart
	        };
	        post.setRequestEntity(
	                new MultipartRequestEntity(parts, post.getParams())
	                );
	        
	        String response;
	        try {
	        	httpClient.executeMethod(post);
	        	response = post.getResponseBodyAsString();
	        } finally {
	        	// The body is read into a string before the connection is released, also on failure.
	        	post.releaseConnection();
	        }
	        
	        Log.e("httpPost","Response status: " + response);
	        JSONObject jtemp	= new JSONObject(response);
	        // optBoolean returns false when Success is missing or not a boolean, so only an
	        // explicit true counts as success.
	        return jtemp.optBoolean("Success");
		}
	}
	
	/**
	 * Execute it with two lists: first the field names as Strings, then the values at the same
	 * indexes, each a String or a File.
	 */
	public class PostFormToUrl extends AsyncTask<ArrayList<? extends Object>, Void, Void>
	{
		byte[] data;
		String filename;
		boolean isUploadSuccess	=	false;
		String key				=	"";
		CookieStore cookieStore	=	new BasicCookieStore();
		String Url;
		String token;
		String response;
		PostFormProxy postFormProxy;
		Exception error;
		/**
		 * 15000 ms, applied as the connection manager timeout, which limits how long the client
		 * waits to get a connection.
		 */
		private static final int TIMEOUT = 15000;
		public PostFormToUrl(String url,String token,PostFormProxy postFormProxy)
		{
			this.Url		=	url;
			this.token		=	token;
			this.postFormProxy	=	postFormProxy;
		}
		@Override
		protected Void doInBackground(ArrayList<? extends Object>... arrData) 
		{
			HttpClientParams httpClientParams = new HttpClientParams();
			httpClientParams.setConnectionManagerTimeout(TIMEOUT);
	        HttpClient httpClient    = 	new HttpClient();
	        httpClient.setParams(httpClientParams);
	        
	        
	        InputStream is=null;
	        
	        PostMethod post          = 	new PostMethod(Url);
	        try 
	        {
	        	ArrayList<? extends Object>	arrKey	=	arrData[0];
				ArrayList<? extends Object>	arrVal	=	arrData[1];
				
				// The parts array is sized by the key list, so the value list must be at least as
				// long or get(i) throws and the post fails.
				Part[] parts		=	new Part[arrKey.size()];
				StringPart stringPart	=	null;
				FilePart	filePart	=	null;
				for (int i=0;i<arrKey.size();i++)
				{
					if(arrVal.get(i) instanceof String)
					{
						stringPart	=	new StringPart((String)arrKey.get(i),(String)arrVal.get(i));
						// UTF-8 keeps non-ASCII text values intact in the form field.
						stringPart.setCharSet("UTF-8");
						parts[i]	=	stringPart;
					}
					else if(arrVal.get(i) instanceof File)
					{
						filePart	=	new FilePart((String)arrKey.get(i),(File)arrVal.get(i));
						parts[i]	=	filePart;
					}
				}
				
		        
		        post.setRequestEntity(
		                new MultipartRequestEntity(parts, post.getParams())
		                );
		        
		        post.addRequestHeader("User-Agent",
			               "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63");
		        
		        int res=httpClient.executeMethod(post);
				
				is=post.getResponseBodyAsStream();
				try
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuilder out=new StringBuilder();
					 String line = null;
					    // readLine drops line breaks, so a multi-line body ends up joined into one
					    // string.
					    while ((line = reader.readLine()) != null) {
					    	out.append(line);
					    }
					    // Only status 200 counts as success; for any other status the body goes
					    // into the error message instead of response.
					    if(res==200)
					    {
					    	Log.e(TAG,"response : "+res);
					    	isUploadSuccess	=	true;
					    	response		=	out.toString();
					    }
					    else
				        {
				        	Log.e(TAG,"response : "+res+" res : "+out.toString());
				        	error	=	new Exception("status isn't 200 : "+res+" response : "+out.toString());
				        	isUploadSuccess	=	false;
				        }
					    post.releaseConnection();
				}
				catch (Exception e) 
				{
					error	=	e;
					isUploadSuccess	=	false;
				}
			} 
	        catch (Exception e) 
	        {
	        	error	=	e;
	        	isUploadSuccess	=	false;
	        }
	        finally
	        {
	        	// Cleanup runs on every path: close the body stream, release the connection, then
	        	// shut down the connection manager.
	        	if(is!=null)
	        	{						
	        		try 
	        		{
	        			is.close();
	        		} 
	        		catch (IOException ex) 
	        		{
	        			
	        			ex.printStackTrace();
	        		}
	        	}
	        	post.releaseConnection();
	        	
	        	try
	        	{
	        		// The cast and shutdown sit in their own try so that a manager of another type
	        		// cannot make the cleanup throw.
	        		SimpleHttpConnectionManager hmgr=(SimpleHttpConnectionManager)httpClient.getHttpConnectionManager();
	        		hmgr.shutdown();
	        	}
	        	catch (Exception e) 
	        	{
	        		
	        	}
			}
	        
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Sends the result to the proxy on the main thread; if the proxy is null, the outcome
			// is dropped silently.
			if (isUploadSuccess)
			{
				if(postFormProxy!=null)
				postFormProxy.PostSuccess(response);
				
			}
			else
			{
				if(postFormProxy!=null)
				postFormProxy.PostFailed(error);
			}
		}
	}
}
