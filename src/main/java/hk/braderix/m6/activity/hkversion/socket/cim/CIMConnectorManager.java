/*
 * Keeps a single WebSocket connection to the push server and turns its events into package-local
 * broadcasts. connect counts attempts and checks the network. When no attempt is in flight it
 * builds a fresh SocketClient with request headers, then hands syncConnection to a one-thread
 * executor that blocks until the handshake ends. The SocketClient calls back into onOpen,
 * onMessage, onClose and onError, which update connect_state, start or stop HeartBreakService and
 * broadcast success, data, closure or failure. send and sendHeartBreaking write only while the
 * socket is open, and destroy closes it and drops the singleton.
 */
package hk.braderix.m6.activity.hkversion.socket.cim;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;

import hk.braderix.m6.activity.hkversion.model.PushSetV1Vo;
import hk.braderix.m6.activity.hkversion.server.HeartBreakService;
import hk.braderix.m6.activity.hkversion.socket.cim.client.SocketClient;
import hk.braderix.m6.activity.hkversion.socket.cim.convert.DrawDataConveter;
import hk.braderix.m6.activity.hkversion.socket.cim.exception.NetworkDisabledException;
import hk.braderix.m6.activity.hkversion.socket.cim.exception.SessionClosedException;
import hk.braderix.m6.activity.hkversion.socket.cim.model.DrawDataSocketVo;
import hk.braderix.m6.activity.hkversion.socket.cim.model.SocketVo;
import hk.braderix.m6.activity.hkversion.util.SV;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.drafts.Draft_6455;

import org.java_websocket.handshake.ServerHandshake;

class CIMConnectorManager implements SocketClient.SocketClientInterface {
	private final String TAG = CIMConnectorManager.class.getSimpleName();
	
	private Context context;
	
	private static  CIMConnectorManager manager;
	
	private ExecutorService executor;
	
	
	/**
	 * Synchronized so two threads cannot create two managers. The context from the first call is
	 * kept, and later ones are ignored until destroy clears the instance.
	 */
	public static synchronized CIMConnectorManager getManager(Context context){
		if (manager == null) 
			manager = new CIMConnectorManager(context);
		return manager;
	}
	
	private CIMConnectorManager(Context context) {
		this.context = context;
		connect_state = 0;
	}
	
