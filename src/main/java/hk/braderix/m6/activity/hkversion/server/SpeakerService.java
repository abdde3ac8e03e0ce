/*
 * Plays a spoken announcement of the latest draw as a chain of raw sound clips. onStartCommand
 * reads the cached draw JSON and settings from SharedPreferences. It turns the draw date, the
 * drawn numbers and, for a normal draw, the next draw date into a list of raw resource ids in
 * Soundlist, then calls PlayMusic. PlayMusic plays Soundlist[index] and registers a completion
 * listener that calls it again, so the clips play one after another. When index reaches the end, a
 * refresh broadcast is sent. Bound clients reach the service through SpeakerServiceBinder and may
 * register a Callback.
 */
package hk.braderix.m6.activity.hkversion.server;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.constant.sound;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeakerService extends Service {

	/**
	 * Returned by onBind so a bound client can call getService and reach this instance directly.
	 */
	private SpeakerServiceBinder speakerServiceBinder = new SpeakerServiceBinder();
	
	Service service;
	
	private HashMap<Integer, Integer> mySoundMap;

	private MediaPlayer mediaPlayer;
	
	 /**
	  * Set through setCallback and null until then; task checks for null before calling it.
	  */
	 private Callback callback; 
	 
	 /**
	  * Descriptor of the clip currently handed to mediaPlayer; PlayMusic replaces it for each clip
	  * and onDestroy closes it.
	  */
	 AssetFileDescriptor file;
	 
	 /**
	  * Position in Soundlist of the next clip to play; onStartCommand resets it to 0 and PlayMusic
	  * advances it after each clip is queued.
	  */
	 int index=1;
	 
	 /**
	  * Raw resource ids of the clips in the order they are spoken; rebuilt on every start command.
	  */
	 private List Soundlist=new ArrayList();
	 
	 /**
	  * 1 announces the numbers in sorted order and 2 in the raw draw order; any other value adds
	  * no number clips at all.
	  */
	 int ball_sort  = 1 ;
	
	 /**
	  * Reports 1111 to the registered callback when run, and does nothing while no callback is
	  * set.
	  */
	 TimerTask task = new TimerTask(){  
		  public void run() {  
			  if (callback != null) {
			   callback.getFinish(1111);  
			  }
		  }   
		 }; 
	
	public class SpeakerServiceBinder extends Binder {
		public SpeakerService getService() {
			return SpeakerService.this;
		}
	}
	
	/**
	 * The argument is not read; the clip comes from Soundlist at index. Each clip's completion
	 * calls this method again, so a single call from onStartCommand plays the whole list. With an
	 * empty list the refresh broadcast goes out at once.
	 */
	public void PlayMusic(String soundfilepath) {
		 if(index >= Soundlist.size()){ 
			 Intent intent = new Intent("android.intent.action.Refresh_SoundButton_RECEIVER");
			 intent.setPackage(getPackageName());
			 //开奖声音播完 刷新按钮状态 （是播放还是暂停）
			 this.sendBroadcast(intent);
			 return ; 
		 }
		 try {
	        	 // The player keeps its own copy of the descriptor, so the last clip's can be closed.
	        	 if (file != null) file.close();
	        	 file=getResources().openRawResourceFd((int)Soundlist.get(index));  
	        	 // reset returns the player to the idle state, which setDataSource requires
	        	 // whether or not the previous clip has finished.
	        	 mediaPlayer.reset(); 
	        	// 打开声音文件
				 mediaPlayer.setDataSource(file.getFileDescriptor(),file.getStartOffset(), file.getLength());
				 mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer player) {                   
							 PlayMusic(null);
						}
					});
				 
				 mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
			        });
				 
						// Preparation runs in the background and onPrepared starts playback. index
						// moves on only after every step above succeeds; if one throws, the
						// exception is printed and no further clip is queued from here.
						mediaPlayer.prepareAsync();
	        	 index++;
             }
             catch (Exception e) {  
                 System.out.println("Exception" + e.toString());    
             }  
	}

	@Override
	public IBinder onBind(Intent intent) {
		return speakerServiceBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		service=this;
		try {
			mediaPlayer = new MediaPlayer();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// 首先判断是否存在这个对象，并且是否正在播放
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if(file != null){
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		 // A new command replaces any list still being spoken: the list is cleared and playback
		 // restarts from the first clip.
		 index=0;
		 Soundlist.clear();
		//获取球的序号
		 // A sticky restart after the service was killed brings no intent.
		 ball_sort = intent == null ? 1 : intent.getIntExtra("ball_sort", 1);
		 
		SharedPreferences sp = getSharedPreferences("hkn6hk", MODE_PRIVATE);
		
		//当前版本
		String LoaclVersionNo = LoaclVersionUtil.getLoaclVersion(SpeakerService.this)+"";
		//数据版本
		String DataVersion = sp.getString("DataVersion", "false");
		//检查数据版本
		if (!DataVersion.equals(LoaclVersionNo)) {
			// Reached when the stored data version differs from the installed version number;
			// nothing is queued or played and no refresh broadcast is sent.
			return super.onStartCommand(intent, flags, startId);
		}

		// An empty or malformed value makes the JSONObject constructor throw, which the catch
		// below swallows. PlayMusic then finds an empty list and only sends the refresh broadcast.
		String DXAX = sp.getString("DXAX", "");
		JSONObject drawResult;
		try {
			drawResult = new JSONObject(DXAX);
			 //开奖日期
			 String drawDate = drawResult.getJSONObject("lhc_result").getString("draw_date");
			 //排序开奖号(json数组)
			 JSONArray sortResult = drawResult.getJSONObject("lhc_result").getJSONArray("sort_result");
			 //不排序开奖号(json数组)
			 JSONArray unsortResult = drawResult.getJSONObject("lhc_result").getJSONArray("unsort_result");
			 //下一开奖的日期
			 String next_date = drawResult.getJSONObject("lhc_result").getString("next_date");
			 
			String[] sortOptions =getResources().getStringArray(R.array.array_yushejiaozhupaixu);
			String  yusheballNo = sp.getString("activity_system_setting_yushejiaozhupaixu",sortOptions[0]);
			String[] voiceOptions =getResources().getStringArray(R.array.array_zhongjiang_yuyan);
			
			String buttonName = sp.getString("activity_system_setting_fashengyuyan", "0");
			
			 // Dates are split on '/' as day/month/year, so "15/03/2018" gives day "15", month
			 // "03" and year "2018".
			 String date_nian=drawDate.substring(drawDate.lastIndexOf("/")+1,drawDate.length());
			 String date_yue=drawDate.substring(drawDate.indexOf("/")+1,drawDate.lastIndexOf("/"));
			 String date_ri=drawDate.substring(0,drawDate.indexOf("/"));
			 
			 String next_date_nian=next_date.substring(next_date.lastIndexOf("/")+1,next_date.length());
			 String next_date_yue=next_date.substring(next_date.indexOf("/")+1,next_date.lastIndexOf("/"));
			 String next_date_ri=next_date.substring(0,next_date.indexOf("/"));
			 int sort_result_int=(int) sortResult.get(0);
			
			// "1" selects the putong clip set and any other value the guangdong set; both branches
			// queue the same sequence of clips.
			if (buttonName.equals("1")) {
				// 开奖日期
				Soundlist.add(sound.sound_putong_date_year[Integer.valueOf(date_nian) - 2016]);
				Soundlist.add(sound.sound_putong_date_month[Integer.valueOf(date_yue) - 1]);
				Soundlist.add(sound.sound_putong_date_day[Integer.valueOf(date_ri) - 1]);
				
				// 开奖号码
				Soundlist.add(sound.sound_putong_draw_result[0]);
				if (ball_sort == 1){
					// 从小到大排序
					Soundlist.add(sound.sound_putong_draw_small2big[0]);
					// The special-number clip is queued just before the last number only. Each
					// number n picks clip n-1, so ball 49 uses index 48.
					for (int i = 0; i < sortResult.length(); i++) {
						if (i == sortResult.length() - 1) {
							// 特码所在的位置
							Soundlist.add(sound.sound_putong_draw_special[0]); 
						} 
						// 数字
						Soundlist.add(sound.sound_putong_draw_haoma[(int) sortResult.get(i) - 1]);  
					}
				}else if (ball_sort == 2){
					// 原始排序
					Soundlist.add(sound.sound_putong_draw_raw_order[0]);
					for (int i = 0; i < unsortResult.length(); i++) {
						if (i == unsortResult.length() - 1) {
							// 特码所在的位置
							Soundlist.add(sound.sound_putong_draw_special[0]); 
						} 
						// 数字
						Soundlist.add(sound.sound_putong_draw_haoma[(int) unsortResult.get(i) - 1]);  
					}
				}
				
				// The next draw date is announced only when the status is exactly "NORMAL".
				if (drawResult.getJSONObject("lhc_result").getString("status").equals("NORMAL")) {
					// 下一期开奖日期 
					Soundlist.add(sound.sound_putong_draw_next_draw[0]); 
					Soundlist.add(sound.sound_putong_date_year[Integer.valueOf(next_date_nian) - 2016]);
					Soundlist.add(sound.sound_putong_date_month[Integer.valueOf(next_date_yue) - 1]);
					Soundlist.add(sound.sound_putong_date_day[Integer.valueOf(next_date_ri) - 1]);
				}
				
			} else {
				// 开奖日期
				Soundlist.add(sound.sound_guangdong_date_year[Integer.valueOf(date_nian) - 2016]);
				Soundlist.add(sound.sound_guangdong_date_month[Integer.valueOf(date_yue) - 1]);
				Soundlist.add(sound.sound_guangdong_date_day[Integer.valueOf(date_ri) - 1]);
				
				// 开奖号码
				Soundlist.add(sound.sound_guangdong_draw_result[0]);
				if (ball_sort == 1){
					// 从小到大排序
					Soundlist.add(sound.sound_guangdong_draw_small2big[0]);
					for (int i = 0; i < sortResult.length(); i++) {
						if (i == sortResult.length() - 1) {
							// 特码所在的位置
							Soundlist.add(sound.sound_guangdong_draw_special[0]); 
						} 
						// 数字
						Soundlist.add(sound.sound_guangdong_draw_haoma[(int) sortResult.get(i) - 1]);  
					}
				}else if (ball_sort == 2){
					// 原始排序
					Soundlist.add(sound.sound_guangdong_draw_raw_order[0]);
					for (int i = 0; i < unsortResult.length(); i++) {
						if (i == unsortResult.length() - 1) {
							// 特码所在的位置
							Soundlist.add(sound.sound_guangdong_draw_special[0]); 
						} 
						// 数字
						Soundlist.add(sound.sound_guangdong_draw_haoma[(int) unsortResult.get(i) - 1]);  
					}
				}
				
				if (drawResult.getJSONObject("lhc_result").getString("status").equals("NORMAL")) {
					// 下一期开奖日期 
					Soundlist.add(sound.sound_guangdong_draw_next_draw[0]); 
					Soundlist.add(sound.sound_guangdong_date_year[Integer.valueOf(next_date_nian) - 2016]);
					Soundlist.add(sound.sound_guangdong_date_month[Integer.valueOf(next_date_yue) - 1]);
					Soundlist.add(sound.sound_guangdong_date_day[Integer.valueOf(next_date_ri) - 1]);
				}
			}
		} catch (Exception e1) {
		}
	     // Runs after the catch as well, so if parsing or an index lookup fails part way, the
	     // clips queued before the failure are still played.
	     PlayMusic(null);
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void setCallback(Callback cb) { 
		  this.callback= cb; 
		}
	/**
	 * Implemented by clients that register through setCallback; getFinish receives the code that
	 * task passes.
	 */
	public interface Callback {  
		 public void getFinish(int backInt);  
		};
	
}
