/*
 * Downloads one URL over HTTP into a temporary file, then moves it to its final path and reports
 * the outcome through a DownloadTaskListener. run() checks the network, sends a GET with 30-second
 * timeouts, and streams the body into the temp file. It reports percentage progress and rechecks
 * the network after each chunk. Only when the temp file's size equals the declared content length
 * is it renamed, or copied if renaming fails, to the final path. Failures go to onError and a
 * verified file to onComplete; the streams and client are closed in finally.
 */
package com.calbevex.common.download;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import com.analytics.event.EventTracker;
import com.analytics.stats.StatsTracker;
import com.calbevex.common.download.exception.DownloadException;
import com.calbevex.common.download.exception.FileVerifyException;
import com.calbevex.common.download.exception.NetworkInterruptedException;
import com.calbevex.common.download.util.NetworkUtil;

public final class DownloadTask extends Thread {

    private String           url;
    private String           saveDir;
    private String           fileName;
    private String           filePath;
    private String           tmpFilePath;
    private boolean          started = false;
    private Bundle           data;
    private Context          context;
    private DownloadTaskListener downloadTaskListener;

    /**
     * 下载任务
     * 
     * @param url
     * @param data
     * @param downloadTaskListener
     */
    public DownloadTask(final Context context, final String url, final String saveDir,
            final String fileName, final Bundle data,
            final DownloadTaskListener downloadTaskListener) {
        this.context = context;
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.data = data;
        this.downloadTaskListener = downloadTaskListener;
        // saveDir is joined without a separator, so it must end in one: "/data/dl/" and "app" give
        // "/data/dl/app.zip" and temp "/data/dl/app.zip.tmp".
        this.filePath = this.saveDir + this.fileName+".zip";
        this.tmpFilePath = this.filePath+".tmp";
    }