	/**
	 * Runs only when no attempt is connecting or connected, so every new attempt gets a new
	 * SocketClient. The executor is created once per manager, and header keys are overwritten, not
	 * duplicated, on repeat calls.
	 */
	private void intData(){
		connect_state = 0;
		if (executor == null) executor = Executors.newFixedThreadPool(1);
		
		if ("google_sdk".equals(Build.PRODUCT)) {
			System.setProperty("java.net.preferIPv6Addresses", "false");
			System.setProperty("java.net.preferIPv4Stack", "true");
		}
		
		PushSetV1Vo pushSetV1Vo = new PushSetV1Vo(context);
		
		header.put("Accept-Language","zh-CN");//只接受简体中文 
	    header.put("Accept-Charset","UTF-8");//只接受UTF-8编码
	    // The push settings object is sent as a JSON string in a header of the handshake request.
	    header.put("json_form",new Gson().toJson(pushSetV1Vo));
	    
	    header.put("p1","p");//预留
	    header.put("p2","p");//预留
	    header.put("p3","p");//预留
	    
		try {
    		//建立socket连接
			new SV(context);
			String url = "ws://"+SV.getsid()+":8080/android/DXE";
			socketClient = new SocketClient(new URI(url), new Draft_6455(), header, CONNECT_TIMEOUT);
    		// In Java-WebSocket a timeout of 0 turns off the library's own lost-connection ping;
    		// pings go out through sendHeartBreaking instead.
    		socketClient.setConnectionLostTimeout(0);
			socketClient.setSocketClientInterface(this);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true whenever Android reports an active network, without asking whether it is
	 * connected; any exception counts as no network.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean connected = false;  
		try {
			ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();
			if (activeNetworkInfo != null) connected = true; 
		} catch (Exception e) {
			
		}
		return connected;
	}

	static int connect_times;
	
	/**
	 * Synchronized and guarded by ConnectingOrConnected, so a task queued twice connects once.
	 * host and port only appear in the log; the address comes from the URL built in intData.
	 */
	private synchronized void syncConnection(String host, int port){
		if(ConnectingOrConnected()) return;
		try {
			Log.i(TAG,"****************CIM正在连接服务器  "+host+":"+port+"......");
			connect_state = CONNECTING;
			socketClient.connectBlocking();
		} catch (Exception e) {
			connect_state = CONNECT_FAILED;
			// 5000 - (1000 - r), with r from 0 to 1999, gives 4000 to 5999 ms: r = 0 gives 4000
			// and r = 1999 gives 5999.
			long interval = 5000L-(1000-new Random().nextInt(2000));//相隔5秒重新连接
			//发送广播
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.setAction("HKVERSION_CONNECTION_FAILED");
			intent.putExtra(Exception.class.getName(), e.getClass().getSimpleName());
			intent.putExtra("interval", interval);
			context.sendBroadcast(intent);
			
			Log.e(TAG,"****************CIM连接服务器失败  Exception:"+e.toString()+"......将在"+(interval/1000)+"秒后重新尝试连接");
		}
	}
	
    /**
     * Uses the manager's own state, not the socket's. It is true only for CONNECTING (1) or
     * CONNECTED (2), and false for 0 after intData and for CONNECT_FAILED (-1).
     */
    public boolean ConnectingOrConnected(){
		if(socketClient!=null && connect_state>0) return true;
		else  return false;
	}
	private final int READ_BUFFER_SIZE = 2048;
	SocketClient socketClient;
	private final int CONNECT_TIMEOUT = 6000;
	private final int WRITE_TIMEOUT = 10000;
	private final int READ_IDLE_TIME = 120;
	private final int HEARBEAT_TIME_OUT = 130000;
	private final String KEY_LAST_HEART_TIME = "KEY_LAST_HEART_TIME";
	HashMap<String,String> header = new HashMap<String,String>();
	private int connect_state=0;
	
    /**
	 * 关闭会话(code 333)
	 */
	public void closeSession(){
		if(socketClient != null ){
			// Any close code other than -1 that reaches onClose, 333 included, leads to the closed
			// broadcast rather than the failure one.
			socketClient.closeConnection(333, "client need close");
		}
	}
	
	
	
	
	/**
	 * 连接服务器
	 */
	public  void connect(final String host,final int port){
		// Calls made while connect_times is 0 to 10 go ahead. The 12th call returns silently and
		// starts the count again, so the retries after failures end there and a later call tries
		// anew. onOpen and destroy reset the count too. Calls made with no network are counted too.
		if(connect_times>10) {
			connect_times=0;
			return;
		}
		connect_times++;
		if(!isNetworkConnected(context)){
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.setAction("HKVERSION_CONNECTION_FAILED");
			intent.putExtra(Exception.class.getName(), NetworkDisabledException.class.getSimpleName());
			context.sendBroadcast(intent);
			return;
		}	
		// An attempt already in flight keeps its client, and the queued task then returns early in
		// syncConnection.
		if(!ConnectingOrConnected())
			intData();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				syncConnection(host, port);
			}
		});
		
	}
	
	/**
	 * 断开连接
	 */
	public  void destroy() {
		try {
			if(socketClient != null ){
				// Waits for the closing handshake to finish, so this blocks the calling thread.
				socketClient.closeBlocking();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Clearing the singleton makes the next getManager create a fresh manager with a new
		// client and a new worker thread.
		if (executor != null) executor.shutdown();
		connect_times = 0;
		manager = null;
	}
	
	/**
	 * Asks the socket itself, unlike ConnectingOrConnected, which reads connect_state.
	 */
	public boolean isConnected(){
		return socketClient!=null && (socketClient.isOpen()||socketClient.isConnecting());
	}
	
	/**
	 * 发送字符串数据
	 */
	public synchronized void send(String msgJson) {
		boolean sendSeccess = false;
		String remarks = SessionClosedException.class.getSimpleName();
		if(socketClient!=null && socketClient.isOpen()) {
			try {
				socketClient.send(msgJson);
				sendSeccess = true;
			} catch (NotYetConnectedException e) {
				e.printStackTrace();
			}
		}
		if(!sendSeccess) {
			//发送广播
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.setAction("HKVERSION_SENT_FAILED");
			intent.putExtra(Exception.class.getName(), remarks);
			intent.putExtra(String.class.getName(), msgJson);
			context.sendBroadcast(intent);
		}
	}
	
	
	
	/**
	 * 发送心跳
	 */
	public synchronized void sendHeartBreaking() {
		// Does nothing while the socket is not open; a failing ping is only logged.
		if(socketClient!=null && socketClient.isOpen()) {
			try {
				socketClient.sendPing();
			} catch (NotYetConnectedException e) {
				System.out.println("NotYetConnectedException sendHeartBreaking"+e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收到字符串数据回调
	 */
	@Override
	public void onMessage(String text) {
		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		intent.setAction("HKVERSION_REPLY_RECEIVED");
		intent.putExtra(String.class.getName(), text);
		context.sendBroadcast(intent);
	}

	/**
	 * 接收到字节数据回调
	 */
	@Override
	public void onMessage(ByteBuffer bytes) {
		//接收到开奖广播
		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		intent.setAction("HKVERSION_MESSAGE_RECEIVED");
		SocketVo socketVo = new SocketVo();
		socketVo.setDataClassName(DrawDataSocketVo.class.getName());
		// Binary frames are decoded into a DrawDataSocketVo and wrapped with its class name and
		// the "drawing_data" type tag, so a receiver can tell what the payload holds.
		socketVo.setData(DrawDataConveter.change2DrawDataSocketVo(bytes));
		socketVo.setDataType("drawing_data");
		intent.putExtra(SocketVo.class.getName(), socketVo);
		context.sendBroadcast(intent);
	}
	
	
	private final int CONNECTING = 1;
	private final int CONNECT_FAILED = -1;
	private final int CONNECTED = 2;

	@Override
	public void onOpen(ServerHandshake handshake) {
		Log.i(TAG,"****************CIM连接服务器成功:");
		connect_times=0;
		
		Intent intentHeartbreak = new Intent(context,HeartBreakService.class);
		context.startService(intentHeartbreak);
		
		//发送广播
		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		intent.setAction("HKVERSION_CONNECTION_SUCCESSED");
		context.sendBroadcast(intent);
		
		// The state becomes CONNECTED only after the heartbeat service is started and the success
		// broadcast is sent.
		connect_state = CONNECTED;
	}



	@Override
	public void onClose(int code, String reason, boolean remote) {
		connect_state = CONNECT_FAILED;
		Log.e(TAG,"****************CIM与服务器断开连接code:"+code+":"+reason+":"+remote);
		
		//停止心跳服务
		Intent intentHeartbreak = new Intent(context,HeartBreakService.class);
		context.stopService(intentHeartbreak);
		
		//发送广播
		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		// In Java-WebSocket, -1 marks a connection that never opened. Only then is a failure with
		// a 4000 to 5999 ms retry interval broadcast; every other code gives
		// HKVERSION_CONNECTION_CLOSED.
		if(code == -1){
			long interval = 5000L-(1000-new Random().nextInt(2000));//相隔5秒重新连接
			intent.setAction("HKVERSION_CONNECTION_FAILED");
			intent.putExtra(Exception.class.getName(), reason);
			intent.putExtra("interval", interval);
		}
		else{
			intent.setAction("HKVERSION_CONNECTION_CLOSED");
		}
		context.sendBroadcast(intent);
	}

	@Override
	public void onError(Exception error) {
		// Unlike onClose, no broadcast is sent here; it only marks the failure and stops the
		// heartbeat service.
		connect_state = CONNECT_FAILED;
		Log.e(TAG,"****************CIM连接出现未知异常:"+error.toString());
		
		Intent intentHeartbreak = new Intent(context,HeartBreakService.class);
		context.stopService(intentHeartbreak);
	}


}
