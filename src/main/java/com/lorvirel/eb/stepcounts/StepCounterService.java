/*
 * Runs a started background service that turns accelerometer readings into a daily step count,
 * stored in preferences and mirrored in a status-bar notification. onCreate registers the listener
 * at the fastest rate and sets the scale and sensitivity. onStartCommand builds the notification
 * and the PendingIntent that the handler later reuses, so it has to run before a counted step asks
 * for a notification refresh. onSensorChanged finds peaks and troughs of the averaged signal,
 * increments the count under today's date key and posts UPDATE to mHandler, which rebuilds
 * notification 0 with the new total. onDestroy unregisters the listener, drops pending updates and
 * cancels that notification.
 */
package com.lorvirel.eb.stepcounts;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("HandlerLeak")
public class StepCounterService extends Service implements SensorEventListener{

	/**
	 * Running instance, set in onCreate and cleared in onDestroy; stopStepCounterService acts only
	 * while it is non-null.
	 */
	private static StepCounterService server=null;

	/**
	 * True from onCreate until onDestroy.
	 */
	public  static  Boolean FLAG=false;

	/**
	 * Smallest peak-to-trough swing, in scaled units, that a direction change must exceed to be
	 * judged as a step; onCreate sets it to 3.
	 */
	public  static float SENSITIVITY=0;   //SENSITIVITY灵敏度

	private SensorManager mSensorManager;
    /**
     * Centre line added to every scaled axis reading; 240 after onCreate.
     */
    private float mYOffset;
    /**
     * Millisecond timestamps of the latest candidate step and the last counted one; because start
     * begins at 0, the first candidate clears the 500 ms gap.
     */
    private static long end = 0;    
    private static long start = 0;
    private static int yescount;
    
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		server=this;
		
		FLAG = true;
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Events reach onSensorChanged as often as the sensor allows.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
		//初始化数据
		int h = 480;
		mYOffset = h * 0.5f;
        mScale[0] = - (h * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
        // Only mScale[1] is read, because onSensorChanged uses index 1 for accelerometer events;
        // with MAGNETIC_FIELD_EARTH_MAX at 60 it is -(240/60) = -4, so an axis value of 9.8 maps
        // to 240 - 39.2 = 200.8.
        mScale[1] = - (h * 0.5f * (1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
        
        SENSITIVITY=3;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//初始化notification，是状态栏中的提示窗口实例
				stepNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				stepNotification = new Notification();    
				
				//设置图标、通知时的文本
				stepNotification.icon = R.drawable.ic_launcher;
				stepNotification.tickerText = "中在计步中..";
				Intent stepIntent = new Intent(this, MainActivity.class);   
				// The field named PendingIntent obscures the class of that name, so the static
				// factory is called fully qualified; the result is kept for the handler's later
				// rebuilds.
				PendingIntent = android.app.PendingIntent.getActivity(this, 0, stepIntent, android.app.PendingIntent.FLAG_IMMUTABLE);
				String data    = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				// Today's count, keyed by the yyyy-MM-dd date string, is shown in the title.
				int setps_T  = ApplicationSharedPreferences.getCurrentStep(data);
				// Builds on the notification created above and posts it under id 0, the same id
				// the handler updates and onDestroy cancels, so each update replaces one entry.
				stepNotification = Notification.Builder.recoverBuilder(this, stepNotification).setContentTitle("正在计步中.."+setps_T).setContentText(data).setContentIntent(PendingIntent).build();
				//用mNotificationManager的notify方法通知用户生成标题栏消息通知
				stepNotificationManager.notify(0, stepNotification);
				
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("sino", "StepCounterService--onDestroy");
		if(server!=null){
			mSensorManager.unregisterListener(server);
		}
		server=null;
		FLAG = false;
		stopForeground(true);  
		// Drops queued UPDATE messages so none of them posts the notification again after it is
		// cancelled below.
		mHandler.removeMessages(UPDATE);
		if(stepNotificationManager!=null){
			stepNotificationManager.cancel(0);
		}
	}


	public static void startStepCounterService(Context context){
		Intent intent = new Intent(context, StepCounterService.class);
		context.startService(intent);
	}
	
	public static void stopStepCounterService(Context context){
		Log.i("sino", "StepCounterService="+server);
		if(server!=null){
			server.stopSelf();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Serializes updates to the detector arrays and mLastMatch.
		synchronized (this){
			Sensor sensor = event.sensor;
			if(sensor.getType()!=Sensor.TYPE_ORIENTATION){
				// j selects mScale[1] for the accelerometer; other sensor types skip the detector.
				int j =(sensor.getType()==Sensor.TYPE_ACCELEROMETER)?1:0;
				if(j==1){
					float vSum = 0;
					for (int i=0 ; i<3 ; i++) {
						// Example: values (0, 9.8, 0) give 240, 200.8 and 240, which average to
						// about 226.9; a stronger pull on any axis lowers the average.
						final float v = mYOffset + event.values[i] * mScale[j];
						vSum += v;
					}
					int k =0; //for just 1 dimensional here only
					//average of the offset, scaled x, y and z readings
					float v = vSum / 3;
	                // +1 when the average rose since the last reading, -1 when it fell, 0 when it
	                // is equal.
	                float direction = (v > mLastValues[k] ? 1 : (v < mLastValues[k] ? -1 : 0));
	                // A reversal means the previous value was an extreme: rising now marks a
	                // minimum, stored in row 0, and falling marks a maximum, stored in row 1.
	                if (direction == -mLastDirections[k]) {
	                    // Direction changed
	                    int extType = (direction > 0 ? 0 : 1); // minumum or maximum?
	                    mLastExtremes[extType][k] = mLastValues[k];
	                    // Swing between this extreme and the latest one of the opposite kind, that
	                    // is, one peak-to-trough amplitude.
	                    float diff = Math.abs(mLastExtremes[extType][k] - mLastExtremes[1 - extType][k]);

                        if (diff > SENSITIVITY) {
                            // The swing must be comparable to the previous one. With a previous
                            // swing of 10, a swing of 12 passes (12 > 6.7 and 10 > 4), while 30
                            // fails because 10 is not above 10.
                            boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k]*2/3);
                            boolean isPreviousLargeEnough = mLastDiff[k] > (diff/3);
                            // mLastMatch holds the extreme kind of the last counted step, or -1
                            // after a rejected swing; an extreme of the opposite kind to the last
                            // counted one is not counted.
                            boolean isNotContra = (mLastMatch != 1 - extType);
                            if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
                                end = System.currentTimeMillis();
                                //count no more than one step per 500 ms
                                if (end - start > 500) {
                                	String data    = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                	// Read, increment and write back the total stored under
                                	// today's date key.
                                	int setp  = ApplicationSharedPreferences.getCurrentStep(data);
                                	setp++;
                                	ApplicationSharedPreferences.setCurrentStep(data,setp);
                                	mLastMatch = extType;
        							start = end;
        							// Posting to mHandler moves the notification rebuild out of
        							// the sensor callback.
        							final Message msg = mHandler.obtainMessage();
                            		msg.what = UPDATE;
                            		mHandler.sendMessage(msg);
                            		Log.i("sino", "step:" + setp);
                                } 
                            } else {
                                // Resetting to -1 lets the next comparable swing count, whatever
                                // its extreme kind.
                                mLastMatch = -1;
                            }
                            
                        }
                        // Every reversal replaces the reference swing, including reversals at or
                        // below SENSITIVITY.
                        mLastDiff[k] = diff;
	                }
	                // Only slot 0 of these arrays is used.
	                mLastDirections[k] = direction;
	                mLastValues[k] = v;
				}
			}
		}
		
	}

