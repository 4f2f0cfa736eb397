/*
 * Uploads files to an application server whose address is read once, in the static initializer,
 * from the "server-url" element of a signcfg.xml classpath resource. One upload posts the file
 * bytes with identifying fields in the query string on a background thread and returns a Future
 * for the status code. The other posts a file, a parameter map or both on the calling thread and
 * returns the status code as text, or null on failure. Each call builds its own client, whose
 * connection manager registers http on port 80 and https on port 443. If the configuration can't
 * be read, SERVER_URL stays empty.
 */
package com.valtato.signpad.util;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class WebServiceUtil
{
    /**
     * 数据文件压缩之后，进行appServer数据的上传
     *
     * @param zipDataPath
     * @param sessionID
     * @return 上传结果：get() 给出状态码，上传失败时 get() 抛出异常
     */
    public static Future<String> uploadData(final String zipDataPath, String sessionID, String userID, String userName, String businessID, String dataType)
    {
        // Each value is percent-encoded by Uri.encode, so a businessID of "a b" is sent as
        // "a%20b"; the field order is fixed as BusiID, DataType, ID, UserID, UserName.
        String conUrl = SERVER_URL + "?BusiID=" + Uri.encode(businessID) + "&DataType=" + Uri.encode(dataType) +
                "&ID=" + Uri.encode(sessionID) + "&UserID=" + Uri.encode(userID) + "&UserName=" + Uri.encode(userName);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        HttpParams httpParams = new BasicHttpParams();
        ClientConnectionManager connManager =
                new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        final HttpClient httpClient = new DefaultHttpClient(connManager, httpParams);
        final HttpPost httppost = new HttpPost(conUrl);
        // 以二进制进行上传文件
        byte[] tempData = FileUtil.getBytes(zipDataPath);
        ByteArrayEntity arrayEntity = new ByteArrayEntity(tempData);
        arrayEntity.setContentType("application/octet-stream");
        httppost.setEntity(arrayEntity);
        // call yields the status as decimal text such as "200". An IOException from execute
        // propagates, so get() throws an ExecutionException wrapping it.
        FutureTask<String> task = new FutureTask<String>(new Callable<String>()
        {
            @Override
            public String call() throws IOException
            {
                return httpClient.execute(httppost).getStatusLine().getStatusCode() + "";
            }
        });
        // A new thread per upload; the Future returns at once and get() blocks until the response
        // arrives.
        new Thread(task).start();
        return task;
    }
    /**
     * 数据文件压缩之后，进行appServer数据的上传
     *
     * @param zipDataPath
     * @param paramsMap
     */
    public static String uploadData(String zipDataPath, HashMap<String, String> paramsMap)
    {
        // Remains null when building the request or executing it throws, so null means no response
        // was obtained.
        String resCode =null;
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        HttpParams httpParams = new BasicHttpParams();
        ClientConnectionManager connManager =
                new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        final HttpClient httpClient = new DefaultHttpClient(connManager, httpParams);
        HttpPost httppost = new HttpPost(SERVER_URL);
        // 以二进制进行上传文件

        if (zipDataPath != null && zipDataPath.length() > 0)
        {
            byte[] tempData = FileUtil.getBytes(zipDataPath);
            ByteArrayEntity arrayEntity = new ByteArrayEntity(tempData);
            arrayEntity.setContentType("application/octet-stream");
            httppost.setEntity(arrayEntity);
        }
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        if (paramsMap != null)
        {
            // HashMap iteration order is unspecified, so parameter order in the query or body can
            // differ between runs.
            Iterator<Map.Entry<String, String>> iter = paramsMap.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, String> entry = iter.next();
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry
                        .getValue()));
            }
        }
        try
        {
            if (nameValuePairs.size() > 0)
            {
                // 有文件时文件作请求体，参数放在地址上
                if (httppost.getEntity() != null)
                {
                    // A URISyntaxException from an unusable URL lands in the outer catch and the
                    // method returns null.
                    httppost.setURI(new URI(SERVER_URL + "?" + URLEncodedUtils.format(nameValuePairs, "UTF-8")));
                } else
                {
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                }
            }
            try
            {
                HttpResponse response = httpClient.execute(httppost);
                // Any status, including error codes such as 500, is returned as text, so callers
                // must check for "200" themselves.
                resCode = response.getStatusLine().getStatusCode()+"";
            } catch (ClientProtocolException e)
            {
            } catch (IOException e)
            {
            }
        } catch (Exception e)
        {
        }
        return resCode;
    }

    private static String signCfgFilePath = "signcfg.xml";
    private static String SERVER_URL = "";
    private static Document document =null;
    /**
     * Runs once, when the class is first used. A missing resource makes parse fail, and any such
     * failure leaves SERVER_URL as "".
     */
    static
    {
        try
        {
            InputStream is = Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream(signCfgFilePath);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            document = db.parse(is);
            SERVER_URL = getText("server-url", document);
        } catch (Exception ex)
        {
        }
    }
    /**
     * Returns the value of the first child of the first matching element, untrimmed;
     * <server-url>X</server-url> gives "X", and a missing tag or an empty element gives "".
     */
    private static String getText(String string, Document suorcedocument)
    {
        NodeList list = suorcedocument.getElementsByTagName(string);
        if (list != null && list.getLength() > 0)
        {
            NodeList childList = list.item(0).getChildNodes();
            if (childList != null && childList.getLength() > 0)
            {
                return childList.item(0).getNodeValue();
            }
        }
        return "";
    }
}
