/*
 * Builds and sends HTTP requests with Apache HttpClient and turns the responses into strings or
 * streams. Every request gets a fixed User-Agent. POST requests also carry a millisecond timestamp
 * and an MD5 signature of a shared key followed by that timestamp. The getHttpResponse overloads
 * apply the caller's connect and socket timeouts and disable retries. The query methods then map
 * status 200 to the body, statuses starting with 5 to a server-error message, and other statuses
 * or exceptions to fixed Chinese messages. The fixed messages are returned in place of a body, so
 * a caller can tell them apart only by comparing strings. setJson wraps a payload with a UUID, a
 * time and an HMAC-SHA1 signature.
 */
package com.sylarix.cs.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.HmacUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
  //接口鉴权基本信息
	/** 接口签名密钥 */
	
public static final String APIKEYSECRET = "API_KEY_SECRET_PLACEHOLDER";
	/**
	 * Log tag used by the stream-returning methods when they log exceptions.
	 */
	private static final String TAG = "HttpUtil";
	
	/**
	 * 设置HttpGet
	 * 
	 * @param url 
	 * @return HttpGet
	 */
	public static HttpGet getHttpGet(String url) {
		// GET requests get only the User-Agent header, with no timestamp or signature.
		HttpGet request = new HttpGet(url);
		request.setHeader("User-Agent", "NGLife_App");
		return request;
	}
	
	
	/**
	 * 设置HttpPost
	 * 
	 * @param url 
	 * @return HttpPost
	 */
	public static HttpPost getHttpPost(String url) {
		HttpPost request = new HttpPost(url);
		request.setHeader("User-Agent", "NGLife_App");
		// The timestamp goes out in its own header, so the server can recompute MD5(key +
		// timestamp) and compare it with the signature header.
		String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
		//签名
		String SharedSecretKey  = "SHARED_SECRET_KEY_PLACEHOLDER";
		MD5 md = new MD5(SharedSecretKey+timestamp);
		String  signature = md.compute();
		request.setHeader("timestamp", timestamp);                        //时间戳
		request.setHeader("signature", signature);                        //签名
        request.setHeader("Charset","UTF-8");
		request.setHeader("Content-Type", "text/xml");
		
		
		return request;
	}
	
	public static HttpPost getHttpPostForSync(String url) throws IOException {
		// Builds the same headers as getHttpPost, including a freshly computed signature.
		HttpPost request = new HttpPost(url);
		request.setHeader("User-Agent", "NGLife_App");
		String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
		//签名
		String SharedSecretKey  = "SHARED_SECRET_KEY_PLACEHOLDER";
		MD5 md = new MD5(SharedSecretKey+timestamp);
		String  signature = md.compute();
		request.setHeader("timestamp", timestamp);                        //时间戳
		request.setHeader("signature", signature);                        //签名
        request.setHeader("Charset","UTF-8");
		request.setHeader("Content-Type", "text/xml");
		
		
		return request;
	}
	
	
	/**
	 * 设置HttpResponse
	 * 
	 * @param request
	 * @param connTimeout 连接超时时间
	 * @param soTimeout 请求超时时间
	 * @return HttpResponse
	 */
	public static HttpResponse getHttpResponse(HttpGet request,
			int connTimeout, int soTimeout) throws ClientProtocolException, IOException {
		// Both timeouts are in milliseconds; a value of 0 means wait indefinitely.
		BasicHttpParams httpParams = new BasicHttpParams();  
        HttpConnectionParams.setConnectionTimeout(httpParams, connTimeout);  
        HttpConnectionParams.setSoTimeout(httpParams, soTimeout);  
        
	    DefaultHttpClient dhc = new DefaultHttpClient();  
	    dhc.setParams(httpParams);
	    // Zero retries, and requests that were already sent are never resent.
	    dhc.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0,false)); 

    	HttpResponse response = dhc.execute(request);  
        return response; 
	}
	
	
	/**
	 * 设置HttpResponse
	 * 
	 * @param request
	 * @param connTimeout 连接超时时间
	 * @param soTimeout 请求超时时间
	 * @return HttpResponse
	 */
	public static HttpResponse getHttpResponse(HttpPost request,
			int connTimeout, int soTimeout) throws ClientProtocolException, IOException {
		
		BasicHttpParams httpParams = new BasicHttpParams();  
        HttpConnectionParams.setConnectionTimeout(httpParams, connTimeout);  
        HttpConnectionParams.setSoTimeout(httpParams, soTimeout);  
        
    	// The client comes from HttpClientHelper. This call overwrites its params and retry
    	// handler before executing the request.
    	DefaultHttpClient dhc = HttpClientHelper.getHttpClient();
    	dhc.setParams(httpParams);
	    dhc.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0,false)); 
    	HttpResponse response = dhc.execute(request);  
        return response; 
	}
	
	
	/**
	 * 向服务器请求指定请求参数的数据
	 * 
	 * @param url
	 * @param param
	 * @return 以字符串的形式返回服务器响应的数据或错误信息
	 */
	public static String queryStringForPost(String url,JSONObject param,
			int connTimeout, int soTimeout){
		// The body is the URL-encoded JSON text, so {"a":1} is sent as %7B%22a%22%3A1%7D.
		HttpPost request = HttpUtils.getHttpPost(url);
		HttpResponse response;
		try {
			if(param!=null){
				StringEntity se = new StringEntity(URLEncoder.encode(param.toString(),"utf-8"));
				request.setEntity(se);
			}
			response = HttpUtils.getHttpResponse(request, connTimeout, soTimeout);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity(),"UTF-8");
				return strResult;
			} else if(String.valueOf(response.getStatusLine().getStatusCode()).startsWith("5")) {
				 System.out.println("请求网络返回值："+response.getStatusLine().getStatusCode());
				return "服务器端发生未知错误";
			}else{
				 System.out.println("请求网络返回值："+response.getStatusLine().getStatusCode());
				return "本地时间与网络时间不符";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "访问服务器失败";
		} 
	}
	
	
	/**
	 * 向服务器请求指定请求参数的数据
	 * 
	 * @param url
	 * @param param
	 * @return 以字符串的形式返回服务器响应的数据或错误信息
	 */
	public static String queryStringForUpPost(String url,JSONObject param,
			int connTimeout, int soTimeout) throws ParseException, IOException{
		// Unlike queryStringForPost, only IOException is caught here; runtime exceptions,
		// including Apache's ParseException, reach the caller.
		HttpPost request = HttpUtils.getHttpPostForSync(url);
		HttpResponse response;
		try {
			if(param!=null){
				StringEntity se = new StringEntity(URLEncoder.encode(param.toString(),"utf-8"));
				request.setEntity(se);
			}
			response = HttpUtils.getHttpResponse(request, connTimeout, soTimeout);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity(),"UTF-8");
				return strResult;
			} else if(String.valueOf(response.getStatusLine().getStatusCode()).startsWith("5")) {
				 System.out.println("请求网络返回值："+response.getStatusLine().getStatusCode());
				return "服务器端发生未知错误";
			}else{
				 System.out.println("请求网络返回值："+response.getStatusLine().getStatusCode());
				return "访问服务器失败";
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "网络请求发生异常";
		} 
	}
	
	
	/**
	 * 向服务器请求指定请求参数的数据，响应为GZIP压缩的GBK文本
	 * 
	 * @param url
	 * @param param
	 * @return 以字符串的形式返回服务器响应的数据或错误信息
	 */
	public static String queryStringForDownPost(String url,JSONObject param,
	    int connTimeout, int soTimeout) {
	  // On status 200 the body is read as GZIP data and decoded as GBK, not read as plain text.
	  HttpPost request = HttpUtils.getHttpPost(url);
	  HttpResponse response;
	  try {
	    if (param != null) {
	      StringEntity se = new StringEntity(URLEncoder.encode(param.toString(),"UTF-8"));
	      request.setEntity(se);
	    }
	    response = HttpUtils.getHttpResponse(request, connTimeout, soTimeout);
	    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	      ByteArrayOutputStream outs = new ByteArrayOutputStream();
	      // 拿到输入流，读到byte数组输出流中
	      InputStream in = response.getEntity().getContent();
	      GZIPInputStream gzip = null;
	      try {
	        gzip = new GZIPInputStream(in);
	        // Copies 1024 bytes at a time until read returns -1 at the end of the decompressed
	        // stream.
	        byte[] buffer = new byte[1024];
	        int offset = -1;
	        while ((offset = gzip.read(buffer)) != -1) {
	          outs.write(buffer, 0, offset);
	        }
	        outs.flush();
	      } finally {
	        // Closing gzip also closes in; closing in again afterwards covers the case where the
	        // GZIPInputStream constructor threw.
	        if (gzip != null) {
	          gzip.close();
	        }
	        in.close();
	      }
	      outs.close();
	      // Decoding as GBK assumes the server encoded the text that way; any other encoding
	      // produces garbled characters.
	      return new String(outs.toString("GBK"));
	    } else if (String.valueOf(response.getStatusLine().getStatusCode()).startsWith("5")) {
	      return "服务器端发生未知错误";
	    } else {
	      return "访问服务器失败";
	    }
	  } catch (ConnectTimeoutException e) {
	    // ConnectTimeoutException and ClientProtocolException are both IOExceptions, so their
	    // catches must stay ahead of the IOException catch. A body that is not GZIP fails with an
	    // IOException here and returns 输出异常.
	    e.printStackTrace();
	    return "网络请求超时";
	  } catch (ClientProtocolException e) {
	    e.printStackTrace();
	    return "网络请求发生异常";
	  } catch (IOException e) {
	    e.printStackTrace();
	    return "输出异常";
	  } 
	}


	/**
	 * 向服务器发送指定的请求
	 * 
	 * @param request
	 * @return 以流的形式返回服务器响应的数据
	 */
	public static InputStream queryStringForPost(
			HttpPost request,
			int connTimeout, int soTimeout) {
		// Returns the live content stream on 200 and leaves closing it to the caller. It returns
		// null for any other status or an I/O failure.
		try {
			HttpResponse response = HttpUtils.getHttpResponse(request, connTimeout, soTimeout);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = response.getEntity();
				return httpEntity.getContent();
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG, "queryStringForPost:" + e);
		} catch (IOException e) {
			Log.d(TAG, "queryStringForPost:" + e);
		}
		return null;
	}
	
	
	/**
	 * 向服务器请求指定的资源
	 * 
	 * @param url
	 * @return 以流的形式返回服务器响应的数据
	 */
	public static InputStream queryStringForGet(String url,
			int connTimeout, int soTimeout) {
		// Same contract as the POST stream variant: the caller closes the returned stream, and
		// null means a non-200 response or an exception.
		InputStream in = null;
		HttpGet request = HttpUtils.getHttpGet(url);
		try {
			HttpResponse response = HttpUtils.getHttpResponse(request, connTimeout, soTimeout);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = response.getEntity();
				 System.out.println("成功");
				in = httpEntity.getContent();
			}else{
				System.out.println("失败1");
			}
		} catch (ClientProtocolException e) {
			System.out.println("失败2");
			Log.d(TAG, "queryStringForGet:" + e);
		} catch (IOException e) {
			System.out.println("失败3");
			Log.d(TAG, "queryStringForGet:" + e);
		}
		return in;
	}
	
	/**
	 * 获取请求资源的大小
	 * @param url
	 * @return
	 */
	public static long getLength(String url,
			int connTimeout, int soTimeout) {
		// Returns the Content-Length of a 200 response, which is negative when the length is
		// unknown. It returns 0 for other statuses or on failure.
		HttpGet request = HttpUtils.getHttpGet(url);
		try {
			HttpResponse response = HttpUtils.getHttpResponse(request, connTimeout, soTimeout);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = response.getEntity();
				long length = httpEntity.getContentLength();
				// Aborting releases the connection without downloading the body, since only the
				// length is needed.
				request.abort();
				return length;
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG, "queryStringForGet:" + e);
		} catch (IOException e) {
			Log.d(TAG, "queryStringForGet:" + e);
		}
		return 0;
	}
	
	/** 
     * 签名 
     *  
     * @param jsonStr 
     * @return 
     */  
	public static JSONObject setJson(JSONObject jsonStr) {  
        // A fresh UUID and millisecond time make each signature different even for identical
        // payloads.
        String uuid = UUID.randomUUID().toString();  
        String time = String.valueOf(System.currentTimeMillis());  
        // 需要签名的内容：uuid加时间戳  
        String idTime = uuid + time;  
        // HmacSHA1签名  
        String sign;
		// HMAC-SHA1 gives 20 bytes, which encodeHex turns into a 40-character lowercase hex
		// string.
		sign = new String(  
		        Hex.encodeHex(HmacUtils.hmacSha1(APIKEYSECRET, idTime)));  
		JSONObject json =new JSONObject();
		try {
			// A null jsonStr throws NullPointerException here, which the JSONException catch does
			// not handle.
			json.put("JsonStr", jsonStr.toString());
			json.put("time", time);
			json.put("uid", uuid);
			json.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;  
    } 
	
}