	@Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
	
	
	 /**
	  * Built with the no-argument constructor, so it runs on the looper of the thread that
	  * constructs the service. It needs stepNotificationManager, stepNotification and
	  * PendingIntent to be set already by onStartCommand.
	  */
	 private Handler mHandler = new Handler() {

         @SuppressWarnings("deprecation")
         @Override
         public void handleMessage(Message msg) {
	           switch (msg.what) {
	                    case UPDATE:
	                    	String data    = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	                    	int setps_T  = ApplicationSharedPreferences.getCurrentStep(data);
	                    	Log.i("sino", "UPDATE");
	                    	// Rebuilds from the current notification with the latest total and
	                    	// reposts it under id 0, replacing the existing entry.
	                    	stepNotification = Notification.Builder.recoverBuilder(StepCounterService.this, stepNotification).setContentTitle("E动生命").setContentText(setps_T+"步").setContentIntent(PendingIntent).build();
	                    	stepNotificationManager.notify(0, stepNotification);
	                        break;
	                    default:
	                        break;
	            }
         }
	 }; 
	 
	 
	 private NotificationManager stepNotificationManager =null;     
	 private Notification        stepNotification =null;    

	 private PendingIntent       PendingIntent =null;    

	 /**
	  * Message code that asks mHandler to refresh the notification.
	  */
	 private static final int UPDATE = 0;
	 

	private float[] mLastValues = new float[3*2];
    private float[] mScale = new float[2];
    public String fileurl;
    public String filename;


	private float[] mLastDirections = new float[3*2];
    /**
     * Row 0 holds the latest minimum and row 1 the latest maximum.
     */
    private float[][] mLastExtremes = {new float[3*2], new float[3*2]};
    /**
     * Previous swing, used as the reference in the comparable-size test.
     */
    private float[] mLastDiff = new float[3*2];
    
    /**
     * -1 means the next step may come from either kind of extreme.
     */
    private int mLastMatch = -1;

}
