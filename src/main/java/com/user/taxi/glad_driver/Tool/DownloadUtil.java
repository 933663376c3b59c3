/*
 * Downloads a URL into a file under the external storage root and reports progress, success or
 * failure through OnDownloadListener. One lazily created instance holds a single OkHttpClient.
 * download enqueues the call and returns at once. The response is written out on OkHttp's worker
 * thread, so every listener callback runs there, not on the main thread.
 */
package com.user.taxi.glad_driver.Tool;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;


    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static DownloadUtil get(){
        if(downloadUtil ==null){
            downloadUtil =new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil(){
        okHttpClient=new OkHttpClient();
    }


    /**
     * The file name is the text after the last '/' of the URL, and the file is saved in saveDir
     * under the external storage root. An existing file of that name is overwritten.
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener){
        Request request=new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failure with no response at all. The listener's failure callback
                // is its only signal.
                Log.i("onFailure",String.valueOf(e));
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream=null;
                byte[] buffer=new byte[2048];
                int len;
                FileOutputStream fos=null;
                // This runs inside the try, so an IOException here reaches the listener as a
                // failure.
                try {
                    String savePath= isExistDir(saveDir);
                    inputStream=response.body().byteStream();
                    // A non-2xx status is thrown into the catch below so the listener sees a
                    // failure. No file has been created at this point.
                    if(!response.isSuccessful()){
                        throw new IOException("Unexpected code "+response.code());
                    }
                    // contentLength is -1 when the server sends no length, and then the progress
                    // values passed on are negative.
                    long total=response.body().contentLength();
                    Log.i("total",String.valueOf(total));
                    File file=new File(savePath,getNameFromUrl(url));
                    fos=new FileOutputStream(file);
                    long sum=0;
                    while ((len=inputStream.read(buffer))!=-1){
                        fos.write(buffer,0,len);
                        sum+=len;
                        // Percent done: with total 10000 and 2048 bytes written, 2048/10000*100 =
                        // 20.48, which truncates to 20.
                        int process= (int) (sum*1.0f/total*100);
                        listener.onDownloading(process);
                    }
                    fos.flush();
                    // Success is reported only after the whole stream has been written and
                    // flushed.
                    listener.onDownloadSuccess();
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onDownloadFailed();
                }finally{
                    if(inputStream!=null){
                        try {
                            inputStream.close();
                        }catch (IOException ignored){

                        }
                    }
                    if(fos!=null){
                        try {
                            fos.close();
                        }catch (IOException ignored){

                        }
                    }
                }
            }
        });
    }


    /**
     * mkdirs returns false when the directory already exists. In that case createNewFile finds the
     * path taken and returns false, leaving the directory as it is.
     */
    private String isExistDir(String saveDir) throws IOException {
        System.out.println(Environment.getExternalStorageDirectory().getAbsolutePath());
        File downloadFile=new File(Environment.getExternalStorageDirectory(),saveDir);
        if( !downloadFile.mkdirs()){
            downloadFile.createNewFile();
        }
        String pahth=(downloadFile.getAbsolutePath());
        Log.i("paht", pahth);
        return pahth;

    }

    private String getNameFromUrl(String url) {
        // "a/b/app.apk" gives "app.apk", and a URL with no '/' gives the whole string. Any query
        // string stays part of the name.
        return url.substring(url.lastIndexOf("/")+1);
    }

    public interface OnDownloadListener{

        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

}
