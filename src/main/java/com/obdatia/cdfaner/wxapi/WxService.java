/*
 * Background service that listens on a loopback TCP port for one-line messages carrying a link and
 * opens an in-app router URI built from that link. onCreate opens the server socket, and
 * onStartCommand queues an endless accept loop on ThreadManager's single thread. The loop reopens
 * the socket if it is still null. Navigation happens when the shared count field reaches 2,
 * counted across connections.
 */
package com.obdatia.cdfaner.wxapi;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class WxService extends Service {

	public static final int WX_PORT = 45621;
    /**
     * Stays null if binding fails in onCreate, and the accept loop then retries opening it.
     */
    ServerSocket serverSocket;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // 创建服务端套接字，并未服务端注册一个端口号
            serverSocket = new ServerSocket(WX_PORT, 50, InetAddress.getLoopbackAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts lines received and returns to zero after the second one opens the router.
     */
    private int count = 0;
    @Override
    public void onDestroy() {
        super.onDestroy();

        Intent localIntent = new Intent();
        localIntent.setClass(this, WxService.class);
            //销毁时重新启动Service
        startService(localIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Each start command queues another loop on the single-thread executor, and because the
        // first loop never returns, any later loop waits behind it.
        ThreadManager.runInThread(new Runnable() {
            @Override
            public void run() {

                while (true) {
                    try {
                        if (null == serverSocket) {
                            try {
                                serverSocket = new ServerSocket(WX_PORT, 50, InetAddress.getLoopbackAddress());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 接收端口,服务端的打开状态监听时
                        Socket clicksocket = serverSocket.accept();
                        InputStream netIn = clicksocket.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(netIn));
                        String temp = reader.readLine();
                        netIn.close();
                        reader.close();
                        clicksocket.close();
                        count++;
                        if(count==2){
                            Intent intent = new Intent();
                            Uri uri = Uri.parse("cdfaner://router?link="+temp.split("link=")[1]);
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);                        
                            count=0;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return Service.START_REDELIVER_INTENT;//手机内存不足时杀死service，在有可用内存时，Service会被系统重新启动
    }

}