    /**
     * Copies in 2048-byte chunks and returns the bytes copied, 0 for an empty source, or -1 if
     * opening, reading or writing throws.
     */
    private static int copyFile(String oldPath, String newPath) {
        int bytesum = 0;
        int byteread = 0;
        try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                OutputStream fs = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[2048];
            while ((byteread = inStream.read(buffer)) > 0) {
                bytesum += byteread; // 字节数 文件大小
                fs.write(buffer, 0, byteread);
            }
        } catch (Exception e) {
            // The caller tests s > 0, so -1 and an empty copy both count as failure.
            bytesum = -1;
            e.printStackTrace();
        }
        return bytesum;
    }

    /**
     * @return the saveDir
     */
    public final String getSaveDir() {
        // DownloadServiceListener passes this directory to the service on completion.
        return saveDir;
    }

    /**
     * @return the fileName
     */
    public final String getFileName() {
        return fileName;
    }

    /**
     * Runs the whole download synchronously on the calling thread; each exit goes through the
     * listener.
     */
    public final void run() {
    	// Both flags are overwritten in the rename branch before they are read.
    	boolean renameResult = true;
		boolean checkSize = true;
        if (NetworkUtil.isNetworkAvailable(context)) {
            InputStream is = null;
            FileOutputStream fos = null;
            // Declared outside try so finally can shut down its connection manager.
            HttpClient httpClient = null;
            
            try {
                HttpGet request = new HttpGet(url);
                
                BasicHttpParams params = new BasicHttpParams();
                // Pool wait, connect and socket read each time out after 30 * 1000 ms = 30 s.
                ConnManagerParams.setTimeout(params, 30 * 1000);
                HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
                HttpConnectionParams.setSoTimeout(params, 30 * 1000);
                HttpConnectionParams.setTcpNoDelay(params, true);
                HttpConnectionParams.setSocketBufferSize(params, 8192);
                HttpProtocolParams.setContentCharset(params, "UTF-8");
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

                httpClient = new DefaultHttpClient(params);
                HttpResponse response = httpClient.execute(request);
                // With no status line, code stays 0 and passes the check below.
                int code = 0;
                StatusLine statusLine = response.getStatusLine();
                if (statusLine != null) {
                    code = statusLine.getStatusCode();
                }
                // Any 4xx or 5xx status ends the task before the body is read.
                if (code >= 400) {
                    downloadTaskListener.onError(this, new DownloadException("400"+":url="+url));
                    return;
                }

                // 读取要下载文件的总长度
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    /* 下载文件出错 */
                    downloadTaskListener.onError(this, new DownloadException("entity is null"));
                    return;
                }
                // getContentLength is -1 when unknown, as with chunked responses, so those are
                // rejected along with empty bodies.
                long length = entity.getContentLength();
                if (length <= 0) {
                    /* 下载文件长度<=0,出错 */
                    downloadTaskListener.onError(this, new DownloadException("file length = 0"));
                    return;
                }

                File tmp = new File(this.tmpFilePath);
                File tmpDir = tmp.getParentFile();
                if (!tmpDir.exists()) {
                    tmpDir.mkdirs();
                }
                is = entity.getContent();
                byte[] buffer = new byte[8192];
                int readLen = 0;
                int count = 0;
                fos = new FileOutputStream(tmp);
                while (count < length) {
                    readLen = is.read(buffer, 0, buffer.length);
                    if (readLen == -1) {
                        // 正常结束
                        break;
                    }
                    fos.write(buffer, 0, readLen);
                    // 记录当前已完成的下
                    count += readLen;
                    // Float math avoids integer division, which would give 0 until done; 4096 of
                    // 10000 bytes gives 40.96, truncated to 40.
                    int progress = (int) (((float) count / (float) length) * 100);
                    // 通过listener通知当前下载任务进度
                    downloadTaskListener.onProgress(progress);
                    // A drop between chunks leaves a partial temp file; finally still closes the
                    // streams.
                    if(!NetworkUtil.isNetworkAvailable(context)){
                    	downloadTaskListener.onError(this, new NetworkInterruptedException("network interrupt"));
                    	return; // not break: the size check below would report the same drop again
                    }
                }
                fos.flush();
                
                try {
                	// An interrupt during the pause is logged and the size check still runs.
                	Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                
                // A short stream, say 9000 of 10000 bytes, goes to the else and reports both
                // sizes.
                if(tmp.length() == length){
                	File file = new File(this.filePath);
                	// An old file at the final path is deleted so the rename can take its place.
                	if (file.exists()) {
                		file.delete();
					}
                	renameResult = tmp.renameTo(file);
                	if (!renameResult) {
						// Fallback when renameTo fails; since length > 0, success means at least
						// one byte was copied.
						int s = copyFile(tmpFilePath, this.filePath);
						tmp.deleteOnExit();
						renameResult = s > 0;
					}
                	File checkFile = new File(this.filePath);
                	// Only existence is checked here; the size was already matched on the temp
                	// file.
                	checkSize = checkFile.exists();
                	
                	if (!renameResult||!checkSize) {
					    EventTracker.reportError(context,  new FileVerifyException());
                        StatsTracker.reportError(context, new FileVerifyException().getMessage());
                        downloadTaskListener.onError(this, new FileVerifyException());
					} else {
                        downloadTaskListener.onComplete(this);
					}
                }else{
                	downloadTaskListener.onError(this, new DownloadException("file not completion:tmp="+tmp.length()+" file="+length));
                }
                
            } catch (ClientProtocolException e) {
                // Every handler logs and passes the exception to onError, including exceptions
                // thrown by the listener's own callbacks inside the try. The narrower types must
                // precede IOException and RuntimeException, or the code would not compile.
                e.printStackTrace();
                downloadTaskListener.onError(this, e);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                downloadTaskListener.onError(this, e);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                downloadTaskListener.onError(this, e);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                downloadTaskListener.onError(this, e);
            } catch (IOException e) {
                e.printStackTrace();
                downloadTaskListener.onError(this, e);
            } catch (RuntimeException e) {
                e.printStackTrace();
                downloadTaskListener.onError(this, e);
            } catch (Exception e) {
                e.printStackTrace();
                downloadTaskListener.onError(this, e);
            } finally {
                // Runs on every exit from the try, including the early returns after onError.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpClient != null) {
                    // Each task builds its own client, so shutting down its manager affects no
                    // other task.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        } else {
            downloadTaskListener.onError(this, new NetworkInterruptedException("network interrupt when run"));
        }

    }

    /*
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        // data and the listener appear only through their own toString.
        return "DownloadTask [url=" + url + ", filePath=" + filePath + ", data=" + data
                + ", downloadTaskListener=" + downloadTaskListener + "]";
    }

}
