/*
 * Asks a server for hot-update packages for the in-app HTML pages and installs them.
 * doNetToH5Update builds a parameter map from the app info and hands it to
 * doNetToRequestH5HotInfo, which encodes it into headers and sends a Volley POST. On success, each
 * entry of the JSON "result" array has its upver recorded on the app info and its upurl zip
 * downloaded through FileLoader. Each downloaded zip is written and unpacked on a new thread,
 * serialized on the class lock. Failures at any step are only logged.
 */
package com.weltaria.app.common.html;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltaria.app.common.AppBaseInfoInterface;
import com.weltaria.app.common.AppBaseInfoParent;
import com.weltaria.app.common.net.FileLoader;
import com.weltaria.app.common.net.HeaderStringComRequest;
import com.weltaria.app.common.net.NetWorkComUtil;
import com.weltaria.app.common.ziputil.ComZipUtil;
import com.weltaria.common.UserApp;

import java.util.HashMap;

/**
 * H5互动页面热更新Hander
 */
public class H5HotUpdateHander
{
    /**
     * 开始执行H5热更新跟新反问地址和版本
     * @param ctx Context
     * @param requestUrl 热更新访问地址
     * @param appInfo AppBaseInfo
     */
    public void doNetToH5Update(Context ctx,String requestUrl,AppBaseInfoInterface appInfo,RequestQueue requestQueue)
    {
        // The caller's RequestQueue carries both this info request and the later zip downloads.
        HashMap<String,String> requestParams = createRequestParams(ctx,appInfo);
        doNetToRequestH5HotInfo(ctx,requestUrl,appInfo,requestParams,requestQueue);
    }

    /**
     *　拼接访问参数
     * @param ctx
     * @param appInfo
     * @return
     */
    private HashMap<String,String> createRequestParams(Context ctx,AppBaseInfoInterface appInfo)
    {
        // lastupver is sent only from this map, so the server can compare it with its packages;
        // these keys also override the same common keys added in getHttpHeard.
        HashMap<String,String> params = new HashMap<>();
        params.put("appid",appInfo.getAppId());
        params.put("dever",appInfo.getDever());
        params.put("lastupver",appInfo.getLastUpver());
        params.put("chnl",appInfo.getChnl());
        params.put("appver",appInfo.getAppVer());
        params.put("pkg",appInfo.getPackageName());
        params.put("os","android");
        params.put("osver",appInfo.getOsVer());
        params.put("lang",appInfo.getLanguage());
        return params;
    }

    /**
     * 开始请求
     * @param ctx
     * @param requestUrl
     * @param requestParams
     */
    private void doNetToRequestH5HotInfo(final Context ctx,String requestUrl,final AppBaseInfoInterface appInfo,HashMap<String,String> requestParams,final RequestQueue requestQueue)
    {
        /**热更新请求*/
        UserApp.LogD(H5Bulider.H5DUG, "开始请求热更新地址和版本");
        final Response.Listener<String> succeedListener = new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
            	UserApp.LogD(H5Bulider.H5DUG, "请求热更新地址和版本成功response："+response);

                // Expects an object such as {"result":[{"upver":"3","upurl":"..."}]}; getString
                // returns the array's JSON text, which parseArray reads back.
                JSONObject json = JSON.parseObject(response);
                String result = json.getString("result");
                // A missing or empty result means no update, and nothing is downloaded.
                if(!TextUtils.isEmpty(result)){
                    JSONArray jsonArray = JSON.parseArray(result);
                    // Every entry is downloaded, and lastupver ends as the last entry's upver. All
                    // entries use the same zip path, name and document folder from the app info,
                    // so later packages write over the same file.
                    for (int i =0;i<jsonArray.size();i++)
                    {
                        String upVersionH5 = jsonArray.getJSONObject(i).getString("upver");
                        UserApp.LogD(H5Bulider.H5DUG, "热更新版本："+upVersionH5);
                        // Only an AppBaseInfoParent can take the new version; other
                        // implementations are left unchanged.
                        if(appInfo instanceof AppBaseInfoParent)
                        {
                            ((AppBaseInfoParent)appInfo).setLastUpver(upVersionH5);
                        }

                        String path = jsonArray.getJSONObject(i).getString("upurl");
                        UserApp.LogD(H5Bulider.H5DUG, "热更新地址："+path);
                        doNetToLoadH5HotZip(ctx,path,appInfo.getZipPath(),appInfo.getZipName(),appInfo.getDocumentPath(),requestQueue);
                    }
                }
            }
        };
        // No retry follows a failed request; the next doNetToH5Update call is the only way to ask
        // again.
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	UserApp.LogD("H5热更新访问地址失败！");
            	 
            }
        };
        // The parameters are passed only through the header map built by getHttpHeard, which
        // merges them with the common fields and encodes them.
        HashMap<String, String> header =NetWorkComUtil.getHttpHeard(ctx,appInfo,requestParams);
        HeaderStringComRequest request = new HeaderStringComRequest(Request.Method.POST,requestUrl , header,succeedListener,errorListener);
        requestQueue.add(request);
    }

    /**
     * 下载H5离线包
     * @param ctx
     * @param loadPath 资源下载地址
     * @param zipPath 本地zip文件地址
     * @param zipName 本地zip名字
     * @param documentPath zip解压后访问地址
     * @param requestQueue
     */
    private void doNetToLoadH5HotZip(final Context ctx,String loadPath, final String zipPath, final String zipName, final String documentPath, final RequestQueue requestQueue)
    {
        // This cache stores nothing and returns no data, and caching is also turned off, so each
        // package is fetched from the network.
        FileLoader fileLoader = new FileLoader(requestQueue, new FileLoader.FileCache() {
            @Override
            public byte[] getData(String url) {
                return null;
            }
            @Override
            public void putData(String url, byte[] data) {

            }
        });
        fileLoader.setUseCache(false);
        fileLoader.setMustRunMainThread(false);
        fileLoader.get(loadPath, new FileLoader.FileListener() {
            @Override
            public void onResponse(FileLoader.FileContainer fileContainer, boolean isImmediate) {
                UserApp.LogD(H5Bulider.H5DUG, "H5热更新下载zip包成功");
                // The whole package is held in memory as one byte array before it is written to
                // disk.
                final byte[] data = fileContainer.getData();
                // The file write and the unzip run on their own thread, so the download callback
                // does not wait for disk I/O.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The class-wide lock lets only one write-and-unzip run at a time across
                        // all instances, because several downloads can finish close together and
                        // target the same zip file and folder.
                        synchronized (H5HotUpdateHander.class) {
                            try {
                                ComZipUtil.writeBytes(data,zipPath,zipName);
                                // The archive path is zipPath and zipName joined directly, e.g.
                                // "/data/h5/" + "h5.zip", so zipPath must end with a separator.
                                ComZipUtil.decompressionZip(zipPath+zipName,documentPath);
                                UserApp.LogD(H5Bulider.H5DUG, "H5热更新下载zip包解压成功");
                            } catch (Exception e) {
                            	// The error is swallowed, and lastupver was already set when the
                            	// result arrived, before this download.
                            	UserApp.LogD(H5Bulider.H5DUG, "H5热更新下载zip包解压失败");
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();

            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            	// A failed download is not retried.
            	UserApp.LogD(H5Bulider.H5DUG, "H5热更新下载zip包失败！");
                
            }
        });
    }
}
